// Stand-in for Tencent TRTC's TRTCCloud (the real SDK needs native libraries and Tencent's servers):
// entering and leaving a room and the callbacks that follow, on the main thread. The rooms are kept for
// the whole process, so the instances of two applications (two users) in one room are told of each other
// (entering with audio and video, leaving). No audio or video: the camera, microphone, audio route, remote
// view and encoder calls are accepted and do nothing.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class TRTCCloud {
    private static final Map<Context, TRTCCloud> instances = new WeakHashMap<>();
    /** The rooms of this process: room id to the instances in it. */
    private static final Map<String, List<TRTCCloud>> rooms = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private boolean inRoom;
    private String roomId;
    private String userId;

    /** One instance per application (a new test run brings a new one). */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        Context app = context.getApplicationContext();
        TRTCCloud cloud = instances.get(app);
        if (cloud == null) {
            cloud = new TRTCCloud();
            instances.put(app, cloud);
        }
        return cloud;
    }

    private TRTCCloud() {
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /**
     * onEnterRoom then reports the time taken, in ms (always positive: the room is entered); this
     * instance and those already in the room then hear of each other.
     */
    public void enterRoom(final TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        exitRoom();
        inRoom = true;
        roomId = params.strRoomId;
        userId = params.userId;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
                }
            }
        });
        List<TRTCCloud> others;
        synchronized (rooms) {
            List<TRTCCloud> members = rooms.computeIfAbsent(roomId, id -> new ArrayList<>());
            others = new ArrayList<>(members);
            members.add(this);
        }
        for (TRTCCloud other : others) {
            other.remoteEntered(userId);
            remoteEntered(other.userId);
        }
    }

    /** onExitRoom(0) follows when a room was entered (0: left by the user's own call); the others in it hear that this user left. */
    public void exitRoom() {
        if (!inRoom) {
            return;
        }
        inRoom = false;
        List<TRTCCloud> others;
        synchronized (rooms) {
            List<TRTCCloud> members = rooms.get(roomId);
            members.remove(this);
            if (members.isEmpty()) {
                rooms.remove(roomId);
            }
            others = new ArrayList<>(members);
        }
        for (TRTCCloud other : others) {
            other.remoteLeft(userId);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExitRoom(0);
                }
            }
        });
    }

    /** Another user entered this instance's room, their camera and microphone on. */
    private void remoteEntered(final String remoteUserId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRemoteUserEnterRoom(remoteUserId);
                    listener.onUserVideoAvailable(remoteUserId, true);
                    listener.onUserAudioAvailable(remoteUserId, true);
                }
            }
        });
    }

    /** Another user left this instance's room by their own call (reason 0). */
    private void remoteLeft(final String remoteUserId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRemoteUserLeaveRoom(remoteUserId, 0);
                }
            }
        });
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void startLocalAudio() {
    }

    public void stopLocalAudio() {
    }

    public void setAudioRoute(int route) {
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }
}
