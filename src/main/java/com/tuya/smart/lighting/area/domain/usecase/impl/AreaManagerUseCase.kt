/*
 * Implements the project-level area operations by handing each one to the TuyaLightingKitSDK
 * singleton and converting its ITuyaResultCallback into the caller's success and failure lambdas.
 * Calls go through the area manager, a per-area object from newAreaInstance or a project object
 * from newProjectInstance. Area results pass through transformAreaBizBean, and every error is
 * reduced to its message. Calls share no state, but the two settings methods modify the bean they
 * are given.
 */
package com.tuya.smart.lighting.area.domain.usecase.impl

import com.tuya.smart.home.sdk.bean.AreaSetting
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.area.api.bean.AreaValidationConfigBean
import com.tuya.smart.lighting.area.domain.usecase.IAreaManagerUseCase
import com.tuya.smart.lighting.area.domain.usecase.transformAreaBizBean
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.AreaBean
import com.tuya.smart.lighting.sdk.bean.AreaConfig
import com.tuya.smart.lighting.sdk.bean.ValidationConfig

class AreaManagerUseCase : IAreaManagerUseCase {

    override fun createArea(
        projectId: Long, currentAreaId: Long, name: String, roomLevel: Int,
        longitude: Double?, latitude: Double?, address: String?,
        successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit,
    ) {
        // A null longitude or latitude is sent as 0.0, so a missing location reaches the SDK as
        // coordinates 0.0, 0.0; address is sent as given, null included.
        TuyaLightingKitSDK.getInstance()
            .lightingAreaManager
            .createArea(projectId, currentAreaId, name, roomLevel, longitude ?: 0.0, latitude ?: 0.0, address, object : ITuyaResultCallback<SimpleAreaBean> {
                override fun onSuccess(result: SimpleAreaBean) {
                    // Uses the SimpleAreaBean overload, so the new area comes back with one level
                    // of children, each holding only id, name and level.
                    successAction(transformAreaBizBean(result))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // errorCode is dropped and a null message becomes an empty string; every
                    // method in this class maps errors the same way.
                    failAction(errorMessage ?: "")
                }
            })
    }

    override fun getAreaList(projectId: Long, areaId: Long, successAction: (MutableList<AreaBizBean>) -> Unit, failAction: (String) -> Unit) {
        TuyaLightingKitSDK.getInstance().newAreaInstance(projectId, areaId).querySubAreaBeanList(false,
            object : ITuyaResultCallback<List<AreaBean>> {
                override fun onSuccess(result: List<AreaBean>?) {
                    val newList: MutableList<AreaBizBean> = arrayListOf()
                    // Only entries whose roomSource equals 1 are kept; for example, children with
                    // roomSource 1, 2, 1 give a two-item list. A null result gives an empty list,
                    // and successAction is still called.
                    result?.let { list ->
                        list.filter { bean ->
                            bean.roomSource == 1
                        }.forEach { b ->
                            newList.add(transformAreaBizBean(b))
                        }
                    }
                    successAction(newList)
                }
                override fun onError(errorCode: String?, errorMessage: String?) {
                    failAction(errorMessage ?: "")
                }
            })
    }

    override fun addToHomeSetting(projectId: Long, areaBizBean: AreaBizBean, successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit) {
        // Only areaId and collectionStatus are set, so the request carries just the collection
        // flag; quickControlSetting builds the same object with quickSwitchStatus instead.
        val settings = AreaSetting().apply {
            this.areaId = areaBizBean.areaId
            this.collectionStatus = areaBizBean.collectionStatus
        }
        TuyaLightingKitSDK.getInstance()
            .newAreaInstance(projectId, settings.areaId)
            .changeAreaSettings(settings, object : ITuyaResultCallback<AreaSetting> {
                override fun onSuccess(result: AreaSetting) {
                    // The caller's bean is updated in place with the value the server returned,
                    // and that same instance goes to successAction, so anyone holding it sees the
                    // change.
                    areaBizBean.collectionStatus = result.collectionStatus
                    successAction(areaBizBean)
                }
                override fun onError(errorCode: String?, errorMessage: String?) {
                    failAction(errorMessage ?: "")
                }
            })
    }

    override fun quickControlSetting(projectId: Long, areaBizBean: AreaBizBean, successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit) {
        val settings = AreaSetting().apply {
            this.areaId = areaBizBean.areaId
            this.quickSwitchStatus = areaBizBean.quickSwitchStatus
        }
        TuyaLightingKitSDK.getInstance()
            .newAreaInstance(projectId, settings.areaId)
            .changeAreaSettings(settings, object : ITuyaResultCallback<AreaSetting> {
                override fun onSuccess(result: AreaSetting) {
                    // As in addToHomeSetting, the passed bean is changed and returned, here only
                    // in quickSwitchStatus.
                    areaBizBean.quickSwitchStatus = result.quickSwitchStatus
                    successAction(areaBizBean)
                }
                override fun onError(errorCode: String?, errorMessage: String?) {
                    failAction(errorMessage ?: "")
                }
            })
    }

    override fun getAreaLevelConfigList(projectId: Long, successAction: (List<AreaConfig>) -> Unit, failAction: (String) -> Unit) {
        // Returns the project's whole level list unfiltered; getAreaLevelItemInfo makes the same
        // request and picks entries from it.
        TuyaLightingKitSDK.getInstance()
            .newProjectInstance(projectId)
            .getAreaConfig(object : ITuyaResultCallback<List<AreaConfig>> {
                override fun onSuccess(result: List<AreaConfig>) {
                    successAction(result)
                }
                override fun onError(errorCode: String?, errorMessage: String?) {
                    failAction(errorMessage ?: "")
                }
            })
    }

    override fun getAreaValidationConfig(projectId: Long, successAction: (AreaValidationConfigBean) -> Unit, failAction: (String) -> Unit) {
        TuyaLightingKitSDK.getInstance()
            .newProjectInstance(projectId)
            .getValidationConfig(object : ITuyaResultCallback<HashMap<String, ValidationConfig>> {
                // A null map is handled like a map without the "area_name" key, giving max 50 and
                // min 0. Each bound falls back on its own.
                override fun onSuccess(result: HashMap<String, ValidationConfig>?) {
                    // 缺少 area_name 配置时使用默认范围
                    successAction(
                        AreaValidationConfigBean(
                            areaNameMax = result?.get("area_name")?.max ?: 50,
                            areaNameMin = result?.get("area_name")?.min ?: 0,
                        )
                    )
                }
                override fun onError(errorCode: String?, errorMessage: String?) {
                    failAction(errorMessage ?: "")
                }
            })
    }

    override fun getAreaLevelItemInfo(projectId: Long, areaLevel: Int, successAction: (AreaConfig) -> Unit, failAction: (String) -> Unit) {
        TuyaLightingKitSDK.getInstance()
            .newProjectInstance(projectId)
            .getAreaConfig(object : ITuyaResultCallback<List<AreaConfig>> {
                override fun onSuccess(result: List<AreaConfig>) {
                    // successAction runs once for each config whose id equals areaLevel. If no
                    // entry matches, it is never called and failAction is not called either. If
                    // two entries share that id, it is called twice.
                    result.filter {
                        it.id == areaLevel
                    }.forEach { areaConfig ->
                        successAction(areaConfig)
                    }
                }
                override fun onError(errorCode: String?, errorMessage: String?) {
                    failAction(errorMessage ?: "")
                }
            })
    }
}
