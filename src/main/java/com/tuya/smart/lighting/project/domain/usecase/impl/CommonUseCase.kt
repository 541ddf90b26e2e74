/*
 * Implements ICommonUseCase on top of the lighting kit SDK, turning each SDK result callback into
 * the successAction or failAction lambdas. A null error message becomes an empty string.
 * Sub-regions are read synchronously from the SDK cache rather than requested.
 */
package com.tuya.smart.lighting.project.domain.usecase.impl

import com.tuya.sdk.core.PluginManager
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.interior.api.ITuyaUserPlugin
import com.tuya.smart.lighting.project.domain.usecase.ICommonUseCase
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean

class CommonUseCase: ICommonUseCase {
    override fun verifyDeletePw(
        password: String,
        successAction: (deleteKey: String) -> Unit,
        failAction: (error: String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance().lightingUserManager.getKeyFromPassword(password, object : ITuyaResultCallback<String>{
            override fun onSuccess(result: String?) {
                // A null key is passed on as an empty string rather than treated as a failure.
                successAction(result ?: "")
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                failAction(errorMessage ?: "")
            }

        })
    }

    override fun getRegionList(
        successAction: (list: List<LightingRegionListBean>) -> Unit,
        failAction: (error: String) -> Unit
    ) {
        // The user is read before the request so that the region filter below can check its
        // domain. If the plugin or the user is missing, user is null and the full list is
        // returned.
        val userService: ITuyaUserPlugin? = PluginManager.service(ITuyaUserPlugin::class.java)
        val user = userService?.userInstance?.user

        TuyaLightingKitSDK.getInstance().regionManager.getRegionList(object : ITuyaResultCallback<List<LightingRegionListBean>>{
            override fun onSuccess(result: List<LightingRegionListBean>?) {
                if (result == null) {
                    failAction("")
                } else {
                    // 从region 列表里筛选
                    if (user?.domain?.regionCode == "AY" && result.size == 1) {
                        successAction(result[0].children)
                    } else {
                        successAction(result)
                    }
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                failAction(errorMessage ?: "")
            }

        })
    }

    override fun getSubRegionList(
        locationId: String,
        successAction: (list: List<LightingRegionListBean>) -> Unit,
        failAction: (error: String) -> Unit
    ) {
        // The cache is read synchronously, so one of the actions runs before this method returns.
        // A cache miss is reported as a failure with an empty message.
        val subRegionList = TuyaLightingKitSDK.getInstance().regionManager.getSubRegionListFromCache(locationId)
        if (subRegionList == null) {
            failAction("")
        } else {
            successAction(subRegionList)
        }
    }

    override fun checkAddProjectPermission(
        successAction: (alertInfo: ValidateAlertInfoBean) -> Unit,
        failAction: (error: String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance().lightingUserManager.validateProjectPermission(object :
            ITuyaResultCallback<ValidateAlertInfoBean>{
            override fun onSuccess(result: ValidateAlertInfoBean?) {
                // A successful response with alertFlag false is reported as a failure with an
                // empty message, so successAction only ever receives beans whose alertFlag is set.
                if (result == null || !result.alertFlag) {
                    failAction("")
                } else {
                    successAction(result)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                failAction(errorMessage ?: "")
            }

        })

    }

}
