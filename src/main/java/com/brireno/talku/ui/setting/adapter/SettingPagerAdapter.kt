/*
 * Pages fragments alongside a parallel list of tab titles. getCount follows fragments, and
 * getPageTitle reads titles at the same position, so titles needs at least as many entries as
 * fragments.
 */
package com.brireno.talku.ui.setting.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * 类描述：设置Fragment适配器
 */
class SettingPagerAdapter(
    fm: FragmentManager,
    behavior: Int,
    private val fragments: MutableList<Fragment>,
    private val titles: MutableList<String>
                         ) : FragmentStatePagerAdapter(fm, behavior) {
    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
