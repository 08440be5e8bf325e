/*
 * Runs user and meeting requests through launchRequest, parses each response with parseResponse,
 * and publishes the outcome to a LiveData field that the UI observes. Each public method is
 * independent and needs no particular call order.
 */
package com.brireno.talku.ui.meeting.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brireno.talku.base.SingleLiveData
import com.brireno.talku.data.model.bean.MeetingBean
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.repository.MeetingRepository
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.ui.base.BaseViewModel

// 作用：会议确认流程 ViewModel（接单、取消、详情、咨询备注保存）
class MeetingConfirmViewModel : BaseViewModel() {
    val userProfile = MutableLiveData<UserBean>()
    val confirmResult = MutableLiveData<Boolean>()
    val cancelResult = MutableLiveData<Boolean>()
    /**
     * Declared as SingleLiveData, unlike the other result fields, which are MutableLiveData.
     */
    val consultSaved = SingleLiveData<Boolean>()
    val meetingDetail = MutableLiveData<MeetingBean>()

    fun getUserProfile(_id: String) = launchRequest {
        // Only a success handler is given, so a failed request leaves userProfile at its previous
        // value.
        parseResponse(UserRepository.getInstanceLazy().getUserProfile(_id)).handleResult({ userProfile.postValue(it) })
    }

    fun confirmMeeting(midStr: String) = launchRequest {
        // postValue is used because the result arrives inside the request coroutine. It may be off
        // the main thread.
        parseResponse(MeetingRepository.getInstanceLazy().confirmMeeting(midStr)).handleResult({ confirmResult.postValue(true) },
            { confirmResult.postValue(false) })
    }

    /**
     * Because reason comes first and has a default, callers that omit it must pass midStr by name.
     */
    fun cancelMeeting(reason: String? = null, midStr: String) = launchRequest {
        parseResponse(MeetingRepository.getInstanceLazy().cancelMeeting(reason, midStr)).handleResult({ cancelResult.postValue(true) },
            { cancelResult.postValue(false) })
    }

    fun saveMeetingConsult(consult: String, midStr: String) = launchRequest {
        parseResponse(MeetingRepository.getInstanceLazy().saveConsult(consult, midStr)).handleResult({
            consultSaved.postValue(true)
        }, {
            consultSaved.postValue(false)
        })
    }

    fun loadMeetingDetail(midStr: String) = launchRequest {
        // As with getUserProfile, a failure posts nothing, so meetingDetail keeps its previous
        // value.
        parseResponse(MeetingRepository.getInstanceLazy().getMeetingDetail2(midStr)).handleResult({ meetingDetail.postValue(it) })
    }
}
