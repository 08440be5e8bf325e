/*
 * Turns the verify SDK's token results into actions on an OneClickLoginHelper. Failures close the
 * SDK page and the loading dialog, report the parsed error and fall back to SMS verification.
 * Successes hand the token to the helper's callback.
 */
package com.brireno.talku.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.brireno.talku.R
import com.brireno.talku.data.model.entity.RegistrationEntity
import com.brireno.talku.data.model.entity.ThirdLoginErrorEntity
import com.brireno.talku.ui.start.PhoneVerifyFragment
import com.umeng.umverify.listener.UMTokenResultListener
import com.umeng.umverify.model.UMTokenRet

/**
 * SDK results may arrive off the main thread, so each one is moved to the UI thread.
 * A result that arrives after the fragment has detached is dropped.
 */
internal class OneClickTokenListener(private val fragment: Fragment, private val loginHelper: OneClickLoginHelper) : UMTokenResultListener {

    override fun onTokenFailed(ret: String) {
        fragment.activity?.runOnUiThread { handleTokenFailed(loginHelper, ret, fragment) }
    }

    override fun onTokenSuccess(ret: String) {
        fragment.activity?.runOnUiThread { handleTokenSuccess(ret, loginHelper) }
    }

    private fun handleTokenFailed(helper: OneClickLoginHelper, ret: String, fragment: Fragment) {
        // The !! dereferences expect login() to have run first, since loadingDialog is only
        // created there.
        helper.verifyHelper!!.hideLoginLoading()
        helper.verifyHelper!!.quitLoginPage()
        helper.loadingDialog!!.dismiss()
        Logger.logDebug("talku_", "ret is error $ret")
        // ret is JSON from the SDK; its fields are mapped into ThirdLoginErrorEntity for the
        // callback.
        val error = Gson().fromJson(ret, ThirdLoginErrorEntity::class.java)
        helper.callback?.onLoginError(error)
        when (fragment) {
            is PhoneVerifyFragment -> {
                val params = Bundle()
                params.putInt("phone_verify_type", helper.verifyType)
                fragment.findNavController().navigate(R.id.phoneSmsVerifyFragment, params)
            }
        }
    }

    private fun handleTokenSuccess(ret: String, helper: OneClickLoginHelper) {
        Logger.logDebug("talku_", "ret is $ret")
        val tokenRet = Gson().fromJson(ret, UMTokenRet::class.java)
        // A null parse or the code "600001" returns here with no callback, and the auth page is
        // left open.
        if (tokenRet == null || tokenRet.code == "600001") {
            return
        }
        // With a callback, the auth page stays open and closing it is left to the caller through
        // quitLoginPage; without one, the page is simply closed.
        if (helper.callback != null) {
            val entity = RegistrationEntity()
            entity.umengToken = tokenRet.token
            helper.callback?.onLoginSuccess(entity)
        } else {
            helper.verifyHelper!!.quitLoginPage()
        }
    }



}
