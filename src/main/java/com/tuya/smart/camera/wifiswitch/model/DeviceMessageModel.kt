package com.tuya.smart.camera.wifiswitch.model

import android.content.Context

import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener
import com.tuya.smart.android.mqtt.MqttMessageBean
import com.tuya.smart.camera.base.model.BaseCameraModel
import com.tuya.smart.camera.wifiswitch.manager.WiFiSwitchManager
import com.tuya.smart.camera.wifiswitch.utils.WifiSwitchUtils
import com.tuya.smart.sdk.api.IResultCallback

/**
 * WiFi配网信息Model，获取设备WiFi相关信息
 * WIFI-net configuration information model, which acquires WIFI-related information of the device
 *
 */
class DeviceMessageModel(context: Context, safeHandler: SafeHandler, devId: String) : BaseCameraModel(context, devId, safeHandler) {

    companion object {
        /**
         * 获取WiFi信息成功的Msg
         * Get wifi information successful MSG
         */
        const val MSG_GET_VALUE_SUCCESS = 100
        /**
         * 发送WiFi指令成功的Msg
         * Send wifi information successful MSG
         */
        const val MSG_SEND_WIFI_INFO_SUCCESS = 101
        /**
         * 发送WiFi指令失败的Msg
         * Send wifi information failure MSG
         */
        const val MSG_SEND_WIFI_INFO_FAIL = 102
    }

    /**
     * 获取设备WiFi相关信息
     * @param tId 会话Id
     * Gets the relevant information of the device WIFI
     * @param tId Session ID
     */
    fun getWifiValue(tId: String) {
        // Build the request map before registering, so a failure while parsing leaves no listener
        // behind.
        val map = WifiSwitchUtils.parseUpWifiInfo(devId, tId)
        // A new anonymous listener is created on every call, so the set never deduplicates it;
        // each call adds one more registration until unReceiverMqtt runs.
        WiFiSwitchManager.receiverMqttData(object : ITuyaMqttRetainChannelListener {
            override fun onMessageReceived(bean: MqttMessageBean) {
                if (bean.protocol==WiFiSwitchManager.RROTOCOL_ID){
                    bean.let {
                        // Any protocol-801 message is parsed as WiFi info, including replies meant
                        // for other models sharing the same channel.
                        resultSuccess(MSG_GET_VALUE_SUCCESS, WifiSwitchUtils.parseLoadWifiInfo(bean.data))
                    }
                }

            }

        })
        // Success here only means the command was sent; the WiFi values arrive later through the
        // listener as MSG_GET_VALUE_SUCCESS.
        WiFiSwitchManager.sendMqttData(devId, map, object : IResultCallback {
            override fun onSuccess() {
                resultSuccess(MSG_SEND_WIFI_INFO_SUCCESS, null)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                resultError(MSG_SEND_WIFI_INFO_FAIL, errorCode, errorMessage)
            }

        })
    }

    /**
     * Clears all listeners held by WiFiSwitchManager, including ones registered by other models.
     */
    fun unReceiverMqtt() {
        WiFiSwitchManager.unReceiverMqtt()
    }
}
