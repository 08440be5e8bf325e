/*
 * Declares the Retrofit suspend calls for user accounts: login and logout, profile reads and
 * edits, likes and follows, goals, topics and talk entries, phone verification, contacts, invites,
 * linked accounts, search and reports. Most calls are form-encoded POSTs, but login, updateUser
 * and reportUser take a ready-made RequestBody, so the caller sets their content type and
 * encoding. Several fields carry arrays or JSON as plain strings, which the caller must serialize
 * first. Every reply is parsed into BaseResp, and calls typed BaseResp<*> give no typed payload.
 */
package com.brireno.talku.network.api

import com.brireno.talku.data.model.bean.AccountBean
import com.brireno.talku.data.model.bean.BaseResp
import com.brireno.talku.data.model.bean.CollectCommonBean
import com.brireno.talku.data.model.bean.ContactBean
import com.brireno.talku.data.model.bean.FollowerBean
import com.brireno.talku.data.model.bean.InviteCountBean
import com.brireno.talku.data.model.bean.LoginBean
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.model.bean.UserSigBean

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface UserApi {

    /**
     * This is the only UserApi call that sends the NO_AUTH_HEADER marker, matching getAppTools in
     * CommonApi.
     */
    @POST("user/login")
    @Headers("NO_AUTH_HEADER:TAG_WITHOUT_AUTH")
    suspend fun login(@Body body: RequestBody): BaseResp<LoginBean>

    /**
     * Takes no input, unlike sendMobileCode, which names the target mobile in its form.
     */
    @POST("user/sendCode")
    suspend fun sendCode(): BaseResp<*>

    @POST("user/logout")
    suspend fun logout(): BaseResp<*>

    @POST("user/update")
    suspend fun updateUser(@Body body: RequestBody): BaseResp<UserBean>

    @POST("user/get")
    @FormUrlEncoded
    suspend fun getUser(
        @Field("uidStr") uidStr: String
    ): BaseResp<UserBean>

    @POST("user/profile")
    @FormUrlEncoded
    suspend fun getProfile(
        @Field("uidStr") uidStr: String
    ): BaseResp<UserBean>

    @POST("user/updateToken")
    @FormUrlEncoded
    suspend fun updateToken(
        @Field("jpushUserId") jpushUserId: String
    ): BaseResp<*>

    @POST("user/like")
    @FormUrlEncoded
    suspend fun likeUser(
        @Field("likeUidStr") likeUidStr: String,
        @Field("type") type: Int
    ): BaseResp<*>

    /**
     * gidArray, like tidArray and replyArray below, is a single string field. Any list must be
     * joined or serialized into one string before the call.
     */
    @POST("user/goal/put")
    @FormUrlEncoded
    suspend fun putGoals(
        @Field("gidArray") gidArray: String
    ): BaseResp<*>

    @POST("user/goal/list")
    suspend fun getUserGoalList(): BaseResp<List<CollectCommonBean>>

    @POST("user/goal/question/put")
    @FormUrlEncoded
    suspend fun putGoalQuestion(
        @Field("replyArray") replyArray: String
    ): BaseResp<*>

    @POST("user/topic/put")
    @FormUrlEncoded
    suspend fun putTopics(
        @Field("tidArray") tidArray: String
    ): BaseResp<*>

    @POST("user/talk/put")
    @FormUrlEncoded
    suspend fun putTalk(
        @Field("talkJson") talkJson: String
    ): BaseResp<*>

    /**
     * Edits one entry by its Int id, whereas putTalk sends a whole talkJson string.
     */
    @POST("user/talk/update")
    @FormUrlEncoded
    suspend fun updateTalk(
        @Field("id") id: Int,
        @Field("content") content: String
    ): BaseResp<*>

    @POST("user/mobile/sendCode")
    @FormUrlEncoded
    suspend fun sendMobileCode(
        @Field("mobile") mobile: String
    ): BaseResp<*>

    @POST("user/mobile/checkCode")
    @FormUrlEncoded
    suspend fun checkMobileCode(
        @Field("code") code: String
    ): BaseResp<*>

    /**
     * Sends code and mobile together, so a caller that used sendMobileCode and checkMobileCode
     * beforehand must keep both values.
     */
    @POST("user/mobile/update")
    @FormUrlEncoded
    suspend fun updateMobile(
        @Field("code") code: String,
        @Field("mobile") mobile: String
    ): BaseResp<*>

    /**
     * All contact numbers travel in one mobileStr field, so the caller must pack them into a
     * single string.
     */
    @POST("user/contacts/put")
    @FormUrlEncoded
    suspend fun uploadContacts(
        @Field("mobileStr") mobileStr: String
    ): BaseResp<*>

    @POST("user/contacts/list")
    suspend fun getContacts(): BaseResp<List<ContactBean>>

    @POST("user/focus/add")
    @FormUrlEncoded
    suspend fun addFocus(
        @Field("uidStr") uidStr: String
    ): BaseResp<*>

    @POST("user/focus/remove")
    @FormUrlEncoded
    suspend fun removeFocus(
        @Field("uidStr") uidStr: String
    ): BaseResp<*>

    /**
     * count and focusId are nullable and are left out of the form when null, while uidStr is
     * always sent. getFriendList below has the same fields and reply type on a different path.
     */
    @POST("user/follower/list")
    @FormUrlEncoded
    suspend fun getFollowerList(
        @Field("uidStr") uidStr: String,
        @Field("count") count: Int?,
        @Field("focusId") focusId: Int?
    ): BaseResp<List<FollowerBean>>

    @POST("user/friend/list")
    @FormUrlEncoded
    suspend fun getFriendList(
        @Field("uidStr") uidStr: String,
        @Field("count") count: Int?,
        @Field("focusId") focusId: Int?
    ): BaseResp<List<FollowerBean>>

    @POST("user/invite/put")
    @FormUrlEncoded
    suspend fun putInvite(
        @Field("mobile") mobile: String
    ): BaseResp<*>

    @POST("user/invite/count")
    suspend fun getInviteCount(): BaseResp<InviteCountBean>

    @POST("user/getTRTCUserSig")
    suspend fun getUserSig(): BaseResp<UserSigBean>

    @POST("user/report")
    suspend fun reportUser(@Body body: RequestBody): BaseResp<*>

    @POST("user/account/list")
    suspend fun getAccountList(): BaseResp<List<AccountBean>>

    /**
     * accountType is the same Int field that bindAccount sends.
     */
    @POST("user/account/unBind")
    @FormUrlEncoded
    suspend fun unbindAccount(
        @Field("accountType") accountType: Int
    ): BaseResp<*>

    @POST("user/account/cancel")
    @FormUrlEncoded
    suspend fun cancelAccount(
        @Field("confirmFlag") confirmFlag: Int
    ): BaseResp<*>

    @POST("user/account/weixin/bind")
    @FormUrlEncoded
    suspend fun bindWeixin(
        @Field("wxCode") wxCode: String
    ): BaseResp<*>

    /**
     * sex is the only nullable field here, so it is dropped from the form when null, while the
     * other four are always sent.
     */
    @POST("user/account/bind")
    @FormUrlEncoded
    suspend fun bindAccount(
        @Field("account") account: String,
        @Field("accountType") accountType: Int,
        @Field("headImgUrl") headImgUrl: String,
        @Field("nickName") nickName: String,
        @Field("sex") sex: Int?
    ): BaseResp<*>

    /**
     * Paging here uses pageNo and pageSize, both required, unlike the nullable count and focusId
     * pair of the follower and friend lists.
     */
    @POST("user/search")
    @FormUrlEncoded
    suspend fun searchUsers(
        @Field("keyword") keyword: String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int
    ): BaseResp<List<UserBean>>

    @POST("user/goal/del")
    @FormUrlEncoded
    suspend fun deleteGoal(
        @Field("gid") gid: Int
    ): BaseResp<*>

    /**
     * Sends both the old and the new goal id along with a replyArray string, the same field that
     * putGoalQuestion sends.
     */
    @POST("user/goal/update")
    @FormUrlEncoded
    suspend fun updateGoal(
        @Field("newGid") newGid: Int,
        @Field("oldGid") oldGid: Int,
        @Field("replyArray") replyArray: String
    ): BaseResp<*>
}
