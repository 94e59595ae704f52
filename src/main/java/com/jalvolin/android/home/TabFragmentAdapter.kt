/*
 * Feeds a ViewPager2 with one page per TabFragment in the given list, using the activity's
 * fragment manager and lifecycle.
 */
package com.jalvolin.android.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalvolin.common.ui.TabFragment

/**
 * Used to store and instantiate TabFragments.
 */

class TabFragmentAdapter(
    activity: HomeTabBarActivity,
    private val tabFragments: List<TabFragment>
) :
    FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {

    override fun getItemCount(): Int = tabFragments.size

    override fun createFragment(position: Int): Fragment {
        // Builds a new fragment each time the pager asks; valid positions run from 0 to the list
        // size minus one.
        return tabFragments[position].newInstance()
    }
}
