/*
 * Builds the tabs of the energy detail pager. The area-energy page appears only when
 * havePermission is true, and the energy comparison page always follows it. init fills fragments
 * and titles in step, so index i of each list belongs to the same tab.
 */
package com.tuya.smart.lighting.monitor.ui.adapter

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.tuya.smart.lighting.chart.fragment.EnergyConsumptionFragment
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.monitor.ui.view.page.AreaEnergyFragment

class EnergyDetailVPAdater(context: Context, projectId: Long, fm: FragmentManager, havePermission: Boolean) : FragmentPagerAdapter(fm) {

    val fragments: ArrayList<Fragment> = ArrayList<Fragment>()
    var titles = ArrayList<Int>()
    val mContext: Context = context
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Returns an empty title for any index with no title resource, rather than throwing.
        if (position >= titles.size) {
            return ""
        }
        return mContext.resources.getString(titles[position])
    }

    init {
        val bundle = Bundle()
        // Only the comparison page receives the id through this Bundle, under the key projectId;
        // the area page gets it through newInstance.
        bundle.putLong("projectId", projectId)
        if (havePermission) {
            fragments.add(AreaEnergyFragment.newInstance(projectId))
            titles.add(R.string.ty_lamp_monitor_area_energy)
        }
        fragments.add(EnergyConsumptionFragment.newInstance(bundle))
        titles.add(R.string.ty_lamp_monitor_area_energy_compare)
    }
}
