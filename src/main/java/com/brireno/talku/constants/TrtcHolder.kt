/*
 * Process-wide holder for a TRTCVideoLayoutManager, an enabled flag and a room key, kept as static
 * mutable state.
 */
package com.brireno.talku.constants

import android.annotation.SuppressLint
import com.brireno.talku.ui.widget.trtc.TRTCVideoLayoutManager

object TrtcHolder {
    @SuppressLint("StaticFieldLeak")
    var videoLayoutManager: TRTCVideoLayoutManager? = null

    var isEnabled = false
        set(enabled) {
            field = enabled
        }
    var roomKey = ""
}
