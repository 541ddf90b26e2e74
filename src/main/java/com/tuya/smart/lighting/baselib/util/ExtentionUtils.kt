/*
 * Extension helpers that resolve strings and colors from resource ids through the application
 * context held by TuyaSdk. Each has a call-form wrapper, renamed with JvmName because it would
 * otherwise compile to the same JVM signature as its extension, such as res2String(int).
 */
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
 * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. An Activity
 * leaves the intent unchanged. Both branches return the same Intent, so calls can chain.
 */
fun Intent.verifyContext(context: Context) =
    if (context !is Activity) {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    } else {
        this
    }

/** The same lookups in call form, as the screens call them: res2String(R.string.x). */
@JvmName("res2StringOf")
fun res2String(resId: Int): String = resId.res2String()

@JvmName("res2ColorOf")
fun res2Color(resId: Int) = resId.res2Color()

@JvmName("verifyContextOf")
fun verifyContext(intent: Intent, context: Context) = intent.verifyContext(context)
