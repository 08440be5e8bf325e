/*
 * Loads the profession list for the search screen once through CommonRepository and posts it to a
 * LiveData that the screen observes.
 */
package com.brireno.talku.ui.collectinfo.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brireno.talku.data.model.bean.ProfessionBean
import com.brireno.talku.data.repository.CommonRepository
import com.brireno.talku.ui.base.BaseViewModel

/**
 * 搜索职业页面的viewModel
 */
class ProfessionViewModel : BaseViewModel(){
    private val professionListLiveData = MutableLiveData<List<ProfessionBean>>()

    val professionList: MutableLiveData<List<ProfessionBean>>
        get() = professionListLiveData

    /**
     * Every call fetches again; the lambda posts through the public getter, the same object as
     * professionListLiveData.
     */
    fun loadProfessionList(){
        launch {
            val commonRepository = CommonRepository.instanceLazy
            handleResult(
                parseResp(commonRepository.getProfessionList()),
                { professionList.postValue(it) }
            )
        }
    }
}
