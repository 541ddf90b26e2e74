/*
 * Supplies a fixed array of fragments, with optional page titles, to a FragmentPagerAdapter, where
 * a position indexes both arrays directly. resetData swaps both arrays and notifies the pager,
 * while setFragment only replaces the fragment array.
 */
package com.tuya.smart.activator.entrance.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ActivatorSectionPagerAdapter : FragmentPagerAdapter {

    /**
     * Null when built with the two-argument constructor, so every page title is null. When set, it
     * needs at least as many entries as fragments, or getPageTitle throws for the later positions.
     */
    private var title: Array<String>? = null
    var fragments: Array<Fragment>
        private set
    private val fm: FragmentManager

    constructor(fm: FragmentManager, fragments: Array<Fragment>) : super(fm) {
        this.fm = fm
        this.fragments = fragments
    }

    constructor(fm: FragmentManager, title: Array<String>, fragments: Array<Fragment>) : super(fm) {
        this.title = title
        this.fm = fm
        this.fragments = fragments
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return title?.get(position)
    }

    fun getFragment(position: Int): Fragment{
        return fragments[position]
    }

    /**
     * Does not call notifyDataSetChanged, so the pager keeps its old count until something else
     * notifies it.
     */
    fun setFragment(fragments: Array<Fragment>) {
        this.fragments = fragments
    }

    fun resetData(title: Array<String>, fragments: Array<Fragment>) {
        this.title = title
        this.fragments = fragments
        notifyDataSetChanged()
    }

}
