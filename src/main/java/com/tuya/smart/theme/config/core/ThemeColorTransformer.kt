/*
 * Resolves a ThemeType into an integer color from the ThemeBean's configured color strings, and
 * fills gaps with fixed defaults. getColor parses the b1 app background once, then sends B types
 * to getBackgroundColor and M types to getMainColor. Both of those pass their _2 variants through
 * getPressColor. The B2–B6 results depend on whether ColorUtil.isLightColor judges the app
 * background light, so every B color follows b1. Types outside the B and M groups throw
 * UnsupportedConfigException.
 */
package com.tuya.smart.theme.config.core

import com.tuya.smart.theme.config.bean.ThemeBean
import com.tuya.smart.theme.config.exception.UnsupportedConfigException
import com.tuya.smart.theme.config.type.ThemeType
import com.tuya.smart.theme.config.util.ColorUtil

/**
 * Theme Color B M 类型的转换
 */
object ThemeColorTransformer {

    /**
     * Used as the app background whenever colors.b1 is null, so it also drives the light/dark
     * choice for every B type.
     */
    private const val DEF_APP_BACKGROUND_COLOR = "#F8F8F8"
    /**
     * Fallback for M1 when m1 is unset, and for M5 when both m5 and m1 are unset.
     */
    private const val DEF_M1_COLOR = "#FF5A28"
    private const val DEF_M2_COLOR = "#FF4444"
    private const val DEF_M3_COLOR = "#00CC99"
    private const val DEF_M4_COLOR = "#1989FA"
    /**
     * Returned for B2–B5 when their own value is unset and the app background counts as light.
     */
    private const val COMMON_BACKGROUND_COLOR = "#FFFFFF"


    /**
     * 解析并获取颜色值
     *
     * @param type 颜色类型
     * @param themeBean Json 对应的 Bean 类
     *
     * @return 颜色值
     */
    fun getColor(type: ThemeType, themeBean: ThemeBean): Int {
        // Computed before the branch even for M types, which ignore it; a null b1 becomes
        // "#F8F8F8".
        val bgColor = ColorUtil.parseColor(themeBean.colors.b1 ?: DEF_APP_BACKGROUND_COLOR)
        return when (type) {
            ThemeType.B1, ThemeType.B1_2 -> {
                getBackgroundColor(type, themeBean.colors.b1, bgColor)
            }
            ThemeType.B2, ThemeType.B2_2 -> {
                getBackgroundColor(type, themeBean.colors.b2, bgColor)
            }
            ThemeType.B3, ThemeType.B3_2 -> {
                getBackgroundColor(type, themeBean.colors.b3, bgColor)
            }
            ThemeType.B4, ThemeType.B4_2 -> {
                getBackgroundColor(type, themeBean.colors.b4, bgColor)
            }
            ThemeType.B5, ThemeType.B5_2 -> {
                getBackgroundColor(type, themeBean.colors.b5, bgColor)
            }
            ThemeType.B6, ThemeType.B6_2 -> {
                // B6 has no config field of its own; its color comes only from the app background.
                getBackgroundColor(type, "", bgColor)
            }
            ThemeType.M1, ThemeType.M1_1, ThemeType.M1_2 -> {
                getMainColor(type, themeBean.colors.m1, themeBean)
            }
            ThemeType.M2, ThemeType.M2_1, ThemeType.M2_2 -> {
                getMainColor(type, themeBean.colors.m2, themeBean)
            }
            ThemeType.M3, ThemeType.M3_1, ThemeType.M3_2 -> {
                getMainColor(type, themeBean.colors.m3, themeBean)
            }
            ThemeType.M4, ThemeType.M4_1, ThemeType.M4_2 -> {
                getMainColor(type, themeBean.colors.m4, themeBean)
            }
            ThemeType.M5, ThemeType.M5_1, ThemeType.M5_2 -> {
                getMainColor(type, themeBean.colors.m5, themeBean)
            }
            else -> {
                throw UnsupportedConfigException("Unsupported config type: ${type.name}")
            }
        }
    }

    /**
     * 获取背景颜色值
     * 背景颜色带有模糊透明通道类型，类型命名带 _2
     *
     * @param themeType 颜色类型
     * @param colorConfigValue 特定背景颜色值
     * @param appBgColor 应用的背景颜色
     *
     * @return 解析后的背景颜色
     */
    private fun getBackgroundColor(
        themeType: ThemeType,
        colorConfigValue: String?,
        appBgColor: Int
    ): Int {
        // The B1 pair ignores colorConfigValue and works from appBgColor directly, so b1 is not
        // parsed a second time.
        return when (themeType) {
            ThemeType.B1 -> {
                appBgColor
            }
            ThemeType.B1_2 -> {
                getPressColor(appBgColor)
            }
            ThemeType.B2, ThemeType.B3, ThemeType.B4, ThemeType.B5 -> {
                getCommonBgColor(colorConfigValue, appBgColor)
            }
            ThemeType.B2_2, ThemeType.B3_2, ThemeType.B4_2, ThemeType.B5_2 -> {
                val color = getCommonBgColor(colorConfigValue, appBgColor)
                getPressColor(color)
            }
            ThemeType.B6 -> {
                getListBgColor(appBgColor)
            }
            ThemeType.B6_2 -> {
                getPressColor(getListBgColor(appBgColor))
            }
            else -> {
                throw UnsupportedConfigException("Unsupported config type: ${themeType.name}")
            }
        }
    }


    /**
     * 获取主色、辅助色等颜色值
     * 颜色带有模糊透明通道类型，类型命名带 _1 或 _2
     *
     * @param themeType 颜色类型
     * @param colorConfigValue 特定主色、辅助色等颜色值
     *
     * @return 解析后的颜色
     */
    private fun getMainColor(
        themeType: ThemeType,
        colorConfigValue: String?,
        themeBean: ThemeBean
    ): Int {
        // The string form of 0.2 is appended only by the _1 variants, e.g. M4_1 with m4 unset
        // parses "#1989FA" carrying that alpha.
        val alpha = ColorUtil.floatToString(0.2f) // 模糊透明色透明度
        var colorValue = ""
        // Null and empty strings both fall back to the per-group defaults below.
        if (colorConfigValue.isNullOrEmpty()) {
            colorValue = when (themeType) {
                ThemeType.M2, ThemeType.M2_1, ThemeType.M2_2 -> {
                    DEF_M2_COLOR
                }
                ThemeType.M3, ThemeType.M3_1, ThemeType.M3_2 -> {
                    DEF_M3_COLOR
                }
                ThemeType.M4, ThemeType.M4_1, ThemeType.M4_2 -> {
                    DEF_M4_COLOR
                }
                ThemeType.M5, ThemeType.M5_1, ThemeType.M5_2 -> {
                    // M5 has no default of its own: it borrows the configured m1, and failing that
                    // "#FF5A28".
                    if (!themeBean.colors.m1.isNullOrEmpty()) (themeBean.colors.m1?:"")
                    else DEF_M1_COLOR
                }
                else -> {
                    // Reached only by the M1 group, since getColor sends just the M1–M5 groups to
                    // this method.
                    DEF_M1_COLOR
                }
            }
        } else {
            colorValue = colorConfigValue
        }

        return when (themeType) {
            ThemeType.M1, ThemeType.M2, ThemeType.M3, ThemeType.M4, ThemeType.M5 -> { // 非模糊透明色，直接解析颜色值
                ColorUtil.parseColor(colorValue)
            }
            ThemeType.M1_1, ThemeType.M2_1, ThemeType.M3_1, ThemeType.M4_1, ThemeType.M5_1 -> { // 模糊透明色 _1
                ColorUtil.parseColor(ColorUtil.appendAlphaChannel(colorValue, alpha))
            }
            // The _2 variants apply the same pressed overlay as the B types, to the opaque parsed
            // color rather than to an alpha one.
            ThemeType.M1_2, ThemeType.M2_2, ThemeType.M3_2, ThemeType.M4_2, ThemeType.M5_2 -> { // 按压态 background: 0.1
                getPressColor(ColorUtil.parseColor(colorValue))
            }
            else -> {
                // Kept so the when is complete; getColor never routes other types here.
                ColorUtil.parseColor(colorValue)
            }
        }
    }


    /**
     * 获取模糊透明色的按压态颜色
     *
     * @param color 原色
     *
     * @return 模糊透明色的按压态颜色值
     */
    private fun getPressColor(color: Int): Int {
        // Light colors get a black overlay at 0.1 alpha and dark ones a white overlay at 0.1, so
        // the overlay contrasts with the base color; the overlay goes first and the base second
        // into blendARGB.
        val effectColor: Int = if (ColorUtil.isLightColor(color)) {
            ColorUtil.argb(0.1f, 0.0f, 0.0f, 0.0f)
        } else {
            ColorUtil.argb(0.1f, 1.0f, 1.0f, 1.0f)
        }
        return ColorUtil.blendARGB(effectColor, color)
    }


    /**
     * 获取 B2、B3、B4、B5 类型透明度白色值
     *
     * @param colorConfigValue 原色
     * @param appBgColor 应用的背景色
     *
     * @return B2、B3、B4、B5 类型透明度白色值
     */
    private fun getCommonBgColor(colorConfigValue: String?, appBgColor: Int): Int {
        // Precedence: a configured value wins; otherwise a light app background gives opaque white
        // and a dark one gives the app background blended with white at 0.1. E.g. with b1 unset
        // the app background is "#F8F8F8"; if that counts as light, B3 with no b3 returns
        // "#FFFFFF".
        val isLightColor = ColorUtil.isLightColor(appBgColor)

        // 透明度为 white: 0.1
        val bg02 = ColorUtil.argb(0.1f, 1.0f, 1.0f, 1.0f)

        var colorBg = ColorUtil.parseColor(COMMON_BACKGROUND_COLOR)

        // Computed on every call but used only on the dark-background path.
        val commonEffectColor = ColorUtil.blendARGB(bg02, appBgColor)

        if (!colorConfigValue.isNullOrEmpty() && colorConfigValue.isNotEmpty()) {
            colorBg = ColorUtil.parseColor(colorConfigValue)

        } else if (!isLightColor) {
            colorBg = commonEffectColor
        }
        return colorBg
    }
    /**
     * 获取 B6 列表的背景类型颜色
     *
     * @param appBgColor 应用背景颜色值
     */
    private fun getListBgColor(appBgColor: Int): Int {
        // Same light/dark split as getCommonBgColor but with no config value: a light background
        // gives opaque white for B6, a dark one the white-at-0.1 blend.
        val isLightColor = ColorUtil.isLightColor(appBgColor)
        val white = ColorUtil.argb(1.0f, 1.0f, 1.0f, 1.0f)
        val curBg = ColorUtil.argb(0.1f, 1.0f, 1.0f, 1.0f)
        val colorValue = ColorUtil.blendARGB(curBg, appBgColor)
        return if (isLightColor) white else colorValue
    }
}
