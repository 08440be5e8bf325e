/*
 * Handles a successful alternate confirmation by switching the card to flag 2.
 */
package com.brireno.talku.ui.im.adapter

import androidx.viewbinding.ViewBinding

suspend fun confirmMeetingCardAltSuccess(adapter: MessageAdapter, binding: ViewBinding){
    adapter.switchCardStatus(binding, 2)
}
