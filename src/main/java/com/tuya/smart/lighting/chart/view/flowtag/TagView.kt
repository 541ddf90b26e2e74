/*
 * Builds one tag chip from a TagEntry. It inflates the tag layout into itself, shows the divider
 * and remove icon only for deletable entries, sets the label and tints the background when a color
 * is given. A click on the chip and a click on the remove icon each report the entry name, through
 * two callbacks that setOnTagClickListener sets together. The callbacks are read at click time, so
 * they can be set after the view is built.
 */
package com.tuya.smart.lighting.chart.view.flowtag

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.chart.R

class TagView(mContext: Context, val tagEntry: TagEntry) : FrameLayout(mContext) {

    /**
     * The fields are mutable, but the view reads them only in initView, so a later change shows
     * only after initView runs again.
     */
    data class TagEntry(
        var entryName: String,
        var checked: Boolean,
        var deletable: Boolean,
        var tag: Any?,
        /**
         * 背景颜色
         */
        var color: Int = 0x00000000
    ) {
        // The form the chart uses: a cancel icon is a deletable tag, and a selectable one is checked.
        constructor(entryName: String, showCancel: Boolean, canSelected: Boolean, color: Int) :
            this(entryName, canSelected, showCancel, null, color)
    }

    private var onTagClickListener: ((String) -> Unit)? = null

    private var onTagDeleteListener: ((String) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.lighting_chart_tag_view, this)
        initView()
    }

    fun initView() {
        findViewById<View>(R.id.splitLineView).visibility = if (tagEntry.deletable) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<ImageView>(R.id.removeView).visibility = if (tagEntry.deletable) {
            View.VISIBLE
        } else {
            View.GONE
        }

        setOnClickListener {
            ViewTrackerAgent.onClick(it)
            onTagClickListener?.invoke(tagEntry.entryName)
        }

        findViewById<ImageView>(R.id.removeView).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            onTagDeleteListener?.invoke(tagEntry.entryName)
        }

        findViewById<TextView>(R.id.tvEntryName).also {
            it.text = tagEntry.entryName
        }
        // 如果传递了背景色则设置背景色
        if (tagEntry.color != 0) {
            // A color of 0, the default, leaves the layout's background as it is; otherwise the
            // fill changes only when that background is a GradientDrawable.
            val gradientDrawable = findViewById<LinearLayout>(R.id.tagView)
            if (gradientDrawable.background is GradientDrawable) {
                (findViewById<LinearLayout>(R.id.tagView).background as GradientDrawable).also {
                    it.setColor(tagEntry.color)
                }
            }
        }
    }

    fun setOnTagClickListener(clickAction: (String) -> Unit, deleteAction: (String) -> Unit) {
        this.onTagClickListener = clickAction
        this.onTagDeleteListener = deleteAction
    }

}
