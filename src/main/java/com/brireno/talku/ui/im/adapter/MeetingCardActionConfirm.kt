/*
 * Sends a time confirmation with value 1 for the message's midStr. Then, on the Main dispatcher,
 * it calls meetingCardSwitchStatus1 when the result equals ResponseErrorCode.SUCCESS and
 * meetingCardSwitchStatus2 for any other result code, passing the adapter itself as an argument.
 */
package com.brireno.talku.ui.im.adapter

import androidx.viewbinding.ViewBinding
import com.brireno.talku.data.model.entity.XmppMessage
import com.brireno.talku.data.repository.MeetingRepository
import com.brireno.talku.network.ResponseErrorCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun confirmMeetingCard(message: XmppMessage, adapter: MessageAdapter, binding: ViewBinding){
    val response =
        MeetingRepository.getInstanceLazy().updateTimeConfirm(message.midStr, 1)
    if (response.result == ResponseErrorCode.SUCCESS.code) {
        withContext(Dispatchers.Main) { adapter.meetingCardSwitchStatus1(adapter, binding) }
    } else {
        withContext(Dispatchers.Main) { adapter.meetingCardSwitchStatus2(adapter, binding) }
    }
}
