/*
 * Cancels the meeting midStr with the given reason and reports the result on deleteSuccess.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.repository.MeetingRepository

/**
 * 取消会议
 */
suspend fun MainViewModel.meetingCancel(reason: String, midStr: String) {
    val resp = MeetingRepository.getInstanceLazy().cancelMeeting(reason, midStr)
    handleResult(parseResult(resp), {
        deleteSuccess.postValue(true)
    }) {
        // False marks a failed cancel.
        deleteSuccess.postValue(false)
    }
}
