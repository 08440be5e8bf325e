/*
 * Runs a phone-number change flow. Each request method calls a UserRepository method inside
 * launch, passes the parsed response to handleResult with a success and a failure callback, and
 * posts the outcome to a LiveData for observers. sendCode and startCountDown each serve two slots:
 * type 0 selects the primary LiveData and any other value the secondary one. Both countdown slots
 * store their subscription in the single countDownDisposable, so cancelCountDown stops only the
 * most recently started countdown.
 */
package com.brireno.talku.ui.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brireno.talku.data.model.entity.SendCodeEntity
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.ui.base.BaseViewModel
import com.brireno.talku.utils.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.observers.DisposableObserver
import java.util.concurrent.TimeUnit

class ChangePhoneViewModel : BaseViewModel() {

    val message = MutableLiveData<String>()
    /**
     * Remaining seconds for the type 0 countdown. It is set to 0 when the countdown completes or
     * fails. The setter is private, but callers can still change the value through
     * MutableLiveData.
     */
    var countDownSeconds = MutableLiveData<Int>()
        private set
    var secondaryCountDownSeconds = MutableLiveData<Int>()
        private set
    val sendCodeResult = MutableLiveData<SendCodeEntity>()
    val secondarySendCodeResult = MutableLiveData<SendCodeEntity>()
    val mobileSendCodeResult = MutableLiveData<SendCodeEntity>()
    val mobileCheckResult = MutableLiveData<Boolean>()
    val mobileUpdateResult = MutableLiveData<Boolean>()

    /**
     * Holds only the latest countdown subscription, because each startCountDown call overwrites
     * it.
     */
    private var countDownDisposable: Disposable? = null

    // Emits the remaining seconds each second; type 0 drives countDownSeconds, any other type secondaryCountDownSeconds
    fun startCountDown(type: Int, count: Long) {
        // interval emits 0, 1, 2 and so on, starting immediately. take(count) keeps count ticks,
        // and map turns each tick into count minus the tick. For count 60 this yields 60 down to
        // 1, and onComplete then sets 0. A count of 0 emits nothing and completes at once, which
        // sets 0. observeOn moves delivery to the main thread, which direct .value assignment
        // requires.
        countDownDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .take(count)
            .map { count - it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                object : DisposableObserver<Long?>() {
                    override fun onNext(aLong: Long?) {
                        aLong?.let {
                            if (type == 0) {
                                countDownSeconds.value = it.toInt()
                            } else {
                                secondaryCountDownSeconds.value = it.toInt()
                            }
                        } ?: run {
                            if (type == 0) {
                                countDownSeconds.value = 0
                            } else {
                                secondaryCountDownSeconds.value = 0
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        Logger.logError("talku_", "count down error", e)
                        if (type == 0) {
                            countDownSeconds.value = 0
                        } else {
                            secondaryCountDownSeconds.value = 0
                        }
                    }

                    override fun onComplete() {
                        if (type == 0) {
                            countDownSeconds.value = 0
                        } else {
                            secondaryCountDownSeconds.value = 0
                        }
                    }
                }
            )
    }

    fun cancelCountDown() {
        // Does nothing when no countdown has started or the latest one is already disposed.
        if (countDownDisposable?.isDisposed == false) {
            countDownDisposable?.dispose()
        }
    }

    fun verifyMobileCode(code: String) {
        launch {
            // Any failure posts false, and the error details are dropped.
            handleResult(parseResponse(UserRepository.getInstance().checkMobileCode(code)),
                {
                    mobileCheckResult.postValue(true)
                },
                {
                    mobileCheckResult.postValue(false)
                })
        }
    }

    fun sendMobileCode(mobile: String) {
        launch {
            handleResult(parseResponse(UserRepository.getInstance().sendMobileCode(mobile)),
                {
                    // On success the entity carries true and a fixed message, and the failure
                    // branch uses the server's errorMsg when present, otherwise a fixed fallback
                    // text.
                    val sendCodeEntity = SendCodeEntity(true, "验证码发送成功")
                    mobileSendCodeResult.postValue(sendCodeEntity)
                },
                { error ->
                    val sendCodeEntity = SendCodeEntity(false, error.errorMsg ?: "验证码发送失败，请稍后重试")
                    mobileSendCodeResult.postValue(sendCodeEntity)
                })
        }
    }

    fun updateMobile(code: String, mobile: String) {
        launch {
            // The code and the new number are sent in one request, and observers receive only true
            // or false.
            handleResult(parseResponse(UserRepository.getInstance().updateMobile(code, mobile)),
                {
                    mobileUpdateResult.postValue(true)
                },
                {
                    mobileUpdateResult.postValue(false)
                })
        }
    }

    fun sendCode(type: Int) {
        launch {
            // This request takes no phone number. type only chooses which LiveData receives the
            // result, the same split startCountDown uses for its seconds.
            handleResult(parseResponse(UserRepository.getInstance().sendUserCode()),
                {
                    val sendCodeEntity = SendCodeEntity(true, "验证码发送成功")
                    if (type == 0) {
                        sendCodeResult.postValue(sendCodeEntity)
                    } else {
                        secondarySendCodeResult.postValue(sendCodeEntity)
                    }
                },
                { error ->
                    val sendCodeEntity = SendCodeEntity(false, error.errorMsg ?: "验证码发送失败，请稍后重试")
                    if (type == 0) {
                        sendCodeResult.postValue(sendCodeEntity)
                    } else {
                        secondarySendCodeResult.postValue(sendCodeEntity)
                    }
                })
        }
    }
}
