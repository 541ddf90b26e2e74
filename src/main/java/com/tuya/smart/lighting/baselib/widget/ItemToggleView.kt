/*
 * Row with a text label and a SwitchButton, configurable from XML through the contentText and
 * checked attributes. Both properties read and write the child views on every access, so the row
 * keeps no copy of the state. Switch changes reach the single registered listener as 1 for on and
 * 0 for off.
 */
package com.tuya.smart.lighting.baselib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.baselib.R
import com.tuya.smart.uispecs.component.SwitchButton

class ItemToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var listener: ((Int) -> Unit)? = null

    var content: String
        get() {
            // Text is trimmed on read, so a label set to " A " reads back as "A".
            return findViewById<TextView>(R.id.tvContent).text.toString().trim()
        }
        set(value) {
            findViewById<TextView>(R.id.tvContent).text = value
        }

    var checked: Boolean
        get() {
            return findViewById<SwitchButton>(R.id.sbChecked).isChecked
        }
        set(value) {
            findViewById<SwitchButton>(R.id.sbChecked).isChecked = value
        }

    init {
        View.inflate(context, R.layout.lighting_project_item_checked_view, this)
        if (null != attrs) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.ItemToggleView)
            // A resource reference wins over literal text. @string/name gives a non-zero id that
            // is resolved, a plain value gives 0 and is read as a string, and a missing attribute
            // ends as "".
            val contentText = typedArray.getResourceId(
                R.styleable.ItemToggleView_contentText,
                0
            )
            content =
                if (contentText != 0) typedArray.resources.getString(contentText) else typedArray.getString(
                    R.styleable.ItemToggleView_contentText
                ) ?: ""
            // This is set before the change listener below is attached, so the XML initial state
            // never reaches a callback.
            checked = typedArray.getBoolean(
                R.styleable.ItemToggleView_checked,
                false
            )
            typedArray.recycle()
        }

        findViewById<SwitchButton>(R.id.sbChecked).setOnCheckedChangeListener { button, isChecked ->
            ViewTrackerAgent.onCheckedChanged(button, isChecked)
            listener?.invoke(if (isChecked) 1 else 0)
        }
    }

    fun setToggleSwitchChecked(boolean: Boolean) {
        findViewById<SwitchButton>(R.id.sbChecked).setCheckedImmediatelyNoEvent(boolean)
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setToggleListener(listener: (Int) -> Unit) {
        this.listener = listener
    }
}
