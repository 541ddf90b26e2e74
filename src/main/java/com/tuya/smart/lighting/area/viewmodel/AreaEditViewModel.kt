/*
 * Drives an area-editing screen by passing each request to the area use case and posting the
 * callback results into LiveData fields that observers read. Most public methods call loading()
 * first and then success() or fail() from the callbacks. getAreaValidateConfig and
 * getChildAreaConfig do not, and their error callbacks are empty. updateAreaInfo and
 * updateAreaAddress depend on areaInfoResponse already holding a bean, so getAreaInfo must run
 * first; each copies the fields it does not change from that bean. mChildAreaConfig caches the
 * child area config, which getCreateChildAreaConfig and getChildAreaConfig share.
 */
package com.tuya.smart.lighting.area.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tuya.smart.lighting.area.api.AreaManager
import com.tuya.smart.lighting.area.api.IAreaUseCaseFactory
import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.area.api.bean.AreaValidationConfigBean
import com.tuya.smart.lighting.baselib.base.LightingProjectBaseViewModel
import com.tuya.smart.lighting.sdk.bean.AreaConfig
import kotlin.Triple

class AreaEditViewModel : LightingProjectBaseViewModel() {
    /**
     * Holds the current area bean. It is set by getAreaInfo, add2CollectionSetting and
     * quickControlSetting, and both update methods read their unchanged fields from it.
     */
    val areaInfoResponse: MutableLiveData<AreaBizBean> = MutableLiveData()
    val areaConfig: MutableLiveData<AreaConfig> = MutableLiveData()
    val childAreaConfig: MutableLiveData<AreaConfig> = MutableLiveData()
    val deleteResponse: MutableLiveData<Boolean> = MutableLiveData()
    val areaUpdateResponse: MutableLiveData<String> = MutableLiveData()
    /**
     * Emits the new longitude, latitude and address, in that order, and only after an address
     * update reports true.
     */
    val areaUpdateAddressResponse: MutableLiveData<Triple<Double, Double, String>> =
        MutableLiveData()
    val validateConfigResponse = MutableLiveData<AreaValidationConfigBean>()
    val createAreaConfig: MutableLiveData<List<AreaConfig>> = MutableLiveData()

    /**
     * Resolved lazily on first use; when it is null, every ?. call through it is skipped.
     */
    private val areaUseCase: IAreaUseCaseFactory? by lazy { AreaManager().getAreaManager() }
    /**
     * Filled by either child config fetch and reused by getCreateChildAreaConfig to skip another
     * request.
     */
    private var mChildAreaConfig: AreaConfig? = null

    fun getAreaInfo(projectId: Long, areaId: Long) {
        loading()
        areaUseCase?.getAreaBean(
            projectId, areaId,
            { bean ->
                getAreaIconUrl(projectId, bean.roomLevel)
                areaInfoResponse.value = bean
                success()
            },
            {
                fail(it)
            }
        )
    }

    private fun getAreaIconUrl(projectId: Long, roomLevel: Int) {
        areaUseCase?.getAreaLevelItemInfo(
            projectId, roomLevel,
            {
                areaConfig.value = it
            },
            {

            }
        )
    }

    fun deleteArea(projectId: Long, areaId: Long) {
        loading()
        areaUseCase?.removeArea(
            projectId,
            areaId,
            {
                deleteResponse.value = it
                success()
            },
            {
                fail(it)
            }
        )
    }

    fun updateAreaInfo(projectId: Long, areaId: Long, name: String) {
        // Without a loaded bean, the current coordinates and address are unknown, so the method
        // returns before calling loading().
        if (areaInfoResponse.value == null) return
        loading()
        areaUseCase?.updateAreaInfo(
            projectId,
            areaId,
            name,
            areaInfoResponse.value!!.longitude,
            areaInfoResponse.value!!.latitude,
            areaInfoResponse.value!!.address,
            {
                // A false result still calls success() but leaves areaUpdateResponse unchanged, so
                // observers get no new name.
                if (it) {
                    areaUpdateResponse.value = name

                }
                success()

            },
            {
                fail(it)
            }
        )
    }

    fun updateAreaAddress(
        projectId: Long,
        areaId: Long,
        longitude: Double,
        latitude: Double,
        address: String,
    ) {
        // Same guard as updateAreaInfo. Here the bean's current name is sent back unchanged
        // alongside the new location.
        if (areaInfoResponse.value == null) return
        loading()
        areaUseCase?.updateAreaInfo(
            projectId,
            areaId,
            areaInfoResponse.value!!.name,
            longitude, latitude, address,
            {
                if (it) {
                    areaUpdateAddressResponse.value = Triple(longitude, latitude, address)
                }
                success()
            },
            {
                fail(it)
            }
        )
    }

    fun getAreaValidateConfig(projectId: Long) {
        areaUseCase?.getAreaValidationConfig(projectId, {
            validateConfigResponse.value = it
        }, {

        })
    }

    fun add2CollectionSetting(projectId: Long, areaBizBean: AreaBizBean) {
        loading()
        areaUseCase?.addToHomeSetting(
            projectId, areaBizBean,
            {
                // The use case returns the updated bean, which replaces the held one so later
                // updates build on it.
                areaInfoResponse.value = it
                success()
            },
            {
                fail(it)
            }
        )
    }

    fun quickControlSetting(projectId: Long, areaBizBean: AreaBizBean) {
        loading()
        areaUseCase?.quickControlSetting(
            projectId, areaBizBean,
            {
                areaInfoResponse.value = it
                success()
            },
            {
                fail(it)
            }
        )
    }

    /**
     * canCreateStatus picks the request: 1 fetches the child config, 2 the parent config and 3 the
     * full list. Any other value, such as 0, calls fail with "biz :0", and a null bean gives "biz
     * :null".
     */
    fun getCanCreateAreas(projectId: Long, bizBean: AreaBizBean?) {
        loading()
        when (bizBean?.canCreateStatus) {
            1 -> getCreateChildAreaConfig(projectId, bizBean.areaId)
            2 -> getCreateParentAreaConfig(projectId, bizBean.areaId)
            3 -> getCreateAreaConfigs(projectId, bizBean.areaId)
            else -> {
                fail("biz :${bizBean?.canCreateStatus}")
            }
        }
    }

    private fun getCreateAreaConfigs(projectId: Long, areaId: Long) {
        areaUseCase?.getAreaCreateConfig(
            projectId,
            areaId,
            {
                // success() runs before the list is posted, the reverse of the order in
                // getAreaInfo.
                success()
                createAreaConfig.value = it
            },
            {
                fail(it)
            }
        )
    }

    private fun getCreateParentAreaConfig(projectId: Long, areaId: Long) {
        areaUseCase?.getParentAreaConfig(
            projectId,
            areaId,
            {
                success()
                // The single parent config is wrapped in a list so all three branches post the
                // same List type.
                createAreaConfig.value = arrayListOf(it)
            },
            {
                fail(it)
            }
        )
    }

    // Uses the cached child area config when one has already been loaded
    private fun getCreateChildAreaConfig(projectId: Long, areaId: Long) {
        // getChildAreaConfig also fills this cache, so after it has run, status 1 posts the list
        // without any request.
        if (mChildAreaConfig != null) {
            success()
            createAreaConfig.value = arrayListOf(mChildAreaConfig!!)
            return
        }
        areaUseCase?.getChildAreaConfig(
            projectId,
            areaId,
            {
                mChildAreaConfig = it
                success()
                createAreaConfig.value = arrayListOf(it)
            },
            {
                fail(it)
            }
        )
    }

    /**
     * Posts the cached config at once if one exists, then always refreshes it from the use case,
     * so observers may get two values. A failed refresh leaves the cached value in place.
     */
    fun getChildAreaConfig(projectId: Long, areaId: Long) {
        mChildAreaConfig?.let {
            childAreaConfig.value = it
        }
        areaUseCase?.getChildAreaConfig(
            projectId,
            areaId,
            {
                mChildAreaConfig = it
                childAreaConfig.value = mChildAreaConfig
            },
            {
            }
        )
    }
}
