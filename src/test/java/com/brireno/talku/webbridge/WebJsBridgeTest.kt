/*
 * Opens CommonWebActivity on a server page and takes the object registered under proclubCommon
 * from the shadow WebView. It then calls that object's methods directly, as a page would, with
 * JSON strings as arguments. Each call is checked by its effect: script evaluated back in the
 * WebView, a value posted on BusManager, or an activity started from the activity or the
 * application.
 */
package com.brireno.talku.webbridge

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.brireno.talku.AppTestBase
import com.brireno.talku.base.BusManager
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.signIn
import com.brireno.talku.ui.collectinfo.CompletionActivity
import com.brireno.talku.ui.common.CommonWebActivity
import com.brireno.talku.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The native methods an H5 page calls on the `proclubCommon` object of the app's web screen. */
class WebJsBridgeTest : AppTestBase() {
    private val app get() = ApplicationProvider.getApplicationContext<TalkUApplication>()

    /**
     * Searches depth first for the first WebView in the view tree, and gives null when there is
     * none.
     */
    private fun View.webView(): WebView? = when (this) {
        is WebView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).webView() }
        else -> null
    }

    @Test
    fun pageCallsReachTheAppAndItsAnswersReachThePage() {
        signIn("13844400001", "看网页")
        idle(1500) // DRouter.init runs in the application's start-up task
        val activity = Robolectric.buildActivity(CommonWebActivity::class.java,
            Intent(app, CommonWebActivity::class.java).putExtra("web_url", server.baseUrl + "m/app/help/meeting")).setup().get()
        idle(500)
        val web = activity.window.decorView.webView()!!
        val bridge = shadowOf(web).getJavascriptInterface("proclubCommon") as WebJsBridge

        // cbname names the page callback, so the version must come back as
        // javascript:onVersion('<versionName>').
        bridge.getVersion("{\"cbname\":\"onVersion\"}")
        idle(300)
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        assertEquals("javascript:onVersion('$version')", shadowOf(web).lastEvaluatedJavascript)

        bridge.onShowLikePopWindow("{\"likeUidStr\":\"10002\"}")
        idle(300)
        assertEquals("10002", BusManager.getInstance().with("show_like_popup", String::class.java).value)

        bridge.onRouteTo("{\"url\":\"https://example.org/page\"}")
        // Either context may start the page, so both are read.
        val page = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, page.component?.className)
        assertEquals("https://example.org/page", page.getStringExtra("web_url"))

        // With profile_complete false, onShowFillInfoDialog must open CompletionActivity; with
        // true, nothing may be started.
        SPUtil.putBoolean("profile_complete", false)
        bridge.onShowFillInfoDialog()
        idle(300)
        val fill = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(CompletionActivity::class.java.name, fill.component?.className)

        SPUtil.putBoolean("profile_complete", true)
        bridge.onShowFillInfoDialog()
        idle(300)
        assertNull(shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
    }
}
