package com.tuya.smart.theme.config

import com.tuya.smart.theme.config.bean.ThemeBean
import com.tuya.smart.theme.config.type.ThemeType

interface IThemeConfig {

    val themeBean: ThemeBean

    val defaultLightThemeBean: ThemeBean

    val defaultDarkThemeBean: ThemeBean

    /**
     * 加载主题配置
     *
     * @param configJson 原始配置 JSON 字符串
     */
    fun loadTheme(configJson: String)

    /**
     * 获取对应配置对应的颜色值
     *
     * @param type 目标颜色类型
     * @return 颜色值
     */
    fun getThemeColor(type: ThemeType): Int

    /**
     * Variant that takes an explicit themeBean in place of the current themeBean property.
     */
    fun getThemeColor(type: ThemeType, themeBean: ThemeBean): Int

    fun getDimen(type: ThemeType): Int

    fun getFont(type: ThemeType): String

    /**
     * 根据背景色自动获取内容色
     *
     * @param bgColor 当前选择的背景色
     * @param foregroundThemeType 需要的前景色类型
     * @return 当前背景色对应适合的前景色
     */
    fun getThemeForegroundColor(foregroundThemeType: ThemeType, bgColor: Int): Int

    /**
     * 根据背景色类型自动获取内容色
     *
     * @param foregroundThemeType 需要的前景色类型
     * @param backgroundThemeType 需要的背景色类型
     * @return 当前背景色对应适合的前景色
     */
    fun getThemeForegroundColor(foregroundThemeType: ThemeType, backgroundThemeType: ThemeType): Int

    /**
     * Resolves both colour types against the given themeBean rather than the current one.
     */
    fun getThemeForegroundColor(
        foregroundThemeType: ThemeType,
        backgroundThemeType: ThemeType,
        themeBean: ThemeBean
    ): Int
}
