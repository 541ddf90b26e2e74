package com.tuya.smart.scene.base.bean;

/**
 * The account's phone-call notification quota; no caller reads its fields yet.
 */
public class MobileTimesCountBean {
}
