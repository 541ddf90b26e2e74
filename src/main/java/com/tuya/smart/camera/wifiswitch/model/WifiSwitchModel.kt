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
 * WiFi列表Model，对设备进行通信获取WiFi列表
 * List the model of the WIFI, communicate with the device to get the list of WIFI.
 *
 */
class WifiSwitchModel(context: Context, safeHandler: SafeHandler, devId: String) : BaseCameraModel(context, devId, safeHandler) {

    companion object {
        /**
         * 获取WiFi列表成功的Msg
         * The WIFI list fetch successful MSG
         */
        const val MSG_GET_LIST_SUCCESS = 101
        /**
         * 发送获取WiFi列表指令的Msg
         * Send the WIFI list fetch command successful MSG
         */
        const val MSG_GET_LIST_SEND_SUCCESS = 102
        /**
         * 发送获取WiFi列表指令失败的Msg
         * Send the WIFI list fetch command failure MSG
         */
        const val MSG_GET_LIST_SEND_FAIL = 103
    }

    /**
     * WiFi获取指令的监听
     * Listen for the WIFI fetch instructions
     */
    private val listener = object : ITuyaMqttRetainChannelListener {

        // Also fires for any other protocol-801 reply on the shared channel while registered.
        override fun onMessageReceived(bean: MqttMessageBean) {
            if (bean.protocol == WiFiSwitchManager.RROTOCOL_ID) {
                // Hands on the raw list payload without parsing it.
                resultSuccess(MSG_GET_LIST_SUCCESS, bean.data)
            }
        }

    }

    /**
     * 发送获取WiFi列表的指令
     * @param tId 会话Id
     * Send the WIFI list fetch command
     * @param tId 会话Id
     */
    fun getWifiList(tId: String) {
        // Registering before sending keeps a fast device reply from arriving with no listener
        // attached; a repeat call adds nothing to the set.
        WiFiSwitchManager.receiverMqttData(listener)
        WiFiSwitchManager.sendMqttData(devId, WifiSwitchUtils.parseUpGetListJson(devId, tId), object : IResultCallback {
            override fun onSuccess() {
                // Send acknowledgement only; the list itself arrives through the listener.
                resultSuccess(MSG_GET_LIST_SEND_SUCCESS, null)
            }

            override fun onError(code: String?, error: String?) {
                resultError(MSG_GET_LIST_SEND_FAIL, code, error)
            }

        })
    }
}
