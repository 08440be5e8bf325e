/*
 * Draws a filled triangle into whatever bounds it is given, using one antialiased paint whose
 * alpha and colour filter callers can change.
 */
package com.brireno.talku.ui.widget.meeting

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * The white pointer of the guide bubble: a triangle filling its bounds, apex at the top centre.
 */
class GuideBackground : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val path = Path().apply {
            // The path is rebuilt on each draw from the current bounds, so bounds (0,0)-(20,10)
            // give apex (10,0) and base corners (20,10) and (0,10).
            moveTo(b.exactCenterX(), b.top.toFloat())
            lineTo(b.right.toFloat(), b.bottom.toFloat())
            lineTo(b.left.toFloat(), b.bottom.toFloat())
            close()
        }
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Reported as translucent because the area outside the triangle is left unpainted.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
