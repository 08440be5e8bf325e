/*
 * Signs a user in through Weibo, reports the result to a login listener, and relays Weibo share
 * results. share() must run first: it stores the listener, builds the SDK API object, registers
 * the app and creates the coroutine scope, then starts authorization with SinaWeiboAuthListener.
 * Authorization results come back through onActivityResult, which does nothing until share has
 * created shareApi. On success, the token and uid go into WeiboSession, the profile is fetched
 * from CommonRepository, and the listener receives either a RegistrationEntity or a
 * ThirdLoginErrorEntity.
 */
package com.brireno.talku.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import com.brireno.talku.R
import com.brireno.talku.constants.WeiboSession
import com.brireno.talku.data.model.entity.RegistrationEntity
import com.brireno.talku.data.model.entity.ThirdLoginErrorEntity
import com.brireno.talku.data.repository.CommonRepository
import com.brireno.talku.ui.widget.verify.ThirdLoginListener
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.share.WbShareCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 微博管理类
 */
class SinaWeiboManager(ctx: Context) : WbShareCallback {
    /**
     * Kept as the application context so the manager does not hold an Activity; share() replaces
     * it with the given activity's application context.
     */
    private var context: Context = ctx.applicationContext
    private var shareApi: com.sina.weibo.sdk.openapi.IWBAPI? = null   //微博分享接口实例
    private var authInfo: AuthInfo? = null
    private var activity: Activity? = null
    private var verifyListener: ThirdLoginListener? = null //验证接口
    private var callback: ShareCallback? = null
    /**
     * Null until initWeibo runs; it uses Dispatchers.Main, so the profile request launched from
     * onComplete starts on the main dispatcher.
     */
    private var scope: CoroutineScope? = null
    private fun initWeibo(context: Context) {
        // Each call to share builds a new API object, AuthInfo and scope, replacing the earlier
        // ones.
        shareApi = com.sina.weibo.sdk.openapi.WBAPIFactory.createWBAPI(context)

        authInfo = AuthInfo(
            context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
            "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"
        )
        shareApi?.registerApp(context, authInfo)
        scope = CoroutineScope(Job() + Dispatchers.Main)
    }

    override fun onCancel() {
        Logger.instance.logInfo("talku_third_party", "取消发布微博！")
        if (callback != null) {
            callback!!.onCancel()
        }
        activity?.finish()
    }

    override fun onComplete() {
        Logger.instance.logInfo("talku_third_party", "微博发布成功!")
        if (callback != null) {
            callback!!.onSuccess("")
        }
        activity?.finish()
    }

    override fun onError(uiError: com.sina.weibo.sdk.common.UiError) {
        Logger.instance.logTrace("talku_third_party", "微博发布失败!!")
        // The failure toast is shown whether or not a callback is set.
        ToastUtil.instance.show3(context, context.getString(R.string.tk_share_failed))
        if (callback != null) {
            callback!!.onError(uiError.errorCode, uiError.errorMessage)
        }
        activity?.finish()
    }

    /**
     * Passes a share result intent to the SDK, which reports to shareCallback; this manager
     * implements WbShareCallback and can be passed here itself. Does nothing before share() has
     * created shareApi.
     */
    fun handleResponse(intent: Intent?, shareCallback: WbShareCallback?) {
        if (shareApi != null) {
            shareApi!!.doResultIntent(intent, shareCallback)
            Logger.instance.logVerbose("talku_third_party", "handleWeiboResponse")
        }
    }

    /**
     * Order matters: the listener is stored before authorize starts because SinaWeiboAuthListener
     * reads verifyListener when results arrive. The activity, not the application context, is what
     * initWeibo hands to createWBAPI and registerApp.
     */
    fun share(act: Activity, listener: ThirdLoginListener?) {
        val mHandler: Handler = Handler()
        context = act.applicationContext
        verifyListener = listener
        this.initWeibo(act)
        shareApi?.authorize(SinaWeiboAuthListener())
    }

    //设置微博授权监听类

    inner class SinaWeiboAuthListener : WbAuthListener {
        override fun onError(uiError: com.sina.weibo.sdk.common.UiError) {
            Logger.instance.logDebug("talku_third_party", uiError.errorDetail)
            Logger.instance.logDebug("talku_third_party", "Weibo Authorize err is: " + uiError.errorMessage)
            // Authorization errors reach the listener with the SDK error code as a string and the
            // platform tag "sina".
            verifyListener?.onLoginError(
                ThirdLoginErrorEntity(
                    uiError.errorCode.toString(),
                    uiError.errorMessage,
                    uiError.errorDetail,
                    "sina"
                )
            )
        }

        override fun onCancel() {
            // Cancelling only shows a toast; verifyListener is not told.
            ToastUtil.instance.showResId(context, R.string.tk_cancel_auth)
        }

        /**
         * The token is stored in WeiboSession before the isSessionValid check, so it stays there whichever
         * way that check goes. If the check fails or uid is empty, verifyListener gets no callback
         * at all.
         */
        override fun onComplete(oauth2AccessToken: com.sina.weibo.sdk.auth.Oauth2AccessToken) {
            WeiboSession.accessToken = oauth2AccessToken
            Logger.instance.logDebug(
                "talku_third_party",
                "oauthToken is :$oauth2AccessToken"
            )
            WeiboSession.uid = oauth2AccessToken.uid
            if (WeiboSession.accessToken.isSessionValid) {
                // 显示正在登录
                MainScope().launch {
                    ToastUtil.instance.show3(context, context.getString(R.string.tk_login))
                }

                if (!TextUtils.isEmpty(WeiboSession.uid)) {
                    // Runs in the scope created by initWeibo; if that scope is null, nothing is
                    // fetched and the listener gets no callback.
                    scope?.launch {
                        try {
                            val sinaInfo =
                                CommonRepository.getInstanceLazy().getSinaUser(
                                    oauth2AccessToken.accessToken, oauth2AccessToken.uid
                                )
                            // A null error_code means the profile request succeeded.
                            when (sinaInfo.error_code) {
                                null -> {
                                    val entity = RegistrationEntity()
                                    entity.avatarUrl =
                                        sinaInfo.avatar_large
                                    // Only the value "f" maps to 0; any other gender value,
                                    // including null, maps to 1.
                                    entity.male =
                                        if (sinaInfo.gender == "f") 0 else 1
                                    entity.nickName = sinaInfo.name
                                    entity.sinaOpenId =
                                        WeiboSession.uid.toString()
                                    verifyListener?.onLoginSuccess(entity)
                                }
                                else -> {
                                    // The error code falls back to 0 and the message to "sina
                                    // error" when the response leaves them null.
                                    verifyListener?.onLoginError(
                                        ThirdLoginErrorEntity(
                                            (sinaInfo.error_code?.toInt()?:0).toString(),
                                            sinaInfo.error?:"sina error",
                                            sinaInfo.request,
                                            "sina"
                                        )
                                    )
                                }
                            }
                        } catch (e: Throwable) {
                            // Any exception from the request or from building the result,
                            // including one thrown by the listener's success handler, is reported
                            // to the listener with code -10000.
                            e.printStackTrace()
                            Logger.instance.logDebug(
                                "talku_third_party",
                                "Weibo Authorize err is: " + e.localizedMessage
                            )
                            verifyListener?.onLoginError(
                                ThirdLoginErrorEntity(
                                    "-10000",
                                    e.localizedMessage ?: "授权失败",
                                    e.localizedMessage,
                                    "sina"
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards an activity result to the SDK's authorizeCallback, which is how the authorization
     * started in share() delivers its result to SinaWeiboAuthListener; before share() runs,
     * shareApi is null and the result is dropped.
     */
    fun onActivityResult(requestCode:Int,resultCode:Int,data:Intent) {
        shareApi?.let {
            Logger.instance.logVerbose("talku_third_party","requestCode: $requestCode resultCode: $resultCode data: $data")
            it.authorizeCallback(requestCode, resultCode, data)
        }

    }

    /**
     * Receives share outcomes from this manager's WbShareCallback methods; onSuccess is only ever
     * called with an empty message.
     */
    interface ShareCallback {
        fun onError(errorCode: Int, message: String?)
        fun onCancel()
        fun onSuccess(message: String?)
    }

}
