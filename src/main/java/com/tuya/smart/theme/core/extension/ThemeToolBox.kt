/*
 * Implements IThemeToolBox by forwarding each color method to the Int extensions. It answers the
 * corner queries from the shared ThemeConfig.themeBean, read again on every call, so results
 * follow the current theme.
 */
package com.tuya.smart.theme.core.extension

import com.tuya.smart.theme.config.ThemeConfig
import com.tuya.smart.theme.config.type.CornerType

import java.util.Locale

class ThemeToolBox:IThemeToolBox {
    override fun isLightColor(colorRGB: Int): Boolean {
        return colorRGB.isLightColor()
    }

    override fun isDarkColor(colorRGB: Int): Boolean {
        return colorRGB.isDarkColor()
    }

    override fun colorWithAlpha(color: Int, alpha: Float): Int {
        return color.asColorWithAlpha(alpha)
    }

    override fun disableColor(color: Int): Int {
        return color.disableColor()
    }

    override fun greyColor(color: Int): Int {
        return color.greyColor()
    }

    override fun pressedColor(color: Int): Int {
        return color.pressedColor()
    }

    override fun blendColor(colorA: Int, colorB: Int): Int {
        // Through the extension, colorB becomes the first blendARGB argument and colorA the
        // second.
        return colorA.blendColor(colorB)
    }

    override fun isRectangularCard(): Boolean {
        // Case-sensitive match against the enum name lowercased with Locale.ROOT, so the device
        // locale cannot change the text; a stored upper-case value is not counted as straight.
        return ThemeConfig.themeBean.corner.cardCornerType == CornerType.STRAIGHT.name.lowercase(Locale.ROOT)
    }

    override fun isRectangularAlert(): Boolean {
        return ThemeConfig.themeBean.corner.alertCornerType == CornerType.STRAIGHT.name.lowercase(Locale.ROOT)
    }

    override fun isRectangularButton(): Boolean {
        return ThemeConfig.themeBean.corner.buttonCornerType == CornerType.STRAIGHT.name.lowercase(Locale.ROOT)
    }
}
