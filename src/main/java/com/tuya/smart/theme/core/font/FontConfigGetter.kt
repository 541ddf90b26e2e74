/*
 * Supplies the app font name from ThemeConfig and maps a family name to a relative .ttf path.
 */
package com.tuya.smart.theme.core.font

import com.tuya.smart.theme.config.ThemeConfig
import com.tuya.smart.theme.config.type.ThemeType

class FontConfigGetter:IFontConfigGetter {
    override fun getFontName(): String {
        return ThemeConfig.getFont(ThemeType.APP_FONT)
    }

    override fun getFontPath(familyName: String): String {
        // Empty input gives an empty path instead of "tyTheme/.ttf"; "Sans" would give
        // "tyTheme/Sans.ttf".
        if(familyName == "") {
            return ""
        }
        return "tyTheme/$familyName.ttf"
    }
}
