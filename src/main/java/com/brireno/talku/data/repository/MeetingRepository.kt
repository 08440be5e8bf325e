/*
 * A process-wide singleton turns meeting operations into calls on MeetingApi, running each one on
 * Dispatchers.IO inside withContext and returning whatever the service call returns. The service
 * is taken from RetrofitManager only on the first request, so building the repository makes no
 * network setup. A second block of caller-facing names forwards to the primary methods by
 * position, sometimes filling in defaults.
 */
package com.brireno.talku.data.repository

import com.brireno.talku.network.RetrofitManager
import com.brireno.talku.network.api.MeetingApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MeetingRepository private constructor() {
    /**
     * Resolved lazily, so RetrofitManager.instance is first read when any request method runs, not
     * at construction.
     */
    private val service: MeetingApi by lazy { RetrofitManager.instance.meetingService }
    companion object {
        /**
         * The JvmName lets Java callers write MeetingRepository.Companion.instance() instead of
         * getInstance(); lazy's default synchronized mode builds a single repository even if
         * threads race on first access.
         */
        @get:JvmName("instance")
        val instance by lazy { MeetingRepository() }

        /**
         * Both this function and instanceLazy return the same object held by instance.
         */
        fun getInstanceLazy(): MeetingRepository = instance

        @get:JvmName("instanceLazy")

        val instanceLazy: MeetingRepository
            get() = instance
    }

    suspend fun meetingUpdateTimeConfirm(meetingId:String,isAgree:Int) = withContext(Dispatchers.IO){
        service.confirmTimeUpdate(meetingId, isAgree)
    }

    suspend fun meetingVoiceNotify(meetingId:String) = withContext(Dispatchers.IO){
        service.notifyVoice(meetingId)
    }

    suspend fun meetingAdd(meetingId:String,teacherId:Int) = withContext(Dispatchers.IO){
        service.addMeeting(meetingId, teacherId)
    }

    suspend fun meetingAttendNotify(meetingId:String) = withContext(Dispatchers.IO){
        service.notifyAttend(meetingId)
    }

    /**
     * A null reason is sent as an empty string, so the service always receives a non-null reason.
     */
    suspend fun meetingCancel(cancelReason: String? = null, midStr: String) = withContext(Dispatchers.IO){
        service.cancelMeeting(cancelReason.orEmpty(), midStr)
    }

    suspend fun meetingCheck() = withContext(Dispatchers.IO){
        service.checkMeeting()
    }

    suspend fun meetingComplete(meetingId: String, status: Int?) = withContext(Dispatchers.IO){
        service.completeMeeting(meetingId, status )
    }

    /**
     * The service takes pageSize first, so the two arguments are swapped here; with no arguments
     * this sends pageSize 10 and content "".
     */
    suspend fun meetingCompleteList(content:String = "",pageSize:Int = 10) = withContext(Dispatchers.IO){
        service.getCompleteList(pageSize,content)
    }

    /**
     * Omitting content or passing null sends an empty string.
     */
    suspend fun meetingConfirm(meetingId: String, content: String? = null) = withContext(Dispatchers.IO) {
        service.confirmMeeting(meetingId, content.orEmpty())
    }

    suspend fun meetingConsultSave(consult: String, midStr: String) = withContext(Dispatchers.IO) {
        service.saveConsult(consult, midStr)
    }

    suspend fun meetingCreate(topicId: String, consultingId:Int) = withContext(Dispatchers.IO) {
        service.createMeeting(topicId, consultingId)
    }

    suspend fun meetingDel(meetingId: String) = withContext(Dispatchers.IO) {
        service.deleteMeeting(meetingId)
    }

    suspend fun meetingDetail(meetingId: String) = withContext(Dispatchers.IO) {
        service.getMeetingDetail(meetingId)
    }

    suspend fun meetingDetail2(meetingId: String) = withContext(Dispatchers.IO) {
        service.getMeetingDetail2(meetingId)
    }

    suspend fun meetingEvaluate(
        meetingId: String,
        star: Int, content: String, tags: String, voiceUrl: String
    ) = withContext(Dispatchers.IO) {
        service.submitDetailedEvaluation(meetingId, star, content, tags, voiceUrl)
    }

    suspend fun meetingEvaluate2(
        meetingId: String,
        star: Int, content: String, tags: String
    ) = withContext(Dispatchers.IO) {
        service.submitEvaluation(meetingId, star, content, tags)
    }

    suspend fun meetingGuideClose() = withContext(Dispatchers.IO) {
        service.closeGuide()
    }

    suspend fun meetingList2() = withContext(Dispatchers.IO) {
        service.getMeetingSummaryList()
    }

    suspend fun meetingRoomLog(meetingId: String, duration: String, isCallAudio: Int) = withContext(Dispatchers.IO) {
        service.saveRoomLog(meetingId, duration, isCallAudio)
    }

    suspend fun meetingScheduleList(type: Int) = withContext(Dispatchers.IO) {
        service.getScheduleList(type)
    }

    suspend fun meetingScheduleList2() = withContext(Dispatchers.IO) {
        service.getScheduleList2()
    }

    /**
     * The time is sent as a Long exactly as given; no unit conversion happens here.
     */
    suspend fun meetingUpdateTimeApply(meetingId: String, time: Long) = withContext(Dispatchers.IO) {
        service.applyTimeUpdate(meetingId, time)
    }

    suspend fun meetingList() = withContext(Dispatchers.IO) {
        service.getMeetingList()
    }

    /************************ 调用方使用的名称 ************************/
    suspend fun addMeeting(meetingDateJson: String, userCoins: Int) = meetingAdd(meetingDateJson, userCoins)

    /**
     * Arguments pass by position: meetingDateJson becomes topicId and userCoins becomes
     * consultingId.
     */
    suspend fun createMeeting(meetingDateJson: String, userCoins: Int) = meetingCreate(meetingDateJson, userCoins)

    suspend fun applyUpdateTime(midStr: String, meetingTime: Long) = meetingUpdateTimeApply(midStr, meetingTime)

    /**
     * confirmFlag defaults to 1 and is sent as isAgree.
     */
    suspend fun updateTimeConfirm(midStr: String, confirmFlag: Int = 1) = meetingUpdateTimeConfirm(midStr, confirmFlag)

    suspend fun cancelMeeting(cancelReason: String?, midStr: String) = meetingCancel(cancelReason, midStr)

    // 拒绝约见即取消它
    suspend fun rejectMeeting(midStr: String) = meetingCancel(null, midStr)

    /**
     * meetingMinutes is forwarded unchanged as the nullable status, so the default sends null.
     */
    suspend fun completeMeeting(midStr: String, meetingMinutes: Int? = null) = meetingComplete(midStr, meetingMinutes)

    /**
     * No content is passed, so the request carries an empty string.
     */
    suspend fun confirmMeeting(midStr: String) = meetingConfirm(midStr)

    suspend fun saveConsult(consult: String, midStr: String) = meetingConsultSave(consult, midStr)

    /**
     * deleteMeeting and meetingDelete both route to meetingDel and send the same request.
     */
    suspend fun deleteMeeting(midStr: String) = meetingDel(midStr)

    suspend fun meetingDelete(midStr: String) = meetingDel(midStr)

    /**
     * Positional mapping: knowledge goes out as content, satisfied as tags and smoothly as
     * voiceUrl.
     */
    suspend fun evaluateMeeting(midStr: String, starNum: Int, knowledge: String, satisfied: String, smoothly: String) =
        meetingEvaluate(midStr, starNum, knowledge, satisfied, smoothly)

    suspend fun evaluateMeeting2(midStr: String, starNum: Int, talkRemark: String, feedback: String) =
        meetingEvaluate2(midStr, starNum, talkRemark, feedback)

    suspend fun getMeetingDetail(midStr: String) = meetingDetail(midStr)

    suspend fun getMeetingDetail2(midStr: String) = meetingDetail2(midStr)

    suspend fun getScheduleList(nextWeek: Int) = meetingScheduleList(nextWeek)

    suspend fun getScheduleList2() = meetingScheduleList2()

    suspend fun getMeetingCheck() = meetingCheck()

    /**
     * Routes to the summary list endpoint via meetingList2, not to meetingList.
     */
    suspend fun getMeetingList() = meetingList2()

    suspend fun notifyAttend(midStr: String) = meetingAttendNotify(midStr)

    suspend fun notifyVoice(midStr: String) = meetingVoiceNotify(midStr)

    /**
     * roomId is passed in the duration slot and type as isCallAudio.
     */
    suspend fun saveRoomLog(midStr: String, roomId: String, type: Int) = meetingRoomLog(midStr, roomId, type)

    /**
     * Uses the defaults, so it requests pageSize 10 with an empty content filter.
     */
    suspend fun listCompleted() = meetingCompleteList()

    /**
     * midStr becomes the content filter and count the page size; for example ("", 20) asks for 20
     * unfiltered completed meetings.
     */
    suspend fun listHistoryMeeting(midStr: String, count: Int) = meetingCompleteList(midStr, count)
}
