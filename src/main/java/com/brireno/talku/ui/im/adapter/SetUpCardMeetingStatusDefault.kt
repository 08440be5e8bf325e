/*
 * Does the same fetch as setUpCardMeetingStatus, but hands the response to
 * setUpCardConfirmFlagDefault, so a successful response without data sets flag 0 instead of
 * throwing.
 */
package com.brireno.talku.ui.im.adapter

import androidx.viewbinding.ViewBinding
import com.brireno.talku.data.model.entity.XmppMessage
import com.brireno.talku.data.repository.MessageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun setUpCardMeetingStatusDefault(message: XmppMessage, adapter: MessageAdapter, binding: ViewBinding){
    MessageRepository.getInstanceLazy().getMeetingStatus(message.midStr).let {
        withContext(Dispatchers.Main) { setUpCardConfirmFlagDefault(it,adapter,binding) }
    }
}
