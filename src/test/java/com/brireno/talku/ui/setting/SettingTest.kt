/*
 * Exercises the settings screens under Robolectric: every test signs in, then opens
 * SettingActivity or an activity that one of its pages starts. It clicks views found through their
 * view bindings. It then checks toasts, started intents, the stored access token, and the account
 * as UserRepository reads it back. Activities a click would start are built by hand from the
 * intent Robolectric recorded, because Robolectric records a start but does not launch it. Pages
 * hosted by a navigation graph are reached through shown(), which reads the host's primary
 * fragment.
 */
package com.brireno.talku.ui.setting

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.brireno.talku.AppTestBase
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.BusManager
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.contentRoot
import com.brireno.talku.data.repository.CommonRepository
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.databinding.ActivitySettingBinding
import com.brireno.talku.databinding.CommonSettingCardBinding
import com.brireno.talku.databinding.FragmentApplyRemovalBinding
import com.brireno.talku.databinding.FragmentChangePhoneBinding
import com.brireno.talku.databinding.FragmentCodeVerifyBinding
import com.brireno.talku.databinding.FragmentConfirmRemovalBinding
import com.brireno.talku.databinding.FragmentCollectTargetBinding
import com.brireno.talku.databinding.FragmentSecureVerifyBinding
import com.brireno.talku.databinding.FragmentSettingAboutBinding
import com.brireno.talku.databinding.FragmentSettingAccountBinding
import com.brireno.talku.databinding.FragmentSettingGoalBinding
import com.brireno.talku.databinding.FragmentUploadReplyBinding
import com.brireno.talku.databinding.SettingGoalItemBinding
import com.brireno.talku.lastToast
import com.brireno.talku.signIn
import com.brireno.talku.ui.common.CommonWebActivity
import com.brireno.talku.ui.setting.fragment.ChangePhoneFragment
import com.brireno.talku.ui.setting.fragment.CodeVerifyFragment
import com.brireno.talku.ui.setting.fragment.ConfirmRemovalFragment
import com.brireno.talku.ui.setting.fragment.SettingAboutFragment
import com.brireno.talku.ui.setting.fragment.SettingAccountFragment
import com.brireno.talku.ui.setting.fragment.SettingGoalFragment
import com.brireno.talku.ui.start.StartActivity
import com.brireno.talku.utils.SPUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Settings: linked accounts, phone number, goals, logout, account removal, about. */
class SettingTest : AppTestBase() {
    private val app get() = ApplicationProvider.getApplicationContext<TalkUApplication>()
    private val users = UserRepository.instance

    /**
     * Opens the settings screen and moves its pager to the given page, then lets the fragment
     * attach. It returns the activity with the first attached fragment of the type at that index
     * of the list below: 0 is the account page, 1 the goals page and 2 the about page. An index
     * above 2 throws from the list lookup.
     */
    private fun settings(page: Int): Pair<SettingActivity, Fragment> {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        ActivitySettingBinding.bind(activity.contentRoot()).viewPager.currentItem = page
        idle()
        val type = listOf(SettingAccountFragment::class.java, SettingGoalFragment::class.java, SettingAboutFragment::class.java)[page]
        // first throws NoSuchElementException if the pager has not attached a fragment of that
        // type by now.
        return activity to activity.supportFragmentManager.fragments.first { type.isInstance(it) }
    }

    /** The fragment a navigation host shows now. */
    private fun FragmentActivity.shown(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Clicks the action text of the view that is the first child of the given container, so the
     * container's layout must put the setting card at index 0.
     */
    private fun cardAction(card: android.view.ViewGroup) =
        CommonSettingCardBinding.bind(card.getChildAt(0)).actionText.performClick()

    @Test
    fun logoutEndsTheSessionAndGoesBackToTheStart() {
        val me = signIn("13833300001", "退出者")
        val (activity, page) = settings(0)
        // Clicking this container is what the test expects to log the user out.
        FragmentSettingAccountBinding.bind(page.requireView()).container.performClick()
        idle()

        assertEquals(StartActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
        // Logout must remove the stored access token locally.
        assertEquals("", SPUtil.getString("key_access_token", ""))
        // The old token is put back to check that the session also ended on the server: the same
        // call returns result 0 while a session is valid, and must now return 2.
        SPUtil.putString("key_access_token", me.token)
        assertEquals(2, runBlocking { users.getUserInfo("") }.result)
    }

    @Test
    fun weiboIsLinkedThenUnlinkedFromTheAccountPage() {
        signIn("13833300002", "绑微博")
        val (_, page) = settings(0)
        val binding = FragmentSettingAccountBinding.bind(page.requireView())
        // The mobile card shows the number masked, keeping the first three and last four digits:
        // 13833300002 becomes 138****0002.
        assertEquals("138****0002", binding.mobileCard.info)

        // Acting on cardSecurity is expected to link account type 2, which the test name calls
        // Weibo.
        cardAction(binding.cardSecurity)
        idle(2500)
        assertEquals(app.getString(R.string.operation_succ), lastToast())
        // actionType 2 on the card marks the linked state; a second click on the same card then
        // unlinks.
        assertEquals(2, binding.cardSecurity.actionType)
        val linked = runBlocking { users.userAccountList() }.data!!
        assertTrue(linked.any { it.accountType == 2 })

        // The second click unlinks, which is checked through the server's account list rather than
        // the card.
        cardAction(binding.cardSecurity)
        idle()
        assertTrue(runBlocking { users.userAccountList() }.data!!.none { it.accountType == 2 })
    }

    @Test
    fun weChatLinkNeedsTheAppAndBindsTheCodeItReturns() {
        signIn("13833300003", "绑微信")
        val (_, page) = settings(0)
        // cardLogout is the card that starts the WeChat link here. With no WeChat package on the
        // Robolectric device, the click only shows the not-installed tip.
        cardAction(FragmentSettingAccountBinding.bind(page.requireView()).cardLogout)
        assertEquals(app.getString(R.string.weChat_not_install_tip), lastToast())

        // the code WeChat hands back reaches the page through the bus that WXEntryActivity posts to
        BusManager.obtainGlobalEventViewModel().getEventBus("wechat_login_success_bind", String::class.java).postValue("wx-code-7")
        idle()
        assertEquals(app.getString(R.string.operation_succ), lastToast())
        // Binding the delivered code must add an account of type 1.
        assertTrue(runBlocking { users.userAccountList() }.data!!.any { it.accountType == 1 })
    }

    @Test
    fun phoneNumberIsChangedAfterBothCodesAreChecked() {
        signIn("13833300004", "换号码")
        // The mobile extra is the masked number the screen displays. The flow starts on the
        // security-check fragment bound just below.
        val phone = Robolectric.buildActivity(ChangePhoneActivity::class.java,
            Intent(app, ChangePhoneActivity::class.java).putExtra("mobile", "138****0004")).setup().get()
        idle(500)
        // messageText sends a code to the current number and moves on to code entry, which the
        // next assertion checks.
        FragmentSecureVerifyBinding.bind(phone.shown().requireView()).messageText.performClick()
        idle()
        assertTrue(phone.shown() is CodeVerifyFragment)

        val check = FragmentCodeVerifyBinding.bind(phone.shown().requireView())
        // The code is read back for the old number, so it matches whatever was sent.
        check.codeEdit.setText(server.lastCode("13833300004"))
        check.submitButton.performClick()
        idle()
        assertTrue(phone.shown() is ChangePhoneFragment)

        val change = FragmentChangePhoneBinding.bind(phone.shown().requireView())
        change.phoneEdit.setText("13933300004")
        idle(500)
        // The code button is expected to be enabled once a valid new number is typed.
        assertTrue(change.codeLabel.isEnabled)
        change.codeLabel.performClick()
        idle()
        change.codeEdit.setText(server.lastCode("13933300004"))
        idle(500)
        // titleText acts as the submit control on this page; it is expected to be enabled once
        // both the number and its code are filled in.
        assertTrue(change.titleText.isEnabled)
        change.titleText.performClick()
        idle()

        assertEquals(app.getString(R.string.change_phone_success), lastToast())
        assertTrue(phone.isFinishing)
        // Account type 0 is the mobile entry, and its nickName is masked, so the new number
        // 13933300004 appears as 139****0004.
        val mobile = runBlocking { users.userAccountList() }.data!!.first { it.accountType == 0 }
        assertEquals("139****0004", mobile.nickName)
    }

    @Test
    fun addingAPhoneNumberSkipsTheCheckOfTheOldOne() {
        signIn("13833300009", "加号码")
        val phone = Robolectric.buildActivity(ChangePhoneActivity::class.java,
            Intent(app, ChangePhoneActivity::class.java).putExtra("add_phone", true)).setup().get()
        idle(500)
        assertTrue(phone.shown() is ChangePhoneFragment)
    }

    @Test
    fun accountIsRemovedWithTheSmsCodeAndTheAppRestarts() {
        val me = signIn("13833300005", "要注销")
        val (account, page) = settings(0)
        // sectionTitle starts the removal flow. RemovalActivity is then built from the intent that
        // this click recorded.
        FragmentSettingAccountBinding.bind(page.requireView()).sectionTitle.performClick()
        idle()
        val removal = Robolectric.buildActivity(RemovalActivity::class.java, shadowOf(account).nextStartedActivity).setup().get()
        idle(500)
        // btCancel on the apply page moves on to confirmation and is expected to send the SMS
        // code, which is read back just below.
        FragmentApplyRemovalBinding.bind(removal.shown().requireView()).btCancel.performClick()
        idle()
        val confirm = removal.shown()
        assertTrue(confirm is ConfirmRemovalFragment)
        val binding = FragmentConfirmRemovalBinding.bind(confirm.requireView())
        assertEquals("138****0005", binding.label.text.toString())
        val code = server.lastCode("13833300005")
        assertNotNull(code)
        // The hint must say that the code was sent and give a whole number of seconds until a
        // resend.
        assertTrue(binding.titleText.text.toString().matches(Regex("验证码已发送，\\d+秒后可重新获取")))

        // A code that surely differs from the real one: 000000, or 111111 when the real code
        // happens to be 000000.
        binding.codeEdit.setText(if (code == "000000") "111111" else "000000")
        idle(500)
        binding.confirmAction.performClick()
        idle()
        // A wrong code must leave the secondary group hidden and the account alive, so getUserInfo
        // still answers 0.
        assertEquals(android.view.View.GONE, binding.secondaryGroup.visibility)
        assertEquals(0, runBlocking { users.getUserInfo("") }.result)

        binding.codeEdit.setText(code)
        idle(500)
        binding.confirmAction.performClick()
        idle(4000)

        // After the right code, the secondary group shows, the local token is cleared, and the old
        // token is refused with 2.
        assertEquals(android.view.View.VISIBLE, binding.secondaryGroup.visibility)
        assertEquals("", SPUtil.getString("key_access_token", ""))
        SPUtil.putString("key_access_token", me.token)
        assertEquals(2, runBlocking { users.getUserInfo("") }.result)
        // The restart is started from the application context, so it is read from shadowOf(app)
        // and not from the activity.
        assertEquals(StartActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun goalTabListsMyGoalsAndItsFooterOpensTheAddScreen() {
        signIn("13833300006", "有目标")
        // Gives the user goal 1 before the tab opens, so the list has one row besides its footer.
        runBlocking { users.putUserGoal("[1]") }
        val (activity, page) = settings(1)
        val list = FragmentSettingGoalBinding.bind(page.requireView()).recyclerView
        val adapter = list.adapter as com.brireno.talku.ui.setting.adapter.SettingGoalAdapter
        // Only the real goal is in adapter.data; the footer that follows it is a separate child.
        assertEquals(listOf(1), adapter.data.map { it.id })

        (list.getChildAt(list.childCount - 1) as android.view.ViewGroup).getChildAt(0).performClick()
        // The footer, the last child of the list, must start GoalOperateActivity with
        // goal_operate_type 0.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(GoalOperateActivity::class.java.name, next.component?.className)
        assertEquals(0, next.getIntExtra("goal_operate_type", -1))

        // actionText of the first goal row opens the same activity for that goal. Committing its
        // reply page is expected to end with an empty goal list for the user.
        SettingGoalItemBinding.bind(list.getChildAt(0)).actionText.performClick()
        val edit = Robolectric.buildActivity(GoalOperateActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        idle(500)
        FragmentUploadReplyBinding.bind(edit.shown().requireView()).commitTv.performClick()
        idle()
        assertEquals(app.getString(R.string.am_success), lastToast())
        assertTrue(edit.isFinishing)
        assertTrue(runBlocking { users.userGoalList() }.data!!.isEmpty())
    }

    /** The first list in a view tree whose adapter is of the given type. */
    private fun android.view.View.listOf(type: Class<*>): androidx.recyclerview.widget.RecyclerView? = when {
        // Searches depth first: a list whose adapter matches is returned before any of its
        // children are searched, and views that are not groups give null.
        this is androidx.recyclerview.widget.RecyclerView && type.isInstance(adapter) -> this
        // Children are visited in index order, and the first match found is returned.
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).listOf(type) }
        else -> null
    }

    @Test
    fun goalIsAddedWithItsAnswerFromTheGoalTab() {
        signIn("13833300008", "加目标")
        runBlocking { users.putUserGoal("[1]") }
        val (activity, page) = settings(1)
        val list = FragmentSettingGoalBinding.bind(page.requireView()).recyclerView
        (list.getChildAt(list.childCount - 1) as android.view.ViewGroup).getChildAt(0).performClick()
        // This activity is built from the intent that the footer click recorded.
        val add = Robolectric.buildActivity(GoalOperateActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        idle()

        val select = FragmentCollectTargetBinding.bind(add.shown().requireView())
        // The picker is expected to offer one goal fewer than the catalogue returns, matching the
        // one goal the user already has.
        val offered = runBlocking { CommonRepository.instance.getCommonGoalList() }.data!!.size - 1
        assertEquals(offered, select.categoryRecycler.adapter!!.itemCount)
        // Going on with nothing picked must only show the collect_check_target toast.
        select.actionPanel.titleText.performClick()
        idle(300)
        assertEquals(app.getString(R.string.collect_check_target), lastToast())

        val firstOffered = select.categoryRecycler.getChildAt(0)
        // Picks the first offered goal; the final check expects the user's goals to become [1, 2].
        firstOffered.performClick()
        idle(600)
        select.actionPanel.titleText.performClick()
        idle()
        val reply = add.shown()
        val options = reply.requireView().listOf(com.brireno.talku.ui.setting.adapter.GoalQuestionOptionAdapter::class.java)!!
        // Choosing the child at index 1 is what makes the final check expect chooseSeq 2 for the
        // first question of the new goal.
        options.getChildAt(1).performClick()
        idle(600)
        FragmentUploadReplyBinding.bind(reply.requireView()).actionPanelBar.titleText.performClick()
        idle()

        assertEquals(app.getString(R.string.am_success), lastToast())
        assertTrue(add.isFinishing)
        val goals = runBlocking { users.userGoalList() }.data!!
        assertEquals(listOf(1, 2), goals.map { it.id })
        assertEquals(2, goals[1].questions!!.first().chooseSeq)
    }

    @Test
    fun aboutShowsTheVersionAndCopiesTheOfficialAccount() {
        signIn("13833300007", "看关于")
        // The app tools are fetched and saved before the page opens, because the about page's text
        // is expected to come from what is saved.
        BasicDataManager.saveCommonAppTools(app, runBlocking { CommonRepository.instance.getAppCommonTool() })
        val (activity, page) = settings(2)
        val binding = FragmentSettingAboutBinding.bind(page.requireView())
        // The label must contain "v" followed by the versionName of the installed package.
        assertTrue(binding.labelOne.text.contains("v" + app.packageManager.getPackageInfo(app.packageName, 0).versionName))

        // flowBottom must copy the official account name to the clipboard and toast the copy
        // message.
        binding.flowBottom.performClick()
        idle(500)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("官方公众号", clip.getItemAt(0).text.toString())
        assertEquals(app.getString(R.string.string_copy_success), lastToast())

        binding.flowTop.performClick()
        idle(500)
        // The web page may be started from the activity or from the application context, so both
        // are read.
        val web = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, web.component?.className)
        // Only the end of the URL is checked, because its base depends on the server address.
        assertTrue(web.getStringExtra("web_url")!!.endsWith("/m/app/doc/privacy"))
    }
}
