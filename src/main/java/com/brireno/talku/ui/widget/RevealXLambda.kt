/*
 * Returns the intent's REVEAL_X extra, or 0 if absent; set intent before invoking.
 */
package com.brireno.talku.ui.widget

import android.content.Intent

internal class RevealXLambda : kotlin.jvm.functions.Function0<kotlin.Int> {
    lateinit var intent : Intent

    override fun invoke(): Int {
        return intent.getIntExtra("REVEAL_X",0)
    }
}
