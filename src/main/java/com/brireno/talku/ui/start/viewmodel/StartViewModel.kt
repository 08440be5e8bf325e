/*
 * Runs the login, code sending and countdown for the start screens and publishes each outcome
 * through its own LiveData. Each request goes through UserRepository, then parseResp and
 * handleResult. The success callback posts to the LiveData chosen by the login type. Third-party
 * login has one extra branch: an unbound account skips handleResult and signals the page to verify
 * or bind a phone number instead. The countdown is a single coroutine on viewModelScope and is
 * replaced on each start.
 */
package com.brireno.talku.ui.start.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brireno.talku.base.SingleLiveData
import com.brireno.talku.constants.AppState
import com.brireno.talku.data.model.bean.LoginBean
import com.brireno.talku.data.model.entity.SendCodeEntity
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.network.ResponseErrorCode
import com.brireno.talku.ui.base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

/**
 * 启动页（登录）的 ViewModel，由 nav_start 的各个页面在 Activity 范围内共用
 */
class StartViewModel : BaseViewModel() {

    private val thirdLoginLiveData = MutableLiveData<LoginBean?>()
    private val loginLiveData = MutableLiveData<LoginBean?>()
    private val phoneLoginLiveData = MutableLiveData<LoginBean?>()
    private val verifyLoginLiveData = MutableLiveData<LoginBean?>()
    // 第三方账号尚未绑定手机号：微信需验证手机号，微博需绑定手机号
    private val phoneVerifyLiveData = SingleLiveData<Boolean?>()
    private val phoneBindLiveData = SingleLiveData<Boolean?>()
    private val sendCodeLiveData = SingleLiveData<SendCodeEntity?>()
    private val countDownLiveData = MutableLiveData<Int>()
    /**
     * Held so that a new countdown can cancel the one already running.
     */
    private var countDownJob: Job? = null

    fun thirdLoginResult(): LiveData<LoginBean?> = thirdLoginLiveData
    fun loginResult(): LiveData<LoginBean?> = loginLiveData
    fun phoneLoginResult(): LiveData<LoginBean?> = phoneLoginLiveData
    fun verifyLoginResult(): MutableLiveData<LoginBean?> = verifyLoginLiveData
    fun phoneVerifyRequired(): LiveData<Boolean?> = phoneVerifyLiveData
    fun phoneBindRequired(): LiveData<Boolean?> = phoneBindLiveData
    fun sendCodeResult(): LiveData<SendCodeEntity?> = sendCodeLiveData
    fun countDownTime(): LiveData<Int> = countDownLiveData

    /**
     * 微信（type 0）或微博（type 1）登录。账号未绑定时服务端返回 THIRD_PARTY_FAILURE，
     * 带回第三方昵称和头像，转到手机号验证
     */
    fun thirdPartyLogin(body: MultipartBody, type: Int) {
        launch {
            val resp = UserRepository.getInstance().userLogin(body)
            if (resp.result == ResponseErrorCode.THIRD_PARTY_FAILURE.code) {
                (resp.data as LoginBean?)?.let { AppState.avatarUrl = it.wxUnionid }
                (resp.data as LoginBean?)?.user?.let { user ->
                    AppState.token = user.nickName
                    AppState.userId = user.avatar.pickey.takeIf { it.isNotEmpty() }
                }
                // Type 0 asks for phone verification and any other type asks for binding. For
                // example, type 1 posts true to phoneBindLiveData.
                if (type == 0) phoneVerifyLiveData.postValue(true) else phoneBindLiveData.postValue(true)
                // Returns before handleResult, so thirdLoginResult gets nothing for an unbound
                // account.
                return@launch
            }
            handleResult(parseResp(resp), { thirdLoginLiveData.postValue(it) })
        }
    }

    /**
     * 手机号登录：type 2 一键登录，type 3 短信验证码登录
     */
    fun login(body: MultipartBody, type: Int) {
        launch {
            handleResult(parseResp(UserRepository.getInstance().userLogin(body)), {
                // Type 2 reaches verifyLoginResult and 3 reaches phoneLoginResult. Any other
                // value, such as 0, reaches loginResult.
                when (type) {
                    2 -> verifyLoginLiveData.postValue(it)
                    3 -> phoneLoginLiveData.postValue(it)
                    else -> loginLiveData.postValue(it)
                }
            })
        }
    }

    /**
     * 发送短信验证码，成功或失败都以 SendCodeEntity 告知页面
     */
    fun sendCode(mobile: String) {
        launch {
            // The server's message is used when present. Without one, the fixed fallback text is
            // posted.
            handleResult(parseResp(UserRepository.getInstance().userMobileSendCode(mobile)),
                { sendCodeLiveData.postValue(SendCodeEntity(true, "验证码发送成功")) },
                { error -> sendCodeLiveData.postValue(SendCodeEntity(false, error.errorMsg ?: "验证码发送失败，请稍后重试")) })
        }
    }

    /**
     * 每秒发出剩余秒数，直到 0
     */
    fun startCountDown(seconds: Int) {
        // Cancelling first keeps only one countdown alive, so a restart does not interleave two
        // sequences.
        countDownJob?.cancel()
        countDownJob = viewModelScope.launch {
            // With seconds = 3 it posts 3, 2, 1, 0 one second apart, about 3 s in all. With 0 it
            // posts 0 once, and a negative value posts nothing.
            for (left in seconds downTo 0) {
                // value is set directly, which needs the main thread. viewModelScope runs on the
                // main dispatcher, so this holds.
                countDownLiveData.value = left
                if (left > 0) delay(1_000)
            }
        }
    }
}
