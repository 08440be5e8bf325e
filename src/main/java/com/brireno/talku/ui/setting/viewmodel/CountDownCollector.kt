/*
 * Receives each elapsed-second count from a countdown flow and posts the remaining seconds to the
 * view model's countdown LiveData.
 */
package com.brireno.talku.ui.setting.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class CountDownCollector(private val mode:Int,
                           private val model: RemovalViewModel,
                           private val end:Int
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        if(mode == 0){
            // Remaining time is end minus elapsed: with end 60, value 1 posts 59 and value 60
            // posts 0.
            model.countDownLiveData.postValue(end - value)
        }else{
            model.countDownLiveData.postValue(end - value)
        }

        if(value == end){
            model.countDownLiveData.postValue(0)
        }
    }

}
