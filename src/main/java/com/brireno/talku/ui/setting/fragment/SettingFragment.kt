/*
 * Builds the settings screen: it styles the shared toolbar and five entry rows, then handles back
 * and logout taps. Logout runs in two steps. A tap on entryThree calls viewModel.logout(). The
 * result comes back later through getLogoutResult(), which initListener observes. A true result
 * clears the session through BasicDataManager and leaves for StartActivity. A false result does
 * nothing.
 */
package com.brireno.talku.ui.setting.fragment

import android.view.View
import androidx.core.content.res.ResourcesCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.databinding.FragmentSettingBinding
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.setting.viewmodel.SettingViewModel
import com.brireno.talku.ui.start.StartActivity
import com.brireno.talku.utils.DeviceUtils

class SettingFragment : BaseFragment<SettingViewModel>(R.layout.fragment_setting), View.OnClickListener {

    private val settingBinding by viewBinding(FragmentSettingBinding::bind)

    /**
     * Acts only on success, so a failed logout leaves the user on this screen with no message. On
     * success it clears the stored data, starts StartActivity and finishes the current activity,
     * so Back cannot return here.
     */
    private fun handleLogout(success: Boolean) {
        if (success) {
            BasicDataManager.logout(requireContext())
            startActivityClearTop(StartActivity::class.java, true)
            activity?.finish()
        }
    }

    /**
     * overridePendingTransition applies to the transition that was just requested, so it must be
     * called after finish() for this exit animation to be used.
     */
    open fun exitWithAnimation() {
        activity?.overridePendingTransition(R.anim.right_to_left, R.anim.right_to_right)
    }

    /**
     * Matches the clicked view by identity against the two views registered in initData. Any other
     * view falls through without effect.
     */
    override fun onClick(v: View?) {
        when (v) {
            // Back arrow: finishes the activity first, then sets the exit animation.
            settingBinding.toolbarBinding.relativeLayout1 -> {
                activity?.finish()
                exitWithAnimation()
            }
            settingBinding.entryThree -> {
                // logout
                viewModel.logout()
            }
        }
    }

    override fun initData() {
        settingBinding.toolbarBinding.relativeLayout1.setOnClickListener(this)
        settingBinding.entryThree.setOnClickListener(this)
    }

    override fun initListener() {
        viewModel.getLogoutResult().observe(this) {
            handleLogout(it)
        }
    }

    override fun initView(view: View) {
        // The true flag and white status bar colour are passed to the base class's immersion-bar
        // setup.
        initImmersionBar(true, statusBarColor = R.color.color_ffffff)
        settingBinding.run {
            // Reuses the generic toolbar layout: it shows the title, hides the unused text and
            // icon, and swaps in the back icon.
            toolbarBinding.textView3.visibility = View.VISIBLE
            toolbarBinding.textView3.text = getString(R.string.sl_setting)
            toolbarBinding.toolbar.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.white, null))
            toolbarBinding.textView1.visibility = View.GONE
            toolbarBinding.imageView4.visibility = View.GONE
            toolbarBinding.imageView1.setImageResource(R.mipmap.svg_back_3)
            // Each entry row gets an icon, a title and a 32dp title margin. The margin is
            // converted to pixels for the current screen density.
            entryFour.let {
                it.setIcon(R.mipmap.svg_news_push)
                it.setTitle(this@SettingFragment.getString(R.string.sl_news_push))
                it.setTitleMargin(DeviceUtils.dpToPx(requireContext(), 32f))
            }
            entryFive.let {
                it.setIcon(R.mipmap.svg_preview_settings)
                it.setTitle(this@SettingFragment.getString(R.string.sl_preview_settings))
                it.setTitleMargin(DeviceUtils.dpToPx(requireContext(), 32f))
            }
            entryOne.let {
                it.setIcon(R.mipmap.svg_bill)
                it.setTitle(this@SettingFragment.getString(R.string.sl_bill))
                it.setTitleMargin(DeviceUtils.dpToPx(requireContext(), 32f))
            }
            entryTwo.let {
                it.setIcon(R.mipmap.svg_help_feedback)
                it.setTitle(this@SettingFragment.getString(R.string.sl_help_feedback))
                it.setTitleMargin(DeviceUtils.dpToPx(requireContext(), 32f))
            }
            entryThree.let {
                it.setIcon(R.mipmap.svg_logout)
                it.setTitle(this@SettingFragment.getString(R.string.sl_logout))
                it.setTitleMargin(DeviceUtils.dpToPx(requireContext(), 32f))
            }
        }
    }
}
