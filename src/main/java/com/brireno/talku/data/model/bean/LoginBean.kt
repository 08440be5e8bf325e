package com.brireno.talku.data.model.bean

import androidx.annotation.Keep

/**
 * status: -1 未通过邀请, 0 待完善资料, 大于0 已完成
 */
@Keep
data class LoginBean(
    val accessToken: String,
    val status: Int,
    val user: UserBean,
    //未绑定的微信账号，需验证手机号后绑定
    val wxUnionid: String? = null
)
