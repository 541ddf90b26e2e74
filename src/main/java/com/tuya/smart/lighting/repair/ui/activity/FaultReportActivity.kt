/*
 * Collects a fault report and feeds each input into FaultReportViewModel as it changes: the detail
 * text on every edit, the media list on every picker change, and the fault type when
 * SelectFaultTypeActivity returns. The view model decides when submit is enabled and carries out
 * the submission. The activity observes its LiveData to update the fault type label and the submit
 * button, show error toasts and finish on success. initView wires the inputs and initData wires
 * the observers.
 */
package com.tuya.smart.lighting.repair.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.baselib.base.LightingBaseActivity
import com.tuya.smart.lighting.repair.R
import com.tuya.smart.lighting.repair.ui.adapter.MediaPickerAdapter
import com.tuya.smart.lighting.repair.viewmodel.FaultReportViewModel

/**
 * Route lighting_repair_fault_report: a fault report for one device, with its fault type (picked
 * on SelectFaultTypeActivity), a text and up to three photos or videos; submitting opens a ticket.
 */
class FaultReportActivity : LightingBaseActivity() {

    companion object {
        /**
         * Matches the fault type picker's result in onActivityResult.
         */
        private const val REQUEST_FAULT_TYPE = 16002

        /**
         * A non-activity context needs FLAG_ACTIVITY_NEW_TASK for Android to start the activity.
         * The project and device ids travel as extras that initView reads.
         */
        fun startActivity(context: Context, projectId: Long, devId: String) {
            val intent = Intent(context, FaultReportActivity::class.java)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra("project_id", projectId)
            intent.putExtra("device_id", devId)
            context.startActivity(intent)
        }
    }

    /**
     * Serves as both the picker's item limit and the grid's column count, so all allowed items fit
     * in one row.
     */
    private val maxMediaSize = 3

    /**
     * Read once on first use; -1 when the extra is missing.
     */
    private val projectId by lazy { intent.getLongExtra("project_id", -1L) }

    private val pickerAdapter: MediaPickerAdapter by lazy { MediaPickerAdapter(this, true, maxMediaSize) }

    private val viewModel: FaultReportViewModel by lazy {
        ViewModelProvider(this).get(FaultReportViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.activity_fault_report

    override fun initView() {
        initToolbar()
        setTitle(R.string.ty_lamp_repair_fault_report)
        // Both ids reach the view model before any submission; a missing device id becomes an
        // empty string.
        viewModel.setPorjectId(projectId)
        viewModel.setDevId(intent.getStringExtra("device_id") ?: "")
        findViewById<EditText>(R.id.et_faultDetail).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each edit sends the whole current text, not just the change.
                viewModel.setTextChange(s.toString())
            }
        })
        findViewById<RecyclerView>(R.id.rv_faultMediaList).apply {
            layoutManager = GridLayoutManager(this@FaultReportActivity, maxMediaSize)
            adapter = pickerAdapter
        }
        // The first callback opens a preview only for positions inside the picked media; other
        // positions, such as 3 when 3 items are picked, are ignored. The second callback removes
        // the item at the given position.
        pickerAdapter.setOnItemClickListener({
            if (it < pickerAdapter.data.size) {
                val media = pickerAdapter.data[it]
                MediaShowActivity.startActivity(this, media.type, media.contentUrl, media.contentLocal)
            }
        }, {
            pickerAdapter.removeItem(it)
        })
        // Every change to the picker's list, whether an add or a removal, reaches the view model,
        // so its media state follows the grid.
        pickerAdapter.setOnDataChangeListener { viewModel.setMediaListChange(it) }
        findViewById<TextView>(R.id.tv_faultType).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Sends the code of the current fault type, or an empty string when none has been
            // chosen yet.
            SelectFaultTypeActivity.startActivityForResult(this, REQUEST_FAULT_TYPE, projectId,
                viewModel.faultTypeBean.value?.code ?: "")
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // The request itself is left to the view model. The activity reacts only through
            // errorMsg and createSuccess.
            viewModel.submitFault(this)
        }
    }

    override fun initData() {
        viewModel.faultTypeBean.observe(this, Observer {
            findViewById<TextView>(R.id.tv_faultType).text = it.value
        })
        viewModel.submitBtnEnable.observe(this, Observer {
            findViewById<TextView>(R.id.tv_submit).isEnabled = it
        })
        viewModel.errorMsg.observe(this, Observer { showToast(it) })
        // Any emission closes the screen; its value is ignored.
        viewModel.createSuccess.observe(this, Observer { finish() })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result that carries data updates the fault type, so cancelling the picker
        // keeps the previous choice. Missing extras become empty strings.
        if (requestCode == REQUEST_FAULT_TYPE && resultCode == Activity.RESULT_OK && data != null) {
            viewModel.setFaultType(
                data.getStringExtra(SelectFaultTypeActivity.RESULT_SELECT_CODE) ?: "",
                data.getStringExtra(SelectFaultTypeActivity.RESULT_SELECT_VALUE) ?: ""
            )
        }
    }
}
