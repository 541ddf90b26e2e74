/*
 * Holds the selection state for an area's energy screen and turns it into three monitor requests:
 * area detail, subentry rank and area rank. A caller sets the project id, then picks a time mode
 * and date through setOptionChange, which fixes the time window; setting the area id also reloads.
 * Nothing is fetched until the project id and a valid window both exist, so calls made earlier are
 * dropped without a request. Each result, or failure text, is posted to its own LiveData for the
 * view to observe.
 */
package com.tuya.smart.lighting.monitor.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.tuya.sdk.monitor_usecase.LightingMonitorUsecaseApi
import com.tuya.smart.lighting.monitor.api.MonitorConstants
import com.tuya.smart.lighting.monitor.ui.utils.CalendarUtils
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean

class AreaEnergyViewModel : ViewModel() {
    private var mProjectId = -1L
    /**
     * Assigning this reruns loadAllData, so changing the area refetches everything with the
     * current window; the project id setter has no such hook.
     */
    private var mAreaId = -1L
        set(value) {
            field = value
            loadAllData()
        }
    var curTimeMode = MonitorConstants.MODE_YEAR_MOON_DAY
    var curStartTime = -1L
    var curEndTime = -1L
    private val usecaseManager by lazy { LightingMonitorUsecaseApi() }

    val loadingShow = MutableLiveData<Pair<Boolean, String?>>()
    val errorMsg = MutableLiveData<String?>()

    val areaEnergyDetail = MutableLiveData<EnergyAreaDetailBean>()
    val subentryRankList = MutableLiveData<ArrayList<EnergyRankBean>>()
    val areaRankList = MutableLiveData<ArrayList<EnergyRankBean>>()

    fun setPorjectId(projectId: Long) {
        this.mProjectId = projectId
    }

    fun getProjectId(): Long {
        return this.mProjectId
    }

    fun setAreaId(areaId: Long) {
        this.mAreaId = areaId
    }

    fun getAreaId(): Long {
        return this.mAreaId
    }


    /**
     * Maps the picked time to the bounds of its day, month or year; a mode outside the three
     * leaves the previous window in place but still triggers a reload.
     */
    fun setOptionChange(mode: Int, selectTime: Long) {
        curTimeMode = mode
        // 1 日, 2 月, 3 年；结束时间 +1 作为开区间上界
        when (curTimeMode) {
            MonitorConstants.MODE_YEAR_MOON_DAY -> {
                curStartTime = CalendarUtils.getDailyStartTime(selectTime)
                curEndTime = CalendarUtils.getDailyEndTime(selectTime) + 1
            }
            MonitorConstants.MODE_YEAR_MOON -> {
                curStartTime = CalendarUtils.getMonthStartTime(selectTime)
                curEndTime = CalendarUtils.getMonthEndTime(selectTime) + 1
            }
            MonitorConstants.MODE_YEAR -> {
                curStartTime = CalendarUtils.getYearStartTime(selectTime)
                curEndTime = CalendarUtils.getYearEndTime(selectTime) + 1
            }
        }
        loadAllData()
    }

    fun loadAllData() {
        if (mProjectId == -1L) return
        // Guards against the initial -1 sentinels and an empty or reversed window, e.g. start 100
        // and end 100 loads nothing.
        if (curStartTime == -1L || curEndTime == -1L || curStartTime >= curEndTime) return
        loadAreaEnergyData()
        loadSubentryRanksData()
        loadAreaRanksData()
    }


    fun loadAreaEnergyData() {
        if (mProjectId == -1L) return
        usecaseManager.getMonitorUsecase()?.requestEnergyAreaDetail(
                mProjectId, curTimeMode, curStartTime, curEndTime, mAreaId,
                successCallback = {
                    areaEnergyDetail.postValue(it)
                },
                failCallback = {
                    errorMsg.postValue(it)
                }
        )
    }

    private fun loadSubentryRanksData() {
        if (mProjectId == -1L) return
        // The rank requests send only the start time with the mode, while the detail request also
        // sends the exclusive end.
        usecaseManager.getMonitorUsecase()?.requestEnergySubentryRank(
                mProjectId, mAreaId, curTimeMode, curStartTime,
                successCallback = {
                    subentryRankList.postValue(it)
                },
                failCallback = {
                    errorMsg.postValue(it)
                }
        )
    }

    private fun loadAreaRanksData() {
        if (mProjectId == -1L) return
        usecaseManager.getMonitorUsecase()?.requestEnergyAreaRank(
                mProjectId, mAreaId, curTimeMode, curStartTime,
                successCallback = {
                    areaRankList.postValue(it)
                },
                failCallback = {
                    errorMsg.postValue(it)
                }
        )
    }

}
