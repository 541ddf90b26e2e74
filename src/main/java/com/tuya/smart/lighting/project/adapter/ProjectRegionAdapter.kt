/*
 * Fills rows of a contact-style list that mixes countries and regions. Country rows show the name
 * with no icon, and region rows show the name with a more arrow. The row at selectedPosition shows
 * a selected icon instead, whatever its type. setSelectedPosition changes that row and redraws the
 * list.
 */
package com.tuya.smart.lighting.project.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.tuya.smart.lighting.project.R
import com.tuya.smart.lighting.project.customview.CountryViewBean
import com.tuya.smart.lighting.project.customview.RegionViewBean
import com.tuya.smart.uispecs.component.contact.ContactItemInterface
import com.tuya.smart.uispecs.component.contact.ContactListAdapter

class ProjectRegionAdapter : ContactListAdapter {

    //选中的位置
    private var selectedPosition = -1

    constructor(context: Context, resource: Int, items: List<ContactItemInterface>) : super(
        context,
        resource,
        items
    )

    override fun populateDataForRow(
        parentView: View,
        item: ContactItemInterface?,
        position: Int
    ) {
        val nameView = parentView.findViewById<TextView>(R.id.nameView)
        val ivStatus = parentView.findViewById<ImageView>(R.id.iv_status)
        if (item is CountryViewBean) {
            nameView.text = item.countryName
            ivStatus.setImageDrawable(null)
        } else if (item is RegionViewBean) {
            nameView.text = item.countryName
            ivStatus.setImageResource(R.drawable.arrow_more)
        }
        // Checked after the type branches so the selected icon replaces the icon they set. The
        // initial -1 matches no row.
        if (selectedPosition == position) {
            ivStatus.setImageResource(R.drawable.lighting_project_region_selected_icon)
        }
    }

    /**
     * Rebinding the whole list clears the icon from the previously selected row.
     */
    fun setSelectedPosition(position : Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }
}
