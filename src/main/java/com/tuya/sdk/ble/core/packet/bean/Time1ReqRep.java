package com.tuya.sdk.ble.core.packet.bean;

/**
 * Code 32785: the device asks for the time as a timestamp.
 */
public class Time1ReqRep extends Reps {
}
