/*
 * A CoordinatorLayout that notifies a registered listener on each touch-intercept check, while
 * leaving the interception decision to the parent class.
 */
package com.brireno.talku.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout

class CustomCoordinatorLayout : CoordinatorLayout {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :  super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) :  super(context, attrs)
    constructor(context: Context) :  super(context)

    private var listener: OnInterceptTouchListener? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Fires before the parent decides, and has no effect on the returned value.
        listener?.onInterceptTouch()
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Passing null stops the notifications.
     */
    fun setOnInterceptTouchListener(l: OnInterceptTouchListener?) {
        listener = l
    }

    interface OnInterceptTouchListener {
        fun onInterceptTouch()
    }
}
