/*
 * Pages a fixed list of prebuilt fragments, with page i showing fragments[i]. By default only the
 * current page is resumed.
 */
package com.brireno.talku.ui.setting.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * 类描述：引导问题适配器
 */
class QuestionPagerAdapter(fm: FragmentManager, behavior: Int = FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,private val fragments: MutableList<Fragment>) : FragmentStatePagerAdapter(fm, behavior) {
    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]
}
