package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.repository.MeetingRepository

/**
 * 确认会议
 */
suspend fun MainViewModel.meetingConfirm(uid: String) {
    val resp = MeetingRepository.getInstanceLazy().confirmMeeting(uid)
    // Confirmation reuses createSuccess: true when done, false when it fails.
    handleResult(parseResult(resp), {
        createSuccess.postValue(true)
    }) {
        createSuccess.postValue(false)
    }
}
