package com.tuya.smart.lighting.monitor.api

import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean
import com.tuya.smart.lighting.sdk.bean.EnergyReportDeviceBean
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean
import java.util.ArrayList

interface IMonitorUseCaseFactory {


    /**
     * areaIds is a single String, so several areas must be joined by the caller. Results and
     * errors come back only through the two callbacks.
     */
    fun requestEnergyReportPurposes(projectId : Long, areaIds : String?, successAction : (results : ArrayList<EnergyPurposeBean>) -> Unit, failAction : (errorMsg : String) -> Unit)

    /**
     * Paged by pageNo and pageSize within the startTime to endTime range; purposeCodes is also a
     * single String like areaIds.
     */
    fun requestEnergyReportDevices(projectId: Long, startTime : Long, endTime: Long, areaIds: String?, purposeCodes : String?, pageNo: Int, pageSize : Int, successAction: (bean: EnergyReportDeviceBean) -> Unit, failAction: (errorMsg: String) -> Unit)

    fun requestEnergyReportDeviceSize(projectId : Long, successAction : (size: Int) -> Unit, failAction : (errorMsg : String) -> Unit)


    /**
     * targetType is an Int mode, likely one of the MonitorConstants mode values; time is a single
     * point, where the detail calls take a start and end range.
     */
    fun requestEnergyAreaRank(projectId : Long, areaId : Long, targetType : Int, time: Long, successAction : (bean: ArrayList<EnergyRankBean>) -> Unit, failAction : (errorMsg : String) -> Unit)

    fun requestEnergyAreaDetail(projectId : Long, targetType : Int, startTime: Long, endTime: Long, areaId : Long, successAction : (bean: EnergyAreaDetailBean) -> Unit, failAction : (errorMsg : String) -> Unit)

    fun requestEnergySubentryRank(projectId: Long, areaId : Long, targetType : Int, time : Long, successAction : (bean: ArrayList<EnergyRankBean>) -> Unit, failAction : (errorMsg : String) -> Unit)

    /**
     * purposeCode is expected to be one of the MonitorConstants PURPOSE_CODE values.
     */
    fun requestEnergySubentryDetail(projectId: Long, targetType : Int, time : Long, purposeCode : Int, successAction : (bean: EnergySubentryBean) -> Unit, failAction : (errorMsg : String) -> Unit)

    fun requestEnergySubentryPreview(projectId: Long, targetType: Int, time: Long, successAction : (bean: ArrayList<EnergyRankBean>) -> Unit, failAction : (errorMsg : String) -> Unit);
}
