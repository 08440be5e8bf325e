/*
 * Creates a meeting for uid and type, then reports the outcome through meetingFlag.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.repository.MeetingRepository

/**
 * 直接创建会议
 */
suspend fun MainViewModel.meetingAdd(uid: String, type: Int) {
    val resp = MeetingRepository.getInstanceLazy().addMeeting(uid, type)
    handleResult(parseResult(resp), {
        meetingFlag.postValue(true)
    }) {
        // A failure still posts a value, false, so observers see an outcome either way.
        meetingFlag.postValue(false)
    }
}
