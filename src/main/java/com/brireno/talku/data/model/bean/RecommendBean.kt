/*
 * Pairs a user with tips and recommendation text; content is the only nullable field.
 */
package com.brireno.talku.data.model.bean

import androidx.annotation.Keep

@Keep
data class RecommendBean(
    val content: String?,
    val tips: String,
    val user: UserBean
)
