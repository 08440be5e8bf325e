package com.brireno.talku.data.model.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.brireno.talku.data.model.bean.UserBean
import com.google.gson.Gson

/**
 * 会话列表条目，按对方 fidStr 存一行
 */
@Keep
@Entity(tableName = "chat_conversation")
class ChatListInfo {
    @PrimaryKey
    var fidStr: String = ""
    var conversationID: String? = null
    var fromUserStr: String? = null
    var content: String? = null
    var midStr: String? = null
    var updateTime: Long = 0
    var contentType: Int = 0
    var type: Int = 0
    var status: Int = 0
    var unreadCount: Int = 0

    /** The peer; rows built from IM or read from the database carry it as JSON in fromUserStr. */
    @Ignore
    var fromUser: UserBean? = null
        get() = field ?: fromUserStr?.let { Gson().fromJson(it, UserBean::class.java) }
}
