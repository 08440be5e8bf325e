package com.brireno.talku.data.model;

import android.content.Context;

import com.brireno.talku.data.model.impl.TRTCMeetingImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

/**
 * The video meeting room: one room per meeting (its roomId), created by the first member and
 * entered by the other. Callbacks get code 0 on success.
 */
public abstract class TRTCMeeting {

    public interface ActionCallback {
        void onCallback(int code, String msg);
    }

    public static TRTCMeeting sharedInstance(Context context) {
        return TRTCMeetingImpl.sharedInstance(context);
    }

    public abstract void setDelegate(TRTCMeetingDelegate delegate);

    /** Fails (code != 0) when the room already exists; the caller then enters it. */
    public abstract void createMeeting(String roomId, ActionCallback callback);

    public abstract void enterMeeting(String roomId, ActionCallback callback);

    public abstract void leaveMeeting(ActionCallback callback);

    public abstract void setSelfProfile(String userName, String avatarURL, ActionCallback callback);

    public abstract void startCameraPreview(boolean isFront, TXCloudVideoView view);

    public abstract void stopCameraPreview();

    public abstract void startMicrophone();

    public abstract void stopMicrophone();

    public abstract void setSpeaker(boolean useSpeaker);

    public abstract void enableAudioEvaluation(boolean enable);

    public abstract void startRemoteView(String userId, TXCloudVideoView view, ActionCallback callback);

    public abstract void stopRemoteView(String userId, ActionCallback callback);

    public abstract void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param);

    public abstract void setVideoFps(int fps);

    public abstract void setVideoBitrate(int bitrate);
}
