/*
 * Sets a meeting card to status 1 through the given adapter, ignoring the receiver.
 */
package com.brireno.talku.ui.im.adapter

import androidx.viewbinding.ViewBinding

suspend fun MessageAdapter.meetingCardSwitchStatus1(
    adapter: MessageAdapter,
    binding: ViewBinding
) {
    adapter.invokeSwitchCardStatus(binding, 1)
}
