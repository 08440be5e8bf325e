package com.brireno.talku.data.model.bean

import androidx.annotation.Keep

/**
 * IM / TRTC 登录签名
 */
@Keep
data class UserSigBean(
    var sdkAppId: Int,
    var userId: String,
    var userSig: String
)
