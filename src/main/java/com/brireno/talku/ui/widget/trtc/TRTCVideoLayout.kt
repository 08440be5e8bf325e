package com.brireno.talku.ui.widget.trtc

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.brireno.talku.common.dpToPx
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * One user's cell in the meeting: the video view that TRTC renders into, and the user's avatar,
 * shown in its place while the video is not available.
 */
class TRTCVideoLayout : FrameLayout {

    val videoView: TXCloudVideoView
    val headImg: ImageView
    var userId: String = ""

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        videoView = TXCloudVideoView(context)
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        headImg = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        addView(headImg, LayoutParams(dpToPx(64), dpToPx(64), Gravity.CENTER))
        setVideoAvailable(false)
    }

    fun setVideoAvailable(available: Boolean) {
        videoView.visibility = if (available) View.VISIBLE else View.GONE
        headImg.visibility = if (available) View.GONE else View.VISIBLE
    }
}
