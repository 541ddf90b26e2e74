package com.tuya.smart.android.blemesh.bean;

/**
 * How one data point of a classic mesh vendor id is read from the node; nothing reads its fields
 * yet.
 */
public class DpsParseBean {
}
