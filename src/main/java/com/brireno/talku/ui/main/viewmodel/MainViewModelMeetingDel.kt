/*
 * Deletes a meeting through the repository and reports the outcome as true or false on
 * updateSuccess.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.repository.MeetingRepository

internal suspend fun MainViewModel.meetingDel(id: String) {
    val result = MeetingRepository.getInstanceLazy().deleteMeeting(id)
    handleResult(
        parseResponse(result),
        { updateSuccess.postValue(true) },
        { updateSuccess.postValue(false) }
    )
}
