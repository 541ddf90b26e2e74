package com.tuya.smart.lighting.baselib.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources

import androidx.core.content.ContextCompat

import com.tuya.smart.sdk.TuyaSdk

fun getContext(): Context = TuyaSdk.getApplication()

fun getResource(): Resources = getContext().resources

fun Int.res2String(): String = getResource().getString(this)

fun Int.res2Color() = ContextCompat.getColor(getContext(), this)

/**
 * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an Activity
 * context returns the intent unchanged.
 */
fun Intent.verifyContext(context: Context) =
    if (context !is Activity) {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    } else {
        this
    }
