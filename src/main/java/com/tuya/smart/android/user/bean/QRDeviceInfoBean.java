package com.tuya.smart.android.user.bean;

/**
 * What the cloud tells of the device or browser that shows a login QR code; callers pass it on
 * whole.
 */
public class QRDeviceInfoBean {
}
