package com.tuya.smart.lighting.baselib.bean

/**
 * Shared constant for an empty string value.
 */
const val EMPTY_STRING = ""
