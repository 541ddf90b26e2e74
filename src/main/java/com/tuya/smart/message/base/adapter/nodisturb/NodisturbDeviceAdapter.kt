/*
 * Drives a two-level checklist where each group is a NodisturbDevicesBean with its locationName
 * and each child is one of that bean's devices. The selection is held only in the caller's
 * checkedDeviceIds set. Both row types read this set when they bind and write to it when tapped. A
 * tap on a group's check icon adds or removes all of that group's device ids, while a tap on a
 * device row toggles that row's one id. Every tap ends with notifyDataSetChanged, so all visible
 * rows are rebound from the set.
 */
package com.tuya.smart.message.base.adapter.nodisturb

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.message.R
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean
import com.tuya.smart.theme.TyTheme

/**
 * Both collections are used by reference, so the caller's set reflects each toggle immediately
 * without any callback.
 */
class NodisturbDeviceAdapter(
    private val mContext: Context,
    private val mBeans: ArrayList<NodisturbDevicesBean>,
    private val checkedDeviceIds: MutableSet<String>
) : BaseExpandableListAdapter() {

    /**
     * Refills the same list object instead of replacing it. checkedDeviceIds is not touched, so
     * ids of devices that are no longer listed stay checked.
     */
    fun refresh(beans: ArrayList<NodisturbDevicesBean>) {
        mBeans.clear()
        mBeans.addAll(beans)
        notifyDataSetChanged()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View? {
        // An out-of-range position yields no view instead of throwing.
        if (mBeans.size <= groupPosition) {
            return null
        }
        var curView = convertView
        val holder: DeviceFamilyViewHolder
        if (curView == null) {
            curView = LayoutInflater.from(mContext).inflate(R.layout.personal_item_nodisturb_device_family,
                parent, false)
            holder = DeviceFamilyViewHolder(curView)
            // The holder is stored in the tag so that recycled views skip the findViewById
            // lookups.
            curView.tag = holder
        } else {
            holder = curView.tag as DeviceFamilyViewHolder
        }
        // The arrow sits at 0 degrees while the group is expanded and is turned 180 degrees while
        // it is collapsed.
        if (isExpanded) {
            holder.noDisturbFamilyPullIcon.rotation = 0F
        } else {
            holder.noDisturbFamilyPullIcon.rotation = 180F
        }
        holder.noDisturbFamilyName.text = mBeans[groupPosition].locationName
        // This value is captured by the click listener below. It stays correct because every tap
        // rebinds the row and recomputes it.
        val isGroupSelected: Boolean
        if (isGroupViewSelected(mBeans[groupPosition])) {
            isGroupSelected = true
            holder.noDisturbFamilyCheckedIcon.setImageResource(R.drawable.uispecs_svg_checked)
            holder.noDisturbFamilyCheckedIcon.setColorFilter(mContext.resources.getColor(R.color.ty_theme_color_m1))
        } else {
            isGroupSelected = false
            holder.noDisturbFamilyCheckedIcon.setImageResource(R.drawable.uispecs_svg_unchecked)
            holder.noDisturbFamilyCheckedIcon.setColorFilter(TyTheme.getColor(mContext, R.color.ty_theme_color_b6_n7))
        }
        holder.noDisturbFamilyCheckedIcon.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            val currentBean = mBeans[groupPosition]
            // A fully checked group is cleared. Any other state is filled. For example, with
            // devices A, B and C and only A checked, a tap adds B and C.
            if (isGroupSelected) {
                currentBean.devices.forEach {
                    if (checkedDeviceIds.contains(it.devId)) {
                        checkedDeviceIds.remove(it.devId)
                    }
                }

            } else {
                currentBean.devices.forEach {
                    if (!checkedDeviceIds.contains(it.devId)) {
                        checkedDeviceIds.add(it.devId)
                    }
                }
            }
            notifyDataSetChanged()
        }
        return curView
    }

    /**
     * Returns false at the first device whose id is missing from the set. A group with no devices
     * therefore counts as selected and shows the checked icon.
     */
    private fun isGroupViewSelected(nodisturbDevicesBean: NodisturbDevicesBean): Boolean {
        nodisturbDevicesBean.devices.forEach {
            if (!checkedDeviceIds.contains(it.devId)) {
                return false
            }
        }
        return true
    }

    /**
     * Holds the name, check icon and expand arrow views of a group row.
     */
    class DeviceFamilyViewHolder(view: View) {
        val noDisturbFamilyName = view.findViewById<TextView>(R.id.tv_device_family_name)
        val noDisturbFamilyCheckedIcon = view.findViewById<ImageView>(R.id.iv_nodisturb_family_check)
        val noDisturbFamilyPullIcon = view.findViewById<ImageView>(R.id.iv_family_push_pull_icon)
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return mBeans[groupPosition].devices.size
    }

    override fun getGroup(groupPosition: Int): NodisturbDevicesBean {
        return mBeans[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): NodisturbDevicesBean.DeviceBean {
        return mBeans[groupPosition].devices[childPosition]
    }

    /**
     * Ids are plain positions, so a child id is unique only within its group.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View? {
        if (mBeans.size <= groupPosition) {
            return null
        }
        val curBeans = mBeans[groupPosition]
        val deviceBeans = curBeans.devices
        // Guards against a child position beyond this group's device list.
        if (deviceBeans.size <= childPosition) {
            return null
        }
        var curView = convertView
        val holder: DeviceViewHolder
        if (curView == null) {
            curView = LayoutInflater.from(mContext).inflate(R.layout.personal_item_nodisturb_device,
                parent, false)
            holder = DeviceViewHolder(curView)
            curView.tag = holder
        } else {
            holder = curView.tag as DeviceViewHolder
        }
        holder.noDisturbDeviceName.text = deviceBeans[childPosition].deviceName
        val devId = deviceBeans[childPosition].devId
        // The check state comes only from the shared set, so a device id that appears in two
        // groups shows the same state in both.
        if (checkedDeviceIds.contains(devId)) {
            holder.noDisturbDeviceSelectIcon.setImageResource(R.drawable.uispecs_svg_checked)
            holder.noDisturbDeviceSelectIcon.setColorFilter(mContext.resources.getColor(R.color.ty_theme_color_m1))
        } else {
            holder.noDisturbDeviceSelectIcon.setImageResource(R.drawable.uispecs_svg_unchecked)
            holder.noDisturbDeviceSelectIcon.setColorFilter(TyTheme.getColor(mContext, R.color.ty_theme_color_b6_n7))
        }
        holder.noDisturbDeviceLayout.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            // The id is looked up again at tap time from the captured device list and position.
            val deviceId = deviceBeans[childPosition].devId
            if (checkedDeviceIds.contains(deviceId)) {
                checkedDeviceIds.remove(deviceId)
            } else {
                checkedDeviceIds.add(deviceId)
            }
            // Rebinding all rows also refreshes the parent group's icon, which turns checked once
            // its last device is added.
            notifyDataSetChanged()

        }
        return curView
    }

    override fun getGroupCount(): Int {
        return mBeans.size
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    /**
     * Caches the child row's views, which are bound in getChildView.
     */
    class DeviceViewHolder(view: View) {
        val noDisturbDeviceName = view.findViewById<TextView>(R.id.tv_device_name)
        val noDisturbDeviceIcon = view.findViewById<SimpleDraweeView>(R.id.iv_device_icon)
        val noDisturbDeviceLayout = view.findViewById<RelativeLayout>(R.id.rl_nodisturb_device)
        val noDisturbDeviceSelectIcon = view.findViewById<ImageView>(R.id.iv_nodisturb_device_check)
    }
}
