/*
 * Exposes the twelve background theme colors, B1 to B6_2, either as raw ARGB ints or wrapped in a
 * ColorTextBlender for choosing text colors on that background. Each getter reads ThemeConfig on
 * every call, so nothing is cached. The wrappers pass the resolved color int rather than the
 * ThemeType, so the returned blender has no background type and its white-text rule never applies.
 * CustomColor does the same for any color the caller supplies.
 */
package com.tuya.smart.theme.core.color

import androidx.annotation.ColorInt
import com.tuya.smart.theme.config.ThemeConfig
import com.tuya.smart.theme.config.type.ThemeType

/**
 * 背景色系
 */
class ColorBackgroundBlender : IColorBackgroundBlender {

    /**
     * Reads B1 fresh from ThemeConfig; the other eleven getters differ only in the ThemeType they
     * request.
     */
    override fun getB1(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B1)
    }

    override fun getB1_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B1_2)
    }

    override fun getB2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B2)
    }

    override fun getB2_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B2_2)
    }

    override fun getB3(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B3)
    }

    override fun getB3_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B3_2)
    }

    override fun getB4(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B4)
    }

    override fun getB4_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B4_2)
    }

    override fun getB5(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B5)
    }

    override fun getB5_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B5_2)
    }

    override fun getB6(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B6)
    }

    override fun getB6_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B6_2)
    }


    /**
     * Each call returns a new ColorTextBlender seeded with the B1 color, so chained text lookups
     * on one blender never affect another.
     */
    override fun B1(): ColorTextBlender {
        return ColorTextBlender(getB1())
    }

    override fun B1_2(): ColorTextBlender {
        return ColorTextBlender(getB1_2())
    }

    override fun B2(): ColorTextBlender {
        return ColorTextBlender(getB2())
    }

    override fun B2_2(): ColorTextBlender {
        return ColorTextBlender(getB2_2())
    }

    override fun B3(): ColorTextBlender {
        return ColorTextBlender(getB3())
    }

    override fun B3_2(): ColorTextBlender {
        return ColorTextBlender(getB3_2())
    }

    override fun B4(): ColorTextBlender {
        return ColorTextBlender(getB4())
    }

    override fun B4_2(): ColorTextBlender {
        return ColorTextBlender(getB4_2())
    }

    override fun B5(): ColorTextBlender {
        return ColorTextBlender(getB5())
    }

    override fun B5_2(): ColorTextBlender {
        return ColorTextBlender(getB5_2())
    }

    override fun B6(): ColorTextBlender {
        return ColorTextBlender(getB6())
    }

    override fun B6_2(): ColorTextBlender {
        return ColorTextBlender(getB6_2())
    }

    /**
     * No theme lookup happens; the given int becomes the starting background as is.
     */
    override fun CustomColor(@ColorInt color: Int): ColorTextBlender {
        return ColorTextBlender(color)
    }
}
