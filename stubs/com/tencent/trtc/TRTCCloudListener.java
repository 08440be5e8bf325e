// Stand-in for Tencent TRTC's TRTCCloudListener: the room callbacks that the TRTCCloud stand-in sends.
package com.tencent.trtc;

public abstract class TRTCCloudListener {
    /** result > 0: the room was entered, in that many ms; result < 0: an error code. */
    public void onEnterRoom(long result) {
    }

    /** reason 0: left by exitRoom(). */
    public void onExitRoom(int reason) {
    }
}
