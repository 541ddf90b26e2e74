package com.calverex.smart.uibizcomponents.iconfonts

import android.content.Context
import android.graphics.Typeface
import org.json.JSONObject

/**
 * The app's iconfonts: for a style, the typeface `assets/iconfont/<style>.ttf` and the glyph names
 * of `assets/iconfont/<style>.json` (name to code point, in hex). A style that the app doesn't ship
 * has no typeface and no glyphs.
 */
class TypefaceManager private constructor(private val context: Context) {

    private val typefaces = HashMap<String, Typeface?>()
    private val glyphs = HashMap<String, JSONObject?>()

    fun getTypeface(style: String?): Typeface? {
        if (style.isNullOrEmpty()) return null
        return typefaces.getOrPut(style) {
            try {
                Typeface.createFromAsset(context.assets, "iconfont/$style.ttf")
            } catch (e: Exception) {
                null
            }
        }
    }

    /** The glyph of [name] in [style]; empty when the style or the name is unknown. */
    fun getIconfontValue(style: String?, name: String): String {
        if (style.isNullOrEmpty()) return ""
        val table = glyphs.getOrPut(style) {
            try {
                context.assets.open("iconfont/$style.json").bufferedReader().use { JSONObject(it.readText()) }
            } catch (e: Exception) {
                null
            }
        }
        val code = table?.optString(name).orEmpty()
        return if (code.isEmpty()) "" else String(Character.toChars(code.toInt(16)))
    }

    companion object {
        @Volatile
        private var instance: TypefaceManager? = null

        @JvmStatic
        fun getInstance(context: Context): TypefaceManager =
            instance ?: synchronized(this) {
                instance ?: TypefaceManager(context.applicationContext).also { instance = it }
            }
    }
}
