/*
 * Writes info-level messages under one fixed tag, but only after setEnable(true); it is off by
 * default.
 */
package com.tuya.smart.theme.dynamic.resource.util

import android.util.Log

object Logger {
    private var enable: Boolean = false

    private var TAG = "Theme-Log"

    fun log(msg: String) {
        if(!enable){
            return
        }
        Log.i(TAG, msg)
    }

    fun setEnable(enable: Boolean) {
        this.enable = enable
    }
}
