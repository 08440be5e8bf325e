/*
 * Draws a speech-bubble shape: a rectangle over the top two thirds of the bounds with a triangular
 * tail in the bottom third, on the left when type is 0 and on the right for any other type. Each
 * draw builds a fresh Path and fills it with the background colour. It then strokes the same path
 * with the border colour. Both passes carry a shadow tinted with the background colour, and the
 * shadow is cleared afterwards.
 */
package com.brireno.talku.ui.widget.meeting

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.brireno.talku.common.dpToPx

class BubbleDrawable(
    private val type: Int,
    private var backgroundColor: Int,
    private var strokeColor: Int,
    private var strokeWidth: Int = dpToPx(1)
) : Drawable() {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        val bounds = this.bounds
        // The path is rebuilt on every draw so it follows the current bounds. Points are measured
        // from 0 and from the bounds' width, height, right and bottom, so the shape is laid out
        // from the canvas origin.
        val path = Path()
        path.moveTo(0f, 0f)
        // type 0 draws the tail at the bottom left, any other type at the bottom right
        if (type == 0) {
            path.lineTo(0f, bounds.height() * 2 / 3f)
            // With 100x60 bounds the left edge ends at (0,40). This step reaches the tail tip
            // (10,60), the next line returns to (10,40), and the body then runs on to (100,40).
            path.rLineTo(bounds.width() / 10f, bounds.height() / 3f)
            path.lineTo(bounds.width() / 10f, bounds.bottom - bounds.height() / 3f)
            path.lineTo(bounds.right.toFloat(), bounds.height() * 2 / 3f)
            path.lineTo(bounds.right.toFloat(), 0f)
            path.close()
            paint.setShadowLayer(
                dpToPx(5).toFloat(),
                dpToPx(7).toFloat(),
                dpToPx(7).toFloat(),
                backgroundColor
            )
        } else {
            path.lineTo(0f, bounds.height() * 2 / 3f)
            path.lineTo(bounds.width() * 9 / 10f, bounds.height() * 2 / 3f)
            path.lineTo(bounds.width() * 9 / 10f, bounds.bottom.toFloat())
            // With 100x60 bounds this goes from the tip (90,60) up to the body corner (100,40), so
            // the tail hangs under the right side.
            path.rLineTo(bounds.width() / 10f, -bounds.height() / 3f)
            path.lineTo(bounds.right.toFloat(), 0f)
            path.close()
            // The horizontal shadow offset is the type 0 offset negated, moving the shadow 7dp
            // left instead of right, while it still drops 7dp down.
            paint.setShadowLayer(
                dpToPx(5).toFloat(),
                -dpToPx(7).toFloat(),
                dpToPx(7).toFloat(),
                backgroundColor
            )
        }
        //Fill inside
        paint.style = Paint.Style.FILL
        paint.color = backgroundColor
        canvas.drawPath(path, paint)
        //Border
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()
        paint.color = strokeColor
        canvas.drawPath(path, paint)
        //Remove shadow
        paint.setShadowLayer(0f, 0f, 0f, backgroundColor)
    }

    /**
     * Alpha and colour filters are ignored, so only the constructor colours and width affect
     * drawing.
     */
    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    @SuppressLint("WrongConstant")
    override fun getOpacity(): Int = PixelFormat.UNKNOWN
}
