/*
 * Implements the meeting room on TRTCCloud and sends profile changes through the IM SDK. One
 * instance per application Context holds the state of the current entry: enterRoom stores the room
 * id, owner flag and pending callback, and the listener reads them back in onEnterRoom to answer
 * that callback once and to record created rooms. createMeeting refuses a room id still held in
 * mCreatedRooms, and leaveMeeting removes it when the owner leaves. Remote member events reach the
 * delegate only when one is set, while media and encoder calls go straight to the shared
 * TRTCCloud.
 */
package com.brireno.talku.data.model.impl;

import android.content.Context;

import com.brireno.talku.base.BasicDataManager;
import com.brireno.talku.data.model.TRTCMeeting;
import com.brireno.talku.data.model.TRTCMeetingDelegate;
import com.brireno.talku.data.model.bean.UserBean;
import com.brireno.talku.data.model.bean.UserSigBean;
import com.brireno.talku.utils.im.TIMManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.HashSet;
import java.util.Set;

/**
 * The meeting room on TRTCCloud (the room, audio and video) and IM (the member's profile).
 */
public class TRTCMeetingImpl extends TRTCMeeting {
    /** Code for a room id that was created already. */
    private static final int ERR_ROOM_EXISTS = 10025;

    /**
     * Replaced when a different application Context is passed, which drops the created-room set
     * and any pending callback.
     */
    private static TRTCMeetingImpl sInstance;

    /**
     * Always the application Context, so the singleton does not hold on to an activity.
     */
    private final Context mContext;
    /** Rooms this app created and whose creator has not left them yet. */
    private final Set<String> mCreatedRooms = new HashSet<>();
    /**
     * One object is reused, so each setter keeps the other value; e.g. setVideoFps(15) then
     * setVideoBitrate(900) sends both 15 fps and 900.
     */
    private final TRTCCloudDef.TRTCVideoEncParam mVideoEncParam = new TRTCCloudDef.TRTCVideoEncParam();
    private TRTCMeetingDelegate mDelegate;
    private String mRoomId;
    private boolean mIsOwner;
    /**
     * Answered by onEnterRoom and then cleared; a second enterRoom before the first answer
     * replaces it, and only the newer callback is answered.
     */
    private ActionCallback mEnterCallback;

    private final TRTCCloudListener mListener = new TRTCCloudListener() {
        @Override
        public void onEnterRoom(long result) {
            // TRTC reports success as a positive elapsed time and failure as a negative error
            // code; e.g. 320 counts as success, while -1 is passed on as code -1.
            if (result > 0) {
                if (mIsOwner) {
                    // Recorded only after a successful entry, so a failed create can be retried
                    // with the same id.
                    mCreatedRooms.add(mRoomId);
                }
                callback(mEnterCallback, 0, "enter room success");
            } else {
                callback(mEnterCallback, (int) result, "enter room fail");
                if (mDelegate != null) {
                    mDelegate.onError((int) result, "enter room fail");
                }
            }
            // Cleared so a later onEnterRoom without a new enterRoom does not answer an old
            // caller.
            mEnterCallback = null;
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            if (mDelegate != null) {
                mDelegate.onUserEnterRoom(userId);
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            if (mDelegate != null) {
                mDelegate.onUserLeaveRoom(userId);
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            if (mDelegate != null) {
                mDelegate.onUserVideoAvailable(userId, available);
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            if (mDelegate != null) {
                mDelegate.onUserAudioAvailable(userId, available);
            }
        }
    };

    public static synchronized TRTCMeeting sharedInstance(Context context) {
        // Compared by reference with the stored application Context; every Activity of the same
        // process yields the same application object and so the same instance.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new TRTCMeetingImpl(context.getApplicationContext());
        }
        return sInstance;
    }

    private TRTCMeetingImpl(Context context) {
        mContext = context;
    }

    /**
     * Looked up on each call rather than stored; TRTCCloud.sharedInstance hands back its own
     * shared object.
     */
    private TRTCCloud cloud() {
        return TRTCCloud.sharedInstance(mContext);
    }

    /**
     * Null callbacks are accepted by every method here and are simply skipped.
     */
    private static void callback(ActionCallback callback, int code, String msg) {
        if (callback != null) {
            callback.onCallback(code, msg);
        }
    }

    @Override
    public void setDelegate(TRTCMeetingDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public void createMeeting(String roomId, ActionCallback callback) {
        // Only rooms recorded in this process are caught here, before any cloud call; a room
        // created elsewhere passes through to the cloud.
        if (mCreatedRooms.contains(roomId)) {
            callback(callback, ERR_ROOM_EXISTS, "room " + roomId + " already exists");
            return;
        }
        enterRoom(roomId, true, callback);
    }

    @Override
    public void enterMeeting(String roomId, ActionCallback callback) {
        enterRoom(roomId, false, callback);
    }

    /**
     * Starts an asynchronous entry whose outcome arrives in mListener.onEnterRoom, which reads the
     * three fields set first.
     */
    private void enterRoom(String roomId, boolean owner, ActionCallback callback) {
        mRoomId = roomId;
        mIsOwner = owner;
        mEnterCallback = callback;
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        UserBean user = BasicDataManager.INSTANCE.getCurrentUser();
        // With no current user the id sent is null.
        params.userId = user == null ? null : user.getUidStr();
        // The cloud admits a user with the app id and signature that the IM login holds.
        UserSigBean sig = TIMManager.Companion.getOrCreate(mContext).getUserSig();
        params.sdkAppId = sig.getSdkAppId();
        params.userSig = sig.getUserSig();
        params.strRoomId = roomId;
        // The listener is set before enterRoom so the entry result reaches it.
        cloud().setListener(mListener);
        // Creator and member both enter with the video-call scene; only mIsOwner tells them apart.
        cloud().enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
    }

    @Override
    public void leaveMeeting(ActionCallback callback) {
        // The creator leaving closes the room.
        if (mIsOwner) {
            // Freeing the id here lets createMeeting accept the same room id again.
            mCreatedRooms.remove(mRoomId);
        }
        // The callback below reports success at once, without waiting for the cloud to confirm the
        // exit.
        cloud().exitRoom();
        mRoomId = null;
        callback(callback, 0, "leave room success");
    }

    @Override
    public void setSelfProfile(String userName, String avatarURL, final ActionCallback callback) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(userName);
        info.setFaceUrl(avatarURL);
        // IM answers asynchronously; both outcomes go to the same callback, with IM's own code and
        // text on failure.
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback(callback, 0, "set profile success");
            }

            @Override
            public void onError(int code, String desc) {
                callback(callback, code, desc);
            }
        });
    }

    @Override
    public void startCameraPreview(boolean isFront, TXCloudVideoView view) {
        cloud().startLocalPreview(isFront, view);
    }

    @Override
    public void stopCameraPreview() {
        cloud().stopLocalPreview();
    }

    @Override
    public void startMicrophone() {
        cloud().startLocalAudio();
    }

    @Override
    public void stopMicrophone() {
        cloud().stopLocalAudio();
    }

    @Override
    public void setSpeaker(boolean useSpeaker) {
        cloud().setAudioRoute(useSpeaker ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }

    @Override
    public void enableAudioEvaluation(boolean enable) {
        // 300 is the report interval in milliseconds; 0 turns the volume reports off.
        cloud().enableAudioVolumeEvaluation(enable ? 300 : 0);
    }

    @Override
    public void startRemoteView(String userId, TXCloudVideoView view, ActionCallback callback) {
        cloud().startRemoteView(userId, view);
        // Success is reported straight after the call, not on a cloud event.
        callback(callback, 0, "start remote view success");
    }

    @Override
    public void stopRemoteView(String userId, ActionCallback callback) {
        cloud().stopRemoteView(userId);
        callback(callback, 0, "stop remote view success");
    }

    @Override
    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
        cloud().setNetworkQosParam(param);
    }

    @Override
    public void setVideoFps(int fps) {
        mVideoEncParam.videoFps = fps;
        cloud().setVideoEncoderParam(mVideoEncParam);
    }

    @Override
    public void setVideoBitrate(int bitrate) {
        mVideoEncParam.videoBitrate = bitrate;
        cloud().setVideoEncoderParam(mVideoEncParam);
    }
}
