/*
 * Exposes the fifteen main theme colors, M1 to M5_2. They come either as raw ints read from
 * ThemeConfig on every call, or as a ColorTextBlender for picking text colors on that background.
 * The wrappers for M1 to M4_2 pass the ThemeType, so the blender records the background type and
 * returns opaque white for the first text color asked for. The M5 wrappers pass the resolved color
 * int instead, so their text colors always come from ThemeConfig.
 */
package com.tuya.smart.theme.core.color

import com.tuya.smart.theme.config.ThemeConfig
import com.tuya.smart.theme.config.type.ThemeType

/**
 * 主色系
 */
class ColorMainBlender : IColorMainBlender {
    /**
     * Reads M1 fresh from ThemeConfig; the other getters differ only in the ThemeType they
     * request.
     */
    override fun getM1(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M1)
    }

    override fun getM1_1(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M1_1)
    }

    override fun getM1_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M1_2)
    }

    override fun getM2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M2)
    }

    override fun getM2_1(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M2_1)
    }

    override fun getM2_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M2_2)
    }

    override fun getM3(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M3)
    }

    override fun getM3_1(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M3_1)
    }

    override fun getM3_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M3_2)
    }

    override fun getM4(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M4)
    }

    override fun getM4_1(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M4_1)
    }

    override fun getM4_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M4_2)
    }

    override fun getM5(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M5)
    }

    override fun getM5_1(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M5_1)
    }

    override fun getM5_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M5_2)
    }

    /**
     * Passing the ThemeType lets ColorTextBlender resolve the color itself and apply its
     * white-text rule for M1 to M4_2 backgrounds.
     */
    override fun M1(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M1)
    }

    override fun M1_1(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M1_1)
    }

    override fun M1_2(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M1_2)
    }

    override fun M2(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M2)
    }

    override fun M2_1(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M2_1)
    }

    override fun M2_2(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M2_2)
    }
    override fun M3(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M3)
    }

    override fun M3_1(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M3_1)
    }

    override fun M3_2(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M3_2)
    }

    override fun M4(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M4)
    }

    override fun M4_1(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M4_1)
    }

    override fun M4_2(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M4_2)
    }

    /**
     * Built from the color int, so the blender has no background type and takes ThemeConfig's
     * foreground color from the first call on.
     */
    override fun M5(): ColorTextBlender {
        return ColorTextBlender(getM5())
    }

    override fun M5_1(): ColorTextBlender {
        return ColorTextBlender(getM5_1())
    }

    override fun M5_2(): ColorTextBlender {
        return ColorTextBlender(getM5_2())
    }
}
