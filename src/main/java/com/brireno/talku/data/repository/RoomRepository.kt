/*
 * Wraps the room endpoints of RoomApi in suspend functions. Each one moves to Dispatchers.IO,
 * makes one service call and returns its BaseResp unchanged. Callers share one repository through
 * the companion's lazy instance.
 */
package com.brireno.talku.data.repository

import com.brireno.talku.data.model.bean.BaseResp
import com.brireno.talku.data.model.bean.RoomInfo
import com.brireno.talku.network.RetrofitManager
import com.brireno.talku.network.api.RoomApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RoomRepository {

    /**
     * Looked up from RetrofitManager on first use, so building the repository does no network
     * setup.
     */
    private val service: RoomApi by lazy {
        RetrofitManager.instance.roomService
    }

    /**
     * 获取房间列表
     */
    suspend fun roomList(pageNum: Int?, pageSize: Int?): BaseResp<List<RoomInfo>> {
        // withContext suspends the caller until the request returns, and hands back the IO block's
        // result.
        return withContext(Dispatchers.IO) {
            service.getRoomList(pageSize, pageNum)
        }
    }

    /**
     * 进入房间
     */
    suspend fun enterRoom(roomId: Int): BaseResp<*> {
        return withContext(Dispatchers.IO) {
            service.enterRoom(roomId)
        }
    }

    /**
     * 离开房间
     */
    suspend fun leaveRoom(roomId: Int): BaseResp<*> {
        return withContext(Dispatchers.IO) {
            service.exitRoom(roomId)
        }
    }

    /**
     * 创建新房间
     */
    suspend fun createRoom(roomType: Int, roomName: String): BaseResp<RoomInfo> {
        return withContext(Dispatchers.IO) {
            service.createRoom(roomType, roomName)
        }
    }

    /**
     * 创建新房间回调
     */
    suspend fun createRoomCallback(roomId: Int): BaseResp<*> {
        return withContext(Dispatchers.IO) {
            service.createRoomCallback(roomId)
        }
    }

    /**
     * 房内用户角色操作
     */
    suspend fun switchRole(roomId: Int, role: Int): BaseResp<*> {
        return withContext(Dispatchers.IO) {
            service.switchRole(role, roomId)
        }
    }
    companion object {
        /**
         * Default lazy is synchronized, so concurrent first calls still create exactly one
         * repository.
         */
        val instance: RoomRepository by lazy {
            RoomRepository()
        }

        /**
         * Names the JVM getter instanceLazy. This getter returns the same object as instance.
         */
        @get:JvmName("instanceLazy")

        val instanceLazy: RoomRepository
            get() = instance
    }
}
