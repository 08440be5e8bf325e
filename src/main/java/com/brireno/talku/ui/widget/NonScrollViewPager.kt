/*
 * A ViewPager whose swipe handling can be switched off with setNonScroll; otherwise touch handling
 * falls through to ViewPager.
 */
package com.brireno.talku.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonScrollViewPager : ViewPager {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var nonScroll: Boolean = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning false here and in onTouchEvent leaves the gesture unclaimed, so the pager
        // never starts a drag while the flag is set.
        return if (nonScroll) false else super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (nonScroll) false else super.onTouchEvent(event)
    }

    fun setNonScroll(noScroll: Boolean) {
        this.nonScroll = noScroll
    }
}
