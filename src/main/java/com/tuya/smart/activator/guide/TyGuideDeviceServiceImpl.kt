/*
 * Keeps no state of its own: each override passes its arguments unchanged to a manager object and
 * returns that call's result, so caching, loading and error reporting are decided there. Callback
 * methods answer through the given IResultResponse, while the cache getters return their value
 * directly and may return null. Because the overrides use expression bodies, a change to a
 * manager's signature shows up here as a type error.
 */
package com.tuya.smart.activator.guide

import com.tuya.smart.activator.guide.api.TyGuideDeviceService
import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.info.GuideInfoManager
import com.tuya.smart.activator.guide.list.DeviceLevelCacheManager

/**
 * The guide service: category levels and gateways go to DeviceLevelCacheManager, lead tips to
 * GuideInfoManager.
 */
class TyGuideDeviceServiceImpl : TyGuideDeviceService() {

    /**
     * Results reach callback, not the caller; the override returns Unit, just like the manager
     * call it forwards to.
     */
    override fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>>) =
        DeviceLevelCacheManager.getDeviceLevelFirstData(callback)

    override fun getDeviceLevelSecondData(levelCode: String, type: Int, callback: IResultResponse<List<CategoryLevelTwoBean>>) =
        DeviceLevelCacheManager.getDeviceLevelSecondData(levelCode, type, callback)

    override fun getDeviceLevelThirdDetailData(bizType: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>) =
        DeviceLevelCacheManager.getDeviceLevelThirdDetailData(bizType, bizValue, callback)

    /**
     * Declared nullable in Kotlin, so Kotlin callers of this class must handle a null list.
     */
    override fun getCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>? =
        DeviceLevelCacheManager.getCacheSecondData(levelCode, type)

    override fun getMemoryCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>? =
        DeviceLevelCacheManager.getMemoryCacheSecondData(levelCode, type)

    override fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? =
        DeviceLevelCacheManager.getCacheThirdDetailData(bizType, bizValue)

    override fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? =
        DeviceLevelCacheManager.getMemoryCacheThirdDetailData(bizType, bizValue)

    override fun getCacheCableGatewayData(): CategoryLevelThirdBean? = DeviceLevelCacheManager.getCacheCableGatewayData()

    override fun getMemoryCacheCableGatewayData(): CategoryLevelThirdBean? = DeviceLevelCacheManager.getMemoryCacheCableGatewayData()

    override fun getCacheWifiGatewayData(): CategoryLevelThirdBean? = DeviceLevelCacheManager.getCacheWifiGatewayData()

    override fun getMemoryCacheWifiGatewayData(): CategoryLevelThirdBean? = DeviceLevelCacheManager.getMemoryCacheWifiGatewayData()

    /**
     * Only the two gateway entries can be written through this service; it has no setter for the
     * category levels.
     */
    override fun setCacheCableGatewayData(bean: CategoryLevelThirdBean) = DeviceLevelCacheManager.setCacheCableGatewayData(bean)

    override fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean) = DeviceLevelCacheManager.setCacheWifiGatewayData(bean)

    override fun cleanMemoryCache() = DeviceLevelCacheManager.cleanMemoryCache()

    /**
     * type picks the show source whose lead tips are loaded; the answer comes back through
     * callback.
     */
    override fun getGuideInfo(type: Int, callback: IResultResponse<TyGuideInfoBean>) =
        GuideInfoManager.getGuideInfo(type, callback)
}
