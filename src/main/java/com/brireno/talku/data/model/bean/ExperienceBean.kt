/*
 * Holds one experience entry as an id paired with a name.
 */
package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ExperienceBean(
		var id:Int,
		var name:String
): Serializable
