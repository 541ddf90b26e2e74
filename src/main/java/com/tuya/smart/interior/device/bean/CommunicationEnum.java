package com.tuya.smart.interior.device.bean;

/**
 * The ways the app reaches a device: through the cloud (MQTT), the local network, or Bluetooth.
 */
public enum CommunicationEnum {
    MQTT,
    LAN,
    BLE
}
