/*
 * Foreground service that creates or joins a TRTC meeting room and keeps it running while the
 * meeting lasts. Callers use the companion's startService. It stores the room id and context in
 * companion state, then starts the service only when it is not already running. onCreate posts the
 * foreground notification and creates the room, or joins it if creation fails. The result goes out
 * on the global event bus key meeting_start_type: true when the room was created, false when an
 * existing one was entered. On destroy the shared TRTCCloud leaves the room unless keepAlive is
 * set, and removing the app's task stops the service.
 */
package com.brireno.talku.ui.meeting.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.brireno.talku.base.BusManager
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.common.isServiceRunning
import com.brireno.talku.data.model.TRTCMeeting
import com.brireno.talku.ui.meeting.OneToOneMeetingActivity
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.ToastUtil
import com.tencent.trtc.TRTCCloud
import com.brireno.talku.R

class MeetingService : Service() {
    private val notificationId = 1001
    private var meeting: TRTCMeeting? = null

    /**
     * The state lives in the companion so values set before starting are visible to the instance
     * the system creates. Every instance shares it.
     */
    companion object {
        /**
         * Read by createRoom during onCreate, so it must be set before the service starts.
         */
        private var roomId = ""
        /**
         * Checked in onDestroy. When it is true, the room is not exited.
         */
        private var keepAlive = false
        /**
         * Used for TRTCCloud.sharedInstance in onDestroy and for the notification's PendingIntent.
         * stopService sets it to null after asking for the stop.
         */
        private var appContext : Context?= null
        fun setKeepAlive(value :Boolean){
            keepAlive = value
        }

        fun setRoomId(roomIdValue :String){
            roomId = roomIdValue
        }
        fun setAppContext(contextValue :Context?){
            appContext = contextValue
        }

        fun startService(context: Context,roomIdValue:String) {
            val className= MeetingService::class.java.simpleName
            // When the check reports the service already running, the call does nothing, and
            // roomIdValue is not stored.
            val serviceRunning = context.isServiceRunning(className)
            if (!serviceRunning) {
                setRoomId(roomIdValue)
                setAppContext(context)
                val meetingService=Intent(context, MeetingService::class.java)
                // From Android O, a service started this way must call startForeground soon after
                // it starts, which onCreate does before anything else.
                if (VERSION.SDK_INT >= VERSION_CODES.O) {
                    context.startForegroundService(meetingService)
                } else {
                    context.startService(meetingService)
                }
            }
        }

        fun stopService(context: Context) {
            val stopService =
                    Intent(context, MeetingService::class.java)
            context.stopService(stopService)
            setAppContext(null)
        }
    }

    override fun onBind(intent: Intent): IBinder {
        throw UnsupportedOperationException("Not yet implemented")
    }
    override fun onCreate() {
        super.onCreate()
        Logger.instance.logVerbose("talku_video_call", "this is service onCreate")
        val notification= buildNotification()
        // Going to the foreground before the room work meets the startForegroundService
        // requirement and shows the ongoing notification.
        startForeground(notificationId,notification)
        createRoom()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!keepAlive){
            val mCloud = TRTCCloud.sharedInstance(appContext)
            mCloud?.exitRoom()
        }
    }

    /**
     * Swiping the app away stops the service, and onDestroy then exits the room unless keepAlive
     * is set.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }
    private fun buildNotification():Notification{
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = getString(R.string.meeting_service_channel_id)
        // Notification channels exist only from Android O. This one has high importance and
        // vibrates 1000 ms, pauses 500 ms, then vibrates 1000 ms again, after a 0 ms delay.
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            val channelName = getString(R.string.meeting_service_channel_name)
            val importance =
                NotificationManager.IMPORTANCE_HIGH
            val notificationChannel =
                NotificationChannel(channelId, channelName, importance)
            notificationChannel.description = getString(R.string.talku_notification_meeting_hint)
            notificationChannel.vibrationPattern =
                    longArrayOf(0, 1000, 500, 1000)
            notificationChannel.enableVibration(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val intent = Intent(appContext, OneToOneMeetingActivity::class.java)

        val builder =
            NotificationCompat.Builder(this,channelId)
        builder.setSmallIcon(R.drawable.ic_app)
        builder.setContentTitle(getString(R.string.app_name))
        builder.setContentText(getString(R.string.talku_notification_meeting_hint))
        builder.setWhen(System.currentTimeMillis())
        // Tapping the notification opens OneToOneMeetingActivity. FLAG_UPDATE_CURRENT with request
        // code notificationId reuses any matching PendingIntent and updates its extras.
        builder.setContentIntent(PendingIntent.getActivity(appContext,notificationId,intent,PendingIntent.FLAG_UPDATE_CURRENT))
        val notification = builder.build()
        return notification
    }

    private fun createRoom(){
        meeting =TRTCMeeting.sharedInstance(this)
        // Code 0 means this service created the room. Any other code falls back to entering an
        // existing room with the same id.
        meeting?.createMeeting(roomId) { code, msg ->
            Logger.instance.logVerbose("talku_video_call", "this is $code & $msg")
            if (code == 0) {
                Logger.instance.logVerbose("talku_video_call", "this is create room success")
                // Listeners on meeting_start_type receive true for a newly created room.
                BusManager.GlobalEventBusHolder.getInstance().with("meeting_start_type", Boolean::class.java)
                    .postValue(true)
            } else {
                meeting?.enterMeeting(roomId) { code, msg ->
                    if (code != 0) {
                        Logger.instance.logVerbose("talku_im_chat", "this is enter room fail")
                        ToastUtil.instance.show3(TalkUApplication.getAppContext(), getString(R.string.talku_room_closed))
                        stopSelf()
                    } else {
                        Logger.instance.logVerbose("talku_video_call", "this is enter room success")
                        // Listeners on meeting_start_type receive false when an existing room was
                        // joined.
                        BusManager.GlobalEventBusHolder.getInstance().with("meeting_start_type", Boolean::class.java)
                            .postValue(false)
                    }
                }
            }
        }
    }
}
