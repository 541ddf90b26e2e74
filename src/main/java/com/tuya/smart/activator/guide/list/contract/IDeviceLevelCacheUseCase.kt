/*
 * Adds synchronous cache reads to the inherited callback-based lookups, for the three category
 * levels and the Wi-Fi and cable gateway entries, plus gateway setters and a memory reset. In
 * DeviceLevelCacheUseCase the plain getters fall back to disk and the getMemory ones read memory
 * only.
 */
package com.tuya.smart.activator.guide.list.contract

import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean

interface IDeviceLevelCacheUseCase : IDeviceLevelUseCase {

    fun getCacheFirstData(): List<CategoryLevelOneBean>?

    fun getMemoryCacheFirstData(): List<CategoryLevelOneBean>?

    fun getCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>?

    fun getMemoryCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>?

    fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun getMemoryCacheThirdDetailData(
        bizType: Int,
        bizValue: String
    ): CategoryLevelThirdBean?

    fun getCacheCableGatewayData(): CategoryLevelThirdBean?

    fun getMemoryCacheCableGatewayData(): CategoryLevelThirdBean?

    fun getCacheWifiGatewayData(): CategoryLevelThirdBean?

    fun getMemoryCacheWifiGatewayData(): CategoryLevelThirdBean?

    fun setCacheCableGatewayData(bean: CategoryLevelThirdBean)

    fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean)

    /**
     * In DeviceLevelCacheUseCase this empties memory only; copies written through CacheUtils stay,
     * so the non-memory getters can still return them.
     */
    fun cleanMemoryCache()
}
