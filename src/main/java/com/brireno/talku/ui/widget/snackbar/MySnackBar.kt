/*
 * make() finds the FrameLayout to host the bar and styles a new SnackBarLayout with the text and
 * the Prompt's colour. show(), dismiss() and isShown() only talk to SnackBarManager, passing this
 * bar's SnackBarCallbackRelay; the view itself is added and removed in showView and hideView,
 * which run when messages reach the main-thread handler. showView asks the manager to resume the
 * timeout once the bar is added, and hideView calls onDismissed once the bar has gone.
 */
package com.brireno.talku.ui.widget.snackbar

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.brireno.talku.R
import com.brireno.talku.common.dpToPx

/**
 * A message bar that slides in at the top of the screen, coloured by its Prompt. SnackBarManager
 * decides when it shows and goes (one at a time, with its duration); the decisions come back on
 * [handler] through SnackBarCallbackRelay.
 */
class MySnackBar private constructor(
    private val parent: ViewGroup,
    private val layout: SnackBarLayout,
    private val duration: Int
) {

    /** The bar's own view. */
    class SnackBarLayout : LinearLayout {
        val textView: TextView

        constructor(context: Context) : this(context, null)

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12))
            textView = TextView(context).apply {
                setTextColor(Color.WHITE)
                textSize = 14f
            }
            addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    companion object {
        /** what 0 shows the MySnackBar in obj; what 1 dismisses it, with the event in arg1. */
        var handler: Handler? = Handler(Looper.getMainLooper()) { message ->
            when (message.what) {
                // obj must hold the MySnackBar to act on, since it is cast directly.
                0 -> {
                    (message.obj as MySnackBar).showView()
                    true
                }
                1 -> {
                    (message.obj as MySnackBar).hideView(message.arg1)
                    true
                }
                else -> false
            }
        }

        /**
         * Makes a bar showing text over the window that holds view. Duration as SnackBarManager
         * takes it: -2 until dismissed, -1 short, a positive value in ms.
         */
        fun make(view: View, text: CharSequence, duration: Int, prompt: Prompt): MySnackBar {
            val parent = findContainer(view)
            val layout = SnackBarLayout(view.context)
            layout.textView.text = text
            // backgroundColor is a colour resource id, resolved against the view's context.
            layout.setBackgroundColor(ContextCompat.getColor(view.context, prompt.backgroundColor))
            return MySnackBar(parent, layout, duration)
        }

        private fun findContainer(view: View): ViewGroup {
            var current: View? = view
            var fallback: ViewGroup? = null
            // Walks up from view: the first FrameLayout with the content id wins; otherwise the
            // FrameLayout highest up the tree is used, and with none at all the root view is cast
            // to ViewGroup.
            while (current != null) {
                if (current is FrameLayout) {
                    if (current.id == android.R.id.content) return current
                    fallback = current
                }
                // The walk stops once a parent is not a View.
                current = current.parent as? View
            }
            return fallback ?: (view.rootView as ViewGroup)
        }
    }

    /**
     * The same relay object goes into every manager call for this bar.
     */
    private val callback = SnackBarCallbackRelay(this)

    fun show() {
        SnackBarManager.getInstance()!!.show2(duration, callback)
    }

    fun dismiss() {
        // event 3: dismissed by the caller
        SnackBarManager.getInstance()!!.dismissCallback(callback, 3)
    }

    fun isShown(): Boolean = SnackBarManager.getInstance()!!.isShowing(callback)

    private fun showView() {
        // The layout is added only once, so showing again replays just the enter animation.
        if (layout.parent == null) {
            parent.addView(layout, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP
            ))
        }
        layout.startAnimation(AnimationUtils.loadAnimation(layout.context, R.anim.snackbar_top_in))
        // The timeout resumes only after the bar is attached and its enter animation has started.
        SnackBarManager.getInstance()!!.resumeTimeout(callback)
    }

    private fun hideView(event: Int) {
        // A bar that was never added has nothing to animate out, so the manager is told at once.
        if (layout.parent == null) {
            SnackBarManager.getInstance()!!.onDismissed(callback)
            return
        }
        val out = AnimationUtils.loadAnimation(layout.context, R.anim.snackbar_top_out)
        out.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // The view is removed, and the manager told, only when the exit animation ends.
                parent.removeView(layout)
                SnackBarManager.getInstance()!!.onDismissed(callback)
            }
        })
        layout.startAnimation(out)
    }
}
