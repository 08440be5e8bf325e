/*
 * Resolves colorPrimaryDark against the activity held by an ActivityHolder; both holder and its
 * activity must be set before invoke.
 */
package com.brireno.talku.ui.widget

import androidx.core.content.ContextCompat
import com.brireno.talku.R

internal class StartColorLambda : kotlin.jvm.functions.Function0<kotlin.Int> {
    lateinit var holder : ActivityHolder
    override fun invoke(): Int {
        return ContextCompat.getColor(holder.activity, R.color.colorPrimaryDark)
    }
}
