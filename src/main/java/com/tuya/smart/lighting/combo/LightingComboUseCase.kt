/*
 * Wraps the combo calls of the ILightingComboPlugin service in Kotlin callbacks: it fetches the
 * account's combo status, fetches the list of combos to offer, and saves a chosen combo. Each
 * method passes an ITuyaResultCallback to the plugin's lightingComboInstance and translates the
 * answer. Integer codes become ComboStatus or ComboDisplayStatus values, and null results or null
 * error fields become calls of fail with non-null strings. If the plugin or its
 * lightingComboInstance is null, a call does nothing, and neither success nor fail runs.
 */
package com.tuya.smart.lighting.combo

import com.tuya.sdk.core.PluginManager
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.interior.api.ILightingComboPlugin
import com.tuya.smart.lighting.combo.bean.ComboDisplayStatus
import com.tuya.smart.lighting.combo.bean.ComboStatus
import com.tuya.smart.lighting.sdk.bean.account.ComboListBean
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean

class LightingComboUseCase {
    /**
     * Looked up once per instance and may be null, so every call below goes through safe calls.
     */
    private val mComboPlugin = PluginManager.service(ILightingComboPlugin::class.java)
    /**
     * 获取combo信息
     */
    fun getComboStatus(success: (status: ComboStatus, validateAlertInfoBean: ValidateAlertInfoBean) -> Unit, fail: (errorCode: String, errorMsg: String) -> Unit) {
        // Maps comboStatus 1 to 4 onto UNSELECTED, NONE, NORMAL and EXPIRED in that order, passing
        // the raw bean along. A null bean, or any other code such as 0 or 5, ends in fail instead.
        mComboPlugin?.lightingComboInstance?.getComboStatus(object : ITuyaResultCallback<ValidateAlertInfoBean> {
            override fun onSuccess(result: ValidateAlertInfoBean?) {
                if (result == null) {
                    fail("", "network error")
                    return
                }
                when (result.comboStatus) {
                    1 -> {
                        success(ComboStatus.UNSELECTED, result)
                    }
                    2 -> {
                        success(ComboStatus.NONE, result)
                    }
                    3 -> {
                        success(ComboStatus.NORMAL, result)
                    }
                    4 -> {
                        success(ComboStatus.EXPIRED, result)
                    }
                    else -> {
                        fail("unknown type", "network error")
                    }
                }

            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                fail(errorCode ?: "", errorMessage ?: "")
            }

        })
    }

    /**
     * 获取combo列表
     */
    fun getComboList(success: (status: ComboDisplayStatus, comboListBean: ComboListBean) -> Unit, fail: (errorCode: String, errorMsg: String) -> Unit) {
        // Only showType 1 and 2 are singled out. Every other value, such as 0 or 3, yields SKIP
        // and still counts as success, so only a null bean or an error reaches fail.
        mComboPlugin?.lightingComboInstance?.getComboList(object : ITuyaResultCallback<ComboListBean> {
            override fun onSuccess(result: ComboListBean?) {
                if (result == null) {
                    fail("", "network error")
                    return
                }
                when (result.showType) {
                    1 -> {
                        success(ComboDisplayStatus.LIST, result)
                    }
                    2 -> {
                        success(ComboDisplayStatus.WAITED, result)
                    }
                    else -> {
                        success(ComboDisplayStatus.SKIP, result)
                    }
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                fail(errorCode ?: "", errorMessage ?: "")
            }
        })
    }

    /**
     * combo保存
     */
    fun saveCombo(comboId: String, success: () -> Unit, fail: (errorCode: String, errorMsg: String) -> Unit) {
        mComboPlugin?.lightingComboInstance?.saveCombo(comboId, object : ITuyaResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // Success requires an explicit true; both false and a null result report "save
                // failed" with an empty code.
                if (result == true) {
                    success()
                } else {
                    fail("", "save failed")
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                fail(errorCode ?: "", errorMessage ?: "")
            }
        })
    }
}
