/*
 * An id and name pair, Serializable, with @Keep so the shrinker does not rename it.
 */
package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SubProfessionBean(
    var id: Int,
    var name: String
) : Serializable
