/*
 * Mutable contact row with friend count, matched user and invite flag; both strings default empty.
 */
package com.brireno.talku.data.model.entity

import com.brireno.talku.data.model.bean.UserBean

/**
 * 通讯录联系人: n 姓名, m 手机号
 */
class ContactEntity {
    var n: String = ""
    var m: String = ""
    var friendCount: Int = 0
    var user: UserBean? = null
    var inviteFlag: Int = 0
}
