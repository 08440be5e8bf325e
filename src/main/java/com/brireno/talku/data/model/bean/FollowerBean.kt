/*
 * Pairs a follower's user record with a focus id and introduction text.
 */
package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FollowerBean(
		var focusId: Int,
		var introduce: String,
		var user: UserBean
):Serializable
