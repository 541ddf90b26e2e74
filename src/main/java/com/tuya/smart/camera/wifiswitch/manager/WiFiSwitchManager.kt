package com.tuya.smart.camera.wifiswitch.manager

import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IResultCallback

/**
 * WIFI配网功能管理类，主要管理监听的注册和注销，发送由MQTT发送指令
 * The WIFI-network management class, is mainly responsible for the listener's registration and cancellation, and sending instructions by MQTT
 *
 */
object WiFiSwitchManager {

    /**
     * Protocol number shared by outgoing commands and by the filter in each listener; incoming
     * messages with any other protocol are ignored.
     */
    const val RROTOCOL_ID = 801

    /**
     * A set, so passing the same listener object twice registers it with the MQTT channel only
     * once.
     */
    private val listeners = HashSet<ITuyaMqttRetainChannelListener>()

    /**
     * 给设备发送数据
     * @param mDevId 设备Id
     * @param param 参数
     * @param callback 数据的回调
     * Delivers the data to the devices
     * @param mDevId 设备Id
     * @param param Param
     * @param callback The callback of the data
     */
    fun sendMqttData(mDevId : String, param: HashMap<String,Any>, callback: IResultCallback) {
        TuyaHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(mDevId, param, RROTOCOL_ID, callback)
    }

    /**
     * 接收mqtt的数据
     * @param  listener 数据的监听
     * Receipt of the data of the MQTT
     * @param listener The listener of the data
     */
    fun receiverMqttData(listener: ITuyaMqttRetainChannelListener) {
        // HashSet.add returns false for a listener already held, which skips a second SDK
        // registration.
        if (listeners.add(listener)) {
            TuyaHomeSdk.getMqttChannelInstance().registerMqttRetainChannelListener(listener)
        }
    }

    /**
     * 注销MQTT的接收
     * Cancellation of the receipt of the MQTT
     *
     */
    fun unReceiverMqtt() {
        // Unregisters every listener added through this object, not only the caller's, then
        // empties the set so later calls start fresh.
        for (listener in listeners) {
            TuyaHomeSdk.getMqttChannelInstance().unRegisterMqttRetainChannelListener(listener)
        }
        listeners.clear()
    }
}
