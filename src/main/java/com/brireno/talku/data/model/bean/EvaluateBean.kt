/*
 * Holds a star rating with optional content and harvest text, both nullable.
 */
package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class EvaluateBean(
        val content: String?,
        var harvest: String?,
        val starNum: Int
): Serializable
