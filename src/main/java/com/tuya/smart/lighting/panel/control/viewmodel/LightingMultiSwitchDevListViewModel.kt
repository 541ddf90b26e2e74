/*
 * Loads the devices of an area through LightingControlBusiness and exposes them as PanelDeviceBean
 * rows in the devices LiveData, with failures signalled through errorMsg. The request reads
 * mProjectId and mAreaId, while the conversion of the response reads mDevId and seletedDevIds, so
 * those fields should be set before setAreaIdChange starts a load. The device matching mDevId is
 * left out, and devices in seletedDevIds are flagged isRule. onCleared releases the business
 * object.
 */
package com.tuya.smart.lighting.panel.control.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.control.bean.PanelDeviceBean
import com.tuya.smart.lighting.panel.control.business.LightingControlBusiness
import com.tuya.smart.sdk.bean.DeviceBean

class LightingMultiSwitchDevListViewModel : ViewModel() {
    private var business = LightingControlBusiness()
    var mProjectId = -1L
    private var mAreaId = -1L
    var mDevId = ""
    val devices = MutableLiveData<ArrayList<PanelDeviceBean>>()
    var seletedDevIds: ArrayList<String>? = null
    val errorMsg = MutableLiveData<String>()

    /**
     * An areaId of -1 keeps the previous area but still reloads; setAreaIdChange(5) then
     * setAreaIdChange(-1) both request area 5.
     */
    fun setAreaIdChange(areaId: Long) {
        if (areaId != -1L) {
            mAreaId = areaId
        }
        loadMutilSwitchList()
    }

    private fun loadMutilSwitchList() {
        business.getDeviceMutilSwitchList(
            mProjectId,
            mAreaId,
            object : Business.ResultListener<ArrayList<DeviceBean>?> {
                override fun onSuccess(
                    bizonResponse: BusinessResponse?,
                    bizResult: ArrayList<DeviceBean>?,
                    apiName: String?
                ) {
                    val list = transferDevice(bizResult)
                    // postValue lets the list be delivered from whatever thread runs this
                    // listener.
                    devices.postValue(list)

                }

                override fun onFailure(
                    bizonResponse: BusinessResponse?,
                    bizResult: ArrayList<DeviceBean>?,
                    apiName: String?
                ) {
                    // An empty message is posted, so observers get only the failure signal and no
                    // reason text.
                    errorMsg.postValue("")
                }

            })

    }

    // Skips the current device and marks the already selected ones as associated.
    private fun transferDevice(deviceBeans: List<DeviceBean>?): ArrayList<PanelDeviceBean> {
        val list = ArrayList<PanelDeviceBean>()
        // With no selected ids the devices are still listed, none marked as associated.
        if (deviceBeans.isNullOrEmpty())
            // A null or empty response still yields an empty list, which onSuccess posts so the
            // rows are cleared.
            return list

        for (bean in deviceBeans) {
            // A device whose id matches mDevId is dropped, so that device is never offered in its
            // own list.
            if (TextUtils.equals(bean.devId, mDevId)) {
                continue
            }
            val panelDeviceBean = PanelDeviceBean()
            panelDeviceBean.devId = bean.devId
            panelDeviceBean.iconUrl = bean.iconUrl
            panelDeviceBean.name = bean.name
            // A null selection marks nothing as associated.
            panelDeviceBean.isRule = seletedDevIds?.contains(bean.devId) == true
            list.add(panelDeviceBean)
        }
        return list

    }

    override fun onCleared() {
        super.onCleared()
        // Releases the business object when the ViewModel is cleared, after which no further loads
        // should be started.
        business.onDestroy()
    }


}
