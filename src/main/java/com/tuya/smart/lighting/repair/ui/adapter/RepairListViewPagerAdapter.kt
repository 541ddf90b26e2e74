/*
 * Feeds a ViewPager with prebuilt RepairListFragment pages and their tab titles. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
package com.tuya.smart.lighting.repair.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.tuya.smart.lighting.repair.ui.fragment.RepairListFragment

class RepairListViewPagerAdapter(
    fragmentManager: FragmentManager,
    private val pageList: List<RepairListFragment>,
    private val titles: List<String>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = pageList.size

    /**
     * Example: with 3 pages and 2 titles, page 2 gets titles[1].
     */
    override fun getPageTitle(position: Int): CharSequence? {
        // Pages without their own title reuse the last one
        return if (position >= titles.size) titles[titles.lastIndex] else titles[position]
    }

    /**
     * Returns the prebuilt fragment from pageList rather than creating a new one.
     */
    override fun getItem(position: Int) = pageList[position]
}
