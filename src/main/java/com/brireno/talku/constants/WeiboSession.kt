/*
 * Holds Weibo login state; reading accessToken or uid before assignment throws.
 */
package com.brireno.talku.constants

import com.sina.weibo.sdk.auth.Oauth2AccessToken

object WeiboSession {
    lateinit var accessToken: Oauth2AccessToken
    lateinit var uid: String
    var accountName: String? = ""
    var accountKey: String? = ""
    var reserved: String? = ""
}
