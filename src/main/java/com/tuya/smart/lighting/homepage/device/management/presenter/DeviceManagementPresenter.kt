/*
 * Presenter for the device management screen of one area. It sets up the shared device data model
 * and listens to device status events from the device service, passing each changed item to the
 * list view. It also owns a list sub-presenter and a management sub-presenter. Building it
 * registers the listener, so onDestroy must be called to unregister it and tear down both
 * sub-presenters.
 */
package com.tuya.smart.lighting.homepage.device.management.presenter

import android.content.Context
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener
import com.tuya.smart.lighting.homepage.device.base.IDeviceListView
import com.tuya.smart.lighting.homepage.device.base.IDeviceManagementView
import com.tuya.smart.lighting.homepage.device.base.impl.BaseDeviceListPresenter
import com.tuya.smart.lighting.homepage.device.base.impl.BaseDeviceManagementPresenter
import com.tuya.smart.lighting.homepage.device.base.model.LightingDeviceDataModel

class DeviceManagementPresenter(
        val areaId: Long,
        val mView: IDeviceListView,
        val mDeviceManagementView: IDeviceManagementView,
        val context: Context)
    : BasePresenter() {

    /**
     * Resolved on first use, which is the registration in init. The lazy is unsynchronised, so it
     * assumes a single thread.
     */
    private val mDeviceService: AbsDeviceService by lazy(LazyThreadSafetyMode.NONE) {
        MicroServiceManager.getInstance().
                findServiceByInterface<AbsDeviceService>(AbsDeviceService::class.java.name)
    }

    private val onDeviceStatusListener = object : OnDeviceStatusListener {
        // Each callback looks up the changed item on the calling thread, then posts to mHandler so
        // the view is updated on the handler's thread. A null bean sends nothing, and the tag
        // tells the view which kind of change happened.
        override fun onDpUpdate(devId: String?, dps: String?) {
            val bean = LightingDeviceDataModel.notifyItemData(devId)
            mHandler.post {
                if (bean != null) {
                    mView.onDevicesDataChange(bean, "tag_switch")
                }
            }
        }

        override fun onStatusChanged(devId: String?, online: Boolean) {
            val bean = LightingDeviceDataModel.notifyItemData(devId)
            mHandler.post {
                if (bean != null) {
                    mView.onDevicesDataChange(bean, "tag_online")
                }
            }
        }

        override fun onDevInfoUpdate(devId: String?) {
            val bean = LightingDeviceDataModel.notifyItemData(devId)
            mHandler.post {
                if (bean != null) {
                    mView.onDevicesDataChange(bean, "tag_rename")
                }
            }
        }
    }

    var mBaseListPresenter: BaseDeviceListPresenter? = null
    var mBaseManagementPresenter: BaseDeviceManagementPresenter? = null

    init {
        // The data model is initialised for areaId before the listener is registered and before
        // either sub-presenter is built.
        LightingDeviceDataModel.initDeviceUseCase(areaId)
        mDeviceService.registerClientStatusListener(onDeviceStatusListener, null)
        mBaseListPresenter = BaseDeviceListPresenter(areaId, context, mView)
        mBaseManagementPresenter = BaseDeviceManagementPresenter(areaId, context, mDeviceManagementView)
    }


    override fun onDestroy() {
        super.onDestroy()
        mDeviceService.unregisterClientStatusListener(onDeviceStatusListener, null)
        // Drops updates the listener has already posted, so none reach the view after destroy.
        mHandler.removeCallbacksAndMessages(null)
        mBaseManagementPresenter?.onDestroy()
        mBaseListPresenter?.onDestroy()
    }
}
