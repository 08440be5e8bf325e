/*
 * One lazily created instance, reached through instance, instanceLazy or getInstanceLazy, forwards
 * each call unchanged to MessageApi. Because each call switches to Dispatchers.IO, callers may use
 * it from the main thread, and the result returns to the calling coroutine.
 */
package com.brireno.talku.data.repository

import com.brireno.talku.network.RetrofitManager
import com.brireno.talku.network.api.MessageApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 消息数据仓库：所有请求在 IO 线程执行
 */
class MessageRepository private constructor() {
    /**
     * Resolved on the first call, so RetrofitManager is not touched until a message request is
     * made.
     */
    private val service: MessageApi by lazy { RetrofitManager.instance.messageService }

    companion object {
        /**
         * JvmName gives Java callers instance() alongside getInstanceLazy().
         */
        @get:JvmName("instance")
        val instance by lazy { MessageRepository() }

        fun getInstanceLazy(): MessageRepository = instance

        /**
         * Another name for the same object; all accessors share one instance.
         */
        @get:JvmName("instanceLazy")

        val instanceLazy: MessageRepository
            get() = instance
    }

    suspend fun canSend(uidStr: String) = withContext(Dispatchers.IO) { service.checkCanSend(uidStr) }

    suspend fun notifySms(uidStr: String) = withContext(Dispatchers.IO) { service.notifySms(uidStr) }

    suspend fun getMeetingStatus(midStr: String) = withContext(Dispatchers.IO) { service.getMeetingStatus(midStr) }

    suspend fun checkMeetingTimeStatus(midStr: String) =
        withContext(Dispatchers.IO) { service.checkMeetingTime(midStr) }

    suspend fun getMeetingTimeStatus(midStr: String) =
        withContext(Dispatchers.IO) { service.getMeetingTimeStatus(midStr) }

    suspend fun messageCheck() = withContext(Dispatchers.IO) { service.checkMessages() }

    /**
     * count: how many messages, messageId: the page's cursor.
     */
    suspend fun listMessages(count: Int, messageId: Int) =
        withContext(Dispatchers.IO) { service.getMessageList(count, messageId) }
}
