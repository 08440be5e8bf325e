// Stand-in for Tencent TRTC's TRTCCloud (the real SDK needs native libraries and Tencent's servers):
// entering and leaving a room and the callbacks that follow, on the main thread; no audio or video:
// the camera, microphone, audio route, remote view and encoder calls are accepted and do nothing.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static TRTCCloud instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private boolean inRoom;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        // Without a context, the instance there is (if any).
        if (context == null) {
            return instance;
        }
        // One instance per application (a new test run brings a new one).
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TRTCCloud(context.getApplicationContext());
        }
        return instance;
    }

    private TRTCCloud(Context context) {
        this.context = context;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /** onEnterRoom then reports the time taken, in ms (always positive: the room is entered). */
    public void enterRoom(final TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        inRoom = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
                }
            }
        });
    }

    /** onExitRoom(0) follows when a room was entered (0: left by the user's own call). */
    public void exitRoom() {
        if (!inRoom) {
            return;
        }
        inRoom = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExitRoom(0);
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
