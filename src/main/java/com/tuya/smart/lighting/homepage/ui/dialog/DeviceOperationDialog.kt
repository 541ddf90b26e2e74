/*
 * Shows a dialog with up to three device actions, each hidden unless its constructor flag is true,
 * and all three flags default to true. The content view is inflated in onCreate, and initView runs
 * only after that, so its lookups find the rows. A tapped action is logged with ViewTrackerAgent
 * and passed to OnItemClickListener, then the dialog is dismissed.
 */
package com.tuya.smart.lighting.homepage.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.R

/**
 * 设备【重命名】&【删除】&【批量编辑】弹窗
 */
class DeviceOperationDialog(
    context: Context,
    val isEdit: Boolean = true,
    val isDel: Boolean = true,
    val isBatchEdit: Boolean = true,
    val listener: OnItemClickListener
): AlertDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutInflater.from(context).inflate(R.layout.lighting_device_operation_dialog, null))
        initView()
    }

    private fun initView() {
        // The !! makes a row missing from the layout throw when the dialog is created instead of
        // being skipped.
        findViewById<TextView>(R.id.tv_dev_operation_rename)!!.visibility = if(isEdit) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_dev_operation_delete)!!.visibility = if(isDel) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_dev_operation_batch_edit)!!.visibility = if(isBatchEdit) View.VISIBLE else View.GONE
        // Listeners are set even on hidden rows, but a GONE view gets no taps, so only the visible
        // actions can fire.
        findViewById<TextView>(R.id.tv_dev_operation_rename)?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            listener.renameDevice()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_dev_operation_delete)?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            listener.deleteDevice()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_dev_operation_batch_edit)?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            listener.batchEdit()
            dismiss()
        }
    }

    interface OnItemClickListener {
        //设备重命名
        fun renameDevice()
        //删除设备
        fun deleteDevice()

        //批量编辑
        fun batchEdit()
    }

}
