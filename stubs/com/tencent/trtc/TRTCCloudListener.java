// Stand-in for Tencent TRTC's TRTCCloudListener: the room callbacks that the TRTCCloud stand-in sends.
package com.tencent.trtc;

public abstract class TRTCCloudListener {
    /** result > 0: the room was entered, in that many ms; result < 0: an error code. */
    public void onEnterRoom(long result) {
    }

    /** reason 0: left by exitRoom(). */
    public void onExitRoom(int reason) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    /** reason 0: the other user left by exitRoom(). */
    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }
}
