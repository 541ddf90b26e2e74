/*
 * Requests product details for a scanned Bluetooth device from the tuya.m.product.info.get API.
 * getProductInfo builds session-bound parameters from the ScanDeviceBean and hands them to
 * Business.asyncRequest, which delivers a parsed TyNewProductInfo to the listener.
 */
package com.tuya.smart.activator.bluescan

import android.text.TextUtils
import com.tuya.smart.activator.bluescan.bean.TyNewProductInfo
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.ble.api.ScanDeviceBean
import com.tuya.smart.android.network.Business

class BlueScanBusiness : Business() {
    fun getProductInfo(
        scanDeviceBean: ScanDeviceBean,
        listener: ResultListener<TyNewProductInfo>
    ) {
        val tuyaApiParams = ApiParams("tuya.m.product.info.get", "1.0")
        tuyaApiParams.setSessionRequire(true)
        if (!TextUtils.isEmpty(scanDeviceBean.productId)) {
            tuyaApiParams.putPostData("productId", scanDeviceBean.productId)
        }
        // The device is identified by mac when one is present, otherwise by uuid. The other key is
        // still sent, with an empty value.
        if (!TextUtils.isEmpty(scanDeviceBean.mac)) {
            tuyaApiParams.putPostData("uuid", "")
            tuyaApiParams.putPostData("mac", scanDeviceBean.mac)
        } else {
            tuyaApiParams.putPostData("uuid", scanDeviceBean.uuid)
            tuyaApiParams.putPostData("mac", "")
        }
        asyncRequest(tuyaApiParams, TyNewProductInfo::class.java, listener)

    }

}
