/*
 * Declares a top-level string constant that code in this package can share.
 */
package com.tuya.smart.lighting.monitor.ui.bean

const val EMPTY_STRING = ""
