/*
 * Drives a paged device energy report filtered by project, area ids, purpose codes and a time
 * window. Any filter change resets to the first page and refetches; loadMoreData advances the
 * page, and the success callback turns each page into a view status plus the rows. Changing the
 * areas also clears the purpose filter and reloads the purpose list, since purposes depend on the
 * areas.
 */
package com.tuya.smart.lighting.monitor.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.tuya.sdk.monitor_usecase.LightingMonitorUsecaseApi
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean
import com.tuya.smart.lighting.sdk.bean.EnergyReportDeviceBean

class DeviceEnergyViewModel : ViewModel() {
    private var mProjectId = -1L
    private var mAreaIds = ""                //每次筛选区域，都得重新加载用电用途
    private var purposeCodes = ""

    /**
     * One-based page index sent as the request offset; limit is the page size.
     */
    private var offset = 1
    val limit = 10
    var curStartTime = -1L
    var curEndTime = -1L

    private val useCaseManager by lazy { LightingMonitorUsecaseApi() }

    val viewStatus = MutableLiveData<Int>()        // 1 success, 2 空数据, 3 数据已全部加载
    val energyPurposeList = MutableLiveData<ArrayList<EnergyPurposeBean>?>()
    val energyReportList = MutableLiveData<Pair<Boolean, List<EnergyReportDeviceBean.EnergyDeviceBean>?>>()
    val errorMsg = MutableLiveData<String?>()

    fun setProjectId(projectId: Long) {
        mProjectId = projectId
    }

    fun setAreaIds(mAreaIds: String) {
        this.mAreaIds = mAreaIds
        this.purposeCodes = "" //重置用途筛选
        refreshList()
        loadReportPurpose()         // 筛选用途需要重新加载
    }

    fun setPurposeCodes(purposeCodes: String) {
        this.purposeCodes = purposeCodes
        refreshList()
    }

    /**
     * Bad windows, such as -1 bounds or a start not before the end, are ignored without touching
     * the current one.
     */
    fun setTimeDuration(startTime: Long, endTime: Long) {
        if (startTime == -1L || endTime == -1L) return
        if (startTime >= endTime) return
        curStartTime = startTime
        curEndTime = endTime
        refreshList()
    }

    fun loadMoreData() {
        // Once status 3 (all loaded) is posted, further load-more calls do nothing until a refresh
        // posts another status.
        if (viewStatus.value != 3) {
            offset++
            loadDeviceEnergyList(refresh = false)
        }
    }

    fun refreshList() {
        offset = 1       //重置offset
        loadDeviceEnergyList(refresh = true)
    }

    fun loadReportPurpose() {
        if (mProjectId == -1L) return
        useCaseManager.getMonitorUsecase()?.requestEnergyReportPurposes(
                mProjectId, mAreaIds,
                successCallback = {
                    energyPurposeList.postValue(it)
                },
                failCallback = {
                    errorMsg.postValue(it)
                }
        )
    }

    private fun loadDeviceEnergyList(refresh: Boolean) {
        if (mProjectId == -1L || curStartTime == -1L || curEndTime == -1L) return
        useCaseManager.getMonitorUsecase()?.requestEnergyReportDevices(
                projectId = mProjectId,
                startTime = curStartTime, endTime = curEndTime,
                areaIds = mAreaIds, purposeCodes = purposeCodes,
                offset = offset, limit = limit,
                successCallback = {
                    if (it.list.size == 0 && offset == 1) {
                        viewStatus.postValue(2)
                    } else {
                        if (it.list.isNullOrEmpty()) {
                            viewStatus.postValue(3)
                        } else {
                            viewStatus.postValue(1)
                            energyReportList.postValue(Pair(refresh, it.list))
                        }
                    }
                },
                failCallback = {
                    if (!refresh) {
                        // Undo the page advance from loadMoreData so a retry asks for the same
                        // page.
                        offset--
                    }
                    errorMsg.postValue(it)
                }
        )
    }
}
