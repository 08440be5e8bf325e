/*
 * Runs the login paths of the start activity under Robolectric. Every test opens StartActivity
 * with privacy consent already stored. A test then picks a path through the start fragment's
 * buttons or the nav controller. It feeds that path either SMS codes read back from the server or
 * a WeChat reply sent as an intent to WXEntryActivity. Finally it checks the nav destination, the
 * stored token and user, and the next started activity. Tests that log in twice call loggedOut and
 * startScreen in between, so the second pass runs as a returning user whose account still exists.
 */
package com.brireno.talku.ui.start

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.brireno.talku.AppTestBase
import com.brireno.talku.R
import com.brireno.talku.lastToast
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.constants.WeiboSession
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.databinding.FragmentPhoneCodeBinding
import com.brireno.talku.databinding.FragmentWelcomeBinding
import com.brireno.talku.ui.collectinfo.CollectActivity
import com.brireno.talku.ui.main.MainActivity
import com.brireno.talku.utils.SPUtil
import com.brireno.talku.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The start screens (nav_start): inviter from the clipboard, one-click, SMS code, WeChat and Weibo
 * login, and the welcome screen they lead to.
 */
class LoginFlowTest : AppTestBase() {
    private val app get() = ApplicationProvider.getApplicationContext<TalkUApplication>()
    /**
     * Set by startScreen; reading activity, nav or screen before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: ActivityController<StartActivity>
    private val activity get() = controller.get()
    /**
     * Looked up on every read, so after a later startScreen it follows the new activity's
     * controller.
     */
    private val nav: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_start) as NavHostFragment).navController
    /**
     * The fragment that the start nav host shows now; the !! fails if no fragment is primary.
     */
    private val screen get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_start) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

    @Before
    fun consentGiven() {
        // Runs before every test and stores the privacy-popup flag as true, so each start screen
        // opens as it would after consent.
        BasicDataManager.putPreferenceBoolean(app, "has_show_privacy_popup", true)
    }

    private fun startScreen(): StartActivity {
        controller = Robolectric.buildActivity(StartActivity::class.java).setup()
        idle(500)
        return activity
    }

    /**
     * Creates an account without the UI. It requests a code, sends the mobile and that code as a
     * multipart form to userLogin, and returns the new user's uidStr. The !! fails if no code was
     * recorded for the number.
     */
    private fun registered(mobile: String): String = runBlocking {
        val users = UserRepository.instance
        users.sendMobileCode(mobile)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("mobile", mobile)
            .addFormDataPart("code", server.lastCode(mobile)!!).build()
        users.userLogin(body).data.user.uidStr
    }

    private fun loggedOut() {
        // Removing the token and the cached user makes the next startScreen act as logged out,
        // while the account itself is kept.
        SPUtil.remove("key_access_token")
        SPUtil.remove("key_user_info")
    }

    private fun clipboard(text: String) =
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", text))

    private fun smsLogin(mobile: String) {
        // Navigates straight to the SMS page instead of going through a start-screen button.
        nav.navigate(R.id.phoneSmsVerifyFragment)
        idle(300)
        val b = FragmentPhoneCodeBinding.bind(screen.requireView())
        b.phoneEdit.setText(mobile)
        idle(50)
        b.codeAction.performClick()
        idle()
        // The code for this number is read back and typed in before submitting.
        b.codeInput.setText(server.lastCode(mobile))
        b.submitText.performClick()
        idle()
    }

    @Test
    fun inviterFromTheClipboardIsCreditedAtLogin() {
        val inviter = registered("13900000301")
        // The inviter's uid follows a "uid:" label between the backtick-plus markers after the
        // image data prefix. The start screen must store it under key_inviter_uid_str.
        clipboard("data:image/png;base64,iVBORw0KGgo`+uid:$inviter`+")
        startScreen()
        assertEquals(inviter, SPUtil.getString("key_inviter_uid_str", ""))
        smsLogin("13900000302")
        // The stored inviter must reach the SMS login, so the new user's inviter is the account
        // created first.
        assertEquals(inviter, BasicDataManager.getCurrentUser()?.inviter?.uidStr)
    }

    @Test
    fun clipboardImageWithoutAnInviterIsIgnored() {
        // Here the marked part has no "uid:" label, so nothing may be stored.
        clipboard("data:image/png;base64,iVBORw0KGgo`+10001`+")
        startScreen()
        assertEquals("", SPUtil.getString("key_inviter_uid_str", ""))
        // Ignoring the clip must not close the start activity.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun oneClickLoginSavesTheSessionAndWelcomesTheNewUser() {
        startScreen()
        FragmentStartBindingClick.oneClick(screen)
        idle()
        assertEquals(R.id.welcomeFragment, nav.currentDestination?.id)
        // start_welcome_type 0 is the argument the welcome test below pairs with the join text, as
        // opposed to -1 for the not-invited text.
        assertEquals(0, nav.currentBackStackEntry?.arguments?.getInt("start_welcome_type"))
        assertTrue(SPUtil.getString("key_access_token", "").isNotEmpty())
        assertEquals(0, SPUtil.getInt("invite_status", -1))
        assertNotNull(BasicDataManager.getCurrentUser()?.uidStr)
    }

    @Test
    fun smsCodeLoginChecksPhoneAndCode() {
        startScreen()
        nav.navigate(R.id.phoneSmsVerifyFragment)
        idle(300)
        val b = FragmentPhoneCodeBinding.bind(screen.requireView())
        // A number with 12 as its first two digits fails the phone rule that TextRulesTest checks,
        // so the code button must stay disabled; with 13 it passes.
        b.phoneEdit.setText("12900000401")
        idle(50)
        assertFalse(b.codeAction.isEnabled)
        b.phoneEdit.setText("13900000401")
        idle(50)
        assertTrue(b.codeAction.isEnabled)
        b.codeAction.performClick()
        idle()
        val code = server.lastCode("13900000401")!!
        // The count-down keeps the code button disabled right after a send.
        assertFalse(b.codeAction.isEnabled) // counting down
        // A code cut to five characters must keep submit disabled.
        b.codeInput.setText(code.take(5))
        assertFalse(b.submitText.isEnabled)
        // A code that surely differs from the real one must keep the user on the SMS page without
        // storing a token.
        b.codeInput.setText(if (code == "000000") "111111" else "000000")
        b.submitText.performClick()
        idle()
        assertEquals(R.id.phoneSmsVerifyFragment, nav.currentDestination?.id)
        assertEquals("", SPUtil.getString("key_access_token", ""))

        Thread.sleep(2000) // the Next button takes one tap per 2 s
        b.codeInput.setText(code)
        b.submitText.performClick()
        idle()
        assertEquals(R.id.welcomeFragment, nav.currentDestination?.id)
        assertTrue(SPUtil.getString("key_access_token", "").isNotEmpty())
    }

    private fun wechatReplies(code: String, err: Int = 0): WXEntryActivity {
        // errCode 0 is the WeChat SDK's success code; the refusal test passes -4 (auth denied) and
        // -2 (user cancel).
        val resp = SendAuth.Resp().apply { errCode = err; this.code = code; state = "ProClub" }
        val content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
        // The reply travels as Bundle extras, as the SDK reads it. The checksum extra is computed
        // from the same content, SDK version and package values put beside it.
        val intent = Intent(app, WXEntryActivity::class.java).putExtras(Bundle().also { resp.toBundle(it) })
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", 0x28000000)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 0x28000000, "com.tencent.mm"))
            .putExtra("_wxapi_command_type", 1)
        // Built by hand because Robolectric records but does not launch activities; it is returned
        // so the caller can check that it finished.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
        idle()
        return entry
    }

    @Test
    fun wechatLoginAsksANewUserForThePhoneThenKnowsThem() {
        startScreen()
        // Without WeChat installed, the button only toasts, and the reply is then delivered by
        // hand.
        FragmentStartBindingClick.wechat(screen)
        assertEquals(app.getString(R.string.notice_wechat_unavailable), lastToast())

        assertTrue(wechatReplies("wxcode0701").isFinishing)
        idle()
        // not bound yet: the one-click phone check binds the WeChat account to the new user
        assertEquals(R.id.welcomeFragment, nav.currentDestination?.id)
        val uid = BasicDataManager.getCurrentUser()!!.uidStr

        loggedOut()
        startScreen()
        idle()
        assertEquals("", SPUtil.getString("key_access_token", "")) // the earlier reply is not taken again
        // The same code now finds the bound account, so the login goes straight to CollectActivity
        // as the same uid.
        wechatReplies("wxcode0701")
        assertEquals(CollectActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertEquals(uid, BasicDataManager.getCurrentUser()!!.uidStr)
        assertTrue(SPUtil.getString("key_access_token", "").isNotEmpty())
    }

    @Test
    fun wechatRefusalOrCancelOnlySaysSo() {
        startScreen()
        // Denied and cancelled replies each give their own toast. The start screen stays put with
        // no token stored.
        assertTrue(wechatReplies("", -4).isFinishing)
        assertEquals(app.getString(R.string.wechat_login_denied_text), lastToast())
        assertTrue(wechatReplies("", -2).isFinishing)
        assertEquals(app.getString(R.string.wechat_login_cancel_text), lastToast())
        assertEquals(R.id.startFragment, nav.currentDestination?.id)
        assertEquals("", SPUtil.getString("key_access_token", ""))
    }

    @Test
    fun weiboLoginBindsAPhoneForANewUser() {
        startScreen()
        FragmentStartBindingClick.weibo(screen)
        idle()
        // The Weibo button must fill WeiboSession.accountKey and, for a new user, end on the
        // welcome screen.
        assertTrue(WeiboSession.accountKey.orEmpty().isNotEmpty())
        assertEquals(R.id.welcomeFragment, nav.currentDestination?.id)
        val uid = BasicDataManager.getCurrentUser()!!.uidStr

        loggedOut()
        startScreen()
        FragmentStartBindingClick.weibo(screen)
        idle()
        // The second Weibo login finds the same account and goes to CollectActivity instead of the
        // welcome screen.
        assertEquals(CollectActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertEquals(uid, BasicDataManager.getCurrentUser()!!.uidStr)
    }

    @Test
    fun welcomeScreenShowsTheInviteStateAndMovesOn() {
        startScreen()
        // Type 0 must show the "welcome to join" text, and tellUsTv then opens CollectActivity and
        // finishes the activity. Type -1 shows the "not yet invited" text and leads to
        // MainActivity.
        nav.navigate(R.id.welcomeFragment, Bundle().apply { putInt("start_welcome_type", 0) })
        idle(300)
        var b = FragmentWelcomeBinding.bind(screen.requireView())
        assertTrue(b.expectTv.text.toString().startsWith("欢迎加入"))
        b.tellUsTv.performClick()
        assertEquals(CollectActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(activity.isFinishing)

        startScreen()
        nav.navigate(R.id.welcomeFragment, Bundle().apply { putInt("start_welcome_type", -1) })
        idle(300)
        b = FragmentWelcomeBinding.bind(screen.requireView())
        assertTrue(b.expectTv.text.toString().startsWith("暂未获得邀请"))
        b.tellUsTv.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}

/** The three login buttons of the start screen. */
private object FragmentStartBindingClick {
    /**
     * The start fragment's binding: llActions is the one-click button, llLang the WeChat button
     * and llContent the Weibo button, as the tests above rely on.
     */
    private fun b(f: androidx.fragment.app.Fragment) = com.brireno.talku.databinding.FragmentStartBinding.bind(f.requireView())
    fun oneClick(f: androidx.fragment.app.Fragment) = b(f).llActions.performClick()
    fun wechat(f: androidx.fragment.app.Fragment) = b(f).llLang.performClick()
    fun weibo(f: androidx.fragment.app.Fragment) = b(f).llContent.performClick()
}
