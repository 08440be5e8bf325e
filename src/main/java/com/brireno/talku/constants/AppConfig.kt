/*
 * Supplies the server and web addresses plus the app's version details. The API base comes from a
 * system property or a built-in default, and each web page URL appends a path and query parameters
 * such as the token to webBaseUrl. loadVersionInfo fills versionName and versionCode from the
 * package manager, so it should run before anything reads them.
 */
package com.brireno.talku.constants

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.brireno.talku.utils.Logger

/**
 * Holds references to app-wide configuration settings.
 */
object AppConfig {

    /**
     * Read on every access, so setting the property later affects later reads, though UrlConfig
     * copies the value only once.
     */
    val apiBaseUrl: String
        get() {
            // The system property talku.api.url points the app at another server.
            return System.getProperty("talku.api.url") ?: "https://api.exampleapp.example/exampleapp/v1"
        }

    var webBaseUrl: String = "https://exampleapp.example"
        get() {
            return field
        }

    var versionName: String? = null
    var versionCode: Long = 0

    /**
     * Computed on each read, so these links follow any change to webBaseUrl.
     */
    val agreementUrl: String
        get() = "$webBaseUrl/m/app/doc/agreement"

    val privacyUrl: String
        get() = "$webBaseUrl/m/app/doc/privacy"

    val meetingHelpUrl: String
        get() = "$webBaseUrl/m/app/help/meeting"

    fun getCommentUrl(
        midStr: String,
        accessToken: String,
        type: String? = "all",
        hideNotFinishButton: Int? = 0,
        matchFlag: Int? = null
    ): String {
        // With no matchFlag the parameter is still sent but left empty, e.g. matchFlag = null ends
        // the URL with "&matchFlag=".
        return if (matchFlag == null) {
                "$webBaseUrl/m/app/meeting/cmt/$midStr?token=$accessToken&type=$type&hideNotFinishButton=$hideNotFinishButton&matchFlag="
        } else {
            "$webBaseUrl/m/app/meeting/cmt/$midStr?token=$accessToken&type=$type&hideNotFinishButton=$hideNotFinishButton&matchFlag=$matchFlag"
        }
    }

    fun getHomeUrl(accessToken: String): String {
        return "$webBaseUrl/m/app/home/index?token=$accessToken"
    }

    fun getMeetingListUrl(accessToken: String, type: String?): String {
        return "$webBaseUrl/m/app/meeting/list?token=$accessToken&type=$type"
    }

    fun getLikeListUrl(accessToken: String): String {
        return "$webBaseUrl/m/app/like/list?token=$accessToken"
    }

    fun getLikeDetailUrl(likeUidStr: String, accessToken: String): String {
        return "$webBaseUrl/m/app/like/detail/$likeUidStr?token=$accessToken"
    }

    fun loadVersionInfo(context: Context) {
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            versionName = pInfo.versionName
            // longVersionCode exists from API 28; older devices only expose the int versionCode.
            versionCode = if (Build.VERSION.SDK_INT >= 28) {
                pInfo.longVersionCode
            } else {
                pInfo.versionCode.toLong()
            }
        } catch (ex: PackageManager.NameNotFoundException) {
            // If the package lookup fails, versionName stays null and versionCode stays 0.
            ex.printStackTrace()
            Logger.logError("AppConfigs", ex.message, ex)
        }
        Logger.logVerbose("talku_app_path", "this is api url $apiBaseUrl")
    }
}
