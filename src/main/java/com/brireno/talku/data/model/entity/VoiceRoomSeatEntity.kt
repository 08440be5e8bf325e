package com.brireno.talku.data.model.entity

/**
 * 直播间内使用的麦位数据类
 */
class VoiceRoomSeatEntity {
    /**
     * 当前麦位是否被占用
     * */
    var isUsed: Boolean = false

    /**
     * 当前麦位用户id
     * */
    var userId: String? = null

    /**
     * 当前麦位用户的头像
     * */
    var userAvatar: String? = null

    /**
     * 当前麦位用户的用户名
     * */
    var userName: String? = null

    /**
     * 当前麦位用户是否被禁麦
     * */
    var isMute: Boolean = false

    /**
     * 当前麦位是否被关闭
     * */
    var isClose: Boolean = false
}
