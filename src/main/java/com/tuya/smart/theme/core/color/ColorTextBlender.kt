/*
 * Picks text colors N1 to N8 for a background and lets calls be chained to stack one color on
 * another. The background starts as a theme color or a plain int. Each Nx() call fetches the text
 * color for the current background, composites it over that background with ColorUtil.blendARGB,
 * and stores the result as the new background. Order therefore matters: N1().N2() asks for N2
 * against the mix of N1 and the original background. Reusing one instance carries earlier blends
 * into later lookups.
 */
package com.tuya.smart.theme.core.color

import android.graphics.Color
import com.tuya.smart.theme.config.ThemeConfig
import com.tuya.smart.theme.config.type.ThemeType
import com.tuya.smart.theme.config.util.ColorUtil

/**
 * 字色系
 */
class ColorTextBlender : IColorTextBlender {

    /**
     * 按照顺序混色时最近一次取得的字色
     */
    private var color: Int = Color.TRANSPARENT
    /**
     * Current background as an ARGB int; both constructors set it and every Nx() call replaces it
     * with the blended result.
     */
    private var bgColor: Int = 0
    /**
     * Only the ThemeType constructor sets this; it stays null with the int constructor, which
     * turns off the white-text rule.
     */
    private var backgroundThemeType: ThemeType? = null

    /**
     * Resolves the background color once here, so a later theme change does not reach this
     * instance.
     */
    constructor(backgroundThemeType: ThemeType) {
        this.backgroundThemeType = backgroundThemeType
        this.bgColor = ThemeConfig.getThemeColor(backgroundThemeType)
    }

    constructor(bgColor: Int) {
        this.bgColor = bgColor
    }

    /**
     * Before any Nx() call, an M1 to M4_2 background yields opaque white 0xFFFFFFFF. Otherwise
     * ThemeConfig picks N1 for the current background. The other getters repeat this with their
     * own type.
     */
    override fun getN1(): Int {
        return if (isNeedWhiteColor())
            ColorUtil.argb(1f, 1f, 1f, 1f)
        else
            ThemeConfig.getThemeForegroundColor(ThemeType.N1, bgColor)
    }

    override fun getN2(): Int {
        return if (isNeedWhiteColor())
            ColorUtil.argb(1f, 1f, 1f, 1f)
        else
            ThemeConfig.getThemeForegroundColor(ThemeType.N2, bgColor)
    }

    override fun getN3(): Int {
        return if (isNeedWhiteColor())
            ColorUtil.argb(1f, 1f, 1f, 1f)
        else
            ThemeConfig.getThemeForegroundColor(ThemeType.N3, bgColor)
    }

    override fun getN4(): Int {
        return if (isNeedWhiteColor())
            ColorUtil.argb(1f, 1f, 1f, 1f)
        else
            ThemeConfig.getThemeForegroundColor(ThemeType.N4, bgColor)
    }

    override fun getN5(): Int {
        return if (isNeedWhiteColor())
            ColorUtil.argb(1f, 1f, 1f, 1f)
        else
            ThemeConfig.getThemeForegroundColor(ThemeType.N5, bgColor)
    }

    override fun getN6(): Int {
        return if (isNeedWhiteColor())
            ColorUtil.argb(1f, 1f, 1f, 1f)
        else
            ThemeConfig.getThemeForegroundColor(ThemeType.N6, bgColor)
    }

    override fun getN7(): Int {
        return if (isNeedWhiteColor())
            ColorUtil.argb(1f, 1f, 1f, 1f)
        else
            ThemeConfig.getThemeForegroundColor(ThemeType.N7, bgColor)
    }

    override fun getN8(): Int {
        return if (isNeedWhiteColor())
            ColorUtil.argb(1f, 1f, 1f, 1f)
        else
            ThemeConfig.getThemeForegroundColor(ThemeType.N8, bgColor)
    }


    /**
     * Example: text 0x80000000 over opaque white blends to alpha 1 and each channel 0.498, giving
     * 0xFF7F7F7F as the new background. Opaque text simply replaces the background.
     */
    override fun N1(): ColorTextBlender {
        color = getN1()
        bgColor = ColorUtil.blendARGB(color, bgColor)
        return this
    }

    override fun N2(): ColorTextBlender {
        color = getN2()
        bgColor = ColorUtil.blendARGB(color, bgColor)
        return this
    }

    override fun N3(): ColorTextBlender {
        color = getN3()
        bgColor = ColorUtil.blendARGB(color, bgColor)
        return this
    }

    override fun N4(): ColorTextBlender {
        color = getN4()
        bgColor = ColorUtil.blendARGB(color, bgColor)
        return this
    }

    override fun N5(): ColorTextBlender {
        color = getN5()
        bgColor = ColorUtil.blendARGB(color, bgColor)
        return this
    }

    override fun N6(): ColorTextBlender {
        color = getN6()
        bgColor = ColorUtil.blendARGB(color, bgColor)
        return this
    }

    override fun N7(): ColorTextBlender {
        color = getN7()
        bgColor = ColorUtil.blendARGB(color, bgColor)
        return this
    }

    override fun N8(): ColorTextBlender {
        color = getN8()
        bgColor = ColorUtil.blendARGB(color, bgColor)
        return this
    }

    /**
     * 针对某几个主色系的背景为主色系时，字色需要白色特殊处理
     */
    private fun isNeedWhiteColor(): Boolean {
        // True only while color is still TRANSPARENT, as it starts. After the first Nx() stores a
        // nonzero text color, the rule stays off for the rest of the chain.
        return color == Color.TRANSPARENT &&
                (backgroundThemeType == ThemeType.M1 || backgroundThemeType == ThemeType.M1_1 || backgroundThemeType == ThemeType.M1_2 ||
                        backgroundThemeType == ThemeType.M2 || backgroundThemeType == ThemeType.M2_1 || backgroundThemeType == ThemeType.M2_2 ||
                        backgroundThemeType == ThemeType.M3 || backgroundThemeType == ThemeType.M3_1 || backgroundThemeType == ThemeType.M3_2 ||
                        backgroundThemeType == ThemeType.M4 || backgroundThemeType == ThemeType.M4_1 || backgroundThemeType == ThemeType.M4_2)
    }
}
