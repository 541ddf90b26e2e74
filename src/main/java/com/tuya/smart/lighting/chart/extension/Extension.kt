/*
 * Int extensions that turn resource ids into drawables or colors, using the theme-aware call where
 * the API level has it, and convert between dp and px by display density.
 */
package com.tuya.smart.lighting.chart.extension

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build

fun Int.toDrawable(context: Context): Drawable {
    // The getDrawable overload that takes a theme exists only from API 21.
    return if (Build.VERSION.SDK_INT >= 21) {
        context.resources.getDrawable(this, context.theme)
    } else {
        context.resources.getDrawable(this)
    }
}

fun Int.toColor(context: Context): Int {
    return if (Build.VERSION.SDK_INT >= 23) {
        context.resources.getColor(this, context.theme)
    } else {
        context.resources.getColor(this)
    }
}

fun Int.dp2px(context: Context): Int {
    val scale = context.resources.displayMetrics.density
    // Truncates toward zero: 10 dp at density 2.75 is 27.5, returned as 27.
    return (this * scale).toInt()
}

fun Int.px2dp(context: Context): Float {
    val scale = context.resources.displayMetrics.density
    return this / scale
}
