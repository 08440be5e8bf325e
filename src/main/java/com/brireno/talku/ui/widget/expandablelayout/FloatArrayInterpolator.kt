/*
 * Subclasses supply a fixed table; inputs at or beyond the ends return exactly 0 and 1, not the
 * table's end values.
 */
package com.brireno.talku.ui.widget.expandablelayout

import android.view.animation.Interpolator
import kotlin.math.min

/**
 * 根据等距采样的数值表做线性插值的插值器
 */
abstract class FloatArrayInterpolator(private val values: FloatArray) : Interpolator {

    private val step = 1.0f / (values.size - 1)

    override fun getInterpolation(input: Float): Float {
        if (input >= 1.0f) {
            return 1.0f
        }
        if (input <= 0.0f) {
            return 0.0f
        }
        // With five samples (step 0.25), input 0.6 gives position 2, weight 0.4, result values[2]
        // plus 0.4 of the gap to values[3].
        val position = min((input * (values.size - 1)).toInt(), values.size - 2)
        val quantized = position * step
        val diff = input - quantized
        val weight = diff / step
        return values[position] + weight * (values[position + 1] - values[position])
    }

}
