/*
 * True only when the push entity's xmppMessage is present and its type is 3.
 */
package com.brireno.talku.ui.im.adapter

import com.brireno.talku.data.model.entity.PushMessageEntity

private val MeetingMessageCheck: (PushMessageEntity) -> Boolean = {
    it.xmppMessage?.type == 3
}
