/*
 * Adapts the listener-based requests of ActivatorGuideBusiness to the IResultResponse callbacks
 * used for each device-category level. Each method builds an anonymous Business.ResultListener,
 * starts the request and returns at once; the result arrives later through that listener. On
 * failure, every method turns the BusinessResponse into a message and code pair for onError. On
 * success, the decoded bean is handed on unchanged, except in the first-level method, which keeps
 * only level1List. No state is kept between calls, so the methods can be called in any order.
 */
package com.tuya.smart.activator.guide.list.usercase

import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.bean.CategoryResultBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.list.contract.IDeviceLevelUseCase
import com.tuya.smart.activator.guide.model.business.ActivatorGuideBusiness
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

class DeviceLevelUseCase : IDeviceLevelUseCase {
    override fun getDeviceLevelDefaultData(callback: IResultResponse<CategoryResultBean>) {
        ActivatorGuideBusiness.getDeviceLevelDefaultData(object : Business.ResultListener<CategoryResultBean?> {
            override fun onFailure(error: BusinessResponse?, ruleControlSettingBean: CategoryResultBean?, errorMessage: String?) {
                // A null BusinessResponse gives onError an empty message and an empty code rather
                // than null, so callers always receive two non-null values; the same mapping is
                // repeated in every method below.
                val errorMsg = error?.errorMsg ?: ""
                val errorCode = error?.errorCode ?: ""
                callback.onError(errorMsg, errorCode)
            }

            override fun onSuccess(response: BusinessResponse?, ruleControlSettingBean: CategoryResultBean?, message: String?) {
                // The bean is forwarded as it is and may be null, since the listener's type allows
                // a null CategoryResultBean.
                callback.onSuccess(ruleControlSettingBean)
            }

        })
    }

    override fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        // Sends the same first-level request as getDeviceLevelDefaultData, but narrows the
        // delivered result to the level-one list.
        ActivatorGuideBusiness.getDeviceLevelDefaultData(object : Business.ResultListener<CategoryResultBean?> {
            override fun onFailure(error: BusinessResponse?, ruleControlSettingBean: CategoryResultBean?, errorMessage: String?) {
                val errorMsg = error?.errorMsg ?: ""
                val errorCode = error?.errorCode ?: ""
                callback.onError(errorMsg, errorCode)
            }

            override fun onSuccess(response: BusinessResponse?, ruleControlSettingBean: CategoryResultBean?, message: String?) {
                // If the bean is null, the safe call delivers null rather than an empty list, so
                // callers must handle both null and empty.
                callback.onSuccess(ruleControlSettingBean?.level1List)
            }
        })
    }

    override fun getDeviceLevelSecondData(levelCode: String, type: Int, callback: IResultResponse<List<CategoryLevelTwoBean>>) {
        // levelCode and type are forwarded unchanged and are sent as the request's levelOneCode
        // and type fields.
        ActivatorGuideBusiness.getDeviceLevelSecondData(levelCode, type, object : Business.ResultListener<ArrayList<CategoryLevelTwoBean>?> {
            override fun onFailure(error: BusinessResponse?, ruleControlSettingBean: ArrayList<CategoryLevelTwoBean>?, errorMessage: String?) {
                val errorMsg = error?.errorMsg ?: ""
                val errorCode = error?.errorCode ?: ""
                callback.onError(errorMsg, errorCode)
            }

            override fun onSuccess(response: BusinessResponse?, ruleControlSettingBean: ArrayList<CategoryLevelTwoBean>?, message: String?) {
                callback.onSuccess(ruleControlSettingBean)
            }
        })
    }

    override fun getDeviceLevelThirdDetailData(bizType: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>) {
        // bizType and bizValue pass straight through to the request body; failures are mapped to
        // onError in the same way as in the other methods.
        ActivatorGuideBusiness.getDeviceLevelThirdDetailData(bizType, bizValue, object : Business.ResultListener<CategoryLevelThirdBean?> {
            override fun onFailure(error: BusinessResponse?, ruleControlSettingBean: CategoryLevelThirdBean?, errorMessage: String?) {
                val errorMsg = error?.errorMsg ?: ""
                val errorCode = error?.errorCode ?: ""
                callback.onError(errorMsg, errorCode)
            }

            override fun onSuccess(response: BusinessResponse?, ruleControlSettingBean: CategoryLevelThirdBean?, message: String?) {
                callback.onSuccess(ruleControlSettingBean)
            }
        })
    }
}
