/*
 * Serves device category levels from memory first, otherwise from DeviceLevelUseCase, and falls
 * back to copies saved with CacheUtils when that request fails. Each successful fetch fills the
 * in-memory fields and writes the same data to disk under a key made of a prefix and the lookup
 * arguments. The first-level fetch reads the default bundle, so it also seeds the second level of
 * the first category and both gateway entries. The synchronous getters read the same fields and
 * disk keys, and cleanMemoryCache empties memory but leaves disk alone.
 */
package com.tuya.smart.activator.guide.list.usercase

import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.bean.CategoryResultBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.list.contract.IDeviceLevelCacheUseCase
import com.tuya.smart.activator.guide.utils.CacheUtils

class DeviceLevelCacheUseCase : IDeviceLevelCacheUseCase {

    /**
     * Built on first access; every remote request of this class goes through this one instance.
     */
    private val deviceLevelUseCase by lazy {
        DeviceLevelUseCase()
    }

    /**
     * An empty list means not loaded; the disk fallback may replace this reference instead of
     * filling it.
     */
    private var level1List = arrayListOf<CategoryLevelOneBean>()

    /**
     * Keyed by levelCode alone; the type argument is never part of the key, so two types sharing a
     * code share an entry.
     */
    private var level2Map = hashMapOf<String, List<CategoryLevelTwoBean>>()

    /**
     * Keyed by bizValue followed by bizType, e.g. bizValue "abc" with bizType 2 gives "abc2".
     */
    private var categoryMap = hashMapOf<String, CategoryLevelThirdBean>()

    /**
     * Null until a default fetch, the setter or a disk read fills it; mirrored on disk under
     * WIFI_GATEWAY_TYPE_DATA.
     */
    private var wifiGateway: CategoryLevelThirdBean? = null

    private var cableGateway: CategoryLevelThirdBean? = null

    companion object {
        /**
         * Disk keys; the level-2 and level-3 prefixes get the levelCode or the bizValue+bizType
         * key appended, e.g. category_level_3_abc2.
         */
        private const val CATEGORY_LEVEL_1 = "category_level_1"
        private const val CATEGORY_LEVEL_2 = "category_level_2_"
        private const val CATEGORY_LEVEL_3 = "category_level_3_"
        private const val WIFI_GATEWAY_TYPE_DATA = "wifi_gateway_type"
        private const val CABLE_GATEWAY_TYPE_DATA = "cable_gateway_type"
        /**
         * First link mode that marks a default gateway as cable rather than Wi-Fi.
         */
        private const val CONFIG_LINK_MODE_WN = 8
    }

    override fun getDeviceLevelDefaultData(callback: IResultResponse<CategoryResultBean>) {
        // Passes through with no memory or disk caching.
        deviceLevelUseCase.getDeviceLevelDefaultData(callback)
    }

    override fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        // A non-empty list answers at once on the caller's thread; an empty one is treated as a
        // miss.
        if (level1List.isNotEmpty()) {
            callback.onSuccess(level1List)
            return
        }

        getDeviceLevelFirstDatas(callback)
    }

    override fun getDeviceLevelSecondData(
        levelCode: String,
        type: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>>
    ) {
        val list = level2Map[levelCode]
        // An empty stored list counts as a miss, like an absent key.
        if (!list.isNullOrEmpty()) {
            callback.onSuccess(list)
            return
        }

        getDeviceLevelSecondDatas(levelCode, type, callback)
    }

    override fun getDeviceLevelThirdDetailData(
        bizType: Int,
        bizValue: String,
        callback: IResultResponse<CategoryLevelThirdBean>
    ) {
        var code = bizValue + bizType
        val bean = categoryMap[code]
        if (null != bean) {
            callback.onSuccess(bean)
            return
        }
        getDeviceLevelThirdDetailDatas(bizType, bizValue, callback)
    }

    private fun getDeviceLevelThirdDetailDatas(
        bizType: Int,
        bizValue: String,
        callback: IResultResponse<CategoryLevelThirdBean>
    ) {
        deviceLevelUseCase.getDeviceLevelThirdDetailData(
            bizType,
            bizValue,
            object : IResultResponse<CategoryLevelThirdBean> {
                override fun onSuccess(result: CategoryLevelThirdBean?) {
                    // A null result fails at once without the disk fallback that onError uses.
                    if (result == null) {
                        callback.onError("data is null", "")
                        return
                    }
                    var type = bizValue + bizType
                    categoryMap[type] = result
                    // Memory and disk are both written before the caller is told of success.
                    CacheUtils.setCacheData(result, CATEGORY_LEVEL_3 + type)
                    callback.onSuccess(result)
                }

                override fun onError(errorMessage: String, errorCode: String) {
                    val type = bizValue + bizType
                    // On failure the detail last saved for this key is returned and put back in
                    // memory; only when none exists does the error reach the caller.
                    val bean = CacheUtils.parseCacheData(
                        CATEGORY_LEVEL_3 + type,
                        CategoryLevelThirdBean::class.java
                    )
                    if (null == bean) {
                        callback.onError(errorMessage, errorCode)
                    } else {
                        categoryMap[type] = bean

                        callback.onSuccess(bean)
                    }
                }
            })
    }

    private fun getDeviceLevelSecondDatas(
        levelCode: String,
        type: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>>
    ) {
        deviceLevelUseCase.getDeviceLevelSecondData(
            levelCode,
            type,
            object : IResultResponse<List<CategoryLevelTwoBean>> {
                override fun onSuccess(result: List<CategoryLevelTwoBean>?) {
                    // Null or empty fails without trying the disk copy.
                    if (null == result || result.isEmpty()) {
                        callback.onError("data is null", "")
                        return
                    }

                    level2Map[levelCode] = result
                    CacheUtils.setCacheData(result, CATEGORY_LEVEL_2 + levelCode)
                    callback.onSuccess(result)
                }

                override fun onError(errorMessage: String, errorCode: String) {
                    // An empty list parsed from disk still counts as success here, though later
                    // lookups treat that entry as a miss.
                    val list = CacheUtils.parseCacheArrayData(
                        CATEGORY_LEVEL_2 + levelCode,
                        CategoryLevelTwoBean::class.java
                    )
                    if (null == list) {
                        callback.onError(errorMessage, errorCode)
                    } else {
                        level2Map[levelCode] = list
                        callback.onSuccess(list)
                    }
                }
            }
        )
    }

    private fun getDeviceLevelFirstDatas(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        deviceLevelUseCase.getDeviceLevelDefaultData(object :
            IResultResponse<CategoryResultBean> {
            override fun onSuccess(result: CategoryResultBean?) {
                // All three parts must be present; a missing one fails the whole call with no disk
                // fallback.
                if (result?.level1List == null || result.defaultLevel2List == null || result.defaultWglist == null) {
                    callback.onError("data is null", "")
                    return
                }
                // Refilled in place, so lists handed out earlier see the new contents.
                level1List.clear()
                level1List.addAll(result.level1List ?: arrayListOf())
                CacheUtils.setCacheData(level1List, CATEGORY_LEVEL_1)
                // The default second level belongs to the first category: if
                // level1List[0].level1Code is "A", it is stored under "A" and on disk as
                // category_level_2_A.
                if (level1List.size > 0) {
                    val levelCode = level1List[0].level1Code
                    val defaultLevel2List = result.defaultLevel2List ?: arrayListOf()
                    level2Map[levelCode] = defaultLevel2List
                    CacheUtils.setCacheData(defaultLevel2List, CATEGORY_LEVEL_2 + levelCode)
                }

                // A gateway whose first link mode is CONFIG_LINK_MODE_WN is a cable gateway, any other one a Wi-Fi gateway
                for (item in result.defaultWglist ?: arrayListOf()) {
                    // A gateway with no link modes counts as Wi-Fi, and when several items are of
                    // one kind the last one wins.
                    var isWifiGateway: Boolean = true
                    val linkModes = item.linkModes
                    if (linkModes.isNotEmpty() && linkModes[0].linkMode == CONFIG_LINK_MODE_WN) {
                        isWifiGateway = false
                    }

                    if (isWifiGateway) {
                        wifiGateway = item
                    } else {
                        cableGateway = item
                    }
                }
                // A kind absent from this bundle keeps its earlier value, because the fields are
                // only overwritten here, never reset.
                if (cableGateway != null) {
                    CacheUtils.setCacheData(cableGateway, CABLE_GATEWAY_TYPE_DATA)
                }
                if (wifiGateway != null) {
                    CacheUtils.setCacheData(wifiGateway, WIFI_GATEWAY_TYPE_DATA)
                }

                callback.onSuccess(level1List)
            }

            override fun onError(errorMessage: String, errorCode: String) {
                // Only the first level is restored from disk; the second level and gateways stay
                // as they were.
                val list = CacheUtils.parseCacheArrayData(
                    CATEGORY_LEVEL_1,
                    CategoryLevelOneBean::class.java
                )
                if (list == null) {
                    callback.onError(errorMessage, errorCode)
                } else {
                    level1List.clear()
                    // Clearing first also empties the list earlier callers hold; if the parsed
                    // list is not an ArrayList, memory and the caller both get an empty list.
                    level1List = list as? ArrayList<CategoryLevelOneBean> ?: arrayListOf()
                    callback.onSuccess(level1List)
                }
            }
        })
    }

    override fun getCacheFirstData(): List<CategoryLevelOneBean>? {
        // A disk hit is returned but not stored back in memory.
        if (level1List.isNotEmpty()) {
            return level1List
        }
        return CacheUtils.parseCacheArrayData(CATEGORY_LEVEL_1, CategoryLevelOneBean::class.java)
    }

    override fun getMemoryCacheFirstData(): List<CategoryLevelOneBean>? {
        // Never null here; may be empty when nothing has loaded.
        return level1List
    }

    override fun getCacheSecondData(
        levelCode: String,
        type: Int
    ): List<CategoryLevelTwoBean>? {
        // The type argument plays no part in the lookup.
        val list = level2Map[levelCode]
        if (!list.isNullOrEmpty()) {
            return list
        }
        return CacheUtils.parseCacheArrayData(
            CATEGORY_LEVEL_2 + levelCode,
            CategoryLevelTwoBean::class.java
        )
    }

    override fun getMemoryCacheSecondData(
        levelCode: String,
        type: Int
    ): List<CategoryLevelTwoBean>? {
        // Null for an unknown code; may be an empty list stored by the disk fallback.
        return level2Map[levelCode]
    }

    override fun getCacheThirdDetailData(
        bizType: Int,
        bizValue: String
    ): CategoryLevelThirdBean? {
        // Same key as categoryMap; disk is read under CATEGORY_LEVEL_3 plus this key and not put
        // back in memory.
        val type = bizValue + bizType
        val bean = categoryMap[type]
        if (null != bean) {
            return bean
        }
        return CacheUtils.parseCacheData(CATEGORY_LEVEL_3 + type, CategoryLevelThirdBean::class.java)
    }

    override fun getMemoryCacheThirdDetailData(
        bizType: Int,
        bizValue: String
    ): CategoryLevelThirdBean? {
        val code = bizValue + bizType
        return categoryMap[code]
    }

    override fun getCacheCableGatewayData(): CategoryLevelThirdBean? {
        // Unlike the list getters, a disk hit is kept in memory, so getMemoryCacheCableGatewayData
        // then sees it.
        if (null == cableGateway) {
            cableGateway = CacheUtils.parseCacheData(
                CABLE_GATEWAY_TYPE_DATA,
                CategoryLevelThirdBean::class.java
            )
        }
        return cableGateway
    }

    override fun getMemoryCacheCableGatewayData(): CategoryLevelThirdBean? {
        return cableGateway
    }

    override fun getCacheWifiGatewayData(): CategoryLevelThirdBean? {
        // A disk hit is kept in memory, as for the cable gateway.
        if (null == wifiGateway) {
            wifiGateway = CacheUtils.parseCacheData(
                WIFI_GATEWAY_TYPE_DATA,
                CategoryLevelThirdBean::class.java
            )
        }
        return wifiGateway
    }

    override fun getMemoryCacheWifiGatewayData(): CategoryLevelThirdBean? {
        return wifiGateway
    }

    override fun setCacheCableGatewayData(bean: CategoryLevelThirdBean) {
        // Writes memory and disk together; a later default fetch can overwrite both.
        cableGateway = bean
        CacheUtils.setCacheData(bean, CABLE_GATEWAY_TYPE_DATA)
    }

    override fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean) {
        wifiGateway = bean
        CacheUtils.setCacheData(bean, WIFI_GATEWAY_TYPE_DATA)
    }

    override fun cleanMemoryCache() {
        // Cleared in place, so lists already handed out become empty too; disk copies stay
        // readable through the non-memory getters.
        level1List.clear()
        level2Map.clear()
        categoryMap.clear()
        wifiGateway = null
        cableGateway = null
    }
}
