package com.tuya.smart.camera.ipccamerasdk.utils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Stand-in for the camera SDK's MQTT helper (called members only): sends a camera message over
 * the app's MQTT channel to the device.
 */
public final class MqttServiceUtils {
    public static final int PROTOCOL_DOORBELL = 308;

    private MqttServiceUtils() {
    }

    /** Sends message (a JSON object) to the device as an MQTT 308 message. */
    public static void sendMQTT308Message(String devId, String message) {
        TuyaHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(devId, JSON.parseObject(message), PROTOCOL_DOORBELL,
                new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
    }
}
