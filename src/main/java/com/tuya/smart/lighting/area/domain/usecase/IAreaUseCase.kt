/*
 * Declares operations on a single area: reading it, reading the level configuration for creating,
 * parent and child areas, creating a parent or sub area next to it, updating its name or its name
 * with location, and removing it. Each call is asynchronous and reports through a success lambda
 * or a failure lambda that receives only a message string. Updates and removal report a Boolean
 * rather than the changed area.
 */
package com.tuya.smart.lighting.area.domain.usecase

import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.sdk.bean.AreaConfig

/**
 * Unlike IAreaManagerUseCase.createArea, createParentArea and createSubArea take no level
 * argument; they are placed relative to currentAreaId, and their location arguments may be null.
 */
interface IAreaUseCase {

    /**
     * Delivers the area as AreaBizBean, the same type that transformAreaBizBean produces.
     */
    fun getAreaBean(projectId: Long, currentAreaId: Long, successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit)

    // 获取 支持创建的区域的层级配置信息
    fun getAreaCreateConfig(projectId: Long, areaId: Long, successAction: (List<AreaConfig>) -> Unit, failAction: (String) -> Unit)

    // 获取区域的父区域配置信息
    fun getParentAreaConfig(projectId: Long, areaId: Long, successAction: (AreaConfig) -> Unit, failAction: (String) -> Unit)

    // 获取区域的子区域配置信息
    fun getChildAreaConfig(projectId: Long, areaId: Long, successAction: (AreaConfig) -> Unit, failAction: (String) -> Unit)
    // 创建父区域
    fun createParentArea(
        projectId: Long, currentAreaId: Long, parentAreaName: String,
        longitude: Double?, latitude: Double?, address: String?,
        successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit,
    )

    // 创建子区域
    fun createSubArea(
        projectId: Long, currentAreaId: Long, subAreaName: String,
        longitude: Double?, latitude: Double?, address: String?,
        successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit,
    )

    // 更新区域名称
    fun updateArea(projectId: Long, currentAreaId: Long, name: String, successAction: (Boolean) -> Unit, failAction: (String) -> Unit)

    // 更新区域信息 名称、经纬度、地址
    fun updateAreaInfo(projectId: Long, currentAreaId: Long, name: String,
                       longitude: Double?, latitude: Double?, address: String?,
                   successAction: (Boolean) -> Unit, failAction: (String) -> Unit)

    // 删除区域
    fun removeArea(projectId: Long, currentAreaId: Long, successAction: (Boolean) -> Unit, failAction: (String) -> Unit)
}
