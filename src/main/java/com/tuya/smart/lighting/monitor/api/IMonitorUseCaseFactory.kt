/*
 * Energy report and ranking requests for a project, each answered through a success lambda with
 * the result or a failure lambda with an error message. Area filters come either as one nullable
 * String of ids or as a single Long areaId, depending on the method.
 */
package com.tuya.smart.lighting.monitor.api

import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean
import com.tuya.smart.lighting.sdk.bean.EnergyReportDeviceBean
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean
import java.util.ArrayList

interface IMonitorUseCaseFactory {


    /**
     * areaIds is one String rather than a list, and null is allowed.
     */
    fun requestEnergyReportPurposes(projectId : Long, areaIds : String?, successCallback : (results : ArrayList<EnergyPurposeBean>) -> Unit, failCallback : (errorMsg : String) -> Unit)

    /**
     * Paged by offset (the page, from 1) and limit within the startTime to endTime range;
     * purposeCodes is also a single String like areaIds.
     */
    fun requestEnergyReportDevices(projectId: Long, startTime : Long, endTime: Long, areaIds: String?, purposeCodes : String?, offset: Int, limit : Int, successCallback: (bean: EnergyReportDeviceBean) -> Unit, failCallback: (errorMsg: String) -> Unit)

    /**
     * Takes only the project id and yields a count.
     */
    fun requestEnergyReportDeviceSize(projectId : Long, successCallback : (size: Int) -> Unit, failCallback : (errorMsg : String) -> Unit)


    /**
     * Rank calls take a single point in time, unlike requestEnergyAreaDetail, which takes a
     * startTime to endTime range.
     */
    fun requestEnergyAreaRank(projectId : Long, areaId : Long, targetType : Int, time: Long, successCallback : (bean: ArrayList<EnergyRankBean>) -> Unit, failCallback : (errorMsg : String) -> Unit)

    fun requestEnergyAreaDetail(projectId : Long, targetType : Int, startTime: Long, endTime: Long, areaId : Long, successCallback : (bean: EnergyAreaDetailBean) -> Unit, failCallback : (errorMsg : String) -> Unit)

    fun requestEnergySubentryRank(projectId: Long, areaId : Long, targetType : Int, time : Long, successCallback : (bean: ArrayList<EnergyRankBean>) -> Unit, failCallback : (errorMsg : String) -> Unit)

    /**
     * purposeCode is an Int, the same type as the PURPOSE_CODE_ values in MonitorConstants.
     */
    fun requestEnergySubentryDetail(projectId: Long, targetType : Int, time : Long, purposeCode : Int, successCallback : (bean: EnergySubentryBean) -> Unit, failCallback : (errorMsg : String) -> Unit)

    fun requestEnergySubentryPreview(projectId: Long, targetType: Int, time: Long, successCallback : (bean: ArrayList<EnergyRankBean>) -> Unit, failCallback : (errorMsg : String) -> Unit);
}
