/*
 * Launches the app's activities under Robolectric as the launcher would, and checks the routing
 * StartActivity makes from stored state: the privacy flag, the token, invite_status and
 * profile_complete. logIn() writes that state before an activity is built, because the start
 * screen reads it when created. Link cases wait for the application's start-up task before
 * building the activity. They then look for the next started activity on the activity or, failing
 * that, on the application, since either may record it.
 */
package com.brireno.talku.ui

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.brireno.talku.AppTestBase
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.data.model.bean.AvatarBean
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.databinding.ActivityMainBinding
import com.brireno.talku.databinding.FragmentStartBinding
import com.brireno.talku.ui.common.OfflinePushActivity
import com.brireno.talku.ui.main.MainActivity
import com.brireno.talku.ui.profile.ProfileActivity
import com.brireno.talku.ui.start.StartActivity
import com.brireno.talku.ui.start.StartFragment
import com.brireno.talku.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app as its host starts it: the manifest's application and launcher, the privacy prompt,
 * the routing by login state, the main tabs and a proclub:// link.
 */
class AppFlowTest : AppTestBase() {
    /**
     * A getter, so each use reads the application context of the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<TalkUApplication>()

    /**
     * Uses the intent the package manager resolves for the launcher, so the manifest's launcher
     * entry is what starts.
     */
    private fun launcher() = Robolectric.buildActivity(StartActivity::class.java,
        app.packageManager.getLaunchIntentForPackage(app.packageName))

    /**
     * Sets the four stored values the routing reads: a current user, a token, invite_status 1 and
     * the privacy prompt marked as seen.
     */
    private fun logIn() {
        BasicDataManager.saveCurrentUser(UserBean("10001", "小明", AvatarBean(0, "", 0)))
        SPUtil.putString("key_access_token", "token")
        SPUtil.putInt("invite_status", 1)
        BasicDataManager.putPreferenceBoolean(app, "has_show_privacy_popup", true)
    }

    @Test
    fun launcherAsksForPrivacyConsentThenShowsTheStartScreen() {
        // setup() runs create, start and resume, so the privacy dialog is already showing when it
        // returns.
        val activity = launcher().setup().get()
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt.isShowing)
        val agree = prompt.findViewById<TextView>(R.id.textView5)
        assertEquals(app.getString(R.string.agree_and_continue), agree.text)
        agree.performClick()
        // Lets the dismissal and the posted navigation run before the checks.
        idle(500)
        assertFalse(prompt.isShowing)
        assertTrue(BasicDataManager.getPreferenceBoolean(app, "has_show_privacy_popup", false))
        // The start screen is the primary navigation fragment inside the nav host, not a direct
        // fragment of the activity.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_start) as NavHostFragment
        val screen = host.childFragmentManager.primaryNavigationFragment
        assertTrue(screen is StartFragment)
        // each sign-in button shows its word
        val start = FragmentStartBinding.bind(screen!!.requireView())
        // Each of the three button rows must hold at least one TextView with non-blank text.
        for (button in listOf(start.llActions, start.llLang, start.llContent))
            assertTrue((0 until button.childCount).any { (button.getChildAt(it) as? TextView)?.text?.isNotBlank() == true })
    }

    @Test
    fun loggedInUserGoesStraightToTheMainTabs() {
        logIn()
        val start = launcher().setup().get()
        val next = shadowOf(start).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The start screen finishes itself once it has handed over to the main tabs.
        assertTrue(start.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle(500)
        // MainActivity's layout root is the first child of the content frame.
        val binding = ActivityMainBinding.bind((main.findViewById<android.view.ViewGroup>(android.R.id.content)).getChildAt(0))
        assertEquals(0, binding.viewPager.currentItem)
        val menu = binding.bottomNavigationView.menu
        // Selecting each bottom item in turn must move the pager to the same index, so menu order
        // and page order have to match.
        for (i in 0 until menu.size()) {
            binding.bottomNavigationView.selectedItemId = menu.getItem(i).itemId
            idle(100)
            assertEquals(i, binding.viewPager.currentItem)
            assertTrue((main as FragmentActivity).supportFragmentManager.fragments.size >= 1)
        }
    }

    @Test
    fun signedInUserNotYetInvitedIsShownTheStartScreen() {
        logIn()
        // Overrides the value logIn() set. With invite_status -1 the start screen is shown even
        // though a token exists.
        SPUtil.putInt("invite_status", -1)
        val start = launcher().setup().get()
        val host = start.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_start) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is StartFragment)
    }

    @Test
    fun aLinkOpenedWhileSignedOutGoesBackToTheStart() {
        idle(1500) // DRouter.init runs in the application's start-up task
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("proclub://chat?uidStr=10002"))
        Robolectric.buildActivity(StartActivity::class.java, link).setup()
        idle(500)
        // Signed out, the link is expected to start StartActivity again with no data attached, and
        // nothing after it.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(StartActivity::class.java.name, next.component?.className)
        assertEquals(null, next.data)
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun proclubUserLinkOpensThatProfile() {
        logIn()
        SPUtil.putBoolean("profile_complete", true)
        idle(1500) // DRouter.init runs in the application's start-up task
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("proclub://user?uidStr=10002"))
        val start = Robolectric.buildActivity(StartActivity::class.java, link).setup().get()
        idle(500)
        // The start may be recorded on the activity or on the application, so both are checked.
        val next = shadowOf(start).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, next.component?.className)
        assertEquals("10002", next.getStringExtra("uidStr"))
    }

    @Test
    fun pushNotificationCarryingALinkOpensThatScreen() {
        logIn()
        SPUtil.putBoolean("profile_complete", true)
        idle(1500) // DRouter.init runs in the application's start-up task
        // The push body is JSON whose extra.openUrl carries the link to open.
        val push = Intent(app, OfflinePushActivity::class.java)
            .putExtra("body", "{\"extra\":{\"openUrl\":\"proclub://user?uidStr=10002\"}}")
        val clicked = Robolectric.buildActivity(OfflinePushActivity::class.java, push).setup().get()
        idle(500)
        val next = shadowOf(clicked).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, next.component?.className)
    }
}
