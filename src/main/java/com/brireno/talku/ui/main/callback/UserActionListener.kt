package com.brireno.talku.ui.main.callback

import com.brireno.talku.data.model.bean.UserBean

/**
 * 用户操作回调接口
 */
interface UserActionListener {
    // 点击用户
    fun onUserClick(userId: String)

    // 关注用户
    fun onFollowUser(userId: String, user: UserBean)

    // 发消息
    fun onMessageUser(userId: String)

    // 举报用户
    fun onReportUser(userId: String, reason: String)

    // 拉黑用户
    fun onBlockUser(userId: String)
}
