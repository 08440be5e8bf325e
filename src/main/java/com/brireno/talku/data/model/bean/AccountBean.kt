/*
 * Pairs a numeric accountType, whose codes 0 to 4 are companion constants, with a nickname; @Keep
 * stops shrinking from renaming it.
 */
package com.brireno.talku.data.model.bean

import androidx.annotation.Keep

@Keep
data class AccountBean(
    val accountType: Int,
    val nickName: String
) {
    companion object {
        const val ACCOUNT_TYPE_MOBILE = 0
        const val ACCOUNT_TYPE_WECHAT = 1
        const val ACCOUNT_TYPE_SINA = 2
        const val ACCOUNT_TYPE_QQ = 3
        const val ACCOUNT_TYPE_APPLE = 4
    }
}
