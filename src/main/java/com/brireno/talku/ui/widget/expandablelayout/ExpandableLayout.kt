/*
 * Holds its content in a FrameLayout whose measured height is scaled by expansion, a fraction from
 * 0 to 1. setExpanded either jumps to 0 or 1 or runs a ValueAnimator between them. Every value
 * passes through setExpansion, which derives the state, hides the view at 0, tells the listener
 * and requests layout. At most one animator runs: animateTo and the jump path cancel the current
 * one first, and the end listener clears the field.
 */
package com.brireno.talku.ui.widget.expandablelayout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import kotlin.math.roundToInt

/**
 * A layout that shows its content fully when expanded and hides it when collapsed, animating its
 * height between the two. The listener hears the expansion fraction (0 collapsed, 1 expanded) and
 * the state on every step.
 */
class ExpandableLayout : FrameLayout {

    interface ExpansionCallback {
        fun onExpansionUpdate(expansionFraction: Float, state: Int)
    }

    companion object {
        const val COLLAPSED = 0
        const val COLLAPSING = 1
        const val EXPANDING = 2
        const val EXPANDED = 3
        private const val DURATION = 300L
    }

    /**
     * Starts at 1 with state EXPANDED, so a new layout shows its content until told otherwise.
     */
    private var expansion = 1f
    private var state = EXPANDED
    private var animator: ValueAnimator? = null
    private var listener: ExpansionCallback? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    val isExpanded: Boolean
        get() = state == EXPANDING || state == EXPANDED

    fun setOnExpansionUpdateListener(listener: ExpansionCallback?) {
        this.listener = listener
    }

    fun setExpanded(expand: Boolean, animate: Boolean = false) {
        // If already in the asked state with no animation running, it only re-applies 0 or 1,
        // which still notifies the listener. A running animator skips this branch, so a reversal
        // or a finish is handled below.
        if (expand == isExpanded && animator == null) {
            setExpansion(if (expand) 1f else 0f)
            return
        }
        val target = if (expand) 1f else 0f
        if (animate) animateTo(target) else {
            animator?.cancel()
            setExpansion(target)
        }
    }

    fun expand(animate: Boolean) = setExpanded(true, animate)

    fun collapse(animate: Boolean) = setExpanded(false, animate)

    fun toggle(animate: Boolean) = setExpanded(!isExpanded, animate)

    private fun animateTo(target: Float) {
        animator?.cancel()
        // Starts from the current expansion, so a reversal mid-way continues from there. The full
        // 300 ms applies whatever the distance.
        animator = ValueAnimator.ofFloat(expansion, target).apply {
            duration = DURATION
            interpolator = FastOutSlowInInterpolator()
            addUpdateListener { setExpansion(it.animatedValue as Float, target) }
            addListener(object : AnimatorListenerAdapter() {
                // Each animator has its own flag. A cancelled animator still gets onAnimationEnd
                // and must not snap to its old target.
                private var canceled = false
                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!canceled) setExpansion(target)
                    // Also runs on cancel, before animateTo assigns the next animator, so the
                    // field ends up holding the new one.
                    animator = null
                }
            })
            start()
        }
    }

    private fun setExpansion(value: Float, target: Float = value) {
        expansion = value
        // For example, 0.4 moving toward 1 gives EXPANDING and 0.4 moving toward 0 gives
        // COLLAPSING. Exact 0 and 1 take precedence over the direction.
        state = when {
            value == 0f -> COLLAPSED
            value == 1f -> EXPANDED
            target > value -> EXPANDING
            else -> COLLAPSING
        }
        // GONE at 0 takes the view out of layout and out of touch handling.
        visibility = if (state == COLLAPSED) GONE else VISIBLE
        listener?.onExpansionUpdate(value, state)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For example, content measuring 200 px at expansion 0.25 gets 50 px, while the width is
        // kept.
        setMeasuredDimension(measuredWidth, (measuredHeight * expansion).roundToInt())
    }
}
