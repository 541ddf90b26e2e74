/*
 * Shows one level of a multi-level area picker as a RecyclerView list of SimpleAreaBean rows. One
 * row at a time is highlighted with a background color for its level, a highlight text color and
 * an optional tinted position marker. The list can be filtered on construction and on each
 * notifyData call; filtering builds a new list instead of editing the one passed in. The selection
 * is stored in currentIndex and changes on a row click, which reports the bean and level to the
 * listener, or through notifyInitStatus. isNeedGonePosition and gradientLength only take effect on
 * the next bind.
 */
package com.tuya.smart.multileveldialog.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.uispecs.commerciallighting.R
import com.tuya.smart.multileveldialog.api.MultiLevelOnItemClickListener

class MultiLevelRvAdapter (
    val mContext: Context,
    var data: List<SimpleAreaBean>,
    val level: Int,
    val isShowPublicArea:Boolean,
    val listener: MultiLevelOnItemClickListener
) : RecyclerView.Adapter<MultiLevelViewHolder>() {
    /**
     * Position of the selected row in data, or -1 for none; it is reset to -1 whenever notifyData
     * replaces the list.
     */
    var currentIndex = -1
    /**
     * When true, the selected row hides its position marker; a row click sets it back to false.
     */
    var isNeedGonePosition = false
    /**
     * -1f means unset, and then bind leaves each name view's gradientScope unchanged.
     */
    var gradientLength = -1f

    init {
        if (! isShowPublicArea) {
            filtrationPubArea()
        }
    }


    /**
     * Copies data into a fresh ArrayList, removes entries from the copy and then swaps it in. It
     * does not notify, which is why notifyData calls notifyDataSetChanged afterward.
     */
    private fun filtrationPubArea() {
        if (data.isNotEmpty()) {
            val tempList: MutableList<SimpleAreaBean> = ArrayList()
            tempList.addAll(data)
            val it = tempList.iterator()
            while (it.hasNext()) {
                val areaBean = it.next()
                if (areaBean.roomSource == 3) {
                    //公共区域不显示
                    it.remove()
                }
            }
            data = tempList
        }
    }

    fun setCurrentGradientLength(currentGradientLength: Float) {
        this.gradientLength = currentGradientLength
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiLevelViewHolder {
        return MultiLevelViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_multi_level_choose_holder,parent,false))
    }

    override fun getItemCount() = data.size

    /**
     * Replaces the list, applies the same filtering as the constructor and clears the selection
     * before a full refresh, because the old index may not match the new rows.
     */
    fun notifyData(newData: List<SimpleAreaBean>) {
        data = newData
        if (!isShowPublicArea) {
            filtrationPubArea()
        }
        currentIndex = -1
        notifyDataSetChanged()
    }

    /**
     * 过滤掉未分配区域
     */
    fun filtrationUnArea() {
        // Filters the same way as filtrationPubArea but refreshes the list itself; an empty list
        // is left as it is and causes no refresh.
        if (data.isNotEmpty()) {
            val tempList: MutableList<SimpleAreaBean> = ArrayList()
            tempList.addAll(data)
            val it: MutableIterator<SimpleAreaBean> = tempList.iterator()
            while (it.hasNext()) {
                val areaBean = it.next()
                if (areaBean.roomSource == 2) {
                    it.remove()
                }
            }
            data = tempList
            notifyDataSetChanged()
        }
    }

    /**
     * 更新控制item 右边的位置标识(是否显示)
     * param [isNeedGonePosition] true隐藏 false显示
     */
    fun notifyViewIconStatus(isNeedGonePosition:Boolean) {
        this.isNeedGonePosition = isNeedGonePosition
        // Only the selected row can show the marker, so only that row is rebound.
        if (currentIndex > -1) {
            notifyItemChanged(currentIndex)
        }
    }

    /**
     * 设置初始化选中项
     * @param isNeedGonePosition  是否需要隐藏 右边的位置标识
     * @param initSelectPosition  初始化设置默认选中的项
     */
    fun notifyInitStatus(isNeedGonePosition: Boolean, initSelectPosition: Int) {
        this.isNeedGonePosition = isNeedGonePosition
        // Expects a position within data, or -1, which selects nothing and skips the refresh.
        currentIndex = initSelectPosition
        if (currentIndex > -1) {
            notifyItemChanged(currentIndex)
        }
    }

    override fun onBindViewHolder(holder: MultiLevelViewHolder, position: Int) {
        val areaBean = data[position]
        holder.tvHolderName.text = areaBean.name
        if (currentIndex == position) {
            // Levels 0, 1 and 2 each get their own color; any other value, such as 3 or 5, uses
            // the level-four color.
            when(level) {
                0 -> holder.rlHolderRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.choose_dialog_level_one_item_choose_color))
                1 -> holder.rlHolderRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.choose_dialog_level_two_item_choose_color))
                2 -> holder.rlHolderRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.choose_dialog_level_three_item_choose_color))
                else -> holder.rlHolderRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.choose_dialog_level_four_item_choose_color))
            }
            if (gradientLength != -1f) {
                holder.tvHolderName.gradientScope = gradientLength
            }
            holder.tvHolderName.setTextColor(ContextCompat.getColor(mContext,R.color.primary_button_select_color))

            // The marker is hidden for read-only areas even when isNeedGonePosition is false.
            if (isNeedGonePosition || areaBean.isReadOnly) {
                holder.ivHolderLocal.visibility = View.GONE
            } else {
                val drawable = ContextCompat.getDrawable(mContext, R.drawable.level_choose_current_position)
                drawable?.let {
                    val drawableNew = DrawableCompat.wrap(it)
                    DrawableCompat.setTint(drawableNew,ContextCompat.getColor(mContext, R.color.primary_button_select_color))
                    holder.ivHolderLocal.setImageDrawable(drawableNew)
                }
                holder.ivHolderLocal.visibility = View.VISIBLE
            }
        } else {
            when(level) {
                0 -> holder.rlHolderRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.choose_dialog_level_one_item_unChoose_color))
                1 -> holder.rlHolderRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.choose_dialog_level_two_item_unChoose_color))
                2 -> holder.rlHolderRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.choose_dialog_level_three_item_unChoose_color))
                else -> holder.rlHolderRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.choose_dialog_level_four_item_unChoose_color))
            }
            if (gradientLength != -1f) {
                holder.tvHolderName.gradientScope = gradientLength
            }
            holder.tvHolderName.setTextColor(ContextCompat.getColor(mContext,R.color.choose_dialog_level_default_text_color))
            // Unselected rows always hide the marker, because a recycled holder may still show it
            // from an earlier selected bind.
            holder.ivHolderLocal.visibility = View.GONE
        }
        // The listener is told first, then the selection moves. For example, with row 2 selected,
        // clicking row 5 rebinds rows 5 and 2; with nothing selected, only the clicked row is
        // rebound.
        holder.rlHolderRootView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            listener.OnMultiLevelRvItemClick(areaBean, level)
            // Clearing this lets the newly selected row show its marker, unless the area is
            // read-only.
            isNeedGonePosition = false
            val lastIndex = currentIndex
            currentIndex = position
            notifyItemChanged(currentIndex)
            if (lastIndex >= 0) {
                notifyItemChanged(lastIndex)
            }
        }
    }
}
