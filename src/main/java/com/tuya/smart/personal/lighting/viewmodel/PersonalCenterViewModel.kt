/*
 * Holds LiveData for the personal-center screen: the current user, unhandled alarm counts, combo
 * details and a pair of permission flags. On creation it caches the privacy, service-agreement and
 * FAQ links from the common config into preferences. It also registers itself for project
 * permission callbacks under project id 0 and unregisters in onCleared. When permissions load, it
 * posts whether the identity holds the system_alarm and repair_order codes. getAlarmCounts only
 * queries the SDK after the first flag is true, and mLock drops overlapping requests.
 */
package com.tuya.smart.personal.lighting.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.tuya.sdk.core.PluginManager
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.user.api.ICommonConfigCallback
import com.tuya.smart.android.user.bean.CommonConfigBean
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.interior.api.ILightingComboPlugin
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.api.IPermissionsLoadOver
import com.tuya.smart.lighting.sdk.bean.SysAlarmCountsBean
import com.tuya.smart.lighting.sdk.bean.account.ComboInfoBean
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuyasmart.stencil.utils.PreferencesUtil

class PersonalCenterViewModel : ViewModel(), IPermissionsLoadOver {

    private val tag = this::class.java.simpleName

    val userExBean = MutableLiveData<User>()
    val errorMsg = MutableLiveData<String>()
    val alarmStatus = MutableLiveData<SysAlarmCountsBean>()
    val comboInfoBean = MutableLiveData<ComboInfoBean>()
    val permissionControl = MutableLiveData<Pair<Boolean, Boolean> >() // attach alarm, attach repair
    /**
     * Set while an alarm-count request is in flight; both callbacks clear it so the next call can
     * proceed.
     */
    var mLock = false

    init {
        getCommonService()
        // Registered under project id 0; onCleared must pass the same id to unregister.
        IdentityCacheManager.getInstance().registerProjectPermissions(0L, this)
    }

    fun getUserInfo() {
        userExBean.postValue(TuyaHomeSdk.getUserInstance().user)
    }

    /**
     * 缓存隐私政策、服务协议和 FAQ 链接
     */
    private fun getCommonService() {
        TuyaHomeSdk.getUserInstance().getCommonServices(object : ICommonConfigCallback {
            override fun onSuccess(configBean: CommonConfigBean) {
                configBean.run {
                    PreferencesUtil.set("common_config_privacy", this.privacy)
                    PreferencesUtil.set("common_config_serviceagreement", this.service_url)
                    val originValue = PreferencesUtil.getString("common_config_faq")
                    val newValue = this.faq
                    // FAQ is written only when it differs from the cached value; TextUtils.equals
                    // treats two nulls as equal.
                    if (!TextUtils.equals(originValue, newValue)) {
                        PreferencesUtil.set("common_config_faq", newValue)
                    }
                }
            }

            // On failure the preferences keep whatever values they held before.
            override fun onError(code: String, error: String) {
            }
        })
    }

    fun getAlarmCounts(projectId: Long) {

            // A project id of 0 is treated as no project and skips the request.
            if (projectId == 0L) return
            // permissionControl.value stays null until onPermissionsSuccess posts, so calls made
            // before permissions load do nothing.
            if (permissionControl.value?.first == true) {
                if (mLock) return
                mLock = true
                TuyaLightingKitSDK.getInstance().sysAlarmInstance.getUnhandledAlarmCounts(projectId,
                    object : ITuyaResultCallback<SysAlarmCountsBean?> {
                        override fun onSuccess(result: SysAlarmCountsBean?) {
                            // A null result posts nothing but still releases the lock below.
                            result?.run {
                                alarmStatus.postValue(this)
                            }
                            mLock = false
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            mLock = false
                        }
                    })
            }

    }

    fun getComboDetail() {
        // Returns without any request if the plugin service is absent or of another type; a null
        // combo instance also skips the call.
        val service: ILightingComboPlugin =
            PluginManager.service(ILightingComboPlugin::class.java) as? ILightingComboPlugin
                ?: return
        service.getLightingComboInstance()?.getComboDetail(object : ITuyaResultCallback<ComboInfoBean?> {
            override fun onSuccess(result: ComboInfoBean?) {
                result?.run {
                    comboInfoBean.postValue(this)
                } ?: L.e(tag, "combo detail response is null")
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e(tag, "$errorCode:$errorMessage")
            }
        })
    }

    override fun onPermissionsSuccess() {
        // first is the alarm flag that gates getAlarmCounts; second is the repair flag.
        permissionControl.postValue(Pair(
            IdentityCacheManager.getInstance().isContainsCode("system_alarm"),
            IdentityCacheManager.getInstance().isContainsCode("repair_order")
        ))
    }

    override fun onCleared() {
        // Unregisters with the same id 0 used in init, so the identity cache stops calling back
        // into a cleared model.
        IdentityCacheManager.getInstance().unRegisterProjectPermissions(0L, this)
        super.onCleared()
    }

    /**
     * Failure leaves permissionControl unchanged, so alarm counts stay unrequested if permissions
     * never loaded.
     */
    override fun onPermissionsFailed() {
    }
}
