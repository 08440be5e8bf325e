/*
 * Maps Tencent IM SDK conversations and messages into the app's ChatListInfo and PushMessageEntity
 * models, and stores conversations through the app database. A single instance holds the
 * application context, which only the database methods use; the converters take a context argument
 * or none. Conversion reads the current user from BasicDataManager and puts that user's uid before
 * the peer id to form fidStr, the key saveConversation2Db uses to choose between insert and
 * update. toPushMessages wraps toPushMessage, adds time separator entries and sorts the result
 * oldest first.
 */
package com.brireno.talku.utils.im

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.model.entity.ChatListInfo
import com.brireno.talku.data.model.entity.PushMessageEntity
import com.brireno.talku.data.model.entity.XmppMessage
import com.brireno.talku.database.AppDatabase
import com.brireno.talku.utils.Logger
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMDownloadCallback
import com.tencent.imsdk.v2.V2TIMElem
import com.tencent.imsdk.v2.V2TIMMessage
import java.io.File

class MessageDataManager private constructor(private val mContext: Context) {
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: MessageDataManager? = null

        /**
         * Double-checked locking creates one instance; the application context is kept so the
         * singleton does not retain the caller's Activity.
         */
        fun getInstance(context: Context): MessageDataManager {
            if (instance == null) {
                synchronized(MessageDataManager::class.java) {
                    if (instance == null) {
                        instance = MessageDataManager(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Fills a ChatListInfo from the conversation's peer details and its last message. contentType
     * is 1 for text or plain custom data, 2 for image, 3 for sound, 4 for video, and 5 for custom
     * data whose parsed type is above zero; other element types leave content and contentType
     * unset.
     */
    private fun convertConversation(context: Context, v2TIMConversation: V2TIMConversation): ChatListInfo {
        val info = ChatListInfo()
        Logger.logVerbose("talku_im_chat", "this is convert conversation")
        Logger.logWarning("talku_im_chat", v2TIMConversation)
        val v2lastMessage = v2TIMConversation.lastMessage
        // The peer is represented by a UserBean carrying only name, id and avatar key, stored as
        // JSON in fromUserStr.
        val from = UserBean.fakeData()
        from.nickName = v2TIMConversation.showName
        from.uidStr = v2TIMConversation.userID
        from.avatar.pickey = v2TIMConversation.faceUrl
        info.apply {
            conversationID = v2TIMConversation.conversationID
            fromUserStr = Gson().toJson(from)
        }
        if (v2lastMessage == null) {
            info.apply {
                // A conversation with no last message is stamped with the current time and shown
                // as empty text.
                updateTime = System.currentTimeMillis()
                content = ""
                contentType = 1
            }
        } else {
            // SDK timestamps are in seconds; multiplying by 1000 gives milliseconds, so 12 becomes
            // 12000.
            info.updateTime = v2lastMessage.timestamp * 1000
            when (v2lastMessage.elemType) {
                V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
                    info.content = v2lastMessage.textElem.text
                    info.contentType = 1
                }
                V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                    val data = v2lastMessage.customElem.data
                    info.content = data.toString(Charsets.UTF_8)
                    info.contentType = 1
                    // The custom payload must parse as an XmppMessage; a null parse result throws
                    // here.
                    val message = XmppMessage.jsonToXmppMessage(info.content)!!
                    Logger.logVerbose("talku_im_chat", "this is xmppMessage:")
                    Logger.logWarning("talku_im_chat", message)
                    if (message.type > 0) {
                        info.contentType = 5
                        info.midStr = message.midStr
                        info.type = message.type
                        info.status = message.status
                        // Types 1 to 4 show the title, 5 shows the body, and any other positive
                        // type shows the moment_info string.
                        when (message.type) {
                            1, 2, 3, 4 -> info.content = message.title
                            5 -> info.content = message.content
                            else -> info.content = context.getString(R.string.moment_info)
                        }
                    }
                }
                V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> {
                    info.content = context.getString(R.string.type_image)
                    info.contentType = 2
                }
                V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> {
                    info.content = context.getString(R.string.type_sound)
                    info.contentType = 3
                }
                V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO -> {
                    info.content = context.getString(R.string.type_video)
                    info.contentType = 4
                }
            }
        }
        Logger.logWtf(
            "talku_im_chat",
            "this is conversation: ${v2TIMConversation.conversationID} & unread count is ${v2TIMConversation.unreadCount}"
        )
        val currentUser = BasicDataManager.getCurrentUser()
        // Concatenates the current user's uid and the peer id, so 12 and 34 give 1234; with no
        // logged-in user, the template writes the text null as the prefix.
        info.fidStr = "${currentUser?.uidStr}${v2TIMConversation.userID}"
        info.unreadCount = v2TIMConversation.unreadCount
        return info
    }

    /**
     * Null or empty input returns an empty list; a null element throws at the !!.
     */
    fun convertConversations(context: Context, list: List<V2TIMConversation?>?): List<ChatListInfo> {
        val vList = mutableListOf<ChatListInfo>()
        if (list != null && list.isNotEmpty()) {
            for (i in list.indices) {
                vList.add(convertConversation(context, list[i]!!))
            }
        }
        return vList
    }

    /**
     * 转换本地消息
     */
    fun toPushMessages(list: List<V2TIMMessage>?): List<PushMessageEntity>? {
        // Null or empty input returns null rather than an empty list.
        if (list != null && list.isNotEmpty()) {
            val anList = mutableListOf<PushMessageEntity>()
            val currentUser = BasicDataManager.getCurrentUser()
            // The gap check treats the next list item as the earlier message, so it expects
            // timestamps to fall as the index rises.
            for (i in list.indices) {
                // 首条消息前及相邻消息间隔不少于十分钟处插入时间条目（type 1000）
                if (i < list.size - 1) {
                    // Gap in seconds, where 10 * 60 = 600. A separator goes in only when the
                    // next item is at least 600 s earlier than this one, for example 2000
                    // followed by 1400.
                    if ((list[i].timestamp - list[i + 1].timestamp) >= 10 * 60) {
                        anList.add(PushMessageEntity().apply {
                            time = list[i].timestamp * 1000
                            type = 1000
                        })
                    }
                } else {
                    // The last message in the list always gets a separator, stamped with its own
                    // time.
                    anList.add(PushMessageEntity().apply {
                        time = list[i].timestamp * 1000
                        type = 1000
                    })
                }
                val entity = toPushMessage(list[i])
                // Every converted message carries the current user as localUser.
                entity.localUser = currentUser
                anList.add(entity)
            }
            if (anList.size > 1) {
                // Sorting ascending by time puts the oldest first. The sort is stable, so a
                // separator added just before the message that shares its time stays in front of
                // it.
                anList.sortWith(PushTimeComparator())
            }
            return anList
        }
        return null
    }

    /**
     * Builds one display entity: type 0 for text, the parsed XmppMessage type for custom data, 1
     * for images and 4 for sound, while other element types keep the entity's default type. Every
     * branch is followed by common id, time and sender fields.
     */
    fun toPushMessage(v2lastMessage: V2TIMMessage): PushMessageEntity {
        val entity = PushMessageEntity()
        // A missing sender becomes an empty id, which feeds both fidStr and the sender's uidStr.
        val userId = if (v2lastMessage.sender != null) v2lastMessage.sender else ""
        when (v2lastMessage.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
                entity.apply {
                    type = 0
                    content = v2lastMessage.textElem.text
                }
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                val customElem = v2lastMessage.customElem
                if (customElem != null) {
                    val data = customElem.data
                    entity.xmppMessage = XmppMessage.jsonToXmppMessage(data.toString(Charsets.UTF_8))
                    // A custom element whose data does not parse to an XmppMessage throws at the
                    // !!.
                    entity.type = entity.xmppMessage!!.type
                }
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> {
                entity.type = 1
                val imageElem = v2lastMessage.imageElem
                val imageList = imageElem.imageList
                // Only image lists with at least three entries reach the download step, which uses
                // the first entry.
                if (imageList.size > 0 && imageList.size >= 3) {
                    val image = imageList[0]
                    val imageUUID = image.uuid
                    val imageType = image.type
                    val imageSize = image.size
                    val imageWidth = image.width
                    val imageHeight = image.height
                    val currentUser = BasicDataManager.getCurrentUser()
                    val path = ""
                    if (!File(path).exists()) {
                        image.downloadImage(path, object : V2TIMDownloadCallback {
                            override fun onProgress(progressInfo: V2TIMElem.V2ProgressInfo) {

                            }

                            override fun onSuccess() {

                            }

                            override fun onError(code: Int, desc: String) {

                            }
                        })
                    }
                }
                // Image entries carry no text, whatever the list size.
                entity.content = ""
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> {
                entity.type = 4
                val soundElem = v2lastMessage.soundElem
                val uuid = soundElem.uuid
                val dataSize = soundElem.dataSize
                val duration = soundElem.duration
                val currentUser = BasicDataManager.getCurrentUser()
                val path = ""
                if (!File(path).exists()) {
                    soundElem.downloadSound(path, object : V2TIMDownloadCallback {
                        override fun onProgress(progressInfo: V2TIMElem.V2ProgressInfo) {

                        }

                        override fun onSuccess() {

                        }

                        override fun onError(code: Int, desc: String) {

                        }
                    })
                }
                entity.content = ""
            }
        }
        val currentUser = BasicDataManager.getCurrentUser()
        entity.apply {
            // Uses the same uid-plus-peer concatenation as convertConversation, so a message and
            // its conversation share the fidStr.
            fidStr = "${currentUser?.uidStr}${userId}"
            mid = v2lastMessage.msgID
            // Seconds are converted to milliseconds, matching the separators built in
            // toPushMessages.
            time = v2lastMessage.timestamp * 1000
        }

        entity.user = UserBean.fakeData().apply {
            nickName = v2lastMessage.nickName
            uidStr = userId
            // A null face URL becomes an empty avatar key.
            avatar.pickey = v2lastMessage.faceUrl ?: ""
        }
        return entity
    }

    // 加载会话
    suspend fun loadConversations(): List<ChatListInfo> {
        // Returns whatever the DAO's loadConversation yields; it must be called from a coroutine.
        return AppDatabase.getDatabase(mContext).getChatConversationDao().loadConversation()
    }

    // 保存会话：不存在则插入，否则更新
    suspend fun saveConversation2Db(info: ChatListInfo) {
        Logger.logWtf(
            "talku_im_chat",
            "save conversation info is ${Gson().toJson(info)}"
        )
        val chatConversationDao = AppDatabase.getDatabase(mContext).getChatConversationDao()
        // fidStr must be set before saving; a null value throws here.
        val queryResult = chatConversationDao.queryConversationsByFid(info.fidStr!!)
        Logger.logVerbose("talku_im_chat", "this is find Result:")
        Logger.logWarning("talku_im_chat", queryResult)
        if (queryResult.isNullOrEmpty()) {
            AppDatabase.getDatabase(mContext).getChatConversationDao().insertConversation(info)
            Logger.logWtf(
                "talku_im_chat",
                "proclub_messages.db is insert to db: conversationId=${info.conversationID}, fidStr=${info.fidStr}, type=${info.contentType}, content=${info.content}, updateTime=${info.updateTime}"
            )
        } else {
            // The update is keyed by fidStr and writes only the listed fields. conversationID is
            // not passed, and a null midStr, content or fromUserStr is stored as the text null
            // through toString.
            AppDatabase.getDatabase(mContext).getChatConversationDao().updateConversation(
                info.fidStr!!, info.midStr.toString(), info.status,
                info.content.toString(), info.fromUserStr.toString(),
                info.contentType, info.unreadCount, info.updateTime
            )
            Logger.logWtf(
                "talku_im_chat",
                "proclub_messages.db is update to db: conversationId=${info.conversationID}, fidStr=${info.fidStr}, type=${info.contentType}, content=${info.content}, updateTime=${info.updateTime}"
            )
        }
    }

    /**
     * Orders entities by ascending time, for use by toPushMessages.
     */
    private class PushTimeComparator : Comparator<PushMessageEntity> {
        override fun compare(lhs: PushMessageEntity, rhs: PushMessageEntity): Int {
            return lhs.time.compareTo(rhs.time)
        }
    }
}
