package com.tuya.smart.camera.devicecontrol.operate.dp.bean;

/**
 * The property of an enum data point of a camera (its values in order): the SDK's enum schema.
 */
public class EnumSchemaExBean extends com.tuya.smart.lighting.sdk.interior.bean.EnumSchemaExBean {
}
