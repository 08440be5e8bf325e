/*
 * Draws a horizontal row of step icons from mStepperEntities, joined by lines, with earlier parts
 * at full alpha and later parts faded to alpha 76. Assigning mStepperEntities sets mSteps and
 * sizes the startX/endX segment arrays, so it must happen before the view draws. Each onDraw
 * recomputes icon positions and segment ends from the measured size, then paints icons and lines
 * with one shared Paint whose alpha is reset for each item. moveToStep either jumps or, for a
 * one-step move, runs a ValueAnimator whose fraction advances the changing segment, and
 * currentStep is committed only when the animation ends.
 */
package com.brireno.talku.ui.widget.stepper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import com.brireno.talku.R
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.utils.Logger

@SuppressLint("CustomViewStyleable")
class StepperView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): View(context, attrs, defStyleAttr) {


    private val defaultSteps: Int = 4
    private val defaultLineGap = TimeUtils.dpToPx(4)
    private val defaultStrokeWidth = TimeUtils.dpToPx(1)
    private val defaultIconSize = TimeUtils.dpToPx(20)
    private val defaultColor = 0x5960FF

    private var measuredWidth: Int = 0
    private var measuredHeight: Int = 0
    private val lineGap: Int
    private val strokeWidth: Int
    private val iconSize: Int

    private val color: Int
    private var separateWidth: Int = 0
    private val paint: Paint

    var currentStep = 0
    var mSteps:Int = 0

    private var previousStep: Int = 0
    private var startX: IntArray? = null
    private var endX: IntArray? = null
    // The setter keeps mSteps equal to the list size and allocates one segment slot per gap
    // between icons; for example, 4 entities give 3 slots.
    var mStepperEntities: List<StepperEntity> = ArrayList()
    get() = field
    set(value) {
        this.mSteps = value.size
        this.startX = IntArray(value.size - 1)
        this.endX = IntArray(value.size - 1)
        field = value
        invalidate()
    }

    // 0 while a step animation runs, 1 otherwise; onDraw and drawStepIcon use animationFraction
    // and previousStep only when this is 0.
    private var animationState = 1
    private var animationFraction:Float = 0.0f

    private var animationDuration: Long = 500

    // Never changed here, so drawStepIcon treats a step as future whenever step >= currentStep.
    private var reversed: Boolean = false
    private val points = ArrayList<Point>()
    private var animator: ValueAnimator? = null




    init {
        // Attribute values override the dp defaults, and the TypedArray is recycled once it has
        // been read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.Stepper)
        this.mSteps = array.getInt(R.styleable.Stepper_steps, defaultSteps)
        this.lineGap = array.getDimensionPixelOffset(R.styleable.Stepper_line_gap, defaultLineGap)
        this.strokeWidth = array.getDimensionPixelOffset(R.styleable.Stepper_strokeWidth, defaultStrokeWidth)
        this.iconSize = array.getDimensionPixelOffset(R.styleable.Stepper_iconSize, defaultIconSize)
        this.color = array.getColor(R.styleable.Stepper_color, defaultColor)
        array.recycle()
        this.paint = Paint(Paint.ANTI_ALIAS_FLAG)
        this.paint.style = Paint.Style.FILL
        this.paint.color = this.color
    }


    // Ignores steps outside 0 until mSteps. Moves of more than one step, such as from 1 to 3, are
    // applied at once without animation.
    fun moveToStep(step: Int, animated: Boolean) {
        if (step < 0 || step >= this.mSteps) {
            return
        }
        if (animated) {
            if (Math.abs(step - currentStep) > 1) {
                // Ending a running animation fires its end listener, which commits that target as
                // currentStep before the new move is compared against it.
                cancelAnimation()
                currentStep = step
                invalidate()
            } else {
                cancelAnimation()
                // previousStep holds the target while currentStep keeps the old step until
                // onAnimationEnd; onDraw compares the two to tell a forward move from a backward
                // one.
                this@StepperView.previousStep = step
                animationState = 0
                animateToStep(step)
                invalidate()
            }
        } else {
            currentStep = step
            invalidate()
        }
    }

    // Stops a running animator so it no longer invalidates the view after detach.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (this.animator != null && this.animator!!.isRunning) {
            this.animator!!.cancel()
        }
    }




     override fun onDraw(canvas: Canvas) {
         super.onDraw(canvas)
         if (mSteps == 0) {
            return
        }
         this.computePoints()
         for (i in 0 until mSteps) {
             this@StepperView.drawStepIcon(canvas, i, points[i].x.toFloat(), points[i].y.toFloat())
         }

         // Segment i joins icon i and icon i+1, and there are mSteps - 1 of them.
         for (i in 0 until startX!!.size) {
             // Forward move: segment step-1 fills from the left. With startX 40, endX 100 and
             // fraction 0.5, animatedX is 70, so 40 to 70 is drawn solid and 70 to 100 faded.
             if (animationState == 0 && i == this@StepperView.previousStep - 1 && previousStep > currentStep) {
                 val animatedX = (startX!![i].toFloat() + animationFraction * (endX!![i] - startX!![i])).toInt()

                 Logger.instance.logInfo("talku_app_path", "前一步 animatedX is " + animatedX + " & mSeparateWidth is " + separateWidth)
                 // The y passed is the icon's vertical center, since points hold the top-left
                 // corners of the icons.
                 drawLine(canvas, startX!![i], animatedX, points[i].y + iconSize / 2, true)
                 drawLine(canvas, animatedX, endX!![i], points[i].y + iconSize / 2, false)
             } else if (animationState == 0 && i == previousStep && previousStep < currentStep) {
                 // Backward move: the segment at the target index empties from the right, with
                 // animatedX running from endX back to startX as the fraction grows.
                 val animatedX = (endX!![i].toFloat() - animationFraction * (endX!![i] - startX!![i])).toInt()

                 Logger.instance.logInfo("talku_app_path", "当前步 animatedX is " + animatedX + " & mSeparateWidth is " + separateWidth)
                 drawLine(canvas, startX!![i], animatedX, points[i].y + iconSize / 2, true)
                 drawLine(canvas, animatedX, endX!![i], points[i].y + iconSize / 2, false)
             } else {
                 if (i < currentStep) {
                     drawLine(canvas, startX!![i], endX!![i], points[i].y + iconSize / 2, true)
                 } else {
                     drawLine(canvas, startX!![i], endX!![i], points[i].y + iconSize / 2, false)
                 }
             }
         }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val desiredWidth = suggestedMinimumWidth + paddingLeft + paddingRight
        val desiredHeight = suggestedMinimumHeight + paddingTop + paddingBottom

        measuredWidth = measureDimension(desiredWidth, widthMeasureSpec)
        measuredHeight = measureDimension(desiredHeight, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    // EXACTLY takes the spec size, AT_MOST caps the desired size (spec 500 and desired 40 give
    // 40), and UNSPECIFIED returns the desired size.
    private fun measureDimension(desiredSize: Int, measureSpec: Int): Int {
        val specMode = View.MeasureSpec.getMode(measureSpec)
        var specSize = View.MeasureSpec.getSize(measureSpec)

        val result: Int
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = Math.min(desiredSize, specSize)
        } else {
            result = desiredSize
        }
        if (result < desiredSize) {
            Logger.instance.logDebug("talku_","The view is too small, the content might get cut")
        }
        return result
    }

    private fun animateToStep(step: Int) {
        cancelAnimation()
        animator = createAnimator(step)
        if (animator == null) {
            return
        }
        // Only the animated fraction is read; the animator's int values play no part in drawing.
        animator?.addUpdateListener {
            animationFraction = it.animatedFraction
            invalidate()
        }
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                this@StepperView.animationState = 1
                this@StepperView.currentStep = step
                invalidate()
            }
        })
        animator?.duration = this.animationDuration
        animator?.start()
    }

    private fun computePoints() {
        // Example: width 300, iconSize 20 and 4 steps give separateWidth 280 / 3 = 93 and icon x
        // positions 10, 93, 186 and 270 (300 - 30), with each icon top at (height - 20) / 2.
        separateWidth = if (mSteps > 1) (measuredWidth - iconSize) / (mSteps - 1) else 0

        points.clear()
        if (mSteps > 0) {
            for (i in 0 until mSteps) {
                if (i == 0) {
                    points.add(i,Point(iconSize / 2, (measuredHeight - iconSize) / 2))
                } else if (i == mSteps - 1) {
                    points.add(i,Point(measuredWidth - iconSize * 3 / 2, (measuredHeight - iconSize) / 2))
                } else {
                    points.add(i,Point(i * separateWidth, (measuredHeight - iconSize) / 2))
                }
            }
        }
        // Runs for i from 0 to mSteps - 2, so not at all for a single step. With the example above
        // and lineGap 4, the first segment spans 34 to 89.
        for (i in 0..mSteps - 1 - 1) {
            startX?.set(i, points[i].x + iconSize + lineGap)
            endX?.set(i, points[i + 1].x - lineGap)
        }
    }

    // verticalX is the y of a horizontal line; completed segments use alpha 255 and all others 76.
    private fun drawLine(canvas: Canvas?, fromX: Int, toX: Int, verticalX: Int, completed: Boolean) {
        paint.strokeWidth = strokeWidth.toFloat()

        if (completed) {
            paint.alpha = 255
            if (canvas != null) {
                canvas.drawLine(
                    fromX.toFloat(),
                    verticalX.toFloat(),
                    toX.toFloat(),
                    verticalX.toFloat(),
                    paint
                )
            }
        } else {
            paint.alpha = 76
            if (canvas != null) {
                canvas.drawLine(
                    fromX.toFloat(),
                    verticalX.toFloat(),
                    toX.toFloat(),
                    verticalX.toFloat(),
                    paint
                )
            }
        }
    }

    private fun drawStepIcon(canvas: Canvas, step: Int, x: Float, y: Float) {
        val completed = step == currentStep
        // completed marks only the current step, and future is true for it and for every later
        // step.
        val future = if (reversed) step > currentStep else step >= currentStep

        // The current step is faded only while a backward move runs (previousStep below
        // currentStep) and is otherwise at full alpha. Earlier steps are at full alpha and later
        // ones faded.
        if (completed && future) {
            if (animationState == 0 && previousStep < currentStep) {
                paint.alpha = 76
            } else {
                paint.alpha = 255
            }

            // The bitmap is decoded from the entity's resource id on every draw and drawn with its
            // top-left corner at (x, y).
            val icon = BitmapFactory.decodeResource(resources, this.mStepperEntities[step].icon)
            canvas.drawBitmap(icon, x, y, paint)

        } else if (!future) {
            if (animationState == 0 && step == previousStep && previousStep < currentStep) {
                paint.alpha = 255
            } else {
                paint.alpha = 255
            }

            val icon = BitmapFactory.decodeResource(resources, this.mStepperEntities[step].icon)
            canvas.drawBitmap(icon, x, y, paint)

        } else {
            paint.alpha = 76
            val icon = BitmapFactory.decodeResource(resources, this.mStepperEntities[step].icon)
            canvas.drawBitmap(icon, x, y, paint)
        }

    }

    // end() jumps to the final value and fires onAnimationEnd, so the pending target becomes
    // currentStep at once.
    private fun cancelAnimation() {
        if (animator != null && animator!!.isRunning) {
            animator!!.end()
        }
    }

    // A forward move animates across segment step - 1 and a backward move across segment step. The
    // same step yields null, and animateToStep then returns without starting anything.
    private fun createAnimator(step: Int): ValueAnimator? {
        if (step > currentStep) {
            return ValueAnimator.ofInt(startX!![step - 1], endX!![step - 1])
        } else if (step < currentStep) {
            return ValueAnimator.ofInt(endX!![step], startX!![step])
        }
        return null
    }
}
