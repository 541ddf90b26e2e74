/*
 * Row showing a title, a content text and an optional right arrow, configured from XML attributes.
 * Title and content try a string resource first and fall back to literal text. Text sizes override
 * the layout only when given. The properties read and write the TextViews directly, trimming on
 * read.
 */
package com.tuya.smart.lighting.baselib.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tuya.smart.lighting.baselib.R

class ItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var title: String
        get() = findViewById<TextView>(R.id.tvTitle).text.toString().trim()
        set(value) {
            findViewById<TextView>(R.id.tvTitle).text = value
        }

    var content: String
        get() = findViewById<TextView>(R.id.tvContent).text.toString().trim()
        set(value) {
            findViewById<TextView>(R.id.tvContent).text = value
        }

    init {
        View.inflate(context, R.layout.lighting_widget_info_and_more_item, this)

        // Unlike ItemToggleView, there is no null check on attrs, so code-created instances also
        // go through these lookups and take each default.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemView)
        val titleIDRes =
            typedArray.getResourceId(R.styleable.ItemView_title, 0)
        title = if (titleIDRes != 0)
            typedArray.resources.getString(titleIDRes) else
            typedArray.getString(R.styleable.ItemView_title) ?: ""

        val contentIDRes =
            typedArray.getResourceId(R.styleable.ItemView_content, 0)
        content =
            if (contentIDRes != 0) typedArray.resources.getString(contentIDRes) else
                typedArray.getString(R.styleable.ItemView_content) ?: ""
        // getDimension returns pixels already converted from the unit written in XML. A result of
        // 0 means the attribute is absent, so the layout's size stays.
        val titleSize =
            typedArray.getDimension(R.styleable.ItemView_titleSize, 0f)
        val contentSize =
            typedArray.getDimension(R.styleable.ItemView_contentSize, 0f)
        // The arrow is shown unless the attribute is explicitly false.
        val showRightIcon =
            typedArray.getBoolean(R.styleable.ItemView_showRightIcon, true)

        if (titleSize > 0) {
            val tvTitle = findViewById<TextView>(R.id.tvTitle)
            // The size is applied as COMPLEX_UNIT_PX to avoid scaling twice: 14sp at density 2
            // arrives as 28f and must be set as 28px.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        }
        if (contentSize > 0) {
            val tvContent = findViewById<TextView>(R.id.tvContent)
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize)
        }
        findViewById<ImageView>(R.id.ivRightArrow).visibility =
            if (!showRightIcon) View.GONE else View.VISIBLE

        // Recycled only after every attribute has been read; the array must not be used afterward.
        typedArray.recycle()
    }

}
