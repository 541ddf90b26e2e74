/*
 * Single entry point to device activation. Every call is forwarded to a TyDeviceActiveService
 * looked up by interface name through MicroServiceManager, so this object holds no state of its
 * own beyond that service. getActiveResult is the only method that adds logic: it turns one
 * loop-query callback into a single status for one uuid.
 */
package com.tuya.smart.activator.core.api

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveResultBean
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.callback.IDataResponse
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.core.api.callback.IResultCallBack
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveStatus
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.sdk.bean.DeviceBean

object TyDeviceActivator : ITyActivator {

    /**
     * Resolved on first access, not when the object is created, so the service only needs to be
     * registered before the first call. The result is kept for the object's lifetime.
     */
    private val mTyDeviceActiveService: TyDeviceActiveService by lazy {
        MicroServiceManager.getInstance().findServiceByInterface<TyDeviceActiveService>(
            TyDeviceActiveService::class.java.name
        )
    }


    /**
     * The nullable result is passed through unchanged, so callers must handle null.
     */
    override fun newTyActiveManager(): ITyActiveManager? {
        return mTyDeviceActiveService.newTyActiveManager()
    }

    override fun newTyLightningSearchManager(): ITyLightningSearchManager? {
        return mTyDeviceActiveService.newTyLightningSearchManager()
    }

    override fun newTyLocalNetworkSearchManager(): ITyLocalNetworkSearchManager {
        return mTyDeviceActiveService.newTyLocalNetworkSearchManager()
    }

    /**
     * Forwards the Wi-Fi credentials and activation token. The URL arrives later through callBack.
     */
    override fun createIpcQRCodeUrl(ssid: String, pass: String, token: String, callBack: IDataCallBack<String>) {
        mTyDeviceActiveService.createIpcQRCodeUrl(ssid, pass, token,callBack)
    }

    /**
     * Each list getter passes the home id to the service and returns its list as is, which may be
     * null.
     */
    override fun getLightningDeviceList(homeId: Long): MutableList<String>? {

        return mTyDeviceActiveService.getLightningDeviceList(homeId)
    }

    override fun getFreePassDeviceList(homeId: Long): MutableList<String>? {
        return mTyDeviceActiveService.getFreePassDeviceList(homeId)
    }

    override fun getGatewayRouterDeviceList(homeId: Long): MutableList<String>? {
        return mTyDeviceActiveService.getGatewayRouterDeviceList(homeId)
    }


    override fun getLightningRouterDeviceList(homeId: Long): MutableList<String>? {
        return mTyDeviceActiveService.getLightningRouterDeviceList(homeId)
    }

    override fun removeSubDevice(devId: String) {
        mTyDeviceActiveService.removeSubDevice(devId)
    }

    override fun resetDevice(tokens: List<String>, devIds: List<String>) {
        mTyDeviceActiveService.resetDevice(tokens, devIds)
    }

    override fun bindDeviceToHome(homeId: Long, devIds: MutableList<String>, callBack: IResultCallBack) {
        mTyDeviceActiveService.bindDeviceToHome(homeId, devIds,callBack)
    }

    override fun getDeviceActiveTokenViaHomeId(homeId: Long, callBack: IDataCallBack<String>) {
        mTyDeviceActiveService.getDeviceActiveTokenViaHomeId(homeId, callBack)
    }

    override fun getDeviceActiveToken(callBack: IDataCallBack<String>) {
        mTyDeviceActiveService.getDeviceActiveToken(callBack)
    }

    /**
     * Results arrive through callBack either as lists of succeeded and limited devices or as a
     * failure code and message. getActiveResult builds on this.
     */
    override fun loopQueryActiveResultByToken(token: String, callBack: ILoopResultCallBack) {
        mTyDeviceActiveService.loopQueryActiveResultByToken(token,callBack)
    }

    /**
     * One query of the token's results for the device with this uuid: SUCCESS once it is active,
     * LIMIT when it was refused, PROCESSING while it is neither, ERROR when the query fails.
     */
    fun getActiveResult(token: String, uuid: String, response: IDataResponse<TyDeviceActiveResultBean>) {
        loopQueryActiveResultByToken(token, object : ILoopResultCallBack {
            override fun onSuccessResult(successList: List<DeviceBean>, errorList: List<TyDeviceActiveLimitBean>) {
                // Success is checked first, so a uuid that appears in both lists yields SUCCESS,
                // not LIMIT.
                val device = successList.firstOrNull { it.uuid == uuid }
                val limit = errorList.firstOrNull { it.uuid == uuid }
                response.onResponse(
                    when {
                        device != null -> TyDeviceActiveResultBean(TyDeviceActiveStatus.SUCCESS, null)
                        // Only the LIMIT case carries the matched limit bean; the other statuses
                        // pass null.
                        limit != null -> TyDeviceActiveResultBean(TyDeviceActiveStatus.LIMIT, limit)
                        else -> TyDeviceActiveResultBean(TyDeviceActiveStatus.PROCESSING, null)
                    }
                )
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                // errorCode and errorMsg are dropped, so callers see only ERROR with no detail.
                response.onResponse(TyDeviceActiveResultBean(TyDeviceActiveStatus.ERROR, null))
            }
        })
    }
}
