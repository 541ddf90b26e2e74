/*
 * A settings-style row that inflates a layout with a title, content text, a divider, a choice
 * label, a choose area and a remove view, and exposes them as properties. Every property reads or
 * writes its child through a fresh findViewById call instead of a stored reference, so the state
 * lives in the views themselves. XML attributes seed the title, content and divider during init.
 */
package com.tuya.smart.transfer.lighting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tuya.smart.transfer.R

class ItemSelect @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {
        inflate(context, R.layout.lighting_item_select, this)
        // A missing title or content attribute falls back to an empty string, and needDivider
        // falls back to false; the typed array is recycled once it has been read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.ItemSelect)
        title = array.getString(R.styleable.ItemSelect_title) ?: ""
        content = array.getString(R.styleable.ItemSelect_content) ?: ""
        // This runs before the showDivider initializer below: the setter updates the divider view
        // here, while the later = false only writes the backing field and leaves the view
        // unchanged.
        showDivider = array.getBoolean(R.styleable.ItemSelect_needDivider, false)
        array.recycle()
    }

    var content: String
        get() = findViewById<TextView>(R.id.tvContent).text.toString()
        set(value) {
            findViewById<TextView>(R.id.tvContent).text = value
        }

    var title: String
        get() = findViewById<TextView>(R.id.tvTitle).text.toString()
        set(value) {
            findViewById<TextView>(R.id.tvTitle).text = value
        }

    /**
     * 表示楼房的cell
     */
    var isBuilding: Boolean
        set(value) {
            // true hides both the split line and the remove view; the getter infers the state from
            // the split line alone.
            if (value) {
                findViewById<View>(R.id.splitLineView).gone()
                findViewById<ImageView>(R.id.removeView).gone()
            } else {
                findViewById<View>(R.id.splitLineView).visible()
                findViewById<ImageView>(R.id.removeView).visible()
            }
        }
        get() {
            return findViewById<View>(R.id.splitLineView).visibility == View.GONE
        }

    /**
     * 是否开启选择
     */
    var isChoose: Boolean
        get() {
            return findViewById<TextView>(R.id.tvChoose).visibility == View.VISIBLE
        }
        set(value) {
            // tvChoose and the choose area are shown one at a time: whichever is VISIBLE, the
            // other is GONE.
            if (value) {
                findViewById<TextView>(R.id.tvChoose).visible()
                findViewById<ConstraintLayout>(R.id.ll_choose_area).gone()
            } else {
                findViewById<TextView>(R.id.tvChoose).gone()
                findViewById<ConstraintLayout>(R.id.ll_choose_area).visible()
            }
        }

    /**
     * 是否显示分割线
     */
    var showDivider: Boolean = false
        set(value) {
            findViewById<View>(R.id.viewDivider).visibleOrGone(value)
        }

    var textColor: Int = R.color.primary_button_select_color
        set(value) {
            // The value goes straight to setTextColor, so it is taken as a color value; the
            // initializer above does not run this setter.
            findViewById<TextView>(R.id.tvTitle).setTextColor(value)
        }

    fun getDeleteView(): View = findViewById(R.id.removeView)
}
