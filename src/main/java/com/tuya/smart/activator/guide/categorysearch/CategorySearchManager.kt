/*
 * Adapts listener-based network calls into simpler callbacks for two operations: checking whether
 * device search supports multiple languages, and paged keyword search. Both methods hold no state
 * and forward to ActivatorGuideBusiness, translating its success and failure listener methods into
 * the caller's Boolean lambda or IResultResponse.
 */
package com.tuya.smart.activator.guide.categorysearch

import com.tuya.smart.activator.guide.api.bean.TyPageSearchBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.model.business.ActivatorGuideBusiness
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

object CategorySearchManager : ICategorySearch {

    override fun isSupportMultiLang(supportCall: (Boolean) -> Unit) {
        ActivatorGuideBusiness.isPidSearchSupportMultiLang(object : Business.ResultListener<Boolean> {
            override fun onSuccess(businessResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
                // A null result on success is treated as unsupported, so supportCall always
                // receives a definite Boolean.
                if (result != null) {
                    supportCall(result)
                } else supportCall(false)
            }

            // Failure also reports false, so the caller sees the same value for a failed check and
            // a negative answer.
            override fun onFailure(businessResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
                supportCall(false)
            }

        })
    }

    override fun search(
        searchKey: String,
        pageNum: Int,
        pageSize: Int,
        resultCall: IResultResponse<TyPageSearchBean>
    ) {
        // pageNum and pageSize pass through unchanged; a caller that omits them gets the interface
        // defaults of page 1 with 20 items.
        ActivatorGuideBusiness.getDeviceByPidSearch(searchKey, pageNum, pageSize, object : Business.ResultListener<TyPageSearchBean> {
            override fun onSuccess(businessResponse: BusinessResponse?, result: TyPageSearchBean?, apiName: String?) {
                if (result != null) {
                    resultCall.onSuccess(result)
                }
            }

            override fun onFailure(businessResponse: BusinessResponse?, result: TyPageSearchBean?, apiName: String?) {
                if (businessResponse != null) {
                    resultCall.onError(businessResponse.errorMsg, businessResponse.errorCode)
                }
            }
        })
    }
}
