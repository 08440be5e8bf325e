/*
 * Checks, on an in-memory AppDatabase, that updating one peer's conversation row rewrites only
 * that row. It also checks that the updated row comes first when the list is loaded.
 */
package com.brireno.talku.database

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.brireno.talku.data.model.entity.ChatListInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import com.brireno.talku.AppTestBase
import org.junit.Test

class ChatConversationDaoTest : AppTestBase() {

    @Test
    fun updateRewritesTheRowOfThatPeerOnly() = runBlocking {
        // In memory, so nothing persists between runs. Main-thread queries are allowed because
        // runBlocking runs the DAO calls on the test thread.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = db.getChatConversationDao()
        listOf("u1", "u2").forEach { fid ->
            dao.insertConversation(ChatListInfo().apply { fidStr = fid; content = "hi $fid"; updateTime = 1 })
        }
        dao.updateConversation("u2", "m9", 1, "later", "{}", 5, 3, 99L)
        val rows = dao.loadConversation()
        // u2 is expected ahead of u1 after the update, while u1 keeps the content it was inserted
        // with.
        assertEquals(listOf("u2", "u1"), rows.map { it.fidStr })
        assertEquals("later", rows[0].content)
        assertEquals(3, rows[0].unreadCount)
        assertEquals("hi u1", rows[1].content)
        db.close()
    }
}
