/*
 * Activates a device over Bluetooth and hands it Wi-Fi credentials. start checks the uuid and
 * ssid, fills in a missing password and token, and then active passes ssid, password and token to
 * the BLE manager's startBleConfig. Outcomes reach builder.listener as success, as a limited
 * result for two specific cloud error codes, or as an error. The uuid is kept in currentBleUuid so
 * that stop can cancel the same BLE config and error beans can carry it. Before start has run,
 * stop has nothing to cancel.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.TyDeviceCommonManager
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.android.ble.api.ConfigErrorBean
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean

class BleWifiDeviceActiveUseCase : BaseActiveUseCase() {
    /**
     * Written at the top of every start and read by stop and by the error reports; stays null
     * until start runs.
     */
    private var currentBleUuid: String? = null

    /**
     * These are the keys of the config map that active hands to startBleConfig.
     */
    companion object {
        private const val PASSWORD = "password"
        private const val TOKEN = "token"
        private const val SSID = "ssid"
    }

    override fun start(builder: TyDeviceActiveBuilder) {
        // The uuid is stored before validation. A call with a uuid but an empty ssid is rejected,
        // yet stop will still cancel config for that uuid.
        this.currentBleUuid = builder.uuid
        // Only the uuid and ssid are required. A failure here reports INVALID_PARAMETER with an
        // empty message and no uuid.
        if (TextUtils.isEmpty(this.currentBleUuid) || TextUtils.isEmpty(builder.ssid)) {
            builder.listener.onActiveError(
                checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "", TyDeviceActiveModeEnum.BLE_WIFI
                )
            )
        } else {
            // A null password becomes "", so the config map always holds a non-null password.
            if (builder.password == null) {
                builder.password = ""
            }
            // Without a token, one is fetched for builder.homeId, and activation starts only from
            // the success callback. A fetch failure reports GET_TOKEN_FAILURE with the manager's
            // message, the uuid and false in the same slot that active fills with isPasswordError.
            if (TextUtils.isEmpty(builder.token)) {
                TyDeviceCommonManager.getInstance().getDeviceActiveTokenViaHomeId(builder.homeId,
                    object : IDataCallBack<String> {
                        override fun onSuccess(result: String) {
                            // The token is written back into the builder because active reads it
                            // from there.
                            builder.token = result
                            active(builder)
                        }

                        override fun onError(errorCode: String, errorMessage: String) {
                            builder.listener.onActiveError(
                                checkErrorBean(
                                    TyDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode,
                                    errorMessage, TyDeviceActiveModeEnum.BLE_WIFI, currentBleUuid,
                                    false
                                )
                            )
                        }
                    })
            } else {
                active(builder)
            }
        }
    }

    private fun active(builder: TyDeviceActiveBuilder) {
        val configData = HashMap<String, Any>()
        configData[SSID] = builder.ssid
        configData[PASSWORD] = builder.password
        configData[TOKEN] = builder.token
        // The call passes builder.uuid, which is the same value start stored in currentBleUuid.
        TuyaHomeSdk.getBleManager().startBleConfig(builder.homeId, builder.uuid, configData,
            object : ITuyaBleConfigListener {
                override fun onSuccess(deviceBean: DeviceBean) {
                    builder.listener.onActiveSuccess(deviceBean)
                }

                override fun onFail(code: String, msg: String, handle: Any?) {
                    // This is a safe cast: a handle of any other type gives null, and the failure
                    // takes the generic error path below.
                    val mCloudResponse = handle as? ConfigErrorBean
                    // Only DEVICE_ALREADY_BIND and GUEST_NOT_SUPPORT_STRONG_BIND from a
                    // ConfigErrorBean count as limited; every other failure goes to onActiveError.
                    if (handle != null && mCloudResponse != null
                        && (TextUtils.equals(mCloudResponse.errorCode, "DEVICE_ALREADY_BIND")
                                || TextUtils.equals(
                            mCloudResponse.errorCode,
                            "GUEST_NOT_SUPPORT_STRONG_BIND"
                        ))
                    ) {
                        // The limit bean copies the cloud fields, takes the uuid from the builder,
                        // and is tagged BLE_WIFI.
                        val result =
                            TyDeviceActiveLimitBean()
                        result.errorCode = mCloudResponse.errorCode
                        result.errorMsg = mCloudResponse.errorMsg
                        result.iconUrl = mCloudResponse.iconUrl
                        result.id = mCloudResponse.devId
                        result.name = mCloudResponse.name
                        result.uuid = builder.uuid
                        result.mode =
                            TyDeviceActiveModeEnum.BLE_WIFI
                        builder.listener.onActiveLimited(result)
                    } else {
                        // The flag is true only when the SDK code equals the WIFI_PASSWORD_ERROR
                        // code. For example, a timeout code gives false.
                        val isPasswordError = TextUtils.equals(
                            code,
                            TyDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                        )
                        builder.listener.onActiveError(
                            checkErrorBean(
                                code,
                                msg,
                                TyDeviceActiveModeEnum.BLE_WIFI, currentBleUuid, isPasswordError
                            )
                        )
                    }
                }
            })
    }

    override fun stop() {
        // The call is skipped when no uuid was recorded, such as before start or after start
        // received an empty uuid.
        if (!TextUtils.isEmpty(currentBleUuid)) {
            TuyaHomeSdk.getBleManager().stopBleConfig(currentBleUuid)
        }
    }
}
