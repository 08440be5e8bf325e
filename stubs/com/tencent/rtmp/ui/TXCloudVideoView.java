// Stand-in for LiteAV's TXCloudVideoView: a FrameLayout that holds the video surface of a user.
// Nothing is rendered here (no media), so a surface is only present once one is added to it.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private GLSurfaceView glSurfaceView;
    private TextureView videoView;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    public TextureView getVideoView() {
        return videoView;
    }

    public void addVideoView(GLSurfaceView view) {
        glSurfaceView = view;
        addSurface(view);
    }

    public void addVideoView(TextureView view) {
        videoView = view;
        addSurface(view);
    }

    private void addSurface(View view) {
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
