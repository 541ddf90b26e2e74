package com.calverex.smart.android.device.bean;

/**
 * The schema of one data point; the same bean as the main version's SchemaBean.
 */
public class SchemaBean extends com.tuya.smart.android.device.bean.SchemaBean {
}
