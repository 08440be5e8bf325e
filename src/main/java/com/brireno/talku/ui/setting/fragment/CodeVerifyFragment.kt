/*
 * Verifies a code before a phone change. A 60-second countdown starts once the fragment reaches
 * STARTED. titleText shows the seconds left and becomes a resend action at 0, and submitButton
 * sends the entered code for checking. A true mobileCheckResult navigates on to the change-phone
 * destination, while false leaves the user here. The countdown restarts after each successful
 * resend and is cancelled when the fragment becomes invisible.
 */
package com.brireno.talku.ui.setting.fragment

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jakewharton.rxbinding4.widget.textChanges
import com.brireno.talku.R
import com.brireno.talku.data.model.entity.SendCodeEntity
import com.brireno.talku.databinding.FragmentCodeVerifyBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.setting.viewmodel.ChangePhoneViewModel
import java.util.concurrent.TimeUnit

class CodeVerifyFragment : BaseFragment<ChangePhoneViewModel>(R.layout.fragment_code_verify) {
    private val codeBinding by viewBinding(FragmentCodeVerifyBinding::bind)

    override fun initData() {
        with(codeBinding) {
            codeEdit.textChanges().throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe { onCodeTextChanged(this, it) }
            titleText.setOnClickListener { onResendClick(it) }
            submitButton.setOnClickListener { onConfirmClick(it) }
        }
    }

    override fun initListener() {
        viewModel.countDownSeconds.observe(this, { updateCountdown(it) })
        viewModel.secondarySendCodeResult.observe(this, {
            handleSendCodeResult(it)
        })
        viewModel.mobileCheckResult.observe(this, {
            handleVerifyResult(it)
        })
    }

    override fun initView(root: View) {
        viewModel.message.postValue(getString(R.string.code_view_message))
        // launchWhenStarted postpones starting the countdown until the lifecycle is at least
        // STARTED.
        lifecycleScope.launchWhenStarted {
            viewModel.startCountDown(0, 60L)
        }
    }

    private fun handleSendCodeResult(it: SendCodeEntity) {
        if (it.isSuccess) {
            showSnackBar(0, getString(R.string.send_code_success_tip))
            // Restarting here gives each resent code a fresh 60-second countdown.
            viewModel.startCountDown(0, 60L)
        } else {
            showSnackBar(1, it.message)
        }
    }

    private fun handleVerifyResult(it: Boolean) {
        // False is ignored, so the user stays on this screen and can edit the code.
        if (it) {
            findNavController().navigate(R.id.action_codeVerifyFragment_to_changePhoneFragment)
        }
    }

    private fun onResendClick(it: View) {
        viewModel.sendCode(1)
    }

    private fun onConfirmClick(it: View) {
        viewModel.verifyMobileCode(codeBinding.codeEdit.text.toString())
    }

    private fun updateCountdown(it: Int?) {
        // Only an exact 0 makes titleText a tappable resend action; other values, including null,
        // show the seconds left and keep it disabled.
        if (it != null && it == 0) {
            codeBinding.titleText.text = getString(R.string.re_send_code)
            codeBinding.titleText.setTextColor(
                ResourcesCompat.getColorStateList(
                    resources,
                    R.color.color_text_primary,
                    null
                )
            )
            codeBinding.titleText.isEnabled = true
        } else {
            codeBinding.titleText.text = getString(R.string.counting_second_format, it)
            codeBinding.titleText.setTextColor(ResourcesCompat.getColor(resources, R.color.color_text_75, null))
            codeBinding.titleText.isEnabled = false
        }
    }

    private fun onCodeTextChanged(binding: FragmentCodeVerifyBinding, it: CharSequence) {
        // The check is posted to the view's queue and runs for the first text in each 200 ms
        // window that throttleFirst passes.
        binding.titleText.post { updateConfirmButton(binding, it) }
    }

    private fun updateConfirmButton(binding: FragmentCodeVerifyBinding, it: CharSequence) {
        // Example: 5 characters keep submit disabled; the sixth enables it.
        binding.submitButton.isEnabled = it.length >= 6
    }

    override fun onVisible() {
        super.onVisible()
        initImmersionBar(isDarkFont = false, statusBarColor = R.color.color_white)
    }

    override fun onInvisible() {
        super.onInvisible()
        viewModel.cancelCountDown()
    }
}
