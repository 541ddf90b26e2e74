/*
 * A RelativeLayout row that inflates a fixed layout into itself and fills in its logo, title and
 * subtitle from XML attributes. Title and content may each be a string resource reference or a
 * literal string. After construction, callers can toggle a red-dot indicator or replace the
 * subtitle. Both of these look up their child view by id on every call.
 */
package com.tuya.smart.personal.lighting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.tuya.smart.personal.R

class FuncItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.personal_cl_func_item_view, this)
        // With no attrs, as when the view is built in code, the inflated views keep their layout
        // defaults.
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(
                attrs,
                R.styleable.FuncItemView
            )

            val titleId = ta.getResourceId(R.styleable.FuncItemView_title, 0)
            // A non-zero id means the attribute referenced a string resource, so it is resolved
            // through resources; otherwise the raw attribute text is read, which may be null.
            val title = if (titleId != 0) {
                ta.resources.getString(titleId)
            } else {
                ta.getString(R.styleable.FuncItemView_title);
            }
            val contentId = ta.getResourceId(R.styleable.FuncItemView_content, 0)
            val content = if (contentId != 0) {
                ta.resources.getString(contentId)
            } else {
                ta.getString(R.styleable.FuncItemView_content)
            }
            // logoId falls back to 0 when the attribute is absent.
            val logoId = ta.getResourceId(R.styleable.FuncItemView_logo, 0)
            findViewById<ImageView>(R.id.iv_item_logo).setImageResource(logoId)
            findViewById<TextView>(R.id.tv_item_sub_title).text = content
            findViewById<TextView>(R.id.tv_item_title).text = title
            // Recycling must come after every read from ta.
            ta.recycle()
        }
    }

    fun showRedDot(show: Boolean) {
        findViewById<ImageView>(R.id.iv_item_rad_dot).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    fun setSubTitle(subTitle: String) {
        findViewById<TextView>(R.id.tv_item_sub_title).text = subTitle
    }
}
