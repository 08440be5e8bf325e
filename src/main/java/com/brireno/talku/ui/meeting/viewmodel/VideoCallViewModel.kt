/*
 * Runs the server calls and the per-second timers of a meeting call screen. Repository requests
 * post their outcome to LiveData fields. Three coroutine timers run on viewModelScope: a countdown
 * to the meeting start, a five-minute waiting ticker and a meeting-length timer. Each timer stores
 * its Job in a property, and the matching reset function cancels that Job, so starting a timer
 * again replaces the stored Job and a reset then reaches only the latest one. The aliases at the
 * end map the screens' names onto these members, so several names share one LiveData or one
 * action.
 */
package com.brireno.talku.ui.meeting.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.luck.picture.lib.entity.LocalMedia
import com.brireno.talku.base.SingleLiveData
import com.brireno.talku.data.model.bean.MeetingBean
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.repository.CommonRepository
import com.brireno.talku.data.repository.MeetingRepository
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.network.ResponseErrorCode
import com.brireno.talku.ui.base.BaseViewModel
import com.brireno.talku.utils.Logger
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class VideoCallViewModel : BaseViewModel() {

    /**
     * Set only by notifyCountDown and cancelled by resetNotify; the private setter keeps callers
     * from swapping it out.
     */
    var notifyJob: Job? = null
        private set
    /**
     * Set only when countDown gets a future endTime; resetTimeNotify cancels it.
     */
    var countDownJob: Job? = null
        private set
    /**
     * Set by meetingTimeCountDown; resetMeetingTimeCountDown cancels it.
     */
    var meetingTimeJob: Job? = null
        private set

    /**
     * Holds the remaining whole seconds to the meeting start, or null when that time has already
     * passed.
     */
    val countDownLiveData = MutableLiveData<Long>()
    val meetingDetailLiveData = MutableLiveData<MeetingBean>()
    /**
     * The timer events below only ever carry true, one post each time the tick value matches.
     */
    val attendNotifyLiveData = SingleLiveData<Boolean>()
    val oneMinuteNotifyLiveData = SingleLiveData<Boolean>()
    val threeMinuteNotifyLiveData = SingleLiveData<Boolean>()
    val fiveMinuteNotifyLiveData = SingleLiveData<Boolean>()
    val voiceNotifyLiveData = SingleLiveData<Boolean>()
    val threeSecondNotifyLiveData = SingleLiveData<Boolean>()

    val completeLiveData = SingleLiveData<Boolean>()
    val userProfileLiveData = SingleLiveData<UserBean>()
    val roomLogLiveData = SingleLiveData<Boolean>()
    val reportReasonsLiveData = SingleLiveData<List<String>>()
    val reportLiveData = SingleLiveData<Boolean>()
    val meetingTimeEndLiveData = SingleLiveData<Boolean>()

    /**
     * An error with any code other than REQUEST_FAILURE posts false, so observers see a network
     * failure the same as a success.
     */
    fun meetingAttendNotify(midStr : String) = launch {
        MeetingRepository.getInstanceLazy().notifyAttend(midStr).toResult().handleResult({
            attendNotifyLiveData.postValue(true)
        }, {
            when(it.errCode) {
                //报错提示网络错误,但是不处理
                ResponseErrorCode.REQUEST_FAILURE.code -> attendNotifyLiveData.postValue(true)
                else -> attendNotifyLiveData.postValue(false)
            }
        })
    }

    /**
     * The aliases at the end pass a number of call minutes as completeStatus.
     */
    fun meetingComplete(midStr : String, completeStatus: Int) = launch {
        MeetingRepository.getInstanceLazy().completeMeeting(midStr, completeStatus).toResult().handleResult({
            completeLiveData.postValue(true)
        }, {
            completeLiveData.postValue(false)
        })
    }

    /**
     * When type is left out it is 1, which reportMeetingStart relies on.
     */
    fun meetingRoomLog(midStr: String, roomId: String, type: Int = 1) = launch {
        MeetingRepository.getInstanceLazy().saveRoomLog(midStr,roomId,type).toResult().handleResult({
            roomLogLiveData.postValue(true)
        }, {
            roomLogLiveData.postValue(false)
        })
    }

    //会议总时长倒计时
    fun meetingTimeCountDown(second: Int) {
        // The flow emits before it waits, so for second = 3 it emits 1, 2 and 3 at 0 s, 1 s and 2
        // s, and the end event comes after second - 1 seconds. If second is 0 or less the range is
        // empty and no end event is posted.
        meetingTimeJob = viewModelScope.launch(Dispatchers.IO) {
            flow<Int> {
                for (i in 1..second) {
                    emit(i)
                    delay(1_000)
                }
            }.collect() {
                // Logs every tick at error level.
                Logger.e("talku_video_call", "this is meeting time count down $it")
                if (it == second) {
                    meetingTimeEndLiveData.postValue(true)
                }
            }
        }
    }

    fun meetingVoiceNotify(midStr: String) = launch {
        MeetingRepository.getInstanceLazy().notifyVoice(midStr).toResult().handleResult({
            voiceNotifyLiveData.postValue(true)
        }, {
            when (it.errCode) {
                ResponseErrorCode.REQUEST_FAILURE.code -> voiceNotifyLiveData.postValue(true)
                else -> voiceNotifyLiveData.postValue(false)
            }
        })
    }

    //倒计时通知
    fun notifyCountDown() {
        // Because of do-while, 1 is always emitted, and emitting before the delay makes tick n
        // arrive at n - 1 seconds: 3 at 2 s, 60 at 59 s, 180 at 179 s and 300 at 299 s. The loop
        // stops after 300.
        notifyJob = viewModelScope.launch(Dispatchers.IO) {
            flow<Int> {
                var i = 1
                do {
                    emit(i)
                    i++
                    delay(1_000)
                } while (i <= 60 * 5)
            }.collect() {
                Logger.i("talku_video_call", "this is notify count down $it")
                if (it == 3) {
                    threeSecondNotifyLiveData.postValue(true)
                }
                if (it == 60) {
                    oneMinuteNotifyLiveData.postValue(true)
                }
                if (it == 60 * 3) {
                    threeMinuteNotifyLiveData.postValue(true)
                }
                if (it == 60 * 5) {
                    fiveMinuteNotifyLiveData.postValue(true)
                }
            }
        }
    }

    /**
     * Cancels only countDownJob, the countdown to the meeting start; the waiting ticker is stopped
     * by resetNotify. cancelAndJoin runs in a new coroutine, so the caller does not wait for the
     * cancel to finish.
     */
    fun resetTimeNotify() {
        viewModelScope.launch(Dispatchers.IO) {
            countDownJob?.cancelAndJoin()
        }
    }

    /**
     * Unlike the two other resets, this launches on viewModelScope's default Main dispatcher.
     */
    fun resetMeetingTimeCountDown() {
        viewModelScope.launch {
            meetingTimeJob?.cancelAndJoin()
        }
    }

    fun resetNotify() {
        viewModelScope.launch(Dispatchers.IO) {
            notifyJob?.cancelAndJoin()
        }
    }

    /**
     * Only a success posts; no error lambda is passed.
     */
    fun userProfile(uidStr: String) = launch {
        UserRepository.getInstance().getUserProfile(uidStr).toResult().handleResult({
            userProfileLiveData.postValue(it)
        })
    }

    /**
     * The multipart body is built on the calling thread before the request is launched.
     */
    fun userReport(uidStr : String, content: String, reportMsg: String?, file : LocalMedia?) {
        val requestBody = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            addFormDataPart("uidStr", uidStr)
            addFormDataPart("content", content)
            // The description part is left out when reportMsg is null or empty.
            if (!reportMsg.isNullOrEmpty()) {
                addFormDataPart("description", reportMsg)
            }
            file?.let {
                // The image part comes from the LocalMedia's cutPath. A mimeType that cannot be
                // parsed gives a null media type.
                var realFile = File(it.cutPath)
                val requestFile: RequestBody = realFile.asRequestBody(it.mimeType.toMediaTypeOrNull())
                addFormDataPart("pic", it.fileName, requestFile)
            }
        }
        launch {
            UserRepository.getInstance().reportUser(requestBody.build()).toResult().handleResult({
                reportLiveData.postValue(true)
            }, {
                // Failures go to postError rather than reportLiveData.
                postError(it)
            })
        }
    }

    //会议倒计时
    fun countDown(endTime: Long) {
        val interval = 1000
        // Each time is divided into whole seconds before the subtraction. For example, endTime
        // 10_500 and now 7_900 give 10 - 7 = 3.
        val totalTime = endTime / interval - Date().time / interval
        // With nothing left, null is posted and no Job is started, so countDownJob keeps whatever
        // it held before.
        if (totalTime <= 0) {
            countDownLiveData.postValue(null)
        } else {
            val flow = flow {
                // With totalTime = 3 the range 0..3 waits before each emit, so it posts 3, 2, 1
                // and 0 at 1 s, 2 s, 3 s and 4 s.
                for (i in 0..totalTime) {
                    delay(1_000)
                    emit(i)
                }
            }
            // Collection runs on IO, which is why postValue is used instead of setValue.
            countDownJob = viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    flow.collect() {
                        countDownLiveData.postValue(totalTime - it)
                    }
                }
            }
        }
    }

    /**
     * As in userProfile, only a success posts.
     */
    fun getReportReason() = launch {
        CommonRepository.getInstanceLazy().getReportReason().toResult().handleResult({
            reportReasonsLiveData.postValue(it)
        })
    }

    fun getMeetingDetail(midStr: String) = launch {
        MeetingRepository.getInstanceLazy().getMeetingDetail(midStr).toResult().handleResult({
            meetingDetailLiveData.postValue(it)
        })
    }

    // The waiting timers start once the meeting time has come (or at once when it has passed).
    fun onMeetingTimeArrived() = notifyCountDown()

    // The two call screens use these names for the members above:
    // OneToOneMeetingActivity first, then TwineMeetingActivity.
    val meetingInfo get() = meetingDetailLiveData
    /**
     * getMeetingInfo and onCountDownFinished both fetch the meeting detail again into
     * meetingDetailLiveData.
     */
    fun getMeetingInfo(midStr: String) = getMeetingDetail(midStr)
    fun onCountDownFinished(midStr: String) = getMeetingDetail(midStr)
    val countdown get() = countDownLiveData
    val waitingTime get() = countDownLiveData
    fun startCountdown(endTime: Long) = countDown(endTime)
    fun startCountDown(endTime: Long) = countDown(endTime)
    /**
     * Both names cancel countDownJob.
     */
    fun cancelCountdown() = resetTimeNotify()
    fun stopCountDown() = resetTimeNotify()
    fun cancelNotifyTimer() = resetNotify()
    fun stopNotifyTimer() = resetNotify()
    fun cancelMeetingTimer() = resetMeetingTimeCountDown()
    /**
     * stopWaitingCheck cancels meetingTimeJob, not the waiting ticker.
     */
    fun stopWaitingCheck() = resetMeetingTimeCountDown()
    fun startMeetingTimer(second: Int) = meetingTimeCountDown(second)
    /**
     * Both names start the meeting-length timer, whose end posts to meetingTimeEndLiveData.
     */
    fun scheduleStartCall(second: Int) = meetingTimeCountDown(second)
    val meetingTimeArrived get() = meetingTimeEndLiveData
    val startCallRequest get() = meetingTimeEndLiveData
    /**
     * startCall starts the five-minute waiting ticker.
     */
    fun startCall() = onMeetingTimeArrived()
    /**
     * Tip and check names map to the 3 s and 60 s ticks.
     */
    val waitingTipEvent get() = threeSecondNotifyLiveData
    val waitingTip get() = threeSecondNotifyLiveData
    val notifyAttendEvent get() = oneMinuteNotifyLiveData
    val waitingCheck get() = oneMinuteNotifyLiveData
    /**
     * Dial names map to the 180 s tick and chat names to the 300 s tick.
     */
    val dialNotifyEvent get() = threeMinuteNotifyLiveData
    val dialNotify get() = threeMinuteNotifyLiveData
    val chatNotifyEvent get() = fiveMinuteNotifyLiveData
    val chatNotify get() = fiveMinuteNotifyLiveData
    /**
     * Both names report attendance, where a REQUEST_FAILURE still posts true.
     */
    fun notifyAttend(midStr: String) = meetingAttendNotify(midStr)
    fun checkMatchUserAttend(midStr: String) = meetingAttendNotify(midStr)
    val notifyAttendResult get() = attendNotifyLiveData
    val attendNotify get() = attendNotifyLiveData
    /**
     * This function shares its name with the dialNotify property above; Kotlin tells them apart by
     * call syntax.
     */
    fun dialNotify(midStr: String) = meetingVoiceNotify(midStr)
    fun dialMatchUser(midStr: String) = meetingVoiceNotify(midStr)
    fun updateMeetingStatus(midStr: String, roomId: String, type: Int = 1) = meetingRoomLog(midStr, roomId, type)
    /**
     * This relies on the default type of 1 in meetingRoomLog.
     */
    fun reportMeetingStart(midStr: String, roomId: String) = meetingRoomLog(midStr, roomId)
    fun reportMeetingStatus(midStr: String, roomId: String, type: Int) = meetingRoomLog(midStr, roomId, type)
    val uploadRoomLogResult get() = roomLogLiveData
    val roomLogUploaded get() = roomLogLiveData
    /**
     * Minutes are forwarded as completeStatus.
     */
    fun reportMeetingDuration(midStr: String, minutes: Int) = meetingComplete(midStr, minutes)
    fun reportCallMinutes(midStr: String, minutes: Int) = meetingComplete(midStr, minutes)
    val meetingEndResult get() = completeLiveData
    val meetingEnd get() = completeLiveData
    /**
     * Both names fetch a profile into userProfileLiveData, exposed as matchUserProfile.
     */
    fun getUserProfile(uidStr: String) = userProfile(uidStr)
    fun loadUserProfile(uidStr: String) = userProfile(uidStr)
    val matchUserProfile get() = userProfileLiveData
}
