/*
 * Shows a list of text entries as tappable chips that wrap into rows, and keeps track of one
 * selected entry. setDataSource replaces the entries and rebuilds one inflated TextView per entry.
 * onMeasure and onLayout then walk the children in order with the same row-breaking rule, so the
 * measured height matches the laid-out rows. A tap finds the tapped child's index, restyles the
 * old and new selection, stores the index and passes it to the callback given to
 * setOnClickListener.
 */
package com.tuya.smart.activator.bind.success.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.bind.success.R

class ChooseFamilyView : ViewGroup, View.OnClickListener {
    /**
     * Index of the highlighted child, or -1 when nothing has been picked. setDataSource keeps this
     * value, so after new data the chip at the same index is drawn as selected.
     */
    private var mSelectIndex = -1
    private val mDataSource: MutableList<Entry> = ArrayList()
    private var mListener: ((position: Int) -> Unit)? = null

    constructor(context: Context?) : super(context) {
        initializeViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initializeViews()
    }

    /**
     * Removes the old children first so that repeated calls do not stack duplicates. Each chip is
     * styled as selected or unselected by comparing its index with mSelectIndex. The constructors
     * call this while the list is still empty, so nothing is added there.
     */
    private fun initializeViews() {
        removeAllViews()
        mDataSource.forEachIndexed { index, entry ->
            val childView =
                inflate(context, R.layout.config_item_text_view, null) as TextView
            childView.text = entry.desc
            childView.setOnClickListener(this)
            if (index == mSelectIndex) {
                childView.setBackgroundResource(R.drawable.config_text_view_shape2)
                childView.setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                childView.setBackgroundResource(R.drawable.config_text_view_shape)
                childView.setTextColor(Color.parseColor("#A2A3AA"))
            }
            addView(childView)
        }
    }

    fun setDataSource(newDataSource: List<Entry>) {
        mDataSource.clear()
        mDataSource.addAll(newDataSource)
        initializeViews()
    }

    /**
     * Places chips left to right, with each row starting at x 0. A row breaks when the chip plus
     * PADDING_HOR would reach the view's width. Example: with width 500 and chips 200 wide, the
     * first chip sits at 0 and totalWidth becomes 250. For the second chip, 250+200+50=500 is at
     * least 500, so it moves down by the tallest height seen so far plus PADDING_VER.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = mDataSource.size
        var curHeight = PADDING_VER
        var curHeightGap = 0
        var totalWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            curHeightGap = Math.max(curHeightGap, child.measuredHeight)
            if (totalWidth + child.measuredWidth + PADDING_HOR >= measuredWidth) {
                curHeight += curHeightGap + PADDING_VER
                curHeightGap = 0
                totalWidth = 0
            }
            child.layout(
                totalWidth,
                curHeight,
                totalWidth + child.measuredWidth,
                curHeight + child.measuredHeight
            )
            totalWidth += child.measuredWidth + PADDING_HOR
        }
    }

    /**
     * Repeats onLayout's row-breaking walk to total the height. It starts at PADDING_VER and adds
     * each finished row's tallest height plus PADDING_VER. The width is always the spec's size,
     * and the height is raised to minimumHeight when smaller.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val curMeasureWidth = MeasureSpec.getSize(widthSpec)
        measureChildren(widthSpec, heightSpec)
        val childCount = childCount
        var curHeight = PADDING_VER //总高度
        var totalWidth = 0 //总宽度
        var curHeightGap = 0 //当前行的最高高度差
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            curHeightGap = Math.max(curHeightGap, child.measuredHeight)
            if (totalWidth + child.measuredWidth + PADDING_HOR >= curMeasureWidth) {
                curHeight += curHeightGap + PADDING_VER
                curHeightGap = 0
                totalWidth = 0
            }
            totalWidth += child.measuredWidth + PADDING_HOR
            // A row break leaves curHeightGap at 0, so the first chip of the new row supplies that
            // row's height.
            if (curHeightGap == 0) {
                curHeightGap = child.measuredHeight
            }
        }
        // Closes the last row; with no children this gives 30 + 0 + 30 = 60.
        curHeight += curHeightGap + PADDING_VER
        if (curHeight < minimumHeight) {
            setMeasuredDimension(curMeasureWidth, minimumHeight)
        } else {
            setMeasuredDimension(curMeasureWidth, curHeight)
        }
    }

    /**
     * Finds the tapped chip's index by identity. changeSelectedItem runs before mSelectIndex is
     * updated because it needs the old index to unstyle the previous chip.
     */
    override fun onClick(v: View) {
        ViewTrackerAgent.onClick(v)
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child === v) {
                changeSelectedItem(i)
                mSelectIndex = i
                mListener?.invoke(mSelectIndex)
                return
            }
        }
    }

    private fun changeSelectedItem(newPosition: Int) {
        // Skips unstyling when the old index is beyond the current children, for example after
        // setDataSource supplied fewer entries.
        if (mSelectIndex != -1 && mSelectIndex < childCount) {
            (getChildAt(mSelectIndex) as TextView).setBackgroundResource(R.drawable.config_text_view_shape)
            (getChildAt(mSelectIndex) as TextView).setTextColor(Color.parseColor("#A2A3AA"))
        }
        (getChildAt(newPosition) as TextView).setBackgroundResource(R.drawable.config_text_view_shape2)
        (getChildAt(newPosition) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
    }

    /**
     * This overload takes an index callback and is separate from View.setOnClickListener, which
     * the class sets on each child to itself.
     */
    fun setOnClickListener(listener: ((position: Int) -> Unit)?) {
        mListener = listener
    }

    /**
     * desc becomes the chip's text.
     */
    data class Entry(val desc: String, val isSelected: Boolean)

    companion object {
        /**
         * Horizontal gap between chips, and vertical gap at the top and between rows, in pixels as
         * passed to layout.
         */
        private const val PADDING_HOR = 50
        private const val PADDING_VER = 30
    }
}
