/*
 * Provides one shared Room database, stored in the file proclub_messages.db, whose only entity is
 * ChatListInfo; callers get it through getDatabase and reach the queries through
 * getChatConversationDao.
 */
package com.brireno.talku.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.brireno.talku.data.model.entity.ChatListInfo

@Database(entities = [ChatListInfo::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase()
{
    companion object
    {
        @Volatile
        private var instance: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase
        {
            // The unlocked read skips locking once the database exists, and the second check
            // inside the lock stops two racing threads from each building one.
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
            return instance!!
        }

        private fun buildDatabase(context: Context): AppDatabase
        {
            return Room.databaseBuilder(
                    context, AppDatabase::class.java, "proclub_messages.db"
            ).build()
        }
    }

    abstract fun getChatConversationDao(): ChatConversationDao
}
