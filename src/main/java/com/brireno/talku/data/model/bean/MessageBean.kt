package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 消息bean
 *
 */
@Keep
data class MessageBean(

    val content: String,

    val createdAt: Long,

    val messageId: Int,

    val user: UserBean,

    ) : Serializable
