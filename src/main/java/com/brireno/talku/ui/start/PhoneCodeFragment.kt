/*
 * Drives phone-number sign-in: the user enters a number, requests a code, types the code and
 * submits both through the shared StartViewModel. RxBinding streams on the views keep the
 * send-code button enabled only for a number that passes PhoneValidator. They keep the submit
 * button enabled only when the code also has at least six characters. LiveData observers
 * registered in initListener react to the view model: a successful send starts a 60-second
 * countdown, each tick relabels the send button, and the login result stores the user and token
 * before routing by status.
 */
package com.brireno.talku.ui.start

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.constants.AppState
import com.brireno.talku.constants.WeiboSession
import com.brireno.talku.databinding.FragmentPhoneCodeBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.start.viewmodel.StartViewModel
import com.brireno.talku.utils.KeyboardUtil
import com.brireno.talku.utils.PhoneValidator
import com.brireno.talku.utils.SPUtil
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import okhttp3.MultipartBody
import java.util.concurrent.TimeUnit

class PhoneCodeFragment : BaseFragment<StartViewModel>(R.layout.fragment_phone_code) {

    /**
     * The binding resolves from the fragment's view, so it is usable only while that view exists.
     */
    private val phoneCodeBinding: FragmentPhoneCodeBinding by viewBinding(FragmentPhoneCodeBinding::bind)
    private val backDispatcher by lazy {
        requireActivity().onBackPressedDispatcher
    }
    /**
     * initView overwrites this from arguments, with -1 when absent. At submit, 0 and 3 add
     * third-party account fields, and any other value sends only mobile, code and the optional
     * inviter id.
     */
    private var verifyType = 2
    /**
     * Set true when a code is sent successfully and false when the countdown reaches zero; the
     * phone text watcher reads it so typing a valid number cannot re-enable sending mid-countdown.
     */
    private var codeCountingDown = false

    override fun onVisible() {
        super.onVisible()
        initImmersionBar(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition =
            TransitionInflater.from(requireContext()).inflateTransition(R.transition.shared_element_enter)
        // The fragment is the lifecycle owner, so the callback is dropped when the fragment is
        // destroyed; back navigates to the mobile screen and then finishes the host activity.
        backDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigate(R.id.action_phoneCodeFragment_to_mobileFragment)
                requireActivity().finish()
            }
        })

        // Waiting until resumed means the view is attached before focus is requested and the
        // keyboard is shown.
        lifecycleScope.launchWhenResumed {
            phoneCodeBinding.phoneEdit.requestFocus()
            KeyboardUtil.showSoftInput(phoneCodeBinding.phoneEdit)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        KeyboardUtil.hideSoftInput(phoneCodeBinding.phoneEdit)
        KeyboardUtil.releaseSoftInput(phoneCodeBinding.phoneEdit)
    }

    override fun initView(view: View) {
        // Both a missing bundle and a missing key give -1.
        verifyType = arguments?.getInt("phone_verify_type", -1) ?: -1
    }

    override fun initData() {
        // throttleFirst passes only the first click in each 2-second window, so rapid taps trigger
        // one navigation.
        phoneCodeBinding.clearButton.clicks().throttleFirst(2, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                findNavController().navigate(R.id.action_phoneCodeFragment_to_mobileFragment)
                requireActivity().finish()
            }

        phoneCodeBinding.phoneEdit.textChanges().observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Example: a valid number typed while codeCountingDown is true still leaves the button
            // disabled.
            phoneCodeBinding.codeAction.isEnabled = !codeCountingDown && PhoneValidator.isValidPhone(it.toString())
            // Submit is recomputed here and in the code watcher so a change to either field
            // updates it; a valid number with code "12345" stays disabled, "123456" enables it.
            phoneCodeBinding.submitText.isEnabled =
                PhoneValidator.isValidPhone(it.toString()) && phoneCodeBinding.codeInput.text.toString().length >= 6
        }

        // Returns true for every action, consuming it; only IME_ACTION_NEXT with an enabled send
        // button triggers a send.
        phoneCodeBinding.phoneEdit.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT && phoneCodeBinding.codeAction.isEnabled) {
                phoneCodeBinding.codeAction.performClick()
            }
            true
        }

        phoneCodeBinding.codeAction.clicks().throttleFirst(2, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                viewModel.sendCode(phoneCodeBinding.phoneEdit.text.toString())
            }

        phoneCodeBinding.codeInput.textChanges().subscribe {
            phoneCodeBinding.submitText.isEnabled =
                PhoneValidator.isValidPhone(phoneCodeBinding.phoneEdit.text.toString()) && it.length >= 6
        }

        phoneCodeBinding.submitText.clicks().throttleFirst(2, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                // The form always carries mobile and code; account fields depend on verifyType,
                // and the inviter id is added only when stored.
                val formBuilder = MultipartBody.Builder()
                formBuilder.setType(MultipartBody.FORM)
                formBuilder.addFormDataPart("mobile", phoneCodeBinding.phoneEdit.text.toString())
                formBuilder.addFormDataPart("code", phoneCodeBinding.codeInput.text.toString())
                when (verifyType) {
                    0 -> {
                        // apply runs only for a non-null value, so null state fields add no part.
                        AppState.avatarUrl?.apply {
                            formBuilder.addFormDataPart("wxUnionid", this)
                        }
                        AppState.token?.apply {
                            formBuilder.addFormDataPart("nickName", this)
                        }
                    }
                    3 -> {
                        WeiboSession.accountKey?.apply {
                            formBuilder.addFormDataPart("sinaOpenId", this)
                        }
                        WeiboSession.accountName?.apply {
                            formBuilder.addFormDataPart("nickName", this)
                        }
                    }
                }

                // An empty default means no inviter was stored, and the part is then omitted.
                val inviteUidStr = SPUtil.getString("key_inviter_uid_str", "")
                if (inviteUidStr.isNotEmpty()) {
                    formBuilder.addFormDataPart("inviteUidStr", inviteUidStr)
                }
                // The result comes back through phoneLoginResult, observed in initListener.
                viewModel.login(formBuilder.build(), 3)
            }
    }

    override fun initListener() {
        // Zero ends the countdown: it clears the flag, shows the resend label, enables the button
        // and restores the primary color. Any other value shows the remaining seconds in the
        // dimmer color while the button stays disabled from the send step.
        viewModel.countDownTime().observe(this) {
            if (it == 0) {
                codeCountingDown = false
                phoneCodeBinding.codeAction.text = getString(R.string.re_send_code)
                phoneCodeBinding.codeAction.isEnabled = true
                phoneCodeBinding.codeAction.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.color_text_primary,
                        null
                    )
                )
            } else {
                phoneCodeBinding.codeAction.text = getString(R.string.counting_second_format, it)
                phoneCodeBinding.codeAction.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.color_text_75,
                        null
                    )
                )
            }
        }

        // A null result is ignored. On success the flag is set before startCountDown(60) so the
        // phone watcher cannot re-enable the button; focus moves to the code field. On failure
        // only the message is shown and the button state is left unchanged.
        viewModel.sendCodeResult().observe(this){
            if (it != null) {
                if (it.isSuccess) {
                    showSnackBar(0, it.message)
                    codeCountingDown = true
                    viewModel.startCountDown(60)
                    phoneCodeBinding.codeInput.requestFocus()
                    phoneCodeBinding.codeAction.isEnabled = false
                } else {
                    showSnackBar(1, it.message)
                }
            }
        }

        // A null result is ignored; otherwise the user id and nickname go to the crash reporter,
        // and the user, token and status are saved before routing.
        viewModel.phoneLoginResult().observe(this) {
            if (it != null) {
                CrashReport.setUserId(it.user.uidStr)
                CrashReport.putUserData(
                    TalkUApplication.application,
                    "用户 Id",
                    it.user.uidStr
                )
                CrashReport.putUserData(
                    TalkUApplication.application,
                    "用户昵称",
                    it.user.nickName
                )

                // 保存用户数据
                BasicDataManager.instance.saveCurrentUser(it.user)
                SPUtil.putString("key_access_token", it.accessToken)
                SPUtil.putInt("invite_status", it.status)
                // Statuses -1 and 0 open the welcome screen with that same value as
                // start_welcome_type; any other status opens the unable screen and finishes the
                // activity.
                when (it.status) {
                    -1 -> {
                        val args = Bundle().apply {
                            putInt("start_welcome_type", -1)
                        }
                        findNavController().navigate(
                            R.id.action_phoneCodeFragment_to_welcomeFragment,
                            args
                        )
                    }
                    0 -> {
                        val args = Bundle().apply {
                            putInt("start_welcome_type", 0)
                        }
                        findNavController().navigate(
                            R.id.action_phoneCodeFragment_to_welcomeFragment,
                            args
                        )
                    }
                    else -> {
                        findNavController().navigate(R.id.action_phoneCodeFragment_to_unableFragment)
                        requireActivity().finish()
                    }
                }
            }
        }
    }
}
