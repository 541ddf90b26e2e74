package com.calverex.smart.sdk.bean;

/**
 * The second version's name of {@link com.tuya.smart.sdk.bean.DeviceBean}.
 */
public class DeviceBean extends com.tuya.smart.sdk.bean.DeviceBean {
}
