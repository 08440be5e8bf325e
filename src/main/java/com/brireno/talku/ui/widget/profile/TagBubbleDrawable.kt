/*
 * Draws a tag-shaped speech bubble that scales with its bounds, filled with one color and outlined
 * with another. Shape type 0 gives a bubble with a small diagonal tip at the top-left and rounded
 * corners; any other value gives a box with a pointed tail at the bottom right. Alpha and color
 * filters are ignored.
 */
package com.brireno.talku.ui.widget.profile

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.brireno.talku.common.dpToPx

class TagBubbleDrawable(
    private val shapeType: Int,
    private var fillColor: Int,
    private var strokeColor: Int,
    private var strokeWidth: Int = dpToPx(1)
) : Drawable() {

    /**
     * One paint reused for both the fill and the stroke passes.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        // 设置位置bounds，其实bounds就是整个气泡的大小
        val bounds = bounds
        // The path starts at (0,0) and mixes width() with right, so it matches the bounds only
        // when they begin at the origin.
        val path = Path()
        path.moveTo(0f, 0f) // 从左边的45°尖角开始绘制
        // 这里分两种情况，左边的45°尖角气泡和右边的45°尖角气泡
        val s = bounds.width().toFloat() / 25
        if (shapeType == 0) {
            path.rLineTo(s, s) // 左上角尖角部分
            path.lineTo(bounds.right - s, s) // 上边
            path.arcTo(
                RectF(
                    bounds.width() - 2 * s, s,
                    bounds.right.toFloat(), 3 * s
                ), 270f, 90f
            ) // 右上角圆角
            path.lineTo(bounds.right.toFloat(), bounds.bottom - s) // 右边
            path.arcTo(
                RectF(
                    bounds.width() - 2 * s, bounds.bottom - 2 * s,
                    bounds.right.toFloat(), bounds.bottom.toFloat()
                ), 0f, 90f
            ) // 右下角圆角
            path.lineTo(s, bounds.bottom.toFloat()) // 下边
            path.arcTo(
                RectF(
                    0f, bounds.bottom - 2 * s,
                    2 * s, bounds.bottom.toFloat()
                ), 90f, 90f
            ) // 左下角圆角
            path.close() // 左边
        } else {
            // Other shapes: a box over the top two thirds with a tail below it; for 100×90 the box
            // ends at y 60 and the tail runs from x 90 down to y 90 and back up to (100, 60).
            path.lineTo(0f, 2f * bounds.height() / 3)
            path.lineTo(9f * bounds.width() / 10, 2f * bounds.height() / 3)
            path.lineTo(9f * bounds.width() / 10, bounds.bottom.toFloat())
            path.rLineTo(bounds.width().toFloat() / 10, -bounds.height().toFloat() / 3)
            path.lineTo(bounds.right.toFloat(), 0f)
            path.close()
        }
        paint.style = Paint.Style.FILL
        paint.color = fillColor
        canvas.drawPath(path, paint)
        // The stroke is drawn over the fill on the same path and is centered on it, so half its
        // width lies outside the filled area.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()
        paint.color = strokeColor
        canvas.drawPath(path, paint)
        paint.setShadowLayer(0f, 0f, 0f, fillColor)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @SuppressLint("WrongConstant")
    override fun getOpacity(): Int {
        // 0 is PixelFormat.UNKNOWN returned as a literal, hence the suppressed lint check.
        return 0
    }

}
