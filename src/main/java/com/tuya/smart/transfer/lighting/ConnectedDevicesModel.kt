/*
 * Moves devices into an area of the current project through the lighting SDK and reports the moved
 * device ids to a callback. saveDeviceInArea starts the transfer. Its listener's handleResult
 * passes the summary to getSuccessDevIds, which rebuilds the shared configSuccessDevIdsByLocal
 * list from the filter groups and the cloud success list, then hands that list to the caller.
 * Warnings are shown as toasts and errors are forwarded to the callback.
 */
package com.tuya.smart.transfer.lighting

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.project.manager.ProjectManager
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.FilterGroup
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener
import com.tuya.smart.utils.ToastUtil

class ConnectedDevicesModel(val ctx: Context?,
                            handler: SafeHandler?) : BaseModel(ctx, handler) {
    /**
     * The callback receives this same list object, so its contents change when a later transfer
     * result is processed.
     */
    private var configSuccessDevIdsByLocal: ArrayList<String> = ArrayList()

    fun saveDeviceInArea(areaId: Long, devIds: List<String>, listener: ITuyaResultCallback<List<String>>) {
        TuyaLightingKitSDK.getInstance()
                .newAreaInstance(ProjectManager.getInstance().getCurrentProjectId(), areaId)
                .transferDevices(devIds, object : DefaultDeviceTransferListener() {
                    // Left empty; the moved ids are read from handleResult instead.
                    override fun onResult(filterGroups: List<FilterGroup?>) {
                    }

                    override fun handleResult(transferResultSummary: TransferResultSummary?) {
                        getSuccessDevIds(transferResultSummary, listener)
                    }

                    override fun onWarning(devId: List<String>?, errorMsg: String?, errorCode: String?) {
                        super.onWarning(devId, errorMsg, errorCode)
                        ToastUtil.showToast(ctx!!, errorMsg ?: "")
                    }
                    override fun onError(errorMsg: String?, errorCode: String?) {
                        // The callback's signature takes the code first, so the two values are
                        // passed in the reverse of the order they arrive in.
                        listener.onError(errorCode, errorMsg)
                    }
                })
    }

    private fun getSuccessDevIds(transferResultSummary: TransferResultSummary?, listener: ITuyaResultCallback<List<String>>) {
        // With a null summary the listener is never called, neither onSuccess nor onError.
        if (transferResultSummary == null) return
        configSuccessDevIdsByLocal.clear()
        val filterGroups: List<FilterGroup> = transferResultSummary.filterGroups
        // Filter-group ids are added first and cloud successes after them, with no deduplication.
        // For example, groups giving [a, b] and cloud success [b, c] produce [a, b, b, c].
        filterDevIds(filterGroups)
        transferResultSummary.updateDevicesByCloudResult?.success?.forEach {
            configSuccessDevIdsByLocal.add(it.devId)
        }
        listener.onSuccess(configSuccessDevIdsByLocal)
    }

    private fun filterDevIds(filterGroups: List<FilterGroup>) {
        if (filterGroups.isNotEmpty()) {
            for (filterGroup in filterGroups) {
                // A group with a null or empty device list is skipped, even if its
                // transfer2NewAreaDevIds is not empty.
                if (filterGroup != null && filterGroup.devices != null && filterGroup.devices.size > 0) {
                    val devIds = filterGroup.transfer2NewAreaDevIds
                    configSuccessDevIdsByLocal.addAll(devIds)
                }
            }
        }
    }

    override fun onDestroy() {

    }
}
