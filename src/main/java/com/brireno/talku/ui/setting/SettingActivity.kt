/*
 * Builds the tabbed settings screen. initView makes one fragment per entry of the setting_title
 * array and gives the fragments and titles to a SettingPagerAdapter, so page i is labelled
 * titles[i]. It binds the tab layout to the view pager and sets up the toolbar's title and back
 * button. Activity results go on to the fragments held by the support fragment manager.
 */
package com.brireno.talku.ui.setting

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brireno.talku.R
import com.brireno.talku.databinding.ActivitySettingBinding
import com.brireno.talku.ui.base.BaseActivity
import com.brireno.talku.ui.setting.adapter.SettingPagerAdapter
import com.brireno.talku.ui.setting.fragment.SettingAboutFragment
import com.brireno.talku.ui.setting.fragment.SettingAccountFragment
import com.brireno.talku.ui.setting.fragment.SettingGoalFragment
import com.brireno.talku.ui.setting.viewmodel.SettingViewModel
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit

class SettingActivity : BaseActivity<SettingViewModel>() {
    private val binding: ActivitySettingBinding by viewBinding(ActivitySettingBinding::bind)

    override fun initParams() {}

    private val fragments = mutableListOf<Fragment>()

    override fun getLayoutId() = R.layout.activity_setting

    override fun initView() {
        initBars(true, navigationBarColor = R.color.color_eaedf4)
        val titleRes = resources.getStringArray(R.array.setting_title)
        val size = titleRes.size - 1
        // Index 0 becomes the account page, 1 the goal page, and every later index an about page,
        // so a fourth title would add a second about page.
        for (index in 0..size) {
            val frag = when (index) {
                0    -> SettingAccountFragment.newInstance()
                1    -> SettingGoalFragment.newInstance()
                else -> SettingAboutFragment.newInstance()
            }
            fragments.add(frag)
        }
        // The loop adds one fragment per title, so both lists match in length, as the adapter
        // needs.
        val fragmentAdapter =
                SettingPagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                        fragments, mutableListOf(*titleRes))

        binding.toolbar.textView3.text = getString(R.string.account_setting)
        binding.toolbar.relativeLayout3.visibility = View.GONE
        binding.toolbar.relativeLayout1.visibility = View.VISIBLE
        // back button clicks are throttled to one per 300 ms
        binding.toolbar.imageView1.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe { onBackPressed() }

        binding.viewPager.adapter = fragmentAdapter
        // This is called after the adapter is set, so the tabs take their labels from the
        // adapter's page titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    override fun initData() {}

    /**
     * Each result is passed to every fragment the support fragment manager holds, so a fragment
     * that started an activity from here receives it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach { frg ->
            frg.onActivityResult(requestCode, resultCode, data)
        }
    }
}
