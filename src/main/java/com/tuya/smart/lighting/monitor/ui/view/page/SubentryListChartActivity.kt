/*
 * Shows energy charts for one project, split by category. The project id from the intent goes into
 * SubentryEnergyViewModel first, before the listeners and observers are attached and before a date
 * is selected. Changes on the date bar and pull-to-refresh both ask the view model for new data.
 * Its energySubentry LiveData is turned into a list for the chart adapter, and errorMsg is shown
 * as a toast. Both observers stop the refresh spinner.
 */
package com.tuya.smart.lighting.monitor.ui.view.page

import android.content.Context
import android.content.Intent

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.tuya.smart.lighting.baselib.base.LightingBaseActivity
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.monitor.ui.adapter.SubentryEnergyLineChartAdapter
import com.tuya.smart.lighting.monitor.ui.utils.SkyEyeEventUtils
import com.tuya.smart.lighting.monitor.ui.viewmodel.SubentryEnergyViewModel
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean
import com.tuya.smart.uispecs.component.datepicker.DateChangeBarView
import com.tuya.smart.utils.ToastUtil
import kotlinx.android.synthetic.main.monitor_activity_subentry_energy.*

import java.util.ArrayList
import java.util.Date

/**
 * description :分项能耗
 */
class SubentryListChartActivity : LightingBaseActivity() {
    /**
     * Created on first use, which happens when initView assigns it to the recycler.
     */
    private val mAdapter by lazy { SubentryEnergyLineChartAdapter(this) }
    /**
     * Scoped to this activity, so the instance and its LiveData outlive configuration changes.
     */
    private val viewModel: SubentryEnergyViewModel by lazy {
        ViewModelProvider(this).get(
            SubentryEnergyViewModel::class.java
        )
    }

    override fun getLayoutId(): Int = R.layout.monitor_activity_subentry_energy

    override fun initView() {
        super.initView()
        // Falls back to -1 when the extra is missing, and the view model receives it as is.
        val projectId = intent.getLongExtra("projectId", -1)
        viewModel.setProjectId(projectId)
        initAppToolbar()
        initListener()
        initObserver()
        dateChange.setTabMode(DateChangeBarView.MODE_YEAR_MOON_DAY)
        dateChange.setSelectedTime(Date().time)

        // Only pull-to-refresh is offered; the list never pages in more data.
        swipeLayout.isLoadMoreEnabled = false
        swipeLayout.isRefreshEnabled = true
        swipeLayout.setTargetView(rv_recycler)
        rv_recycler.layoutManager = LinearLayoutManager(this)
        rv_recycler.adapter = mAdapter
        rv_recycler.isNestedScrollingEnabled = false
        rv_recycler.setHasFixedSize(true)
    }

    private fun initAppToolbar() {
        initToolbar()
        setTitle(R.string.ty_lamp_monitor_energy_subentry)
    }

    private fun initListener() {
        // The tab index is sent both to the click event and, with the selected time, to the view
        // model.
        dateChange.setDateChangeListener { i: Int, time: Long ->
            SkyEyeEventUtils.clickTimeTabEvent(i)
            viewModel.setOptionChange(i, time)
        }
        swipeLayout.setOnRefreshListener {
            // Called with no arguments, unlike the date listener, which passes the tab and time.
            viewModel.setOptionChange()
        }
    }


    private fun initObserver() {
        viewModel.energySubentry.observe(this, Observer {
            // Cleared on every result so the spinner stops whether the reload came from refresh or
            // the date bar.
            swipeLayout.isRefreshing = false
            // Categories are added in a fixed order (lighting, air conditioning, power, special,
            // undefined), and null ones are skipped. For example, a result with only lighting and
            // power gives a two-item list in that order.
            val subentryList = ArrayList<EnergySubentryBean.EnergySubentryDetailBean>()
            if (it.lightingEnergy != null) {
                subentryList.add(it.lightingEnergy!!)
            }
            if (it.airConditioningEnergy != null) {
                subentryList.add(it.airConditioningEnergy!!)
            }

            if (it.powerEnergy != null) {
                subentryList.add(it.powerEnergy!!)
            }
            if (it.specialEnergy != null) {
                subentryList.add(it.specialEnergy!!)
            }
            if (it.undefinedEnergy != null) {
                subentryList.add(it.undefinedEnergy!!)
            }
            // The view model's current time mode and start time are read when the data arrives and
            // passed along with the list.
            mAdapter.setData(subentryList, viewModel.curTimeMode, viewModel.curStartTime)
        })

        viewModel.errorMsg.observe(this, Observer {
            // Also stops the spinner, which would otherwise keep turning after a failed load.
            swipeLayout.isRefreshing = false
            ToastUtil.shortToast(this, it)
        })
    }

    companion object {
        fun startActivity(
            context: Context,
            projectId: Long,
            areaId: Long
        ) {
            val intent = Intent(context, SubentryListChartActivity::class.java)
            // The "projectId" key must match the one read in initView.
            intent.putExtra("projectId", projectId)
            intent.putExtra("areaId", areaId)
            context.startActivity(intent)
        }
    }
}
