/*
 * Loads the device types available in one area of the current home through the lighting group-pack
 * SDK and exposes them, or the error message, as LiveData. setProjectId must run before
 * loadDeviceTypeList, because it sets the home and area ids that loadDeviceTypeList needs. Without
 * those ids the load returns without doing anything.
 */
package com.tuya.smart.panel.group.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.tuya.sdk.os.lighting.TuyaCommercialLightingGroupPack
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.bean.group.GroupPackDevTypeBean

class GroupDeviceTypeViewModel : ViewModel() {
    private var mProjectId: Long = -1
    /**
     * -1 marks an unset id, and loadDeviceTypeList checks this value for both the home id and the
     * area id.
     */
    private var mHomeId: Long = -1
    private var mAreaId: Long = -1
    val deviceTypeList = MutableLiveData<ArrayList<GroupPackDevTypeBean>>()
    val errorMsg = MutableLiveData<String>()

    fun setProjectId(projectId: Long, areaId: Long) {
        mProjectId = projectId
        val familyService = MicroServiceManager.getInstance()
            .findServiceByInterface(AbsFamilyService::class.java.name) as AbsFamilyService
        mHomeId = familyService.currentHomeId
        mAreaId = areaId
    }

    fun loadDeviceTypeList() {
        if (mAreaId == -1L || mHomeId == -1L) {
            return
        }

        TuyaCommercialLightingGroupPack
            .newGroupPackInstance(mHomeId, null)
            .getDeviceType(mAreaId, object : ITuyaResultCallback<ArrayList<GroupPackDevTypeBean>> {
                override fun onSuccess(result: ArrayList<GroupPackDevTypeBean>?) {
                    // postValue can be called from any thread, so it does not matter which thread
                    // runs the callback. A null result is posted as it is.
                    deviceTypeList.postValue(result)
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    // Only the message is passed on, and the error code is dropped.
                    errorMsg.postValue(errorMessage)
                }

            })
    }
}
