/*
 * Holds the active ThemeBean and routes each colour, dimension, font and foreground-colour lookup
 * to its transformer. A lookup uses either the active bean or a bean the caller passes in. The
 * light default is active until loadTheme parses a configuration into a non-null bean. Both
 * defaults are built fresh on each read, so changing one returned instance affects neither the
 * active bean nor later reads.
 */
package com.tuya.smart.theme.config

import com.alibaba.fastjson.JSON
import com.tuya.smart.theme.config.bean.ThemeBean
import com.tuya.smart.theme.config.core.DimenTransformer
import com.tuya.smart.theme.config.core.FontTransformer
import com.tuya.smart.theme.config.core.ThemeColorTransformer
import com.tuya.smart.theme.config.core.ThemeForegroundColorTransformer
import com.tuya.smart.theme.config.type.ThemeType

/**
 * The theme in use: the default light theme until loadTheme reads a configuration.
 */
object ThemeConfig : IThemeConfig {

    /**
     * Each access creates a new bean with only b1 set; every other value stays null, so the
     * transformers fall back to their own defaults.
     */
    override val defaultLightThemeBean: ThemeBean
        get() = ThemeBean().apply { colors.b1 = "#F8F8F8" }

    override val defaultDarkThemeBean: ThemeBean
        get() = ThemeBean().apply { colors.b1 = "#000000" }

    /**
     * Initialised from the getter once, so it starts as its own instance; only loadTheme replaces
     * it.
     */
    override var themeBean: ThemeBean = defaultLightThemeBean
        private set

    /**
     * A configuration that can't be parsed leaves the current theme in place.
     */
    override fun loadTheme(configJson: String) {
        try {
            // A null parse result is skipped by the let, so the current theme stays. A partial
            // JSON still yields a bean whose unmentioned groups are freshly constructed with null
            // values.
            JSON.parseObject(configJson, ThemeBean::class.java)?.let { themeBean = it }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getThemeColor(type: ThemeType): Int {
        return ThemeColorTransformer.getColor(type, themeBean)
    }

    /**
     * Lets a caller resolve against another bean, such as the dark default, without changing the
     * active theme.
     */
    override fun getThemeColor(type: ThemeType, themeBean: ThemeBean): Int {
        return ThemeColorTransformer.getColor(type, themeBean)
    }

    override fun getDimen(type: ThemeType): Int {
        return DimenTransformer.getDimen(type, themeBean)
    }

    override fun getFont(type: ThemeType): String {
        return FontTransformer.getFont(type, themeBean)
    }

    /**
     * Takes an already resolved background colour value instead of a background theme type.
     */
    override fun getThemeForegroundColor(foregroundThemeType: ThemeType, bgColor: Int): Int {
        return ThemeForegroundColorTransformer.getColor(foregroundThemeType, bgColor, themeBean)
    }

    override fun getThemeForegroundColor(foregroundThemeType: ThemeType, backgroundThemeType: ThemeType): Int {
        return ThemeForegroundColorTransformer.getColor(foregroundThemeType, backgroundThemeType, themeBean)
    }

    override fun getThemeForegroundColor(
        foregroundThemeType: ThemeType,
        backgroundThemeType: ThemeType,
        themeBean: ThemeBean
    ): Int {
        return ThemeForegroundColorTransformer.getColor(foregroundThemeType, backgroundThemeType, themeBean)
    }
}
