/*
 * Shows notices from a queue in a single reused child view, with an adapter supplying binding,
 * animations and the rule for which notices are the same. show() copies the bean through the
 * adapter, then updates the shown notice, replaces or appends a queued one, or displays it at once
 * when nothing is shown. Each displayed notice posts endRunnable after its duration; endCurrent
 * plays the out animation and, once it ends, displays the next queued notice. pause() and resume()
 * carry the time left in remaining, and release() drops the queue, the shown notice and the view.
 */
package com.brireno.talku.ui.widget.notice

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.FrameLayout
import android.widget.TextView
import com.brireno.talku.R
import com.brireno.talku.common.dpToPx
import com.brireno.talku.ui.widget.notice.bean.NoticeBean

/**
 * A banner that shows queued notices one at a time, each for its bean's duration. A notice that
 * the adapter calls the same as the shown one updates it in place and restarts its time.
 */
class NoticeLayout : FrameLayout {

    interface NoticeAdapter<T : NoticeBean> {
        fun bindView(view: View, bean: T): View
        fun updateView(view: View, o: T, t: T): View
        fun startInAnimation(view: View)
        fun getOutAnimation(): AnimationSet
        fun onNoticeEnd(bean: T)
        fun onNoticeStart(bean: T)
        fun copy(bean: T): T?
        fun isSameNotice(o: T, t: T): Boolean
    }

    /**
     * Held with its type parameter erased by the unchecked cast in setNoticeAdapter, so any
     * NoticeBean passed to show() reaches it.
     */
    private var adapter: NoticeAdapter<NoticeBean>? = null
    private val queue = ArrayDeque<NoticeBean>()
    private var current: NoticeBean? = null
    private var itemView: View? = null
    /**
     * Uptime in ms at which the shown notice is due to end; pause() measures the time left against
     * it.
     */
    private var endAt = 0L
    /**
     * Time left of a paused notice in ms, or -1 while not paused; pause and resume use the sign to
     * tell the two states apart.
     */
    private var remaining = -1L
    private val endRunnable = Runnable { endCurrent() }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    @Suppress("UNCHECKED_CAST")
    fun <T : NoticeBean> setNoticeAdapter(adapter: NoticeAdapter<T>) {
        this.adapter = adapter as NoticeAdapter<NoticeBean>
    }

    fun show(bean: NoticeBean) {
        val adapter = adapter ?: return
        // When the adapter's copy returns null, the caller's own bean is used.
        val copy = adapter.copy(bean) ?: bean
        val shown = current
        when {
            shown != null && adapter.isSameNotice(shown, copy) -> {
                // itemView is set here, because current only becomes non-null through display,
                // which creates the view first, and release clears both together.
                adapter.updateView(itemView!!, copy, shown)
                current = copy
                // The updated notice gets its full duration again, replacing the pending end of
                // the old one.
                schedule(copy.duration)
            }
            shown != null -> {
                // A queued notice that is the same as the new one is replaced where it stands and
                // keeps its place, e.g. queue [A, B] and a new B2 give [A, B2]; others go to the
                // back.
                val index = queue.indexOfFirst { adapter.isSameNotice(it, copy) }
                if (index >= 0) queue[index] = copy else queue.addLast(copy)
            }
            else -> display(copy)
        }
    }

    fun pause() {
        if (current != null && remaining < 0) {
            removeCallbacks(endRunnable)
            // The time left is clamped at zero, so a notice already overdue ends as soon as it
            // resumes.
            remaining = (endAt - SystemClock.uptimeMillis()).coerceAtLeast(0)
        }
    }

    fun resume() {
        // Acts only after a pause; schedule then resets remaining to -1, so a second resume does
        // nothing.
        if (current != null && remaining >= 0) {
            schedule(remaining)
        }
    }

    fun release() {
        removeCallbacks(endRunnable)
        queue.clear()
        current = null
        itemView?.clearAnimation()
        removeAllViews()
        itemView = null
    }

    private fun display(bean: NoticeBean) {
        val adapter = adapter ?: return
        current = bean
        // The view is created once and reused for each later notice.
        val view = itemView ?: createItemView().also {
            itemView = it
            addView(it)
        }
        adapter.bindView(view, bean)
        view.visibility = View.VISIBLE
        adapter.startInAnimation(view)
        adapter.onNoticeStart(bean)
        schedule(bean.duration)
    }

    private fun schedule(duration: Long) {
        removeCallbacks(endRunnable)
        // Scheduling always ends a pause, whether it comes from resume, display or an update.
        remaining = -1
        endAt = SystemClock.uptimeMillis() + duration
        postDelayed(endRunnable, duration)
    }

    private fun endCurrent() {
        val adapter = adapter ?: return
        val bean = current ?: return
        val view = itemView ?: return
        val out = adapter.getOutAnimation()
        out.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
                current = null
                adapter.onNoticeEnd(bean)
                // The next notice is taken only after the out animation ends, so one notice at a
                // time is on screen.
                queue.removeFirstOrNull()?.let { display(it) }
            }
        })
        view.startAnimation(out)
    }

    private fun createItemView(): View = TextView(context).apply {
        id = R.id.tv_content
        setTextColor(Color.WHITE)
        textSize = 14f
        gravity = Gravity.CENTER
        setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8))
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#CC2F313A"))
            cornerRadius = dpToPx(18).toFloat()
        }
        // Sized to its text and centred along the top of the banner.
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.CENTER_HORIZONTAL or Gravity.TOP)
    }
}
