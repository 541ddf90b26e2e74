/*
 * Backs an area-creation form by forwarding each request to a use case obtained lazily from
 * AreaManager and publishing callback results through LiveData fields. Level-list and create
 * requests bracket the call with loading() and then success() or fail(it), while config lookups
 * skip loading(). The three create variants all publish to createAreaResponse, and both parent and
 * child config lookups publish to subAreaConfigResponse. Form input is tracked apart from these
 * requests in one map that holds only the tags last reported with check set.
 */
package com.tuya.smart.lighting.area.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tuya.smart.lighting.area.api.AreaManager
import com.tuya.smart.lighting.area.api.IAreaUseCaseFactory
import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.area.api.bean.AreaValidationConfigBean
import com.tuya.smart.lighting.baselib.base.LightingProjectBaseViewModel
import com.tuya.smart.lighting.baselib.bean.AreaAddType
import com.tuya.smart.lighting.sdk.bean.AreaConfig

class AreaAddViewModel : LightingProjectBaseViewModel() {

    val areaListResponse = MutableLiveData<List<AreaConfig>>()

    /**
     * Backing map for inputStatusAndValueMap: the LiveData starts with this very instance and is
     * re-posted with it, so reading the LiveData value returns the current entries.
     */
    private val valueMap = HashMap<String, String>()

    val inputStatusAndValueMap: MutableLiveData<HashMap<String, String>> = MutableLiveData(valueMap)

    val createAreaResponse = MutableLiveData<AreaBizBean>()

    val subAreaConfigResponse = MutableLiveData<AreaConfig>()

    val validateConfigResponse = MutableLiveData<AreaValidationConfigBean>()

    /**
     * Resolved once on first access; if it is null, each ?. call below skips the request together
     * with its callbacks.
     */
    private val areaUseCase: IAreaUseCaseFactory? by lazy {
        AreaManager().getAreaManager()
    }

    fun getAreaLevelList(projectId: Long) {
        loading()
        areaUseCase?.getAreaLevelConfigList(projectId, {
            areaListResponse.value = it
            success()
        }, {
            fail(it)
        })
    }


    fun addNewArea(
        projectId: Long,
        areaId: Long,
        name: String,
        roomLevel: Int,
        longitude: Double?,
        latitude: Double?,
        address: String?,
    ) {
        loading()
        areaUseCase?.createArea(
            projectId,
            areaId,
            name,
            roomLevel,
            longitude,
            latitude,
            address,
            {
                createAreaResponse.setValue(it)
                success()
            }, {
                fail(it)
            }
        )
    }

    fun addParentArea(
        projectId: Long,
        areaId: Long,
        name: String,
        longitude: Double?,
        latitude: Double?,
        address: String?,
    ) {
        loading()
        areaUseCase?.createParentArea(projectId, areaId, name, longitude, latitude, address, {
            createAreaResponse.setValue(it)
            success()
        }, {
            fail(it)
        })
    }

    fun addSubArea(
        projectId: Long,
        areaId: Long,
        name: String,
        longitude: Double?,
        latitude: Double?,
        address: String?,
    ) {
        loading()
        areaUseCase?.createSubArea(projectId, areaId, name, longitude, latitude, address, {
            createAreaResponse.setValue(it)
            success()
        }, {
            fail(it)
        })
    }

    fun getAreaValidateConfig(projectId: Long) {
        // Failures are ignored here; the config is optional for the form
        areaUseCase?.getAreaValidationConfig(projectId, {
            validateConfigResponse.value = it
        }, {
        })
    }

    /**
     * ADD_PARENT asks for the parent config and ADD_CHILD for the child config, and both results
     * land in subAreaConfigResponse; any other add type sends no request.
     */
    fun getAreaConfig(projectId: Long, areaId: Long, areaAddType: AreaAddType) {
        if (areaAddType == AreaAddType.ADD_PARENT) {
            getParenAreaConfig(projectId, areaId)
        } else if (areaAddType == AreaAddType.ADD_CHILD) {
            getSubAreaConfig(projectId, areaId)
        }
    }

    private fun getSubAreaConfig(projectId: Long, areaId: Long) {
        areaUseCase?.getChildAreaConfig(projectId, areaId, {
            subAreaConfigResponse.postValue(it)
        }, {
            fail(it)
        })
    }

    private fun getParenAreaConfig(projectId: Long, areaId: Long) {
        areaUseCase?.getParentAreaConfig(projectId, areaId, {
            subAreaConfigResponse.postValue(it)
        }, {
            fail(it)
        })
    }

    /**
     * A value is kept only while check is true: putEffectiveValue("name", true, "Lobby") stores
     * it, and a later putEffectiveValue("name", false, "") drops the "name" entry.
     */
    fun putEffectiveValue(tag: String, check: Boolean, value: String) {
        if (check) {
            valueMap.put(tag, value)
        } else {
            valueMap.remove(tag)
        }
        // Posting the same map instance still notifies observers, because LiveData dispatches
        // every posted value without comparing it to the previous one.
        inputStatusAndValueMap.postValue(valueMap)
    }
}
