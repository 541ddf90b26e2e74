/*
 * Defines the contract for browsing a three-level device category hierarchy, each level both from
 * cache and by request. Levels are chained: a first-level bean supplies levelCode and type for the
 * second level, and a second-level bean supplies bizType and bizValue for the third-level detail.
 * Synchronous getters return nullable values, with separate memory-cache variants. Cable and Wi-Fi
 * gateway entries are stored through dedicated setters, and the memory cache can be cleared. The
 * request methods are asynchronous and deliver their results through IResultResponse callbacks.
 */
package com.tuya.smart.activator.guide.list

import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse

/**
 * Callers must follow the level order: second-level calls need keys from a first-level result, and
 * third-level calls need keys from a second-level result.
 */
interface IDeviceLevelCache {
    /**
     *获取配网设备第一层级缓存数据
     */
    fun getCacheFirstData(): List<CategoryLevelOneBean>?

    /**
     *获取第一层级缓存数据后，再获取配网设备缓存数据，刷新数据
     * levelCode -> 第一层级请求成功数据中的 *levelCode
     * type -> 第一层级请求成功数据中的 *type
     */
    fun getCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>?

    /**
     *获取第二层级缓存数据后，再获取对应的配网设备详情缓存数据，刷新数据
     * bizType -> 第二层级请求成功数据中的 *bizType
     * bizValue -> 第二层级请求成功数据中的 *bizValue
     */
    fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    /**
     *获取内存缓存第一层级数据
     */
    fun getMemoryCacheFirstData(): List<CategoryLevelOneBean>?

    /**
     *获取内存缓存第二层级数据
     */
    fun getMemoryCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>?

    /**
     *获取内存缓存第三层级详情数据
     */
    fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    /**
     * 获取线材配网网关设备（仅显示缓存）
     */
    fun getCacheCableGatewayData(): CategoryLevelThirdBean?

    /**
     * 获取线材配网网关设备（仅内存显示缓存）
     */
    fun getMemoryCacheCableGatewayData(): CategoryLevelThirdBean?

    /**
     * 获取wify 配网网关设备（仅显示缓存）
     */
    fun getCacheWifiGatewayData(): CategoryLevelThirdBean?

    /**
     * 获取wify 配网网关设备（仅内存显示缓存）
     */
    fun getMemoryCacheWifiGatewayData(): CategoryLevelThirdBean?

    /**
     * 内存中存储线材配网网关列表
     */
    fun setCacheCableGatewayData(bean: CategoryLevelThirdBean)

    /**
     * 内存中存储 WiFi 配网网关列表
     */
    fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean)

    /**
     * 清除内存缓存
     */
    fun cleanMemoryCache()

    /**
     * 请求配网设备第一层级数据
     */
    fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>>)

    /**
     * 请求配网设备第二层级数据
     */
    fun getDeviceLevelSecondData(levelCode: String, type: Int, callback: IResultResponse<List<CategoryLevelTwoBean>>)

    /**
     * 请求配网设备第三层级详情数据
     */
    fun getDeviceLevelThirdDetailData(bizType: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>)
}
