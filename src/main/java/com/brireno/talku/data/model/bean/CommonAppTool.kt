/*
 * Holds app-wide settings, such as server URL prefixes and official account details, as mutable
 * strings.
 */
package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Every field defaults to an empty string, so a no-argument constructor exists and unset values
 * read as empty rather than null.
 */
@Keep
data class CommonAppTool(
		var adminUrl: String = "",
		var apiUrl: String = "",
		var email: String = "", //邮箱地址
		var env: String = "", //环境类型
		var inviteSms: String = "", //邀请短信
		var officialName: String = "", //官方号昵称
		var officialUid: String = "", //官方号id
		var proclubWeixin: String = "", //官方微信
		var resourceUrl: String = "", //资源server 前缀
		var telephone: String = "",
		var weChatOfficialAccount: String = "",
		var webUrl: String = "",
		var weiboAccount: String = "", //微博账号
		var welcome: String = "",
		var unInvite: String = ""
) : Serializable
