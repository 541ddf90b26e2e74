/*
 * Lists device categories in a RecyclerView, each row showing an icon loaded from a URL, the
 * category name and its device count. Each holder finds its three views once in init, and render
 * only fills them with the bound category's data.
 */
package com.tuya.smart.lighting.monitor.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.sdk.bean.CategoryInfo

class DeviceCategoryAdapter(private val context: Context, private val datas: List<CategoryInfo>?) : RecyclerView.Adapter<DeviceCategoryAdapter.DeviceCategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceCategoryViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.monitor_item_device_category, parent, false)
        return DeviceCategoryViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no row is ever bound and the non-null assertion in
        // onBindViewHolder is reached only when datas is present.
        return datas?.count() ?: 0
    }

    override fun onBindViewHolder(holder: DeviceCategoryViewHolder, position: Int) {
        holder.render(datas!![position])
    }

    class DeviceCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mIconView: SimpleDraweeView
        private val mDeviceCategoryName: TextView
        private val amountView: TextView
        fun render(categoryInfo: CategoryInfo) {

            mIconView.setImageURI(categoryInfo.iconUrl)
            mDeviceCategoryName.text = categoryInfo.name
            // The count is shown as plain digits, with no unit or formatting.
            amountView.text = categoryInfo.amount.toString()
        }

        init {
            mIconView = itemView.findViewById<SimpleDraweeView>(R.id.iv_icon)
            mDeviceCategoryName = itemView.findViewById<TextView>(R.id.tv_category_name)
            amountView = itemView.findViewById<TextView>(R.id.tv_amount)
        }
    }
}
