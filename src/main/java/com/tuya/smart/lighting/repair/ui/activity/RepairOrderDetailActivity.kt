/*
 * Shows one repair ticket, loaded by RepairOrderDetailViewModel from the project id and ticket
 * number passed as extras. initData registers its observers before requesting the load, so each
 * orderBean update fills the device, type, state and content labels and rebinds the feedback
 * button. The feedback button opens RepairReportActivity for a result. An OK result reloads the
 * ticket, so the shown state reflects the feedback.
 */
package com.tuya.smart.lighting.repair.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.baselib.base.LightingBaseActivity
import com.tuya.smart.lighting.repair.R
import com.tuya.smart.lighting.repair.viewmodel.RepairOrderDetailViewModel

/**
 * One repair ticket (opened from the ticket list): its device, fault and state; an open ticket is
 * finished with a feedback on RepairReportActivity.
 */
class RepairOrderDetailActivity : LightingBaseActivity() {

    companion object {
        /**
         * Matches the RepairReportActivity result in onActivityResult.
         */
        private const val REQUEST_FEEDBACK = 16003

        /**
         * ticketNo may be null; it is read back as an empty string.
         */
        fun startActivity(context: Context, projectId: Long, ticketNo: String?) {
            val intent = Intent(context, RepairOrderDetailActivity::class.java)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra("project_id", projectId)
            intent.putExtra("ticketNo", ticketNo)
            context.startActivity(intent)
        }
    }

    private val projectId by lazy { intent.getLongExtra("project_id", -1L) }
    private val ticketNo by lazy { intent.getStringExtra("ticketNo") ?: "" }

    private val viewModel: RepairOrderDetailViewModel by lazy {
        ViewModelProvider(this).get(RepairOrderDetailViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.activity_repair_order_detail

    override fun initView() {
        initToolbar()
        setTitle(R.string.ty_lamp_repair_detail)
    }

    override fun initData() {
        viewModel.orderBean.observe(this, Observer { order ->
            findViewById<TextView>(R.id.tv_deviceName).text = order.deviceName
            findViewById<TextView>(R.id.tv_repairType).text = order.ticketTypeDesc
            findViewById<TextView>(R.id.tv_repairState).text = order.state
            findViewById<TextView>(R.id.tv_content).text = order.ticketContent
            val feedback = findViewById<TextView>(R.id.tv_feedback)
            // Only the exact state string "finished" disables feedback. Any other state, including
            // an unknown one, leaves it enabled.
            feedback.isEnabled = order.state != "finished"
            // The listener is replaced on every orderBean update, so it always uses the latest
            // order's devId. A null devId is sent as an empty string.
            feedback.setOnClickListener {
                ViewTrackerAgent.onClick(it)
                RepairReportActivity.startActivityForResult(this, projectId, ticketNo, order.devId ?: "", REQUEST_FEEDBACK)
            }
        })
        viewModel.errorMsg.observe(this, Observer { showToast(it) })
        // Runs after the observers are registered, so the first result already updates the labels.
        viewModel.loadRepairOrderDetail(projectId, ticketNo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result reloads the ticket; a cancelled feedback screen leaves the shown
        // ticket as it is.
        if (requestCode == REQUEST_FEEDBACK && resultCode == Activity.RESULT_OK) {
            viewModel.loadRepairOrderDetail(projectId, ticketNo)
        }
    }
}
