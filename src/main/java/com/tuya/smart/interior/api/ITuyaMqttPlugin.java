package com.tuya.smart.interior.api;

import com.tuya.smart.android.mqtt.ITuyaMqttChannel;

/**
 * Serves the push channel to the SDK's parts.
 */
public interface ITuyaMqttPlugin {

    ITuyaMqttChannel getMqttServerInstance();
}
