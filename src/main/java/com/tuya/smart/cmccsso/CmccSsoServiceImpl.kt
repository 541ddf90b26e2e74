/*
 * Implements the CMCC SSO service by passing every call to CmccSsoManager.instance. It holds no
 * state of its own, so all service objects share the manager's single helper, its stored token
 * listener and its timeout setting.
 */
package com.tuya.smart.cmccsso

import android.content.Context
import com.cmic.sso.sdk.AuthThemeConfig
import com.tuya.smart.cmccsso.api.AbsCmccSsoService
import com.tuya.smart.cmccsso.api.CmccGetPhoneInfoListener
import com.tuya.smart.cmccsso.api.CmccGetTokenListener
import com.tuya.smart.cmccsso.bean.NetworkTypeBean

/**
 * Open, so subclasses can override any of these delegations.
 */
open class CmccSsoServiceImpl : AbsCmccSsoService() {

    override fun setDebugMode(isDebug: Boolean) {
        CmccSsoManager.instance.setDebugMode(isDebug)
    }

    override fun setAuthThemeConfig(builder: AuthThemeConfig.Builder) {
        CmccSsoManager.instance.setAuthThemeConfig(builder)
    }

    /**
     * Gives back the manager's bean, which is empty if the helper is missing or parsing fails.
     */
    override fun getNetworkType(context: Context): NetworkTypeBean {
        return CmccSsoManager.instance.getNetworkType(context)
    }

    override fun getPhoneInfo(appId: String, appKey: String, cmccLoginListener: CmccGetPhoneInfoListener) {
        CmccSsoManager.instance.getPhoneInfo(appId, appKey, cmccLoginListener)
    }

    /**
     * Success, failure and page-in results arrive on cmccGetTokenListener through the manager's
     * callbacks.
     */
    override fun getToken(appId: String, appKey: String, cmccGetTokenListener: CmccGetTokenListener) {
        CmccSsoManager.instance.getToken(appId, appKey, cmccGetTokenListener)
    }

    override fun setOverTime(overTime: Long) {
        CmccSsoManager.instance.setOverTime(overTime)
    }

    override fun quitAuthActivity() {
        CmccSsoManager.instance.quitAuthActivity()
    }
}
