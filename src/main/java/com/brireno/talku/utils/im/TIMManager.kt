/*
 * Fetches IM credentials from the backend, initializes the Tencent IM SDK with them, logs the
 * current user in and pushes their nickname and avatar. Control runs fetchImSig, then initSdk,
 * then the SDK's connect callback, then loginIM, then updateSelfInfo; updateUserSig is a second
 * entry that supplies credentials directly. The shared userSig object holds the credentials each
 * step reads, and an sdkAppId of 0 halts both init and login. Fetch errors, connection failures
 * and login errors start one shared 15-second timer whose finish calls fetchImSig again.
 */
package com.brireno.talku.utils.im

import android.content.Context
import android.os.CountDownTimer
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.data.model.bean.UserSigBean
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.SPUtil
import com.brireno.talku.utils.ToastUtil
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TIMManager private constructor(private val context: Context) {

    /**
     * Starts with sdkAppId 0, which initSdk and loginIM both treat as having no credentials yet.
     */
    val userSig = UserSigBean(0, "", "")

    private var countdownTimer: CountDownTimer? = null

    private fun startRetryTimer() {
        if (null == countdownTimer) {
            // Counts down 15 seconds in 1-second ticks that only log; onFinish calls fetchImSig,
            // which can start this timer again, so failures keep retrying every 15 seconds until a
            // fetch returns 0 or 2.
            countdownTimer = object : CountDownTimer(15 * 1000L, 1 * 1000L) {
                override fun onFinish() {
                    fetchImSig()
                }

                override fun onTick(millisUntilFinished: Long) {
                    Logger.logDebug(
                        "talku_im_chat",
                        "this is onTick $millisUntilFinished"
                    )
                }
            }
        }
        // The timer object is created on the first retry and reused; cancelRetryTimer only stops
        // it and never clears it.
        countdownTimer!!.start()
    }

    fun cancelRetryTimer() {
        countdownTimer?.cancel()
    }

    fun fetchImSig() {
        val cachedAccessToken = SPUtil.getString("key_access_token", "")
        // Without a cached access token nothing is fetched and no retry is scheduled, which ends
        // the retry loop once the user is signed out.
        if (cachedAccessToken.isEmpty()) {
            return
        }

        Logger.logDebug("talku_im_chat", "getIMSDKAppIdAndSig")
        // Any exception thrown inside the launched coroutine reaches this handler and schedules a
        // retry.
        val exceptionHandler = CoroutineExceptionHandler { _, _ -> startRetryTimer() }
        MainScope().launch(exceptionHandler) {
            // Each call launches in a new MainScope but switches to the IO dispatcher, so the
            // repository call and initSdk run on an IO thread.
            withContext(Dispatchers.IO) {
                val response = UserRepository.getInstance().fetchUserSig()
                Logger.logVerbose("talku_im_chat", "this is $response")
                when (response.result) {
                    0 -> {
                        // Only sdkAppId and userSig are copied, so userId keeps its earlier value;
                        // a success with null data does nothing and schedules no retry.
                        response.data?.let {
                            userSig.sdkAppId = it.sdkAppId
                            userSig.userSig = it.userSig
                            initSdk()
                        }
                    }
                    2 -> {
                        // Result 2 stops a pending retry without reinitializing anything.
                        cancelRetryTimer()
                    }
                    else -> {
                        startRetryTimer()
                        Logger.logDebug("talku_im_chat", "this is retry")
                    }
                }
            }
        }
    }

    fun updateUserSig(userSigBean: UserSigBean) {
        // Unlike fetchImSig, this copies userId as well before reinitializing.
        userSig.sdkAppId = userSigBean.sdkAppId
        userSig.userId = userSigBean.userId
        userSig.userSig = userSigBean.userSig

        initSdk()
    }

    fun isLoggedIn(): Boolean {
        return V2TIMManager.getInstance().loginStatus ==
                V2TIMManager.V2TIM_STATUS_LOGINED
    }

    /**
     * IMSDK是否已初始化
     */
    private var sdkInitialized: Boolean = false

    private fun initSdk() {
        Logger.logDebug("talku_im_chat", "configIM")

        if (userSig.sdkAppId == 0) {
            Logger.logDebug("talku_im_chat", "configIM error: mIMUserSig:null")
            return;
        }
        // A repeat initialization tears down the earlier one first, so the SDK restarts with the
        // current credentials.
        if (sdkInitialized) {
            V2TIMManager.getInstance().unInitSDK()
        }

        /**
         * 示例化SDK的配置项(必填)
         */
        val config = V2TIMSDKConfig().apply {
            logLevel = V2TIMSDKConfig.V2TIM_LOG_ERROR
        }

        /**
         * SDK的监听回调,监听底层参数变化
         */
        V2TIMManager.getInstance()
            .initSDK(context, userSig.sdkAppId, config, object : V2TIMSDKListener() {
                override fun onConnecting() {
                    Logger.logVerbose("talku_im_chat", "IM onConnecting!")
                }

                override fun onConnectSuccess() {
                    Logger.logVerbose("talku_im_chat", "IM onConnectSucceed!")

                    // Login runs on every successful connection and uses the current user's
                    // uidStr, not userSig.userId; with no current user the SDK stays connected but
                    // logged out.
                    BasicDataManager.getCurrentUser()?.let {
                        // login
                        loginIM(it.uidStr)
                    } ?: run {
                        Logger.logVerbose(
                            "talku_im_chat",
                            "myInfo is null, im can't login!"
                        )
                    }
                }

                override fun onConnectFailed(code: Int, error: String) {
                    Logger.logDebug("talku_im_chat", "IM onConnectFailed!")
                    startRetryTimer()
                }

                override fun onKickedOffline() {
                    Logger.logDebug("talku_im_chat", "onKickedOffline")
                    // Being kicked offline only shows a toast; no logout, refetch or retry
                    // follows.
                    ToastUtil.showToast(context, context.getString(R.string.login0025))
                }

                override fun onUserSigExpired() {
                    Logger.logDebug("talku_im_chat", "onUserSigExpired")
                    // An expired signature triggers an immediate refetch, which reinitializes the
                    // SDK once new credentials arrive.
                    fetchImSig()
                }

                override fun onSelfInfoUpdated(info: V2TIMUserFullInfo) {
                    Logger.logVerbose("talku_im_chat", "IM onSelfInfoUpdated!")
                }
            })

        // Set as soon as initSDK is called, without waiting for a connection, and never reset, so
        // every later initSdk call uninitializes first.
        sdkInitialized = true
    }


    /**
     * IMSDK log in
     * @param userId account
     */
    private fun loginIM(userId: String) {
        Logger.logVerbose(
            "talku_im_chat",
            "loginIM! getLoginStatus:${V2TIMManager.getInstance().loginStatus} userId:$userId"
        )
        if (userSig.sdkAppId == 0) {
            return
        }

        Logger.logVerbose(
            "talku_im_chat",
            "loginIM 2! userId:$userId mIMUserSig:${userSig.sdkAppId}",
        )

        // Login starts only from the logged-out state; while logging in or already logged in the
        // call just logs the status, so repeated connect callbacks do not start parallel logins.
        if (V2TIMManager.V2TIM_STATUS_LOGOUT == V2TIMManager.getInstance().loginStatus) {
            Logger.logVerbose("talku_im_chat", "start to login!")
            V2TIMManager.getInstance().login(userId, userSig.userSig, object : V2TIMCallback {
                override fun onError(code: Int, message: String) {
                    Logger.logDebug(
                        "talku_im_chat",
                        "IM Login is OnError! s:$message i:$code"
                    )
                    // A failed login goes back through the retry timer, which fetches fresh
                    // credentials and reinitializes before the next attempt.
                    startRetryTimer()
                }

                override fun onSuccess() {
                    Logger.logVerbose("talku_im_chat", "IM Login is OK!")
                    updateSelfInfo()
                }
            })
        } else {
            Logger.logVerbose(
                "talku_im_chat",
                "loginIM! getLoginStatus2:${V2TIMManager.getInstance().loginStatus}"
            )
        }
    }

    /**
     * IMSDK log out
     */
    fun logoutIM() {
        Logger.logVerbose("talku_im_chat", "logoutIM!")
        // Leaves userSig, the sdkInitialized flag and the retry timer untouched.
        V2TIMManager.getInstance().logout(LogoutCallback())
    }

    fun updateSelfInfo() {

        val userInfo = BasicDataManager.getCurrentUser()
        if (userInfo == null) {
            Logger.logDebug("talku_im_chat", "userInfo null!")
            return
        }

        val info = V2TIMUserFullInfo().apply {
            faceUrl = TimeUtils.toAbsoluteUrl(userInfo.avatar.pickey)
            nickname = userInfo.nickName
        }

        // Errors are only logged and nothing retries the profile update.
        V2TIMManager.getInstance().setSelfInfo(info, object : V2TIMCallback {
            override fun onError(code: Int, message: String) {
                Logger.logDebug(
                    "talku_im_chat", "updateUserInfo onError:"
                            + " code is $code"
                            + " & msg is $message"
                )
            }

            override fun onSuccess() {
                Logger.logVerbose("talku_im_chat", "updateUserInfo onSuccess!")
            }
        })
    }








    companion object {

        private var instance: TIMManager? = null

        /**
         * Returns null until getOrCreate has run, so callers without a context must handle that.
         */
        fun getInstance(): TIMManager? {
            return instance
        }

        private fun setInstance(instance: TIMManager?) {
            this.instance = instance
        }

        fun getInstance(context: Context): TIMManager = getOrCreate(context)

        fun getOrCreate(context: Context): TIMManager {
            if (null == getInstance()) {
                synchronized(TIMManager::class.java) {
                    if (null == getInstance()) {
                        // Keeps the application context, so the singleton does not hold a
                        // short-lived caller context such as an Activity; later calls ignore their
                        // context argument.
                        setInstance(TIMManager(context.applicationContext))
                    }
                }
            }
            return getInstance()!!
        }
    }
}
