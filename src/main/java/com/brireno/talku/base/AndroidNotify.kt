/*
 * Posts push-message notifications and decides what tapping each one opens. A single instance
 * comes from getOrCreate and keeps the Context it was first given. On Android O and later,
 * building that instance registers the notification channels. buildNotification styles a builder
 * according to the group, attaches a PendingIntent made from createIntent, and passes the builder
 * to showNotification. showNotification posts it under an id taken from a counter shared by the
 * whole process. When the push has a user and a face URL, the avatar loads through Glide, and the
 * post happens later on an IO coroutine.
 */
package com.brireno.talku.base

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.Html
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.brireno.talku.R
import com.brireno.talku.data.model.entity.PushMessageEntity
import com.brireno.talku.ui.im.ChatActivity
import com.brireno.talku.ui.main.MainActivity
import com.brireno.talku.ui.start.StartActivity
import java.util.concurrent.ExecutionException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AndroidNotify private constructor(private val context: Context) {

    /**
     * Starts as null and is filled on first use by getNotificationManager.
     */
    private var notificationManager: NotificationManager? = null

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: AndroidNotify? = null

        /**
         * Counter read and incremented under the Companion lock in showNotification. Each post
         * gets a new id (1, 2, 3, ...), so a new notification does not replace an earlier one.
         */
        private var notificationId = 1

        /**
         * Double-checked locking. If several first callers race, the second check inside
         * synchronized means only one instance is built. Later calls ignore the context they pass.
         */
        fun getOrCreate(context: Context): AndroidNotify = instance ?: synchronized(this) {
            instance ?: AndroidNotify(context).apply { instance = this }
        }

        /**
         * Returns null until getOrCreate has run at least once.
         */
        fun current(): AndroidNotify? = instance
    }

    init {
        createChannels(context)
    }

    /**
     * Sets ticker, text, group and auto-cancel on the builder, then builds and posts. This is the
     * only place in the class that calls notify.
     */
    private fun showNotification(previous: Context,
                                 builder: NotificationCompat.Builder,
                                 push: PushMessageEntity, text: String?, group: String?): Notification {
        builder.setTicker(push.content)
                .setContentText(text)
                .setGroup(group)
                .setAutoCancel(true)

        val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.build()
        } else {
            builder.notification
        }

        val nm = previous.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The id is taken under the same lock as getOrCreate. Posts from the avatar coroutine and
        // from the caller's thread therefore never share an id.
        nm.notify(synchronized(Companion) { notificationId++ }, notification)
        return notification
    }

    private fun createChannel(previous: Context,
                              channelId: String,
                              channelName: String,
                              importance: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel is created only if its id is not yet registered. An existing channel keeps
            // its settings even if the name or importance passed here changes.
            if (getNotificationManager(previous)!!.getNotificationChannel(channelId) == null) {
                val n = NotificationChannel(channelId, channelName, importance)
                getNotificationManager(previous)!!.createNotificationChannel(n)
            }
        }
    }

    private fun getNotificationManager(previous: Context): NotificationManager? {
        if (notificationManager == null) {
            notificationManager = previous.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        return notificationManager
    }

    /**
     * **Don't forget to add string resources.**
     *
     * -   push_channel_id_normal
     * -   push_channel_name_normal
     * -   push_channel_id_match
     * -   push_channel_name_match
     *
     */
    private fun createChannels(previous: Context) {
        // Registers three channels: normal at default importance, match and chat at high
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 普通消息
            val id1 = previous.getString(R.string.push_channel_id_normal)
            val channel1 = previous.getString(R.string.push_channel_name_normal)
            createChannel(previous, id1, channel1, NotificationManager.IMPORTANCE_DEFAULT)
            // 匹配消息
            val id3 = previous.getString(R.string.push_channel_id_match)
            val channel3 = previous.getString(R.string.push_channel_name_match)
            createChannel(previous, id3, channel3, NotificationManager.IMPORTANCE_HIGH)
            // 聊天消息
            val id4 = previous.getString(R.string.push_channel_id_chat)
            val channel4 = previous.getString(R.string.push_channel_name_chat)
            createChannel(previous, id4, channel4, NotificationManager.IMPORTANCE_HIGH)
        }
    }

    /**
     * Returns null for a null push. Types 1 and 2 open StartActivity. Any other type opens
     * ChatActivity when a user is attached, and MainActivity when not. For example, type 5 with a
     * user opens ChatActivity with that user as "im_chat_user".
     */
    fun createIntent(push: PushMessageEntity?): Intent? {
        if (push == null) {
            return null
        }
        val pendingIntent = Intent()
        val type = push.type
        pendingIntent.putExtra("id", push.id)
        pendingIntent.putExtra("type", type)
        // NEW_TASK is set because a notification launches the activity from outside an existing
        // task. CLEAR_TOP reuses the target activity and clears the activities above it.
        pendingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        when (type) {
            1 -> {
                pendingIntent.setClass(context, StartActivity::class.java)
            }
            2 -> {
                pendingIntent.setClass(context, StartActivity::class.java)
            }
            else -> {
                if (push.user != null) {
                    pendingIntent.setClass(context, ChatActivity::class.java)
                    pendingIntent.putExtra("im_chat_user", push.user)
                } else {
                    pendingIntent.setClass(context, MainActivity::class.java)
                }
            }
        }
        return pendingIntent
    }

    fun buildNotification(previous: Context,
                          channelId: String?,
                          groupId: String,
                          msg: PushMessageEntity): Notification? {
        // On O and later, channelId must be non-null or the !! throws. Below O, channels do not
        // exist, so the icons and priority are set on the builder here.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(previous, channelId!!)
        } else {
            NotificationCompat.Builder(previous).apply {
                setSmallIcon(R.drawable.ic_stat_notify_white)
                setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                setPriority(NotificationCompat.PRIORITY_DEFAULT)
            }
        }
        val intent = createIntent(msg)
        // A chat's request code comes from its sender, so each conversation keeps its own
        // PendingIntent under FLAG_UPDATE_CURRENT; other pushes use their type.
        val requestCode = msg.user?.uidStr?.hashCode() ?: msg.type
        builder.apply {
            // 设置PendingIntent，当点击消息时启动该PendingIntent
            setContentIntent(PendingIntent.getActivity(previous, requestCode,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT))
            // The app name is the default title. The chat branch below replaces it with the
            // sender's nickname when a user is present.
            setContentTitle(previous.getText(R.string.app_name))
        }
        // groupId is compared, ignoring case, with the channel id strings. Match and chat get max
        // priority and different small icons. Any other group keeps the default priority.
        if (groupId.equals(context.getString(R.string.push_channel_id_match), ignoreCase = true)) {
            builder.apply {
                setSmallIcon(R.drawable.ic_stat_notify_white)
                setPriority(NotificationCompat.PRIORITY_MAX)
                setColor(context.resources.getColor(R.color.colorAccent))
            }
        } else if (groupId.equals(context.getString(R.string.push_channel_id_chat), ignoreCase = true)) {
            builder.apply {
                setSmallIcon(R.drawable.ic_stat_notify_alert)
                setPriority(NotificationCompat.PRIORITY_MAX)
                setColor(context.resources.getColor(R.color.colorAccent))
                if (msg.user != null) {
                    setContentTitle(Html.fromHtml(context.getString(R.string.notification_chat_group, msg.user!!.nickName)))
                }
            }
        } else {
            builder.apply {
                setSmallIcon(R.drawable.ic_stat_notify_alert)
                setColor(context.resources.getColor(R.color.colorAccent))
            }
        }
        var notification: Notification? = null
        // With a user, the body is formatted from the nickname and the content. Without one, it is
        // the content's string form.
        val text = if (msg.user != null) {
            context.getString(R.string.notification_chat_content, msg.user!!.nickName, msg.content)
        } else {
            msg.content.toString()
        }
        if (msg.user != null) {
            if (!TextUtils.isEmpty(msg.faceUrl)) {
                // Requests a 100x100 bitmap. future.get blocks until the load ends, which is why
                // it is awaited on Dispatchers.IO.
                val future = Glide.with(context).asBitmap().load(msg.faceUrl).submit(100, 100)
                // 在后台线程等待头像加载完成后再发送通知
                MainScope().launch(ExceptionHandler(CoroutineExceptionHandler)) {
                    withContext(Dispatchers.IO) {
                        // A failed load surfaces as ExecutionException. It is turned into null, so
                        // the launcher icon is used instead of the avatar.
                        val bitmap = try { future.get() } catch (e: ExecutionException) { null }
                        if (bitmap == null) {
                            // 头像为空时使用应用图标
                            val drawable = ResourcesCompat.getDrawable(
                                    context.resources,
                                    R.mipmap.ic_launcher, null) as BitmapDrawable
                            builder.setLargeIcon(drawable.bitmap)
                            notification = showNotification(previous, builder, msg, text, groupId)
                        } else {
                            builder.setLargeIcon(bitmap)
                            notification = showNotification(previous, builder, msg, text, groupId)
                        }
                    }

                }
            } else {
                notification = showNotification(previous, builder, msg, text, groupId)
            }
        } else {
            notification = showNotification(previous, builder, msg, text, groupId)
        }
        // Holds a value only on paths that post before returning. On the avatar path, the
        // assignment happens inside the coroutine after this return.
        return notification
    }

    /**
     * Registered under the CoroutineExceptionHandler key, so the avatar coroutine routes uncaught
     * exceptions here. handleException has an empty body, so they go no further.
     */
    private class ExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {

        }
    }
}
