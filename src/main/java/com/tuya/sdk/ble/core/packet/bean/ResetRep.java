package com.tuya.sdk.ble.core.packet.bean;

/**
 * The device's status reply to code 6 (factory reset).
 */
public class ResetRep extends StatusRep {
}
