package com.brireno.talku.ui.im.adapter

import androidx.viewbinding.ViewBinding

// The card shows flag 2 whether or not the request succeeded
suspend fun confirmMeetingCardAltFailure(adapter: MessageAdapter, binding: ViewBinding){
    // Runs on Main because confirmMeetingCardAlt wraps it in withContext.
    adapter.switchCardStatus(binding, 2)
}
