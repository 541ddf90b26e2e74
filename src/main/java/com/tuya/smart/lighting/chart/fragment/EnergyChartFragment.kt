/*
 * Shows a project's energy consumption as a total, two comparison rows and a single line chart,
 * plus a "more" link to a detail screen. updateCompareView drives the data path: it writes the
 * summary texts, resets the chart, converts the bean's points into one named series and redraws
 * through initView. It then hides the chart when no point has nonzero energy. mChartData and
 * mMaxYAxis are shared between conversion and drawing, and mMaxYAxis only grows until refresh sets
 * it back to 0. setProjectId must be called first, or the "more" link does nothing.
 */
package com.tuya.smart.lighting.chart.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.chart.fragment.data.ChartDataProvider
import com.tuya.smart.lighting.monitor.api.ext.toEnergyUnitName
import com.tuya.smart.lighting.monitor.api.ext.toEnergyUnitValue
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.monitor.ui.utils.mDescFormatter
import com.tuya.smart.lighting.monitor.ui.utils.mXFormatter
import com.tuya.smart.lighting.monitor.ui.utils.mYFormatter
import com.tuya.smart.lighting.monitor.ui.view.page.EnergyDetailActivity
import com.tuya.smart.lighting.monitor.ui.widget.EnergyChartView
import com.tuya.smart.lighting.monitor.ui.widget.EnergyCompareView
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionParams
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionType
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.uispecs.component.util.TypefaceUtil
import java.util.Calendar
import java.util.Date

class EnergyChartFragment : Fragment(), IChartFragment {

    /**
     * Applied to the chart only when nonzero, so the default 0 leaves the chart's own minimum in
     * place.
     */
    protected var mMinXAxis = 0f
    private val TAG = "BaseChatFragment"

    private val mCalendar = Calendar.getInstance()

    /**
     * -1 means no project is set, and the "more" click returns early while it stays -1.
     */
    private var mProjectId: Long = -1
    /**
     * Series keyed by display name; convertData clears it and stores exactly one entry.
     */
    private val mChartData = mutableMapOf<String, MutableList<Entry>>()
    /**
     * Derived from mType in initData and sent as the target type in refreshByAreaIds.
     */
    private var mEnergyConsumptionType: EnergyConsumptionType = EnergyConsumptionType.DAY
    private val mDataProvider = ChartDataProvider()

    /**
     * Running maximum of the converted y values, also used as the chart's y bound; a later smaller
     * dataset keeps the earlier taller range unless refresh runs.
     */
    protected var mMaxYAxis = 0f

    /**
     * initData maps this to a consumption type: HOUR_OF_DAY to DAY, DAY_OF_MONTH to MONTH, and
     * MONTH or any other value to YEAR.
     */
    protected var mType = Calendar.HOUR_OF_DAY
    protected var mXLabelCount = 24
    protected var mYLabelCount = 6
    protected var mMaxXAxis = 23f

    /**
     * These return the top-level formatters imported from the monitor UI utils package, not the
     * ones in DayChartFragment.
     */
    fun getXFormatter(): IAxisValueFormatter {
        return mXFormatter
    }

    fun getYFormatter(): IAxisValueFormatter {
        return mYFormatter
    }

    fun getDescFormatter(): (Float) -> String {
        return mDescFormatter
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.monitor_energy_chart_fragment, container, false)
    }

    fun setProjectId(projectId: Long) {
        mProjectId = projectId
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Draws whatever mChartData already holds, which is nothing on first creation, so the
        // chart starts empty but has its axis settings.
        initView()
        val maskView: View? = this@EnergyChartFragment.requireView().findViewById(R.id.maskView)
        // The mask's click is only reported to the tracker.
        maskView?.setOnClickListener { ViewTrackerAgent.onClick(it) }
        this@EnergyChartFragment.requireView().findViewById<TextView>(R.id.tv_more)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    ViewTrackerAgent.onClick(view)
                    if (mProjectId == -1L) return
                    EnergyDetailActivity.startActivity(requireActivity(), mProjectId)
                }
            })
        initFont()
    }

    private fun initFont() {
        val tvFont = this@EnergyChartFragment.requireView()
            .findViewById<TextView>(R.id.tv_energy_consumption)
        tvFont.typeface = TypefaceUtil.getNumberFont(requireContext())
    }

    /**
     * Needs a live view, since requireView throws otherwise. Steps run in this order: summary
     * texts, comparison rows, reset, then conversion, which redraws, and last the visibility.
     */
    fun updateCompareView(bean: EnergyAreaDetailBean) {
        this@EnergyChartFragment.requireView().findViewById<TextView>(R.id.tv_energy_consumption)
            ?.text = bean.totalEnergy.toEnergyUnitValue()
        this@EnergyChartFragment.requireView().findViewById<TextView>(R.id.tv_energyUnit)?.text =
            bean.totalEnergy.toEnergyUnitName()

        // The top row gets the tb pair and the bottom row the hb pair; the two setTitle calls
        // differ only in their second argument.
        this@EnergyChartFragment.requireView().findViewById<EnergyCompareView>(R.id.compare_top)
            .setTitle(1, 1)
        this@EnergyChartFragment.requireView().findViewById<EnergyCompareView>(R.id.compare_top)
            .setNum(bean.tbValue, bean.tb)
        this@EnergyChartFragment.requireView().findViewById<EnergyCompareView>(R.id.compare_bottom)
            .setTitle(1, 2)
        this@EnergyChartFragment.requireView().findViewById<EnergyCompareView>(R.id.compare_bottom)
            .setNum(bean.hbValue, bean.hb)

        // Clears the chart before convertData adds the new series through initView.
        resetChart()
        val data = bean.data
        convertData(data)
        // The chart is filled before this check, so it holds the series even when it is hidden.
        this@EnergyChartFragment.requireView().findViewById<EnergyChartView>(R.id.lineChart)
            .visibility = if (checkHaveData(bean.data)) View.VISIBLE else View.GONE
    }

    /**
     * Returns false for null, for empty, and when every item is null or has zero energy; for
     * example, energies [0.0, 0.0, 1.5] return true at the third item.
     */
    private fun checkHaveData(list: List<EnergyAreaDetailBean.ChartBean>?): Boolean {
        if (list?.isEmpty() == true) return false
        if (list != null) {
            for (item in list) {
                if (item != null && item.totalEnergy != 0.0) return true
            }
        }
        return false
    }

    /**
     * Adds one stored series with the append flag, then reapplies the axis settings and shows the
     * chart; the !! throws unless areaName is a key in mChartData.
     */
    private fun addView(areaName: String, append: Boolean) {
        this@EnergyChartFragment.requireView().findViewById<EnergyChartView>(R.id.lineChart)
            ?.addLineDataSet(mChartData[areaName]!!, areaName, append)
        this@EnergyChartFragment.requireView().findViewById<EnergyChartView>(R.id.lineChart)
            ?.apply {
                if (mMinXAxis != 0f) this.minXAxis = mMinXAxis
                this.maxXAxis = mMaxXAxis
                this.maxYAxis = mMaxYAxis

                this.xLabelCount = mXLabelCount
                this.yLabelCount = mYLabelCount

                this.xFormatter = getXFormatter()
                this.yFormatter = getYFormatter()
                this.formatter = getDescFormatter()
            }

        this@EnergyChartFragment.requireView().findViewById<EnergyChartView>(R.id.lineChart)
            ?.showChart()
    }

    /**
     * Each item becomes Entry(sort, totalEnergy), so sort 3 with energy 2.5 gives Entry(3f, 2.5f)
     * and raises mMaxYAxis to 2.5 if it was lower. The loop stops at the first null item, so any
     * points after it are dropped.
     */
    private fun convertData(list: List<EnergyAreaDetailBean.ChartBean>) {
        mChartData.clear()
        val yVals = mutableListOf<Entry>()
        loop@ for (item in list) {
            if (item == null) break@loop
            val x = item.sort.toFloat()
            val y = item.totalEnergy.toFloat()
            if (y > mMaxYAxis) {
                mMaxYAxis = y
            }
            yVals.add(Entry(x, y))
        }
        // The only series is named by a localized string, and requireActivity throws if the
        // fragment is detached.
        mChartData[requireActivity().resources.getString(R.string.ty_lamp_monitor_all_energy)] =
            yVals

        initView()
    }

    // 刷新数据
    private fun refreshData(){
        val areaIds = longArrayOf(-1)

        resetChart()
    }

    private fun initData() {
        mEnergyConsumptionType = when (mType) {
            Calendar.DAY_OF_MONTH -> EnergyConsumptionType.MONTH
            Calendar.MONTH -> EnergyConsumptionType.YEAR
            Calendar.HOUR_OF_DAY -> EnergyConsumptionType.DAY
            else -> EnergyConsumptionType.YEAR
        }
        refreshData()
    }

    /**
     * Adds every stored series first, then applies axis bounds, label counts and formatters, and
     * then shows the chart.
     */
    private fun initView() {
        for (item in mChartData) {
            val areaName = item.key
            val temperatureList = item.value
            this@EnergyChartFragment.requireView().findViewById<EnergyChartView>(R.id.lineChart)
                ?.addLineDataSet(temperatureList, areaName)
        }
        this@EnergyChartFragment.requireView().findViewById<EnergyChartView>(R.id.lineChart)
            ?.apply {
                if (mMinXAxis != 0f) this.minXAxis = mMinXAxis
                this.maxXAxis = mMaxXAxis
                this.maxYAxis = mMaxYAxis

                this.xLabelCount = mXLabelCount
                this.yLabelCount = mYLabelCount

                this.xFormatter = getXFormatter()
                this.yFormatter = getYFormatter()
                this.formatter = getDescFormatter()
            }

        this@EnergyChartFragment.requireView().findViewById<EnergyChartView>(R.id.lineChart)
            ?.showChart()
        // Set after showChart, so the drawn chart does not take clicks.
        this@EnergyChartFragment.requireView().findViewById<EnergyChartView>(R.id.lineChart)
            ?.setClickable(false)
    }

    private fun resetChart() {
        this@EnergyChartFragment.requireView().findViewById<EnergyChartView>(R.id.lineChart)?.reset()
    }

    /**
     * Clearing the maximum first lets the next convertData compute a fresh y bound. This path only
     * maps the type and resets the chart, so the chart stays empty until updateCompareView
     * supplies data.
     */
    fun refresh() {
        mMaxYAxis = 0f
        initData()
    }

    /**
     * The IChartFragment area and tag callbacks have no effect in this class.
     */
    override fun onAddNewArea(areaBean: SimpleAreaBean?, areaName: String) {
    }

    override fun onTagSelected(areaId: Long) {
    }

    override fun onTagUnSelected(areaId: Long) {
    }

    override fun onTagChanged(areaIds: ArrayList<Long>) {
    }

    /**
     * Stamps the params with the current time, the given area ids and the current type, and passes
     * the same calendar to the provider. It returns before the request when the fragment has no
     * activity.
     */
    fun refreshByAreaIds(append: Boolean, areaIds: LongArray) {
        mCalendar.timeInMillis = Date().time
        val energyConsumptionParams = EnergyConsumptionParams()
        energyConsumptionParams.areaId = areaIds
        energyConsumptionParams.targetType = mEnergyConsumptionType
        energyConsumptionParams.time = mCalendar.timeInMillis
        if (activity == null) return
        mDataProvider.getChartData(
            mCalendar,
            mProjectId,
            energyConsumptionParams,
            { list: List<BLAreaEnergy>, value: Long ->
            },
            { response: BusinessResponse? ->
            })
    }
}
