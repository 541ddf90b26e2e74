/*
 * Presenter for one lighting area's device list. It loads the device-type summaries, moves chosen
 * devices into an area, removes a device, and repairs a device flagged as an error by putting it
 * back into the area group. Most operations show a loading view, call an asynchronous SDK or
 * manager method, then hide the view and report through toasts or IDeviceOperationView callbacks.
 * A repair starts in onErrorClickListener, whose confirm button calls devDpPowerSave; that method
 * picks goLocal or goRemote, and on success the item's isError is cleared. Area instances use the
 * family service's current home id, except saveAreaExist, which uses the project manager's current
 * project id.
 */
package com.tuya.smart.lighting.homepage.device.base.impl

import android.content.Context

import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.homepage.device.base.IDeviceOperationPresenter
import com.tuya.smart.lighting.homepage.device.base.IDeviceOperationView
import com.tuya.smart.lighting.homepage.device.base.model.LightingDeviceDataModel
import com.tuya.smart.lighting.homepage.device.management.manager.DeviceRemoveManager
import com.tuya.smart.lighting.project.manager.ProjectManager
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.api.ILightingArea
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary
import com.tuya.smart.lighting.sdk.bean.FilterGroup
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.utils.ToastUtil

import java.util.ArrayList

import kotlin.LazyThreadSafetyMode

/**
 * areaId is the area used by deviceUseCase, goLocal and goRemote; saveAreaExist takes its own
 * areaId parameter, which shadows this one.
 */
class BaseDeviceOperationPresenter(
    val areaId: Long,
    val context: Context,
    val mView: IDeviceOperationView
) : BasePresenter(), IDeviceOperationPresenter {

    /**
     * Holds the last summary list from getTypeChooseData and stays null until a query succeeds.
     */
    private var chooseData: List<AreaDeviceSummary>? = null

    /**
     * Built on first use from the home id current at that moment, so later home switches do not
     * reach this instance; the default lazy mode locks during creation.
     */
    private val deviceUseCase: ILightingArea by lazy { TuyaCommercialLightingArea.newAreaInstance(mAbsFamilyService.currentHomeId, areaId) }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so a first access from several threads at the same
     * time could run the service lookup more than once.
     */
    private val mAbsFamilyService: AbsFamilyService by lazy(LazyThreadSafetyMode.NONE) {
        MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(
            AbsFamilyService::class.java.name
        )
    }

    override fun getTypeChooseData() {
        ProgressUtils.showLoadingViewFullPage(context)
        deviceUseCase.queryDeviceSummary(object : ITuyaResultCallback<List<AreaDeviceSummary>> {
            override fun onSuccess(result: List<AreaDeviceSummary>) {
                ProgressUtils.hideLoadingViewFullPage()
                chooseData = result
                mView.onDevicesTypeChoose(result)
            }

            // On failure only the loading view is hidden; the view receives no callback, so it
            // keeps whatever it showed before.
            override fun onError(errorCode: String?, errorMessage: String?) {
                ProgressUtils.hideLoadingViewFullPage()
            }

        })
    }

    /**
     * An empty devIds list fails at once with a toast, and the SDK is never called.
     */
    override fun saveAreaExist(areaId: Long, areaName: String, devIds: List<String>) {
        if (devIds.isEmpty()) {
            mView.onPartitionFailure()
            ToastUtil.showToast(
                context,
                context.resources.getString(com.tuya.smart.lighting.R.string.cl_transfer_devices_error)
            )
            return
        }
        val homeSdkService = ProjectManager.getInstance()
        TuyaCommercialLightingArea.newAreaInstance(homeSdkService.currentProjectId, areaId)
            .transferDevices(devIds, object : DefaultDeviceTransferListener() {
                // checkResult may show a failure toast, but onPartitionSuccess is still called in
                // every case, so partial failures reach the view as success.
                override fun handleResult(result: TransferResultSummary?) {
                    checkResult(result)
                    mView.onPartitionSuccess()
                }

                override fun onError(errorMsg: String?, errorCode: String?) {
                    // The toast and the failure callback are posted through the inherited
                    // mHandler, while handleResult calls the view directly.
                    mHandler.post(Runnable {
                        errorMsg?.let {
                            ToastUtil.shortToast(context, errorMsg)
                        }
                        mView.onPartitionFailure()
                    })
                }

                // A warning only shows its message and does not notify the view, so the transfer
                // can still end in handleResult.
                override fun onWarning(devId: MutableList<String>?, errorMsg: String?, errorCode: String?) {
                    super.onWarning(devId, errorMsg, errorCode)
                    errorMsg?.let {
                        mHandler.post(Runnable {
                            ToastUtil.shortToast(context, it)
                        })
                    }
                }

                override fun onResult(filterGroups: List<FilterGroup>?) {
                }
            })
    }

    /**
     * Shows at most one toast. It first checks the cloud update's failed list, then checks each
     * filter group for bind or remove errors. Each return leaves the whole method from inside the
     * inline let/forEach lambdas. Example: failed is empty and the groups are [A with no errors, B
     * with one bind error]; A passes, B shows the toast, and the method stops.
     */
    private fun checkResult(result: TransferResultSummary?) {
        result?.let {
            it.updateDevicesByCloudResult?.failed?.let {
                if (it.isNotEmpty()) {
                    ToastUtil.showToast(
                        context,
                        context.resources.getString(com.tuya.smart.lighting.R.string.ty_bl_area_allocation_failed)
                    )
                    return
                }
            }
            it.filterGroups?.let {
                it.forEach {
                    val bindErrorDeviceBeans = it.bindErrorDeviceBeans
                    val removeErrorDeviceBeans = it.removeErrorDeviceBeans
                    if ((bindErrorDeviceBeans != null && bindErrorDeviceBeans.isNotEmpty())
                        || (removeErrorDeviceBeans != null && removeErrorDeviceBeans.isNotEmpty())
                    ) {
                        ToastUtil.showToast(
                            context,
                            context.resources.getString(com.tuya.smart.lighting.R.string.ty_bl_area_allocation_failed)
                        )
                        return
                    }
                }
            }
        }
    }

    /**
     * The dialog has an empty title. Only the confirm button starts a repair, and it passes the
     * same devId and list position on to devDpPowerSave.
     */
    override fun onErrorClickListener(devId: String, position: Int) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context,
            "",
            context.resources.getString(com.tuya.smart.lighting.R.string.lighting_device_list_device_master_group_lost_tip),
            context.resources.getString(com.tuya.smart.lighting.R.string.ty_confirm),
            context.resources.getString(com.tuya.smart.lighting.R.string.ty_cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(o: Any?): Boolean {
                    devDpPowerSave(devId, position)
                    return true
                }

                override fun onCancel(o: Any?): Boolean {
                    return true
                }
            })
    }

    /**
     * The in-page loading view is used here instead of the full-page one used elsewhere.
     */
    override fun removeDevice(item: DeviceListWrapperBean) {
        ProgressUtils.showLoadViewInPage(context)
        DeviceRemoveManager().remove(item.devId, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                ProgressUtils.hideLoadingViewInPage()
                ToastUtil.showToast(context, error)
            }

            // The view is notified before the item leaves the shared LightingDeviceDataModel;
            // resultData removes the wrapper object, while resultMap removes the entry by devId.
            override fun onSuccess() {
                ProgressUtils.hideLoadingViewInPage()
                mView.onDeviceRemovedSuccess(item)
                LightingDeviceDataModel.resultData.remove(item)
                LightingDeviceDataModel.resultMap.remove(item.devId)
            }
        })
    }

    /**
     * The full-page loading view shown here is hidden only inside the goLocal or goRemote result
     * callbacks.
     */
    private fun devDpPowerSave(devId: String, position: Int) {
        ProgressUtils.showLoadingViewFullPage(context)
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        val devList = ArrayList<DeviceBean>()
        devList.add(deviceBean!!)
        // Sig mesh devices without a communication id and without wifi are bound locally
        val isLocal = if (deviceBean.isSigMesh) {
            // Example: a sig mesh device with communicationId "" and isSigMeshWifi false is local;
            // the same device with isSigMeshWifi true, and every device that is not sig mesh, goes
            // remote.
            deviceBean.communicationId.isNullOrEmpty() && !deviceBean.isSigMeshWifi
        } else {
            false
        }
        if (isLocal) {
            goLocal(devId, devList, position)
        } else {
            goRemote(devId, devList, position)
        }
    }

    private fun goRemote(devId: String, devList: ArrayList<DeviceBean>, position: Int) {
        // The service is looked up again here, not taken from the lazy mAbsFamilyService field,
        // but it still yields the current home id.
        val service =
            MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        TuyaCommercialLightingArea.newAreaInstance(service.currentHomeId, areaId)
            .putRemoteConnectDevicesInAreaGroup(
                devList,
                object : DefaultDeviceTransferListener() {
                    override fun handleResult(result: TransferResultSummary?) {
                        ProgressUtils.hideLoadingViewFullPage()
                        handleRemoteBindResult(result)
                        // A null summary or a null failed list counts as size 0 and is treated as
                        // success. Example: one failed device gives size 1, so the method returns
                        // and the item keeps its error flag.
                        if ((result?.updateDevicesByCloudResult?.failed?.size ?: 0) > 0) {
                            return
                        }
                        // notifyItemData can return null; then the flag is not changed and the
                        // view is not told.
                        val notifyItemData = LightingDeviceDataModel.notifyItemData(devId)
                        notifyItemData?.let {
                            it.isError = false
                            mView.onErrorChangeListener(notifyItemData, position)
                        }
                    }

                    override fun onError(errorMsg: String?, errorCode: String?) {
                        ProgressUtils.hideLoadingViewFullPage()
                        ToastUtil.showToast(context, errorMsg)
                    }

                    override fun onResult(filterGroups: List<FilterGroup>?) {

                    }
                })
    }

    private fun handleRemoteBindResult(result: TransferResultSummary?) {
        result?.let {
            it.updateDevicesByCloudResult?.let {
                // The elvis operator binds tighter than >, so this reads (failed?.size ?: 0) > 0.
                if (it.failed?.size ?: 0 > 0) {
                    ToastUtil.showToast(
                        context,
                        context.resources.getString(com.tuya.smart.lighting.R.string.ty_lamp_house_ungroup_fail)
                    )
                }
            }
        }
    }

    private fun goLocal(devId: String, devList: ArrayList<DeviceBean>, position: Int) {
        val service =
            MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        // The local path uses TuyaLightingKitSDK and putLocalConnectDevicesInAreaGroup, where
        // goRemote uses TuyaCommercialLightingArea.
        TuyaLightingKitSDK.getInstance().newAreaInstance(service.currentHomeId, areaId)
            .putLocalConnectDevicesInAreaGroup(
                devList,
                object : DefaultDeviceTransferListener() {
                    override fun handleResult(result: TransferResultSummary?) {
                        ProgressUtils.hideLoadingViewFullPage()
                        handleLocalBindResult(result)
                        // Only the first filter group's bind errors block the repair. The
                        // comparison with true is needed because the chain yields Boolean?, and
                        // null (no groups or no list) counts as success.
                        if (result?.filterGroups?.firstOrNull()?.bindErrorDeviceBeans?.isNotEmpty() == true) {
                            return
                        }
                        val notifyItemData = LightingDeviceDataModel.notifyItemData(devId)
                        notifyItemData?.let {
                            it.isError = false
                            mView.onErrorChangeListener(notifyItemData, position)
                        }
                    }

                    override fun onError(errorMsg: String?, errorCode: String?) {
                        ProgressUtils.hideLoadingViewFullPage()
                        ToastUtil.showToast(context, errorMsg)
                    }

                    override fun onResult(filterGroups: List<FilterGroup>?) {
                    }
                })
    }

    /**
     * Looks only at the first filter group and only at its bind errors; remove errors and any
     * later groups are not checked.
     */
    private fun handleLocalBindResult(result: TransferResultSummary?) {
        result?.let {
            if ((it.filterGroups?.size ?: 0) > 0) {
                // This indexing runs only after the size check above has confirmed at least one
                // group.
                val filterGroup = it.filterGroups[0]
                if (filterGroup.bindErrorDeviceBeans != null && filterGroup.bindErrorDeviceBeans.isNotEmpty()) {
                    ToastUtil.showToast(
                        context,
                        context.resources.getString(com.tuya.smart.lighting.R.string.ty_lamp_house_ungroup_fail)
                    )
                }
            }
        }
    }
}
