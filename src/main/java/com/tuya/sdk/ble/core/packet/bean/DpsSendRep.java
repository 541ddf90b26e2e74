package com.tuya.sdk.ble.core.packet.bean;

/**
 * The device's status reply to code 2 (data points sent).
 */
public class DpsSendRep extends StatusRep {
}
