/*
 * Serves a fixed list of fragments to a state-saving pager by position, with the page count equal
 * to the list size.
 */
package com.brireno.talku.ui.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class MainPagerAdapter(
    fm: FragmentManager,
    behavior: Int,
    private val fragments: List<Fragment>
) : FragmentStatePagerAdapter(fm, behavior) {

    override fun getCount(): Int = fragments.size
    override fun getItem(position: Int): Fragment = fragments[position]
}
