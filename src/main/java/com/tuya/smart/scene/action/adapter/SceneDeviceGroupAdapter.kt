/*
 * Serves the activity's fragment list to a ViewPager in list order, and labels page 0 as devices
 * and page 1 as groups from string resources. Any other position falls back to the base class
 * title, which PagerAdapter returns as null.
 */
package com.tuya.smart.scene.action.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.tuya.smart.scene.R

class SceneDeviceGroupAdapter(fm: FragmentManager, private val dates: ArrayList<Fragment>, val context: Context) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return dates[position]
    }

    override fun getCount(): Int {
        return dates.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context.getString(R.string.ty_smart_scene_device)
            1 -> context.getString(R.string.ty_smart_scene_group)
            else -> super.getPageTitle(position)
        }
    }
}
