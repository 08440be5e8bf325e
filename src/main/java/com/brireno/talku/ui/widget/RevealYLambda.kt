/*
 * Returns the intent's REVEAL_Y extra, defaulting to 0; intent must be assigned before invoke is
 * called.
 */
package com.brireno.talku.ui.widget

import android.content.Intent
import kotlin.jvm.functions.Function0

internal class RevealYLambda : Function0<Int> {
    lateinit var intent : Intent

    override fun invoke(): Int {
        return intent.getIntExtra("REVEAL_Y",0)
    }
}
