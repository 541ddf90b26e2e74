/*
 * Declares the project-level area operations: listing areas under an area, creating an area at a
 * given level, changing an area's collection and quick-switch settings, and reading the project's
 * level and name-validation configuration. Results arrive asynchronously through a success lambda,
 * and failures get only a message string.
 */
package com.tuya.smart.lighting.area.domain.usecase

import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.area.api.bean.AreaValidationConfigBean
import com.tuya.smart.lighting.sdk.bean.AreaConfig

interface IAreaManagerUseCase {

    // 获取home下同级或下级的 多级区域
    fun getAreaList(projectId: Long, areaId: Long, successAction: (MutableList<AreaBizBean>) -> Unit, failAction: (String) -> Unit)

    /**
     * roomLevel is explicit, and the location arguments may be null.
     */
    fun createArea(
        projectId: Long, currentAreaId: Long, name: String, roomLevel: Int,
        longitude: Double?, latitude: Double?, address: String?,
        successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit,
    )

    fun addToHomeSetting(projectId: Long, areaBizBean: AreaBizBean, successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit)

    fun quickControlSetting(projectId: Long, areaBizBean: AreaBizBean, successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit)

    fun getAreaLevelConfigList(projectId: Long, successAction: (List<AreaConfig>) -> Unit, failAction: (String) -> Unit)

    fun getAreaValidationConfig(projectId: Long, successAction: (AreaValidationConfigBean) -> Unit, failAction: (String) -> Unit)

    /**
     * Picks, by id equal to areaLevel, from the same level configuration that
     * getAreaLevelConfigList returns.
     */
    fun getAreaLevelItemInfo(projectId: Long, areaLevel: Int, successAction: (AreaConfig) -> Unit, failAction: (String) -> Unit)
}
