/*
 * Binds PanelDeviceBean items to RecyclerView rows that show the device icon, name and a status
 * label. A row whose isRule is set shows the associated text with no arrow and ignores taps after
 * tracking them. Any other row shows a right arrow and opens PanelSmartDeviceSwitchActivity with
 * its devId and name. setListData swaps the whole list and redraws every row.
 */
package com.tuya.smart.lighting.panel.control.adapter

import android.app.Activity
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.control.activity.PanelSmartDeviceSwitchActivity
import com.tuya.smart.control.bean.PanelDeviceBean
import com.tuya.smart.lighting.panel.R

class LightingMultiSwitchDevListAdapter(
    private var context: Activity,
    private var data: ArrayList<PanelDeviceBean>
) :
    RecyclerView.Adapter<MyViewHolder>() {

    private var mInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Keeps the given list reference, so later changes to that list appear only after another
     * notify call.
     */
    fun setListData(data: ArrayList<PanelDeviceBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View =
            mInflater.inflate(R.layout.item_lighting_multi_switch_list, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = data[position]
        holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_devIcon)
            .setImageURI(Uri.parse(item.iconUrl))
        holder.itemView.findViewById<TextView>(R.id.tv_devName).text = item.name
        // Both the status text and its end drawable are set on every bind, so a recycled row never
        // keeps the previous item's label or arrow.
        holder.itemView.findViewById<TextView>(R.id.tv_status)
            .text =
            if (item.isRule) context.resources.getString(R.string.ty_lamp_control_associated) else ""
        // A null end drawable clears any arrow left on a recycled row.
        var drawable =
            if (item.isRule) null else context.resources.getDrawable(R.drawable.panel_ic_arrow_right)
        holder.itemView.findViewById<TextView>(R.id.tv_status)
            .setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)

        holder.itemView.findViewById<LinearLayout>(R.id.ll_itemRoot)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The tap is reported to the tracker before the isRule check, so taps on
                    // associated rows are still tracked.
                    ViewTrackerAgent.onClick(v)
                    if (item.isRule)
                        return
                    PanelSmartDeviceSwitchActivity.gotoPanelSmartDeviceSwitchActivity(
                        context,
                        item.devId,
                        item.name
                    )
                }
            })
    }

}
