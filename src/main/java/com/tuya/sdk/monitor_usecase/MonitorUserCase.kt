/*
 * Wraps the lighting kit's energy-monitoring queries behind callback lambdas, one method per
 * query. Each method fetches the SDK singleton, passes its arguments unchanged to the same-named
 * call on that instance's lightingEnergy object, and hands that call an anonymous
 * ITuyaResultCallback. The callback turns the SDK's nullable result into one of two outcomes:
 * successAction with a non-null value, or failAction with a message string. The class holds no
 * fields, so calls share no state here and need no particular order.
 */
package com.tuya.sdk.monitor_usecase

import com.tuya.sdk.monitor_usecase.intf.IMonitorUserCase
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean
import com.tuya.smart.lighting.sdk.bean.EnergyReportDeviceBean
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean

/**
 * Every method follows the same forward-and-adapt shape, so a change to result or error handling
 * has to be repeated in all eight callbacks.
 */
class MonitorUserCase : IMonitorUserCase {
    /**
     * The area ranking query sends projectId, areaId, targetType and time to the SDK in that
     * order, and the ranked list comes back through successAction.
     */
    override fun requestEnergyAreaRank(
        projectId: Long,
        areaId: Long,
        targetType: Int,
        time: Long,
        successAction: (pointList: ArrayList<EnergyRankBean>) -> Unit,
        failAction: (error: String) -> Unit
    ) {
        // apply makes the singleton the receiver, so lightingEnergy below is read from the SDK
        // instance.
        TuyaLightingKitSDK.getInstance().apply {
            lightingEnergy.requestEnergyAreaRank(
                projectId, areaId, targetType, time,
                object : ITuyaResultCallback<ArrayList<EnergyRankBean>> {
                    override fun onSuccess(result: ArrayList<EnergyRankBean>?) {
                        // let returns what successAction returns, which is Unit and never null, so
                        // the elvis branch runs only when result itself is null. A null success
                        // result is therefore reported through failAction with an empty message
                        // rather than being dropped.
                        result?.let { successAction(result) } ?: failAction("")
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        // Only errorMessage reaches the caller and errorCode is discarded. A null
                        // message becomes an empty string, so failAction is always given a
                        // non-null String.
                        failAction(errorMessage ?: "")
                    }
                }
            )
        }
    }

    /**
     * The flow and parameters match requestEnergyAreaRank, but the request goes to the subentry
     * ranking call.
     */
    override fun requestEnergySubentryRank(
        projectId: Long,
        areaId: Long,
        targetType: Int,
        time: Long,
        successAction: (pointList: ArrayList<EnergyRankBean>) -> Unit,
        failAction: (error: String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance().apply {
            lightingEnergy.requestEnergySubentryRank(
                projectId, areaId, targetType, time,
                object : ITuyaResultCallback<ArrayList<EnergyRankBean>> {
                    override fun onSuccess(result: ArrayList<EnergyRankBean>?) {
                        result?.let { successAction(result) } ?: failAction("")
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        failAction(errorMessage ?: "")
                    }
                }
            )
        }
    }

    /**
     * Unlike the two ranking queries, this one takes no areaId, only projectId, targetType and
     * time.
     */
    override fun requestEnergySubentryPreview(
        projectId: Long,
        targetType: Int,
        time: Long,
        successAction: (list: ArrayList<EnergyRankBean>) -> Unit,
        failAction: (error: String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance().apply {
            lightingEnergy.requestEnergySubentryPreview(
                projectId, targetType, time,
                object : ITuyaResultCallback<ArrayList<EnergyRankBean>> {
                    override fun onSuccess(result: ArrayList<EnergyRankBean>?) {
                        result?.let { successAction(result) } ?: failAction("")
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        failAction(errorMessage ?: "")
                    }
                }
            )
        }
    }

    /**
     * purposeCode is passed last, just before the callback, and the result is a single
     * EnergySubentryBean rather than a list.
     */
    override fun requestEnergySubentryDetail(
        projectId: Long,
        targetType: Int,
        time: Long,
        purposeCode: Int,
        successAction: (bean: EnergySubentryBean) -> Unit,
        failAction: (error: String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance().apply {
            lightingEnergy.requestEnergySubentryDetail(
                projectId, targetType, time, purposeCode,
                object : ITuyaResultCallback<EnergySubentryBean> {
                    override fun onSuccess(result: EnergySubentryBean?) {
                        result?.let { successAction(result) } ?: failAction("")
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        failAction(errorMessage ?: "")
                    }
                }
            )
        }
    }

    override fun requestEnergyReportDeviceSize(
        projectId: Long,
        successAction: (counts: Int) -> Unit,
        failAction: (error: String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance().apply {
            lightingEnergy.requestEnergyReportDeviceSize(
                projectId,
                object : ITuyaResultCallback<Int> {
                    override fun onSuccess(result: Int?) {
                        // The count arrives as a nullable Int, so a count of 0 is non-null and
                        // still goes to successAction. Only a missing value goes to failAction.
                        result?.let { successAction(result) } ?: failAction("")
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        failAction(errorMessage ?: "")
                    }
                }
            )
        }
    }

    /**
     * areaIds is nullable and is passed to the SDK as given, including null.
     */
    override fun requestEnergyReportPurposes(
        projectId: Long,
        areaIds: String?,
        successAction: (purpose: ArrayList<EnergyPurposeBean>) -> Unit,
        failAction: (error: String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance().apply {
            lightingEnergy.requestEnergyReportPurposes(
                projectId, areaIds,
                object : ITuyaResultCallback<ArrayList<EnergyPurposeBean>> {
                    override fun onSuccess(result: ArrayList<EnergyPurposeBean>?) {
                        result?.let { successAction(result) } ?: failAction("")
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        failAction(errorMessage ?: "")
                    }
                }
            )
        }
    }

    /**
     * This is a paged query. startTime, endTime, areaIds, purposeCodes, pageNo and pageSize are
     * passed in this order with no arithmetic, so pageNo 2 with pageSize 20 asks the SDK for
     * exactly that page.
     */
    override fun requestEnergyReportDevices(
        projectId: Long,
        startTime: Long,
        endTime: Long,
        areaIds: String?,
        purposeCodes: String?,
        pageNo: Int,
        pageSize: Int,
        successAction: (report: EnergyReportDeviceBean) -> Unit,
        failAction: (error: String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance().apply {
            lightingEnergy.requestEnergyReportDevices(
                projectId,
                startTime,
                endTime,
                areaIds,
                purposeCodes,
                pageNo,
                pageSize,
                object : ITuyaResultCallback<EnergyReportDeviceBean> {
                    override fun onSuccess(result: EnergyReportDeviceBean?) {
                        result?.let { successAction(result) } ?: failAction("")
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        failAction(errorMessage ?: "")
                    }
                }
            )
        }
    }

    /**
     * Here areaId comes last, after the time range, while in the ranking queries it follows
     * projectId. Callers must match this order because all these parameters are plain Longs, and
     * swapped arguments would still compile.
     */
    override fun requestEnergyAreaDetail(
        projectId: Long,
        targetType: Int,
        startTime: Long,
        endTime: Long,
        areaId: Long,
        successAction: (areaDetailBean: EnergyAreaDetailBean) -> Unit,
        failAction: (error: String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance().apply {
            lightingEnergy.requestEnergyAreaDetail(
                projectId, targetType, startTime, endTime, areaId,
                object : ITuyaResultCallback<EnergyAreaDetailBean> {
                    override fun onSuccess(result: EnergyAreaDetailBean?) {
                        result?.let { successAction(result) } ?: failAction("")
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        failAction(errorMessage ?: "")
                    }
                }
            )
        }
    }
}
