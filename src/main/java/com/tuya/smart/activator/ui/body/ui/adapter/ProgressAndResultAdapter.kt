/*
 * Pages a single, already created fragment, so position is ignored and every page request returns
 * that one instance.
 */
package com.tuya.smart.activator.ui.body.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.tuyasmart.stencil.base.fragment.BaseFragment

class ProgressAndResultAdapter(fragmentManager: FragmentManager, val fragment: BaseFragment) : FragmentPagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {
        return fragment as Fragment
    }

    override fun getCount(): Int {
        // One page only, so getItem is asked for position 0 alone.
        return 1
    }
}
