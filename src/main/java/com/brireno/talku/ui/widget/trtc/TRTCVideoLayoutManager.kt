package com.brireno.talku.ui.widget.trtc

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.brireno.talku.common.dpToPx

/**
 * Holds one TRTCVideoLayout per user in the room. The first cell fills the manager; the others are
 * small windows stacked at the top right. Tapping a small window makes that user full screen and
 * tells the FullVideoListener. While others are in the room, one's own video stays small.
 */
class TRTCVideoLayoutManager : FrameLayout {

    companion object {
        const val MAX_USERS = 4
    }

    private val layouts = mutableListOf<TRTCVideoLayout>()
    private var mySelfUserId: String = ""
    private var fullVideoListener: FullVideoListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setMySelfUserId(userId: String) {
        mySelfUserId = userId
    }

    fun setOnFullVideoListener(listener: FullVideoListener?) {
        fullVideoListener = listener
    }

    /** Returns the user's cell, making one if there is room; null when the room is full. */
    fun allocVideoLayout(userId: String): TRTCVideoLayout? {
        findVideoLayout(userId)?.let { return it }
        if (layouts.size >= MAX_USERS) return null
        val layout = TRTCVideoLayout(context).also { it.userId = userId }
        layout.setOnClickListener { makeFull(layout) }
        // A remote user who joins while one's own video is full screen takes the full screen.
        if (layouts.isNotEmpty() && layouts[0].userId == mySelfUserId && userId != mySelfUserId) {
            layouts.add(0, layout)
        } else {
            layouts.add(layout)
        }
        arrange()
        return layout
    }

    fun findVideoLayout(userId: String?): TRTCVideoLayout? = layouts.firstOrNull { it.userId == userId }

    /** The cell at index, 0 being the full-screen one. */
    fun findVideoLayoutAt(index: Int): TRTCVideoLayout? = layouts.getOrNull(index)

    fun recycleVideoLayout(userId: String?) {
        val layout = findVideoLayout(userId) ?: return
        layouts.remove(layout)
        removeView(layout)
        arrange()
    }

    private fun makeFull(layout: TRTCVideoLayout) {
        if (layouts.indexOf(layout) <= 0 || layout.userId == mySelfUserId) return
        layouts.remove(layout)
        layouts.add(0, layout)
        arrange()
        fullVideoListener?.onFullVideo(layout.userId)
    }

    private fun arrange() {
        removeAllViews()
        val smallWidth = dpToPx(100)
        val smallHeight = dpToPx(150)
        val margin = dpToPx(12)
        layouts.forEachIndexed { index, layout ->
            val params = if (index == 0) {
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            } else {
                LayoutParams(smallWidth, smallHeight, Gravity.TOP or Gravity.END).apply {
                    topMargin = margin + (index - 1) * (smallHeight + margin)
                    marginEnd = margin
                }
            }
            addView(layout, params)
        }
    }
}
