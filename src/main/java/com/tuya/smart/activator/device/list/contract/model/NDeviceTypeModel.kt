/*
 * Wraps a guide device service into a model that reports device category data through BaseModel's
 * result messages. Request methods call the service asynchronously. Each callback becomes
 * resultSuccess with a message code and payload, or resultError with the shared failure code.
 * Cache getters return the service's stored or in-memory values directly and synchronously. Every
 * call goes through a lazily resolved, nullable service, so when no implementation is found each
 * request does nothing and each getter returns null.
 */
package com.tuya.smart.activator.device.list.contract.model

import android.content.Context
import com.tuya.smart.activator.device.list.contract.model.interfaces.INDeviceTypeModel
import com.tuya.smart.activator.guide.api.TyGuideDeviceService
import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.api.service.MicroServiceManager

class NDeviceTypeModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler),
    INDeviceTypeModel {

    /**
     * Looked up on first access only. The lookup may give null, so every member uses safe calls
     * rather than failing.
     */
    private val tyGuideDeviceServiceImpl: TyGuideDeviceService? by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<TyGuideDeviceService>(TyGuideDeviceService::class.java.name)
    }

    override fun requestCategoryLevel1Data() {
        tyGuideDeviceServiceImpl?.getDeviceLevelFirstData(object :
            IResultResponse<List<CategoryLevelOneBean?>> {
            override fun onSuccess(result: List<CategoryLevelOneBean?>?) {
                // A null list is reported as a failure with WHAT_API_DATA_NULL as its code. An
                // empty list still counts as success and is delivered as is.
                result?.let {
                    resultSuccess(MSG_QUERY_LEVEL_1_CATEGORY_SUCC, it)
                } ?: resultError(MSG_QUERY_CATEGORY_FAIL, WHAT_API_DATA_NULL, "data is null")
            }

            override fun onError(errorMessage: String, errorCode: String) {
                // All request failures share MSG_QUERY_CATEGORY_FAIL, so a receiver cannot tell
                // from the message code alone which level or request failed.
                resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
            }
        })
    }

    override fun requestCategoryLevel2Data(level1Code: String, type: Int) {
        // level1Code and type are passed through unchanged, and the list is reported under the
        // level-2 success code.
        tyGuideDeviceServiceImpl?.getDeviceLevelSecondData(level1Code, type, object: IResultResponse<List<CategoryLevelTwoBean?>>{
            override fun onSuccess(result: List<CategoryLevelTwoBean?>?) {
                result?.let {
                    resultSuccess(MSG_QUERY_LEVEL_2_CATEGORY_SUCC, it)
                } ?: resultError(MSG_QUERY_CATEGORY_FAIL, WHAT_API_DATA_NULL, "data is null")
            }

            override fun onError(errorMessage: String, errorCode: String) {
                resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
            }
        })
    }

    override fun requestCategoryLevel3DataDetail(levelThirdBean: CategoryLevelThirdBean, bizType: Int, bizValue: String) {
        // levelThirdBean itself is not sent to the service; only bizType and bizValue select which
        // detail is fetched.
        tyGuideDeviceServiceImpl?.getDeviceLevelThirdDetailData(bizType, bizValue, object: IResultResponse<CategoryLevelThirdBean>{
            override fun onSuccess(result: CategoryLevelThirdBean?) {
                // Copies display, the enable-lead flag and link modes from the fetched detail onto
                // the caller's bean, then reports that same bean. The caller's object is therefore
                // changed in place, and its other fields keep their existing values.
                result?.let {
                    levelThirdBean.display = it.display
                    levelThirdBean.setEnableLead(it.isEnableLead)
                    levelThirdBean.linkModes = it.linkModes
                    resultSuccess(MSG_QUERY_LEVEL_3_DETAIL_SUCC, levelThirdBean)

                } ?: resultError(MSG_QUERY_CATEGORY_FAIL, WHAT_API_DATA_NULL, "data is null")

            }

            override fun onError(errorMessage: String, errorCode: String) {
                resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
            }
        })
    }

    /**
     * The plain getters and their MemoryCache counterparts read different service properties; each
     * returns null when the service is missing or has nothing stored.
     */
    override fun getCacheCableGatewayBean(): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl?.cacheCableGatewayData
    }

    override fun getMemoryCacheCableGatewayBean(): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl?.memoryCacheCableGatewayData
    }

    override fun getCacheWifiGatewayBean(): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl?.cacheWifiGatewayData
    }

    override fun getMemoryCacheWifiGatewayBean(): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl?.memoryCacheWifiGatewayData
    }

    override fun cleanMemoryCache() {
        tyGuideDeviceServiceImpl?.cleanMemoryCache()
    }

    override fun getCacheCategoryLevel2Data(
        level1Code: String,
        type: Int
    ): MutableList<CategoryLevelTwoBean?>? {
        return tyGuideDeviceServiceImpl?.getCacheSecondData(level1Code, type)
    }

    override fun getMemoryCacheCategoryLevel2Data(
        level1Code: String,
        type: Int
    ): MutableList<CategoryLevelTwoBean?>? {
        return tyGuideDeviceServiceImpl?.getMemoryCacheSecondData(level1Code, type)
    }

    override fun getCacheThirdDetailData(
        bizType: Int,
        bizValue: String
    ): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl?.getCacheThirdDetailData(bizType, bizValue)
    }

    override fun getMemoryCacheThirdDetailData(
        bizType: Int,
        bizValue: String
    ): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl?.getMemoryCacheThirdDetailData(bizType, bizValue)
    }

    override fun judgeConfigGuideSecond() {
        val showSource = 1
        // showSource is passed to the service unchanged.
        tyGuideDeviceServiceImpl?.getGuideInfo(showSource, object : IResultResponse<TyGuideInfoBean?>{
            override fun onSuccess(result: TyGuideInfoBean?) {
                result?.let {
                    // A message is sent only when the guide list has at least one entry. A null
                    // result or an empty list sends nothing, unlike the category requests, which
                    // report null as an error.
                    if (it.activatorLeadList.size > 0) {
                        resultSuccess(MSG_JUDEGE_SHOW_GUIDE_SUCC, it)
                    }
                }
            }

            override fun onError(errorMessage: String, errorCode: String) {
                resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
            }
        })
    }

    /**
     * No teardown happens here, so requests already in flight are not cancelled by this method.
     */
    override fun onDestroy() {
    }


    companion object{
        /**
         * Error code string used when a success callback delivers null data.
         */
        private const val WHAT_API_DATA_NULL = "data_empty"
        /**
         * The message codes below must stay distinct, because receivers tell results apart only by
         * these values.
         */
        const val MSG_QUERY_CATEGORY_FAIL = 1011111
        const val MSG_QUERY_LEVEL_1_CATEGORY_SUCC = 1021111
        const val MSG_QUERY_LEVEL_2_CATEGORY_SUCC = 1041111
        const val MSG_QUERY_LEVEL_3_DETAIL_SUCC = 1061111
        const val MSG_JUDEGE_SHOW_GUIDE_SUCC = 1081111
    }
}
