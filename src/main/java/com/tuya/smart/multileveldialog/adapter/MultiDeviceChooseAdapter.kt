/*
 * Shows one level of area device summaries, each with a name and a device count, and tracks a
 * single selected row through currentIndex. Selecting a row, by tap or through setAimStyle,
 * rebinds both the new row and the previously selected row, so only one row is highlighted at a
 * time. Highlight and plain background colors depend on level, with every level above 2 sharing
 * the fourth pair. Only taps notify the listener, passing the item and this adapter's level.
 */
package com.tuya.smart.multileveldialog.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary
import com.tuya.smart.lighting.uispecs.commerciallighting.R
import com.tuya.smart.multileveldialog.api.MultiLevelDeviceOnItemClickListener

class MultiDeviceChooseAdapter(val mContext: Context, var data: List<AreaDeviceSummary>, val level: Int,
                               val listener: MultiLevelDeviceOnItemClickListener): RecyclerView.Adapter<MultiDeviceLevelViewHolder>() {

    /**
     * Position of the selected row, or -1 when nothing is selected. Any row whose position differs
     * is bound with the unselected style.
     */
    var currentIndex = -1

    /**
     * When true, the selected row hides its location icon. A tap always resets this to false.
     */
    var isNeedGonePosition = false

    /**
     * A value of -1 means no override, so name views keep their own gradientScope, which defaults
     * to 200.
     */
    var gradientLength: Float = -1f

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiDeviceLevelViewHolder {
        return MultiDeviceLevelViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_multi_device_choose_holder, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Only the selected row is rebound. With no selection the flag is just stored for the next
     * bind.
     */
    fun notifyViewIconStatus(isGone: Boolean) {
        isNeedGonePosition = isGone
        if (currentIndex > -1) notifyItemChanged(currentIndex)
    }

    /**
     * Nothing is rebound here, so the new length only reaches rows as they are next bound.
     */
    fun setCurrentGradientLength(length: Float) {
        gradientLength = length
    }

    /**
     * Replaces the data and clears the selection, because old positions may not match the new
     * list, then rebinds every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun notifyData(newData: List<AreaDeviceSummary>) {
        data = newData
        currentIndex = -1
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MultiDeviceLevelViewHolder, position: Int) {
        val deviceTypeBean = data.get(position)
        holder.tvHolderName.text = deviceTypeBean.name
        holder.tvHolderCount.text = deviceTypeBean.deviceCount.toString()
        if (currentIndex == position) {
            // The level picks the background color, and any level outside 0 to 2 uses the fourth
            // color.
            when (level) {
                0 -> {
                    holder.rlHolderRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.choose_dialog_level_one_item_choose_color))
                }
                1 -> {
                    holder.rlHolderRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.choose_dialog_level_two_item_choose_color))
                }
                2 -> {
                    holder.rlHolderRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.choose_dialog_level_three_item_choose_color))
                }
                else -> {
                    holder.rlHolderRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.choose_dialog_level_four_item_choose_color))
                }
            }
            // This runs before setTextColor, which rebuilds the name's shader from gradientScope.
            // In the other order, the new length would only apply after the next resize or color
            // change.
            if (gradientLength != -1f) holder.tvHolderName.gradientScope = gradientLength
            holder.tvHolderName.setTextColor(ContextCompat.getColor(mContext, R.color.primary_button_select_color))
            holder.tvHolderCount.setTextColor(ContextCompat.getColor(mContext, R.color.primary_button_select_color))
            holder.tvHolderCount.alpha = .75f
            if (isNeedGonePosition) {
                holder.ivHolderLocal.visibility = View.GONE
            } else{
                // The icon is wrapped before tinting so the tint applies to this copy. A missing
                // drawable leaves the previous image in place while still showing the view.
                val drawable: Drawable? = ContextCompat.getDrawable(mContext, R.drawable.level_choose_current_device)
                if (drawable != null) {
                    val wrapDrawable = DrawableCompat.wrap(drawable)
                    DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(mContext, R.color.primary_button_select_color))
                    holder.ivHolderLocal.setImageDrawable(wrapDrawable)
                }
                holder.ivHolderLocal.visibility = View.VISIBLE
            }
        } else {
            when (level) {
                0 -> {
                    holder.rlHolderRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.choose_dialog_level_one_item_unChoose_color))
                }
                1 -> {
                    holder.rlHolderRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.choose_dialog_level_two_item_unChoose_color))
                }
                2 -> {
                    holder.rlHolderRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.choose_dialog_level_three_item_unChoose_color))
                }
                else -> {
                    holder.rlHolderRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.choose_dialog_level_four_item_unChoose_color))
                }
            }
            if (gradientLength != -1f) holder.tvHolderName.gradientScope = gradientLength
            holder.tvHolderName.setTextColor(ContextCompat.getColor(mContext, R.color.choose_dialog_level_default_text_color))
            holder.tvHolderCount.setTextColor(ContextCompat.getColor(mContext, R.color.choose_dialog_device_count_default_text_color))
            holder.tvHolderCount.alpha = 1.0f
            holder.ivHolderLocal.visibility = View.GONE
        }
        // The listener captures position from this bind, and it stays correct because notifyData
        // rebinds every row. Tapping the already selected row notifies that row twice, which is
        // harmless.
        holder.rlHolderRootView.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            isNeedGonePosition = false
            val previousIndex = currentIndex
            currentIndex = position
            notifyItemChanged(currentIndex)
            if (previousIndex >= 0) {
                notifyItemChanged(previousIndex)
            }
            listener.OnMultiLevelRvItemClick(deviceTypeBean, level)
        }
    }

    /**
     * Selects a row from code, with the same rebinding as a tap, but it does not call the listener
     * and it sets the icon flag from the caller.
     */
    fun setAimStyle(position: Int, gonePosition: Boolean) {
        isNeedGonePosition = gonePosition
        val previousIndex = currentIndex
        currentIndex = position
        notifyItemChanged(currentIndex)
        if (previousIndex >= 0) {
            notifyItemChanged(previousIndex)
        }
    }
}
