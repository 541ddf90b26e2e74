/*
 * Declares color helpers (light/dark tests, alpha, disabled, grey, pressed and blended variants)
 * and queries telling whether cards, alerts and buttons use straight corners.
 */
package com.tuya.smart.theme.core.extension

interface IThemeToolBox {
    fun isLightColor(colorRGB: Int): Boolean
    fun isDarkColor(colorRGB: Int): Boolean
    fun colorWithAlpha(color: Int, alpha: Float): Int
    fun disableColor(color: Int): Int
    fun greyColor(color: Int): Int
    fun pressedColor(color: Int): Int
    fun blendColor(colorA: Int, colorB: Int): Int

    fun isRectangularCard(): Boolean
    fun isRectangularAlert(): Boolean
    fun isRectangularButton(): Boolean
}
