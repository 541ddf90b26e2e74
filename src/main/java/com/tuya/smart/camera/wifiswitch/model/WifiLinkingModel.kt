package com.tuya.smart.camera.wifiswitch.model

import android.content.Context

import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener
import com.tuya.smart.android.mqtt.MqttMessageBean
import com.tuya.smart.camera.base.model.BaseCameraModel
import com.tuya.smart.camera.utils.AES
import com.tuya.smart.camera.wifiswitch.manager.WiFiSwitchManager
import com.tuya.smart.camera.wifiswitch.utils.WifiSwitchUtils
import com.tuya.smart.sdk.api.IResultCallback

/**
 * WiFi配网状态Model，获取设备WiFi配网状态
 * WIFI-net configuration information model, which acquires the state of the WIFI network of the device
 *
 */
class WifiLinkingModel(context: Context, safeHandler: SafeHandler, devId: String) : BaseCameraModel(context, devId, safeHandler) {

    companion object {
        /**
         * 开始配网成功的Msg
         * Start network configuration successful MSG
         */
        const val MSG_START_LINKING_SUCCESS = 101
        /**
         * 开始配网失败的Msg
         * Start network configuration failure MSG
         */
        const val MSG_START_LINKING_FAIL = 102
        /**
         * 获取配网状态成功的Msg
         * Gets the network configuration status of the MSG
         */
        const val MSG_GET_LINKING_STATUS_SUCCESS = 103
    }

    /**
     * WiFi配网指令的监听
     * Listen to the WIFI-network command
     */
    private val listener = object : ITuyaMqttRetainChannelListener {

        // Kept as one field so repeated startLinking calls register it only once.
        override fun onMessageReceived(bean: MqttMessageBean) {
            if (bean.protocol == WiFiSwitchManager.RROTOCOL_ID) {
                // Raw payload is passed on unparsed; the receiver must interpret the linking
                // status.
                resultSuccess(MSG_GET_LINKING_STATUS_SUCCESS, bean.data)
            }
        }

    }

    /**
     * 给设备发送WiFi配网指令
     * @param ssid wifi名称
     * @param passwd wifi密码
     * @param tId 会话id
     * Send the WIFI-network command to the device
     * @param ssid wifi名称
     * @param passwd wifi密码
     * @param tId Session ID
     */
    fun startLinking(ssid: String, passwd: String, tId: String) {
        val aes = AES()
        // A fresh IV is generated for every request and sent alongside the ciphertext in the map,
        // so the device can decrypt with it and the local key.
        aes.iv = AES.getGUID()
        // The password is encrypted with tId and the device local key; mDeviceBean must already be
        // loaded or this line fails.
        val encryptPwd = aes.encrypt(passwd, tId, mDeviceBean.localKey)
        val map = WifiSwitchUtils.parseUpConnectWifi(devId, ssid, encryptPwd, tId, aes.iv)
        // Listener is registered before sending so a quick reply from the device is not missed.
        WiFiSwitchManager.receiverMqttData(listener)
        WiFiSwitchManager.sendMqttData(devId, map, object : IResultCallback {
            override fun onSuccess() {
                // Means only that the command was delivered; the linking result comes later as
                // MSG_GET_LINKING_STATUS_SUCCESS.
                resultSuccess(MSG_START_LINKING_SUCCESS, null)
            }

            override fun onError(code: String?, error: String?) {
                resultError(MSG_START_LINKING_FAIL, code, error)
            }

        })
    }
}
