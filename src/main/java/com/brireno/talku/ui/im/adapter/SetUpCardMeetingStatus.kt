/*
 * Fetches the meeting status for the message's midStr through MessageRepository, then applies it
 * with setUpCardConfirmFlag on the Main dispatcher, where a successful response without data
 * throws.
 */
package com.brireno.talku.ui.im.adapter

import androidx.viewbinding.ViewBinding
import com.brireno.talku.data.model.entity.XmppMessage
import com.brireno.talku.data.repository.MessageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun setUpCardMeetingStatus(message: XmppMessage, adapter: MessageAdapter, binding: ViewBinding){
    MessageRepository.getInstanceLazy().getMeetingStatus(message.midStr).let {
        withContext(Dispatchers.Main) {
            setUpCardConfirmFlag(it,adapter,binding)
        }
    }
}
