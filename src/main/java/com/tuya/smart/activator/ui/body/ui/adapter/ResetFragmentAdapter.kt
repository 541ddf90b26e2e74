/*
 * Builds one reset-step fragment per step model up front and serves them as pager pages by index.
 * Each fragment receives its model, its first/last flags, the video URL and the link mode as
 * arguments before it is attached.
 */
package com.tuya.smart.activator.ui.body.ui.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.tuya.smart.activator.guide.api.bean.LinkModeStepBean
import com.tuya.smart.activator.ui.body.ui.fragment.ResetDeviceStepFragment

import java.io.Serializable
import java.util.ArrayList

class ResetFragmentAdapter(fm: FragmentManager,
                           private val models: List<LinkModeStepBean>,
                           private val url: String,
                           private val linkMode: Int)
    : androidx.fragment.app.FragmentPagerAdapter(fm) {
   private val mFragments = ArrayList<ResetDeviceStepFragment>()
    /**
     * Maps page index to fragment; filled once in init and only read by getItem.
     */
    private val mFragmentMap: android.util.SparseArray<ResetDeviceStepFragment>

    init {
        val fMap = android.util.SparseArray<ResetDeviceStepFragment>()
        models.forEachIndexed { index, it ->
            val fragment = ResetDeviceStepFragment()
            val bundle = Bundle()
            bundle.putSerializable("model", it as Serializable)
            // With three models, index 0 gets isFirst and index 2 gets isLast; a single model gets
            // both flags set.
            bundle.putBoolean("isFirst", index == 0)
            bundle.putBoolean("isLast", index == models.size - 1)
            bundle.putString("video_url", url)
            bundle.putInt("link_mode", linkMode)
            fragment.arguments = bundle
            fMap.put(index, fragment)
            mFragments.add(fragment)
        }
        mFragmentMap = fMap
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentMap[position]
    }

    override fun getCount(): Int {
        return models.size
    }

    /**
     * Returns the same list filled in init, in model order, so callers can reach every step
     * fragment.
     */
    fun getFragments(): MutableList<ResetDeviceStepFragment> {
        return mFragments
    }

    fun destroy() {
        // Empties only the index map; the list from getFragments keeps its fragments.
        mFragmentMap.clear()
    }

}
