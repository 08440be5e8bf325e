/*
 * Keeps the settings screen's request results in LiveData fields and runs each request through the
 * base class's launchRequest. Each action method calls one UserRepository operation and wraps the
 * response with toResultState. It then passes that result to handleState or parseState, whose
 * callbacks post into the matching field. Screens observe the fields through the getters. No call
 * order is required, and each request writes only its own field.
 */
package com.brireno.talku.ui.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brireno.talku.data.model.bean.AccountBean
import com.brireno.talku.data.model.bean.CollectCommonBean
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.ui.base.BaseViewModel

class SettingViewModel : BaseViewModel() {
    /** 退出结果 **/
    private val logoutResult = MutableLiveData<Boolean>()

    /** 列表数据 **/
    private val accountList = MutableLiveData<List<AccountBean>>()

    /** 感兴趣的内容 **/
    private val goalList = MutableLiveData<List<CollectCommonBean>>()

    /** 取消绑定结果 **/
    private val unbindResult = MutableLiveData<Boolean>()

    /** 绑定结果 **/
    private val bindResult = MutableLiveData<Boolean>()

    /** 微信绑定 **/
    private val wechatBindResult = MutableLiveData<Boolean>()


    /**
     * Returns the mutable holder itself, so observers could also write to it; every getter here
     * does the same.
     */
    fun getBindResult(): MutableLiveData<Boolean> {
        return bindResult
    }

    fun getAccountList(): MutableLiveData<List<AccountBean>> {
        return accountList
    }

    fun getUnbindResult(): MutableLiveData<Boolean> {
        return unbindResult
    }

    fun getLogoutResult(): MutableLiveData<Boolean> {
        return logoutResult
    }

    fun getGoalList(): MutableLiveData<List<CollectCommonBean>> {
        return goalList
    }

    fun getWechatBindResult(): MutableLiveData<Boolean> {
        return wechatBindResult
    }

    fun logout() {
        launchRequest({
            val resp = UserRepository.getInstance().logout()
            handleState(toResultState(resp), {
                // postValue may be called from any thread and delivers on the main thread; if
                // several posts happen before delivery, observers see only the last.
                logoutResult.postValue(true)
            })
        })
    }

    fun userAccountBind(
        account: String?,
        type: Int,
        avatar: String? = null,
        nick: String? = null,
        gender: Int? = null
    ) {
        launchRequest({
            // A null account, avatar or nick becomes an empty string, while gender stays nullable
            // and is passed on unchanged.
            val resp = UserRepository.getInstance().userAccountBind(account.orEmpty(), type, avatar.orEmpty(), nick.orEmpty(), gender)
            parseState(toResultState(resp), {
                bindResult.postValue(true)
            }, {
                // Posting false from parseState's second callback lets observers see both
                // outcomes, unlike logout and WeChat bind, which post only true.
                bindResult.postValue(false)
            })
        })
    }

    fun userAccountList() {
        launchRequest({
            val resp = UserRepository.getInstance().userAccountList()
            handleState(toResultState(resp), {
                // it is the data carried by the result state, posted as the account list.
                accountList.postValue(it)
            })
        })
    }

    fun userAccountUnBind(id: Int) {
        launchRequest({
            val resp = UserRepository.getInstance().userAccountUnBind(id)
            parseState(toResultState(resp), {
                unbindResult.postValue(true)
            }, {
                unbindResult.postValue(false)
            })
        })
    }

    fun userAccountWechatBind(wxCode: String) {
        launchRequest({
            val resp = UserRepository.getInstance().userAccountWechatBind(wxCode)
            handleState(toResultState(resp), {
                wechatBindResult.postValue(true)
            })
        })
    }

    fun userGoalList() {
        launchRequest({
            val resp = UserRepository.getInstance().userGoalList()
            handleState(toResultState(resp), {
                goalList.postValue(it)
            })
        })
    }
}
