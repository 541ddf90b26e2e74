/*
 * Builds and sends the server requests behind the activation guide. Each method creates ApiParams
 * for one endpoint name and version, adds its arguments as post data and starts an asynchronous
 * request; the decoded result goes to the given listener. As a Kotlin object extending Business,
 * it is a single shared instance whose only own state is the endpoint-name constants.
 * Single-object results use asyncRequest with the bean class, while getDeviceLevelSecondData uses
 * asyncArrayList. Every method asks for a session, and all but isPidSearchSupportMultiLang also
 * call setThrowCache(true).
 */
package com.tuya.smart.activator.guide.model.business

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.bean.CategoryResultBean
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.bean.TyPageSearchBean
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams

object ActivatorGuideBusiness : Business() {
    /**
     * These are the endpoint names sent to the server. Each method pairs one with a version
     * string: "2.0" for the two level-list endpoints and "1.0" for the rest.
     */
    private const val API_LEVEL_FIRST = "tuya.m.category.scheme.level.one.list"
    private const val API_LEVEL_SECOND = "tuya.m.category.scheme.sub.list"
    private const val API_PID_SEARCH_KEYWORD = "tuya.m.product.info.app.search"
    private const val API_PID_SEARCH_MULTI_LANG_SUPPORT = "tuya.m.product.nerwork.search.lang.support"
    private const val API_GUIDE_TIP = "tuya.m.common.lead.tip"
    private const val API_LEVEL_THIRD_DETAIL = "tuya.m.category.scheme.third.detail"


    fun getDeviceLevelDefaultData(listener: ResultListener<CategoryResultBean?>) {
        // run makes the new ApiParams the receiver, so the setters and putPostData act on it, and
        // this in the cast refers to it.
        ApiParams(API_LEVEL_FIRST, "2.0").run {
            setSessionRequire(true)
            setThrowCache(true)
            asyncRequest(this as TuyaApiParams, CategoryResultBean::class.java, listener)
        }
    }

    fun getDeviceLevelSecondData(levelCode: String, type: Int, listener: ResultListener<ArrayList<CategoryLevelTwoBean>?>) {
        ApiParams(API_LEVEL_SECOND, "2.0").run {
            setSessionRequire(true)
            setThrowCache(true)
            putPostData("levelOneCode", levelCode)
            putPostData("type", type)
            // Uses asyncArrayList instead of asyncRequest because this response is decoded as a
            // list of CategoryLevelTwoBean rather than a single object.
            asyncArrayList(this as TuyaApiParams, CategoryLevelTwoBean::class.java, listener)
        }
    }

    /**
     * 查询PID搜索是否支持多语言
     *
     */
    fun isPidSearchSupportMultiLang(listener: Business.ResultListener<Boolean>) {
        ApiParams(API_PID_SEARCH_MULTI_LANG_SUPPORT, "1.0").run {
            setSessionRequire(true)
            asyncRequest(this as TuyaApiParams, Boolean::class.java, listener)
        }
    }


    /**
     * PID搜索的产品列表
     *
     */
    fun getDeviceByPidSearch(searchKey: String, pageNum: Int, pageSize: Int, listener: Business.ResultListener<TyPageSearchBean>) {
        ApiParams(API_PID_SEARCH_KEYWORD, "1.0").run {
            setSessionRequire(true)
            setThrowCache(true)
            putPostData("searchKey", searchKey)
            // pageNum is sent under the key pageNo. Both paging values are forwarded without any
            // range check, so the caller decides where numbering starts.
            putPostData("pageNo", pageNum)
            putPostData("pageSize", pageSize)
            asyncRequest(this as TuyaApiParams, TyPageSearchBean::class.java, listener)
        }
    }

    fun getGuideInfo(type: Int, listener: ResultListener<TyGuideInfoBean>) {
        ApiParams(API_GUIDE_TIP, "1.0").run {
            setSessionRequire(true)
            setThrowCache(true)
            putPostData("type", type)
            asyncRequest(this as TuyaApiParams, TyGuideInfoBean::class.java, listener)
        }
    }

    fun getDeviceLevelThirdDetailData(bizType: Int, bizValue: String, listener: ResultListener<CategoryLevelThirdBean?>) {
        ApiParams(API_LEVEL_THIRD_DETAIL, "1.0").run {
            setSessionRequire(true)
            setThrowCache(true)
            // The two arguments are posted under their own names and in the opposite order to the
            // method's parameters; post-data keys, not order, identify them.
            putPostData("bizValue", bizValue)
            putPostData("bizType", bizType)
            asyncRequest(this as TuyaApiParams, CategoryLevelThirdBean::class.java, listener)
        }
    }
}
