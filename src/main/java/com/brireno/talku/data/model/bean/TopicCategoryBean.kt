/*
 * Groups a list of topics under a category name, and both fields can be reassigned.
 */
package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TopicCategoryBean(
    var name: String,
    var topicArray: List<TopicArrayBean>
) : Serializable
