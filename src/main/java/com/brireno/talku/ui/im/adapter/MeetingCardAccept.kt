/*
 * Accepts a meeting invite from its chat card: it confirms through MeetingRepository, and on
 * success refreshes the card's time status, sets the card to status 1 and tells global listeners
 * chat is enabled. UI changes are wrapped in withContext(Dispatchers.Main), so callers may run
 * this on any dispatcher.
 */
package com.brireno.talku.ui.im.adapter

import androidx.viewbinding.ViewBinding

import com.brireno.talku.base.BusManager
import com.brireno.talku.data.model.entity.XmppMessage
import com.brireno.talku.data.repository.MeetingRepository
import com.brireno.talku.databinding.ImMeetingInviteCardBinding
import com.brireno.talku.network.ResponseErrorCode
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.ToastUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Confirms the meeting for message.midStr, then sets the card to status 1 on success, or shows
 * the server message and sets status 2.
 */
suspend fun MessageAdapter.meetingCardAccept(
    message: XmppMessage,
    binding: ViewBinding,
    adapter: MessageAdapter,
    position: Int
) {
    val repository: MeetingRepository = MeetingRepository.getInstanceLazy()
    val resp = repository.confirmMeeting(
        (message.midStr)
    )
    // The time-status check runs only for invite card bindings with a successful result, and a
    // null result skips it. It runs on the calling dispatcher, not inside the Main block.
    if (binding is ImMeetingInviteCardBinding) {
        resp.result?.let {
            if (it == ResponseErrorCode.SUCCESS.code) {
                adapter.invokeCheckMeetingTimeStatus(position, message)
            }
        }
    }

    // The whole response is logged under the talku_video_call tag, whatever the outcome.
    Logger.instance.logWarning("talku_video_call", resp)
    if (resp.result == ResponseErrorCode.SUCCESS.code) {
        withContext(Dispatchers.Main) {
            adapter.invokeSwitchCardStatus(binding, 1)
        }

        // After the card shows status 1, true is posted under the im_chat_enabled key on the
        // global bus.
        val repository = BusManager.GlobalEventBusHolder.getInstance().with("im_chat_enabled", Boolean::class.java)
        repository.postValue(true)
    } else {

        withContext(Dispatchers.Main) {
            // context!! throws if the adapter has no context when the failure is handled.
            ToastUtil.instance.show3(adapter.context!!, resp.message)
            adapter.invokeSwitchCardStatus(binding, 2)
        }
    }

}
