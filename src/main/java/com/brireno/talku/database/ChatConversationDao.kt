/*
 * Declares suspend Room queries for the chat_conversation table: insert-or-replace, delete,
 * clear-all, paged loading newest first, and lookup or field update keyed by fidStr.
 */
package com.brireno.talku.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brireno.talku.data.model.entity.ChatListInfo

@Dao
interface ChatConversationDao
{
    // REPLACE makes an insert that conflicts with an existing row overwrite that row instead of
    // failing.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertConversation(chatListInfo: ChatListInfo): Unit

    @Delete
    suspend fun deleteConversation(chatListInfo: ChatListInfo): Unit

    @Query("DELETE FROM chat_conversation")
    suspend fun clearConversations(): Unit

    // This is SQLite's LIMIT offset, count form: the default pageSize of -1 means no limit, so
    // loadConversation() returns every row, while (20, 20) returns rows 21 to 40 by descending
    // updateTime.
    @Query("SELECT * FROM chat_conversation  ORDER BY updateTime desc LIMIT :startIndex, :pageSize")
    suspend fun loadConversation(
            startIndex: Int = 0, pageSize: Int = -1
    ): List<ChatListInfo>

    @Query("SELECT * FROM chat_conversation WHERE fidStr = :fidStr")
    suspend fun queryConversationsByFid(fidStr: String): List<ChatListInfo>

    @Query("UPDATE chat_conversation SET midStr = :midStr, status = :status, content = :content, type = :type, fromUserStr = :fromUserStr, unreadCount = :unreadCount, updateTime = :updateTime WHERE fidStr = :fidStr")
    suspend fun updateConversation(
            fidStr: String,
            midStr: String,
            status: Int,
            content: String,
            fromUserStr: String,
            type: Int,
            unreadCount: Int,
            updateTime: Long
    ): Unit
}
