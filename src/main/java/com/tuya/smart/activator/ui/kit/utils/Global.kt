/*
 * Shared helpers for string lookup through the SDK application, a wall-clock timeout check, and an
 * Int extension for string resources.
 */
package com.tuya.smart.activator.ui.kit.utils

import androidx.annotation.StringRes

import com.tuya.smart.activator.ui.kit.extension.res2String
import com.tuya.smart.sdk.TuyaSdk

inline fun getString(@StringRes resId: Int) = res2String(resId, TuyaSdk.getApplication())

inline fun checkTime(startTime: Long, timeout: Long,
                     noTimeoutAction: () -> Unit,
                     timeoutAction: () -> Unit) {
    // The comparison is strict, so start 1000, timeout 500 and now 1500 still runs
    // noTimeoutAction.
    if (System.currentTimeMillis() - startTime > timeout) {
        timeoutAction.invoke()
    } else {
        noTimeoutAction.invoke()
    }
}

/**
 * JvmName stops this from clashing on the JVM with the top-level getString above.
 */
@JvmName("getStringOf")
fun @receiver:StringRes Int.getString() = getString(this)
