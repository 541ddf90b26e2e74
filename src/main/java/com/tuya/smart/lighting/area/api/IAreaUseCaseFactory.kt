/*
 * Declares callback-style operations for reading, creating, renaming and deleting areas in a
 * project, and for fetching level configs, parent and child configs and validation settings. Every
 * method takes a projectId, most also an area id, and delivers its result through a successAction
 * lambda or a String through failAction. Area creation has three forms: createArea takes an
 * explicit roomLevel, while createParentArea and createSubArea take only a name and location
 * relative to currentAreaId. An implementation is obtained through IAreaManager.getAreaManager.
 */
package com.tuya.smart.lighting.area.api

import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.area.api.bean.AreaValidationConfigBean
import com.tuya.smart.lighting.sdk.bean.AreaConfig

/**
 * Longitude, latitude and address are nullable in every create method and in updateAreaInfo, so
 * location can be omitted. Create methods and the home-screen settings return an AreaBizBean,
 * whereas updates and removal report only a Boolean; updateArea changes the name alone.
 */
interface IAreaUseCaseFactory {

    /**
     * 获取区域详情
     */
    fun getAreaBean(projectId: Long, currentAreaId: Long, successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit)

    /**
     * 获取区域配置
     */
    fun getAreaLevelItemInfo(projectId: Long, areaLevel: Int, successAction: (AreaConfig) -> Unit, failAction: (String) -> Unit)

    /**
     * 获取区域列表
     */
    fun getAreaList(projectId: Long, areaId: Long, successAction: (MutableList<AreaBizBean>) -> Unit, failAction: (String) -> Unit)

    /**
     * 获取区域配置
     */
    fun getAreaCreateConfig(projectId: Long, areaId: Long, successAction: (List<AreaConfig>) -> Unit, failAction: (String) -> Unit)

    /**
     * 添加区域
     */
    fun createArea(projectId: Long, currentAreaId: Long, name: String, roomLevel: Int, longitude: Double?, latitude: Double?, address: String?, successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit)

    /**
     * 创建父区域
     */
    fun createParentArea(projectId: Long, currentAreaId: Long, parentAreaName: String, longitude: Double?, latitude: Double?, address: String?, successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit)

    /**
     * 创建子区域
     */
    fun createSubArea(projectId: Long, currentAreaId: Long, subAreaName: String, longitude: Double?, latitude: Double?, address: String?, successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit)

    /**
     * 更新区域信息
     */
    fun updateArea(projectId: Long, currentAreaId: Long, name: String, successAction: (Boolean) -> Unit, failAction: (String) -> Unit)

    /**
     * 更新区域信息，包括经纬度
     */
    fun updateAreaInfo(projectId: Long, currentAreaId: Long, name: String, longitude: Double?, latitude: Double?, address: String?, successAction: (Boolean) -> Unit, failAction: (String) -> Unit)

    /**
     * 删除区域
     */
    fun removeArea(projectId: Long, currentAreaId: Long, successAction: (Boolean) -> Unit, failAction: (String) -> Unit)

    /**
     * 后台配置信息
     */
    fun getAreaValidationConfig(projectId: Long, successAction: (AreaValidationConfigBean) -> Unit, failAction: (String) -> Unit)

    /**
     * 添加首页快捷控制开关
     */
    fun addToHomeSetting(projectId: Long, areaBizBean: AreaBizBean, successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit)

    /**
     * 首页快捷控制
     */
    fun quickControlSetting(projectId: Long, areaBizBean: AreaBizBean, successAction: (AreaBizBean) -> Unit, failAction: (String) -> Unit)

    /**
     * 获取房间级别配置信息
     */
    fun getAreaLevelConfigList(projectId: Long, successAction: (List<AreaConfig>) -> Unit, failAction: (String) -> Unit)

    /**
     * 根据区域id获取子区域信息
     */
    fun getChildAreaConfig(projectId: Long, areaId: Long, successAction: (AreaConfig) -> Unit, failAction: (String) -> Unit)

    /**
     * 根据区域id获取父区域信息
     */
    fun getParentAreaConfig(projectId: Long, areaId: Long, successAction: (AreaConfig) -> Unit, failAction: (String) -> Unit)

}
