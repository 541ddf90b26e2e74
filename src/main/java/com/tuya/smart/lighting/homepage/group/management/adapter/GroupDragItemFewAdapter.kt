/*
 * Drag-sortable RecyclerView adapter that shows group wrappers as rows with a name, a device
 * count, a checkbox and a rename icon. The item list itself is held by AbsDragRecyclerViewAdapter
 * as itemEntities. Every row is inflated from one layout and filled by FewViewHolder.render.
 * Callers append further pages with notifyLoadMoreData and push renames back with
 * refreshGroupName, which patches the matching row in place.
 */
package com.tuya.smart.lighting.homepage.group.management.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper
import com.tuya.smart.lighting.homepage.device.management.adapter.AbsItemViewHolder
import com.tuya.smart.lighting.homepage.group.management.PermissionGroupCheckUtils
import com.tuya.smart.uispecs.component.CheckBoxWithAnim
import com.tuya.smart.uispecs.component.dragview.AbsDragRecyclerViewAdapter

class GroupDragItemFewAdapter(
    context: Context,
    itemEntities: MutableList<GroupPackBeanWrapper>?
) : AbsDragRecyclerViewAdapter<GroupDragItemFewAdapter.FewViewHolder, GroupPackBeanWrapper>(
    context, itemEntities
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FewViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.lighting_homepage_recycle_item_group_management,
                parent,
                false
            )
        return FewViewHolder(view)
    }

    override fun onBindViewHolder(holder: FewViewHolder, position: Int) {
        // If the item list is null, the holder is left unbound and keeps whatever it showed
        // before.
        val wrapper = itemEntities?.get(position)
        wrapper?.let {
            holder.render(it)
        }
    }


    /**
     * Empty pages are ignored, so addItems is only called when there are rows to append.
     */
    fun notifyLoadMoreData(result: List<GroupPackBeanWrapper>) {
        if (result.isNotEmpty()) {
            addItems(result)
        }
    }

    // 修改操作后列表中的名称修改
    fun refreshGroupName(groupPackId: String?, groupName: String?) {
        if (itemEntities.isNullOrEmpty() || groupPackId == null) return
        itemEntities?.let {
            for (i in it.indices) {
                // Rows whose groupPackBean is null never match. Only the first row with the
                // matching id is updated, and the loop stops there.
                if (itemEntities[i].groupPackBean?.groupPackageId == groupPackId) {
                    // Both the wrapper name and the inner bean name are set, because render reads
                    // the inner bean's name.
                    itemEntities[i].name = groupName
                    itemEntities[i].groupPackBean.name = groupName
                    // Passing a payload marks this as a partial change, so RecyclerView can rebind
                    // just this row in place.
                    notifyItemChanged(i, 0)
                    break
                }
            }

        }
    }

    class FewViewHolder(itemView: View) : AbsItemViewHolder(itemView) {
        private val itemNameView: TextView = itemView.findViewById(R.id.tv_name)
        private val deviceCountView: TextView = itemView.findViewById(R.id.tv_total_device)
        private val cbGroupChoose: CheckBoxWithAnim = itemView.findViewById(R.id.cb_item_checked)
        private val ivRename: AppCompatImageView =
            itemView.findViewById(R.id.lighting_home_group_item_name)


        init {
            // Clicks on the checkbox itself are disabled, so its state changes only through
            // render, from isChoose.
            cbGroupChoose.isClickable = false
        }

        @SuppressLint("SetTextI18n")
        fun render(groupBean: GroupPackBeanWrapper) {
            itemNameView.text = groupBean.groupPackBean.name
            deviceCountView.text = groupBean.groupPackBean.deviceNum.toString()
            cbGroupChoose.setChecked(groupBean.isChoose, false)
            // The rename icon is shown only while the identity cache holds the sub-edit permission
            // code.
            if (PermissionGroupCheckUtils.isGroupEditEnable()) {
                ivRename.visibility = View.VISIBLE
            } else {
                ivRename.visibility = View.GONE
            }
        }

        /**
         * Online and offline status updates have no effect on group rows.
         */
        override fun onlineUpdate(bean: DeviceListWrapperBean?) {
        }

        override fun offlineUpdate() {

        }
    }
}
