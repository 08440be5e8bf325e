/*
 * Exposes methods that page script in a WebView calls through JavascriptInterface. Most take a
 * JSON string, unescape it and parse it into WebParamEntity. They then either reply by calling the
 * page function named in cbname through runJs, or hand the value to the app through an event-bus
 * channel, a DRouter route, WebLauncher or ShareManager. Methods that cast context to Activity
 * require the bridge to be created with an Activity context.
 */
package com.brireno.talku.webbridge

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.didi.drouter.api.DRouter
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.brireno.talku.navigation.WebLauncher
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.BusManager
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.common.dpToPx
import com.brireno.talku.common.unescapeJson
import com.brireno.talku.constants.AppConfig
import com.brireno.talku.data.model.entity.SafeAreaEntity
import com.brireno.talku.data.model.entity.WebParamEntity
import com.brireno.talku.ui.main.MainActivity
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.ShareManager
import com.brireno.talku.utils.SPUtil

class WebJsBridge(context: Context, webView: WebView?) : BaseWebBridge(context, webView) {

    @JavascriptInterface
    fun getVersion(params: String) {
        val paramEntity: WebParamEntity = Gson().fromJson(params.unescapeJson(), WebParamEntity::class.java)
        // The reply calls the page's named callback with the version wrapped in single quotes as a
        // string argument.
        runJs("javascript:${paramEntity.cbname}('${AppConfig.versionName}')")
    }

    @JavascriptInterface
    fun onRouteTo(params: String) {
        val webParamEntity: WebParamEntity =
            Gson().fromJson(params.unescapeJson(), WebParamEntity::class.java)
        Logger.logVerbose("talku_web_view", "this is targetUrl ${webParamEntity}")
        // Absolute http or https URLs open in a new web page without a toolbar. Any other value is
        // treated as a DRouter route string.
        if (webParamEntity.url.startsWith("http://") ||
            webParamEntity.url.startsWith("https://")
        ) {
            val launcher = WebLauncher(context)
            launcher.setUrl(webParamEntity.url)
            launcher.setHideToolbar(true)
            launcher.launch()
            return
        }
        DRouter.build(webParamEntity.url).start()
    }

    @JavascriptInterface
    fun setTabbarIsHidden(params: String) {
        val webParamEntity: WebParamEntity =
            Gson().fromJson(params.unescapeJson(), WebParamEntity::class.java)
        Logger.logWarning("talku_web_view", webParamEntity)
        // The flag is posted on the "main_bottom_tab_hide" bus channel, where a main-screen
        // observer can react to it.
        BusManager.getInstance().on<Int>("main_bottom_tab_hide", Int::class.java)
            .postValue(webParamEntity.flag)
    }

    /**
     * Unlike the other methods, this one takes typed arguments directly from script rather than a
     * JSON string, and passes them through unchanged.
     */
    @JavascriptInterface
    fun shareToMiniProgram(
        webPageUrl: String?,
        userName: String?,
        path: String?,
        title: String?,
        description: String?,
        picUrl: String?,
        withShareTicket: Boolean?,
        miniProgramType: Int
    ) {
        ShareManager.shareToMiniProgram(
            context,
            webPageUrl,
            userName,
            path,
            title,
            description,
            picUrl,
            withShareTicket,
            miniProgramType
        )
    }

    @JavascriptInterface
    fun tabbarIsHidden(params: String) {
        val paramEntity: WebParamEntity = Gson().fromJson(params.unescapeJson(), WebParamEntity::class.java)
        // The Boolean from MainActivity.isHide is sent as the string 'true' or 'false'.
        runJs("javascript:${paramEntity.cbname}('${MainActivity.isHide()}')")
    }

    @JavascriptInterface
    fun onRequestClose() {
        // When MainActivity is not running, the main tab is opened instead of finishing the
        // current activity.
        if (!MainActivity.isRunning()) {
            TalkUApplication.instance().openMainTab()
        } else {
            (context as Activity).finish()
        }
    }

    @JavascriptInterface
    fun getSafeArea(params: String) {
        val paramEntity: WebParamEntity = Gson().fromJson(params.unescapeJson(), WebParamEntity::class.java)
        val safeAreaEntity: SafeAreaEntity
        // The insets are the dp values converted to pixels; at density 3, the notch case sends 60,
        // 30 and 168.
        if (ImmersionBar.hasNotchScreen(context as Activity)) {
            Logger.logVerbose("talku_web_view", "this is notch")
            safeAreaEntity = SafeAreaEntity(dpToPx(20), dpToPx(10), dpToPx(56))
        } else {
            Logger.logVerbose("talku_web_view", "this is no notch")
            safeAreaEntity = SafeAreaEntity(dpToPx(10), dpToPx(0), dpToPx(56))
        }
        Logger.logWarning("talku_web_view", safeAreaEntity)
        // The entity is serialised to JSON and passed in single quotes, so the page receives a
        // string that it must parse itself.
        runJs("javascript:${paramEntity.cbname}(\'${Gson().toJson(safeAreaEntity)}\')")
    }

    @JavascriptInterface
    fun onShowLikePopWindow(params: String) {
        val webParamEntity: WebParamEntity =
            Gson().fromJson(params.unescapeJson(), WebParamEntity::class.java)
        Logger.logVerbose("talku_web_view", "this is likeUidStr ${webParamEntity.likeUidStr}")
        BusManager.getInstance().on<String>("show_like_popup", String::class.java)
            .postValue(webParamEntity.likeUidStr)
    }

    @JavascriptInterface
    fun onShowGuideView(params: String) {
        // The preference defaults to true, so the guide is posted until that key is stored as
        // false. The params are parsed only in that case.
        if (BasicDataManager.getPreferenceBoolean(context, "key_show_homepage_guide", true)) {
            val webParamEntity: WebParamEntity =
                Gson().fromJson(params.unescapeJson(), WebParamEntity::class.java)
            Logger.logWarning("talku_web_view", webParamEntity)
            BusManager.getInstance()
                .on<WebParamEntity>("show_home_guide_view", WebParamEntity::class.java)
                .postValue(webParamEntity)
        }
    }

    @JavascriptInterface
    fun onShowFillInfoDialog() {
        Logger.logVerbose("talku_web_view", "this is onShowFillInfoDialog")
        // This is the same profile_complete check that ProfileRouteInterceptor uses; here the
        // completion route starts with this bridge's context.
        if (SPUtil.getBoolean("profile_complete", false)) return
        DRouter.build("proclub://completion").start(context)
    }

}
