/*
 * Submits meeting evaluations through MeetingRepository inside launchRequest and reports each
 * outcome as a Boolean on a LiveData. Each of the two request methods has its own LiveData, and
 * neither depends on the other.
 */
package com.brireno.talku.ui.meeting.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brireno.talku.data.repository.MeetingRepository
import com.brireno.talku.ui.base.BaseViewModel

/**
 * 评价页面
 */
class EvaluateViewModel : BaseViewModel() {

    /**
     * Gets true from the first handleResult callback of meetingEvaluate and false from the second.
     * It holds no value until a request finishes.
     */
    val meetingEvaluateLiveData = MutableLiveData<Boolean>()

    /**
     * 评论
     */
    fun meetingEvaluate(
        mid: String,
        star: Int,
        propOption: String,
        abilityOption: String,
        workOption: String
    ) {
        launchRequest {
            val result = MeetingRepository.getInstanceLazy().evaluateMeeting(
                mid,
                star,
                propOption,
                abilityOption,
                workOption
            )
            handleResult(
                parseResp(result),
                {
                    // postValue rather than setValue lets this update come from whichever thread
                    // runs the launchRequest block.
                    meetingEvaluateLiveData.postValue(true)

                }, {
                    meetingEvaluateLiveData.postValue(false)
                })
        }
    }

    /**
     * Kept apart from meetingEvaluateLiveData so the results of the two request forms never mix.
     */
    val meetingEvaluate2LiveData = MutableLiveData<Boolean>()

    /**
     * 评论2
     */
    fun meetingEvaluate2(
        midStr: String,
        star: Int,
        option1: String,
        option2: String
    ) {
        launchRequest {
            // Same flow as meetingEvaluate, but sends two option strings instead of three.
            val result = MeetingRepository.getInstanceLazy().evaluateMeeting2(
                midStr,
                star,
                option1,
                option2
            )
            handleResult(
                parseResp(result),
                {
                    meetingEvaluate2LiveData.postValue(true)

                }, {
                    meetingEvaluate2LiveData.postValue(false)
                })
        }
    }
}
