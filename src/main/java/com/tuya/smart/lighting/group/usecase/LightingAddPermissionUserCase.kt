/*
 * Asks the lighting user plugin whether the user may add a project, or a device to a given
 * project, and turns the asynchronous answer into one of two caller-supplied actions. Both checks
 * follow the same path: the plugin, then its userInstance, then a validate call, then a callback
 * that picks the success or failure action.
 */
package com.tuya.smart.lighting.group.usecase

import com.tuya.sdk.core.PluginManager
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.interior.api.ITuyaLightingUserPlugin
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean

class LightingAddPermissionUserCase{
    /**
     * Looked up once per instance. If it or its userInstance is null, a check returns without
     * running either action.
     */
    private var mUserPlugin = PluginManager.service(ITuyaLightingUserPlugin::class.java)

    fun checkAddProjectPermission(successAction: (ValidateAlertInfoBean) -> Unit, failAction: () -> Unit) {
        mUserPlugin?.run {
            userInstance?.validateProjectPermission(object : ITuyaResultCallback<ValidateAlertInfoBean> {
                override fun onSuccess(result: ValidateAlertInfoBean?) {
                    // successAction runs only for a non-null result whose alertFlag is true. A
                    // null result or alertFlag false goes to failAction.
                    if (result != null && result.alertFlag) successAction(result) else failAction()
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // The error code and message are dropped, so the caller only learns that the
                    // check did not pass.
                    failAction()
                }
            })
        }
    }

    fun checkAddDevicePermission(projectId: Long, successAction: (ValidateAlertInfoBean) -> Unit, failAction: () -> Unit) {
        mUserPlugin?.run {
            userInstance?.validateDevicePermission(projectId, object : ITuyaResultCallback<ValidateAlertInfoBean> {
                override fun onSuccess(result: ValidateAlertInfoBean?) {
                    if (result != null && result.alertFlag) successAction(result) else failAction()
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    failAction()
                }
            })
        }
    }
}
