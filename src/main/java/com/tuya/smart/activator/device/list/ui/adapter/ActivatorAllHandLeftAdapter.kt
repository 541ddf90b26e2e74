/*
 * Backs the left-hand list of a two-column picker, with one text row per string and the row at
 * checkedPosition drawn in highlight colors. A tap does not move the highlight itself. It reports
 * the row's position through IHandClickCallBack.leftClick, and the caller moves the highlight by
 * calling setCheckedPosition, which rebinds every row.
 */
package com.tuya.smart.activator.device.list.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.device.list.R
import com.tuya.smart.activator.device.list.interfaces.IHandClickCallBack
import com.tuya.smart.theme.TyTheme

import java.util.ArrayList

class ActivatorAllHandLeftAdapter : RecyclerView.Adapter<ActivatorAllHandLeftAdapter.ViewHolder> {
    private var mContext: Context? = null
    private var mStrings: ArrayList<String>? = null
    private var partClickCallBack: IHandClickCallBack? = null
    /**
     * Index of the highlighted row, which starts at 0 so the first row is highlighted before any
     * selection.
     */
    private var checkedPosition = 0

    constructor(
        context: Context?,
        strings: ArrayList<String>,
        partClickCallBack: IHandClickCallBack
    ) {
        mContext = context
        mStrings = strings
        this.partClickCallBack = partClickCallBack
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.activator_item_hand_left, null)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list shows no rows.
        return if (mStrings == null) 0 else mStrings!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val content = mStrings?.get(holder.getLayoutPosition())
        if (holder.config_left_item_tv != null) {
            holder.config_left_item_tv!!.text = content
        }
        // Both branches set the text and background colors, so a recycled row never keeps colors
        // from its earlier position.
        if (position == checkedPosition) {
            if (holder.config_left_item_tv != null) {
                holder.config_left_item_tv!!.setTextColor(TyTheme.m1)
            }
            if (holder.config_left_item_rel != null) {
                holder.config_left_item_rel!!.setBackgroundColor(TyTheme.b3)
            }
        } else {
            if (holder.config_left_item_tv != null) {
                holder.config_left_item_tv!!.setTextColor(TyTheme.B1().n3)
            }
            if (holder.config_left_item_rel != null) {
                holder.config_left_item_rel!!.setBackgroundColor(TyTheme.b1)
            }
        }
        // Every row gets the same content description from a string resource.
        holder.itemView.contentDescription =
            mContext?.getString(R.string.auto_test_catalog_mode1_list)
        holder.itemView.setOnClickListener { view -> // 当前选中状态
            ViewTrackerAgent.onClick(view)
            // layoutPosition is read at tap time rather than captured at bind time, so it matches
            // the row's position at the moment of the click.
            partClickCallBack?.leftClick(holder.layoutPosition)
        }
    }

    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        // Rebinding all rows repaints both the old and the new highlighted row.
        notifyDataSetChanged()
    }

    class ViewHolder : RecyclerView.ViewHolder {
        var config_left_item_tv: TextView? = null
        var config_left_item_rel: RelativeLayout? = null

        /**
         * Either field stays null if the inflated layout lacks its id, which is why binding checks
         * each one before use.
         */
        constructor(itemView: View) : super(itemView) {
            config_left_item_rel = itemView.findViewById(R.id.rl_config_left_item_rel)
            config_left_item_tv = itemView.findViewById(R.id.tv_config_left_item)
        }
    }


}
