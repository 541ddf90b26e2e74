/*
 * Requests a device's configuration for a project and posts the returned bean to loadSuccess or
 * the error text to errorMsg; if repairUseCase is null, nothing is requested or posted.
 */
package com.tuya.smart.lighting.repair.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.lighting_repair_api.RepairManager
import com.tuya.smart.lighting.sdk.repair.bean.DeviceConfigInfoBean

class DeviceConfigViewModel: ViewModel() {
    private val mUseCase by lazy { RepairManager() }

    val errorMsg = MutableLiveData<String>()
    val loadSuccess = MutableLiveData<DeviceConfigInfoBean>()

    fun getDeviceConfigInfo(projectId: Long, devId: String) {
        mUseCase.repairUseCase?.getDeviceConfigInfo(projectId, devId, mSuccess = {
            loadSuccess.postValue(it)
        }, mError = {
            errorMsg.postValue(it)
        })
    }
}
