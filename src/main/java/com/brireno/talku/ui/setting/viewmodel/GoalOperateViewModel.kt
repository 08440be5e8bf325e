/*
 * Loads the common goal list from the shared repository inside the base class's request launcher
 * and exposes the result to observers as LiveData.
 */
package com.brireno.talku.ui.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brireno.talku.data.model.bean.CollectCommonBean
import com.brireno.talku.data.repository.CommonRepository
import com.brireno.talku.ui.base.BaseViewModel

class GoalOperateViewModel:BaseViewModel() {

    /**
     * Holds the last goal list posted by loadGoalList for observers.
     */
    val goalList = MutableLiveData<List<CollectCommonBean>>()

    val operateResult = MutableLiveData<Boolean>()

    fun loadGoalList() {
        launchRequest {
            val response = CommonRepository.getInstanceLazy().getCommonGoalList()
            handleResult(
                parse(response), {
                    // postValue can be called from any thread, so this callback does not need to
                    // run on the main thread.
                    goalList.postValue(it)
                }
            )
        }
    }

}
