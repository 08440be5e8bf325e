package com.brireno.talku.ui.widget.trtc

/**
 * Hears which user's video TRTCVideoLayoutManager has just made full screen.
 */
interface FullVideoListener {
    fun onFullVideo(userId: String)
}
