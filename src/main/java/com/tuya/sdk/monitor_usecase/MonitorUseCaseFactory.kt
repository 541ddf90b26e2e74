/*
 * Implements IMonitorUseCaseFactory by passing each energy request, with its arguments unchanged
 * and in the same order, to one MonitorUserCase that it creates on the first request. No method
 * does work of its own: results and errors reach the caller only through the successAction and
 * failAction lambdas handed straight through. Because LightingMonitorUsecaseApi returns a new
 * factory per call, each factory holds its own MonitorUserCase.
 */
package com.tuya.sdk.monitor_usecase

import com.tuya.smart.lighting.monitor.api.IMonitorUseCaseFactory
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean
import com.tuya.smart.lighting.sdk.bean.EnergyReportDeviceBean
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean

import java.util.ArrayList

class MonitorUseCaseFactory : IMonitorUseCaseFactory {

    /**
     * Created on first use and kept for the factory's lifetime; the default synchronized mode of
     * lazy means concurrent first calls still share one instance.
     */
    private val monitorUserCase: MonitorUserCase by lazy {
        MonitorUserCase()
    }

    /**
     * The area rank and the subentry rank below take identical parameters and callback types, so
     * only the delegate method name tells them apart; mixing them up would still compile.
     */
    override fun requestEnergyAreaRank(projectId: Long,
                                       areaId: Long,
                                       targetType: Int,
                                       time: Long,
                                       successAction: ((rankList: ArrayList<EnergyRankBean>) -> Unit),
                                       failAction: ((errorMsg: String) -> Unit)) {
        // Returning the delegate's Unit result behaves the same as the plain calls in the other
        // methods.
        return monitorUserCase.requestEnergyAreaRank(projectId, areaId, targetType, time, successAction, failAction)
    }

    override fun requestEnergySubentryRank(projectId: Long,
                                           areaId: Long,
                                           targetType: Int,
                                           time: Long,
                                           successAction: ((rankList: ArrayList<EnergyRankBean>) -> Unit),
                                           failAction: ((errorMsg: String) -> Unit)) {
        monitorUserCase.requestEnergySubentryRank(projectId, areaId, targetType, time, successAction, failAction)
    }

    /**
     * Unlike the two rank requests, the preview takes no areaId.
     */
    override fun requestEnergySubentryPreview(projectId: Long,
                                              targetType: Int,
                                              time: Long,
                                              successAction: ((rankList: ArrayList<EnergyRankBean>) -> Unit),
                                              failAction: ((errorMsg: String) -> Unit)) {
        monitorUserCase.requestEnergySubentryPreview(projectId, targetType, time, successAction, failAction)
    }

    /**
     * purposeCode is a single Int here, whereas the report calls take purpose codes as a nullable
     * String.
     */
    override fun requestEnergySubentryDetail(projectId: Long,
                                             targetType: Int,
                                             time: Long,
                                             purposeCode: Int,
                                             successAction: ((rankList: EnergySubentryBean) -> Unit),
                                             failAction: ((errorMsg: String) -> Unit)) {
        monitorUserCase.requestEnergySubentryDetail(projectId, targetType, time, purposeCode, successAction, failAction)
    }

    override fun requestEnergyReportDeviceSize(projectId: Long,
                                               successAction: ((size: Int) -> Unit),
                                               failAction: ((errorMsg: String) -> Unit)) {
        monitorUserCase.requestEnergyReportDeviceSize(projectId, successAction, failAction)
    }

    /**
     * areaIds is a nullable String forwarded as is; how several ids are joined is left to the
     * caller and MonitorUserCase.
     */
    override fun requestEnergyReportPurposes(projectId: Long,
                                             areaIds: String?,
                                             successAction: ((rankList: ArrayList<EnergyPurposeBean>) -> Unit),
                                             failAction: ((errorMsg: String) -> Unit)) {
        monitorUserCase.requestEnergyReportPurposes(projectId, areaIds, successAction, failAction)
    }

    /**
     * pageNo, pageSize and the time range are forwarded without any range check, so zero, negative
     * or reversed values reach MonitorUserCase unchanged.
     */
    override fun requestEnergyReportDevices(projectId: Long,
                                            startTime: Long,
                                            endTime: Long,
                                            areaIds: String?,
                                            purposeCodes: String?,
                                            pageNo: Int,
                                            pageSize: Int,
                                            successAction: ((bean: EnergyReportDeviceBean) -> Unit),
                                            failAction: ((errorMsg: String) -> Unit)) {
        monitorUserCase.requestEnergyReportDevices(projectId, startTime, endTime, areaIds, purposeCodes, pageNo, pageSize,
                successAction, failAction)
    }

    /**
     * Here areaId follows the time range, unlike the rank calls where it comes second; since
     * startTime, endTime and areaId are all Long, a misplaced argument would compile without
     * error.
     */
    override fun requestEnergyAreaDetail(projectId: Long,
                                         targetType: Int,
                                         startTime: Long,
                                         endTime: Long,
                                         areaId: Long,
                                         successAction: ((bean: EnergyAreaDetailBean) -> Unit),
                                         failAction: ((errorMsg: String) -> Unit)) {
        monitorUserCase.requestEnergyAreaDetail(projectId, targetType, startTime, endTime, areaId, successAction, failAction)
    }
}
