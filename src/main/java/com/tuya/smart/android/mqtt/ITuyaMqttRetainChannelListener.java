/*
 * Called on the main thread for each message that the push channel hands out.
 */
package com.tuya.smart.android.mqtt;

public interface ITuyaMqttRetainChannelListener {
    void onMessageReceived(MqttMessageBean bean);
}
