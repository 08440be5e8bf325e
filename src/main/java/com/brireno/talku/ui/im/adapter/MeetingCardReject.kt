/*
 * Rejects the meeting for a message's midStr through MeetingRepository, then moves its card to
 * status 2 on the main thread.
 */
package com.brireno.talku.ui.im.adapter

import androidx.viewbinding.ViewBinding

import com.brireno.talku.data.model.entity.XmppMessage
import com.brireno.talku.data.repository.MeetingRepository
import com.brireno.talku.network.ResponseErrorCode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MessageAdapter.meetingCardReject(
    message: XmppMessage,
    binding: ViewBinding,
    adapter: MessageAdapter
) {
    val repository: MeetingRepository = MeetingRepository.getInstanceLazy()
    val resp = repository.rejectMeeting(midStr = (message.midStr))
    // Both branches set status 2, so the card ends rejected even when the server call fails, and
    // no error is shown.
    if (resp.result == ResponseErrorCode.SUCCESS.code) {
        withContext(Dispatchers.Main) {
            adapter.invokeSwitchCardStatus(binding, 2)
        }
    } else {
        withContext(Dispatchers.Main) {
            adapter.invokeSwitchCardStatus(binding, 2)
        }
    }
}
