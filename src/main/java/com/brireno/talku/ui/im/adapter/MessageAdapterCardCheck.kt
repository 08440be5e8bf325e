/*
 * Asks the repository for the meeting-time status of a message by its mid string; if the result
 * code is the success code, it switches the card in the given binding to the returned confirm
 * flag.
 */
package com.brireno.talku.ui.im.adapter

import androidx.viewbinding.ViewBinding
import com.brireno.talku.data.model.bean.MessageMeetingTimeCheckBean
import com.brireno.talku.data.model.entity.XmppMessage
import com.brireno.talku.data.repository.MessageRepository
import com.brireno.talku.network.ResponseErrorCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkMeetingTimeCard(message: XmppMessage, messageAdapter: MessageAdapter, binding: ViewBinding?) {
    MessageRepository
        .getInstanceLazy()
        .getMeetingTimeStatus(message.midStr)
        .let { model ->
            withContext(Dispatchers.Main) {
                if (model.result == ResponseErrorCode.SUCCESS.code) {
                    val latest = model.data as MessageMeetingTimeCheckBean
                    // 改变卡片状态
                    messageAdapter.switchCardStatus(binding, latest.confirmFlag)
                }
            }
        }
}
