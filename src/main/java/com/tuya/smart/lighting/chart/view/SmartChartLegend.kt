/*
 * Shows a wrapping set of clickable legend items, one inflated item view per entry, each with a
 * colored icon or a faded dismiss icon. setDataSource replaces the entries and rebuilds the
 * children. onMeasure and onLayout then place the children left to right with fixed padding,
 * starting a new line when the next item would reach the right edge. A tap on an item sends its
 * text to the listener set through setOnItemClickListener.
 */
package com.tuya.smart.lighting.chart.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.chart.R
import com.tuya.smart.lighting.chart.extension.toColor
import com.tuya.smart.lighting.chart.extension.toDrawable
import kotlin.math.max

/**
 * 图表的图例
 */
class SmartChartLegend(context: Context) : ViewGroup(context), View.OnClickListener {

    companion object {
        private const val PADDING_HOR = 50

        private const val PADDING_VER = 30

        private val DISMISS_COLOR = R.drawable.lighting_legend_dismiss
    }

    /**
     * desc is both the label and the value handed to the click listener; when isShow is true,
     * color must be one of the four colors mapped in the legend color map, because the icon is
     * looked up by it.
     */
    data class Entry(val desc: String, val isShow: Boolean, val color: Int)

    // 条目点击回调
    private var mOnItemClickListener: ((String) -> Unit)? = null

    // 图例的数据源
    private val mDataSource = ArrayList<Entry>()

    // 图例颜色对应的图标
    private val mLegendColors = hashMapOf(
            R.color.lighting_chart_legend_red.toColor(context) to R.drawable.lighting_legend_red,
            R.color.lighting_chart_legend_blue.toColor(context) to R.drawable.lighting_legend_blue,
            R.color.lighting_chart_legend_green.toColor(context) to R.drawable.lighting_legend_green,
            R.color.lighting_chart_legend_yellow.toColor(context) to R.drawable.lighting_legend_yellow
    )

    /**
     * 设置图例的数据源
     *
     */
    fun setDataSource(newDataSource: List<Entry>) {
        mDataSource.clear()
        mDataSource.addAll(newDataSource)
        // Rebuilding discards the old children, so the child order always follows the new list
        // order.
        initializeViews()
    }

    fun setOnItemClickListener(action: (String) -> Unit) {
        mOnItemClickListener = action
    }

    init {
        // The data source is still empty here, so this only clears the group; items appear after
        // setDataSource.
        initializeViews()
    }

    private fun initializeViews() {
        removeAllViews()
        for (item in mDataSource) {
            val itemView = if (item.isShow) {
                createEntryView(item.desc, mLegendColors[item.color])
            } else {
                // A hidden entry keeps its label but gets the dismiss icon at half opacity.
                createEntryView(item.desc, DISMISS_COLOR, 0.5f)
            }
            addView(itemView)
        }
    }

    /**
     * 创建条目的view
     */
    private fun createEntryView(itemDesc: String, legendColor: Int?, legendAlpha: Float? = null): View {
        val view = View.inflate(context, R.layout.lighting_chart_legend_item, null).apply {
            // All items share this group as their listener, so onClick tells them apart only by
            // their text.
            setOnClickListener(this@SmartChartLegend)
            if (this is TextView) {
                // The icon id comes from the color map lookup for shown entries and must be
                // non-null at this point.
                setCompoundDrawablesWithIntrinsicBounds(legendColor!!.toDrawable(context), null, null, null)
                text = itemDesc
                legendAlpha?.let { alpha = it }
            }
        }
        return view
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var currentLeft = PADDING_HOR
        var currentTop = PADDING_VER
        var lineMaxHeight = 0
        // Child index i matches entry i because initializeViews adds exactly one child per entry,
        // in order.
        for (index in 0 until mDataSource.size) {
            val childView = getChildAt(index)
            lineMaxHeight = max(lineMaxHeight, childView.measuredHeight)
            if (currentLeft + childView.measuredWidth + PADDING_HOR >= measuredWidth) {
                currentTop += lineMaxHeight + PADDING_VER
                currentLeft = PADDING_HOR
                lineMaxHeight = 0
            }
            childView.layout(currentLeft, currentTop,
                    currentLeft + childView.measuredWidth, currentTop + childView.measuredHeight)
            currentLeft += childView.measuredWidth + PADDING_HOR
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val count = childCount
        var lineMaxHeight = 0
        var measuredHeight = PADDING_VER
        var currentWidth = PADDING_HOR

        for (i in 0 until count) {
            val child = getChildAt(i)
            lineMaxHeight = max(lineMaxHeight, child.measuredHeight)
            if (currentWidth + child.measuredWidth + PADDING_HOR >= parentWidth) {
                currentWidth = PADDING_HOR // 换行后，重置当前行宽度
                measuredHeight += lineMaxHeight + PADDING_VER
                lineMaxHeight = 0
            }
            currentWidth += child.measuredWidth + PADDING_HOR
            // After a wrap the new line's height starts from this child, because the reset cleared
            // it.
            if (lineMaxHeight == 0) lineMaxHeight = child.measuredHeight
        }
        // Adds the height of the last line and the bottom padding.
        measuredHeight += lineMaxHeight + PADDING_VER
        if (measuredHeight < minimumHeight) {
            measuredHeight = minimumHeight
        }
        // Always reports the full width that was offered, whatever the spec mode.
        setMeasuredDimension(parentWidth, measuredHeight)
    }

    override fun onClick(v: View) {
        ViewTrackerAgent.onClick(v)
        // The listener receives the item's label, which is the entry's desc.
        mOnItemClickListener?.invoke((v as TextView).text.toString())
    }

}
