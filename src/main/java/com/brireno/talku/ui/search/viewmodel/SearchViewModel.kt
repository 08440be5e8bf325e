/*
 * Runs the paged user search through UserRepository inside launchRequest. The response is checked,
 * and a successful result is posted to searchResults for the screen to observe.
 */
package com.brireno.talku.ui.search.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.ui.base.BaseViewModel

class SearchViewModel : BaseViewModel() {

    /** 搜索用户结果 */
    val searchResults = MutableLiveData<List<UserBean>>()

    /**
     * 搜索用户（分页）
     * @param keyword 关键字
     * @param pageNum 页码
     * @param pageSize 每页数量
     */
    fun userSearch(keyword: String, pageNum: Int, pageSize: Int) {
        launchRequest({
            val repo = UserRepository.getInstance()
            val resp = repo.userSearch(keyword, pageNum, pageSize)
            // postValue works from any thread, and each result replaces the previous list rather
            // than being appended to it.
            handleResult(checkResponse(resp), { searchResults.postValue(it) })
        })
    }
}
