/*
 * Keeps one area's device list view in step with device events. Construction registers a device
 * status listener, a device service listener and an area observer, sets up the shared
 * LightingDeviceDataModel for the area, and builds the list and operation sub-presenters. Status
 * callbacks refresh the item through the data model and then post a tagged view update through
 * mHandler. Removals and additions are checked against resultMap, while area changes only raise a
 * flag that callers read and reset. onDestroy drops queued posts and unregisters everything that
 * init registered.
 */
package com.tuya.smart.lighting.presenter

import android.content.Context

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.lighting.homepage.device.base.IDeviceListView
import com.tuya.smart.lighting.homepage.device.base.IDeviceOperationView
import com.tuya.smart.lighting.homepage.device.base.impl.BaseDeviceListPresenter
import com.tuya.smart.lighting.homepage.device.base.impl.BaseDeviceOperationPresenter
import com.tuya.smart.lighting.homepage.device.base.model.LightingDeviceDataModel
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.api.DeviceAreaObserver
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean

import kotlin.LazyThreadSafetyMode

const val WHAT_SET_AREA_SAVE_ERROR = 0x560
const val WHAT_SET_AREA_SUCCESS = 0x570

class DeviceListPresent(
    val areaId: Long, val mView: IDeviceListView, mOperationView: IDeviceOperationView,
    val context: Context,
) : BasePresenter() {

    /**
     * List sub-presenter built in init from the same areaId, context and view, and destroyed in
     * onDestroy.
     */
    var mBaseListPresenter:BaseDeviceListPresenter?=null

    var mBaseOperationPresenter:BaseDeviceOperationPresenter?=null

    /**
     * Resolved on first use, which is the register call in init; NONE mode does no locking. If no
     * service is found, the cast of null to a non-null type throws during construction.
     */
    private val mDeviceService by lazy(LazyThreadSafetyMode.NONE) {
        MicroServiceManager.getInstance()
            .findServiceByInterface<AbsDeviceService>(AbsDeviceService::class.java.name) as AbsDeviceService
    }

    // Set once any device has changed its area
    private var isAreaDeviceChange = false



    /**
     * Lets the owner check whether an area change was seen since the flag was last reset through
     * setAreaDeviceChangeStatus.
     */
    fun getAreaDeviceChangeStatus(): Boolean {
       return isAreaDeviceChange
    }

    fun setAreaDeviceChangeStatus(isChangeOver: Boolean) {
        isAreaDeviceChange = isChangeOver
    }


    /**
     * Each callback looks up the device through notifyItemData before posting, and the post only
     * runs if a bean came back. The second argument tells the view what changed: "tag_dps" for
     * data point updates, "tag_online" for online state, "tag_rename" for device info.
     */
    private val onDeviceStatusListener: OnDeviceStatusListener =
        object : OnDeviceStatusListener {
            override fun onDpUpdate(devId: String?, dps: String?) {
                val bean = LightingDeviceDataModel.notifyItemData(devId)
                mHandler!!.post(object : Runnable {
                    override fun run() {
                        if(bean != null){
                            mView.onDevicesDataChange(bean, "tag_dps")
                        }
                    }
                })
            }

            override fun onStatusChanged(devId: String?, online: Boolean) {
                val bean = LightingDeviceDataModel.notifyItemData(devId)
                mHandler!!.post(object : Runnable {
                    override fun run() {
                        if(bean != null){
                            mView.onDevicesDataChange(bean, "tag_online")
                        }
                    }
                })
            }

            override fun onDevInfoUpdate(devId: String?) {
                val bean = LightingDeviceDataModel.notifyItemData(devId)
                mHandler!!.post(object : Runnable {
                    override fun run() {
                        if(bean != null){
                            mView.onDevicesDataChange(bean, "tag_rename")
                        }

                    }
                })
            }
        }

    private val onDeviceServiceListener = object : OnDeviceServiceListener {
        override fun onDeviceNameChanged(devId: String?, newName: String?) {
        }

        // The null check and map edit run inside the posted Runnable, so removal from resultMap
        // happens on the handler's thread, in order with the other posted updates.
        override fun onDeviceRemoved(devId: String?) {
            mHandler!!.post(object : Runnable {
               override fun run() {
                   if(devId == null){
                       return
                   }
                   // Only devices already known to the data model are removed and reported, so an
                   // id this list never held causes no view call.
                   if (LightingDeviceDataModel.resultMap.containsKey(devId)){
                       LightingDeviceDataModel.resultMap.remove(devId)
                       mView.onDevicesRemove(devId)
                   }
               }
               })
        }

        override fun onGroupDissolved(groupId: Long) {
        }

        override fun onShareDeviceChanged(deviceBeans: MutableList<DeviceBean>?) {
        }

        override fun onShareGroupChanged(groupBeans: MutableList<GroupBean>?) {
        }

        override fun onGroupAdd(groupId: Long) {
        }

        // Ids already in resultMap are skipped, and so are devices from other areas. Each
        // remaining id whose bean has this areaId triggers its own onDevicesAddFresh call, so
        // adding two such devices refreshes twice.
        override fun onDevicesAdd(devicesIds: MutableList<String>?, roomRelationChanged: Boolean) {
            mHandler!!.post(Runnable {
                devicesIds?.let {
                    it.forEach{
                        if (!LightingDeviceDataModel.resultMap.containsKey(it)){
                            var deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(it)
                            if (deviceBean != null && deviceBean.areaId == areaId){
                                mView.onDevicesAddFresh()
                            }
                        }
                    }
                }
            })
        }

        override fun onShareFamilyRemoved() {
        }

        override fun onGroupNameChanged(groupId: Long, newName: String?) {
        }

    }

    private val onDeviceAreaListener: DeviceAreaObserver = object : DeviceAreaObserver {
        override fun onDeviceAreaChanged(devIds: MutableList<String>?, extra: String?, changedAreaId: Long) {
                // The log shows whether the event is for this presenter's area, but the flag below
                // is set for an event from any area.
                L.e("DeviceListPresent:","areaId =" + changedAreaId + " ,status:"+ (areaId == changedAreaId))
                mHandler!!.post(object : Runnable {
                    override fun run() {
                        isAreaDeviceChange = true
                    }
                })
        }
    }

    init {
        mDeviceService.registerClientStatusListener(onDeviceStatusListener, null)
        mDeviceService.registerDeviceServiceListener(onDeviceServiceListener)
        // The BLE connector is started before the area observer is registered and before the data
        // model is set up for this area.
        TuyaLightingKitSDK.getInstance().InitTuyaBleConnector()
        TuyaLightingKitSDK.getInstance().getAreaObserverManager().registerDeviceAreaObserver(onDeviceAreaListener)
        LightingDeviceDataModel.initDeviceUseCase(areaId )
        // Sub-presenters are built after the data model is set up, so they see the model already
        // tied to this areaId.
        mBaseListPresenter = BaseDeviceListPresenter(areaId, context,mView )
        mBaseOperationPresenter = BaseDeviceOperationPresenter(areaId, context,mOperationView )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every Runnable still queued by the listeners, so no view update runs after
        // destroy.
        mHandler!!.removeCallbacksAndMessages(null)
        mDeviceService.unregisterClientStatusListener(onDeviceStatusListener, null)
        mDeviceService.unregisterDeviceServiceListener(onDeviceServiceListener)
        TuyaLightingKitSDK.getInstance().getAreaObserverManager().unregisterDeviceAreaObserver(onDeviceAreaListener)
        mDeviceService.onDestroy()
        mBaseOperationPresenter?.onDestroy()
        mBaseListPresenter?.onDestroy()
        // The shared data model is torn down last, after both sub-presenters that use it.
        LightingDeviceDataModel.onDestroy()
    }



}
