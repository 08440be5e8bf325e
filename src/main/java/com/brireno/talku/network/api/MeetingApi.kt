/*
 * Declares the Retrofit suspend calls for meetings: creating and adding them, listing and reading
 * them, confirming, rescheduling, cancelling, completing, deleting and rating them, plus schedule,
 * room-log and notify calls. Most calls are form-encoded POSTs that name their meeting through the
 * string field midStr, so a caller needs a midStr before using them. Calls typed BaseResp<*> give
 * the caller no typed payload.
 */
package com.brireno.talku.network.api

import com.brireno.talku.data.model.bean.BaseResp
import com.brireno.talku.data.model.bean.MeetingBean
import com.brireno.talku.data.model.bean.MeetingCheckBean
import com.brireno.talku.data.model.bean.MeetingCompleteBean
import com.brireno.talku.data.model.bean.MeetingListBean
import com.brireno.talku.data.model.bean.MeetingScheduleBean

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MeetingApi {

    /**
     * meetingDateJson travels as a single form field, so the caller must serialize the dates to a
     * JSON string first. addMeeting below takes the same two fields on a different path.
     */
    @POST("meeting/create")
    @FormUrlEncoded
    suspend fun createMeeting(
        @Field("meetingDateJson") meetingDateJson: String,
        @Field("userCoins") userCoins: Int
    ): BaseResp<*>

    @POST("meeting/list")
    suspend fun getMeetingList(): BaseResp<List<MeetingBean>>

    @POST("meeting/list2")
    suspend fun getMeetingSummaryList(): BaseResp<MeetingListBean>

    @POST("meeting/detail")
    @FormUrlEncoded
    suspend fun getMeetingDetail(
        @Field("midStr") midStr: String
    ): BaseResp<MeetingBean>

    /**
     * Takes the same field and returns the same type as getMeetingDetail; in this interface the
     * two differ only in path.
     */
    @POST("meeting/detail2")
    @FormUrlEncoded
    suspend fun getMeetingDetail2(
        @Field("midStr") midStr: String
    ): BaseResp<MeetingBean>

    @POST("meeting/del")
    @FormUrlEncoded
    suspend fun deleteMeeting(
        @Field("midStr") midStr: String
    ): BaseResp<*>

    @POST("meeting/cancel")
    @FormUrlEncoded
    suspend fun cancelMeeting(
        @Field("cancelReason") cancelReason: String,
        @Field("midStr") midStr: String
    ): BaseResp<*>

    @POST("meeting/complete")
    @FormUrlEncoded
    suspend fun completeMeeting(
        @Field("midStr") midStr: String,
        @Field("meetingMinutes") meetingMinutes: Int?
    ): BaseResp<*>

    @POST("meeting/complete/list")
    @FormUrlEncoded
    suspend fun getCompleteList(
        @Field("count") count: Int,
        @Field("midStr") midStr: String
    ): BaseResp<List<MeetingCompleteBean>>

    /**
     * Sends three text fields beside starNum. submitEvaluation below sends a talkRemark and
     * feedback instead, and both calls need midStr.
     */
    @POST("meeting/evaluate")
    @FormUrlEncoded
    suspend fun submitDetailedEvaluation(
        @Field("midStr") midStr: String,
        @Field("starNum") starNum: Int,
        @Field("knowledge") knowledge: String,
        @Field("satisfied") satisfied: String,
        @Field("smoothly") smoothly: String
    ): BaseResp<*>

    @POST("meeting/evaluate2")
    @FormUrlEncoded
    suspend fun submitEvaluation(
        @Field("midStr") midStr: String,
        @Field("starNum") starNum: Int,
        @Field("talkRemark") talkRemark: String,
        @Field("feedback") feedback: String
    ): BaseResp<*>

    /**
     * nextWeek is sent as an Int rather than a boolean. getScheduleList2 below reaches a different
     * path and takes no input at all.
     */
    @POST("meeting/schedule/list")
    @FormUrlEncoded
    suspend fun getScheduleList(
        @Field("nextWeek") nextWeek: Int
    ): BaseResp<List<MeetingScheduleBean>>

    @POST("meeting/schedule/list2")
    suspend fun getScheduleList2(): BaseResp<List<MeetingScheduleBean>>

    @POST("meeting/guide/close")
    suspend fun closeGuide(): BaseResp<*>

    @POST("meeting/add")
    @FormUrlEncoded
    suspend fun addMeeting(
        @Field("meetingDateJson") meetingDateJson: String,
        @Field("userCoins") userCoins: Int
    ): BaseResp<*>

    /**
     * The proposed time goes as one Long value. confirmTimeUpdate below takes the same midStr plus
     * an Int confirmFlag.
     */
    @POST("meeting/updateTime/apply")
    @FormUrlEncoded
    suspend fun applyTimeUpdate(
        @Field("midStr") midStr: String,
        @Field("meetingTime") meetingTime: Long
    ): BaseResp<*>

    @POST("meeting/updateTime/confirm")
    @FormUrlEncoded
    suspend fun confirmTimeUpdate(
        @Field("midStr") midStr: String,
        @Field("confirmFlag") confirmFlag: Int
    ): BaseResp<*>

    /**
     * confirmMeeting and saveConsult send the same two fields in opposite order. Form fields are
     * matched by name, so the order does not matter.
     */
    @POST("meeting/confirm")
    @FormUrlEncoded
    suspend fun confirmMeeting(
        @Field("midStr") midStr: String,
        @Field("consult") consult: String
    ): BaseResp<*>

    @POST("meeting/consult/save")
    @FormUrlEncoded
    suspend fun saveConsult(
        @Field("consult") consult: String,
        @Field("midStr") midStr: String
    ): BaseResp<*>

    /**
     * roomId is a String here, unlike the Int room ids in RoomApi, so a caller holding an Int must
     * convert it.
     */
    @POST("meeting/room/log")
    @FormUrlEncoded
    suspend fun saveRoomLog(
        @Field("midStr") midStr: String,
        @Field("roomId") roomId: String,
        @Field("type") type: Int
    ): BaseResp<*>

    @POST("meeting/voice/notify")
    @FormUrlEncoded
    suspend fun notifyVoice(
        @Field("midStr") midStr: String
    ): BaseResp<*>

    /**
     * This call has no parameters, so Retrofit sends the POST with an empty body.
     */
    @POST("meeting/check")
    suspend fun checkMeeting(): BaseResp<MeetingCheckBean>

    @POST("meeting/attend/notify")
    @FormUrlEncoded
    suspend fun notifyAttend(
        @Field("midStr") midStr: String
    ): BaseResp<*>
}
