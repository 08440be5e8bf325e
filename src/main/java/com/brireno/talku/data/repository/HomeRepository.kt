/*
 * Fetches the home and connection feeds through a lazily created network service, running each
 * request on the IO dispatcher so callers can suspend from the main thread. The companion exposes
 * one shared instance, and the list-named methods simply forward to the feed methods.
 */
package com.brireno.talku.data.repository

import com.brireno.talku.data.model.bean.BaseResp
import com.brireno.talku.data.model.bean.HomeFeedBean
import com.brireno.talku.network.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeRepository private constructor() {

    companion object {
        val instance by lazy { HomeRepository() }

        @get:JvmName("instanceLazy")

        val instanceLazy: HomeRepository
            get() = instance
    }
    /**
     * The service is resolved from RetrofitManager on first use, not when the repository is built.
     */
    private val service by lazy { RetrofitManager.instance.homeService }
    
    suspend fun getHomeFeed(): BaseResp<List<HomeFeedBean>> {
        return withContext(Dispatchers.IO, block = {
            return@withContext service.getHomeFeed()
        })
    }

    /**
     * A null lastPostId is sent as an empty string, while a null limit passes through unchanged.
     */
    suspend fun getConnectionFeed(limit: Int?,lastPostId:String?): BaseResp<List<HomeFeedBean>> {
        return withContext(Dispatchers.IO, block = {
            return@withContext service.getFriendFeed(limit, lastPostId.orEmpty())
        })
    }

    suspend fun getHomeFeedList() = getHomeFeed()

    suspend fun getConnectionFeedList(size: Int?, since: String?) = getConnectionFeed(size, since)

    /**
     * Likes (1) or unlikes (0) the feed's user; type is where the like came from.
     */
    suspend fun likeOrUnlike(type: Int, item: HomeFeedBean, isLike: Int) =
        UserRepository.instance.likeOrUnlike(item.likeUidStr, isLike)
}
