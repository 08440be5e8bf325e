/*
 * Applies a new time to a meeting; success posts true to profileLoaded, and failure passes the
 * error to handleError.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.repository.MeetingRepository

internal suspend fun MainViewModel.meetingUpdateTimeApply(id: String, time: Long) {
    val result = MeetingRepository.getInstanceLazy().applyUpdateTime(id, time)
    handleResult(
        parseResponse(result),
        { profileLoaded.postValue(true) },
        { handleError(it) }
    )
}
