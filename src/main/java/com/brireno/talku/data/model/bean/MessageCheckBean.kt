/*
 * Holds a message-card check result: avatars of mutual likes plus the count of new ones, all
 * serializable.
 */
package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 消息卡片检测
 *
 */
@Keep
data class MessageCheckBean(
    /**
     * 互相喜欢的人的头像
     */
    var likeEachAvatarList: List<LikeEachAvatar>,
    /**
     * 新的互相喜欢的数量
     */
    var newLikeEachCount: Int,
) : Serializable {

    /**
     * Each avatar carries its pickey with width and height.
     */
    @Keep
    data class LikeEachAvatar(
        /**
         * 高
         */
        var height: Int,
        /**
         * 头像pickey
         */
        var pickey: String,
        /**
         * 宽
         */
        var width: Int,
    ) : Serializable
}
