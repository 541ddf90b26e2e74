/*
 * Fetches a project's area list and its child-area creation config through a lazily created area
 * use case, and publishes each result on its own LiveData field. On failure, the error goes to
 * fail.
 */
package com.tuya.smart.lighting.area.viewmodel

import androidx.lifecycle.MutableLiveData

import com.tuya.smart.lighting.area.api.AreaManager
import com.tuya.smart.lighting.area.api.IAreaUseCaseFactory
import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.baselib.base.LightingProjectBaseViewModel
import com.tuya.smart.lighting.sdk.bean.AreaConfig

class AreaManageViewModel : LightingProjectBaseViewModel() {

    /**
     * Created on first access and then reused. If it is null, both fetch methods skip the request
     * entirely, so no status or data is emitted.
     */
    private val areaUseCase: IAreaUseCaseFactory? by lazy {
        AreaManager().getAreaManager()
    }

    val areaListResponse: MutableLiveData<List<AreaBizBean>> = MutableLiveData()

    val createAreaConfig: MutableLiveData<AreaConfig> = MutableLiveData()

    fun getAreaList(projectId: Long, areaId: Long) {
        loading()
        areaUseCase?.getAreaList(
            projectId,
            areaId,
            {
                success()
                areaListResponse.value = it
            },
            {
                fail(it)
            })
    }

    /**
     * Unlike getAreaList, this does not call loading() first, so only the result or the failure
     * reaches the status hooks.
     */
    fun getChildAreaConfig(projectId: Long, areaId: Long) {
        areaUseCase?.getChildAreaConfig(
            projectId,
            areaId,
            {
                success()
                createAreaConfig.value = it
            },
            {
                fail(it)
            })
    }

}
