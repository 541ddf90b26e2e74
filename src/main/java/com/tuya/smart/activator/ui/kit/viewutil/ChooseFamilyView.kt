/*
 * A single-choice group of tappable text chips laid out in a wrapping flow. setDataSource stores
 * entries and rebuilds one TextView child per entry, so child index equals entry index. onMeasure
 * and onLayout walk the children with the same wrap rule to size and place them. A tap restyles
 * the old and new chips, records the index and passes it to the lambda set through
 * setOnClickListener.
 */
package com.tuya.smart.activator.ui.kit.viewutil

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.kit.R

/**
 * 待参数和内容和选中状态的ViewGroup,如果选中多个避免选用该view.
 *
 */
class ChooseFamilyView : ViewGroup, View.OnClickListener {
    /**
     * Index of the highlighted child, or -1 for none; changeSelectedItem reads it before onClick
     * overwrites it.
     */
    private var mSelectIndex = -1
    private val mDataSource = mutableListOf<Entry>()
    private var mListener: ((position: Int) -> Unit)? = null

    constructor(context: Context?) : super(context) {
        initializeViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initializeViews()
    }

    /**
     * Rebuilds all children from mDataSource: the entry at mSelectIndex gets the selected
     * background and white text, the rest the plain style, and every chip reports clicks to
     * onClick.
     */
    private fun initializeViews() {
        this.removeAllViews()
        mDataSource.forEachIndexed { index, entry ->
            val textView = View.inflate(context, R.layout.config_text_view_item, null) as TextView
            textView.text = entry.desc
            textView.setOnClickListener(this)
            if (index == mSelectIndex) {
                textView.setBackgroundResource(R.drawable.config_text_view_shape2)
                textView.setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                textView.setBackgroundResource(R.drawable.config_text_view_shape)
                textView.setTextColor(Color.parseColor("#A2A3AA"))
            }
            this.addView(textView)
        }
    }

    /**
     * mSelectIndex is kept while it still points at an entry of the new list; otherwise it is
     * reset to -1.
     */
    fun setDataSource(newDataSource: List<Entry>) {
        mDataSource.clear()
        mDataSource.addAll(newDataSource)
        if (mSelectIndex >= mDataSource.size) {
            mSelectIndex = -1
        }
        initializeViews()
    }

    /**
     * Places chips left to right with a PADDING_HOR gap and wraps when chip plus gap would reach
     * the width; with width 300 and 120-wide chips the second needs 170+120+50 = 340 >= 300, so it
     * starts the next row at left 0.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val spaceOfTwoChild = PADDING_HOR
        var lastRowMaxHeight = 0
        var childTop = PADDING_VER
        var childLeft = 0
        mDataSource.forEachIndexed { index, _ ->
            val childView = this.getChildAt(index)
            lastRowMaxHeight = lastRowMaxHeight.coerceAtLeast(childView.measuredHeight)
            // determine if change a new row
            if ((childLeft + childView.measuredWidth + spaceOfTwoChild) >= this.measuredWidth) {
                childTop += lastRowMaxHeight + PADDING_VER
                lastRowMaxHeight = 0
                childLeft = 0
            }
            childView.layout(childLeft, childTop, childLeft + childView.measuredWidth, childTop + childView.measuredHeight)
            childLeft += (childView.measuredWidth + spaceOfTwoChild)
        }
    }

    /**
     * Height is PADDING_VER, then each row's tallest chip plus PADDING_VER, so two 40 px rows give
     * 30+40+30+40+30 = 170, raised to minimumHeight if smaller.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        this.measureChildren(widthMeasureSpec, heightMeasureSpec)
        val childCount = this.childCount
        var childTop = PADDING_VER
        var childLeft = 0
        var tempRowHeight = 0
        for (index in 0 until childCount) {
            val childView = this.getChildAt(index)
            tempRowHeight = tempRowHeight.coerceAtLeast(childView.measuredHeight)
            // determine if change a new row
            if ((childLeft + childView.measuredWidth + PADDING_HOR) >= sizeWidth) {
                childTop += tempRowHeight + PADDING_VER
                tempRowHeight = 0
                childLeft = 0
            }
            childLeft += childView.measuredWidth + PADDING_HOR
            // After a wrap the row height was reset, so it is reseeded with the chip that opened
            // the new row.
            if (tempRowHeight == 0) {
                tempRowHeight = childView.measuredHeight
            }
        }

        childTop += tempRowHeight + PADDING_VER
        if (childTop < this.minimumHeight) {
            this.setMeasuredDimension(sizeWidth, this.minimumHeight)
        } else {
            this.setMeasuredDimension(sizeWidth, childTop)
        }
    }

    /**
     * The old index must still be in mSelectIndex when changeSelectedItem unstyles the previous
     * chip; tapping the selected chip again still calls the listener.
     */
    override fun onClick(v: View) {
        ViewTrackerAgent.onClick(v)
        val childCount = this.childCount
        for (index in 0 until childCount) {
            val target = this.getChildAt(index)
            if (target == v) {
                changeSelectedItem(index)
                mSelectIndex = index
                mListener?.invoke(mSelectIndex)
                return
            }
        }
    }

    private fun changeSelectedItem(newPosition: Int) {
        if (mSelectIndex != -1) {
            (this.getChildAt(mSelectIndex) as TextView).setBackgroundResource(R.drawable.config_text_view_shape)
            (this.getChildAt(mSelectIndex) as TextView).setTextColor(Color.parseColor("#A2A3AA"))
        }
        (this.getChildAt(newPosition) as TextView).setBackgroundResource(R.drawable.config_text_view_shape2)
        (this.getChildAt(newPosition) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
    }

    /**
     * Overload taking an index callback; each chip's View.OnClickListener stays this view.
     */
    fun setOnClickListener(listener: ((position: Int) -> Unit)?) {
        mListener = listener
    }

    companion object {
        /**
         * Raw pixel gaps: between chips, and above, between and below rows.
         */
        private const val PADDING_HOR = 50
        private const val PADDING_VER = 30
    }

    data class Entry(val desc: String, val isSelected: Boolean)
}
