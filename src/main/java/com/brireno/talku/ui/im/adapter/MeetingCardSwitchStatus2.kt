package com.brireno.talku.ui.im.adapter

import androidx.viewbinding.ViewBinding

/**
 * Passes status 2 to invokeSwitchCardStatus; the receiver itself is not used.
 */
suspend fun MessageAdapter.meetingCardSwitchStatus2(
    adapter: MessageAdapter,
    binding: ViewBinding
) {
    adapter.invokeSwitchCardStatus(binding, 2)
}
