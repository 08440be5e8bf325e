/*
 * Creates a meeting through the repository, then passes the parsed response to success and error
 * callbacks bound to this view model.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.repository.MeetingRepository

internal suspend fun MainViewModel.meetingCreate(id: String, type: Int) {
    val result = MeetingRepository.getInstanceLazy().createMeeting(id, type)
    handleResult(
        parseResponse(result),
        MeetingCreateSuccess(this),
        MeetingCreateError(this)
    )
}
