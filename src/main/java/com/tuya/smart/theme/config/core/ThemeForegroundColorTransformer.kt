/*
 * Derives foreground colors (N1–N8) that contrast with a background. The getColor overload taking
 * two ThemeTypes returns opaque white for M1–M4 backgrounds. Otherwise it resolves the background
 * through ThemeColorTransformer.getColor and hands the integer to the Int overload. That overload
 * picks default alphas per type and delegates to getTextColor or getN8Color, which pair black or
 * white with an alpha through ColorUtil. Alphas configured in themeBean.colorAlpha override those
 * defaults.
 */
package com.tuya.smart.theme.config.core

import com.tuya.smart.theme.config.bean.ThemeBean
import com.tuya.smart.theme.config.exception.UnsupportedConfigException
import com.tuya.smart.theme.config.type.ThemeType
import com.tuya.smart.theme.config.util.ColorUtil

object ThemeForegroundColorTransformer {

    /**
     * 根据背景色类型获取前景色
     *
     * @param foregroundThemeType 前景色类型
     * @param backgroundThemeType 背景色类型
     *
     * @return 前景色
     */
    fun getColor(
        foregroundThemeType: ThemeType,
        backgroundThemeType: ThemeType,
        themeBean: ThemeBean
    ): Int {
        // M5 backgrounds are not in this list, so they are resolved and tested for lightness like
        // B types. The foreground type is not checked on this path, so even an unsupported
        // foreground type gets white here instead of an exception.
        return if (backgroundThemeType == ThemeType.M1
            || backgroundThemeType == ThemeType.M1_1
            || backgroundThemeType == ThemeType.M1_2
            || backgroundThemeType == ThemeType.M2
            || backgroundThemeType == ThemeType.M2_1
            || backgroundThemeType == ThemeType.M2_2
            || backgroundThemeType == ThemeType.M3
            || backgroundThemeType == ThemeType.M3_1
            || backgroundThemeType == ThemeType.M3_2
            || backgroundThemeType == ThemeType.M4
            || backgroundThemeType == ThemeType.M4_1
            || backgroundThemeType == ThemeType.M4_2
        ) { // 背景色为 M1 - M4 类型时，前景色返回白色
            ColorUtil.argb(1.0f, 1.0f, 1.0f, 1.0f)
        } else {
            // Throws UnsupportedConfigException for a background type outside the B and M groups,
            // before the foreground type is looked at.
            val backgroundColor = ThemeColorTransformer.getColor(backgroundThemeType, themeBean)
            getColor(foregroundThemeType, backgroundColor, themeBean)
        }
    }

    /**
     * 获取通用背景色转换
     *
     * @param foregroundThemeType 前景色类型
     * @param bgColor 背景色
     * @param themeBean Json 对应的 Bean 类
     *
     * @return 前景色
     */
    fun getColor(
        foregroundThemeType: ThemeType,
        bgColor: Int,
        themeBean: ThemeBean
    ): Int {
        // The two numbers per type are the default alpha on a light and on a dark background; N1,
        // for instance, is 0.9 on light and fully opaque on dark. They apply only when the
        // matching colorAlpha entry is null.
        return when (foregroundThemeType) {
            ThemeType.N1 -> {
                getTextColor(
                    themeBean.colorAlpha.n1,
                    bgColor,
                    0.9f,
                    1.0f
                )
            }
            ThemeType.N2 -> {
                getTextColor(
                    themeBean.colorAlpha.n2,
                    bgColor,
                    0.7f,
                    0.7f
                )
            }
            ThemeType.N3 -> {
                getTextColor(
                    themeBean.colorAlpha.n3,
                    bgColor,
                    0.5f,
                    0.5f
                )
            }
            ThemeType.N4 -> {
                getTextColor(
                    themeBean.colorAlpha.n4,
                    bgColor,
                    0.3f,
                    0.3f
                )
            }
            ThemeType.N5 -> {
                getTextColor(
                    themeBean.colorAlpha.n5,
                    bgColor,
                    0.7f,
                    1.0f
                )
            }
            ThemeType.N6 -> {
                getTextColor(
                    themeBean.colorAlpha.n6,
                    bgColor,
                    0.2f,
                    0.2f
                )
            }
            ThemeType.N7 -> {
                getTextColor(
                    themeBean.colorAlpha.n7,
                    bgColor,
                    0.1f,
                    0.1f
                )
            }
            // N8 takes no defaults here; getN8Color holds its own.
            ThemeType.N8 -> {
                getN8Color(
                    themeBean.colorAlpha.n8,
                    bgColor
                )
            }
            else -> {
                throw UnsupportedConfigException("Unsupported type: ${foregroundThemeType.name}")
            }
        }
    }

    /**
     * 转换 N1 - N7 类型，其透明度取 palette 中对应类型配置的 alpha 值，
     * 背景为暗色时，颜色使用对应的 alpha 值透明度的白色，
     * 背景为亮色时，颜色使用对应的 alpha 值透明度的黑色。
     *
     * 如果未配置，则使用对应背景的默认值
     *
     * @param colorConfigValue 对应类型的 alpha 值
     * @param lightDefValue 背景为亮色时的默认值
     * @param darkDefValue 背景为暗色时的默认值
     *
     * @return 对应类型的前景色
     */
    private fun getTextColor(
        colorConfigValue: Float?,
        bgColor: Int,
        lightDefValue: Float,
        darkDefValue: Float
    ): Int {
        val alpha: Float
        val isLightColor = ColorUtil.isLightColor(bgColor)
        val baseColor: String
        // A configured alpha applies to both light and dark backgrounds; only the fallback
        // differs. E.g. N2 unset on a dark background yields "#FFFFFF" with alpha 0.7.
        if (colorConfigValue != null) {
            alpha = colorConfigValue
        } else {
            alpha = if (isLightColor) {
                lightDefValue
            } else {
                darkDefValue
            }
        }
        // Black on light backgrounds, white on dark ones; the alpha string is appended to this
        // six-digit hex before parsing.
        baseColor = if (isLightColor) "#000000" else "#FFFFFF"
        val color = ColorUtil.appendAlphaChannel(baseColor, ColorUtil.floatToString(alpha))
        return ColorUtil.parseColor(color)
    }

    /**
     * 转换 N8 类型的颜色，
     * 颜色使用对应的 alpha 值透明度的黑色。
     *
     * 如果未配置 N8，则默认：背景为亮色：0.4、背景为暗色：0.7
     *
     * @param colorConfigValue ，如果 palette 未配置该类型的颜色，则为 null
     * @param bgColor 背景颜色
     *
     * @return 转换后的颜色值
     */
    private fun getN8Color(
        colorConfigValue: Float?,
        bgColor: Int
    ): Int {
        val isLightColor: Boolean = ColorUtil.isLightColor(bgColor)
        // An unset N8 defaults to 0.4 on light backgrounds and 0.7 on dark ones.
        val alpha = colorConfigValue ?: if (isLightColor) { // 未配置 N8 时使用默认值
            0.4f
        } else {
            0.7f
        }
        // The base is black for both kinds of background; only the alpha follows the background.
        var finalColor = ColorUtil.appendAlphaChannel("#000000", ColorUtil.floatToString(alpha))
        return ColorUtil.parseColor(finalColor)
    }
}
