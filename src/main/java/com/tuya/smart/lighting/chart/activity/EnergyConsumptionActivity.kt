/*
 * Shows energy charts in three fragments, for day, month and year, stacked in one container with
 * only one visible at a time. init creates the fragments, gives them the launch bundle and the
 * date picker's calendar, and publishes a new data provider through the companion. initView adds
 * the fragments to the container. initEvent wires the unit bar and the date picker so that a unit
 * change swaps the visible fragment and any date change refreshes it. Area ids collected through
 * the TotalChooseTags methods are passed to each refresh.
 */
package com.tuya.smart.lighting.chart.activity

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.chart.R
import com.tuya.smart.lighting.chart.fragment.BaseChartFragment
import com.tuya.smart.lighting.chart.fragment.DayChartFragment
import com.tuya.smart.lighting.chart.fragment.MonthChartFragment
import com.tuya.smart.lighting.chart.fragment.YearChartFragment
import com.tuya.smart.lighting.chart.fragment.data.ChartDataProvider
import com.tuya.smart.lighting.chart.fragment.data.IChartDataProvider
import com.tuya.smart.lighting.chart.fragment.data.TotalChooseTags
import com.tuya.smart.lighting.chart.view.DatePicker
import com.tuya.smart.lighting.chart.view.DateUnit
import com.tuya.smart.lighting.chart.view.DateUnitBar
import java.util.Calendar

class EnergyConsumptionActivity : BaseActivity(), TotalChooseTags {

    private var mFocusFragment: BaseChartFragment? = null
    private val mFragments: ArrayList<BaseChartFragment> = ArrayList()
    private var mOwnDataProvider: IChartDataProvider? = null

    override fun init() {
        mOwnDataProvider = ChartDataProvider()
        // Publishes the provider statically so that other code can reach it through
        // chartDataProvider.
        mDataProvider = mOwnDataProvider
        mFragments.add(DayChartFragment())
        mFragments.add(MonthChartFragment())
        mFragments.add(YearChartFragment())

        for (fragment in mFragments) {
            fragment.arguments = intent.getBundleExtra(BUNDLE)
            // Reads the date picker from the view, so the layout must already be set when init
            // runs.
            fragment.mCalendar = getCalendar()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.lighting_chart_energy_cosumption_activity
    }

    override fun initView() {
        val transaction = supportFragmentManager.beginTransaction()
        // Adds year and then month as hidden, then adds day last as shown, so the day chart is
        // visible and focused first.
        for (i in mFragments.size - 1 downTo 1) {
            transaction.add(R.id.flPlaceHolder, mFragments[i]).hide(mFragments[i])
        }
        transaction.add(R.id.flPlaceHolder, mFragments[0]).commit()
        mFocusFragment = mFragments[0]
    }

    override fun initEvent() {
        findViewById<DateUnitBar>(R.id.dateUnitBar).setOnDateUnitChangeListener {
            findViewById<DatePicker>(R.id.datePicker).setDateUnit(it)
            // The order is picker unit, then visible fragment, then refresh, so the refresh goes
            // to the newly shown fragment.
            changeDateUnit(it)
            notifyDateChanged()
        }

        findViewById<DatePicker>(R.id.datePicker).setOnDateChangeListener {
            notifyDateChanged()
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            finish()
        }
    }

    private fun getCalendar(): Calendar {
        return findViewById<DatePicker>(R.id.datePicker).calendar
    }

    private fun changeDateUnit(newUnit: DateUnit) {
        when (newUnit) {
            // These indices match the order in which init added the fragments: 0 is day, 1 is
            // month and 2 is year.
            DateUnit.DAY -> hideOrShowFragment(mFragments[0])
            DateUnit.MONTH -> hideOrShowFragment(mFragments[1])
            DateUnit.YEAR -> hideOrShowFragment(mFragments[2])
        }
    }

    private fun hideOrShowFragment(fragment: BaseChartFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // Hides the current focus before showing the target, so choosing the already focused
        // fragment leaves it shown.
        transaction.hide(mFocusFragment as Fragment).show(fragment).commit()
        mFocusFragment = fragment
    }

    /**
     * 通知引用方日期发生变化
     */
    private fun notifyDateChanged() {
        // Only the visible fragment refreshes; the hidden ones get no update.
        mFocusFragment?.refresh(mTotalSelectedAreaIds)
    }

    override fun getResources(): Resources {
        var resources = super.getResources()!!
        val configuration = resources.configuration
        val displayMetrics = resources.displayMetrics
        // Pins the font scale to 1.0 so the system font size setting does not change this screen's
        // text. For example, a scale of 1.3 is reset, and scaledDensity becomes equal to density.
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // From API 17, a configuration context supplies the resources; older versions
                // update the existing resources in place.
                val configurationContext = createConfigurationContext(configuration)
                resources = configurationContext.resources
                displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale
            } else {
                resources.updateConfiguration(configuration, displayMetrics)
            }
            return resources
        }
        return resources
    }

    override fun onDestroy() {
        super.onDestroy()
        mFragments.clear()
        mFocusFragment = null
        // This activity's own provider is destroyed; while it is still the static one, later
        // reads of chartDataProvider return the destroyed instance.
        mOwnDataProvider?.destroy()
    }

    private val mTotalSelectedAreaIds = ArrayList<Long>()
    override fun addTotalTags(areaId: Long) {
        // Ignores duplicates, so each area id appears at most once.
        if (!mTotalSelectedAreaIds.contains(areaId)) {
            mTotalSelectedAreaIds.add(areaId)
        }
    }

    override fun removeTotalTags(areaId: Long) {
        if (mTotalSelectedAreaIds.contains(areaId)) {
            mTotalSelectedAreaIds.remove(areaId)
        }
    }

    companion object {
        const val BUNDLE = "bundle"
        private var mDataProvider: IChartDataProvider? = null
        val chartDataProvider: IChartDataProvider? get() = mDataProvider

        /**
         * Stores the bundle under BUNDLE, where init reads it back for every fragment.
         */
        fun actionStart(context: Context, bundle: Bundle) {
            Intent(context, EnergyConsumptionActivity::class.java).apply {
                putExtra(BUNDLE, bundle)
            }.also {
                context.startActivity(it)
            }
        }
    }
}
