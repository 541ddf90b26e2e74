/*
 * Shared constants: the indoor and outdoor type codes, plus an argument key and an action name.
 */
package com.tuya.smart.lighting.baselib.constant

const val TYPE_INDOOR = 0
const val TYPE_OUTDOOR = 1

const val ARG_PROJECT_ID = "project_id"

const val ACTION_ADD_TYPE = "add_type"
