package com.tuya.smart.android.mqtt;

/**
 * A channel listener that is asked first and may keep a message from the other listeners.
 */
public interface ITuyaMqttInterceptListener extends ITuyaMqttRetainChannelListener {
    /** True: the message goes to no other listener. */
    boolean onMessageIntercept(MqttMessageBean msg);
}
