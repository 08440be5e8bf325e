/*
 * Declares Retrofit suspend calls to create rooms, enter and exit them, switch a role, list rooms,
 * and call createCallback. All of them are form-encoded POSTs, and every call except createRoom
 * and getRoomList identifies its room by an Int roomId.
 */
package com.brireno.talku.network.api

import com.brireno.talku.data.model.bean.BaseResp
import com.brireno.talku.data.model.bean.RoomInfo

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RoomApi {

    /**
     * createRoom is the only call here that returns a RoomInfo. privateFlag is sent as an Int, not
     * a boolean.
     */
    @POST("room/create")
    @FormUrlEncoded
    suspend fun createRoom(
        @Field("privateFlag") privateFlag: Int,
        @Field("roomName") roomName: String
    ): BaseResp<RoomInfo>

    @POST("room/createCallback")
    @FormUrlEncoded
    suspend fun createRoomCallback(
        @Field("roomId") roomId: Int
    ): BaseResp<*>

    @POST("room/enter")
    @FormUrlEncoded
    suspend fun enterRoom(
        @Field("roomId") roomId: Int
    ): BaseResp<*>

    @POST("room/switchRole")
    @FormUrlEncoded
    suspend fun switchRole(
        @Field("roleId") roleId: Int,
        @Field("roomId") roomId: Int
    ): BaseResp<*>

    @POST("room/list")
    @FormUrlEncoded
    suspend fun getRoomList(
        @Field("count") count: Int?,
        @Field("pageId") pageId: Int?
    ): BaseResp<List<RoomInfo>>

    @POST("room/exit")
    @FormUrlEncoded
    suspend fun exitRoom(
        @Field("roomId") roomId: Int
    ): BaseResp<*>
}
