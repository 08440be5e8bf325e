/*
 * Hosts the main tabs in a ViewPager fed by MainPagerAdapter and builds the bottom bar from the
 * main_navigation_title array, where each menu item id equals its page index. Red-point LiveData
 * from RedPointManager drives the message badge. Events from BusManager drive the bar's visibility
 * and the like and meeting-reminder dialogs. initData asks for the IM user signature, which the
 * observer passes to TIMManager, and sends any stored push token. The companion's hidden and
 * running flags are static, so isHide and isRunning read the last state any instance set.
 */
package com.brireno.talku.ui.main

import android.view.Menu
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.BusManager
import com.brireno.talku.base.PushServiceManager
import com.brireno.talku.common.hide
import com.brireno.talku.common.show
import com.brireno.talku.data.model.entity.PushMessageEntity
import com.brireno.talku.databinding.ActivityMainBinding
import com.brireno.talku.ui.base.BaseActivity
import com.brireno.talku.ui.base.RedPointManager
import com.brireno.talku.ui.main.adapter.MainPagerAdapter
import com.brireno.talku.ui.main.fragment.MainContactFragment
import com.brireno.talku.ui.main.fragment.MainHomeFragment
import com.brireno.talku.ui.main.fragment.MainMeetingFragment
import com.brireno.talku.ui.main.fragment.MainNotificationFragment
import com.brireno.talku.ui.main.fragment.MainProfileFragment
import com.brireno.talku.ui.main.viewmodel.MainViewModel
import com.brireno.talku.ui.widget.LikeDialog
import com.brireno.talku.ui.widget.meeting.MeetingReminderDialog
import com.brireno.talku.utils.im.TIMManager

/**
 * 主页: the five tabs (home, meeting, invite, messages, me) over a pager that does not swipe,
 * switched by the bottom bar. The extra "tabId" picks the tab shown first.
 */
class MainActivity : BaseActivity<MainViewModel>() {
    private val binding: ActivityMainBinding by viewBinding(ActivityMainBinding::bind)

    private val fragments = mutableListOf<Fragment>()

    override fun getLayoutId() = R.layout.activity_main

    override fun initView() {
        // Set here and cleared in onDestroy, so isRunning is true between those two calls.
        running = true
        fragments.add(MainHomeFragment())
        fragments.add(MainMeetingFragment.newInstance())
        fragments.add(MainContactFragment.newInstance())
        fragments.add(MainNotificationFragment.newInstance())
        fragments.add(MainProfileFragment.create2())
        binding.viewPager.adapter = MainPagerAdapter(
            supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments
        )
        // With a limit of 5, every page stays attached. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        // still resumes only the page shown.
        binding.viewPager.offscreenPageLimit = fragments.size
        // Item i of the bottom bar shows page i.
        resources.getStringArray(R.array.main_navigation_title).forEachIndexed { index, title ->
            binding.bottomNavigationView.menu.add(Menu.NONE, index, index, title)
        }
        // This listener must be set before selectedItemId below, because selecting an item runs it
        // and that is what moves the pager. Passing false skips the page scroll animation.
        binding.bottomNavigationView.setOnItemSelectedListener {
            binding.viewPager.setCurrentItem(it.itemId, false)
            // Returning true marks the item as selected in the bar.
            true
        }
        val tabId = intent.getIntExtra("tabId", 0)
        // An out-of-range tabId, such as 7 or -1, is ignored and the first page stays.
        if (tabId in fragments.indices) {
            binding.bottomNavigationView.selectedItemId = tabId
        }
    }

    override fun initObserver() {
        // Notice (new likes) and chat (unread messages) both belong to the messages tab.
        RedPointManager.getInstance().noticeRedPoint.observe(this) { updateMessageBadge() }
        RedPointManager.getInstance().chatRedPoint.observe(this) { updateMessageBadge() }
        BusManager.getInstance().on("main_bottom_tab_hide", Int::class.java).observe(this) {
            // A null or non-positive value shows the bar: 1 hides it and 0 shows it again. The
            // flag is stored before the view changes, so isHide matches what is on screen.
            hidden = (it ?: 0) > 0
            if (hidden) binding.bottomNavigationView.hide() else binding.bottomNavigationView.show()
        }
        BusManager.getInstance().on("show_like_popup", String::class.java).observe(this) {
            // A null id opens no dialog.
            if (it != null) LikeDialog(this).apply { setLikeId(it) }.show()
        }
        BusManager.getInstance().on("meeting_reminder_message", PushMessageEntity::class.java).observe(this) {
            if (it != null) MeetingReminderDialog(this).apply { showReminder(it) }.show()
        }
        // The IM signature logs the current user in to IM.
        mViewModel.userSigBean.observe(this) {
            TIMManager.getOrCreate(this).updateUserSig(it)
        }
    }

    override fun initData() {
        mViewModel.getUserSig()
        // The push token Umeng handed over before this login reaches the server now.
        PushServiceManager.requestUpdatePushToken(this, BasicDataManager.getPreferenceString(this, "push_device_token")?.takeIf { it.isNotEmpty() })
    }

    /**
     * Reads both current values rather than only the one that changed, so the badge stays while
     * either point is set. For example, chat true and notice false still shows it.
     */
    private fun updateMessageBadge() {
        val show = RedPointManager.getInstance().noticeRedPoint.value == true ||
                RedPointManager.getInstance().chatRedPoint.value == true
        binding.bottomNavigationView.getOrCreateBadge(MESSAGE_TAB).isVisible = show
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy, so isRunning is already false during the rest of
        // teardown.
        running = false
        super.onDestroy()
    }

    companion object {
        /**
         * Item id of the messages tab, which is index 3 in fragments (MainNotificationFragment).
         */
        private const val MESSAGE_TAB = 3

        private var hidden = false
        private var running = false

        /** Whether the bottom tab bar is hidden. */
        @JvmStatic
        fun isHide(): Boolean = hidden

        /** Whether a main screen is alive. */
        @JvmStatic
        fun isRunning(): Boolean = running
    }
}
