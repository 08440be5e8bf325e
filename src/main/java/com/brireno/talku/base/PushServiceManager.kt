/*
 * Turns incoming push payloads and instant messages into local notifications. handlePushMessage
 * parses a JSON push into a PushMessageEntity and hands it to postNotification. postNotification
 * picks a channel title by entity type; for reminders while the app is in the foreground, it posts
 * the entity on the global event bus instead. notifyChatMessage builds an entity from a chat
 * message's element type and sender, then notifies and sets the chat red point.
 * requestUpdatePushToken uploads the device push token once per logged-in user, remembered in two
 * shared fields.
 */
package com.brireno.talku.base

import android.app.Notification
import android.content.Context
import com.google.gson.Gson
import com.brireno.talku.R
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.model.entity.HttpError
import com.brireno.talku.data.model.entity.PushMessageEntity
import com.brireno.talku.data.model.entity.XmppMessage
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.ui.base.BaseViewModel
import com.brireno.talku.ui.base.RedPointManager
import com.brireno.talku.utils.Logger
import com.tencent.imsdk.v2.V2TIMMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PushServiceManager {
    fun handlePushMessage(
        mContext: Context?,
        message: String
    ){
        val TAG = "talku_push_service"
        Logger.logVerbose(TAG, "handleMessage: $message")
        val mGson = Gson()
        var entity: PushMessageEntity? = null
        // A JSON syntax or type error is caught and logged, leaving entity null, so
        // postNotification returns null and builds nothing.
        try {
            entity = mGson.fromJson(message, PushMessageEntity::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.logDebug(TAG, "gson.fromJson failed: " + e.message)
        }
        postNotification(mContext, entity)
    }

    /**
     * Returns the built notification, or null when entity is null or when a type 2 reminder is
     * delivered through the event bus instead.
     */
    fun postNotification(mContext: Context?, entity: PushMessageEntity?): Notification? {
        val TAG = "talku_push_service"
        // mContext must be non-null even for a null entity, since this !! runs before the entity
        // check.
        val notify = AndroidNotify.getOrCreate(mContext!!)
        var notification: Notification? = null
        if (entity == null) {
            return null
        }
        if (entity.type == 2) { // 提醒
            Logger.logInfo(TAG, "onMessage: match msg")
            // In the foreground, observers of meeting_reminder_message receive the reminder and no
            // system notification is built. inForeground is kept by TalkUApplication's lifecycle
            // callbacks.
            if (TalkUApplication.application.inForeground) {
                GlobalEventBus.getInstance().with("meeting_reminder_message", PushMessageEntity::class.java).postValue(
                    entity
                )
            } else {
                // Title and content both use the same string resource.
                val title: String = mContext.getString(R.string.push_channel_id_match)
                val content: String = mContext.getString(R.string.push_channel_id_match)
                notification = notify.buildNotification(mContext, title, content, entity)
            }
        } else {
            // Every type other than 2 takes this path with the normal channel string.
            Logger.logInfo(TAG, "onMessage: normal msg")
            val title: String = mContext.getString(R.string.push_channel_id_normal)
            val content: String = mContext.getString(R.string.push_channel_id_normal)
            notification = notify.buildNotification(mContext, title, content, entity)
        }
        return notification
    }

    /**
     * Derives the notification text from the message's element type and the sender from remark or
     * nickname, then shows the notification and marks the chat red point.
     */
    fun notifyChatMessage(mContext: Context, mLastMessage: V2TIMMessage){
        val TAG = "talku_im_chat"
        val notify = AndroidNotify.getOrCreate(mContext)
        Logger.logVerbose(
            TAG, "handleMessage: " + Gson().toJson(mLastMessage)
        )
        var entity: PushMessageEntity
        if (mLastMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            val gson = Gson()
            val data = mLastMessage.customElem.data
            val realJson = String(data)
            // Only a body starting with '{' is parsed as XmppMessage JSON; other custom data is
            // shown as raw text. The parse here is outside any try, so a malformed JSON body makes
            // fromJson throw out of this method.
            if (realJson.startsWith("{")) {
                val data = mLastMessage.customElem.data
                val xmppMsg = gson.fromJson(
                    String(data, Charsets.UTF_8), XmppMessage::class.java
                )
                entity = PushMessageEntity()
                entity.xmppMessage = xmppMsg
                // Type 5 shows the message content; every other type shows its title.
                if (xmppMsg.type == 5) {
                    entity.content = xmppMsg.content
                } else {
                    entity.content = xmppMsg.title
                }
            } else {
                entity = PushMessageEntity()
                entity.content = realJson
            }
        } else if (mLastMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            entity = PushMessageEntity()
            // Image, sound and video messages get fixed bracketed labels instead of their payload.
            entity.content = "[图片]"
        } else if (mLastMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            entity = PushMessageEntity()
            entity.content = "[语音]"
        } else if (mLastMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            entity = PushMessageEntity()
            entity.content = "[视频]"
        } else {
            entity = PushMessageEntity()
            // Any other element type uses the text element; a null textElem gives null content.
            entity.content = mLastMessage.textElem?.text
        }
        entity.type = 0

        // The friend remark wins over the nickname: for example, an empty remark and nickname
        // "abc" give a UserBean named "abc". With neither, no user is attached and the sender ID
        // goes into fidStr instead of uidStr.
        val userBean: UserBean? = if (mLastMessage.friendRemark != null && mLastMessage.friendRemark.isNotEmpty()) {
            val userBean = UserBean.fakeData()
            userBean.nickName = mLastMessage.friendRemark
            userBean
        } else if (mLastMessage.nickName != null && mLastMessage.nickName.isNotEmpty()) {
            val userBean = UserBean.fakeData()
            userBean.nickName = mLastMessage.nickName
            userBean
        } else
            null

        if (userBean != null) {
            userBean.uidStr = mLastMessage.userID
            entity.user = userBean
        } else
            entity.fidStr = mLastMessage.userID

        entity.faceUrl = mLastMessage.faceUrl
        // For custom messages, notifyFlag decides whether to stop here after only marking the chat
        // red point, with no system notification.
        if (mLastMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            if (entity.xmppMessage?.notifyFlag ?: 0 < 1) {
                RedPointManager.getInstance().setChatRedPoint(true)
                return
            }
        }
        val title: String = mContext.getString(R.string.push_channel_id_chat)
        val content: String = mContext.getString(R.string.push_channel_id_chat)
        notify.buildNotification(mContext, title, content, entity)
        // The red point is set on both paths, with or without a notification.
        RedPointManager.getInstance().setChatRedPoint(true)
    }


    private var isUpdatingPushToken = false
    private var pushTokenUserId: String? = null
    /**
     * The upload runs on Dispatchers.IO in GlobalScope, so it outlives any caller and this method
     * returns before the server answers.
     */
    fun requestUpdatePushToken(context: Context?, pushToken: String?) {
        // The flag is set only after the server returns result 0, so after one successful update
        // every later call for the same user returns here.
        if (isUpdatingPushToken && pushTokenUserId == BasicDataManager.getCurrentUser()?.uidStr) {
            Logger.logDebug("talku_", "isUpdatePushDeviceToken is true!")
            return
        }
        val localUser = BasicDataManager.getCurrentUser()
        // job is null when there is no current user or no token; only then is the debug line
        // logged.
        val job = if (localUser != null && pushToken != null) {
            GlobalScope.launch(Dispatchers.IO) {
                val resp = UserRepository.getInstance().updatePushToken(pushToken)
                // Only a result of exactly 0 counts as success. context is dereferenced with !!
                // only on this path, so it must be non-null whenever the server succeeds.
                if (resp.result != null && resp.result == 0) {
                    BasicDataManager.putPreferenceBoolean(context!!, "push_bind_status", true)
                    Logger.logVerbose("talku_", "updatePushToken success.")
                    // Storing the user ID next to the flag lets a different user upload again
                    // after re-login, since the early-return check compares against the current
                    // uidStr.
                    pushTokenUserId = localUser.uidStr
                    isUpdatingPushToken = true
                } else {
                    // A failure posts an HttpError through a new BaseViewModel instance and leaves
                    // both fields unchanged, so the next call tries again.
                    BaseViewModel().postError(HttpError(resp.result, resp.message))
                }
            }
        } else {
            null
        }
        if (job == null) Logger.logDebug(
            "talku_",
            "User has not login, should login first!"
        )
    }
}
