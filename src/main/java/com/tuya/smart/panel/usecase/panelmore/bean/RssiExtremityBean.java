package com.tuya.smart.panel.usecase.panelmore.bean;

/**
 * The signal bounds of a device (tuya.m.device.rssi.info.query); no caller reads a field yet.
 */
public class RssiExtremityBean {
}
