/*
 * Resolves theme resource ids to runtime theme values. Colors and dimensions whose entry names
 * start with ty_theme_color_ or ty_theme_dimen_ are looked up by the rest of the name. Color state
 * lists and drawables are built by parsing the resource's XML and passing the element tree to an
 * assembler. Each public method first resolves the id through OptToolBox.optTypedValue and treats
 * a resource id of 0 as nothing to resolve. On Resources.NotFoundException it logs the message and
 * falls back to 0, 0f or null. DynamicConfig turns the rest of a name into a palette key, an
 * optional chain of n steps and an alpha percent.
 */
package com.tuya.smart.theme.dynamic.resource.core

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.tuya.smart.api.MicroContext
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.theme.config.ThemeConfig
import com.tuya.smart.theme.config.type.ThemeType
import com.tuya.smart.theme.core.color.ColorTextBlender
import com.tuya.smart.theme.core.extension.asColorWithAlpha
import com.tuya.smart.theme.dynamic.resource.util.Logger

/**
 * Holds no mutable state; each method fetches the application from MicroContext on every call.
 */
object TyThemeRes {

    private const val colorPrefix = "ty_theme_color_"
    private const val dimenPrefix = "ty_theme_dimen_"
    /**
     * Also serves as the "no resource" marker: all four lookups compare resourceId against it, and
     * it is the fallback color.
     */
    private const val noResColor = 0
    private const val noResDimension = 0f

    /**
     * String.matches needs a whole-string match, so only a token that is exactly one digit counts;
     * "12" does not.
     */
    private val regexDigit = "[0-9]".toRegex()

    fun getColor(id: Int, theme: Resources.Theme?): Int {
        val application = MicroContext.getApplication()
        try {
            val value = OptToolBox.optTypedValue(id, application, theme)
            // A typed value with no backing resource id has nothing to look up, so the method
            // falls through to 0.
            if (value.resourceId != noResColor) {
                val name = application.resources.getResourceEntryName(value.resourceId)

                if (name.startsWith(colorPrefix)) {
                    // Only prefixed entries are dynamic; any other color name returns 0, not its
                    // static value. For example, ty_theme_color_m1_alpha_50 becomes the rule
                    // m1_alpha_50.
                    return DynamicConfig.getColor(name.replace(colorPrefix, ""))
                }
            }
        } catch (e: Resources.NotFoundException) {
            // Only NotFoundException is caught; the message is logged and the 0 fallback below is
            // used.
            Logger.log(e.localizedMessage ?: "")
        }
        return noResColor
    }

    fun getColorStateList(id: Int, theme: Resources.Theme?): ColorStateList? {
        val application = MicroContext.getApplication()
        try {
            val value = OptToolBox.optTypedValue(id, application, theme)
            if (value.resourceId != noResColor) {
                // There is no name-prefix check here: the resource is parsed as XML and the
                // element tree is handed to ColorAssembler with the caller's theme.
                val xmlParser = application.resources.getXml(value.resourceId)
                val element = XmlParser.parse(xmlParser)
                return ColorAssembler.assemble(application, element, theme)
            }
        } catch (e: Resources.NotFoundException) {
            Logger.log(e.localizedMessage ?: "")
        }
        return null
    }

    fun getDimension(id: Int): Float {
        val application = MicroContext.getApplication()
        try {
            // Passes a null theme, unlike the other three lookups.
            val value = OptToolBox.optTypedValue(id, application, null)
            if (value.resourceId != noResColor) {
                val name = application.resources.getResourceEntryName(value.resourceId)
                if (name.startsWith(dimenPrefix)) {
                    return DynamicConfig.getDimension(name.replace(dimenPrefix, ""))
                }
            }
        } catch (e: Resources.NotFoundException) {
            Logger.log(e.localizedMessage ?: "")
        }
        return noResDimension

    }

    fun getDrawable(id: Int, theme: Resources.Theme?): Drawable? {
        val application = MicroContext.getApplication()
        try {
            val value = OptToolBox.optTypedValue(id, application, theme)
            if (value.resourceId != noResColor) {
                val xmlParser = application.resources.getXml(value.resourceId)
                val element = XmlParser.parse(xmlParser)
                // Follows the same parse-then-assemble path as getColorStateList, but builds a
                // Drawable.
                return DrawableAssembler.assemble(application, element, theme)
            }
        } catch (e: Resources.NotFoundException) {
            Logger.log(e.localizedMessage ?: "")
        }
        return null
    }

    /**
     * 动态配置管理
     */
    object DynamicConfig {

        /**
         * Decodes a rule shaped like base[_nX...][_alpha_NN]. Alpha is pulled out first, the rest
         * is split into segments, and the first segment picks the palette entry. For example,
         * "m1_n2_alpha_50" gives alpha 0.5 and segments [m1, n2].
         */
        fun getColor(resRule: String): Int {
            // 无透明度，默认使用100%透明度
            var alpha = 1f
            val match: Int = resRule.indexOf("_alpha_")
            if (match != -1) {
                // Takes the text after the first _alpha_ as an integer percent capped at 1f:
                // "_alpha_50" gives 0.5f, and "_alpha_150" gives 1f.
                alpha = (resRule.substring(match).replace("_alpha_", "").toInt() / 100f).coerceAtMost(1f)
            }
            val regex = "_alpha_[0-9]*".toRegex()
            // Removes each _alpha_ and its digits so they don't become segments.
            val splitRule = splitRule(regex.replace(resRule, ""))

            // 单颜色，不包含n值
            if (splitRule.size == 1) {
                // A single segment is a plain palette color. Only the base b1–b6 and m1–m5 get the
                // alpha; the _1/_2 variants are returned as is, and unknown names give 0.
                return when (splitRule[0]) {
                    "b1" -> TyTheme.b1.asColorWithAlpha(alpha)
                    "b2" -> TyTheme.b2.asColorWithAlpha(alpha)
                    "b3" -> TyTheme.b3.asColorWithAlpha(alpha)
                    "b4" -> TyTheme.b4.asColorWithAlpha(alpha)
                    "b5" -> TyTheme.b5.asColorWithAlpha(alpha)
                    "b6" -> TyTheme.b6.asColorWithAlpha(alpha)
                    "m1" -> TyTheme.m1.asColorWithAlpha(alpha)
                    "m2" -> TyTheme.m2.asColorWithAlpha(alpha)
                    "m3" -> TyTheme.m3.asColorWithAlpha(alpha)
                    "m4" -> TyTheme.m4.asColorWithAlpha(alpha)
                    "m5" -> TyTheme.m5.asColorWithAlpha(alpha)
                    "b1_2" -> TyTheme.b1_2
                    "b2_2" -> TyTheme.b2_2
                    "b3_2" -> TyTheme.b3_2
                    "b4_2" -> TyTheme.b4_2
                    "b5_2" -> TyTheme.b5_2
                    "b6_2" -> TyTheme.b6_2
                    "m1_1" -> TyTheme.m1_1
                    "m1_2" -> TyTheme.m1_2
                    "m2_1" -> TyTheme.m2_1
                    "m2_2" -> TyTheme.m2_2
                    "m3_1" -> TyTheme.m3_1
                    "m3_2" -> TyTheme.m3_2
                    "m4_1" -> TyTheme.m4_1
                    "m4_2" -> TyTheme.m4_2
                    "m5_1" -> TyTheme.m5_1
                    "m5_2" -> TyTheme.m5_2
                    else -> noResColor
                }
            }

            // With two or more segments, the first picks a ColorTextBlender to walk. An unknown
            // name yields null, which makes every later step null and the result 0.
            var color: ColorTextBlender? = when (splitRule[0]) {
                "b1" -> TyTheme.B1()
                "b2" -> TyTheme.B2()
                "b3" -> TyTheme.B3()
                "b4" -> TyTheme.B4()
                "b5" -> TyTheme.B5()
                "b6" -> TyTheme.B6()
                "m1" -> TyTheme.M1()
                "m2" -> TyTheme.M2()
                "m3" -> TyTheme.M3()
                "m4" -> TyTheme.M4()
                "m5" -> TyTheme.M5()
                "b1_2" -> TyTheme.B1_2()
                "b2_2" -> TyTheme.B2_2()
                "b3_2" -> TyTheme.B3_2()
                "b4_2" -> TyTheme.B4_2()
                "b5_2" -> TyTheme.B5_2()
                "b6_2" -> TyTheme.B6_2()
                "m1_1" -> TyTheme.M1_1()
                "m1_2" -> TyTheme.M1_2()
                "m2_1" -> TyTheme.M2_1()
                "m2_2" -> TyTheme.M2_2()
                "m3_1" -> TyTheme.M3_1()
                "m3_2" -> TyTheme.M3_2()
                "m4_1" -> TyTheme.M4_1()
                "m4_2" -> TyTheme.M4_2()
                "m5_1" -> TyTheme.M5_1()
                "m5_2" -> TyTheme.M5_2()
                else -> null
            }
            // Walks the segments after the first. Each middle one steps into the next blender via
            // N1()..N8(), and the last one reads that level's n1..n8 color. For example, [m1, n2,
            // n3] computes M1().N2() and then reads .n3.
            splitRule.subList(1, splitRule.size).forEachIndexed { index, s ->
                if (index == splitRule.size - 2) {
                    // index equals size - 2 only for the final element of the sublist, so with two
                    // or more segments the loop returns here.
                    return when (s) {
                        "n1" -> color?.n1 ?: noResColor
                        "n2" -> color?.n2 ?: noResColor
                        "n3" -> color?.n3 ?: noResColor
                        "n4" -> color?.n4 ?: noResColor
                        "n5" -> color?.n5 ?: noResColor
                        "n6" -> color?.n6 ?: noResColor
                        "n7" -> color?.n7 ?: noResColor
                        "n8" -> color?.n8 ?: noResColor
                        else -> noResColor
                    }
                }
                color = when(s) {
                    "n1" -> color?.N1()
                    "n2" -> color?.N2()
                    "n3" -> color?.N3()
                    "n4" -> color?.N4()
                    "n5" -> color?.N5()
                    "n6" -> color?.N6()
                    "n7" -> color?.N7()
                    "n8" -> color?.N8()
                    else -> null
                }
            }
            return noResColor
        }

        /**
         * Maps a dimension name to the ThemeConfig value for the matching ThemeType, passes it
         * through OptToolBox.dp2px and converts the result to Float. Unknown names give 0f.
         */
        fun getDimension(resRule: String): Float {
            val context = MicroContext.getApplication()
            return when (resRule) {
                "c1" -> OptToolBox.dp2px(context, ThemeConfig.getDimen(ThemeType.C1)).toFloat()
                "c2" -> OptToolBox.dp2px(context, ThemeConfig.getDimen(ThemeType.C2)).toFloat()
                "c1_1" -> OptToolBox.dp2px(context, ThemeConfig.getDimen(ThemeType.C1_1)).toFloat()
                "c1_2" -> OptToolBox.dp2px(context, ThemeConfig.getDimen(ThemeType.C1_2)).toFloat()
                "c1_3" -> OptToolBox.dp2px(context, ThemeConfig.getDimen(ThemeType.C1_3)).toFloat()
                "c3_1" -> OptToolBox.dp2px(context, ThemeConfig.getDimen(ThemeType.C3_1)).toFloat()
                "c3_2" -> OptToolBox.dp2px(context, ThemeConfig.getDimen(ThemeType.C3_2)).toFloat()
                "c3_3" -> OptToolBox.dp2px(context, ThemeConfig.getDimen(ThemeType.C3_3)).toFloat()
                "c3_4" -> OptToolBox.dp2px(context, ThemeConfig.getDimen(ThemeType.C3_4)).toFloat()
                else -> noResDimension
            }
        }

        /**
         * Splits on underscores and reattaches single-digit tokens to the segment before them, so
         * variant suffixes stay in the palette key. For example, "b1_2_n3" gives [b1_2, n3], while
         * "b1_n3" gives [b1, n3].
         */
        private fun splitRule(resRule: String): List<String> {
            val split = resRule.split("_")
            val array = mutableListOf<String>()
            val builder = StringBuilder()
            split.forEach {
                if (it.matches(regexDigit)) {
                    builder.append("_").append(it)
                } else {
                    // A non-digit token starts a new segment, so the pending one is stored first.
                    if (builder.isNotEmpty()) {
                        array.add(builder.toString())
                        builder.clear()
                    }
                    builder.append(it)
                }
            }
            // Stores the last pending segment; an empty rule leaves the builder empty and yields
            // an empty list.
            if (builder.isNotEmpty()) {
                array.add(builder.toString())
            }
            return array
        }
    }
}
