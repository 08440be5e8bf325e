/*
 * Loads a profile plus completed meetings into one analysis object, or loads a meeting history
 * list, posting each to its own LiveData.
 */
package com.brireno.talku.ui.profile.viewmodel

import androidx.lifecycle.MutableLiveData

import com.brireno.talku.data.model.bean.MeetingCompleteBean
import com.brireno.talku.data.model.entity.AnalysisEntity
import com.brireno.talku.data.model.entity.HttpError
import com.brireno.talku.data.repository.MeetingRepository
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.ui.base.BaseViewModel
import com.brireno.talku.utils.Logger

import kotlinx.coroutines.async

class AnalysisViewModel : BaseViewModel() {

    val analysisLiveData = MutableLiveData<AnalysisEntity>()

    val historyLiveData = MutableLiveData<List<MeetingCompleteBean>>()

    fun getAnalysisBean(uidStr: String) {
        launchRequest({

            // Each async is awaited immediately, so the profile request finishes before the
            // meeting request begins; the two never overlap.
            val profileResult = async { UserRepository.instance.getUserProfile(uidStr) }.await()

            val historyMeetingList = async { MeetingRepository.instanceLazy.listCompleted() }.await()

            // A nonzero result means failure; either failure posts an error, and no analysis is
            // posted.
            if (profileResult.result != 0) {
                postError(HttpError(profileResult.result, profileResult.message))
                return@launchRequest
            }

            if (historyMeetingList.result != 0) {
                postError(HttpError(historyMeetingList.result, historyMeetingList.message))
                return@launchRequest
            }

            // Null data leaves the entity's default fields untouched.
            val analysisEntity = AnalysisEntity()
            profileResult.data?.let {
                analysisEntity.user = it
            }

            historyMeetingList.data?.let {
                analysisEntity.historyMeetingList = it
            }

            Logger.instance.logWarning("talku_main", analysisEntity)

            // postValue hands the value to the main thread, whatever thread runs this block.
            analysisLiveData.postValue(analysisEntity)
        })
    }

    /**
     * ignoreTalkoCnt defaults to 10; the success lambda given to handleResult posts the parsed
     * list to historyLiveData.
     */
    fun historyMeetingList(midStr: String, ignoreTalkoCnt: Int = 10) {
        launchRequest({
            handleResult(
                parseResult(MeetingRepository.instanceLazy.listHistoryMeeting(midStr, ignoreTalkoCnt)),
                { historyLiveData.postValue(it) }
            )
        })
    }
}
