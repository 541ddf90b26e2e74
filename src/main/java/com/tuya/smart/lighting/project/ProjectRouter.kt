/*
 * Target strings that ProjectApp.route compares to decide which screen to open.
 */
package com.tuya.smart.lighting.project

const val ACTIVITY_PROJECT_MANAGE = "family_manage"
const val ACTIVITY_PROJECT_SETTING = "family_setting"
const val ACTIVITY_CREATE_PROJECT = "create_project"
const val ACTION_CONTROL_MODE = "control_mode"
const val ACTION_NO_PROJECT = "no_family"
