/*
 * Turns compact string encodings of resource values into Android colors, drawables, dimensions,
 * floats and ids. A leading "#" marks a literal color, "@" plus decimal digits a resource id, and
 * "?" plus decimal digits a theme attribute id. The string overloads resolve ids through
 * optTypedValue or Resources.getValue, and the drawable path then reuses optColor for values that
 * are not files. No state is kept between calls.
 */
package com.tuya.smart.theme.dynamic.resource.core

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.core.content.ContextCompat

import com.tuya.smart.drawable.builder.ColorDrawableBuilder

object OptToolBox {

    /**
     * Inserts zeros after "#" until the string has nine characters: "#FFF" (length 4) gets 9 - 4 =
     * 5 zeros, giving "#00000FFF". Other lengths, and strings without "#", are returned unchanged.
     */
    private fun optFixedColor(colorCompileValue: String): String {
        return if (!colorCompileValue.startsWith("#")) {
            colorCompileValue
        } else {
            when (colorCompileValue.length) {
                in 2..7 -> {
                    val sb = StringBuilder()
                    val remainingLength = (9 - colorCompileValue.length)
                    for (i in 0 until remainingLength) {
                        sb.append("0")
                    }
                    String.format("#$sb%s", colorCompileValue.substring(1))
                }
                8 -> {
                    String.format("#0%s", colorCompileValue.substring(1))
                }
                else -> {
                    colorCompileValue
                }
            }
        }
    }

    /**
     * Returns null for any other prefix, for an id of 0, or for an attribute that resolves to
     * neither a resource nor a color literal. Non-numeric digits make toInt throw
     * NumberFormatException.
     */
    fun optColor(context: Context, colorCompileValue: String, theme: Resources.Theme?): ColorStateList? {
        var colorStateList: ColorStateList? = null
        if (colorCompileValue.startsWith("#")) {
            colorStateList = ColorStateList.valueOf(Color.parseColor(optFixedColor(colorCompileValue)))
        } else if (colorCompileValue.startsWith("@")) {
            val theId = colorCompileValue.replace("@", "").toInt()
            if (theId != 0) {
                val typedValue = TypedValue()
                context.resources.getValue(theId, typedValue, true)
                // Types 28 to 31 are TypedValue's color-integer types; anything else, such as a
                // selector file, is loaded as a full ColorStateList.
                colorStateList = if (typedValue.type >= 28 && typedValue.type <= 31) {
                    ColorStateList.valueOf(ContextCompat.getColor(context, theId))
                } else {
                    ContextCompat.getColorStateList(context, theId)
                }
            }
        } else if (colorCompileValue.startsWith("?")) {
            val theId = colorCompileValue.replace("?", "").toInt()
            if (theId != 0) {
                val typedValue = optTypedValue(theId, context, theme)
                // A resolved reference is read through its resource; only an inline color literal
                // uses data directly.
                if(typedValue.resourceId != 0) {
                    colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, typedValue.resourceId))
                } else if (typedValue.type >= 28 && typedValue.type <= 31) {
                    colorStateList = ColorStateList.valueOf(typedValue.data)
                }
            }
        }
        return colorStateList
    }

    /**
     * Without a resource id, the raw data is taken as the color whatever its type. A color of 0,
     * which is fully transparent black, yields null.
     */
    fun optColor(context: Context, outValue: TypedValue): ColorStateList? {
        var colorStateList: ColorStateList? = null
        val color = if (outValue.resourceId != 0) {
            if (outValue.type in 28..31) {
                ContextCompat.getColor(context, outValue.resourceId)
            } else {
                colorStateList = ContextCompat.getColorStateList(context, outValue.resourceId)
                return colorStateList
            }
        } else {
            outValue.data
        }
        if (color != 0) {
            colorStateList = ColorStateList.valueOf(color)
        }
        return colorStateList
    }


    /**
     * When there is no theme, or the theme lacks the attribute, attrId is read as a plain resource
     * id, which throws Resources.NotFoundException if none exists.
     */
    fun optTypedValue(attrId: Int, context: Context, theme: Resources.Theme?): TypedValue {
        val typedValue = TypedValue()
        if (theme != null) {
            val ret = theme.resolveAttribute(attrId, typedValue, true)
            if (!ret) { // theme no match
                context.resources.getValue(attrId, typedValue, true)
            }
        } else { // no theme given
            context.resources.getValue(attrId, typedValue, true)
        }
        return typedValue
    }

    /**
     * The "@" branch looks the value up by resource name, unlike the numeric ids used elsewhere.
     * Plain strings count only by containing "dip".
     */
    fun isDpVale(context: Context, dpCompileValue: String): Boolean {
        return if (dpCompileValue.contains("@")) {
            val typedValue = TypedValue()
            context.resources.getValue(dpCompileValue.replace("@", ""), typedValue, true)
            typedValue.type == TypedValue.TYPE_DIMENSION
        } else {
            dpCompileValue.contains("dip")
        }
    }

    fun optPx(context: Context, dpCompileValue: String): Int {
        // "?" attributes resolve against context.theme. "12.7px" truncates to 12, "10dip" is
        // rounded by dp2px, and any other string gives 0.
        return if (dpCompileValue.startsWith("@")) {
            context.resources.getDimension(dpCompileValue.replace("@", "").toInt()).toInt()
        } else if (dpCompileValue.startsWith("?")) {
            val attrId = dpCompileValue.replace("?", "").toInt()
            val typedValue = TypedValue()
            val ret = context.theme.resolveAttribute(attrId, typedValue,true)
            if(ret && typedValue.type == TypedValue.TYPE_DIMENSION) {
                // A resolved dimension is converted from its value data; an unresolved attribute or
                // a non-dimension type yields 0.
                typedValue.getDimension(context.resources.displayMetrics).toInt()
            } else {
                0
            }
        } else if (dpCompileValue.contains("px")) {
            dpCompileValue.replace("px", "").toFloat().toInt()
        } else if (dpCompileValue.contains("dip")) {
            dp2px(
                context, dpCompileValue.replace("dip", "").toFloat())
        } else {
            0
        }
    }

    /**
     * The dimension is read back through resourceId, not decoded from data; other types give 0.
     */
    fun optPx(context: Context, typedValue: TypedValue): Float {
        return if(typedValue.type == TypedValue.TYPE_DIMENSION) context.resources.getDimension(typedValue.resourceId) else 0F
    }

    /**
     * "50%" gives 0.5; non-numeric text throws NumberFormatException.
     */
    fun optFloat(floatCompileValue: String): Float {
        return if (floatCompileValue.contains("%")) {
            floatCompileValue.replace("%", "").toFloat() / 100
        } else {
            floatCompileValue.toFloat()
        }
    }

    /**
     * "@" and "?" ids are resolved to a TypedValue for the TypedValue overload; an id of 0 or an
     * unknown prefix gives null.
     */
    fun optDrawable(context: Context, drawableCompileValue: String, theme:Resources.Theme?): Drawable? {
        return if (drawableCompileValue.startsWith("#")) {
            ColorDrawableBuilder().apply {
                color(Color.parseColor(optFixedColor(drawableCompileValue)))
            }.build()
        } else if (drawableCompileValue.startsWith("@")) {
            val theId = drawableCompileValue.replace("@", "").toInt()
            if (theId == 0) {
                return null
            }
            val typedValue = TypedValue()
            context.resources.getValue(theId, typedValue, true)
            optDrawable(context, typedValue, theme)
        } else if (drawableCompileValue.startsWith("?")) {
            val theId = drawableCompileValue.replace("?", "").toInt()
            if (theId == 0) {
                return null
            }
            val typedValue = optTypedValue(theId, context, theme)
            optDrawable(context, typedValue, theme)
        } else null
    }

    fun optDrawable(context: Context, outValue: TypedValue, theme:Resources.Theme?): Drawable? {

        // File-backed drawables resolve to a string holding their path, so the extension picks the
        // loader. ".xml" goes through XmlParser and DrawableAssembler with the theme, ".png" goes
        // to ContextCompat.getDrawable, and any other extension gives null.
        return if (outValue.type == TypedValue.TYPE_STRING) {
            val xml = if(outValue.string.endsWith(".xml")){
                val xmlResourceParser = context.resources.getXml(outValue.resourceId)
                val element = XmlParser.parse(xmlResourceParser)
                DrawableAssembler.assemble(context, element, theme)
            }
            else if(outValue.string.endsWith(".png")){
                ContextCompat.getDrawable(context, outValue.resourceId)
            }
            else {
                null
            }
            xml
        } else {
            // Only the default color is kept, so a selector collapses to one solid color.
            val colorSateList = optColor(context, outValue)
            if (colorSateList != null) {
                val color = colorSateList.defaultColor
                ColorDrawableBuilder().apply {
                    color(color)
                }.build()
            } else {
                null
            }
        }
    }

    /**
     * Looks the name up in the "android" framework package only; getIdentifier returns 0 when
     * nothing matches.
     */
    fun optId(context: Context, idName: String, type:String): Int {
        val targetId = if (idName.contains("@")) {
            idName.replace("@", "")
        } else {
            idName
        }
        return context.resources.getIdentifier(targetId, type, "android")
    }

    /**
     * Drops a leading "0x" or "0X" and parses the rest as hex: "0x11" gives 17.
     */
    fun optGravity(gravityRes: String): Int {
        return gravityRes.replace("^0[x|X]".toRegex(), "").toInt(16)
    }

    /**
     * 根据手机的分辨率从dp的单位转成为px(像素)
     */
    fun dp2px(context: Context, dpValue: Number): Int {
        val scale = context.resources.displayMetrics.density
        // The + 0.5 rounds positive results to nearest: 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28.
        return (dpValue.toFloat() * scale + 0.5f).toInt()
    }
}
