/*
 * Implements IAreaUseCaseFactory as a pure pass-through. Every method forwards its arguments,
 * including the success and failure callbacks, unchanged to one of two lazily built use cases, and
 * returns nothing itself. Top-level area creation, listing, home and quick-control settings, and
 * level or validation configs go to AreaManagerUseCase. Sub and parent area creation, renaming,
 * info updates, removal, single-area lookup and the per-area configs go to AreaUseCase. The
 * factory adds no checks, threading or state of its own, so callback timing and error handling
 * come entirely from those use cases.
 */
package com.tuya.smart.lighting.area.domain

import com.tuya.smart.lighting.area.api.IAreaUseCaseFactory
import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.area.api.bean.AreaValidationConfigBean
import com.tuya.smart.lighting.area.domain.usecase.impl.AreaManagerUseCase
import com.tuya.smart.lighting.area.domain.usecase.impl.AreaUseCase
import com.tuya.smart.lighting.sdk.bean.AreaConfig

class AreaUseCaseFactory : IAreaUseCaseFactory {

    /**
     * Built on the first call that needs it, then reused for this factory's lifetime. By lazy
     * defaults to synchronized, so concurrent first calls still share one instance.
     * AreaUseCaseApiImpl hands out a new factory per request, so these instances are never shared
     * across factories.
     */
    private val areaUseCase: AreaUseCase by lazy {
        AreaUseCase()
    }
    /**
     * Follows the same lazy rule, and stays unbuilt if only AreaUseCase-backed methods are called.
     */
    private val areaManagerUseCase: AreaManagerUseCase by lazy {
        AreaManagerUseCase()
    }

    /**
     * Routed to the manager use case, unlike createSubArea and createParentArea. Only this create
     * method takes and forwards a roomLevel.
     */
    override fun createArea(
        projectId: Long,
        currentAreaId: Long,
        name: String,
        roomLevel: Int,
        longitude: Double?,
        latitude: Double?,
        address: String?,
        successAction: (area: AreaBizBean) -> Unit,
        failAction: (msg: String) -> Unit
    ) {
        areaManagerUseCase.createArea(
            projectId,
            currentAreaId,
            name,
            roomLevel,
            longitude,
            latitude,
            address,
            successAction,
            failAction
        )
    }

    /**
     * Location arguments may be null and are forwarded as given. The factory fills in no default
     * coordinates or address.
     */
    override fun createSubArea(
        projectId: Long,
        currentAreaId: Long,
        subAreaName: String,
        longitude: Double?,
        latitude: Double?,
        address: String?,
        successAction: (AreaBizBean) -> Unit,
        failAction: (String) -> Unit
    ) {
        areaUseCase.createSubArea(
            projectId,
            currentAreaId,
            subAreaName,
            longitude,
            latitude,
            address,
            successAction,
            failAction
        )
    }

    override fun createParentArea(
        projectId: Long,
        currentAreaId: Long,
        parentAreaName: String,
        longitude: Double?,
        latitude: Double?,
        address: String?,
        successAction: (AreaBizBean) -> Unit,
        failAction: (String) -> Unit
    ) {
        areaUseCase.createParentArea(
            projectId,
            currentAreaId,
            parentAreaName,
            longitude,
            latitude,
            address,
            successAction,
            failAction
        )
    }

    /**
     * Takes only a new name, whereas updateAreaInfo also forwards location. Both report through a
     * Boolean success callback rather than an updated bean.
     */
    override fun updateArea(
        projectId: Long,
        currentAreaId: Long,
        name: String,
        successAction: (success: Boolean) -> Unit,
        failAction: (msg: String) -> Unit
    ) {
        areaUseCase.updateArea(
            projectId,
            currentAreaId,
            name,
            successAction,
            failAction
        )
    }

    override fun updateAreaInfo(
        projectId: Long,
        currentAreaId: Long,
        name: String,
        longitude: Double?,
        latitude: Double?,
        address: String?,
        successAction: (success: Boolean) -> Unit,
        failAction: (msg: String) -> Unit
    ) {
        areaUseCase.updateAreaInfo(
            projectId,
            currentAreaId,
            name,
            longitude,
            latitude,
            address,
            successAction,
            failAction
        )
    }

    /**
     * The failure callback receives only a message string. Whether successAction can ever report
     * false is decided by AreaUseCase.
     */
    override fun removeArea(
        projectId: Long,
        currentAreaId: Long,
        successAction: (success: Boolean) -> Unit,
        failAction: (msg: String) -> Unit
    ) {
        areaUseCase.removeArea(
            projectId,
            currentAreaId,
            successAction,
            failAction
        )
    }

    override fun getAreaBean(
        projectId: Long,
        currentAreaId: Long,
        successAction: (areaBean: AreaBizBean) -> Unit,
        failAction: (msg: String) -> Unit
    ) {
        areaUseCase.getAreaBean(
            projectId,
            currentAreaId,
            successAction,
            failAction
        )
    }

    /**
     * Both lookup parameters go straight to AreaManagerUseCase, unlike getAreaBean, which reads
     * one area through AreaUseCase.
     */
    override fun getAreaList(
        projectId: Long,
        areaId: Long,
        successAction: (MutableList<AreaBizBean>) -> Unit,
        failAction: (msg: String) -> Unit
    ) {
        areaManagerUseCase.getAreaList(
            projectId,
            areaId,
            successAction,
            failAction
        )
    }

    /**
     * Takes a whole AreaBizBean rather than an id and yields an AreaBizBean on success, as
     * quickControlSetting also does.
     */
    override fun addToHomeSetting(
        projectId: Long,
        areaBizBean: AreaBizBean,
        successAction: (AreaBizBean) -> Unit,
        failAction: (String) -> Unit
    ) {
        areaManagerUseCase.addToHomeSetting(
            projectId,
            areaBizBean,
            successAction,
            failAction
        )
    }

    override fun quickControlSetting(
        projectId: Long,
        areaBizBean: AreaBizBean,
        successAction: (AreaBizBean) -> Unit,
        failAction: (String) -> Unit
    ) {
        areaManagerUseCase.quickControlSetting(
            projectId,
            areaBizBean,
            successAction,
            failAction
        )
    }

    /**
     * Project-wide lookups like this one, getAreaValidationConfig and getAreaLevelItemInfo go to
     * the manager use case. The areaId-keyed config lookups below go to AreaUseCase.
     */
    override fun getAreaLevelConfigList(
        projectId: Long,
        successAction: (List<AreaConfig>) -> Unit,
        failAction: (msg: String) -> Unit
    ) {
        areaManagerUseCase.getAreaLevelConfigList(
            projectId,
            successAction,
            failAction
        )
    }

    override fun getAreaValidationConfig(
        projectId: Long,
        successAction: (AreaValidationConfigBean) -> Unit,
        failAction: (String) -> Unit
    ) {
        areaManagerUseCase.getAreaValidationConfig(
            projectId,
            successAction,
            failAction
        )
    }

    /**
     * The areaLevel value is forwarded unvalidated. Any handling of a level with no matching
     * config belongs to the manager use case.
     */
    override fun getAreaLevelItemInfo(
        projectId: Long,
        areaLevel: Int,
        successAction: (AreaConfig) -> Unit,
        failAction: (String) -> Unit
    ) {
        areaManagerUseCase.getAreaLevelItemInfo(
            projectId,
            areaLevel,
            successAction,
            failAction
        )
    }

    /**
     * Yields a list of configs, while getParentAreaConfig and getChildAreaConfig each yield a
     * single AreaConfig for the same areaId.
     */
    override fun getAreaCreateConfig(
        projectId: Long,
        areaId: Long,
        successAction: (List<AreaConfig>) -> Unit,
        failAction: (String) -> Unit

    ) {
        areaUseCase.getAreaCreateConfig(
            projectId,
            areaId,
            successAction,
            failAction
        )
    }

    override fun getParentAreaConfig(
        projectId: Long,
        areaId: Long,
        successAction: (AreaConfig) -> Unit,
        failAction: (String) -> Unit
    ) {
        areaUseCase.getParentAreaConfig(
            projectId,
            areaId,
            successAction,
            failAction
        )
    }

    override fun getChildAreaConfig(
        projectId: Long,
        areaId: Long,
        successAction: (AreaConfig) -> Unit,
        failAction: (String) -> Unit
    ) {
        areaUseCase.getChildAreaConfig(
            projectId,
            areaId,
            successAction,
            failAction
        )
    }
}
