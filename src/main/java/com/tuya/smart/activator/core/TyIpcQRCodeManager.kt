/*
 * Builds a camera activator from the Wi-Fi ssid, password and activation token, asks it to create
 * a QR code, and passes the resulting URL or error to callBack. Each call makes a fresh builder
 * and activator. The activation-success event is ignored, so callBack only hears about QR
 * creation.
 */
package com.tuya.smart.activator.core

import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

object TyIpcQRCodeManager {
    /**
     * 用于生成扫码wifi 配网的二维码链接
     *
     * @param ssid 当前wifi名字
     * @param pass 当前wifi密码
     * @param token 通过 [TyDeviceCommonManager.getDeviceActiveTokenViaHomeId] 或
     * [TyDeviceCommonManager.getDeviceActiveToken] 得到
     */
    fun createIpcQRCodeUrl(
        ssid: String,
        pass: String,
        token: String,
        callBack: IDataCallBack<String>
    ) {
        // The listener has to be attached before createQRCode runs, because it is the only path by
        // which the URL reaches callBack.
        val builder = TuyaCameraActivatorBuilder()
            .setSsid(ssid)
            .setPassword(pass)
            .setToken(token)
            .setListener(object : ITuyaSmartCameraActivatorListener {
                override fun onQRCodeSuccess(qrcodeUrl: String) {
                    callBack.onSuccess(qrcodeUrl)
                }

                override fun onError(errorCode: String, errorMsg: String) {
                    callBack.onError(errorCode, errorMsg)
                }

                override fun onActiveSuccess(devResp: DeviceBean) {
                }
            })
         TuyaHomeSdk
            .getActivatorInstance()
            .newCameraDevActivator(builder)
            .createQRCode()
    }
}
