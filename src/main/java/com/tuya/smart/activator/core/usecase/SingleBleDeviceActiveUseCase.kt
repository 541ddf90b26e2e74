/*
 * Pairs a single Bluetooth device, identified by the builder's uuid, into a home through the SDK's
 * BLE manager. start keeps the uuid so stop() can cancel that same configuration later. Results go
 * to the builder's listener: a success passes the device bean through, two bind-limit failure
 * codes become a limit bean sent to onActiveLimited, and every other failure becomes an error
 * bean.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.android.ble.api.ConfigErrorBean
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean

class SingleBleDeviceActiveUseCase:BaseActiveUseCase() {
    /**
     * stop() receives no builder, so the uuid is kept here, and a null or empty value makes stop()
     * do nothing.
     */
    private var currentBleUuid:String?=null
    override fun start(builder: TyDeviceActiveBuilder) {
        currentBleUuid = builder.uuid
        // With a missing uuid no BLE configuration is started, and the empty value stays stored,
        // so a later stop() skips stopBleConfig.
        if (TextUtils.isEmpty(currentBleUuid)) {
            builder.listener.onActiveError(checkErrorBean(errorCode = TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,errorMsg = "",mode = TyDeviceActiveModeEnum.SINGLE_BLE))
            return
        }
        TuyaHomeSdk.getBleManager().startBleConfig(builder.homeId, builder.uuid, null, object : ITuyaBleConfigListener {
            override fun onSuccess(deviceBean: DeviceBean) {
                builder.listener.onActiveSuccess(deviceBean)
            }
            override fun onFail(code: String, msg: String, handle: Any?) {
                // The limited path is taken only when handle is a ConfigErrorBean whose code is
                // one of the two listed; any other handle or code falls through to onActiveError.
                if (handle is ConfigErrorBean) {
                    val configErrorBean = handle as ConfigErrorBean?
                    if (configErrorBean != null && (TextUtils.equals(configErrorBean.errorCode, "DEVICE_ALREADY_BIND")
                                    || TextUtils.equals(configErrorBean.errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND"))) {
                        var limitBean = TyDeviceActiveLimitBean()
                        limitBean.errorCode = configErrorBean.errorCode
                        limitBean.errorMsg = configErrorBean.errorMsg
                        limitBean.iconUrl = configErrorBean.iconUrl
                        limitBean.id = configErrorBean.devId
                        limitBean.name = configErrorBean.name
                        // The uuid comes from the builder, while the id, name and icon come from
                        // the SDK's error bean.
                        limitBean.uuid = builder.uuid
                        limitBean.mode = TyDeviceActiveModeEnum.SINGLE_BLE
                        builder.listener.onActiveLimited(limitBean)
                        return
                    }
                }
                // The error bean carries the stored uuid so the caller can tell which device
                // failed.
                builder.listener.onActiveError(checkErrorBean(code,msg,mode = TyDeviceActiveModeEnum.SINGLE_BLE,uuid = currentBleUuid))
            }
        })
    }

    override fun stop() {
        if(!TextUtils.isEmpty(currentBleUuid)){
            TuyaHomeSdk.getBleManager().stopBleConfig(currentBleUuid)
        }
    }
}
