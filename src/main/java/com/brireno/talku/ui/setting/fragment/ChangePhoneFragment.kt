/*
 * Lets the user enter a new phone number, request a verification code for it and confirm the
 * change. Text edits decide which buttons are enabled: codeLabel (send code) needs a phone of at
 * least 11 characters, and titleText (confirm) also needs a code of at least 6 characters.
 * ChangePhoneViewModel reports results through LiveData. A sent code starts a countdown that keeps
 * codeLabel disabled until it reaches 0, and a successful update closes the activity.
 */
package com.brireno.talku.ui.setting.fragment

import android.view.View
import androidx.core.content.res.ResourcesCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jakewharton.rxbinding4.widget.textChanges
import com.brireno.talku.R
import com.brireno.talku.data.model.entity.SendCodeEntity
import com.brireno.talku.databinding.FragmentChangePhoneBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.setting.viewmodel.ChangePhoneViewModel
import com.brireno.talku.utils.ToastUtil
import java.util.concurrent.TimeUnit

class ChangePhoneFragment : BaseFragment<ChangePhoneViewModel>(R.layout.fragment_change_phone) {
    private val changeBinding by viewBinding(FragmentChangePhoneBinding::bind)

    override fun initData() {
        with(changeBinding) {
            // textChanges emits the current text when subscribed as well as on each edit, so the
            // button state is set once at once; throttleFirst then passes only the first emission
            // in each 200 ms window.
            codeEdit.textChanges().throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe { onCodeTextChanged(this, it) }
            phoneEdit.textChanges().throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe { onPhoneTextChanged(this, it) }
            codeLabel.setOnClickListener { onSendCodeClick(this, it) }
            titleText.setOnClickListener { onConfirmClick(this, it) }
        }
    }

    override fun initListener() {
        viewModel.secondaryCountDownSeconds.observe(this, { updateCountdown(it) })
        viewModel.mobileSendCodeResult.observe(this, { handleSendCodeResult(it) })
        viewModel.mobileUpdateResult.observe(this, { handleChangeResult(it) })
    }

    override fun initView(root: View) {
        viewModel.message.postValue(getString(R.string.change_phone_message))
        with(changeBinding) {
            // Send-code starts disabled and greyed until onPhoneTextChanged sees at least 11
            // characters.
            codeLabel.isEnabled = false
            codeLabel.setTextColor(ResourcesCompat.getColor(resources, R.color.color_text_75, null))
        }
    }

    private fun onLoadingChanged(loading: Boolean) {

    }

    override fun onVisible() {
        super.onVisible()
        initImmersionBar(isDarkFont = false, statusBarColor = R.color.color_white)
        // Removing first keeps repeated visibility changes from stacking another observer on
        // mobileCheckResult each time.
        viewModel.mobileCheckResult.removeObservers(this)
        viewModel.mobileCheckResult.observe(this, {
            onLoadingChanged(it)
        })
    }

    override fun onInvisible() {
        super.onInvisible()
        viewModel.cancelCountDown()
    }

    private fun handleChangeResult(success: Boolean) {
        if (success) {
            ToastUtil.instance.show3(requireContext(), getString(R.string.change_phone_success))
            // A successful change closes the whole hosting activity, not only this fragment.
            requireActivity().finish()
        } else {
            ToastUtil.instance.show3(requireContext(), getString(R.string.change_phone_fail))
        }
    }

    private fun handleSendCodeResult(it: SendCodeEntity) {
        if (it.isSuccess) {
            showSnackBar(0, getString(R.string.send_code_success_tip))
            viewModel.startCountDown(1, 60)
        } else {
            showSnackBar(1, it.message)
        }
    }

    private fun updateCountdown(it: Int?) {
        // Only an exact 0 re-enables sending; every other value, including null, shows the
        // remaining seconds and keeps the label disabled.
        if (it != null && it == 0) {
            changeBinding.codeLabel.text = getString(R.string.re_send_code)
            changeBinding.codeLabel.setTextColor(
                ResourcesCompat.getColorStateList(
                    resources,
                    R.color.color_text_primary,
                    null
                )
            )
            changeBinding.codeLabel.isEnabled = true
        } else {
            changeBinding.codeLabel.text = getString(R.string.counting_second_format, it)
            changeBinding.codeLabel.isEnabled = false
            changeBinding.codeLabel.setTextColor(ResourcesCompat.getColor(resources, R.color.color_text_75, null))
        }
    }

    private fun onPhoneTextChanged(binding: FragmentChangePhoneBinding, phone: CharSequence) {
        if (phone.length >= 11) {
            // Example: ten characters disable both buttons; the eleventh enables sending, and it
            // enables confirm only if the code already has six or more characters.
            binding.codeLabel.post { enableSendCode(binding) }
        } else {
            binding.codeLabel.post { disableSendCode(binding) }
        }
    }

    private fun disableSendCode(binding: FragmentChangePhoneBinding) {
        binding.codeLabel.isEnabled = false
        binding.titleText.isEnabled = false
        binding.codeLabel.setTextColor(ResourcesCompat.getColor(resources, R.color.color_text_75, null))
    }

    private fun enableSendCode(binding: FragmentChangePhoneBinding) {
        binding.codeLabel.isEnabled = true
        binding.codeLabel.setTextColor(ResourcesCompat.getColorStateList(resources, R.color.color_text_primary, null))
        // Confirm also depends on the code field, so it is re-checked here when the phone becomes
        // long enough.
        binding.titleText.isEnabled = binding.codeEdit.text.toString().length >= 6
    }

    private fun onCodeTextChanged(binding: FragmentChangePhoneBinding, code: CharSequence) {
        binding.titleText.post { updateConfirmButton(binding, code) }
    }

    private fun updateConfirmButton(binding: FragmentChangePhoneBinding, code: CharSequence) {
        // Both rules are checked together, so a 6-character code with a 10-character phone still
        // leaves confirm disabled.
        binding.titleText.isEnabled = code.length >= 6 && binding.phoneEdit.text.toString().length >= 11
    }

    private fun onConfirmClick(binding: FragmentChangePhoneBinding, it: View) {
        viewModel.updateMobile(
            binding.codeEdit.text.toString(),
            binding.phoneEdit.text.toString()
        )
    }

    private fun onSendCodeClick(binding: FragmentChangePhoneBinding, v: View) {
        viewModel.sendMobileCode(binding.phoneEdit.text.toString())
    }
}
