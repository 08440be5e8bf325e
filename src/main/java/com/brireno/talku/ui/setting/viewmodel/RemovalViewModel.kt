/*
 * Drives account removal: a cancellable per-second countdown, sending a verification code, and a
 * two-step removal request. The countdown is a flow collected on the IO dispatcher by
 * CountDownCollector into countDownLiveData, and resetCountDown cancels its job. Requests run
 * through launchRequest and report to one-shot SingleLiveData fields.
 */
package com.brireno.talku.ui.setting.viewmodel

import androidx.lifecycle.viewModelScope
import com.brireno.talku.base.SingleLiveData
import com.brireno.talku.data.model.entity.HttpError
import com.brireno.talku.data.model.entity.SendCodeEntity
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class RemovalViewModel:BaseViewModel() {

    var countDownJob:Job? = null
        private set

    var countDownLiveData = SingleLiveData<Int>()
        private set

    val sendCodeResult = SingleLiveData<SendCodeEntity>()

    val removalResult = SingleLiveData<Boolean>()

    fun startCountDown(mode:Int, seconds: Int){
        countDownJob = viewModelScope.launch(Dispatchers.IO) {
            flow<Int> {
                // Emits 1..seconds, each after a one-second delay; seconds = 3 emits 1, 2, 3 over
                // about three seconds, and seconds below 1 emits nothing.
                for (i in 1..seconds) {
                    delay(1_000)
                    emit(i)
                }
            }.collect(
                CountDownCollector(mode,this@RemovalViewModel,seconds)
            )
        }
    }

    fun resetCountDown(){
        viewModelScope.launch {
            // cancelAndJoin suspends, so it needs its own coroutine; if no countdown was started
            // it does nothing.
            countDownJob?.cancelAndJoin()
        }
    }

    /**
     * 请求发送验证码
     */
    fun sendCode() {
        launchRequest {
            val response = UserRepository.getInstance().sendCode()
            handleResult(parse(response),{
                sendCodeResult.postValue(SendCodeEntity(true,"验证码发送成功"))
            }, {
                sendCodeResult.postValue(SendCodeEntity(false,it.errorMsg?:"验证码发送失败，请稍后重试"))
            })
        }
    }

    /**
     * 注销请求
     * @param code 短信验证码
     */
    fun removeAccount(code:String){
        launchRequest {
            val accountResponse = UserRepository.getInstance().deleteAccount(code)
            // confirmRemoval runs only after deleteAccount returns 0; any non-zero result goes to
            // postError and stops the chain.
            if(accountResponse.result != 0){
                postError(HttpError(accountResponse.result,accountResponse.message))
            }else{
                val confirmResponse = UserRepository.getInstance().confirmRemoval(1)
                if(confirmResponse.result != 0){
                    postError(HttpError(confirmResponse.result,confirmResponse.message))
                }else{
                    removalResult.postValue(true)
                }
            }
        }
    }
}
