package com.brireno.talku.data.model;

import com.tencent.trtc.TRTCCloudDef;

import java.util.List;

/**
 * Events of the meeting room, set with {@link TRTCMeeting#setDelegate}. Java, so that the screens
 * may override with nullable or non-null parameters.
 */
public interface TRTCMeetingDelegate {
    void onError(int code, String message);

    void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, List<TRTCCloudDef.TRTCQuality> remoteQuality);

    void onUserEnterRoom(String userId);

    void onUserLeaveRoom(String userId);

    void onUserVideoAvailable(String userId, boolean available);

    void onUserAudioAvailable(String userId, boolean available);

    void onUserVolumeUpdate(String userId, int volume);

    void onRoomDestroy(String roomId);

    void onRecvRoomTextMsg(String message, TRTCMeetingDef.UserInfo userInfo);

    void onRecvRoomCustomMsg(String cmd, String message, TRTCMeetingDef.UserInfo userInfo);

    void onScreenCaptureStarted();

    void onScreenCapturePaused();

    void onScreenCaptureResumed();

    void onScreenCaptureStopped(int reason);
}
