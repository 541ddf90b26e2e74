/*
 * Renders region rows for a ListView from ContactItemInterface items. Each row shows the country
 * name of a CountryViewBean or RegionViewBean, with a status icon chosen by comparing its position
 * to one selected index. That index lives only in this adapter and is set from outside through
 * setSelectedPosition, which redraws every row.
 */
package com.tuya.smart.lighting.project.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.tuya.smart.lighting.project.R
import com.tuya.smart.lighting.project.customview.CountryViewBean
import com.tuya.smart.lighting.project.customview.RegionViewBean
import com.tuya.smart.uispecs.component.contact.ContactItemInterface

/**
 * The region list without a letter index (RegionListFragment uses it when the list is not to be
 * shown by letter): the same rows as [ProjectRegionAdapter], with a single selected row.
 */
class ProjectRegionGroupAdapter(
    context: Context,
    private val resource: Int,
    items: List<ContactItemInterface>
) : ArrayAdapter<ContactItemInterface>(context, resource, items) {

    /**
     * -1 means nothing is selected, since no row position matches it.
     */
    private var selectedPosition = -1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses convertView when one is given. Every branch below sets the icon, so a reused row
        // never keeps an old one.
        val row = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        val item = getItem(position)
        row.findViewById<TextView>(R.id.nameView).text = when (item) {
            is CountryViewBean -> item.countryName
            is RegionViewBean -> item.countryName
            else -> ""
        }
        val ivStatus = row.findViewById<ImageView>(R.id.iv_status)
        // The selected row shows the selected icon whatever its type. Otherwise a RegionViewBean
        // shows an arrow and any other item has its icon cleared. For example, if position 2 holds
        // a RegionViewBean and is selected, it shows the selected icon, not the arrow.
        when {
            selectedPosition == position -> ivStatus.setImageResource(R.drawable.lighting_project_region_selected_icon)
            item is RegionViewBean -> ivStatus.setImageResource(R.drawable.arrow_more)
            else -> ivStatus.setImageDrawable(null)
        }
        return row
    }

    /**
     * Redraws all rows because the previously selected row must lose its icon too.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }
}
