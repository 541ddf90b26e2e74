/*
 * Wraps the lighting SDK's area operations behind callback-style use-case methods that take a
 * project id, an area id and two lambdas. Each method asks TuyaLightingKitSDK for an area instance
 * for that pair of ids, calls one operation on it and routes the outcome to either successAction
 * or failAction. The rename, info update, delete, fetch and create calls report through an
 * ITuyaResultCallback, while the three config getters read a property and invoke a lambda before
 * returning. The class holds no state of its own, so calls may come in any order.
 */
package com.tuya.smart.lighting.area.domain.usecase.impl

import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.area.domain.usecase.IAreaUseCase
import com.tuya.smart.lighting.area.domain.usecase.transformAreaBizBean
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.api.ILightingArea
import com.tuya.smart.lighting.sdk.bean.AreaConfig

/**
 * Stateless implementation of IAreaUseCase; every method obtains its area instance anew from the
 * SDK singleton instead of caching one.
 */
class AreaUseCase : IAreaUseCase {

    /**
     * Renames the area; the Boolean the SDK reports is passed through unchanged.
     */
    override fun updateArea(
        projectId: Long,
        currentAreaId: Long,
        name: String,
        successAction: (result: Boolean) -> Unit,
        failAction: (errorMsg: String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance()
            .newAreaInstance(projectId, currentAreaId)
            .updateName(name, object : ITuyaResultCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    successAction.invoke(result)
                }

                // The error code is dropped here and in every other onError, so callers only ever
                // see the message text.
                override fun onError(errorCode: String?, errorMessage: String?) {
                    // A null message becomes an empty string, keeping failAction's parameter
                    // non-null.
                    failAction.invoke(errorMessage ?: "")
                }
            })
    }

    /**
     * Unlike updateArea, this sends the name together with location and address in one SDK call.
     */
    override fun updateAreaInfo(
        projectId: Long,
        currentAreaId: Long,
        name: String,
        longitude: Double?,
        latitude: Double?,
        address: String?,
        successAction: (result: Boolean) -> Unit,
        failAction: (errorMsg: String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance()
            .newAreaInstance(projectId, currentAreaId)
            .updateAreaInfo(name, longitude ?: 0.0, latitude ?: 0.0, address, object : ITuyaResultCallback<Boolean> {
                // The result is declared nullable in this override, so a null success result is
                // reported to the caller as false.
                override fun onSuccess(result: Boolean?) {
                    successAction.invoke(result ?: false)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    failAction.invoke(errorMessage ?: "")
                }
            })
    }

    /**
     * Deletes the area identified by projectId and currentAreaId and passes the SDK's Boolean to
     * successAction.
     */
    override fun removeArea(
        projectId: Long,
        currentAreaId: Long,
        successAction: (result: Boolean) -> Unit,
        failAction: (errorMsg: String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance()
            .newAreaInstance(projectId, currentAreaId)
            .delete(object : ITuyaResultCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    successAction.invoke(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    failAction.invoke(errorMessage ?: "")
                }
            })
    }

    /**
     * Fetches the area's details and hands them to successAction only after conversion.
     */
    override fun getAreaBean(
        projectId: Long,
        currentAreaId: Long,
        successAction: (bean: AreaBizBean) -> Unit,
        failAction: (errorMsg: String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance()
            .newAreaInstance(projectId, currentAreaId)
            .getAreaInfo(object : ITuyaResultCallback<SimpleAreaBean> {
                override fun onSuccess(result: SimpleAreaBean) {
                    // transformAreaBizBean maps the SDK's SimpleAreaBean into the app-level
                    // AreaBizBean that callers receive.
                    successAction.invoke(transformAreaBizBean(result))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    failAction.invoke(errorMessage ?: "")
                }
            })
    }

    /**
     * Same coordinate defaulting as updateAreaInfo: a null longitude or latitude is sent as 0.0.
     */
    override fun createSubArea(
        projectId: Long,
        currentAreaId: Long,
        subAreaName: String,
        longitude: Double?,
        latitude: Double?,
        address: String?,
        successAction: (area: AreaBizBean) -> Unit,
        failAction: (errorMsg: String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance()
            .newAreaInstance(projectId, currentAreaId)
            .createSubArea(subAreaName, longitude ?: 0.0, latitude ?: 0.0, address, object : ITuyaResultCallback<SimpleAreaBean> {
                override fun onSuccess(result: SimpleAreaBean) {
                    successAction.invoke(transformAreaBizBean(result))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    failAction.invoke(errorMessage ?: "")
                }
            })
    }

    /**
     * Mirrors createSubArea but calls the SDK's createParentArea; the created area comes back
     * converted to AreaBizBean.
     */
    override fun createParentArea(
        projectId: Long,
        currentAreaId: Long,
        parentAreaName: String,
        longitude: Double?,
        latitude: Double?,
        address: String?,
        successAction: (area: AreaBizBean) -> Unit,
        failAction: (errorMsg: String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance()
            .newAreaInstance(projectId, currentAreaId)
            .createParentArea(parentAreaName, longitude ?: 0.0, latitude ?: 0.0, address, object : ITuyaResultCallback<SimpleAreaBean> {
                override fun onSuccess(result: SimpleAreaBean) {
                    successAction.invoke(transformAreaBizBean(result))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    failAction.invoke(errorMessage ?: "")
                }
            })
    }

    /**
     * Runs synchronously: it reads areaCreateConfig from the instance, and one of the two lambdas
     * has run by the time this method returns.
     */
    override fun getAreaCreateConfig(
        projectId: Long,
        areaId: Long,
        successAction: (configs: List<AreaConfig>) -> Unit,
        failAction: (errorMsg: String) -> Unit
    ) {
        val area: ILightingArea = TuyaLightingKitSDK.getInstance().newAreaInstance(projectId, areaId)
        val areaCreateConfig = area.areaCreateConfig
        // A missing config is reported through failAction with an empty message, so callers cannot
        // tell it apart from an SDK error that carried no text.
        if (areaCreateConfig == null) {
            failAction.invoke("")
        } else {
            successAction.invoke(areaCreateConfig)
        }
    }

    /**
     * Same synchronous null check as getAreaCreateConfig, but for a single parent AreaConfig.
     */
    override fun getParentAreaConfig(
        projectId: Long,
        areaId: Long,
        successAction: (config: AreaConfig) -> Unit,
        failAction: (errorMsg: String) -> Unit
    ) {
        val area: ILightingArea = TuyaLightingKitSDK.getInstance().newAreaInstance(projectId, areaId)
        val parentAreaConfig = area.parentAreaConfig
        if (parentAreaConfig == null) {
            failAction.invoke("")
        } else {
            successAction.invoke(parentAreaConfig)
        }
    }

    /**
     * Same pattern again for the child config; only which property is read differs.
     */
    override fun getChildAreaConfig(
        projectId: Long,
        areaId: Long,
        successAction: (config: AreaConfig) -> Unit,
        failAction: (errorMsg: String) -> Unit
    ) {
        val area: ILightingArea = TuyaLightingKitSDK.getInstance().newAreaInstance(projectId, areaId)
        val childAreaConfig = area.childAreaConfig
        if (childAreaConfig == null) {
            failAction.invoke("")
        } else {
            successAction.invoke(childAreaConfig)
        }
    }
}
