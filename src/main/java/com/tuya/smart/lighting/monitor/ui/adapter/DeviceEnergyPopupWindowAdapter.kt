/*
 * Renders energy-purpose options in a popup as tappable labels, each styled by its isSelected
 * flag. Tapping a label only reports its row position to the registered listener. The adapter
 * never changes isSelected itself, so the listener must update the beans and notify the adapter
 * for the highlight to move. A null list is treated as empty.
 */
package com.tuya.smart.lighting.monitor.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.baselib.util.getContext
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean

/**
 * description : 能耗类型
 */
class DeviceEnergyPopupWindowAdapter(private val context: Context, private val dataList: ArrayList<EnergyPurposeBean>?) :
    RecyclerView.Adapter<DeviceEnergyPopupWindowAdapter.PopViewHolder>() {
    /**
     * Null until setOnPurposeClickListener is called; until then, taps are tracked but go nowhere.
     */
    private var mPurposeClickListener: OnPurposeItemClickListener? = null

    fun setOnPurposeClickListener(onClickListener: OnPurposeItemClickListener) {
        mPurposeClickListener = onClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.monitor_recycle_item_device_energy_popupwindow, parent, false)
        return PopViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: PopViewHolder, position: Int) {
        // The non-null assertion is reached only when dataList exists, because getItemCount
        // returns 0 for a null list.
        val purposeBean = dataList!![position]
        holder.render(purposeBean)
        holder.mName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                mPurposeClickListener?.onPurposeClickListener(position)
            }
        })
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    interface OnPurposeItemClickListener {
        fun onPurposeClickListener(position: Int)
    }

    class PopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mName: TextView = itemView.findViewById<TextView>(R.id.tv_name)
        fun render(purposeBean: EnergyPurposeBean) {

            mName.text = purposeBean.dictValue
            if (purposeBean.isSelected) {
                mName.background = ContextCompat.getDrawable(getContext(), R.drawable.monitor_shape_fill_r4_primary)
                // An alpha of 25 out of 255 leaves the primary fill at roughly 10% opacity, a
                // light tint behind the primary-coloured text.
                mName.background.alpha = 25
                mName.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_button_select_color))
            } else {
                mName.background = ContextCompat.getDrawable(getContext(), R.drawable.monitor_shape_fill_r4_f5f5f5)
                // An opaque grey fill with dark text marks an unselected option. Both branches set
                // the background, alpha and text colour, so a recycled holder keeps none of its
                // previous row's styling.
                mName.background.alpha = 255
                mName.setTextColor(ContextCompat.getColor(getContext(), R.color.monitor_color_b3000000))
            }
        }

    }

}
