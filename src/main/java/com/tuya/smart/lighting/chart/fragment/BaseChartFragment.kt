/*
 * Loads energy-consumption data for a set of selected areas and draws each area as one line on a
 * SmartLineChart. Subclasses supply the date parser, the axis formatters and the axis bound
 * fields, and mCalendar must be set before onActivityCreated or nothing is loaded. A reload runs
 * from initData, refresh or a tag callback into refreshByAreaIds, whose provider callback fills
 * mChartData through convertData. initView then redraws every line, or addView appends one.
 * mSelectedAreaIds is kept in step with totalChooseTags, with -1 used for the whole-house entry.
 */
package com.tuya.smart.lighting.chart.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.chart.R
import com.tuya.smart.lighting.chart.activity.EnergyConsumptionActivity
import com.tuya.smart.lighting.chart.fragment.data.IChartDataProvider
import com.tuya.smart.lighting.chart.fragment.data.TotalChooseTags
import com.tuya.smart.lighting.chart.view.SmartLineChart
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionParams
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionType
import com.tuya.smart.uispecs.component.ProgressUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap

abstract class BaseChartFragment : Fragment(), IChartFragment {

    private val TAG: String = "BaseChatFragment"
    internal lateinit var mCalendar: Calendar
    private var totalChooseTags: TotalChooseTags? = null
    /**
     * initData maps 5 to MONTH, 11 to DAY and any other value to YEAR. In convertData, 5 and 2
     * make x indexes start at 1 instead of 0.
     */
    protected var mType = 11
    protected var mMinXAxis = 1f
    protected var mMaxXAxis = 0f
    /**
     * Only ever raised in convertData. refresh resets it to 0, but other reload paths keep the
     * largest value seen so far.
     */
    protected var mMaxYAxis = 0f
    protected var mXLabelCount = 0
    protected var mYLabelCount = 0
    private var mProjectId: Long = -1
    /**
     * Keyed by area name, so two areas with the same name share one entry. Insertion order sets
     * the order in which initView adds the lines.
     */
    private val mChartData = LinkedHashMap<String, List<Entry>>()
    private var mEnergyConsumptionType = EnergyConsumptionType.DAY
    /**
     * Read from the activity's shared provider when the fragment is constructed. setDataProvider
     * can replace it.
     */
    private var chartDataProvider: IChartDataProvider? = EnergyConsumptionActivity.chartDataProvider
    private val mSelectedAreaIds = ArrayList<Long>()

    private val DEFAULT_KEY = "DEFAULT_KEY"
    abstract fun getParser(): SimpleDateFormat
    abstract fun getXFormatter(): IAxisValueFormatter
    abstract fun getYFormatter(): IAxisValueFormatter
    abstract fun getDescFormatter(): (Float) -> String

    fun isCalendarInitialized():Boolean {
        return this::mCalendar.isInitialized
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // When arguments exist, "projectId" must be stored as a Long, or this cast throws.
            mProjectId = it.get("projectId") as Long
            if (activity is TotalChooseTags) {
                totalChooseTags = activity as TotalChooseTags
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.lighting_chart_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The chart must be set up before initData, since every later step finds it again through
        // requireView().
        requireView().findViewById<SmartLineChart>(R.id.lineChart).attachFragment(this)

        initData()
    }

    fun setTotalChooseTags(tags: TotalChooseTags) {
        this.totalChooseTags = tags;
    }

    fun setDataProvider(dateProvider: IChartDataProvider) {
        this.chartDataProvider = dateProvider
    }

    /**
     * Only records the tag and mirrors it to totalChooseTags. No data is reloaded here.
     */
    override fun onTagSelected(areaId: Long) {
        if (!mSelectedAreaIds.contains(areaId)) {
            mSelectedAreaIds.add(areaId)
            totalChooseTags?.addTotalTags(areaId)
        }
    }

    override fun onTagUnSelected(areaId: Long) {
        if (mSelectedAreaIds.contains(areaId)) {
            mSelectedAreaIds.remove(areaId)
            totalChooseTags?.removeTotalTags(areaId)
        }
    }

    /**
     * Replaces the whole selection and reloads every area without appending, so all lines are
     * rebuilt from scratch.
     */
    override fun onTagChanged(areaIds: ArrayList<Long>) {
        mSelectedAreaIds.clear()
        mSelectedAreaIds.addAll(areaIds)
        refreshByAreaIds(false, mSelectedAreaIds.toLongArray())
    }

    override fun onAddNewArea(areaBean: SimpleAreaBean?, areaName: String) {
        // Stays -1 for the whole-house case, so the append request below asks for area -1.
        var areaId = -1L
        if (areaBean == null) {
            // 为整屋
            mSelectedAreaIds.add(-1L)
            totalChooseTags?.addTotalTags(-1L)
        } else {
            // 为choose tag的
            areaId = areaBean.areaId
            mSelectedAreaIds.add(areaId)
            totalChooseTags?.addTotalTags(areaId)
        }
        // A first selection does a full reset and reload. Otherwise only the new area is fetched
        // and appended. For example, selection [-1] plus area 7 gives size 2, so the call is
        // refreshByAreaIds(true, [7]).
        if (mSelectedAreaIds.size == 1) {
            refreshData()
        } else {
            refreshByAreaIds(true, longArrayOf(areaId))
        }
    }

    private fun refreshByAreaIds(append: Boolean, areaIds: LongArray) {
        val params = EnergyConsumptionParams()
        params.areaId = areaIds
        params.targetType = mEnergyConsumptionType
        params.setTime(mCalendar.timeInMillis)
        // Checked after the params are built but before the loader shows, so a detached fragment
        // makes no request.
        if (activity == null) {
            return
        }
        ProgressUtils.showLoadingViewFullPage(activity)
        // The response is used only if its time still equals the calendar's time, which drops
        // replies made for an earlier date. A failure just hides the loader and leaves the chart
        // unchanged.
        chartDataProvider?.getChartData(
            mCalendar,
            mProjectId,
            params,
            { data, time ->
                if (time == mCalendar.timeInMillis) {
                    convertData(data, mType == 2, append)
                    if (append) {
                        // The append path reads the first element, so it needs a non-empty
                        // response. The line is drawn only if convertData stored that name.
                        val areaName = data[0].getAreaName()
                        if (mChartData.containsKey(areaName)) {
                            addView(areaName, append)
                        }
                    } else {
                        initView()
                    }
                    ProgressUtils.hideLoadingViewFullPage()
                }
            }
        ) { ProgressUtils.hideLoadingViewFullPage() }
    }

    private fun addView(areaName: String, append: Boolean) {
        requireView().findViewById<SmartLineChart>(R.id.lineChart).addLineDataSet(mChartData[areaName]!!, areaName, append)
        requireView().findViewById<SmartLineChart>(R.id.lineChart).apply {
            // A zero minimum leaves the chart's own x minimum as it is.
            if (mMinXAxis != 0f) {
                minXAxis = mMinXAxis
            }
            maxXAxis = mMaxXAxis
            maxYAxis = mMaxYAxis
            xLabelCount = mXLabelCount
            yLabelCount = mYLabelCount
            xFormatter = getXFormatter()
            yFormatter = getYFormatter()
            formatter = getDescFormatter()
            showChart()
            showFlowTags()
        }
    }

    /**
     * Clears mChartData on every call, so after an append it holds only the newly fetched areas,
     * which addView then looks up by name.
     */
    private fun convertData(
        list: List<BLAreaEnergy>,
        isMonth: Boolean = false,
        append: Boolean = false
    ) {
        Calendar.getInstance()
        requireView().findViewById<SmartLineChart>(R.id.lineChart).setToTalAreasMap(list, append)
        mChartData.clear()
        for (i in list) {
            val entries = mutableListOf<Entry>()
            if (null == i) {
                // A null area stops the loop, so areas after it are skipped too.
                break
            }
            val detailEnergyList = i.detailEnergyList
            for (j in detailEnergyList.indices) {
                // For three values, a month or type-5 chart gets x = 1, 2, 3, and other types get
                // x = 0, 1, 2.
                val index = if (isMonth || mType == 5) {
                    (j + 1).toFloat()
                } else {
                    j.toFloat()
                }
                var consume = 0f
                try { // 上报数据可能不合法，解析失败时按0处理，避免页面崩溃
                    consume = i.detailEnergyList[j].consumedEnergy.toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                L.i(TAG, "entry:" + Entry(index, consume).toString())
                entries.add(Entry(index, consume))
                // Tracks the largest value across all areas so that every line fits under one y
                // bound.
                if (consume > mMaxYAxis) {
                    mMaxYAxis = consume
                }
            }
            val areaName = i.getAreaName()
            mChartData[areaName] = entries
        }
    }

    private fun refreshData() {
        resetChart()
        // The loader is also shown again in refreshByAreaIds. Either the success path or the
        // failure callback hides it.
        ProgressUtils.showLoadingViewFullPage(context)
        // An empty selection falls back to the whole-house area -1, so a reload always requests at
        // least one area.
        if (mSelectedAreaIds.isEmpty()) {
            mSelectedAreaIds.add(-1L)
            totalChooseTags?.addTotalTags(-1L)
        }
        refreshByAreaIds(false, mSelectedAreaIds.toLongArray())
    }

    private fun initData() {
        // Returns without loading if no calendar is set. Callers can check this first with
        // isCalendarInitialized.
        if (!this::mCalendar.isInitialized) {
            return
        }
        mEnergyConsumptionType = when (mType) {
            5 -> EnergyConsumptionType.MONTH
            11 -> EnergyConsumptionType.DAY
            else -> EnergyConsumptionType.YEAR
        }
        refreshData()
    }

    private fun initView() {
        // Adds one data set per stored area, in the map's insertion order.
        for (item in mChartData) {
            val key = item.key
            val value = item.value
            requireView().findViewById<SmartLineChart>(R.id.lineChart).addLineDataSet(value, key)
        }
        requireView().findViewById<SmartLineChart>(R.id.lineChart).apply {
            if (mMinXAxis != 0f) {
                minXAxis = mMinXAxis
            }
            maxXAxis = mMaxXAxis
            maxYAxis = mMaxYAxis
            xLabelCount = mXLabelCount
            yLabelCount = mYLabelCount
            xFormatter = getXFormatter()
            yFormatter = getYFormatter()
            formatter = getDescFormatter()
            showChart()
            showFlowTags()
        }
    }

    private fun resetChart() {
        requireView().findViewById<SmartLineChart>(R.id.lineChart).reset()
    }

    open fun refresh(list: ArrayList<Long>) {
        mSelectedAreaIds.clear()
        mSelectedAreaIds.addAll(list)
        // Resetting here lets the y bound shrink when the new data is smaller than before. An
        // empty list falls back to the whole house in refreshData.
        mMaxYAxis = 0f
        initData()
    }
}
