/*
 * Runs a scheduled one-to-one video meeting screen. It reads a MeetingBean from the launching
 * intent, asks the view model for room details and countdowns, and joins the call once a
 * "meeting_start_type" bus event arrives. Camera, microphone and speaker state are held in three
 * LiveData flags: clicks flip them, and observers apply them to the TRTCMeeting singleton and to
 * the icons. The meeting delegate reacts to the other user entering or leaving, and stamps
 * startTime and endTime, which later feed the reported minute count and the post-call comment
 * page. A background HandlerThread drives the on-screen call clock, and a floating-window service
 * can take over the video while the task is in the background.
 */
package com.brireno.talku.ui.meeting

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.BusManager
import com.brireno.talku.common.formatDuration
import com.brireno.talku.common.hide
import com.brireno.talku.common.show
import com.brireno.talku.common.toAbsoluteUrl
import com.brireno.talku.constants.AppConfig
import com.brireno.talku.constants.TrtcHolder
import com.brireno.talku.data.model.TRTCMeeting
import com.brireno.talku.data.model.TRTCMeetingDef
import com.brireno.talku.data.model.TRTCMeetingDelegate
import com.brireno.talku.data.model.bean.MeetingBean
import com.brireno.talku.data.model.impl.TRTCMeetingImpl
import com.brireno.talku.databinding.ActivityOneToOneMeetingBinding
import com.brireno.talku.navigation.ChatLauncher
import com.brireno.talku.navigation.WebLauncher
import com.brireno.talku.ui.base.BaseActivity
import com.brireno.talku.ui.meeting.fragment.MeetingProfileFragment
import com.brireno.talku.ui.meeting.fragment.MeetingReportFragment
import com.brireno.talku.ui.meeting.receiver.HeadsetPlugReceiver
import com.brireno.talku.ui.meeting.service.FloatVideoWindowService
import com.brireno.talku.ui.meeting.service.MeetingService
import com.brireno.talku.ui.meeting.viewmodel.VideoCallViewModel
import com.brireno.talku.ui.widget.TipDialog
import com.brireno.talku.ui.widget.notice.NoticeLayout
import com.brireno.talku.ui.widget.notice.bean.NoticeBean
import com.brireno.talku.ui.widget.trtc.FullVideoListener
import com.brireno.talku.ui.widget.trtc.TRTCVideoLayout
import com.brireno.talku.utils.GlideImageLoader
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.SPUtil
import com.brireno.talku.utils.SoundPlayer
import com.brireno.talku.utils.ToastUtil
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil

/**
 * Log tag shared by every Logger call in this activity.
 */
private const val TAG = "talku_video_call"

/**
 * Also acts as a CoroutineScope whose context is the main dispatcher plus a Job that is created in
 * initView, so coroutineContext must not be read before initView runs.
 */
class OneToOneMeetingActivity : BaseActivity<VideoCallViewModel>(), CoroutineScope {
    private val oneBinding: ActivityOneToOneMeetingBinding by viewBinding(ActivityOneToOneMeetingBinding::bind)
    /**
     * Stays empty until the meetingInfo observer receives a bean with a non-null roomId;
     * onRoomDestroy compares against it to ignore events for other rooms.
     */
    private var roomId: String = ""
    private lateinit var mHeadsetPlugReceiver: HeadsetPlugReceiver
    private lateinit var mTRTCMeeting: TRTCMeeting
    private lateinit var trtcCloud: TRTCCloud
    private var meetingBean: MeetingBean? = null
    private var selfUserId: String? = null
    /**
     * Becomes true in onMeetingStart and decides what back/hang-up does: with it set, back ends
     * the meeting through endMeeting; without it, back only cancels timers and finishes.
     */
    private var selfReady = false
    /**
     * Guards onMeetingStart so that a repeated "meeting_start_type" bus event does not run the
     * start sequence twice.
     */
    private var meetingStarted = false
    /**
     * Written by the headset receiver callback; when false, the speaker button shows a notice
     * instead of toggling speakerLiveData.
     */
    private var speakerAvailable = true
    private var defaultCameraOn = false
    private lateinit var job: Job
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    /**
     * These three flags start with no value. Click handlers treat a null value as off and post
     * true on the first click, and each observer pushes the new state into TRTCMeeting and the
     * matching icon.
     */
    private var cameraLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private var speakerLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private var micLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private var isOwner = false

    /**
     * selfUserInfo is filled from the current user in initView. otherUserInfo.userId is set when a
     * remote user enters and cleared when they leave, so an empty id means "nobody else is in the
     * room" throughout the observers.
     */
    private var selfUserInfo = TRTCMeetingDef.UserInfo()
    private var otherUserInfo = TRTCMeetingDef.UserInfo()

    /**
     * -1 means "not stamped yet". endMeeting and recordCallDuration only use the pair when both
     * are positive and endTime is later than startTime.
     */
    private var startTime: Long = -1L
    private var endTime: Long = -1L
    /**
     * Last time a bad-quality notice was shown for the local side (remoteBadQualityTime covers the
     * other side); -1 lets the first warning through immediately.
     */
    private var localBadQualityTime: Long = -1L
    private var remoteBadQualityTime: Long = -1L
    private var localUserId = ""
    /**
     * Incremented per non-tip notice so each NoticeBean gets a fresh id and type; isSameNotice
     * therefore never merges two ordinary notices.
     */
    private var noticeCount = 0

    /**
     * Lets the first arrival of the matched user skip the "match ready" notice for a non-owner.
     * onUserEnterRoom sets it to false so that later arrivals show the notice.
     */
    private var canAutoStart: Boolean = true
    private var needsCallDurationRecord = false

    /**
     * Fixed id and type of 100000, kept above the small ids handed out through noticeCount, and a
     * duration of 86400000 ms (24 hours). Tip notices reuse this single instance, changing only
     * its text.
     */
    private var tipNotice = NoticeBean(
        100000,
        100000,
        "",
        86400000L
    )

    /**
     * Read by configureVideoQuality: 1 selects the clearer, higher-bitrate profile; any other
     * value selects the smooth one.
     */
    private var videoQuality = 0

    /**
     * Allocates (or reuses) a video tile for the user in the layout manager. When the user has a
     * non-empty avatar and a tile exists, the avatar is loaded into the tile's head image and the
     * user's remote view is started in it. Returns the tile, or null if none could be allocated,
     * and marks it as having video in either case.
     */
    private fun transformTrtc(info: TRTCMeetingDef.UserInfo): TRTCVideoLayout? {
        val videoLayout = oneBinding.videoLayoutManager.allocVideoLayout(info.userId)
        // onUserEnterRoom passes an empty avatar, so for remote users this block is skipped and
        // rendering is started later by onUserVideoAvailable.
        if (!TextUtils.isEmpty(info.userAvatar) && videoLayout != null) {
            GlideImageLoader.loadCircleImage(context, info.userAvatar, videoLayout.headImg)
            mTRTCMeeting.startRemoteView(info.userId, videoLayout.videoView, null)
        }
        videoLayout?.setVideoAvailable(true)
        return videoLayout
    }

    private fun startMeetingService() {
        MeetingService.startService(context, roomId)
    }

    /**
     * Owners leave with a callback that only logs the result code and message; others pass no
     * callback. Both paths then set keep-alive on the meeting service.
     */
    private fun leaveMeetingRoom() {
        if (isOwner) {
            mTRTCMeeting.leaveMeeting { code, msg ->
                Logger.logVerbose(
                    TAG, "this is owner leave room $code & $msg"
                )
            }
        } else {
            mTRTCMeeting.leaveMeeting(null)
        }
        MeetingService.setKeepAlive(true)
    }

    /**
     * Formats the call clock. Under an hour it shows minutes and seconds, e.g. 125 s gives m = 2
     * and s = 5. From 3600 s up it adds hours, e.g. 3725 s gives h = 1, m = 62 % 60 = 2 and s = 5.
     */
    private fun formatCallDuration(seconds: Int): String {
        return if (seconds < 3600) {
            val m = seconds / 60
            val s = seconds % 60
            getString(R.string.meeting_called_time_format, m, s)
        } else {
            val h = seconds / 3600
            val m = (seconds / 60) % 60
            val s = seconds % 60
            getString(R.string.meeting_called_time_full_format, h, m, s)
        }
    }

    /**
     * Builds a fresh QoS parameter and applies preference, frame rate and bitrate together. Both
     * profiles use 15 fps; the clear profile uses bitrate 1300 and the smooth one 700. It is
     * called at start and on every enter or leave, so the last call wins.
     */
    private fun configureVideoQuality() {
        val networkQosParam = TRTCCloudDef.TRTCNetworkQosParam()
        if (videoQuality == 1) {
            networkQosParam.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_CLEAR
            mTRTCMeeting.setNetworkQosParam(networkQosParam)
            mTRTCMeeting.setVideoFps(15)
            mTRTCMeeting.setVideoBitrate(1300)
        } else {
            networkQosParam.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH
            mTRTCMeeting.setNetworkQosParam(networkQosParam)
            mTRTCMeeting.setVideoFps(15)
            mTRTCMeeting.setVideoBitrate(700)
        }
    }

    /**
     * Creates the receiver, whose callback recomputes speakerAvailable and posts it to
     * speakerLiveData, and registers it for wired-headset plug and Bluetooth headset connection
     * changes. It must run before onDestroy, which unregisters it only if the lateinit field was
     * set.
     */
    private fun registerHeadsetReceiver() {
        mHeadsetPlugReceiver = HeadsetPlugReceiver {
            if (it) {
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                // Without a Bluetooth adapter, the speaker can be used.
                if (bluetoothAdapter == null) {
                    speakerAvailable = true
                } else if (bluetoothAdapter.isEnabled) {
                    // A2DP is checked first. If it is not connected, the HEADSET profile state is
                    // used when connected; otherwise target is set to -1, the marker for "no
                    // Bluetooth audio".
                    var target =
                        bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP)
                    val headset =
                        bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)
                    if (target != BluetoothProfile.STATE_CONNECTED) {
                        target = if (headset == BluetoothProfile.STATE_CONNECTED) headset else -1
                    }
                    // the speaker is only usable while no bluetooth audio device is connected
                    speakerAvailable = target == -1
                } else {
                    speakerAvailable = true
                }
            } else {
                speakerAvailable = false
            }
            // Posting the value runs the speakerLiveData observer on the main thread, which
            // updates the icon and calls setSpeaker with the same value.
            if (speakerAvailable) {
                speakerLiveData.postValue(true)
            } else {
                speakerLiveData.postValue(false)
            }
        }
        // The same receiver handles both actions, so the callback runs for wired plug events and
        // for Bluetooth headset connection changes.
        val intentFilter = IntentFilter()
        intentFilter.addAction(AudioManager.ACTION_HEADSET_PLUG)
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        registerReceiver(mHeadsetPlugReceiver, intentFilter)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_one_to_one_meeting
    }

    /**
     * Creates the coroutine Job first, because coroutineContext depends on it. It then registers
     * the headset receiver, reads the meeting bean, binds the SDK singletons and the delegate, and
     * starts the clock thread before any UI state is posted.
     */
    override fun initView() {
        job = Job()
        registerHeadsetReceiver()
        ImmersionBar.with(this).apply {
            statusBarView(R.id.statusBar)
            navigationBarColor("#2F313A")
            autoNavigationBarDarkModeEnable(true, 0.2f)
            init()
        }
        // A missing extra toasts an error and calls finish(). If the extra is present, the meeting
        // info request and the countdown to meetingTime start right away.
        intent.getSerializableExtra("confirm_meeting_bean")?.let {
            meetingBean = it as MeetingBean
            viewModel.getMeetingInfo(meetingBean!!.midStr)
            viewModel.startCountdown(meetingBean!!.meetingTime)
        } ?: run {
            ToastUtil.show(context, getString(R.string.meeting_info_error))
            finish()
        }
        TXCloudVideoView(this)
        mTRTCMeeting = TRTCMeetingImpl.sharedInstance(context)
        trtcCloud = TRTCCloud.sharedInstance(context)
        mTRTCMeeting.setDelegate(meetingDelegate)
        // The call clock ticks on this dedicated thread. timerHandler is bound to its looper here,
        // so startTimer must not run before initView; finish and onDestroy quit the thread.
        timerThread = HandlerThread("time-count-thread")
        timerThread?.start()
        timerHandler = Handler(timerThread!!.looper)
        oneBinding.speakerIv.isSelected = true
        oneBinding.cameraIv.isSelected = defaultCameraOn
        // Posting the initial camera state makes the camera observer run once: with the flag false
        // it stops the preview and hides the video masks.
        cameraLiveData.postValue(defaultCameraOn)
        // With no current user, none of the self setup below runs: selfUserId stays null, roomKey
        // is not set, and no self tile is allocated.
        BasicDataManager.getCurrentUser()?.let { user ->
            TrtcHolder.roomKey = user.uidStr
            localUserId = TrtcHolder.roomKey
            selfUserId = user.uidStr
            mTRTCMeeting.setSelfProfile(
                user.nickName,
                user.avatar.pickey.toAbsoluteUrl()
            ) { code, _ ->
                if (code == 0) {
                    Logger.logDebug(TAG, "set self profile success")
                } else {
                    Logger.logDebug(TAG, "set self profile fail")
                }
            }
            selfUserInfo.userAvatar = user.avatar.pickey.toAbsoluteUrl()
            selfUserInfo.userId = user.uidStr
            selfUserInfo.userName = user.nickName
            // The self tile is allocated through transformTrtc after the layout manager knows
            // which id is the local user. The camera observer later finds this tile by selfUserId.
            oneBinding.videoLayoutManager.setMySelfUserId(user.uidStr)
            oneBinding.selfView.user = user
            transformTrtc(selfUserInfo)
        }
        // The matched user's card starts as not ready. onUserEnterRoom flips it to ready, and
        // onUserLeaveRoom or onRoomDestroy flips it back.
        oneBinding.matchView.user = meetingBean?.matchUser
        oneBinding.matchView.setReady(false)
        meetingBean?.let { bean ->
            oneBinding.apply {
                talkLayout.contentTv.text = bean.talk
                // Each consult panel is hidden when its text is null or empty. Otherwise it is
                // shown with its title icon cleared and a localized title set.
                if (bean.consult.isNullOrEmpty()) {
                    consultLayout.root.visibility = View.GONE
                } else {
                    consultLayout.root.visibility = View.VISIBLE
                    consultLayout.titleTv.setCompoundDrawables(null, null, null, null)
                    consultLayout.titleTv.text = getString(R.string.meeting_consult_title)
                    consultLayout.contentTv.text = bean.consult
                }
                if (bean.matchConsult.isNullOrEmpty()) {
                    matchConsultLayout.root.visibility = View.GONE
                } else {
                    matchConsultLayout.root.visibility = View.VISIBLE
                    matchConsultLayout.titleTv.setCompoundDrawables(null, null, null, null)
                    matchConsultLayout.titleTv.text = getString(R.string.meeting_match_consult_title)
                    matchConsultLayout.contentTv.text = bean.matchConsult
                }
            }
        }
        initNoticeLayout()
    }

    /**
     * Plugs an adapter into the notice layout. It binds the text into the tv_content view, slides
     * new notices in with notice_in, uses chat_anim as the exit set, and identifies notices by id
     * plus type.
     */
    private fun initNoticeLayout() {
        oneBinding.noticeLayout.setNoticeAdapter(object : NoticeLayout.NoticeAdapter<NoticeBean> {
            override fun bindView(view: View, bean: NoticeBean): View {
                bindText(view, bean)
                return view
            }

            override fun updateView(view: View, o: NoticeBean, t: NoticeBean): View {
                updateText(view, o, t)
                return view
            }

            override fun startInAnimation(view: View) {
                val noticeIn = AnimationUtils.loadAnimation(context, R.anim.notice_in)
                view.startAnimation(noticeIn)
            }

            override fun getOutAnimation(): AnimationSet {
                return AnimationUtils.loadAnimation(context, R.anim.chat_anim) as AnimationSet
            }

            override fun onNoticeEnd(bean: NoticeBean) {
                Logger.logDebug(TAG, "onKickEnd:" + bean.id + ",," + bean.text)
            }

            override fun onNoticeStart(bean: NoticeBean) {}

            // Returns a clone of the bean, or null if cloning throws CloneNotSupportedException.
            override fun copy(bean: NoticeBean): NoticeBean? {
                var copy: NoticeBean? = null
                try {
                    copy = bean.clone() as NoticeBean
                    return copy

                } catch (e: CloneNotSupportedException) {
                    e.printStackTrace()
                }

                return copy

            }

            // Two notices count as the same only when both id and type match. With noticeCount
            // this holds only for repeated uses of tipNotice.
            override fun isSameNotice(o: NoticeBean, t: NoticeBean): Boolean {
                return o.id == t.id && o.type == t.type
            }

            private fun bindText(view: View, bean: NoticeBean): View {
                val tv = view.findViewById<TextView>(R.id.tv_content)
                tv.text = bean.text
                return view
            }

            private fun updateText(view: View, o: NoticeBean, t: NoticeBean): View {
                val textView = view.findViewById<TextView>(R.id.tv_content)
                textView.text = o.text
                return view
            }
        })
    }

    /**
     * Subscribes click streams for every control; throttleFirst drops further clicks within 300 or
     * 500 ms of the first. The returned disposables are not kept, which is why CheckResult is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    override fun initListener() {
        oneBinding.cameraIv.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe {
                // Flips the current camera flag, or turns it on when no value has been set yet;
                // the observer then starts or stops the preview.
                cameraLiveData.value?.let { cameraLiveData.postValue(!it) }
                    ?: cameraLiveData.postValue(true)
            }
        oneBinding.speakerIv.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe {
                // When a Bluetooth device holds the audio route, or the receiver reported false,
                // the click only shows a notice and the speaker flag is left unchanged.
                if (speakerAvailable) {
                    speakerLiveData.value?.let { speakerLiveData.postValue(!it) }
                        ?: speakerLiveData.postValue(true)
                } else {
                    showNotice(getString(R.string.meeting_speaker_not_available))
                }
            }
        oneBinding.micIv.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe {
                micLiveData.value?.let { micLiveData.postValue(!it) }
                    ?: micLiveData.postValue(true)
            }
        // The float-window path runs only on API 23 and above. Without overlay permission a dialog
        // offers the system overlay settings page for this package; with permission the call is
        // minimized into the floating service.
        oneBinding.zoomIv.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(context)) {
                        val dialog = TipDialog(context)
                        dialog.setContent(getString(R.string.overlay_permission_content))
                        dialog.setActionListener(object : TipDialog.ActionListener {
                            override fun onCancel() {
                                dialog.dismiss()
                            }

                            override fun onConfirm() {
                                context.startActivity(
                                    Intent(
                                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:$packageName")
                                    )
                                )
                                dialog.dismiss()
                            }
                        })
                        dialog.show()
                    } else {
                        minimizeToFloat()
                    }
                }
            }
        // Opens the report fragment for the current bean; showReport ignores a null bean.
        oneBinding.report.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showReport(meetingBean) }
        oneBinding.hangupIv.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onBackPressed() }
        oneBinding.meetingQuitAction.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { finish() }
        // Tapping the matched user's card permanently dismisses the profile tooltip preference and
        // requests the profile. The matchUserProfile observer then adds the profile fragment.
        oneBinding.matchView.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                BasicDataManager.putPreferenceBoolean(context, "show_profile_tooltip", false)
                viewModel.getUserProfile(meetingBean!!.matchUser!!.uidStr)
            }
        // Starts chat with the matched user, asking the chat screen to return to this meeting
        // afterwards.
        oneBinding.chat.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS)
            .subscribe {
                val chatLauncher = ChatLauncher(context, meetingBean?.matchUser)
                chatLauncher.setNeedBackToMeeting(true)
                chatLauncher.startChat()
            }
        // Tracks which user's video is currently full-size. minimizeToFloat passes this id to the
        // floating service, and onRestart uses it to find the tile to restore.
        oneBinding.videoLayoutManager.setOnFullVideoListener(object : FullVideoListener {
            override fun onFullVideo(userId: String) {
                localUserId = userId
            }
        })
    }

    /**
     * Shows the tooltip only while the "show_profile_tooltip" preference is true (default true).
     * Tapping its text, avatar or close icon hides it and stores false, so it never appears again.
     */
    private fun showProfileTooltip() {
        if (BasicDataManager.getPreferenceBoolean(
                context,
                "show_profile_tooltip",
                true
            )
        ) {
            oneBinding.apply {
                profileTooltip.visibility = View.VISIBLE
                val user = meetingBean!!.matchUser!!
                GlideImageLoader.loadImage(context, user.avatar.pickey.toAbsoluteUrl(), tooltipAvatarIv)
                val listener = View.OnClickListener {
                    profileTooltip.visibility = View.GONE
                    BasicDataManager.putPreferenceBoolean(
                        context,
                        "show_profile_tooltip",
                        false
                    )
                }
                tooltipTextTv.setOnClickListener(listener)
                tooltipAvatarIv.setOnClickListener(listener)
                tooltipCloseIv.setOnClickListener(listener)
            }
        }
    }

    /**
     * Shows the call-status block with a "connecting" label. startTimer then overwrites that label
     * with the running clock.
     */
    private fun showWaitingUi() {
        oneBinding.apply {
            callInfoLayout.visibility = View.VISIBLE
            callStatusIv.visibility = View.VISIBLE
            callTimeTv.text = getString(R.string.label_connecting)
        }
    }

    /**
     * Computes billed minutes, leaves the room and reports status 2 together with the minutes. A
     * non-owner always stamps endTime now. An owner stamps it only while the matched user is still
     * present; otherwise the value stamped by onUserLeaveRoom is kept.
     */
    private fun endMeeting() {
        if (!isOwner) {
            endTime = System.currentTimeMillis()
        } else if (otherUserInfo.userId.isNotEmpty() &&
            otherUserInfo.userId == meetingBean!!.matchUser!!.uidStr
        ) {
            endTime = System.currentTimeMillis()
        }
        // Any partial minute rounds up. For example, 90 000 ms gives 1.5 and then 2 minutes, and
        // 60 001 ms gives 2. A missing stamp, or an end not after the start, reports 0.
        var minute = 0
        if (startTime > 0L && endTime > 0L && endTime > startTime) {
            minute = ceil((endTime - startTime) / 1000.0f / 60).toInt()
        }
        Logger.logVerbose(TAG, "this is ceil minutes $minute")
        leaveMeetingRoom()
        // Reporting status 2 leads to meetingEndResult, whose observer stops the service and
        // finishes the activity.
        viewModel.updateMeetingStatus(meetingBean!!.midStr, roomId, 2)
        viewModel.reportMeetingDuration(meetingBean!!.midStr, minute)
    }

    /**
     * Routes back and hang-up. Once self is ready, leaving goes through endMeeting and waits for
     * the end result. Before that, pending countdown and notify timers are cancelled and the
     * screen closes at once.
     */
    override fun onBackPressed() {
        if (selfReady) {
            endMeeting()
        } else {
            viewModel.cancelCountdown()
            viewModel.cancelNotifyTimer()
            finish()
        }
    }

    /**
     * Wires view-model results, the local control flags and the start bus event to the UI and the
     * SDK. All observers are bound to this activity's lifecycle.
     */
    override fun initViewObservable() {
        // When the countdown reaches 0, the meeting info is fetched again and the waiting banner
        // is hidden; each other tick shows the remaining time.
        viewModel.countdown.observe(this, Observer {
            it?.let { longValue ->
                if (longValue == 0L) {
                    viewModel.getMeetingInfo(meetingBean!!.midStr)
                    hide(oneBinding.waitingFlow)
                } else {
                    show(oneBinding.waitingFlow)
                    oneBinding.waitingTimeTv.text = formatDuration(longValue)
                }
            }
        })
        // A bean with a roomId stores it and starts the meeting service with that room; a null
        // roomId only shows an error toast.
        viewModel.meetingInfo.observe(this, Observer { bean ->
            meetingBean = bean
            bean.roomId?.let {
                roomId = it
                startMeetingService()
            } ?: ToastUtil.show(context, getString(R.string.meeting_room_error))
        })
        // Applies the speaker flag to both the icon selection and the SDK.
        speakerLiveData.observe(this, Observer {
            oneBinding.speakerIv.isSelected = it
            mTRTCMeeting.setSpeaker(it)
        })
        // Turning the camera on needs the self tile found by selfUserId. If no tile exists, the
        // preview is not started, but the icon below is still marked selected.
        cameraLiveData.observe(this, Observer {
            if (it) {
                val layout = oneBinding.videoLayoutManager.findVideoLayout(selfUserId)
                if (layout != null) {
                    mTRTCMeeting.startCameraPreview(true, layout.videoView)
                    toggleControls(true)
                }
            } else {
                mTRTCMeeting.stopCameraPreview()
                toggleControls(false)
            }
            oneBinding.cameraIv.isSelected = it
        })
        // The microphone flag starts or stops capture and mirrors the state on the icon.
        micLiveData.observe(this, Observer {
            if (it) {
                mTRTCMeeting.startMicrophone()
            } else {
                mTRTCMeeting.stopMicrophone()
            }
            oneBinding.micIv.isSelected = it
        })
        // The waiting tip, the attend notify and the dial notify request are sent only while no
        // other user is in the room (otherUserInfo.userId is empty). The dial notice itself is
        // shown whenever the event is true.
        viewModel.waitingTipEvent.observe(this, Observer {
            if (it == true && otherUserInfo.userId.isEmpty()) {
                showNotice(getString(R.string.meeting_create_waiting_tip), 56000L)
            }
        })
        viewModel.notifyAttendEvent.observe(this, Observer {
            if (it == true && otherUserInfo.userId.isEmpty()) {
                viewModel.notifyAttend(meetingBean!!.midStr)
            }
        })
        viewModel.notifyAttendResult.observe(this, Observer {
            if (it == true) {
                runOnUiThread {
                    showNotice(context.getString(R.string.meeting_attend_notify_success_tip), 10000L)
                }
            }
        })
        // The dial notice is always shown when the event fires, but the dial request goes out only
        // while the other user is absent.
        viewModel.dialNotifyEvent.observe(this, Observer {
            if (it == true) {
                if (otherUserInfo.userId.isEmpty()) {
                    viewModel.dialNotify(meetingBean!!.midStr)
                }
                runOnUiThread {
                    showNotice(getString(R.string.meeting_attend_dial_notify_tip), 10000L)
                }
            }
        })
        viewModel.chatNotifyEvent.observe(this, Observer {
            if (it == true) {
                showNotice(getString(R.string.meeting_attend_chat_notify_tip), 60000L)
            }
        })
        // Any non-null end result stops the preview, clears keep-screen-on, stops the service,
        // cancels timers and finishes. Only a true result first records the call duration, which
        // may open the comment page.
        viewModel.meetingEndResult.observe(this, Observer {
            if (it != null) {
                mTRTCMeeting.stopCameraPreview()
                if (it) {
                    oneBinding.root.keepScreenOn = false
                    MeetingService.stopService(context)
                    viewModel.cancelCountdown()
                    viewModel.cancelNotifyTimer()
                    recordCallDuration()
                    finish()
                } else {
                    oneBinding.root.keepScreenOn = false
                    MeetingService.stopService(context)
                    viewModel.cancelCountdown()
                    viewModel.cancelNotifyTimer()
                    finish()
                }
            }
        })
        // Adds the profile fragment on top under a fixed tag each time a non-null profile arrives.
        viewModel.matchUserProfile.observe(this, Observer {
            if (it != null) {
                supportFragmentManager.beginTransaction()
                    .add(MeetingProfileFragment.newInstance(it), "meeting_profile_match").commit()
            }
        })
        viewModel.uploadRoomLogResult.observe(this, Observer {
            if (it != null) {
                Logger.logDebug(TAG, "\u4e0a\u62a5\u623f\u95f4\u65e5\u5fd7: $it")
            }
        })
        viewModel.meetingTimeArrived.observe(this, Observer {
            if (it == true) {
                viewModel.onMeetingTimeArrived()
            }
        })
        // The boolean carried by "meeting_start_type" tells whether this device starts as the
        // owner; it drives onMeetingStart.
        BusManager.instance.with("meeting_start_type", Boolean::class.java).observe(this, Observer {
            onMeetingStart(it)
        })
    }

    /**
     * Runs once per activity. It reports the meeting as started, marks self ready and, unless the
     * matched user is already in the room, starts or fires the meeting-time timer. It then enables
     * camera, microphone and speaker according to the owner flag.
     */
    private fun onMeetingStart(startAsOwner: Boolean) {
        if (meetingStarted) {
            return
        }
        meetingStarted = true
        // Uses the view model's default status; the end path passes 2 explicitly.
        viewModel.updateMeetingStatus(meetingBean!!.midStr, roomId)
        showProfileTooltip()
        Logger.logVerbose(TAG, "this is meeting start type $startAsOwner")
        oneBinding.selfView.setReady(true)
        // wait for the meeting time unless the matched user is already in the room
        if (otherUserInfo.userId.isEmpty() ||
            otherUserInfo.userId != meetingBean!!.matchUser!!.uidStr
        ) {
            // If meetingTime has already passed, the arrival is handled at once. Otherwise the
            // timer gets the remaining whole seconds; for example, 90 500 ms left becomes 90 after
            // integer division.
            if (System.currentTimeMillis() > meetingBean!!.meetingTime) {
                viewModel.onMeetingTimeArrived()
            } else {
                viewModel.startMeetingTimer(
                    ((meetingBean!!.meetingTime - System.currentTimeMillis()) / 1000).toInt()
                )
            }
        }
        Logger.logVerbose(TAG, "this is self ready")
        showNotice(getString(R.string.meeting_self_ready_text))
        // isOwner is assigned only here, so leaveMeetingRoom and the delegate callbacks treat the
        // user as a non-owner until the start event arrives.
        isOwner = startAsOwner
        selfReady = true
        showWaitingUi()
        oneBinding.callTimeTv.text = getString(R.string.label_connecting)
        // The owner starts preview and microphone directly on the SDK, then posts the matching
        // flags so the observers sync the icons. The observers call the same SDK methods again.
        if (startAsOwner) {
            oneBinding.matchView.setReady(otherUserInfo.userId == meetingBean!!.matchUser!!.uidStr)
            configureVideoQuality()
            oneBinding.meetingQuitAction.visibility = View.GONE
            val layout = oneBinding.videoLayoutManager.findVideoLayout(selfUserInfo.userId)
            layout?.setVideoAvailable(true)
            // Preview starts here only if the self tile exists and the camera is on by default;
            // with defaultCameraOn false the camera stays off.
            if (layout != null && defaultCameraOn) {
                mTRTCMeeting.startCameraPreview(true, layout.videoView)
                cameraLiveData.postValue(true)
            }
            mTRTCMeeting.startMicrophone()
            mTRTCMeeting.setSpeaker(true)
            speakerLiveData.postValue(true)
            micLiveData.postValue(true)
            mTRTCMeeting.enableAudioEvaluation(true)
            oneBinding.root.keepScreenOn = true
        } else {
            // A non-owner who joins after the other user is already present stamps startTime now,
            // because onUserEnterRoom for that user may already have run.
            if (otherUserInfo.userId.isNotEmpty()) {
                startTime = System.currentTimeMillis()
                Logger.logDebug(TAG, "this is user startTime $startTime")
            }
            oneBinding.meetingQuitAction.visibility = View.GONE
            if (defaultCameraOn) {
                cameraLiveData.postValue(true)
            }
            speakerLiveData.postValue(true)
            micLiveData.postValue(true)
            configureVideoQuality()
            oneBinding.root.keepScreenOn = true
        }
    }

    /**
     * Adds the report fragment for a non-null bean; a null bean does nothing.
     */
    private fun showReport(bean: MeetingBean?) {
        if (bean != null) {
            supportFragmentManager.beginTransaction()
                .add(MeetingReportFragment.newInstance(bean), "meeting_profile_match").commit()
        }
    }

    /**
     * Set from the result of bindService in minimizeToFloat. finish, onRestart and onDestroy each
     * unbind only while it is true and then reset it, so the service is never unbound twice.
     */
    private var serviceBound = false
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        }
    }

    /**
     * Sends the task to the background and hands the live layout manager to the floating-window
     * service through TrtcHolder. roomKey is switched to the other user's id, which onRestart
     * later compares with localUserId to choose which view to reattach.
     */
    private fun minimizeToFloat() {
        moveTaskToBack(true)
        TrtcHolder.videoLayoutManager = oneBinding.videoLayoutManager
        val serviceIntent = Intent(this, FloatVideoWindowService::class.java)
        serviceIntent.putExtra("localUserId", localUserId)
        TrtcHolder.roomKey = otherUserInfo.userId
        serviceBound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Opens the comment web page when the meeting time has passed, or when both stamps exist and
     * are more than 50 ms apart. The page URL carries the meeting id and the stored access token
     * and opens without a toolbar.
     */
    private fun recordCallDuration() {
        Logger.logVerbose(
            TAG,
            "this is startTime $startTime & endTime $endTime & diffTime ${(endTime - startTime)}"
        )
        val currentTime = System.currentTimeMillis()
        // needsCallDurationRecord is never reset, so once set it stays true for later calls on
        // this instance.
        if (currentTime > meetingBean!!.meetingTime) {
            needsCallDurationRecord = true
        } else if (startTime > 0 && endTime > 0 && endTime - startTime > 50) {
            needsCallDurationRecord = true
        }
        if (needsCallDurationRecord) {
            val webLauncher = WebLauncher(context)
            var token = SPUtil.getString("key_access_token", "")
            webLauncher.setUrl(
                AppConfig.getCommentUrl(meetingBean!!.midStr, token)
            )
            webLauncher.setHideToolbar(true)
            webLauncher.setDisappearFromBottom(true)
            webLauncher.launch()
        }
    }

    /**
     * Receives room events from TRTCMeeting. Several callbacks post UI work through runOnUiThread,
     * while others touch views directly in the thread they are called on.
     */
    private val meetingDelegate: TRTCMeetingDelegate = object : TRTCMeetingDelegate {
        // A tile for the user gets its video flag updated; when video becomes available the remote
        // stream is bound to that tile. In both cases the masks are switched on the UI thread.
        override fun onUserVideoAvailable(userId: String?, available: Boolean) {
            Logger.logDebug(TAG, "user $userId video is available: $available")
            val videoLayout = oneBinding.videoLayoutManager.findVideoLayout(userId)
            videoLayout?.setVideoAvailable(available)
            if (available) {
                if (videoLayout != null) {
                    mTRTCMeeting.startRemoteView(userId, videoLayout.videoView, null)
                }
                runOnUiThread { toggleControls(true) }
            } else {
                mTRTCMeeting.stopRemoteView(userId, null)
                runOnUiThread { toggleControls(false) }
            }
        }

        override fun onUserVolumeUpdate(userId: String?, volume: Int) {}
        // Events for any other room id are ignored. A non-owner stamps endTime here; an owner's
        // end is stamped in onUserLeaveRoom or endMeeting.
        override fun onRoomDestroy(roomId: String?) {
            if (this@OneToOneMeetingActivity.roomId == roomId) {
                if (!isOwner) {
                    endTime = System.currentTimeMillis()
                    Logger.logDebug(TAG, "this is user endTime $endTime")
                }
                runOnUiThread {
                    oneBinding.matchView.setReady(false)
                    showNotice(getString(R.string.meeting_attend_quit_tip))
                }
            }
        }

        // Any SDK error shows a long toast with the code and message, stops the meeting service
        // and closes the screen.
        override fun onError(errorCode: Int, errorMsg: String?) {
            ToastUtil.showWithDuration(
                context,
                getString(R.string.hint_error, errorCode, errorMsg),
                Toast.LENGTH_LONG
            )
            MeetingService.stopService(context)
            finish()
        }

        // Fires when a remote user joins. It cancels the countdown, meeting and notify timers,
        // stamps startTime (both branches do the same), then on the UI thread marks the match
        // ready, plays the enter sound, starts the call clock and allocates a tile for the user.
        override fun onUserEnterRoom(userId: String?) {
            Logger.logVerbose(TAG, "this is onUserEnterRoom")
            viewModel.cancelCountdown()
            viewModel.cancelMeetingTimer()
            viewModel.cancelNotifyTimer()
            if (isOwner) {
                startTime = System.currentTimeMillis()
                Logger.logDebug(TAG, "this is owner startTime $startTime")
            } else {
                startTime = System.currentTimeMillis()
                Logger.logDebug(TAG, "this is user startTime $startTime")
            }
            runOnUiThread {
                oneBinding.matchView.setReady(true)
                SoundPlayer.getInstance(this@OneToOneMeetingActivity).playEnterSound()
                // For a non-owner whose canAutoStart is still true, the first arrival of the
                // matched user only clears the flag. The owner, and later arrivals, get the "match
                // ready" notice.
                if (userId == meetingBean!!.matchUser!!.uidStr) {
                    if (isOwner || !canAutoStart) {
                        showNotice(getString(R.string.meeting_match_ready_text))
                    } else {
                        canAutoStart = false
                    }
                }
                showWaitingUi()
                startTimer()
                hide(oneBinding.waitingFlow)
                configureVideoQuality()
                // The tile is allocated with the user id as its name and an empty avatar, so
                // transformTrtc marks the tile as having video but does not bind a stream.
                val user = TRTCMeetingDef.UserInfo()
                user.userId = userId
                user.userName = userId
                user.userAvatar = ""
                otherUserInfo.userId = userId
                transformTrtc(user)
            }
        }

        // Fires when a remote user leaves. The owner stamps endTime, otherUserInfo is cleared so
        // the waiting and notify observers act again, the user's tile is recycled and the match
        // card goes back to not ready.
        override fun onUserLeaveRoom(userId: String) {
            Logger.logDebug(TAG, "this is $userId leave room")
            configureVideoQuality()
            if (isOwner) {
                endTime = System.currentTimeMillis()
                Logger.logDebug(TAG, "this is owner endTime $endTime")
            }
            // Clearing this id also makes endMeeting skip the owner's endTime refresh, so the
            // value stamped just above is kept.
            otherUserInfo.userId = ""
            if (userId == meetingBean!!.matchUser!!.uidStr) {
                oneBinding.matchView.setReady(false)
            }
            oneBinding.videoLayoutManager.recycleVideoLayout(userId)
            oneBinding.matchView.setReady(false)

            // The quit notice is skipped only when the leaving id equals selfUserId.
            if (selfUserId != userId) {
                showNotice(getString(R.string.meeting_attend_quit_tip))
            }
        }

        override fun onUserAudioAvailable(userId: String?, available: Boolean) {
            Logger.logDebug(TAG, "user $userId audio is available: $available")
            if (!available) {
                showNotice(getString(R.string.meeting_audio_not_available_tip))
            }
        }

        override fun onRecvRoomTextMsg(message: String?, userInfo: TRTCMeetingDef.UserInfo?) {
            Logger.logDebug(TAG, "on receive text message $message by $userInfo")
        }

        override fun onRecvRoomCustomMsg(
            cmd: String?,
            message: String?,
            userInfo: TRTCMeetingDef.UserInfo?
        ) {
            Logger.logDebug(
                TAG,
                "on receive custom message cmd is $cmd and message is $message by $userInfo"
            )
        }

        // Checks the local quality, then each remote entry. An entry carrying the self id goes
        // through the local throttle; every other entry at or above TRTC_QUALITY_Bad shares a
        // single remote throttle.
        override fun onNetworkQuality(
            trtcLocalQuality: TRTCCloudDef.TRTCQuality,
            remoteQualityList: MutableList<TRTCCloudDef.TRTCQuality>
        ) {
            warnLocalQuality(trtcLocalQuality)
            if (remoteQualityList.isNotEmpty()) {
                for (quality in remoteQualityList) {
                    if (quality.userId == selfUserInfo.userId) {
                        warnLocalQuality(quality)
                    } else {
                        if (quality.quality >= TRTCCloudDef.TRTC_QUALITY_Bad) {
                            val currentTimeMillis = System.currentTimeMillis()
                            // A remote warning is shown at most once per 10 s. Bad reports at 0 s,
                            // 4 s and 12 s show notices at 0 s and 12 s only.
                            if (remoteBadQualityTime == -1L || currentTimeMillis - remoteBadQualityTime >= 10000L) {
                                val message = getString(R.string.remote_network_quality_is_bad_tip)
                                showNotice(message)
                                remoteBadQualityTime = currentTimeMillis
                            }
                        }
                    }

                }
            }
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
    }

    /**
     * Same 10-second throttle as the remote warning, but with its own timestamp, so local and
     * remote warnings do not suppress each other.
     */
    private fun warnLocalQuality(quality: TRTCCloudDef.TRTCQuality) {
        if (quality.quality >= TRTCCloudDef.TRTC_QUALITY_Bad) {
            val currentTimeMillis = System.currentTimeMillis()
            if (localBadQualityTime == -1L || currentTimeMillis - localBadQualityTime >= 10000L) {
                val message = getString(R.string.local_network_quality_is_bad_tip)
                showNotice(message)
                localBadQualityTime = currentTimeMillis
            }
        }
    }

    /**
     * Queues a notice on the notice layout; the duration defaults to 3000 ms.
     */
    private fun showNotice(
        text: String,
        duration: Long = 3000L,
        isTip: Boolean = false
    ) {
        // A tip reuses the shared tipNotice with new text, so isSameNotice sees it as the same
        // notice each time.
        if (isTip) {
            tipNotice.text = text
            oneBinding.noticeLayout.show(tipNotice)
        } else {
            // Each ordinary notice gets the next counter value as both id and type.
            noticeCount++
            oneBinding.noticeLayout.show(NoticeBean(noticeCount, noticeCount, text, duration))
        }
    }

    /**
     * timerRunnable is non-null while the call clock is scheduled; timerHandler posts it on
     * timerThread's looper.
     */
    private var timerRunnable: Runnable? = null
    private var timerHandler: Handler? = null
    private var timerThread: HandlerThread? = null

    /**
     * After the base finish, cancels view-model timers, quits the clock thread and unbinds the
     * float service if it is bound. onDestroy repeats parts of this and relies on the serviceBound
     * check to avoid a second unbind.
     */
    override fun finish() {
        super.finish()
        viewModel.cancelCountdown()
        viewModel.cancelNotifyTimer()
        timerThread?.quit()
        if (serviceBound) {
            unbindService(serviceConnection)
            serviceBound = false
        }
    }

    /**
     * On return from the background the float service is unbound, and the video surface is moved
     * back into the tile of the full-size user, or into the first tile if that user has none.
     */
    override fun onRestart() {
        super.onRestart()
        if (serviceBound) {
            unbindService(serviceConnection)
            serviceBound = false
        }
        // The container comes from the full-size user's tile and falls back to the tile at index
        // 0.
        val layout = oneBinding.videoLayoutManager.findVideoLayout(localUserId)
        var logContainer = layout?.videoView
        if (logContainer == null) {
            logContainer = oneBinding.videoLayoutManager.findVideoLayoutAt(0)?.videoView
        }
        // When roomKey still equals localUserId, the container's glSurfaceView is detached from
        // its current parent and re-added. Otherwise its videoView child is moved the same way.
        // Nothing moves if the view has no parent.
        if (TrtcHolder.roomKey == localUserId) {
            var videoView = logContainer?.glSurfaceView
            if (videoView?.parent != null) {
                var parentView = videoView.parent
                (parentView as ViewGroup).removeView(videoView)
                logContainer?.addVideoView(videoView)
            }
        } else {
            var videoView = logContainer?.videoView
            if (videoView?.parent != null) {
                var parentView = videoView.parent
                (parentView as ViewGroup).removeView(videoView)
                logContainer?.addVideoView(videoView)
            }
        }
    }

    /**
     * Releases everything the screen owns: the notice queue, the call clock, view-model timers,
     * the clock thread, the float service binding, the headset receiver and the sound player. The
     * receiver is unregistered only if initView got far enough to create it.
     */
    override fun onDestroy() {
        super.onDestroy()
        oneBinding.noticeLayout.release()
        stopTimer()
        viewModel.cancelCountdown()
        viewModel.cancelMeetingTimer()
        viewModel.cancelNotifyTimer()
        timerThread?.quit()
        if (serviceBound) {
            unbindService(serviceConnection)
            serviceBound = false
        }
        // The isInitialized check avoids an exception when the receiver was never created.
        if (::mHeadsetPlugReceiver.isInitialized) {
            unregisterReceiver(mHeadsetPlugReceiver)
        }
        SoundPlayer.getInstance(this).release()
    }

    /**
     * The notice queue pauses while the screen is not in the foreground and resumes in onResume.
     */
    override fun onPause() {
        super.onPause()
        oneBinding.noticeLayout.pause()
    }

    override fun onResume() {
        super.onResume()
        oneBinding.noticeLayout.resume()
    }

    /**
     * Seconds shown on the call clock. It is incremented on the timer thread and read on the UI
     * thread when each tick is formatted.
     */
    private var elapsedSeconds = 0
    /**
     * Starts a one-second ticker on the timer thread. Each tick increments elapsedSeconds, posts
     * the formatted clock to the UI thread and schedules itself again.
     */
    private fun startTimer() {
        // A ticker that is already scheduled is left running, so repeated enter events do not
        // reset the clock or add a second ticker.
        if (timerRunnable != null) return
        elapsedSeconds = 0
        oneBinding.callTimeTv.text = formatCallDuration(elapsedSeconds)
        if (timerRunnable == null) {
            // The runnable reposts itself; only stopTimer, by removing the callbacks and clearing
            // the field, ends the loop.
            timerRunnable = Runnable {
                elapsedSeconds++
                runOnUiThread {
                    oneBinding.callTimeTv.text = formatCallDuration(elapsedSeconds)
                }
                // After 3725 ticks the label reads through the full format as 1 h, 2 m and 5 s.
                timerHandler?.postDelayed(timerRunnable!!, 1000L)
            }
        }
        timerHandler?.postDelayed(timerRunnable!!, 1000L)
    }

    /**
     * Removes the pending tick and clears the field so a later startTimer can create a new ticker.
     */
    private fun stopTimer() {
        timerRunnable?.let {
            timerHandler?.removeCallbacks(it)
            timerRunnable = null
        }
    }

    /**
     * With video present, the top and bottom masks are shown over the stream and the no-video
     * background is hidden; without video this is reversed.
     */
    private fun toggleControls(visible: Boolean) {
        oneBinding.apply {
            if (visible) {
                videoTopMask.visibility = View.VISIBLE
                videoBottomMask.visibility = View.VISIBLE
                noVideoBg.visibility = View.GONE
            } else {
                videoTopMask.visibility = View.GONE
                videoBottomMask.visibility = View.GONE
                noVideoBg.visibility = View.VISIBLE
            }
        }
    }
}
