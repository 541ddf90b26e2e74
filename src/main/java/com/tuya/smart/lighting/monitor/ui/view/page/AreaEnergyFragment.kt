/*
 * Shows energy figures for one project, narrowed by an area and a time range. The project id from
 * the arguments, area picks from a dialog and date picks from a date bar are all passed to
 * AreaEnergyViewModel. Its three LiveData streams are observed to redraw the totals, the
 * comparison rows, the bar chart and two rank lists. initView must run first, because it inflates
 * the content into the scroll view before the listeners and observers look up views inside it. The
 * area dialog is built anew on each tap from the project's area list, with an added "all areas"
 * entry at the top.
 */
package com.tuya.smart.lighting.monitor.ui.view.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.baselib.base.LightingBaseFragment
import com.tuya.smart.lighting.monitor.api.MonitorConstants
import com.tuya.smart.lighting.monitor.api.ext.toEnergyUnit
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.monitor.ui.utils.SkyEyeEventUtils
import com.tuya.smart.lighting.monitor.ui.view.module.EnergyOverviewView
import com.tuya.smart.lighting.monitor.ui.view.module.EnergySubentryView
import com.tuya.smart.lighting.monitor.ui.viewmodel.AreaEnergyViewModel
import com.tuya.smart.lighting.monitor.ui.widget.EnergyCompareView
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.multileveldialog.api.OnMultiLevelChooseListener
import com.tuya.smart.multileveldialog.dialog.MultiLevelChooseDialog
import com.tuya.smart.uispecs.component.datepicker.DateChangeBarView
import com.tuya.smart.uispecs.component.util.TypefaceUtil
import java.util.ArrayList
import java.util.Date

/**
 * Needs the arguments Bundle that newInstance sets; without one, initView sets up nothing beyond
 * what the base class does.
 */
class AreaEnergyFragment() : LightingBaseFragment() {

    /**
     * Created on first access and scoped to this fragment, so every observer and setter here
     * shares one view model instance.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(AreaEnergyViewModel::class.java) }
    /**
     * Replaced by a new dialog on every area tap; the listener callbacks dismiss whichever dialog
     * this field holds at that moment.
     */
    private var chooseAreaDialog: MultiLevelChooseDialog? = null
    companion object {
        /**
         * Stores the id under the key "projectId", which initView reads back.
         */
        fun newInstance(projectId: Long): Fragment {
            val fragment = AreaEnergyFragment()
            val bundle = Bundle()
            bundle.putLong("projectId", projectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.monitor_energy_scroll
    }

    override fun initView() {
        super.initView()
        arguments?.let {
            // A missing key reads as -1, and that value is passed on unchanged.
            val projectId = it.getLong("projectId", -1)
            viewModel.setPorjectId(projectId)
            // Inflated with attachToRoot false so the view is returned rather than attached, then
            // added to the scroll view by hand; this must happen before initListener and
            // initObserve, which find views inside this content.
            LayoutInflater.from(activity).inflate(R.layout.monitor_fragment_area_energy_content, requireView().findViewById<NestedScrollView>(R.id.nsv_scroll), false).also {
                (requireView().findViewById<NestedScrollView>(R.id.nsv_scroll) as NestedScrollView).addView(it)
            }
            initListener()
            initObserve()
            // Both rank lists reuse EnergySubentryView and differ only by the title string set
            // here.
            requireView().findViewById<EnergySubentryView>(R.id.esv_subentryRank).setTitleName(requireContext().resources.getString(R.string.ty_lamp_monitor_subentry_energy_rank))
            requireView().findViewById<EnergySubentryView>(R.id.esv_areaRank).setTitleName(requireContext().resources.getString(R.string.ty_lamp_monitor_area_energy_rank))
            (requireView().findViewById<DateChangeBarView>(R.id.view_dateChange)).setTabMode(DateChangeBarView.MODE_YEAR_MOON_DAY)
            (requireView().findViewById<DateChangeBarView>(R.id.view_dateChange)).setSelectedTime(Date().time)
        }
    }

    private fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_selectArea).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            openAreaCheck()
        }
        // Each date change records the time mode for tracking, then hands both the mode and the
        // time to the view model.
        requireView().findViewById<DateChangeBarView>(R.id.view_dateChange).setDateChangeListener { timeMode, time ->
            SkyEyeEventUtils.clickTimeTabEvent(timeMode)
            viewModel.setOptionChange(timeMode, time)
        }
    }

    private fun initObserve() {
        // Observers are bound to the fragment's lifecycle, so updates are delivered only while it
        // is at least started.
        viewModel.areaEnergyDetail.observe(this, Observer {
            updateChartView(it)
        })
        viewModel.subentryRankList.observe(this, Observer {
            requireView().findViewById<EnergySubentryView>(R.id.esv_subentryRank).setListData(false, it)
        })
        viewModel.areaRankList.observe(this, Observer {
            requireView().findViewById<EnergySubentryView>(R.id.esv_areaRank).setListData(false, it)
        })
    }

    /**
     * Fills the summary from one detail bean; the comparison titles and the chart use
     * viewModel.curTimeMode as read at update time, not a mode carried in the bean.
     */
    private fun updateChartView(detailBean: EnergyAreaDetailBean) {
        // Both totals go through toEnergyUnit and are shown in the number typeface.
        requireView().findViewById<TextView>(R.id.tv_allEnergy).text = detailBean.totalEnergy.toEnergyUnit().toString()
        requireView().findViewById<TextView>(R.id.tv_allEnergy).typeface = (TypefaceUtil.getNumberFont(activity))
        requireView().findViewById<TextView>(R.id.tv_averageEnergy).text = detailBean.averageEnergy.toEnergyUnit().toString()
        requireView().findViewById<TextView>(R.id.tv_averageEnergy).typeface = (TypefaceUtil.getNumberFont(activity))
        requireView().findViewById<EnergyCompareView>(R.id.compare_bottom).setTitle(viewModel.curTimeMode,MonitorConstants.MODE_HB)
        requireView().findViewById<EnergyCompareView>(R.id.compare_bottom).setNum(detailBean.hbValue, detailBean.hb)
        // Outside year mode both comparison rows are shown; in year mode the MODE_TB row and its
        // divider are hidden, leaving only the MODE_HB row.
        if (MonitorConstants.MODE_YEAR != viewModel.curTimeMode) {
            requireView().findViewById<EnergyCompareView>(R.id.compare_top).setTitle(viewModel.curTimeMode,MonitorConstants.MODE_TB)
            requireView().findViewById<EnergyCompareView>(R.id.compare_top).setNum(detailBean.tbValue, detailBean.tb)
            requireView().findViewById<EnergyCompareView>(R.id.compare_top).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_line).visibility = View.VISIBLE
        } else {
            requireView().findViewById<EnergyCompareView>(R.id.compare_top).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_line).visibility = View.GONE
        }
        // The bar chart gets the same time mode together with the bean's data series.
        requireView().findViewById<EnergyOverviewView>(R.id.view_overview).updateBarChartDate(viewModel.curTimeMode, detailBean.data)
    }

    private fun openAreaCheck() {
        // A failure while fetching the area list is only printed; the method then returns without
        // showing anything, as it also does when the response or its list is null.
        var areaList: AreaListInProjectResponse? = null
        try {
            val iTuyaProjectManager =
                TuyaLightingKitSDK.getInstance().newProjectInstance(viewModel.getProjectId())
            areaList = iTuyaProjectManager?.areaListInProjectResponse
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (null == areaList || null == areaList?.list) {
            return
        }
        // A new list is filled so that the synthetic entry is not inserted into the response's own
        // list.
        val list: ArrayList<SimpleAreaBean> = ArrayList();
        list.addAll(areaList.list)

        // Synthetic "all areas" entry with areaId and parentAreaId set to -1 and no children;
        // choosing it sends -1 to setAreaId.
        val allArea = SimpleAreaBean()
        allArea.areaId = -1
        allArea.parentAreaId = -1
        allArea.name = requireContext().resources.getString(R.string.ty_lamp_monitor_all_area)
        allArea.areas = ArrayList()
        // Inserted first so it sits at index 0 of the dialog's list.
        list.add(0, allArea)

        chooseAreaDialog = MultiLevelChooseDialog(
            requireContext(), list, 0,
            0,
            false, false,
            object : OnMultiLevelChooseListener {
                override fun onCancel() {
                    chooseAreaDialog?.dismiss()
                }

                // Shows the chosen name in the selector text and passes its id to the view model
                // before closing.
                override fun onVerify(areaBean: SimpleAreaBean) {
                    requireView().findViewById<TextView>(R.id.tv_selectArea).text = areaBean.name
                    viewModel.setAreaId(areaBean.areaId)
                    chooseAreaDialog?.dismiss()
                }
            }
        )
        var areaSelect = getString(R.string.ty_lamp_monitor_area_select)
        var areaConfirm = getString(R.string.ty_lamp_monitor_select)
        chooseAreaDialog?.setDialogName(
            areaSelect, areaConfirm
        )
        chooseAreaDialog?.isShowUnArea(false)
        // Tapping an item before confirming rewrites the confirm label as the base text followed
        // by the item name in double quotes; for example, an item named Hall gives a label ending
        // in "Hall".
        chooseAreaDialog?.setItemClickListener { areaBean: SimpleAreaBean ->
            chooseAreaDialog?.setDialogName(
                areaSelect,
                areaConfirm + "\"" + areaBean.name + "\""
            )
        }
        chooseAreaDialog?.show()
    }
}
