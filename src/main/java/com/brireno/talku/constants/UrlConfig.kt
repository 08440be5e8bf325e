/*
 * baseUrl always ends with a slash. userAgent reads AppConfig.versionName once, on first use, so
 * version loading must come first.
 */
package com.brireno.talku.constants

object UrlConfig {
    var baseUrl = if (AppConfig.apiBaseUrl.endsWith("/")) {
        AppConfig.apiBaseUrl
    } else {
        AppConfig.apiBaseUrl + "/"
    }

    var ossBaseUrl = "https://oss.exampleapp.example/"

    val userAgent = ";talku " + AppConfig.versionName

    var reserved = ""
        // 设置的值不保存
        set(reserved) {}
}
