/*
 * Loads the UI theme at startup by copying the bundled tyTheme/ui_theme_config.json asset to the
 * path given by TyThemeTool, reading it back as UTF-8 and passing the text to
 * ThemeConfig.loadTheme. A null context skips all of this. An empty file falls back to the default
 * light theme, serialized with fastjson.
 */
package com.tuya.smart.theme

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.theme.config.ThemeConfig
import com.tuya.smart.theme.core.TyThemeTool
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.Charset

internal object TyThemeInitializer {

    fun init(context: Context?) {
        if (context == null) {
            return
        }
        val configFile = File(TyThemeTool.getThemeConfigPath(context))
        // Creates the tyTheme directory and the config file under filesDir if they are missing,
        // before the copy writes to the file.
        createConfigFile(context)
        try {
            val assetInputStream = context.assets.open("tyTheme/ui_theme_config.json")
            // The file is overwritten on every init. If opening or reading the asset fails, the
            // error is only printed and whatever the file held before is loaded.
            configFile.writeBytes(assetInputStream.readBytes())
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        var themeConfig = String(configFile.readBytes(), Charset.forName("UTF-8"))
        if (TextUtils.isEmpty(themeConfig)) {
            themeConfig = JSON.toJSONString(ThemeConfig.defaultLightThemeBean)
        }
        ThemeConfig.loadTheme(themeConfig)
    }

    private fun createConfigFile(context: Context): File {
        val themeDir = File(context.filesDir, "tyTheme")
        if (!themeDir.exists()) {
            themeDir.mkdirs()
        }
        val configFile = File(themeDir, "ui_theme_config.json")
        if (!configFile.exists()) {
            configFile.createNewFile();
        }

        return configFile
    }
}
