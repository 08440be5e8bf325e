/*
 * Exercises three tabs of the main activity: the notification tab's new-like entry, the contact
 * tab's phone and share invites, and the profile tab. Each test opens the activity on a
 * bottom-navigation index and drives views through their generated bindings. Outcomes are read
 * from the next started intent, the last toast, shared preferences or repository data. Server
 * state such as likes or a nickname change is written with asUser before the screen is checked.
 * selectTab is used where a tab must be left and re-entered before it shows new data.
 */
package com.brireno.talku.ui.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.brireno.talku.R
import com.brireno.talku.lastToast
import com.brireno.talku.signIn
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.constants.AppConfig
import com.brireno.talku.databinding.ActivityMainBinding
import com.brireno.talku.databinding.FragmentMainContactBinding
import com.brireno.talku.databinding.FragmentMainNotificationBinding
import com.brireno.talku.databinding.FragmentMainProfileBinding
import com.brireno.talku.ui.base.RedPointManager
import com.brireno.talku.ui.collectinfo.CompletionActivity
import com.brireno.talku.ui.common.CommonWebActivity
import com.brireno.talku.ui.main.fragment.MainContactFragment
import com.brireno.talku.ui.main.fragment.MainNotificationFragment
import com.brireno.talku.ui.main.fragment.MainProfileFragment
import com.brireno.talku.ui.profile.ProfileActivity
import com.brireno.talku.utils.SPUtil
import okhttp3.MultipartBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Messages tab likes, Invite tab, Me tab. */
class MainTabsTest : MainTestBase() {

    /**
     * The activity layout is bound from the first child of the content view, and the index is used
     * directly as the menu item id, as with the tabId extra in openMain.
     */
    private fun selectTab(main: MainActivity, index: Int) {
        ActivityMainBinding.bind(main.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
            .bottomNavigationView.selectedItemId = index
        // idle gives the newly selected fragment time to load.
        idle(1500)
    }

    @Test
    fun mutualLikesShowOnTheMessagesTabAndOpenTheLikeList() {
        val me = signIn("13900003501", "小沈", onboarded = true)
        val fan = signIn("13900003502", "小韩", onboarded = true)
        actAs(me)
        val main = openMain(3)
        val tab = FragmentMainNotificationBinding.bind(main.tab<MainNotificationFragment>().requireView())
        // Before any like, the new-like group is hidden.
        assertEquals(View.GONE, tab.newLikeGroup.visibility)

        // The likes are made while the tab is already open, so the test leaves for tab 0 and comes
        // back to tab 3 before expecting the count of 1.
        asUser(fan) { users.likeOrUnlike(me.user.uidStr, 1) }
        asUser(me) { users.likeOrUnlike(fan.user.uidStr, 1) }
        selectTab(main, 0)
        selectTab(main, 3)
        assertEquals(View.VISIBLE, tab.newLikeGroup.visibility)
        assertEquals("1", tab.newLikeCount.text.toString())
        // The notice red point in RedPointManager is expected to be set as well.
        assertEquals(true, RedPointManager.getInstance().noticeRedPoint.value)

        click(tab.newLikeItem)
        // The like list opens in the web activity with a URL built from the viewer's token and
        // web_to_page 0.
        val web = nextStarted(main)!!
        assertEquals(CommonWebActivity::class.java.name, web.component?.className)
        assertEquals(AppConfig.getLikeListUrl(me.token), web.getStringExtra("web_url"))
        assertEquals(0, web.getIntExtra("web_to_page", -1))
    }

    @Test
    fun inviteByPhoneRecordsTheInviteThenComposesTheSms() {
        val me = signIn("13900004201", "小杨", onboarded = true)
        actAs(me)
        val main = openMain(2)
        val tab = FragmentMainContactBinding.bind(main.tab<MainContactFragment>().requireView())
        tab.phoneEdit.setText("1291234567")
        // A ten-digit input leaves the invite button disabled, while the eleven-digit one on the
        // next step enables it.
        assertFalse(tab.inviteAction.isEnabled)
        tab.phoneEdit.setText("13900004201") // my own number: the server refuses it
        assertTrue(tab.inviteAction.isEnabled)
        // The refusal is waited for 1500 ms and is expected to surface as the failed-invite toast.
        click(tab.inviteAction, 1500)
        assertEquals(app.getString(R.string.msg_failed_invite), lastToast())

        tab.phoneEdit.setText("13912345678")
        // The short idle lets the new text settle before the second tap.
        idle(300)
        click(tab.inviteAction, 1500)
        // On success a dialog is shown, and its textView5 button composes the SMS.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        click(dialog.findViewById<TextView>(R.id.textView5))
        val sms = nextStarted(main)!!
        // The SMS intent addresses the number with the smsto scheme and carries the invite text
        // from the app tools that actAs saved.
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("smsto:13912345678", sms.dataString)
        assertEquals(BasicDataManager.getCommonAppTools(app).inviteSms, sms.getStringExtra("sms_body"))
    }

    /** The share itself goes to the WeChat OpenSDK, which hands nothing over without WeChat installed. */
    @Test
    fun wechatInviteWithAnIncompleteProfileOpensCompletion() {
        // With complete = false the profile is flagged incomplete. The default of true in
        // getBoolean makes the check fail if the key was never written.
        val me = signIn("13900004301", "小朱", onboarded = true, complete = false)
        actAs(me)
        val main = openMain(2)
        assertFalse(SPUtil.getBoolean("profile_complete", true))
        val tab = FragmentMainContactBinding.bind(main.tab<MainContactFragment>().requireView())
        click(tab.wechatInviteAction)
        // nextStarted may return null, so the safe calls turn a missing start into a failed
        // assertion rather than an exception.
        assertEquals(CompletionActivity::class.java.name, nextStarted(main)?.component?.className)
    }

    @Test
    fun meTabShowsTheFreshProfileAndOpensMeetingListsAndMyProfile() {
        val me = signIn("13900004901", "小秦", onboarded = true)
        actAs(me) // caches 小秦
        // The nickname changes on the server after actAs cached the old user. The tab must show
        // the new name, and the cached current user must be updated too.
        asUser(me) {
            users.updateUser(MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("nickName", "秦先生").build())
        }
        val main = openMain(4)
        val tab = FragmentMainProfileBinding.bind(main.tab<MainProfileFragment>().requireView())
        // In this layout the nickname is in weightText, a count of 0 in nameText, and a balance
        // ending in the expected unit suffix in ageText.
        assertEquals("秦先生", tab.weightText.text.toString())
        assertEquals("秦先生", BasicDataManager.getCurrentUser()?.nickName)
        assertEquals("0", tab.nameText.text.toString())
        assertTrue(tab.ageText.text.endsWith("金币"))

        // Both meeting entries open the web meeting list and differ only in the filter given to
        // getMeetingListUrl: all for one, lastWeek for the other.
        click(tab.meetingContainer)
        assertEquals(AppConfig.getMeetingListUrl(me.token, "all"), nextStarted(main)?.getStringExtra("web_url"))
        click(tab.periodContainer)
        assertEquals(AppConfig.getMeetingListUrl(me.token, "lastWeek"), nextStarted(main)?.getStringExtra("web_url"))

        // The avatar opens the viewer's own profile, passing the viewer's uidStr.
        click(tab.avatarImage)
        val profile = nextStarted(main)!!
        assertEquals(ProfileActivity::class.java.name, profile.component?.className)
        assertEquals(me.user.uidStr, profile.getStringExtra("uidStr"))
    }
}
