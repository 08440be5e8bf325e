/*
 * Runs a scheduled one-to-one video meeting screen. It reads a MeetingBean from the intent, wires
 * the shared TRTCMeeting instance to trtcDelegate, and counts down to the meeting time. It then
 * reacts to view-model LiveData such as waiting time, notifications and meeting end, and to the
 * "meeting_start_type" bus event, which marks the local user ready and fixes the owner role.
 * Delegate callbacks drive the match view, the elapsed-time timer, QoS settings and video layouts,
 * and record startTime/endTime for endCall and reportCallDuration. Camera, mic and speaker go
 * through three MutableLiveData that click handlers and the headset receiver write and initData's
 * observers apply to TRTC. The lateinit fields set in initView must exist before any delegate
 * callback or observer touches them.
 */
package com.brireno.talku.ui.meeting

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData

import by.kirich1409.viewbindingdelegate.viewBinding

import com.didi.drouter.annotation.Router
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.navigation.WebLauncher
import com.brireno.talku.common.ViewUtils
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.BusManager
import com.brireno.talku.constants.AppConfig
import com.brireno.talku.constants.TrtcHolder
import com.brireno.talku.data.model.TRTCMeeting
import com.brireno.talku.data.model.TRTCMeetingDef
import com.brireno.talku.data.model.TRTCMeetingDelegate
import com.brireno.talku.data.model.bean.MeetingBean
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.model.impl.TRTCMeetingImpl
import com.brireno.talku.databinding.ActivityTwineMeetingBinding
import com.brireno.talku.ui.base.BaseActivity
import com.brireno.talku.ui.meeting.fragment.MeetingProfileFragment
import com.brireno.talku.ui.meeting.receiver.HeadsetPlugReceiver
import com.brireno.talku.ui.meeting.service.FloatVideoWindowService
import com.brireno.talku.ui.meeting.service.MeetingService
import com.brireno.talku.ui.meeting.viewmodel.VideoCallViewModel
import com.brireno.talku.ui.widget.TipDialog
import com.brireno.talku.ui.widget.trtc.FullVideoListener
import com.brireno.talku.ui.widget.meeting.BubbleDrawable
import com.brireno.talku.ui.widget.notice.bean.NoticeBean
import com.brireno.talku.ui.widget.trtc.TRTCVideoLayout
import com.brireno.talku.utils.SPUtil
import com.brireno.talku.utils.GlideImageLoader
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.SoundPlayer
import com.brireno.talku.utils.ToastUtil
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Log tag shared by every Logger call in this activity.
 */
private const val TAG = "talku_video_call"

@Router(scheme = "proclub", host = "quick", path = "")
class TwineMeetingActivity : BaseActivity<VideoCallViewModel>(), CoroutineScope {
    /**
     * applyQosParams picks the clear profile at 1300 kbps when this is 1, and the smooth profile
     * at 700 kbps for any other value; both use 15 fps.
     */
    private var networkQualityPreference = 0
    /**
     * Written by the headset receiver; while false, a speaker click shows a toast instead of
     * toggling speakerState.
     */
    private var isSpeakerAvailable = true
    /**
     * Once reportCallDuration sets this to true, nothing resets it, so any later call also opens
     * the meeting list page.
     */
    private var shouldReportDuration = false
    /**
     * Set from the bus value in onMeetingStartType; it decides which side stamps startTime/endTime
     * in the delegate and endCall, and whether leaveMeeting logs its result.
     */
    private var isOwner = false
    /**
     * Makes onMeetingStartType run its body only once, even if the bus delivers the start event
     * again.
     */
    private var meetingStarted = false
    /**
     * Incremented by every showToast call made with show false.
     */
    private var pendingToastCount = 0
    /**
     * Set once the start event arrives; from then on back and hang-up end the call through endCall
     * instead of just finishing.
     */
    private var isSelfReady = false
    /**
     * True only while bindService has reported success; every unbind checks it first, because
     * unbinding a connection that is not bound throws IllegalArgumentException.
     */
    private var isServiceBound = false
    /**
     * Created in initView; coroutineContext reads it, so nothing may launch in this scope before
     * initView runs.
     */
    private lateinit var job: Job
    private lateinit var mHeadsetPlugReceiver: HeadsetPlugReceiver
    private lateinit var mTRTCMeeting: TRTCMeeting
    private lateinit var trtcCloud: TRTCCloud
    private var meetingBean: MeetingBean? = null
    private var selfUserId: String? = null
        
    /**
     * Coroutines launched from this activity run on the main thread and belong to job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
        
    /**
     * Counts whole seconds since startTimer. It is only changed on timeCountThread, and startTimer
     * resets it to 0.
     */
    private var elapsedSeconds: Int = 0
    /**
     * Non-null while the one-second timer is scheduled; startTimer uses it as its already-running
     * guard.
     */
    private var timeCountRunnable: Runnable? = null
    private var timeCountHandler: Handler? = null
    /**
     * Background looper that the timer runs on; finish and onDestroy both quit it.
     */
    private var timeCountThread: HandlerThread? = null
    
    private val binding by viewBinding(ActivityTwineMeetingBinding::bind)
    /**
     * Stays empty until onMeetingBeanChanged gets a bean with a roomId. onRoomDestroy ignores any
     * room id that differs from it.
     */
    private var roomId: String = ""
    /**
     * When true, the camera preview is started once the local user becomes ready; initView also
     * seeds cameraState and the camera icon from it.
     */
    private var isCameraOnAtStart = false

    /**
     * Camera, speaker and mic toggles. Writers use postValue, so the observers from initData apply
     * the change on the main thread later. If several posts land before dispatch, only the last
     * one is delivered.
     */
    private var cameraState = MutableLiveData<Boolean>()
    private var speakerState = MutableLiveData<Boolean>()
    private var micState = MutableLiveData<Boolean>()

    /**
     * Filled in initView from the current user. Its userId identifies the local entries in remote
     * quality reports.
     */
    private var selfInfo = TRTCMeetingDef.UserInfo()
    /**
     * userId is set when a remote user enters and reset to "" when anyone leaves. Empty means the
     * match user is absent, which is what allows dialing, attendance checks and waiting tips.
     */
    private var otherUser = TRTCMeetingDef.UserInfo()
    /**
     * -1 means not stamped yet. endCall counts minutes only when both values are positive and
     * endTime is after startTime.
     */
    private var startTime: Long = -1
    private var endTime: Long = -1

    /**
     * Starts as the local uid and then follows whichever user the layout manager reports as full
     * video. moveToFloatWindow passes it to the float service, and onRestart uses it to find the
     * view to restore.
     */
    private var localUserId: String = ""

    /**
     * Time of the last bad-quality toast for each side; -1 means no warning yet, so the first bad
     * report always warns.
     */
    private var localQualityWarnTime: Long = -1
    private var remoteQualityWarnTime: Long = -1
    /**
     * Lets a non-owner skip the match-ready toast only the first time the match user enters. Later
     * entries, and every entry for an owner, show it.
     */
    private var isReadyToJoin = true
    /**
     * showToast adds text here only when its show flag is true.
     */
    private val toastManager = NoticeBean(
        100000,
        100000,
        "",
        86400_000L
    )
    
    /**
     * Receives meeting callbacks from mTRTCMeeting once initView has called setDelegate. Some
     * handlers wrap UI work in runOnUiThread, while others update binding directly.
     */
    private val trtcDelegate = object : TRTCMeetingDelegate {
        // Any meeting error ends the screen: it shows a long toast with the code and message,
        // stops MeetingService and finishes, without calling leaveMeeting.
        override fun onError(code: Int, message: String) {
            ToastUtil.showWithDuration(mContext, getString(R.string.rts_meeting_error, code, message),
                Toast.LENGTH_LONG
            )
            MeetingService.stopService(mContext)
            finish()
        }
        // Gives the nested helpers an explicit reference to the enclosing activity.
        private fun activity() = this@TwineMeetingActivity
        
        // The local quality and entries carrying the own userId feed the local warning; all other
        // entries feed the remote one. Each side warns at most once per 10 s: bad reports at 0 s, 6 s and 10 s warn
        // at 0 s and 10 s.
        override fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality, remoteQuality: List<TRTCCloudDef.TRTCQuality>) {
            // warn at most once every 10 seconds per side
            warnLocalQuality(localQuality)
            if (remoteQuality.isNotEmpty()) {
                for (quality in remoteQuality) {
                    // Entries with the own userId go to the local check and are skipped, so they
                    // can never trigger the remote warning.
                    if (quality.userId == selfInfo.userId) {
                        warnLocalQuality(quality)
                        continue
                    }
                    // TRTC quality grows worse as the value rises, so Bad and every worse rating
                    // count as bad here.
                    if (quality.quality >= TRTCCloudDef.TRTC_QUALITY_Bad) {
                        val timeNow = System.currentTimeMillis()
                        // One timestamp is shared by all remote users. Two different users turning
                        // bad within 10 s therefore produce only one toast.
                        if (remoteQualityWarnTime == -1L
                            || timeNow - remoteQualityWarnTime >= 10000
                        ) {
                            val tip = getString(R.string.remote_network_quality_is_bad_tip)
                            showToast(tip, 3000, false)
                            remoteQualityWarnTime = timeNow
                        }

                    }
                }
            }
        }

        // A remote user entering ends the waiting phase: the countdown, the attendance polling and
        // the notify timer all stop.
        override fun onUserEnterRoom(userId: String) {
            Logger.logInfo(TAG, "this is onUserEnterRoom")
            viewModel.stopCountDown()
            viewModel.stopWaitingCheck()
            viewModel.stopNotifyTimer()
            // Both branches stamp startTime the same way, so each entry overwrites it. A user who
            // leaves and rejoins restarts the measured interval.
            if (isOwner) {
                startTime = System.currentTimeMillis()
                Logger.logDebug(TAG, "this is owner startTime $startTime")
            } else {
                startTime = System.currentTimeMillis()
                Logger.logDebug(TAG, "this is user startTime $startTime")
            }
            // joinedTip touches views and starts the timer, so it is posted to the main thread.
            runOnUiThread {
                joinedTip(activity(), userId)
            }
        }

        // QoS settings are reapplied on every leave. Only an owner stamps endTime here; a
        // non-owner's endTime comes from onRoomDestroy or endCall.
        override fun onUserLeaveRoom(userId: String) {
            Logger.logDebug(TAG, "this is $userId leave room")
            applyQosParams()
            if (isOwner) {
                endTime = System.currentTimeMillis()
                Logger.logDebug(TAG, "this is owner endTime $endTime")
            }
            // otherUser is cleared whoever left, which lets the dialing and waiting checks run
            // again.
            otherUser.userId = ""
            // Dereferences meetingBean and matchUser with !!, so a leave event without a loaded
            // bean throws.
            if (userId == meetingBean!!.matchUser!!.uidStr) {
                binding.matchView.setReady(false)
            }
            binding.videoLayoutManager.recycleVideoLayout(userId)
            binding.matchView.setReady(false)
            // The quit toast is shown only when the leaver is not the local user.
            if (selfUserId != userId) {
                showToast(getString(R.string.meeting_attend_quit_tip), 3000L, false)
            }
        }

        // The layout must already exist, which joinedTip or renderUserVideo ensures. Without it no
        // remote view starts, but the video controls are still toggled.
        override fun onUserVideoAvailable(userId: String, isVideoAvailable: Boolean) {
            Logger.logDebug(TAG, "user $userId video is available: $isVideoAvailable")
            val videoLayout = binding.videoLayoutManager.findVideoLayout(userId)
            videoLayout?.setVideoAvailable(isVideoAvailable)
            if (isVideoAvailable) {
                videoLayout?.let { layout: TRTCVideoLayout ->
                    val backTrackLayout = null
                    trtcMeetingOf(activity()).startRemoteView(userId, layout.videoView, backTrackLayout)
                }
                runOnUiThread {
                    showVideoStart(activity())
                }
            } else {
                // Stops rendering this user's stream; the null argument is passed through to
                // TRTCMeeting as is.
                trtcMeetingOf(activity()).stopRemoteView(userId, null)
                runOnUiThread {
                    showVideoStop(activity())
                }
            }
            
        }

        // Both helpers only switch the video control bar and its background together.
        private fun showVideoStart(activity: TwineMeetingActivity) {
            activity.setVideoControlsVisible(true)
        }

        private fun showVideoStop(activity: TwineMeetingActivity) {
            activity.setVideoControlsVisible(false)
        }

        // Only the loss of audio is announced; audio becoming available again shows nothing.
        override fun onUserAudioAvailable(userId: String, available: Boolean) {
            Logger.logDebug(TAG, "user $userId audio is available: $available")
            if (!available) {
                showToast(getString(R.string.meeting_audio_not_available_tip), 3000, false)
            }
        }

        override fun onUserVolumeUpdate(userId: String, volume: Int) {
        }
        
        override fun onScreenCaptureStarted() {
            Logger.logDebug(TAG, "onScreenCaptureStarted")
        }

        override fun onScreenCapturePaused() {
            Logger.logDebug(TAG, "onScreenCapturePaused")
        }

        override fun onScreenCaptureResumed() {
            Logger.logDebug(TAG, "onScreenCaptureResumed")
        }

        override fun onScreenCaptureStopped(reason: Int) {
            Logger.logDebug(TAG, "onScreenCaptureStopped")
        }

        // Reads mTRTCMeeting through the activity reference, so it throws if called before
        // initView assigned it.
        private fun trtcMeetingOf(activity: TwineMeetingActivity): TRTCMeeting {
            return activity.mTRTCMeeting
        }

        override fun onRecvRoomTextMsg(message: String, userInfo: TRTCMeetingDef.UserInfo) {
            Logger.logDebug(TAG, "on receive text message $message by $userInfo")
        }

        override fun onRecvRoomCustomMsg(cmd: String, message: String, userInfo: TRTCMeetingDef.UserInfo) {
            Logger.logDebug(TAG,
                "on receive custom message cmd is $cmd and message is $message by $userInfo"
            )
        }

        // Only the current room counts. A non-owner stamps endTime here because onUserLeaveRoom
        // does so only for owners.
        override fun onRoomDestroy(roomId: String) {
            if (this@TwineMeetingActivity.roomId == roomId) {
                if (!isOwner) {
                    endTime = System.currentTimeMillis()
                    Logger.logDebug(TAG, "this is user endTime $endTime")
                }
                runOnUiThread {
                    quitTip(activity())
                }
            }
        }

        // Marks the match user as not ready and shows the same quit toast that onUserLeaveRoom
        // uses.
        private fun quitTip(activity: TwineMeetingActivity) {
            activity.binding.matchView.setReady(false)
            val quitTip = activity.getString(R.string.meeting_attend_quit_tip)
            activity.showToast(quitTip, 3_000, false)
        }

        // Runs on the main thread for each remote entry. It marks the match view ready, plays the
        // enter sound, shows the control bar, starts the timer (a no-op if it is already running),
        // hides the waiting panel and reapplies QoS.
        private fun joinedTip(activity: TwineMeetingActivity, userId: String) {
            activity.binding.matchView.setReady(true)
            val soundPlayer = SoundPlayer.getInstance(activity)
            soundPlayer.playEnterSound()
            if (userId == activity.meetingBean!!.matchUser!!.uidStr) {
                // Example: a non-owner sees the match user enter twice. The first entry clears
                // isReadyToJoin silently, and the second shows the ready toast.
                if (!isOwner && isReadyToJoin) {
                    isReadyToJoin = false
                } else {
                    val joinTip = activity.getString(R.string.meeting_match_ready_text)
                    activity.showToast(joinTip, 3_000, false)
                }

            }
            activity.showControlBar()
            activity.startTimer()
            val waitingFlow = activity.binding.waitingFlow
            ViewUtils.hideView(waitingFlow)
            activity.applyQosParams()
            // The avatar is left empty, so renderUserVideo skips its avatar and startRemoteView
            // branch. The remote stream is started by onUserVideoAvailable instead, and only the
            // layout is allocated and marked available.
            val info = TRTCMeetingDef.UserInfo()
            info.userId = userId
            info.userName = userId
            info.userAvatar = ""
            otherUser.userId = userId
            activity.renderUserVideo(info)
        }
    }

    /**
     * Reached from several paths (error, meeting end, back, quit). It stops the view-model timers
     * and the timer thread and drops the float-service binding if one exists. The stop calls come
     * after super.finish.
     */
    override fun finish() {
        super.finish()
        viewModel.stopCountDown()
        viewModel.stopNotifyTimer()
        timeCountThread?.quit()
        if (isServiceBound) {
            unbindService(floatServiceConnection)
            isServiceBound = false
        }
    }
    /**
     * Both callbacks are empty. Binding with BIND_AUTO_CREATE creates the float service and keeps
     * it alive for as long as the binding holds.
     */
    private val floatServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    /**
     * A null or false value is ignored; only true starts the call.
     */
    private fun onStartCallRequest(b: Boolean?) {
        if (b != null && b) {
            viewModel.startCall()
        }
    }

    private fun logUploadStatus(b: Boolean?) {
        if (b != null) {
            Logger.logDebug(TAG, "上报房间日志: $b")
        }
    }

    /**
     * Each non-null profile adds a new MeetingProfileFragment under the same tag; existing
     * instances are not checked or replaced.
     */
    private fun showProfile(bean: UserBean?) {
        if (bean != null) {
            supportFragmentManager.beginTransaction().add(
                MeetingProfileFragment.newInstance(bean),
                "meeting_profile_match"
            ).commit()
        }
    }

    /**
     * Null is ignored. Either way the camera preview stops, keep-screen-on is cleared,
     * MeetingService stops and the timers are cancelled. Only true also runs reportCallDuration
     * before finishing.
     */
    private fun onMeetingEnd(b: Boolean?) {
        b ?: return
        mTRTCMeeting.stopCameraPreview()
        if (b) {
            binding.root.keepScreenOn = false
            MeetingService.stopService(mContext)
            viewModel.stopCountDown()
            viewModel.stopNotifyTimer()
            reportCallDuration()
            finish()
        } else {
            binding.root.keepScreenOn = false
            MeetingService.stopService(mContext)
            viewModel.stopCountDown()
            viewModel.stopNotifyTimer()
            finish()
        }
    }

    private fun onChatNotify(b: Boolean?) {
        if (b != null && b) {
            showToast(getString(R.string.meeting_attend_chat_notify_tip), 60_000, false)
        }
    }

    /**
     * Dialing the match user happens only while nobody has joined, but the dial tip toast is shown
     * either way.
     */
    private fun onDialNotify(b: Boolean?) {
        if (b != null && b) {
            if (otherUser.userId.isEmpty()) {
                viewModel.dialMatchUser(meetingBean!!.midStr)
            }
            runOnUiThread {
                showDialTip()
            }
        }
    }

    private fun showDialTip() {
        showToast(getString(R.string.meeting_attend_dial_notify_tip), 10_000, false)
    }

    private fun onAttendNotify(b: Boolean?) {
        if (b != null && b) {
            runOnUiThread {
                showAttendSuccess()
            }
        }
    }

    private fun showAttendSuccess() {
        showToast(mContext.getString(R.string.meeting_attend_notify_success_tip), 10_000, false)
    }

    /**
     * Each true tick asks the view model to check the match user's attendance, but only while no
     * remote user is present.
     */
    private fun onWaitingCheck(b: Boolean?) {
        if (b != null && b) {
            if (otherUser.userId.isEmpty()) {
                viewModel.checkMatchUserAttend(meetingBean!!.midStr)
            }
        }
    }

    /**
     * The waiting tip is suppressed once a remote user has joined.
     */
    private fun onWaitingTipChanged(b: Boolean?) {
        if (b != null && b) {
            if (otherUser.userId.isEmpty()) {
                showToast(getString(R.string.meeting_create_waiting_tip), 56_000, false)
            }
        }
    }

    private fun setVideoControlsVisible(visible: Boolean) {
        if (visible) {
            binding.videoControlLayout.visibility = View.VISIBLE
            binding.videoControlBg.visibility = View.VISIBLE
        } else {
            binding.videoControlLayout.visibility = View.GONE
            binding.videoControlBg.visibility = View.GONE
        }
    }

    /**
     * Applies the mic LiveData to TRTC and mirrors it in the icon's selected state.
     */
    private fun onMicStateChanged(enable: Boolean) {
        if (enable) {
            mTRTCMeeting.startMicrophone()
        } else {
            mTRTCMeeting.stopMicrophone()
        }
        binding.micIv.isSelected = enable
    }

    /**
     * Enabling starts the preview only if the local layout exists; otherwise nothing starts and
     * the controls stay as they were, but the icon still shows selected. Disabling stops the
     * preview and hides the controls.
     */
    private fun onCameraStateChanged(enable: Boolean) {
        val videoLayout: TRTCVideoLayout? = if (enable) {
            binding.videoLayoutManager.findVideoLayout(selfUserId)
        } else {
            mTRTCMeeting.stopCameraPreview()
            setVideoControlsVisible(false)
            null
        }
        if (videoLayout != null) {
            mTRTCMeeting.startCameraPreview(true, videoLayout.videoView)
            setVideoControlsVisible(true)
        }
        binding.cameraIv.isSelected = enable
    }

    /**
     * Applies the speaker LiveData to TRTC and mirrors it in the icon's selected state.
     */
    private fun onSpeakerStateChanged(enable: Boolean) {
        binding.speakerIv.isSelected = enable
        mTRTCMeeting.setSpeaker(enable)
    }

    /**
     * A null bean throws at the !! check. Every bean that has a roomId stores it and starts
     * MeetingService again with that id.
     */
    private fun onMeetingBeanChanged(bean: MeetingBean?) {
        this.meetingBean = bean
        if (bean!!.roomId != null) {
            roomId = bean.roomId!!
            startMeetingService()
        } else {
            ToastUtil.show(mContext, getString(R.string.rts_meeting_error_room))
        }
    }

    /**
     * Zero means the countdown finished: the view model is told and the waiting panel is hidden.
     * Any other value shows the panel with the formatted duration, and null is ignored.
     */
    private fun onWaitingTimeChanged(timeElapsed: Long?) {
        if (timeElapsed != null) {
            if (timeElapsed == 0L) {
                viewModel.onCountDownFinished(meetingBean!!.midStr)
                val waitingFlow = binding.waitingFlow
                ViewUtils.hideView(waitingFlow)
            } else {
                val waitingFlow = binding.waitingFlow
                ViewUtils.showView(waitingFlow)
                binding.waitingTimeTv.text = TimeUtils.formatDuration(timeElapsed)
            }
        }
    }

    /**
     * throttleFirst passes the first click and drops the rest inside the window. With 500 ms,
     * clicks at 0, 200 and 600 ms are handled at 0 and 600. The camera, speaker and mic handlers
     * have no observeOn, so they run on RxJava's computation scheduler; they only read LiveData
     * values and call postValue.
     */
    override fun initListener() {
        with(binding) {
            cameraIv.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe { onCameraClicked(this, it) }
            speakerIv.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe { onSpeakerClicked(this, it) }
            micIv.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe { onMicClicked(this, it) }
            zoomIv.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onZoomClicked(it) }
            hangupIv.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onHangupClicked(it) }
            meetingQuitAction.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onQuitClicked(it) }
            matchView.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onMatchViewClicked(it) }
        }
        // Tracks the user currently shown full size, which the floating window and onRestart later
        // use.
        binding.videoLayoutManager.setOnFullVideoListener(object : FullVideoListener {
            override fun onFullVideo(userId: String) {
                localUserId = userId
            }
        })
    }

    /**
     * Every observer is tied to this activity's lifecycle, so it receives values only while the
     * activity is at least started.
     */
    override fun initData() {
        viewModel.waitingTime.observe(this) {
            onWaitingTimeChanged(it)
        }
        viewModel.meetingInfo.observe(this) {
            onMeetingBeanChanged(it)
        }
        speakerState.observe(this) {
            onSpeakerStateChanged(it)
        }
        cameraState.observe(this) {
            onCameraStateChanged(it)
        }
        micState.observe(this) {
            onMicStateChanged(it)
        }
        viewModel.waitingTip.observe(this) {
            onWaitingTipChanged(it)
        }
        viewModel.waitingCheck.observe(this) {
            onWaitingCheck(it)
        }
        viewModel.attendNotify.observe(this) {
            onAttendNotify(it)
        }
        viewModel.dialNotify.observe(this) {
            onDialNotify(it)
        }
        viewModel.chatNotify.observe(this) {
            onChatNotify(it)
        }
        viewModel.meetingEnd.observe(this) {
            onMeetingEnd(it)
        }
        viewModel.matchUserProfile.observe(this) {
            showProfile(it)
        }
        viewModel.roomLogUploaded.observe(this) {
            logUploadStatus(it)
        }
        viewModel.startCallRequest.observe(this) {
            onStartCallRequest(it)
        }
        // The Boolean on this bus channel becomes isOwner in onMeetingStartType.
        BusManager.getInstance().with("meeting_start_type", Boolean::class.java).observe(this) {
            onMeetingStartType(it)
        }
    }

    /**
     * Builds the screen and the meeting objects. It creates job, styles the notice bubble,
     * registers the headset receiver, loads the bean, starts the timer thread, sets up the local
     * profile and layout, and resets the match view.
     */
    override fun initView() {
        job = Job()
        val frontColor = ResourcesCompat.getColor(resources, R.color.bg_default, null)
        val shadowColor = ResourcesCompat.getColor(resources, R.color.color_shadow, null)
        val toastBg = BubbleDrawable(0, frontColor, shadowColor)
        (binding.noticeView.parent as ViewGroup).clipChildren = false
        binding.noticeView.background = toastBg
        registerHeadsetReceiver()
        ImmersionBar.with(this)
            .statusBarView(R.id.statusBar)
            .navigationBarColor("#2F313A")
            .autoNavigationBarDarkModeEnable(true, 0.2f)
            .init()
        // When the extra is missing, finish is called but setup keeps going through the rest of
        // this method.
        val confirmBean = intent.getSerializableExtra("confirm_meeting_bean") as MeetingBean?
        if (confirmBean == null) {
            ToastUtil.show(mContext, getString(R.string.rts_meeting_invalid_room))
            finish()
        } else {
            meetingBean = confirmBean
            // Starts the view-model countdown toward the scheduled meeting time; its ticks arrive
            // in onWaitingTimeChanged.
            viewModel.startCountDown(confirmBean.meetingTime)
        }
        val videoView = TXCloudVideoView(this)
        mTRTCMeeting = TRTCMeetingImpl.sharedInstance(mContext)
        trtcCloud = TRTCCloud.sharedInstance(mContext)
        mTRTCMeeting.setDelegate(trtcDelegate)

        // The timer posts to this thread's looper, so it has to be started before the handler is
        // created.
        timeCountThread = HandlerThread("time-count-thread")
        timeCountThread!!.start()
        timeCountHandler = Handler(timeCountThread!!.looper)

        binding.speakerIv.isSelected = true
        binding.cameraIv.isSelected = isCameraOnAtStart
        cameraState.postValue(isCameraOnAtStart)
        val user = BasicDataManager.getCurrentUser()
        if (user != null) {
            // roomKey first holds the own uid. moveToFloatWindow replaces it with the other user's
            // id, and onRestart compares it with localUserId.
            TrtcHolder.roomKey = user.uidStr
            localUserId = TrtcHolder.roomKey
            selfUserId = user.uidStr
            val avatarUrl = TimeUtils.toAbsoluteUrl(user.avatar.pickey)
            mTRTCMeeting.setSelfProfile(user.nickName, avatarUrl) { code, msg ->
                if (code == 0) {
                    Logger.logDebug(TAG, "set self profile success")
                } else {
                    Logger.logDebug(TAG, "set self profile fail")
                }
            }
            selfInfo.userAvatar = TimeUtils.toAbsoluteUrl(user.avatar.pickey)
            selfInfo.userId = user.uidStr
            selfInfo.userName = user.nickName
            binding.videoLayoutManager.setMySelfUserId(user.uidStr)
            binding.selfView.user = user
            // Allocates the local layout. Because selfInfo has an avatar URL whenever the user has
            // one, this path also calls startRemoteView with the own uid.
            renderUserVideo(selfInfo)
        }
        binding.matchView.user = meetingBean?.matchUser
        binding.matchView.setReady(false)
    }

    /**
     * Runs its body once. It reports the start, marks self ready, starts or schedules the call if
     * the match user is absent, then configures media according to the owner flag.
     */
    private fun onMeetingStartType(type: Boolean?) {
        if (meetingStarted) return
        meetingStarted = true
        viewModel.reportMeetingStart(meetingBean!!.midStr, roomId)
        Logger.logInfo(TAG, "this is meeting start type $type")
        binding.selfView.setReady(true)
        if (otherUser.userId.isEmpty() || otherUser.userId != meetingBean!!.matchUser!!.uidStr) {
            // Past the scheduled time the call starts at once. Otherwise it is scheduled for the
            // remaining whole seconds.
            if (System.currentTimeMillis() > meetingBean!!.meetingTime) {
                viewModel.startCall()
            } else {
                // seconds left until the scheduled meeting time
                val calibrateSeconds = ((meetingBean!!.meetingTime - System.currentTimeMillis()) / 1000).toInt()
                viewModel.scheduleStartCall(calibrateSeconds)
            }
        }
        Logger.logInfo(TAG, "this is self ready")
        val startTip = getString(R.string.meeting_self_ready_text)
        showToast(startTip, 3_000, false)
        // A null start value throws here, after the call has already been started or scheduled.
        isOwner = type!!
        isSelfReady = true
        showControlBar()
        // The owner starts preview and mic directly and also posts the LiveData. The observers
        // then apply the same state a second time and keep the icons in sync.
        if (type) {
            binding.matchView.setReady(otherUser.userId == meetingBean!!.matchUser!!.uidStr)
            applyQosParams()
            binding.meetingQuitAction.visibility = View.GONE
            val videoLayout = binding.videoLayoutManager.findVideoLayout(selfInfo.userId)
            videoLayout?.setVideoAvailable(true)
            if (videoLayout != null && isCameraOnAtStart) {
                mTRTCMeeting.startCameraPreview(true, videoLayout.videoView)
                cameraState.postValue(true)
            }
            mTRTCMeeting.startMicrophone()
            mTRTCMeeting.setSpeaker(true)
            speakerState.postValue(true)
            micState.postValue(true)
            mTRTCMeeting.enableAudioEvaluation(true)
            binding.root.keepScreenOn = true
        } else {
            if (otherUser.userId.isNotEmpty()) {
                startTime = System.currentTimeMillis()
                Logger.logDebug(TAG, "this is user startTime $startTime")
            }
            binding.meetingQuitAction.visibility = View.GONE
            if (isCameraOnAtStart) {
                cameraState.postValue(true)
            }
            speakerState.postValue(true)
            micState.postValue(true)
            applyQosParams()
            binding.root.keepScreenOn = true
        }
    }

    /**
     * Called on self-ready, on each remote entry and on each leave, so the settings are reapplied
     * every time the room changes.
     */
    private fun applyQosParams() {
        if (networkQualityPreference == 1) {
            val param = TRTCCloudDef.TRTCNetworkQosParam()
            param.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_CLEAR
            mTRTCMeeting.setNetworkQosParam(param)
            mTRTCMeeting.setVideoFps(15)
            mTRTCMeeting.setVideoBitrate(1300)
        } else {
            val param = TRTCCloudDef.TRTCNetworkQosParam()
            param.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH
            mTRTCMeeting.setNetworkQosParam(param)
            mTRTCMeeting.setVideoFps(15)
            mTRTCMeeting.setVideoBitrate(700)
        }
    }

    /**
     * Reuses or creates the layout for this userId. The avatar load and startRemoteView run only
     * when an avatar URL is present. Whether or not one is, the layout is marked video-available.
     */
    private fun renderUserVideo(userInfo: TRTCMeetingDef.UserInfo): TRTCVideoLayout? {
        val layout = binding.videoLayoutManager.allocVideoLayout(userInfo.userId)
        if (!TextUtils.isEmpty(userInfo.userAvatar)) {
            layout?.let { videoLayout: TRTCVideoLayout ->
                GlideImageLoader.loadImage(mContext, userInfo.userAvatar, videoLayout.headImg)
                mTRTCMeeting.startRemoteView(userInfo.userId, videoLayout.videoView, null)
            }
        }
        layout?.setVideoAvailable(true)
        return layout
    }

    private fun startMeetingService() {
        MeetingService.startService(mContext, roomId)
    }

    /**
     * Only the owner gets a logged result. MeetingService is then set to keep alive.
     */
    private fun leaveMeeting() {
        if (isOwner) {
            mTRTCMeeting.leaveMeeting { code, msg ->
                Logger.logInfo(TAG, "this is owner leave room $code & $msg")
            }
        } else {
            mTRTCMeeting.leaveMeeting(null)
        }
        MeetingService.setKeepAlive(true)
    }

    /**
     * Runs only once per timer: a second call while timeCountRunnable is set returns at once. The
     * first tick comes after one second, and each tick reposts the same runnable.
     */
    private fun startTimer() {
        if (timeCountRunnable != null) return
        elapsedSeconds = 0
        if (timeCountRunnable == null) {
            timeCountRunnable = Runnable {
                tickTimer(this)
            }
        }
        timeCountHandler?.postDelayed(timeCountRunnable!!, 1000)
    }

    /**
     * Runs on timeCountThread, adding one second per tick and rescheduling itself until stopTimer
     * removes it.
     */
    private fun tickTimer(activity: TwineMeetingActivity) {
        activity.elapsedSeconds += 1
        activity.timeCountHandler?.postDelayed(activity.timeCountRunnable!!, 1000)
    }

    /**
     * Clears timeCountRunnable so a later startTimer can begin a fresh count.
     */
    private fun stopTimer() {
        timeCountRunnable?.let { runnable ->
            timeCountHandler?.removeCallbacks(runnable)
            timeCountRunnable = null
        }
    }

    /**
     * Opens the meeting list web page when the meeting time has passed, or when both stamps exist
     * and are more than 50 ms apart. Example: start 1000, end 1051 gives 51 > 50, so the page
     * opens.
     */
    private fun reportCallDuration() {
        Logger.logInfo(TAG, "this is startTime $startTime & endTime $endTime & diffTime ${(endTime - startTime)}")
        val timeNow = System.currentTimeMillis()
        if (timeNow > meetingBean!!.meetingTime) {
            shouldReportDuration = true
        } else if (startTime > 0 && endTime > 0 && endTime - startTime > 50L) {
            shouldReportDuration = true
        }
        if (shouldReportDuration) {
            val launcher = WebLauncher(mContext)
            // The stored access token is put into the page URL; an absent token yields the default
            // passed here.
            val token = SPUtil.getString("key_access_token", "")
            launcher.setUrl(
                AppConfig.getMeetingListUrl(
                    token,
                    meetingBean!!.midStr
                )
            )
            launcher.setHideToolbar(false)
            launcher.launch()
        }
    }

    /**
     * A non-owner always stamps endTime on hang-up. An owner stamps it only while the match user
     * is present, so otherwise the owner's last stamp from onUserLeaveRoom, or -1, is used.
     */
    private fun endCall() {
        if (!isOwner) {
            // this is user and should end when user hang on
            endTime = System.currentTimeMillis()
        } else {
            // this is owner and should end when hanging on after match user
            if (otherUser.userId.isNotEmpty() && otherUser.userId == meetingBean!!.matchUser!!.uidStr) {
                endTime = System.currentTimeMillis()
            }
        }
        // Rounds partial minutes up: 61 000 ms gives 1.02 and then 2, and exactly 60 000 ms gives
        // 1. Unset or reversed stamps give 0.
        val diffTime = if (startTime > 0 && endTime > 0 && endTime > startTime) {
            (ceil((endTime - startTime) / 1000f / 60)).toInt()
        } else {
            0
        }
        Logger.logInfo(TAG, "this is ceil minutes $diffTime")
        // endCall leaves the room and reports status 2 and the minutes, but it does not finish the
        // activity itself.
        leaveMeeting()
        viewModel.reportMeetingStatus(meetingBean!!.midStr, roomId, 2)
        viewModel.reportCallMinutes(meetingBean!!.midStr, diffTime)
    }

    private fun showControlBar() {
        binding.topControlLayout.visibility = View.VISIBLE
        binding.bottomControlLayout.visibility = View.VISIBLE
    }

    /**
     * super is never called, so system back only ends the call or closes the screen through these
     * paths.
     */
    override fun onBackPressed() {
        if (isSelfReady) {
            endCall()
        } else {
            viewModel.stopCountDown()
            viewModel.stopNotifyTimer()
            finish()
        }
    }

    /**
     * On API levels below M nothing happens. Without overlay permission a dialog appears:
     * onConfirm only dismisses it, and onCancel opens the overlay settings for this package.
     */
    private fun onZoomClicked(unit: Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(mContext)) {
                val dialog = TipDialog(mContext)
                dialog.setTitle(getString(R.string.rts_meeting_display_permission_tip))
                dialog.setActionListener(object : TipDialog.ActionListener {
                    override fun onConfirm() {
                        dialog.dismiss()
                    }
                    override fun onCancel() {
                        mContext.startActivity(
                            Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + packageName)
                            )
                        )
                        dialog.dismiss()
                    }
                })
                dialog.show()
            } else {
                moveToFloatWindow()
            }
        }
    }

    /**
     * Sends the task to the background and hands the layout manager to the float service through
     * TrtcHolder. roomKey is set to the other user's id for onRestart's comparison.
     */
    private fun moveToFloatWindow() {
        moveTaskToBack(true)
        TrtcHolder.videoLayoutManager = binding.videoLayoutManager
        val intent = Intent(this, FloatVideoWindowService::class.java)
        intent.putExtra("localUserId", localUserId)
        val anotherUserId = otherUser.userId
        TrtcHolder.roomKey = anotherUserId
        isServiceBound =
            bindService(intent, floatServiceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Hang-up follows exactly the back-press logic.
     */
    private fun onHangupClicked(unit: Unit) {
        onBackPressed()
    }

    /**
     * A null value counts as off, so the first click turns the camera on. The value read here can
     * lag behind a post that has not been delivered yet.
     */
    private fun onCameraClicked(binding: ActivityTwineMeetingBinding, unit: Unit) {
        val camera = cameraState.value
        if (camera == null) {
            cameraState.postValue(true)
        } else {
            cameraState.postValue(!camera)
        }
    }

    private fun onMicClicked(binding: ActivityTwineMeetingBinding, unit: Unit) {
        val mic = micState.value
        if (mic == null) {
            micState.postValue(true)
        } else {
            micState.postValue(!mic)
        }
    }

    /**
     * The same toggle as camera and mic, but only while the receiver reports the speaker as
     * available.
     */
    private fun onSpeakerClicked(binding: ActivityTwineMeetingBinding, unit: Unit) {
        if (isSpeakerAvailable) {
            val speaker = speakerState.value
            if (speaker == null) {
                speakerState.postValue(true)
            } else {
                speakerState.postValue(!speaker)
            }
        } else {
            showToast(getString(R.string.meeting_speaker_not_available), 3_000, false)
        }
    }

    /**
     * Closes the screen without leaving the meeting or stopping MeetingService; onMeetingStartType
     * hides this action once the meeting starts.
     */
    private fun onQuitClicked(unit: Unit) {
        finish()
    }

    /**
     * Example: bad reports at 0 s, 6 s and 10 s produce toasts at 0 s and 10 s, because 6 s is
     * under the 10 000 ms gap.
     */
    private fun warnLocalQuality(quality: TRTCCloudDef.TRTCQuality) {
        if (quality.quality >= TRTCCloudDef.TRTC_QUALITY_Bad) {
            val timeNow = System.currentTimeMillis()
            if (localQualityWarnTime == -1L
                || timeNow - localQualityWarnTime >= 10000
            ) {
                val tip = getString(R.string.local_network_quality_is_bad_tip)
                showToast(tip, 3000, false)
                localQualityWarnTime = timeNow
            }
        }
    }

    /**
     * Every call shows the text through ToastUtil. The show flag only decides whether it is also
     * queued on toastManager or counted in pendingToastCount.
     */
    private fun showToast(text: String, duration: Long, show: Boolean) {
        if (show) {
            toastManager.addNotice(text)
        } else {
            pendingToastCount++
        }
        ToastUtil.show(mContext, text)
    }

    /**
     * Switches off the profile tooltip preference and requests the match user's profile, which
     * arrives through matchUserProfile into showProfile.
     */
    private fun onMatchViewClicked(unit: Unit) {
        BasicDataManager
            .putPreferenceBoolean(mContext, "show_profile_tooltip", false)
        viewModel.loadUserProfile(meetingBean!!.matchUser!!.uidStr)
    }

    /**
     * The receiver hands over true while no wired headset is in (and after a Bluetooth audio
     * change). The speaker is then available without a Bluetooth adapter or with Bluetooth off; with
     * Bluetooth on, only when no A2DP or HEADSET device is connected. A wired headset makes it
     * unavailable. speakerState then follows the result.
     */
    private fun registerHeadsetReceiver() {
        mHeadsetPlugReceiver =
            HeadsetPlugReceiver(object : HeadsetPlugReceiver.HeadsetPlugListener {
                override fun onPlugStateChanged(plugged: Boolean) {
                    if (plugged) {
                        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                        isSpeakerAvailable = if (bluetoothAdapter == null) {
                            true
                        } else if (!bluetoothAdapter.isEnabled) {
                            true
                        } else {
                            // the speaker stays usable only when no bluetooth audio device is connected
                            val a2dpState = bluetoothAdapter.getProfileConnectionState(
                                BluetoothProfile.A2DP
                            )
                            val headsetState = bluetoothAdapter.getProfileConnectionState(
                                BluetoothProfile.HEADSET
                            )
                            // -1 means no Bluetooth audio profile is connected. Any connected A2DP
                            // or HEADSET profile replaces it, which makes the speaker unavailable.
                            var headset = -1
                            if (a2dpState == BluetoothProfile.STATE_CONNECTED) {
                                headset = a2dpState
                            } else if (headsetState == BluetoothProfile.STATE_CONNECTED) {
                                headset = headsetState
                            }
                            headset == -1
                        }
                    } else {
                        isSpeakerAvailable = false
                    }
                    // The state is posted on every broadcast, even when it has not changed, so
                    // speakerState is re-applied to TRTC each time.
                    if (isSpeakerAvailable) {
                        speakerState.postValue(true)
                    } else {
                        speakerState.postValue(false)
                    }
                }
            })
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_HEADSET_PLUG)
        // This string is the Bluetooth headset profile's connection-state broadcast, so headset
        // connects and disconnects also reach the listener.
        filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
        registerReceiver(mHeadsetPlugReceiver, filter)
    }

    /**
     * Stops the second timer and the view-model timers, quits the timer thread and drops any
     * float-service binding; finish may already have done part of this.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
        viewModel.stopCountDown()
        viewModel.stopWaitingCheck()
        viewModel.stopNotifyTimer()
        timeCountThread?.quit()
        if (isServiceBound) {
            unbindService(floatServiceConnection)
            isServiceBound = false
        }
        // Releases the SoundPlayer instance fetched for the enter sound.
        SoundPlayer.getInstance(this).release()
    }

    override fun getLayoutId(): Int = R.layout.activity_twine_meeting

    /**
     * Returning from the floating window first unbinds the float service, then moves the video
     * surface back into the layout.
     */
    override fun onRestart() {
        super.onRestart()
        if (isServiceBound) {
            unbindService(floatServiceConnection)
            isServiceBound = false
        }
        // move the video surface back from the floating window into the layout
        val videoLayout = binding.videoLayoutManager.findVideoLayout(localUserId)
        var videoView = videoLayout?.videoView
        // Falls back to the first layout when no layout matches localUserId.
        if (videoView == null) {
            videoView = binding.videoLayoutManager.findVideoLayoutAt(0)?.videoView
        }
        // When roomKey equals localUserId the GL surface is moved back; otherwise the texture view
        // is. Either one is detached from its current parent and re-added to videoView.
        if (TrtcHolder.roomKey == localUserId) {
            val glSurfaceView = videoView?.glSurfaceView
            if (glSurfaceView?.parent != null) {
                val container = glSurfaceView.parent as ViewGroup
                container.removeView(glSurfaceView)
                videoView?.addVideoView(glSurfaceView)
            }
        } else {
            val textureView = videoView?.videoView
            if (textureView?.parent != null) {
                val containerView = textureView.parent as ViewGroup
                containerView.removeView(textureView)
                videoView?.addVideoView(textureView)
            }
        }
    }

}
