/*
 * Sends a time confirmation with value 2 for the message's midStr through MeetingRepository on the
 * caller's dispatcher. It then switches to the Main dispatcher, so the success or failure handler
 * updates the card view there.
 */
package com.brireno.talku.ui.im.adapter

import androidx.viewbinding.ViewBinding
import com.brireno.talku.data.model.entity.XmppMessage
import com.brireno.talku.data.repository.MeetingRepository
import com.brireno.talku.network.ResponseErrorCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun confirmMeetingCardAlt(message: XmppMessage, adapter: MessageAdapter, binding: ViewBinding){
    val response =
        MeetingRepository.getInstanceLazy().updateTimeConfirm(message.midStr, 2)
    if (response.result == ResponseErrorCode.SUCCESS.code) {
        withContext(Dispatchers.Main) { confirmMeetingCardAltSuccess(adapter, binding) }
    } else {
        withContext(Dispatchers.Main) { confirmMeetingCardAltFailure(adapter, binding) }
    }
}
