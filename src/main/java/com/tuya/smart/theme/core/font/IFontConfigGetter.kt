/*
 * Gives the font name and the path for a family name.
 */
package com.tuya.smart.theme.core.font

interface IFontConfigGetter {
    fun getFontName(): String

    fun getFontPath(familyName: String): String
}
