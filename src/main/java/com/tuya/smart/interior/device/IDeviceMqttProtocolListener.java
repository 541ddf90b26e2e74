package com.tuya.smart.interior.device;

/**
 * Told each pushed message of the protocol bean class that it was registered for.
 */
public interface IDeviceMqttProtocolListener {
    void onResult(Object bean);
}
