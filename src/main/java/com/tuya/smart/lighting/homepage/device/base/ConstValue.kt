/*
 * Constants for the device management route and request code, and for the action telling the
 * homepage what to do on resume.
 */
package com.tuya.smart.lighting.homepage.device.base

const val DEVICE_MANAGEMENT_ROUTER = "lighting_device_management"
const val DEVICE_MANAGEMENT_REQUEST_CODE = 123

/**
 * 默认的action，首页 onResume 不做刷新
 */
const val DEVICE_MANAGEMENT_DEFAULT_ACTION_TYPE = 0
/**
 * 首页 onResume 做数据的重新加载
 */
const val DEVICE_MANAGEMENT_RELOAD_ACTION: String = "CUSTOM_RELOAD_ACTION"
/**
 * Each action string is paired with a type number: reload is 1, refresh is 2, and 0 means neither.
 */
const val DEVICE_MANAGEMENT_RELOAD_ACTION_TYPE = 1
/**
 * 首页 onResume 做位置刷新
 */
const val DEVICE_MANAGEMENT_REFRESH_ACTION: String = "CUSTOM_REFRESH_ACTION"
const val DEVICE_MANAGEMENT_REFRESH_ACTION_TYPE = 2
