/*
 * An entry with an id, a name and an icon URL; content is the only nullable field.
 */
package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TalkArrayBean(
    var content: String?,
    val id: Int,
    var name: String,
    var iconUrl: String
) : Serializable
