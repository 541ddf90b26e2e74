/*
 * Hosts three chart fragments for day, month and year energy data under one date bar, and shows
 * one of them at a time. onViewCreated builds a ChartDataProvider and publishes it through the
 * companion. It then creates the children and hands each the same arguments, this object as the
 * area-tag sink, and the provider, after which initView attaches them. A date-bar change computes
 * the period start, swaps the visible child and refreshes only that child with the shared list of
 * selected area ids. onDestroyView drops the children and destroys the provider it owns.
 */
package com.tuya.smart.lighting.chart.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.tuya.smart.lighting.chart.R
import com.tuya.smart.lighting.chart.fragment.data.ChartDataProvider
import com.tuya.smart.lighting.chart.fragment.data.IChartDataProvider
import com.tuya.smart.lighting.chart.fragment.data.TotalChooseTags
import com.tuya.smart.lighting.chart.utils.CalendarUtils
import com.tuya.smart.lighting.chart.utils.SkyEyeEventUtils
import com.tuya.smart.uispecs.component.datepicker.DateChangeBarView
import com.tuyasmart.stencil.base.fragment.BaseFragment

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class EnergyConsumptionFragment : BaseFragment(), TotalChooseTags {


    companion object {
        const val BUNDLE: String = "bundle"

        /**
         * Shared by every instance through the companion object. Reading chartDataProvider before
         * any onViewCreated has assigned it throws UninitializedPropertyAccessException, and each
         * new view creation overwrites it.
         */
        private lateinit var mDataProvider: IChartDataProvider

        fun newInstance(bundle: Bundle): EnergyConsumptionFragment {
            val fragment = EnergyConsumptionFragment()
            fragment.arguments = bundle
            return fragment;
        }

        val chartDataProvider: IChartDataProvider
            get() = mDataProvider

    }

    /**
     * Index 0 is day, 1 is month and 2 is year; changeDateUnit relies on the add order in
     * onViewCreated.
     */
    private val mFragments = ArrayList<BaseChartFragment>()
    private var mFocusFragment: BaseChartFragment? = null
    /**
     * Selected area ids without duplicates; the same list object is passed to the focused child on
     * each refresh.
     */
    private val mTotalSelectedAreaIds = ArrayList<Long>()
    /**
     * Start of the selected period in epoch millis, set by the date bar listener before each
     * refresh.
     */
    private var curSelectTime: Long = 0
    private var mOwnDataProvider: IChartDataProvider? = null

    override fun getPageName(): String {
        return javaClass.simpleName
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.lighting_chart_energy_cosumption_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val provider = ChartDataProvider()
        mOwnDataProvider = provider
        mDataProvider = provider
        mFragments.add(getChartFragmentByTimeMode(DateChangeBarView.MODE_YEAR_MOON_DAY))
        mFragments.add(getChartFragmentByTimeMode(DateChangeBarView.MODE_YEAR_MOON))
        mFragments.add(getChartFragmentByTimeMode(DateChangeBarView.MODE_YEAR))

        for (fragment in mFragments) {
            fragment.arguments = arguments
            fragment.setTotalChooseTags(this)
            fragment.setDataProvider(mDataProvider)
        }
        initView()
        initEvent()
    }

    fun initView() {
        val transaction = childFragmentManager.beginTransaction()
        // Children 2 and 1 are added hidden and child 0 last, all in one transaction, so only the
        // day chart is visible. This matches the day tab mode that initEvent sets.
        for (i in mFragments.size - 1 downTo 1) {
            transaction.add(R.id.flPlaceHolder, mFragments[i]).hide(mFragments[i])
        }
        transaction.add(R.id.flPlaceHolder, mFragments[0]).commit()
        mFocusFragment = mFragments[0]
    }

    fun initEvent() {
        view!!.findViewById<DateChangeBarView>(R.id.view_dateChange).setTabMode(DateChangeBarView.MODE_YEAR_MOON_DAY)
        view!!.findViewById<DateChangeBarView>(R.id.view_dateChange).setSelectedTime(Date().time)
        // The start time is computed first, then the visible child is swapped, so
        // notifyDateChanged refreshes the newly shown chart rather than the old one.
        view!!.findViewById<DateChangeBarView>(R.id.view_dateChange).setDateChangeListener { timeTag, selectedTime ->
            SkyEyeEventUtils.clickTimeTabEvent(timeTag)
            curSelectTime = getStartTimeByTimeMode(timeTag, selectedTime)
            changeDateUnit(timeTag)
            notifyDateChanged()
        }
    }

    /**
     * A mode outside the three cases leaves the focused child unchanged.
     */
    private fun changeDateUnit(timeMode: Int) {
        when (timeMode) {
            DateChangeBarView.MODE_YEAR_MOON_DAY -> hideOrShowFragment(mFragments[0])
            DateChangeBarView.MODE_YEAR_MOON -> hideOrShowFragment(mFragments[1])
            DateChangeBarView.MODE_YEAR -> hideOrShowFragment(mFragments[2])
        }
    }

    private fun hideOrShowFragment(fragment: BaseChartFragment) {
        val transaction = childFragmentManager.beginTransaction()
        // Requires mFocusFragment to be non-null, which initView ensures; the cast fails once
        // onDestroyView has cleared it.
        transaction.hide(mFocusFragment as Fragment).show(fragment).commit()
        mFocusFragment = fragment
    }


    private fun notifyDateChanged() {
        // Each refresh hands the child a new Calendar instance, so the children never share one.
        val instance = Calendar.getInstance()
        instance.timeInMillis = curSelectTime
        mFocusFragment?.mCalendar = instance
        mFocusFragment?.refresh(mTotalSelectedAreaIds)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mFragments.clear()
        mFocusFragment = null
        mOwnDataProvider?.destroy()
        mOwnDataProvider = null
    }


    /**
     * Duplicate ids are ignored, so the list holds each area at most once.
     */
    override fun addTotalTags(areaId: Long) {
        if (!mTotalSelectedAreaIds.contains(areaId))
            mTotalSelectedAreaIds.add(areaId)
    }

    override fun removeTotalTags(areaId: Long) {
        // Does nothing when the id is absent.
        if (mTotalSelectedAreaIds.contains(areaId))
            mTotalSelectedAreaIds.remove(areaId)
    }

    // Time mode 1 is day, 2 is month, anything else is year
    private fun getChartFragmentByTimeMode(mode: Int): BaseChartFragment {
        // Each child starts at the beginning of the current day, month or year, taken from the
        // device clock when the child is created.
        val fragment: BaseChartFragment
        val instance = Calendar.getInstance();
        val date = Date()
        when (mode) {
            DateChangeBarView.MODE_YEAR_MOON_DAY -> {
                fragment = DayChartFragment()
                instance.timeInMillis = CalendarUtils.getDailyStartTime(date.time)
                fragment.mCalendar = instance
            }
            DateChangeBarView.MODE_YEAR_MOON -> {
                fragment = MonthChartFragment()
                instance.timeInMillis = CalendarUtils.getMonthStartTime(date.time)
                fragment.mCalendar = instance
            }
            else -> {
                fragment = YearChartFragment()
                instance.timeInMillis = CalendarUtils.getYearStartTime(date.time)
                fragment.mCalendar = instance
            }

        }

        return fragment
    }


    /**
     * Unknown modes fall back to the year start, like the else branch of
     * getChartFragmentByTimeMode. For example, MODE_YEAR_MOON maps the picked time to the value
     * returned by CalendarUtils.getMonthStartTime.
     */
    private fun getStartTimeByTimeMode(mode: Int, time: Long): Long {
        return when (mode) {
            DateChangeBarView.MODE_YEAR_MOON_DAY -> CalendarUtils.getDailyStartTime(time)
            DateChangeBarView.MODE_YEAR_MOON -> CalendarUtils.getMonthStartTime(time)
            DateChangeBarView.MODE_YEAR -> CalendarUtils.getYearStartTime(time)
            else -> CalendarUtils.getYearStartTime(time)
        }
    }
}
