package com.tuya.sdk.ble.core.packet.bean;

/**
 * Code 32786: the device asks for the date and time of day.
 */
public class Time2ReqRep extends Reps {
}
