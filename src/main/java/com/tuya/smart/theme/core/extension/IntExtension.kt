/*
 * Int extensions that treat the receiver as a color and hand the work to ColorUtil; the disabled,
 * pressed and grey variants start from the receiver's alpha or lightness.
 */
package com.tuya.smart.theme.core.extension

import com.tuya.smart.theme.config.util.ColorUtil

fun Int.isLightColor(): Boolean {
    return ColorUtil.isLightColor(this)
}

fun Int.isDarkColor(): Boolean {
    return ColorUtil.isDarkColor(this)
}

fun Int.asColorWithAlpha(alpha: Float): Int {
    return ColorUtil.colorWithAlpha(this, alpha)
}

fun Int.disableColor(): Int {
    // Alpha becomes a fraction and is cut to a fifth, so an opaque 255 gives 1.0 and then 0.2.
    val alpha = ColorUtil.alpha(this) / 255f

    return asColorWithAlpha(alpha * 0.2f)
}

fun Int.pressedColor(): Int {
    // Light colors get a dark mask and the rest a light one; greyColor below differs only in using
    // 0.05 for light colors.
    val pressedMask = if (isLightColor()) {
        ColorUtil.argb(0.1f, 0f, 0f, 0f)
    } else {
        ColorUtil.argb(0.1f, 1f, 1f, 1f)
    }

    return ColorUtil.blendARGB(pressedMask, this)
}

fun Int.greyColor(): Int {
    val maskColor = if (isLightColor()) {
        ColorUtil.argb(0.05f, 0f, 0f, 0f)
    } else {
        ColorUtil.argb(0.1f, 1f, 1f, 1f)
    }
    return ColorUtil.blendARGB(maskColor, this)
}

fun Int.blendColor(color: Int): Int {
    // The argument goes first and the receiver second in the ColorUtil call.
    return ColorUtil.blendARGB(color, this)
}
