/*
 * Opens CommonWebActivity with the intents that the privacy prompt's links and WebLauncher
 * produce, then checks the title and the address its WebView is given. find() walks a view tree to
 * reach the dialog's text and the page's WebView without knowing their ids.
 */
package com.brireno.talku.ui.common

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.brireno.talku.AppTestBase
import com.brireno.talku.R
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.navigation.WebLauncher
import com.brireno.talku.ui.start.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.brireno.talku.lastToast

/** H5 pages: CommonWebActivity shows the page that WebLauncher or a link hands it. */
class WebPageTest : AppTestBase() {
    private val app get() = ApplicationProvider.getApplicationContext<TalkUApplication>()

    /**
     * Depth first: returns this view when it is of the type and passes ok, else the first match
     * among its children in order, else null.
     */
    private fun <T : View> View.find(type: Class<T>, ok: (T) -> Boolean = { true }): T? = when {
        type.isInstance(this) && ok(type.cast(this)!!) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type, ok) }
        else -> null
    }

    private fun open(intent: Intent): CommonWebActivity {
        val page = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get()
        // Lets the page's start-up and loading run before the checks.
        idle(300)
        return page
    }

    @Test
    fun agreementLinkInThePrivacyPromptOpensTheAgreementPage() {
        // A fresh start with no stored consent shows the privacy prompt, whose text carries the
        // links.
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        idle(500)
        val text = ShadowDialog.getLatestDialog().window!!.decorView
            .find(TextView::class.java) { it.text is Spanned && (it.text as Spanned).getSpans(0, it.text.length, ClickableSpan::class.java).isNotEmpty() }!!
        // Sorted by start offset, so spans[0] is the first link in the text, which the test
        // expects to be the user agreement.
        val spans = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
            .sortedBy { (text.text as Spanned).getSpanStart(it) }
        spans[0].onClick(text)
        val intent = shadowOf(start).nextStartedActivity
        assertEquals(app.getString(R.string.user_agreement), intent.getStringExtra("web_title"))

        val page = open(intent)
        val web = page.window.decorView.find(WebView::class.java)!!
        // Only the end of the address is checked, not its host.
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("/m/app/doc/agreement"))
        assertEquals(app.getString(R.string.user_agreement), page.window.decorView
            .find(TextView::class.java) { it.text.toString() == app.getString(R.string.user_agreement) }?.text.toString())
    }

    @Test
    fun pageWithoutAnAddressSaysSo() {
        val from = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // The empty address is passed on to the page, which has to handle it.
        WebLauncher(from).apply { setTitle("帮助"); setUrl("") }.launch()
        val page = open(shadowOf(from).nextStartedActivity)
        // The expected toast text is looked up by a raw resource id.
        assertEquals(app.getString(2131886255), lastToast())
        // With no address, nothing is loaded into the WebView.
        assertEquals(null, shadowOf(page.window.decorView.find(WebView::class.java)!!).lastLoadedUrl)
    }
}
