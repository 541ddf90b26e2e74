/*
 * Loads the fault types for a project and, before publishing the list, marks the item whose code
 * matches the previously chosen code, so the screen can restore that choice.
 */
package com.tuya.smart.lighting.repair.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.lighting_repair_api.RepairManager
import com.tuya.smart.lighting.sdk.repair.bean.RepairFaultTypeBean

class FaultTypeViewModel: ViewModel() {
    private val mUseCase by lazy { RepairManager() }

    private var mProjectId = 0L
    val listResponse = MutableLiveData<List<RepairFaultTypeBean>>()
    val errorMsg = MutableLiveData<String>()
    var lastSelectCode = ""

    fun loadFaultTypeList(projectId: Long, lastSelectCode:String = "") {
        this.lastSelectCode = lastSelectCode
        this.mProjectId = projectId
        mUseCase.repairUseCase?.getRepairFaultTypeList(mProjectId, mSuccess = {
            matchLastSelect(it)
            listResponse.postValue(it)
        }, mError = {
            errorMsg.postValue(it)
        })
    }

    /**
     * Only the first item with a matching code is marked. An empty list or a blank code leaves the
     * list unchanged, and no item is ever unselected here.
     */
    private fun matchLastSelect(list: List<RepairFaultTypeBean>) {
        if(list.isNullOrEmpty()) {
            return
        }
        if(lastSelectCode.isBlank()) {
            return
        }
        for (item in list) {
            if(item.code == lastSelectCode) {
                item.setSelected(true)
                break
            }
        }
    }
}
