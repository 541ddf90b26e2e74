/*
 * Serves as the process-wide implementation of IDeviceLevelCache by delegating every call to one
 * DeviceLevelCacheUseCase, created lazily on first use. It keeps no state of its own; all caching,
 * lookup and request behaviour lives in the use case. The data has three levels: first-level
 * lists, second-level lists keyed by levelCode and type, and third-level detail keyed by bizType
 * and bizValue, plus separate cable and Wi-Fi gateway entries. Each level offers a cache getter, a
 * memory-cache getter and an asynchronous request method that answers through a callback.
 */
package com.tuya.smart.activator.guide.list

import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.list.usercase.DeviceLevelCacheUseCase

object DeviceLevelCacheManager : IDeviceLevelCache {

    /**
     * Kotlin's default lazy delegate is synchronized, so the use case is built once even under
     * concurrent first calls and every method here shares that instance.
     */
    private val deviceLevelCacheUseCase by lazy { DeviceLevelCacheUseCase() }

    override fun getCacheFirstData(): List<CategoryLevelOneBean>? {
        return deviceLevelCacheUseCase.getCacheFirstData()
    }

    override fun getMemoryCacheFirstData(): List<CategoryLevelOneBean>? {
        return deviceLevelCacheUseCase.getMemoryCacheFirstData()
    }

    /**
     * levelCode and type are expected to come from a first-level bean, so this lookup only makes
     * sense after first-level data is available.
     */
    override fun getCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>? {
        return deviceLevelCacheUseCase.getCacheSecondData(levelCode, type)
    }

    override fun getMemoryCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>? {
        return deviceLevelCacheUseCase.getMemoryCacheSecondData(levelCode, type)
    }

    /**
     * bizType and bizValue are expected to come from a second-level bean, chaining this lookup
     * after the second level.
     */
    override fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        return deviceLevelCacheUseCase.getCacheThirdDetailData(bizType, bizValue)
    }

    override fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        return deviceLevelCacheUseCase.getMemoryCacheThirdDetailData(bizType, bizValue)
    }

    override fun getCacheCableGatewayData(): CategoryLevelThirdBean? {
        return deviceLevelCacheUseCase.getCacheCableGatewayData()
    }

    override fun getMemoryCacheCableGatewayData(): CategoryLevelThirdBean? {
        return deviceLevelCacheUseCase.getMemoryCacheCableGatewayData()
    }

    override fun getCacheWifiGatewayData(): CategoryLevelThirdBean? {
        return deviceLevelCacheUseCase.getCacheWifiGatewayData()
    }

    override fun getMemoryCacheWifiGatewayData(): CategoryLevelThirdBean? {
        return deviceLevelCacheUseCase.getMemoryCacheWifiGatewayData()
    }

    /**
     * Gateway entries are written through the same shared use case instance that the gateway
     * getters read from.
     */
    override fun setCacheCableGatewayData(bean: CategoryLevelThirdBean) {
        deviceLevelCacheUseCase.setCacheCableGatewayData(bean)
    }

    override fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean) {
        deviceLevelCacheUseCase.setCacheWifiGatewayData(bean)
    }

    /**
     * Clearing goes through the shared instance, so it affects every caller of this singleton.
     */
    override fun cleanMemoryCache() {
        deviceLevelCacheUseCase.cleanMemoryCache()
    }

    /**
     * Unlike the cache getters, which return directly, the request methods report their results
     * only through the callback.
     */
    override fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        deviceLevelCacheUseCase.getDeviceLevelFirstData(callback)
    }

    override fun getDeviceLevelSecondData(
        levelCode: String,
        type: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>>
    ) {
        deviceLevelCacheUseCase.getDeviceLevelSecondData(levelCode, type, callback)
    }

    override fun getDeviceLevelThirdDetailData(
        bizType: Int,
        bizValue: String,
        callback: IResultResponse<CategoryLevelThirdBean>
    ) {
        deviceLevelCacheUseCase.getDeviceLevelThirdDetailData(bizType, bizValue, callback)
    }

}
