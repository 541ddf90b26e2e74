/*
 * Declares shared string keys and values for the activator UI: page sources, Wi-Fi band labels,
 * link-mode names, configuration result states and flag keys, plus the array of signal-strength
 * icons.
 */
package com.tuya.smart.activator.ui.kit.constant

import com.tuya.smart.activator.ui.kit.R

/**
 * source list
 */
const val SOURCE_DEV_LIST = "devList"
const val SOURCE_SEARCH_LIST = "searchList"

const val EMPTY_STRING = ""
const val WIFI_SSID = "wifi_ssid"
const val WIFI_CHOOSE_TYPE = "wifi_choose_type"
const val WIFI_UNKNOW = "unknown"
/**
 * Band labels; WIFI_245G further down combines both bands into one label.
 */
const val WIFI_5G = "5G"
const val WIFI_24G = "2.4G"

/**
 * Link mode names for the EZ and AP configuration flows.
 */
const val EZ = "ez"
const val AP = "ap"

const val SYSTEM = "system"

const val APP = "app"

/**
 * Three outcome values for a configuration attempt.
 */
const val CONFIG_SUCCESS = "success"
const val CONFIG_CANCEL = "cancel"
const val CONFIG_FAILURE = "failure"

/**
 * 是否配网成功
 */
const val IS_SUCCESS = "is_success"

const val HAS_SCANNED_BLE_WIFI = "has_scanned_ble_wifi"

const val SCANNED_BLE_WIFI_SOURCE = "scanned_ble_wifi_source"

const val WIFI_245G = "2.4G/5G"

const val CLICK_SCANNED_HOTSPOT_SSID = "click_scanned_hotspot_ssid"

const val RESET_LINK_MODE = "resetLinkMode"
const val CONFIG_RESULT = "config_result"

/**
 * WiFi信号等级图标
 */
val RSSI_IMAGE = arrayOf(
    R.drawable.config_wifi_wifi_freq1,
    R.drawable.config_wifi_wifi_freq2,
    R.drawable.config_wifi_wifi_freq3,
    R.drawable.config_wifi_wifi_freq4
    )

/**
 * 是否已点击全屏视频
 */
const val HAS_CLICK_FULL_VIDEO: String = "has_click_full_video"

/**
 * Keys for the chosen hotspot SSID, whether it is suitable and whether joining it succeeded.
 */
const val HOTSPOT_SSID = "hotspot_ssid"

const val HOTSPOT_IS_SUITABLE = "hotspot_is_suitable"

const val IS_HOTPOT_CONNECT_SUCCESS = "is_hotpot_connect_success"

const val WIFI_TYPE = "wifi_type"
