// Stand-in for Tencent TRTC's TRTCCloudDef: the constants and parameter classes the app uses,
// with TRTC's own values.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;

    public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;
    public static final int TRTC_AUDIO_ROUTE_EARPIECE = 1;

    public static final int TRTC_VIDEO_QOS_PREFERENCE_SMOOTH = 1;
    public static final int TRTC_VIDEO_QOS_PREFERENCE_CLEAR = 2;

    /** Quality grades rise as the network gets worse. */
    public static final int TRTC_QUALITY_Bad = 4;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public String strRoomId;
    }

    public static class TRTCNetworkQosParam {
        public int preference = TRTC_VIDEO_QOS_PREFERENCE_CLEAR;
    }

    public static class TRTCVideoEncParam {
        public int videoFps = 15;
        public int videoBitrate = 1600;
    }

    public static class TRTCQuality {
        public String userId;
        public int quality;
    }
}
