/*
 * Declares Retrofit suspend calls for messaging. Unread-count and check calls take no input, the
 * send check and SMS notify are keyed by uidStr, meeting status and time checks are keyed by
 * midStr, and a final call returns a page of messages. Every reply is parsed into BaseResp.
 */
package com.brireno.talku.network.api

import com.brireno.talku.data.model.bean.BaseResp
import com.brireno.talku.data.model.bean.MessageBean
import com.brireno.talku.data.model.bean.MessageCheckBean
import com.brireno.talku.data.model.bean.MessageMeetingStatusBean
import com.brireno.talku.data.model.bean.MessageMeetingTimeCheckBean
import com.brireno.talku.data.model.bean.MessageSendStatusBean
import com.brireno.talku.data.model.bean.UnreadCountBean

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MessageApi {

    @POST("message/unread/count")
    suspend fun getUnreadCount(): BaseResp<UnreadCountBean>

    @POST("message/check")
    suspend fun checkMessages(): BaseResp<MessageCheckBean>

    @POST("message/can/send")
    @FormUrlEncoded
    suspend fun checkCanSend(
        @Field("uidStr") uidStr: String
    ): BaseResp<MessageSendStatusBean>

    @POST("message/sms/notify")
    @FormUrlEncoded
    suspend fun notifySms(
        @Field("uidStr") uidStr: String
    ): BaseResp<*>

    @POST("message/meeting/status")
    @FormUrlEncoded
    suspend fun getMeetingStatus(
        @Field("midStr") midStr: String
    ): BaseResp<MessageMeetingStatusBean>

    /**
     * checkMeetingTime and getMeetingTimeStatus send the same field and decode to the same
     * MessageMeetingTimeCheckBean, so only the path tells them apart.
     */
    @POST("message/meeting/time/check")
    @FormUrlEncoded
    suspend fun checkMeetingTime(
        @Field("midStr") midStr: String
    ): BaseResp<MessageMeetingTimeCheckBean>

    @POST("message/meeting/time/status")
    @FormUrlEncoded
    suspend fun getMeetingTimeStatus(
        @Field("midStr") midStr: String
    ): BaseResp<MessageMeetingTimeCheckBean>

    /**
     * count and messageId are non-null Ints and are always sent, so even a first request must
     * supply some messageId value.
     */
    @POST("message/list")
    @FormUrlEncoded
    suspend fun getMessageList(
        @Field("count") count: Int,
        @Field("messageId") messageId: Int
    ): BaseResp<List<MessageBean>>
}
