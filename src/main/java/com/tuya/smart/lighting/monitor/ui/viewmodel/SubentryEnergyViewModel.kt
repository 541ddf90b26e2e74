/*
 * Holds the project, time mode and time window for one subentry-energy query and publishes the
 * fetched EnergySubentryBean or an error message as LiveData. setProjectId stores the project, and
 * every setOptionChange call recomputes the window when a time is given and then re-requests.
 * Until both the project and a start time are set, requests are skipped.
 */
package com.tuya.smart.lighting.monitor.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.sdk.monitor_usecase.LightingMonitorUsecaseApi
import com.tuya.smart.lighting.monitor.api.MonitorConstants
import com.tuya.smart.lighting.monitor.ui.utils.CalendarUtils
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean

class SubentryEnergyViewModel : ViewModel() {

    val energySubentry = MutableLiveData<EnergySubentryBean>()

    /**
     * -1 marks an unset project; requestEnergySubentryDetail returns early while it holds.
     */
    private var mProjectId: Long = -1
    var curTimeMode: Int = MonitorConstants.MODE_YEAR_MOON_DAY
    /**
     * Stays -1 until setOptionChange receives a selected time, which blocks requests until then.
     */
    var curStartTime: Long = -1
    var curEndTime: Long = -1

    private val usecaseManager by lazy {
        LightingMonitorUsecaseApi()
    }

    val loadingShow = MutableLiveData<Pair<Boolean, String>>()
    val errorMsg = MutableLiveData<String>()

    fun setProjectId(projectId: Long) {
        mProjectId = projectId
    }

    /**
     * A value of -1 for either argument keeps the current mode or window. Changing only the mode
     * keeps the old window, so switching to MODE_YEAR without a time still queries the previous
     * day's or month's bounds.
     */
    fun setOptionChange(mode:Int = -1,selectTime:Long= -1){
        curTimeMode = if (mode == -1) curTimeMode else mode

        if (selectTime!=-1L){
            // A mode outside the three handled cases leaves the window unchanged.
            when(curTimeMode){
                MonitorConstants.MODE_YEAR_MOON_DAY->{
                    curStartTime = CalendarUtils.getDailyStartTime(selectTime)
                    // Each end bound is one more than the matching CalendarUtils end value; the
                    // year case likewise runs from the year's start to getYearEndTime plus one.
                    curEndTime = CalendarUtils.getDailyEndTime(selectTime)+1
                }
                MonitorConstants.MODE_YEAR_MOON->{
                    curStartTime = CalendarUtils.getMonthStartTime(selectTime)
                    curEndTime = CalendarUtils.getMonthEndTime(selectTime)+1
                }
                MonitorConstants.MODE_YEAR->{
                    curStartTime = CalendarUtils.getYearStartTime(selectTime)
                    curEndTime = CalendarUtils.getYearEndTime(selectTime)+1
                }
            }
        }
        // Runs on every call, even when neither argument changed anything.
        requestEnergySubentryDetail()

    }

    private fun requestEnergySubentryDetail() {
        if (mProjectId == -1L) return
        if (curStartTime == -1L) return
        // curEndTime is not sent; only the mode and start time define the period, with 0 as the
        // fourth argument.
        usecaseManager.getMonitorUsecase()?.requestEnergySubentryDetail(mProjectId,curTimeMode,curStartTime,0,{
            energySubentry.postValue(it)
        },{
            errorMsg.postValue(it)
        })
    }

}
