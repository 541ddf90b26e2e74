/*
 * Holds the route target strings and bundle key names that RepairApp.route matches when it opens
 * repair screens.
 */
package com.tuya.smart.lighting.repair.ui

const val ACTIVITY_CHOOSE_DEVICES = "page_set_devices_choose"

const val ACTIVITY_DEVICES_CONFIG_INFO = "lighting_devices_config_info"

const val ACTIVITY_REPAIR = "lighting_repair"

const val ACTIVITY_FAULT_REPORT = "lighting_repair_fault_report"

const val ARG_PROJECT_ID = "project_id"

const val REPAIR_DEVICE_ID = "device_id"
