/*
 * Shows a popup list of configuration modes with one row marked as selected. The modes are wrapped
 * with a selection flag that the adapter renders, and selectedIndex keeps exactly one flag set.
 * Tapping a different row updates the selection, calls the listener and dismisses the popup, while
 * tapping the current row only dismisses it. Each show builds a new PopupWindow around the same
 * root view, dims the window behind it, and undims it on dismiss.
 */
package com.tuya.smart.activator.ui.body.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.adapter.ChangeConfigWayAdapter
import com.tuya.smart.activator.ui.kit.extension.dp2px
import com.tuya.smart.activator.ui.kit.utils.applyDim
import com.tuya.smart.activator.ui.kit.utils.clearDim
import com.tuya.smart.activator.ui.kit.viewutil.DividerItemDecoration
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.uispecs.component.util.DrawableUtils

/**
 * defaultIndex must be a valid position in configModes, because init indexes the list with it; an
 * empty list throws.
 */
class SwitchConfigWayWindow @JvmOverloads constructor(
    val context : Context,
    configModes : List<ConfigMode>,
    defaultIndex : Int = 0
) {

    private val mRootView: View = View.inflate(context, R.layout.activator_wifi_change_config_way_popup_window, null)

    private val mConfigModes = ArrayList<ConfigModeWrap>().apply {
        addAll(configModes.convertToWrapList())
    }

    private val mAdapter = ChangeConfigWayAdapter(mConfigModes)

    private var mListener: ((index : Int) -> Unit)? = null

    private var mPopupWindow : PopupWindow? = null

    var selectedIndex : Int = defaultIndex
        set(value) {
            // The old index is still in field at this point, so it is cleared before the new value
            // is stored. For example, moving from 0 to 2 unsets item 0, sets item 2 and redraws.
            mConfigModes[field].isSelected = false
            mConfigModes[value].isSelected = true
            mAdapter.notifyDataSetChanged()
            field = value
        }

    init {
        mConfigModes[selectedIndex].isSelected = true
        mRootView.findViewById<LinearLayout>(R.id.linearLayout).setBackgroundDrawable(
            ContextCompat.getDrawable(context, R.drawable.config_wifi_change_config_way_popup_window_bg)?.let {
                DrawableUtils.tintDrawable(it, TyTheme.b3)
            }
        )
        mRootView.findViewById<RecyclerView>(R.id.rvChangeConfigWay).layoutManager = LinearLayoutManager(context)
        mRootView.findViewById<RecyclerView>(R.id.rvChangeConfigWay).addItemDecoration(DividerItemDecoration(DividerItemDecoration.VERTICAL))
        mRootView.findViewById<RecyclerView>(R.id.rvChangeConfigWay).adapter = mAdapter
        // mPopupWindow is set only by show, so the dismiss call applies to the window currently
        // open.
        mAdapter.setOnClickListener { position ->
            if (position != selectedIndex) {
                selectedIndex = position
                mListener?.invoke(position)
            }
            mPopupWindow?.dismiss()
        }
    }


    fun show(anchor: View) {
        val viewWidth : Int
        val viewHeight : Int

        // A spec of 0 is MeasureSpec.UNSPECIFIED, so the list is measured at its natural size. The
        // height then gets an extra 11dp.
        mRootView.measure(0, 0)
        viewWidth = mRootView.findViewById<RecyclerView>(R.id.rvChangeConfigWay).measuredWidth
        viewHeight = mRootView.findViewById<RecyclerView>(R.id.rvChangeConfigWay).measuredHeight + 11.dp2px(context)

        // The same root view is reused across calls, and a view can have only one parent, so it is
        // detached from the previous popup first.
        mRootView.parent?.let {
            (it as? ViewGroup)?.removeView(mRootView)
        }
        val popupWindow = PopupWindow(viewWidth, viewHeight)
        popupWindow.contentView = mRootView
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true

        // The context must be an Activity, or this cast throws.
        val decorView = (context as Activity).window.decorView
        val rootView = decorView.rootView as ViewGroup

        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Take a viewWidth of 200 px, an anchor width of 40 px and the 25dp term at 75 px. The x
        // offset is then -(200 + 40 - 75) = -165, so the popup's left edge sits 165 px left of the
        // anchor's left edge.
        popupWindow.showAsDropDown(
            anchor,
            -(viewWidth + anchor.width - 25.dp2px(context)),
            25.dp2px(context)
        )

        // The dim applied below is removed when the popup closes
        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                rootView.clearDim()
            }
        })


        // The dim is applied after the popup is shown. The window is kept so that the row click
        // can dismiss it.
        rootView.applyDim(0.5f)
        mPopupWindow = popupWindow
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    fun setOnClickListener(listener: ((index : Int) -> Unit)) {
        mListener = listener
    }


    data class ConfigMode(val title: String, val desc: String, val linkMode : Int)

    /**
     * isSelected is the mutable flag that selectedIndex toggles on each wrap.
     */
    data class ConfigModeWrap(val model : ConfigMode, var isSelected : Boolean)


    /**
     * Every wrap starts unselected, and init then marks the default index.
     */
    private fun List<ConfigMode>.convertToWrapList() : List<ConfigModeWrap> {
        val result = mutableListOf<ConfigModeWrap>()
        for (item in this) {
            result.add(ConfigModeWrap(item, false))
        }
        return result
    }
}
