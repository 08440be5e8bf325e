/*
 * Fetches home feed entries as lists of HomeFeedBean, through one call with no inputs and one
 * form-encoded call for the friend feed.
 */
package com.brireno.talku.network.api

import com.brireno.talku.data.model.bean.BaseResp
import com.brireno.talku.data.model.bean.HomeFeedBean

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface HomeFeedApi {

    @POST("home/feed")
    suspend fun getHomeFeed(): BaseResp<List<HomeFeedBean>>

    /**
     * A null count is left out of the form, while feedId is always sent.
     */
    @FormUrlEncoded
    @POST("home/friend/feed")
    suspend fun getFriendFeed(
        @Field("count") count: Int?,
        @Field("feedId") feedId: String
    ): BaseResp<List<HomeFeedBean>>
}
