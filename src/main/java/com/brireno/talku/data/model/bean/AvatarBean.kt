/*
 * Serializable avatar record of width, height and pickey, kept from shrinking.
 */
package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AvatarBean(
    var height: Int,
    var pickey: String,
    var width: Int
) : Serializable
