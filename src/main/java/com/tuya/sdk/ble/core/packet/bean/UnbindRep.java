package com.tuya.sdk.ble.core.packet.bean;

/**
 * The device's status reply to code 5 (unbind).
 */
public class UnbindRep extends StatusRep {
}
