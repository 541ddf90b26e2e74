/*
 * Fetches guide info for a numeric type through ActivatorGuideBusiness and relays the outcome to
 * an IResultResponse, converting the network listener's success and failure into onSuccess and
 * onError.
 */
package com.tuya.smart.activator.guide.info.usecase

import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.info.contract.IGuideInfoUseCase
import com.tuya.smart.activator.guide.model.business.ActivatorGuideBusiness
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

class GuideInfoUseCase : IGuideInfoUseCase {
    override fun getGuideInfo(type: Int, callback: IResultResponse<TyGuideInfoBean>) {
        ActivatorGuideBusiness.getGuideInfo(
            type,
            object : Business.ResultListener<TyGuideInfoBean> {
                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: TyGuideInfoBean?, apiName: String?) {
                    // The bean is passed on even when null, so onSuccess implementations must
                    // accept a null result.
                    callback.onSuccess(bizResult)
                }

                override fun onFailure(bizResponse: BusinessResponse?, bizResult: TyGuideInfoBean?, apiName: String?) {
                    // A missing response yields an empty message and code instead of skipping
                    // onError, so every failure reaches the callback.
                    val errorMsg = bizResponse?.errorMsg ?: ""
                    val errorCode = bizResponse?.errorCode ?: ""
                    callback.onError(errorMsg, errorCode)
                }
            })
    }
}
