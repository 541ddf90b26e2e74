/*
 * Binds one scanned device and resets or removes the devices the host presenter has gathered.
 * bindNewDevice either sends a reported error straight to the host's complete page, or shows
 * loading and asks the shared model to bind the device. Results come back to handleMessage as what
 * 4368 or 4369. Success puts the device into the host's success list and opens the complete page,
 * and failure shows a toast. onDestroy resets every scanned device unless resetDeviceToggle ran
 * earlier.
 */
package com.tuya.smart.activator.auto.ui.searchv2.presenter

import android.content.Context
import android.os.Message
import com.tuya.smart.activator.auto.ui.searchv2.Contract
import com.tuya.smart.activator.auto.ui.searchv2.SearchConfigModel
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.utils.ToastUtil

class DeviceOperatePresenter(
    mContext: Context,
    mView: Contract.View,
    mHost: Contract.HostPresenter
) : Contract.SubPresenter(mContext, mView, mHost), Contract.DeviceOperatePresenter {


    /**
     * This is the host's model object, so bind, reset and removal requests share it with the host
     * and the other sub-presenters.
     */
    private val mModel: SearchConfigModel = mHost.mModel

    private val mDevMap = mHost.mDevMap
    /**
     * It starts true, and once resetDeviceToggle clears it nothing sets it back, so every later
     * resetDevice call, including the one in onDestroy, does nothing.
     */
    private var mNeedReset = true

    override fun bindNewDevice(configBean: DeviceScanConfigBean?) {
        configBean?.run {
            // The host's error list is cleared first, so the complete page lists only this one
            // failed device.
            if (this.errorRespBean != null) {
                mHost.mConfigErrorDevices.clear()
                mHost.mConfigErrorDevices.add(this.errorRespBean)
                mHost.openCompletePage(1)
            } else {
                mView.showLoading()
                mModel.bindNewConfigDevice(deviceBean.devId)
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        // The cast throws unless every message routed here carries a Result in obj.
        val result = msg.obj as Result

        when (msg.what) {
            // bind succeeded
            4368 -> {
                val obj: Any = result.obj
                // A payload that is not a DeviceBean is ignored.
                if (obj is DeviceBean) {
                    onBindNewDeviceSuccess(obj)
                }
            }

            // bind failed
            4369 -> {
                val error: String = result.error
                error.let {
                    onBindNewDeviceFail(it)
                }
            }
        }
        // It reports the message as handled for every what, including values not matched above.
        return true
    }


    override fun resetDevice() {
        if (mNeedReset) {
            val devicesToken = mutableListOf<String>()
            val devicesId = mutableListOf<String>()
            val bleDevices = mutableListOf<Any>()

            // type 1 devices are reset by token and id, type 9 devices get their activation cancelled
            for (scanBean in mDevMap.values) {
                when (scanBean.deviceType) {
                    1 -> {
                        // A missing token or id becomes an empty string so both lists stay the
                        // same length, and index i in each refers to the same device.
                        devicesToken.add(scanBean.token ?: "")
                        devicesId.add(scanBean.deviceBean?.devId ?: "")
                    }

                    9 -> {
                        bleDevices.add(scanBean.lightningBean)
                    }
                }
            }
            // Both calls run even when the lists are empty.
            mModel.resetDevices(devicesToken, devicesId)
            TyDeviceActivator.newTyLightningSearchManager().cancelActive(bleDevices)
        }
    }


    override fun removeSubDevices() {
        for (devId in mHost.mBindSubDevices) {
            mModel.removeSubDevice(devId)
        }
    }


    override fun onDestroy() {
        resetDevice()
    }

    private fun onBindNewDeviceSuccess(deviceBean: DeviceBean) {
        mView.hideLoading()
        // Clearing first means the complete page shows only this device.
        mHost.mConfigSuccessDevices.clear()
        mHost.mConfigSuccessDevices.add(deviceBean)
        mHost.openCompletePage(1)
    }

    private fun onBindNewDeviceFail(errorMsg: String) {
        mView.hideLoading()
        ToastUtil.shortToast(mContext, errorMsg)
    }

    override fun resetDeviceToggle() {
        mNeedReset = false;
    }
}
