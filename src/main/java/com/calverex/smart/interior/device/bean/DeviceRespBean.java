package com.calverex.smart.interior.device.bean;

/**
 * The calverex name of the device record of the device cache; it is the com.tuya one.
 */
public class DeviceRespBean extends com.tuya.smart.interior.device.bean.DeviceRespBean {
}
