/*
 * Shows a paged list of per-device energy reports for the current project, filtered by a date
 * range, a set of areas and a set of purpose codes. If the project has no areas, only an empty
 * hint is shown and nothing else is set up. Otherwise each filter control sends its value to
 * DeviceEnergyViewModel and shows a full-page loader: area screening through an activity result, a
 * two-step date picker and a purpose popup. Observers on the view model's values hide the loader,
 * fill or append to the adapter, toggle the empty view and stop the refresh spinner.
 * Pull-to-refresh and scrolling to the end drive paging.
 */
package com.tuya.smart.lighting.monitor.ui.view

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.baselib.util.getResource
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.monitor.ui.bean.SelectedAreaBean
import com.tuya.smart.lighting.monitor.ui.utils.CalendarUtils
import com.tuya.smart.lighting.monitor.ui.viewmodel.DeviceEnergyViewModel
import com.tuya.smart.lighting.monitor.ui.widget.popupwindown.DeviceEnergyPurposePopup
import com.tuya.smart.lighting.project.manager.ProjectManager
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.SwipeToLoadLayout
import com.tuya.smart.uispecs.component.datepicker.DatePickerDialog
import com.tuya.smart.uispecs.component.recyclerview.WrapContentLinearLayoutManager
import com.tuya.smart.utils.ToastUtil
import com.tuyasmart.stencil.base.activity.BaseActivity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import com.tuya.smart.lighting.monitor.ui.adapter.DeviceEnergyAdapter

class DeviceEnergyActivity : BaseActivity() {
    /**
     * Obtained through ViewModelProvider scoped to this activity, so every observer and filter
     * call below shares one instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(DeviceEnergyViewModel::class.java)
    }
    private val tvHint by lazy {
        findViewById<TextView>(R.id.tv_hint)
    }
    private val groupEmptyView by lazy {
        findViewById<Group>(R.id.group_view)
    }
    private val clHead by lazy {
        findViewById<ConstraintLayout>(R.id.cl_head)
    }
    private val rvDeviceEnergy by lazy {
        findViewById<RecyclerView>(R.id.rv_device_energy)
    }
    private val refreshLayout by lazy {
        findViewById<SwipeToLoadLayout>(R.id.swipe_layout_device_list)
    }
    private val tvDateRange by lazy {
        findViewById<TextView>(R.id.tv_date_range)
    }

    private val mAdapter by lazy {
        DeviceEnergyAdapter()
    }
    /**
     * Formats both ends of the range label and also parses the fixed earliest selectable date in
     * the picker.
     */
    private val sdf = SimpleDateFormat("yyyy/MM/dd")
    /**
     * Both markers use -1 for "not picked yet"; selectBeginTime being -1 is what tells the picker
     * callbacks they are on the begin-date step.
     */
    private var selectBeginTime = -1L
    private var selectEndTime = -1L
    /**
     * The last confirmed begin date, preselected the next time the picker opens; -1 until the
     * first confirm.
     */
    private var selectedTimeMills = -1L

    /**
     * Sent to AreaScreeningActivity as the current selection and replaced by its result; an empty
     * list means all areas.
     */
    private var mSelectedAreaList = ArrayList<SelectedAreaBean>()
    private var mPurposePop: DeviceEnergyPurposePopup? = null
    /**
     * The last confirmed purpose selection; the popup only ever edits a copy of it.
     */
    private var popDataList = arrayListOf<EnergyPurposeBean>()

    companion object {
        const val CONNECT_COMMA = ","
        const val CONNECT_POINT = "·"
        const val SELECTED_AREA = "selected_area"
        const val REQUEST_CODE_AREA_SCREENING = 1000
        const val TAG = "DeviceEnergyActivity"
        // Codes compared against viewModel.viewStatus in initObserve.
        const val VIEW_RESET = 1;
        const val VIEW_EMPTY = 2;
        const val VIEW_END = 3;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.monitor_activity_device_energy_list)
        initToolbar()
        initView()
    }

    private fun initView() {
        setTitle(R.string.ty_lamp_monitor_device_energy)
        setDisplayLeftFirstIcon(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        })
        // With a null or empty area list, the head is hidden and no adapter, observers or
        // listeners are installed, so no report is ever requested.
        if (TuyaLightingKitSDK.getInstance().newProjectInstance(ProjectManager.getInstance().currentProjectId)
                .areaListInProjectResponse?.list.isNullOrEmpty()
        ) {
            clHead.visibility = View.GONE
            showEmptyView(true, resources.getString(R.string.ty_lamp_monitor_project_no_device))
        } else {
            initAdapter()
            initObserve()
            // Starts as today-today, matching the range initObserve sends to the view model.
            tvDateRange.text = "${sdf.format(Date())}-${sdf.format(Date())}"
            findViewById<TextView>(R.id.tv_all_area).setOnClickListener {
                ViewTrackerAgent.onClick(it)
                // Each filter control first dismisses an open purpose popup so two filter UIs are
                // never up together.
                mPurposePop?.dismiss()
                val intent = Intent(this, AreaScreeningActivity::class.java)
                intent.putParcelableArrayListExtra(SELECTED_AREA, mSelectedAreaList)
                startActivityForResult(
                    intent,
                    REQUEST_CODE_AREA_SCREENING
                )
            }
            findViewById<ConstraintLayout>(R.id.cl_date_range).setOnClickListener {
                ViewTrackerAgent.onClick(it)
                mPurposePop?.dismiss()
                initStartAndEndDialog()
            }
            findViewById<TextView>(R.id.tv_use).setOnClickListener {
                ViewTrackerAgent.onClick(it)
                // The view model's current list is used when present; otherwise the previous
                // popDataList is reused, and an empty one makes initPopupWindow return without
                // showing anything.
                if (null != viewModel.energyPurposeList.value)
                    popDataList = viewModel.energyPurposeList.value!!
                initPopupWindow(popDataList)
            }

            refreshLayout.setOnRefreshListener {
                // Observers of the report, error and status values set this back to false when the
                // reload answers.
                refreshLayout.isRefreshing = true
                viewModel.refreshList()
            }
        }
    }


    /**
     * Runs one dialog in two steps. The first OK stores the begin date and switches to the
     * end-date step. The second OK stores the end date, updates the label and sends the range. On
     * the end step the left button goes back to the begin step.
     */
    private fun initStartAndEndDialog() {
        val dialog = DatePickerDialog(this)
        // Clear markers from an earlier, unfinished run so the dialog always opens on the begin
        // step.
        selectBeginTime = -1L
        selectEndTime = -1L
        // Selectable dates run from 2000/1/1 up to the end of today.
        val beginTime = sdf.parse("2000/1/1").time
        val endTime = CalendarUtils.getDailyEndTime(Date().time)
        // The first opening preselects today; later openings preselect the last confirmed begin
        // date.
        if (selectedTimeMills == -1L) {
            selectedTimeMills = endTime
        }
        dialog.show()
        dialog.setTitle(resources.getString(R.string.ty_lamp_monitor_date_start))
        dialog.setStartAndEndTime(selectedTimeMills, beginTime, endTime)

        dialog.setResetButton(
            resources.getString(R.string.cancel),
            DatePickerDialog.OnClickCallBack { view, time ->
                if (selectBeginTime == -1L) return@OnClickCallBack true
                dialog.setLeftContent(resources.getString(R.string.ty_lamp_monitor_canel))
                dialog.setRightContent(resources.getString(R.string.ty_lamp_monitor_next_step))
                dialog.setTitle(resources.getString(R.string.ty_lamp_monitor_date_start))
                dialog.setStartAndEndTime(selectBeginTime, beginTime, endTime)
                selectBeginTime = -1L
                false
            })

        dialog.setOKButton(
            resources.getString(R.string.ty_lamp_monitor_next_step),
            DatePickerDialog.OnClickCallBack { view, time ->
                if (selectBeginTime == -1L) {
                    if (time != null) {
                        selectBeginTime = time
                    }
                    dialog.setLeftContent(resources.getString(R.string.ty_lamp_monitor_previous_step))
                    dialog.setRightContent(resources.getString(R.string.ty_lamp_monitor_confirm))
                    dialog.setTitle(resources.getString(R.string.ty_lamp_monitor_date_end))
                    // The chosen begin date becomes both the preselected value and the lower
                    // bound, so the end date cannot be earlier than the begin date.
                    dialog.setStartAndEndTime(selectBeginTime, selectBeginTime, endTime)
                    return@OnClickCallBack false
                } else {
                    if (time != null) {
                        selectEndTime = time
                    }
                    val beginCalendar = Calendar.getInstance()
                    beginCalendar.timeInMillis = selectBeginTime
                    val endCalendar = Calendar.getInstance()
                    endCalendar.timeInMillis = selectEndTime
                    tvDateRange.text =
                        "${sdf.format(beginCalendar.time)}-${sdf.format(endCalendar.time)}"
                    ProgressUtils.showLoadingViewFullPage(this)
                    // The range is widened to the start of the begin day and the end of the end
                    // day, so picking the same day twice still covers that whole day.
                    viewModel.setTimeDuration(
                        CalendarUtils.getDailyStartTime(beginCalendar.timeInMillis),
                        CalendarUtils.getDailyEndTime(endCalendar.timeInMillis)
                    )
                    // Keep the begin date for the next opening, and reset both markers so the next
                    // OK starts from the begin step.
                    selectedTimeMills = selectBeginTime
                    selectBeginTime = -1L
                    selectEndTime = -1L
                    return@OnClickCallBack true
                }
            })
    }

    /**
     * Builds and shows the purpose popup on a copy of the list. Selections made in it reach
     * popDataList and the view model only through onConfirm.
     */
    private fun initPopupWindow(dataList: ArrayList<EnergyPurposeBean>) {
        if (dataList.isEmpty()) return
        // The JSON round trip makes new bean objects, so toggling isSelected in the popup leaves
        // popDataList untouched until confirm.
        val tempDataList = JSON.parseArray(
            JSON.toJSONString(dataList),
            EnergyPurposeBean::class.java
        ) as ArrayList<EnergyPurposeBean>
        mPurposePop = DeviceEnergyPurposePopup(
            this,
            findViewById<TextView>(R.id.tv_all_area), tempDataList
        )
        mPurposePop?.setCallBack(object : DeviceEnergyPurposePopup.CallBack {
            override fun onConfirm() {
                popDataList.clear()
                popDataList.addAll(tempDataList)
                // Joins selected dictCodes with a leading comma each. For example, selected codes
                // 3 and 7 build ",3,7", and deleteCharAt(0) leaves "3,7"; the button then reads
                // the use label plus "·2" in bold.
                val sBuilder = StringBuilder()
                val tempPurposeList = mutableListOf<EnergyPurposeBean>()
                for (i in tempDataList) {
                    if (i.isSelected) {
                        tempPurposeList.add(i)
                        sBuilder.append(CONNECT_COMMA + i.dictCode.toString())
                    }
                }
                val selectedIds = if (tempPurposeList.size > 0 && sBuilder.isNotEmpty()) {
                    // deleteCharAt changes the builder itself, so the later sBuilder.toString()
                    // already lacks the leading comma.
                    sBuilder.deleteCharAt(0).toString()
                    findViewById<TextView>(R.id.tv_use).text =
                        resources.getText(R.string.ty_lamp_monitor_use)
                            .toString() + CONNECT_POINT + tempPurposeList.size
                    findViewById<TextView>(R.id.tv_use).typeface = Typeface.DEFAULT_BOLD
                    sBuilder.toString()
                } else {
                    findViewById<TextView>(R.id.tv_use).text =
                        resources.getText(R.string.ty_lamp_monitor_use)
                            .toString()
                    findViewById<TextView>(R.id.tv_use).typeface = Typeface.DEFAULT
                    ""
                }
                tempPurposeList.clear()
                ProgressUtils.showLoadingViewFullPage(this@DeviceEnergyActivity)
                viewModel.setPurposeCodes(selectedIds)
            }
        })
        // Guards against a second showAsDropDown call while the popup is already up.
        if (!mPurposePop!!.isShowing)
            mPurposePop?.showAsDropDown(findViewById<TextView>(R.id.tv_all_area))

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on an OK result carrying data from the area screen; a missing extra counts as
        // an empty list, meaning all areas.
        if (requestCode == REQUEST_CODE_AREA_SCREENING && resultCode == Activity.RESULT_OK && data != null) {
            mSelectedAreaList =
                data.getParcelableArrayListExtra(SELECTED_AREA)
                    ?: arrayListOf()
            if (mSelectedAreaList.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_all_area).typeface = Typeface.DEFAULT_BOLD
                // The label shows the number of chosen areas; for example, two areas read as the
                // area label followed by "·2".
                findViewById<TextView>(R.id.tv_all_area).text =
                    getResource()
                        .getString(R.string.ty_lamp_monitor_area) + CONNECT_POINT + mSelectedAreaList.size
            } else {
                findViewById<TextView>(R.id.tv_all_area).typeface = Typeface.DEFAULT
                findViewById<TextView>(R.id.tv_all_area).text =
                    resources.getString(R.string.ty_lamp_monitor_all_area)
            }
            // The purpose button label is reset to its plain form whenever the area filter
            // changes.
            findViewById<TextView>(R.id.tv_use).text =
                resources.getString(R.string.ty_lamp_monitor_use)
            findViewById<TextView>(R.id.tv_use).typeface = Typeface.DEFAULT
            var areaIdStr = ""
            // Area ids are joined the same way as purpose codes. For example, ids a and b give
            // ",a,b", which trims to "a,b"; no areas send "".
            if (mSelectedAreaList.size > 0) {
                val sBuilder = StringBuilder()
                for (item in mSelectedAreaList) {
                    sBuilder.append(CONNECT_COMMA + item.areaId)
                }
                areaIdStr = sBuilder.deleteCharAt(0).toString()

            }
            ProgressUtils.showLoadingViewFullPage(this)
            viewModel.setAreaIds(areaIdStr)
        }
    }

    override fun getPageName(): String {
        return TAG
    }

    private fun initAdapter() {
        rvDeviceEnergy.layoutManager = WrapContentLinearLayoutManager(this)
        rvDeviceEnergy.adapter = mAdapter
        rvDeviceEnergy.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Scrolled to the end of a full page: load the next one
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    // More is loaded only when scrolling stops with the last adapter item visible
                    // and at least viewModel.limit items present. With limit 20 and 20 items,
                    // index 19 visible gives 19 + 1 == 20 and triggers a load, while a first page
                    // of 15 never does.
                    if (layoutManager is LinearLayoutManager && layoutManager.findLastVisibleItemPosition() + 1 == mAdapter.itemCount
                        && mAdapter.itemCount >= viewModel.limit
                    ) {
                        viewModel.loadMoreData()
                    }
                }
            }
        })
        // The swipe layout tracks the RecyclerView to decide when a pull starts a refresh.
        refreshLayout.setTargetView(rvDeviceEnergy)
        findViewById<View>(R.id.swipe_refresh_header).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.monitor_color_f5f6f6
            )
        )
        // The refresh header stays visible for 1000 ms after completion.
        refreshLayout.setRefreshCompleteDelayDuration(1000)

    }

    private fun initObserve() {
        // The project id and today's range are set before the purpose list is requested, so the
        // view model has both filters in place.
        viewModel.setProjectId(ProjectManager.getInstance().currentProjectId)
        viewModel.setTimeDuration(
            CalendarUtils.getDailyStartTime(Date().time),
            CalendarUtils.getDailyEndTime(Date().time)
        )
        viewModel.loadReportPurpose()

        viewModel.energyPurposeList.observe(this, Observer {
            if (it.isNullOrEmpty()) {
                // With no purposes the button is dimmed to 0.4 alpha but stays clickable;
                // initPopupWindow then returns at once.
                findViewById<TextView>(R.id.tv_use).alpha = 0.4f;
            } else {
                findViewById<TextView>(R.id.tv_use).alpha = 1.0f;

            }
        })
        viewModel.energyReportList.observe(this, Observer {
            ProgressUtils.hideLoadingViewFullPage()
            // When first is true the list is replaced, as for a new filter or a refresh; when
            // false the next page is appended.
            if (it.first) {
                mAdapter.updateDataSource(it.second)
            } else {
                mAdapter.addMoreData(it.second)
            }
            refreshLayout.isRefreshing = false
        })
        // Any error hides the loader, shows the message and stops the refresh spinner, leaving the
        // current list as it is.
        viewModel.errorMsg.observe(this, Observer {
            ProgressUtils.hideLoadingViewFullPage()
            ToastUtil.shortToast(this, it)
            refreshLayout.isRefreshing = false
        })

        viewModel.viewStatus.observe(this, Observer {
            ProgressUtils.hideLoadingViewFullPage()
            when (it) {
                // An empty result clears the adapter and shows the no-device hint in place of the
                // list.
                VIEW_EMPTY -> {
                    mAdapter.updateDataSource(arrayListOf())
                    showEmptyView(
                        true,
                        getResource()
                            .getString(R.string.ty_lamp_monitor_area_no_device)
                    )
                }
                VIEW_RESET -> {
                    // The empty view is hidden only if it is currently shown.
                    if (groupEmptyView.visibility == View.VISIBLE)
                        showEmptyView(
                            false,
                            getResource()
                                .getString(R.string.ty_lamp_monitor_area_no_device)
                        )
                }
                VIEW_END -> {
                    // The no-more-data toast is shown only when the page end is reached by
                    // scrolling, not during a pull-to-refresh.
                    if (!refreshLayout.isRefreshing) {
                        ToastUtil.shortToast(this, getString(R.string.ty_no_data))
                    }
                }
            }
            // Every status, including an unknown one, ends the refresh spinner.
            refreshLayout.isRefreshing = false
        })
    }

    /**
     * The empty group and the refresh layout are shown alternately, so exactly one of them is
     * visible after each call.
     */
    private fun showEmptyView(show: Boolean, hintContent: String) {
        groupEmptyView.visibility = if (show) View.VISIBLE else View.GONE
        refreshLayout.visibility = if (show) View.GONE else View.VISIBLE
        tvHint.text = hintContent
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the popup so it does not outlive the activity's window.
        mPurposePop?.dismiss()
    }
}
