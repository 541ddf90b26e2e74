/*
 * Registers one static listener on the SDK's MQTT channel and unregisters that same instance, so
 * the two calls pair up. Either call does nothing when no channel is available.
 */
package com.tuya.smart.p2p.utils;

import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.p2p.p2psdk.TuyaP2PSDK;

/**
 * Hands the P2P signaling that the cloud pushes over MQTT (protocol 302) to the P2P SDK while it
 * runs.
 */
public final class TuyaMQTTServiceUtils {
    public static final int PROTOCOL_P2P_SIGNALING = 302;

    /**
     * Messages of any other protocol, or without data, are ignored. The JSON data is turned back
     * into text, and its character count is passed as the length.
     */
    private static final ITuyaMqttRetainChannelListener LISTENER = bean -> {
        if (bean.getProtocol() == PROTOCOL_P2P_SIGNALING && bean.getData() != null) {
            String message = bean.getData().toJSONString();
            TuyaP2PSDK.setSignaling(message, message.length());
        }
    };

    private TuyaMQTTServiceUtils() {
    }

    public static void registerMQTTService() {
        ITuyaMqttChannel channel = TuyaHomeSdk.getMqttChannelInstance();
        if (channel != null) {
            channel.registerMqttRetainChannelListener(LISTENER);
        }
    }

    public static void unRegisterMQTTService() {
        ITuyaMqttChannel channel = TuyaHomeSdk.getMqttChannelInstance();
        if (channel != null) {
            channel.unRegisterMqttRetainChannelListener(LISTENER);
        }
    }
}
