/*
 * Process-wide holder that passes binding results between screens. setDeviceList stores copies of
 * the bound and failed lists and pushes them to the current IDeviceResultListener. A listener
 * registered later receives the stored lists at once, so the order of these two calls does not
 * matter. A separate IResultListener receives finish requests through notifyResultListener.
 * onDestroy clears the lists and that listener and restores isFinishDeviceList to true.
 */
package com.tuya.smart.activator.bind.success

import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener
import com.tuya.smart.activator.bind.success.interfaces.IDeviceResultListener
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.sdk.bean.DeviceBean

import kotlin.jvm.JvmStatic

object DeviceManager {

    private const val DEFAULT_FINISH_DEVICE_LIST = true

    private var deviceList: List<DeviceBean>? = null

    private var failureList: List<TyDeviceActiveLimitBean>? = null

    private var deviceResultListener: IDeviceResultListener? = null

    private var iResultListener: IResultListener? = null

    var isFinishDeviceList = DEFAULT_FINISH_DEVICE_LIST

    @JvmStatic
    fun setDeviceList(
        deviceList: List<DeviceBean>,
        failureList: List<TyDeviceActiveLimitBean>
    ) {
        // Copying the inputs means later changes to the caller's lists do not reach the listeners.
        this.deviceList = ArrayList<DeviceBean>().apply { addAll(deviceList) }
        this.failureList = ArrayList<TyDeviceActiveLimitBean>().apply { addAll(failureList) }
        deviceResultListener?.onDeviceList(this.deviceList!!, this.failureList!!)
    }

    @JvmStatic
    fun setDeviceResultListener(deviceResultListener: IDeviceResultListener?) {
        this.deviceResultListener = deviceResultListener
        val deviceList = this.deviceList
        val failureList = this.failureList
        // Both lists are set together, so this replay happens only after setDeviceList has run and
        // onDestroy has not cleared them since.
        if (deviceList != null && failureList != null) {
            this.deviceResultListener?.onDeviceList(deviceList, failureList)
        }
    }

    @JvmStatic
    fun setResultListener(iResultListener: IResultListener?) {
        this.iResultListener = iResultListener
    }

    @JvmStatic
    fun notifyResultListener(isPanelOpen: Boolean, failDevs: List<String>) {
        iResultListener?.finishAndBackActivity(isPanelOpen, failDevs)
    }

    @JvmStatic
    fun setCloseDeviceListPage(finish: Boolean) {
        isFinishDeviceList = finish
    }

    @JvmStatic
    fun onDestroy() {
        iResultListener = null
        deviceList = null
        failureList = null
        isFinishDeviceList = DEFAULT_FINISH_DEVICE_LIST
    }
}
