package com.tuya.sdk.ble.core.packet.bean;

/**
 * The device's status reply to code 3 (status query).
 */
public class DeviceStatusSendRep extends StatusRep {
}
