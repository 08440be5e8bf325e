/*
 * Mutable profile fields gathered before registration; all are nullable except male, which
 * defaults to 0.
 */
package com.brireno.talku.data.model.entity

import androidx.annotation.Keep

/**
 * 第三方登录后待注册的资料
 */
@Keep
class RegistrationEntity {
    var umengToken: String? = null
    var avatarUrl: String? = null
    var nickName: String? = null
    var sinaOpenId: String? = null
    var male: Int = 0
}
