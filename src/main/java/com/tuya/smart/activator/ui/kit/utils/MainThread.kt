/*
 * Runs code on the main thread, directly when already there, or else posted through one shared
 * main-looper Handler.
 */
package com.tuya.smart.activator.ui.kit.utils

import android.os.Handler
import android.os.Looper

private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

fun runOnUiThread(action: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        action()
    } else {
        // Posted actions run later, after this call has returned.
        mHandler.post(action)
    }
}
