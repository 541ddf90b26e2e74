/*
 * Backs a device management screen for one area by tracking which device rows are selected and
 * which device ids have been moved, and by driving the view's remove and sort buttons from the
 * selection. Taps go through onItemClicked into checkedItems, and move2Top and onLongPressedMove
 * record ids in movedItems. onCompleteClicked turns movedItems into neighbour-based sort requests
 * for the current home and this area. removeDevices hands checkedItems to the multi-remove manager
 * and reports success and fail counts back to the view. clearChecks and deviceRemoved reset this
 * shared state.
 */
package com.tuya.smart.lighting.homepage.device.base.impl

import android.app.Activity
import android.app.Dialog
import android.content.Context

import com.tuya.sdk.os.lighting.TuyaCommercialLightingDevice
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.asynclib.schedulers.ThreadEnv
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.homepage.device.base.IDeviceManagementPresenter
import com.tuya.smart.lighting.homepage.device.base.IDeviceManagementView
import com.tuya.smart.lighting.homepage.device.base.model.LightingDeviceDataModel
import com.tuya.smart.lighting.homepage.device.management.manager.MultiDeviceAndGroupRemoveManager
import com.tuya.smart.lighting.sdk.bean.DeviceDragItem
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.utils.ToastUtil

import java.util.HashSet
import java.util.LinkedList

import kotlin.LazyThreadSafetyMode

class BaseDeviceManagementPresenter(val areaId: Long, val context: Context, val deviceManagementFragment: IDeviceManagementView)
    : BasePresenter(),
    IDeviceManagementPresenter {

    /**
     * Selected rows in the order they were chosen. onItemClicked caps them at nine, but
     * addCheckedItem adds without checking the cap.
     */
    private val checkedItems: LinkedList<DeviceListWrapperBean> = LinkedList()
    /**
     * Ids of devices moved since the last clearChecks. Because it is a set, moving the same device
     * twice counts once toward the 90 alert threshold.
     */
    private val movedItems = HashSet<String>()
    private val multiRemoveManager = MultiDeviceAndGroupRemoveManager()
    /**
     * Resolved on first use without synchronization, so it expects access from a single thread.
     */
    private val mAbsFamilyService: AbsFamilyService by lazy(LazyThreadSafetyMode.NONE) {
        MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
    }

    override fun onItemClicked(clickedItem: DeviceListWrapperBean): Boolean {
        // With nine rows selected, tapping a tenth unselected row only shows the warning and
        // returns false. Tapping an already selected row still passes, so it can be deselected.
        if (checkedItems.size >= 9 && !checkedItems.contains(clickedItem)) {
            ToastUtil.showToast(context, context.getString(R.string.ty_lamp_device_edit_choose_max_warning))
            return false
        }
        clickedItem.isChoose = !clickedItem.isChoose
        if (clickedItem.isChoose) {
            addCheckedItem(clickedItem)
        } else {
            removeCheckedItem(clickedItem)
        }
        setOperationButtonEnable()
        return true
    }

    private fun removeCheckedItem(item: DeviceListWrapperBean) {
        if (checkedItems.contains(item)) {
            checkedItems.remove(item)
        }
    }

    override fun addCheckedItem(item: DeviceListWrapperBean) {
        checkedItems.add(item)
        setOperationButtonEnable()
    }

    /**
     * Chosen rows go to the top and all other rows keep their order. For example, [A*, B, C*]
     * yields targets [A, C] and rest [B]; A and C are unchosen and their ids recorded as moved.
     */
    override fun move2Top(itemEntities: List<DeviceListWrapperBean>?) {
        if (itemEntities.isNullOrEmpty()) {
            return
        }
        // checkedItems is reused as a buffer for the chosen rows, then copied into targets and
        // cleared again. Nothing stays selected afterwards, so setOperationButtonEnable disables
        // both buttons.
        checkedItems.clear()
        val copied = ArrayList<DeviceListWrapperBean>()
        itemEntities.forEach {
            if (it.isChoose) {
                movedItems.add(it.devId)
                it.isChoose = false
                checkedItems.add(it)
            } else {
                copied.add(it)
            }
        }
        val targets = ArrayList<DeviceListWrapperBean>()
        targets.addAll(checkedItems)
        checkedItems.clear()
        deviceManagementFragment.moveToTopUpdate(copied, targets)
        setOperationButtonEnable()
        checkMoveItemsAlert()
    }

    override fun onLongPressedMove(devId: String?) {
        if (devId != null) {
            movedItems.add(devId)
        }
        checkMoveItemsAlert()
    }

    override fun requestListData() {
        deviceManagementFragment.updateData(LightingDeviceDataModel.currentAllDeviceList, true)
    }

    override fun removeDevices() {
        // With an empty selection, no dialog is shown and no request is made.
        if (checkedItems.size <= 0) {
            return
        }
        // show loading dialog
        val dialog: Dialog = ProgressUtils.showLoadingDialog(context)
        // Passes the live checkedItems list, not a copy.
        multiRemoveManager.multiRemove(checkedItems, object : MultiDeviceAndGroupRemoveManager.DeviceRemoveResult {

            override fun removeCompleted(successCount: Int, failCount: Int) {
                try {
                    // The cast requires context to be an Activity. Otherwise the
                    // ClassCastException is caught and printed, and the loading dialog is never
                    // dismissed.
                    if (!(context as Activity).isFinishing) {
                        // Posts through ThreadEnv.ui() so the dialog and the view are touched
                        // there rather than on the callback's thread.
                        ThreadEnv.ui().execute {
                            dialog.dismiss()
                            deviceManagementFragment.removeDevicesResult(successCount, failCount)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailResult(failItems: ArrayList<DeviceListWrapperBean>) {
                // no need to deal with failItems
            }
        })
    }

    override fun onCompleteClicked(deviceList: List<DeviceListWrapperBean>?) {
        // A null, empty or one-entry list has nothing to reorder, so success is reported without
        // any request.
        if (deviceList.isNullOrEmpty() || deviceList.size == 1) {
            deviceManagementFragment.updateSortedDevicesListSuccess()
            return
        }

        val requestParam = ArrayList<DeviceDragItem>()

        // Each moved device is sent with the ids of its current neighbours: null before the first
        // row and null after the last. For [A, B, C] with B moved this gives (B, A, C), and with
        // only A moved it gives (A, null, B).
        deviceList.forEachIndexed { index, bean ->
            if (movedItems.contains(bean.devId)) {
                L.e("elfin","devName:"+bean.deviceName)

                val preName = if(index == 0){
                    L.e("elfin","pre Null")
                    null
                }else {
                    L.e("elfin","preName "+deviceList[index-1].deviceName)
                    deviceList[index - 1].devId
                }

                val lastName = if(index == deviceList.lastIndex){
                    L.e("elfin","last Null")
                    null
                }else{
                    L.e("elfin","last "+deviceList[index+1].deviceName)
                    deviceList[index+1].devId
                }
                requestParam.add(DeviceDragItem(bean.devId, preName, lastName))
                L.e("elfin","---------------------------")
            }
        }

        // If getDeviceManager returns null, no request is sent and neither view callback fires.
        TuyaCommercialLightingDevice.getDeviceManager()?.sortDeviceList(mAbsFamilyService.currentHomeId, areaId, requestParam, object : ITuyaResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                deviceManagementFragment.updateSortedDevicesListSuccess()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                deviceManagementFragment.updateSortedDevicesListFail(errorCode, errorMessage)
            }

        })
    }

    fun checkMoveItemsAlert() {
        // The alert appears at 90 or more moved ids. It is shown again each time a move is
        // recorded while the count is at or above that level.
        if (movedItems.size >= 90) {
            val string = context.resources.getString(R.string.cl_dev_management_max_move_items_alert)
            val alertContent = String.format(string, movedItems.size)
            FamilyDialogUtils.showConfirmAndCancelDialog(context, "", alertContent)
        }
    }

    fun isMoved(): Boolean {
        return !movedItems.isEmpty()
    }

    /**
     * Drops the removed id from the moved set and also clears the whole selection.
     */
    fun deviceRemoved(devId: String) {
        if (movedItems.contains(devId)) {
            movedItems.remove(devId)
        }
        checkedItems.clear()
    }

    fun clearChecks() {
        movedItems.clear()
        checkedItems.clear()
    }

    /**
     * Both buttons are enabled exactly when at least one row is selected.
     */
    private fun setOperationButtonEnable() {
        deviceManagementFragment.setRemoveDevicesEnable(checkedItems.size > 0)
        deviceManagementFragment.setSortDeviceEnable(checkedItems.size > 0)
    }

}
