/*
 * Runs one-click phone verification for a third-party sign-in and finishes login through
 * StartViewModel. initView reads the verify type and starts OneClickLoginHelper. The helper's
 * success callback builds a multipart form with account fields, an optional umengToken and the
 * inviter id, then calls login. initListener observes verifyLoginResult, closes the helper's login
 * page, stores the user, status and token, and navigates by status.
 */
package com.brireno.talku.ui.start

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.constants.AppState
import com.brireno.talku.constants.WeiboSession
import com.brireno.talku.data.model.entity.RegistrationEntity
import com.brireno.talku.data.model.entity.ThirdLoginErrorEntity
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.start.viewmodel.StartViewModel
import com.brireno.talku.ui.widget.verify.ThirdLoginListener
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.OneClickLoginHelper
import com.brireno.talku.utils.SPUtil
import okhttp3.MultipartBody

class PhoneVerifyFragment : BaseFragment<StartViewModel>(R.layout.fragment_phone_verify) {

    /**
     * 0 - 微信
     * 3 - 微博
     */
    private var verifyType = 2

    /**
     * Kept so the result observer can close the helper's login page; null until initView runs.
     */
    private var verifier: OneClickLoginHelper? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the shared result to null, which the observer skips.
        viewModel.verifyLoginResult().postValue(null)
    }

    override fun initView(view: View) {
        arguments?.apply {
            // getInt without a default gives 0 for a missing key; with no arguments at all,
            // verifyType stays 2 and no account fields are added.
            verifyType = getInt("phone_verify_type")
        }
        initImmersionBar(false)
        Logger.logVerbose("talku_third_party", AppState.userId ?: "")
        // run configures the helper and returns it through the trailing this, so verifier holds
        // the configured instance.
        verifier = OneClickLoginHelper(this).run {
            // The qualified reference copies the fragment's value into the helper's same-named
            // property.
            this.verifyType = this@PhoneVerifyFragment.verifyType
            callback = object : ThirdLoginListener {
                override fun onLoginSuccess(registrationInfo: RegistrationEntity) {
                    Logger.logVerbose(
                        "talku_third_party",
                        "registration info is ${Gson().toJson(registrationInfo)}"
                    )
                    val formBuilder = MultipartBody.Builder()
                    formBuilder.setType(MultipartBody.FORM)
                    when (verifyType) {
                        0 -> {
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

                    // The part is added only when the registration info carries a token.
                    registrationInfo.umengToken?.apply {
                        formBuilder.addFormDataPart("umengToken", this)
                    }

                    val inviteUidStr = SPUtil.getString("key_inviter_uid_str", "")
                    if (inviteUidStr.isNotEmpty()) {
                        formBuilder.addFormDataPart("inviteUidStr", inviteUidStr)
                    }
                    // The result comes back through verifyLoginResult, observed in initListener.
                    viewModel.login(formBuilder.build(), 2)
                }

                override fun onLoginError(errorInfo: ThirdLoginErrorEntity?) {
                }
            }
            this
        }
        verifier?.login()
    }

    override fun initData() {

    }

    override fun initListener() {
        viewModel.verifyLoginResult().observe(this) {
            if (it != null) {
                Logger.logWarning("talku_", it.user)
                verifier!!.quitLoginPage()
                // 保存用户数据
                BasicDataManager.instance.saveCurrentUser(it.user)
                SPUtil.putInt("invite_status", it.status)
                SPUtil.putString("key_access_token", it.accessToken)
                // A positive status goes to the main activity and finishes this one. Zero or a
                // negative status opens welcome with the status and a copy of every original
                // argument, so phone_verify_type travels along.
                if (it.status > 0) {
                    findNavController().navigate(R.id.action_unableFragment_to_mainActivity)
                    activity?.finish()
                } else {
                    val args = Bundle().apply {
                        putInt("start_welcome_type", it.status)
                    }
                    arguments?.apply {
                        args.putAll(this)
                    }
                    findNavController().navigate(R.id.action_phoneCodeFragment_to_welcomeFragment, args)
                }
            }
        }
    }
}
