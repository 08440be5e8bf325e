/*
 * Lets the user confirm the mobile number shown from the "mobile" argument and request a
 * verification SMS by tapping the message text, via ChangePhoneViewModel.sendCode. The view
 * model's sendCodeResult drives the outcome: on success a snackbar is shown and the fragment
 * navigates to code input, otherwise the returned message is shown. When the "add_phone" argument
 * is true, onCreate navigates straight to the set-phone destination before the page is used.
 */
package com.brireno.talku.ui.setting.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brireno.talku.R
import com.brireno.talku.data.model.entity.SendCodeEntity
import com.brireno.talku.databinding.FragmentSecureVerifyBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.setting.viewmodel.ChangePhoneViewModel

/**
 * 安全验证设置手机号页面
 */
class SecureVerifyFragment : BaseFragment<ChangePhoneViewModel>(R.layout.fragment_secure_verify) {

    private val verifyBinding by viewBinding(FragmentSecureVerifyBinding::bind)
    private var addPhone = false

    /**
     * 发送短信
     */
    private fun onSendClick(ignored: View) {
        viewModel.sendCode(0)
    }

    /**
     * 短信发送结果
     */
    private fun onSendCodeResult(entity: SendCodeEntity) {
        if (entity.isSuccess) {
            showSnackBar(0, getString(R.string.send_code_success_tip))
            findNavController().navigate(R.id.action_secureVerify_to_inputCode)
        } else {
            showSnackBar(1, entity.message)
        }
    }

    override fun onVisible() {
        super.onVisible()
        initImmersionBar(transparentBar = false, statusBarColor = R.color.white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both yield false, so the redirect below only runs
        // when the caller explicitly passed true.
        addPhone = arguments?.getBoolean("add_phone", false) ?: false
        if (addPhone) {
            findNavController().navigate(R.id.action_back_to_willSetPhone)
        }
    }

    override fun initData() {
        verifyBinding.messageText.setOnClickListener(this::onSendClick)
    }

    override fun initListener() {
        // Every emission of sendCodeResult is handled, so each successful send triggers a fresh
        // navigation to the code-input page.
        viewModel.sendCodeResult.observe(this, this::onSendCodeResult)
    }

    /**
     * 设置页面
     */
    override fun initView(ignored: View) {
        // postValue hands the text to the main thread asynchronously, so observers see it after
        // this method returns.
        viewModel.message.postValue(getString(R.string.secure_will_send_sms))
        verifyBinding.titleText.text = arguments?.getString("mobile")
    }
}
