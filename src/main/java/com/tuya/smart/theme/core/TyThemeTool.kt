/*
 * Builds the absolute path of the theme configuration file inside the app's private files
 * directory.
 */
package com.tuya.smart.theme.core

import android.content.Context
import java.io.File

/**
 * UI主题工具
 */
object TyThemeTool {

    /**
     * UI主题配置，保存路径的目录
     */
    const val CONFIG_PARENT_DIR = "tyTheme"

    /**
     * UI主题配置文件名
     */
    const val CONFIG_FILE_NAME = "ui_theme_config.json"

    fun getThemeConfigPath(context: Context): String {
        // The result is filesDir/tyTheme/ui_theme_config.json; nothing is created or checked on
        // disk here.
        return context.getFilesDir().getAbsolutePath() + File.separator + CONFIG_PARENT_DIR + File.separator + CONFIG_FILE_NAME
    }
}
