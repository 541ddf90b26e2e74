/*
 * Builds the content of a two-choice dialog: the first area backs an add-parent choice and the
 * second an add-child choice. Construction inflates the layout through IContentManager, wires the
 * clicks and then fills both rows. The dialog itself becomes known only when getContentView is
 * called, so that call must come before showing it if clicks are to dismiss it.
 */
package com.tuya.smart.lighting.baselib.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.baselib.R
import com.tuya.smart.lighting.baselib.bean.AreaAddType
import com.tuya.smart.lighting.baselib.bean.SimpleTypeBean
import com.tuya.smart.uispecs.component.dialog.IContentManager

import java.lang.ref.WeakReference

/**
 * areas needs at least two entries: index 0 feeds the parent row and index 1 the child row. A
 * shorter list throws IndexOutOfBoundsException during construction.
 */
class ChooseAreaDialogManager(
    context: Context,
    private val title: String?,
    private val areas: List<SimpleTypeBean>,
    listener: (itemType: AreaAddType, itemArea: SimpleTypeBean) -> Unit,
) : IContentManager(context, R.layout.lighting_add_area_dialog, null) {
    private var dialog: Dialog? = null
    private var mActivityWeakReference: WeakReference<Context>? = null

    private var mParentItem: AreaChooseItem? = null
    private var mChildItem: AreaChooseItem? = null

    private var onClickListener: ((itemType: AreaAddType, itemArea: SimpleTypeBean) -> Unit)? =
        listener


    /**
     * initView must run first, because it looks up the two rows that initData fills. Otherwise
     * both are still null and no names or icons appear.
     */
    init {
        initView()
        initData(areas)
    }

    private fun initView() {
        mContentView?.apply {

            findViewById<TextView>(R.id.tv_dialog_close)?.apply {
                text = title ?: ""
                setOnClickListener {
                    ViewTrackerAgent.onClick(it)
                    // Close both dismisses and drops the reference, while the parent and child
                    // clicks dismiss but keep it.
                    dialog?.dismiss()
                    dialog = null
                }
            }

        }

        mParentItem = mContentView?.findViewById(R.id.aci_parent)
        mChildItem = mContentView?.findViewById(R.id.aci_child)

        mParentItem?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // listener runs before dismiss and receives the same area this row displays.
            onClickListener?.invoke(AreaAddType.ADD_PARENT, areas[0])
            dialog?.dismiss()
        }

        mChildItem?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            onClickListener?.invoke(AreaAddType.ADD_CHILD, areas[1])
            dialog?.dismiss()
        }
    }

    private fun initData(areas: List<SimpleTypeBean>) {
        mParentItem?.setAreaInfo(areas[0])
        mChildItem?.setAreaInfo(areas[1])
    }

    override fun onDestroy() {
        mActivityWeakReference?.clear()
        mActivityWeakReference = null
    }

    override fun getContentView(dialog: Dialog): View? {
        this.dialog = dialog
        return mContentView
    }

    override fun getData(): Any {
        return ""
    }
}
