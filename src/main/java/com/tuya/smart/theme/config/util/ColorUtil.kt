package com.tuya.smart.theme.config.util

import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import kotlin.math.floor

object ColorUtil {

    fun isLightColor(@ColorInt colorRGB: Int): Boolean {
        val hsv = RGBtoHSB(red(colorRGB), green(colorRGB), blue(colorRGB))
        // Light means saturation at most 0.4 and brightness at least 0.6, so white (s=0, b=1) is
        // light and pure red (s=1) is dark however bright; the alpha channel is ignored.
        return if (hsv != null && hsv.size == 3 && (hsv[1] >= 0 && hsv[1] <= LIGHT_COLOR_SATURATION && hsv[2] >= LIGHT_COLOR_BRIGHNESS && hsv[2] <= 1)) {
            true
        } else false
    }

    fun isDarkColor(@ColorInt colorRGB: Int): Boolean {
        return !isLightColor(colorRGB)
    }

    /**
     * 透明度设置
     * @param color int类型的十六进制颜色
     * @param alpha float类型的透明度
     * 取值范围 0~1
     * @return 设置好透明度的int类型的十六进制颜色
     */
    @ColorInt
    fun colorWithAlpha(@ColorInt color: Int, alpha: Float): Int {
        // Alpha is not range-checked; values outside 0..1 spill into neighbouring bits through
        // argb.
        return argb(alpha, red(color) / 255.0f, green(color) / 255.0f, blue(color) / 255.0f)
    }

    /**
     * 两个颜色的blender
     *
     * @param color1 颜色1
     * @param color2 颜色2
     * @return 混合后的颜色
     */
    @ColorInt
    fun blendARGB(@ColorInt color1: Int, @ColorInt color2: Int): Int {
        val a1: Float = alpha(color1) / 255.0f
        val r1: Float = red(color1) / 255.0f
        val g1: Float = green(color1) / 255.0f
        val b1: Float = blue(color1) / 255.0f
        val a2: Float = alpha(color2) / 255.0f
        val r2: Float = red(color2) / 255.0f
        val g2: Float = green(color2) / 255.0f
        val b2: Float = blue(color2) / 255.0f
        // color1 叠加在 color2 之上
        val inverseA1 = 1 - a1
        // Standard "over" compositing alpha: a1=0.5 over a2=1 gives 1-(0.5*0)=1.
        val a: Float = 1 - (1 - a2) * inverseA1
        // If both colors are fully transparent, a is 0 and the channels divide by zero, giving NaN
        // before the Int conversion.
        return argb(
            a,
            (r1 * a1 + r2 * inverseA1 * a2) / a,
            (g1 * a1 + g2 * inverseA1 * a2) / a,
            (a1 * b1 + inverseA1 * b2 * a2) / a
        )
    }

    fun parseColor(colorString: String): Int {
        var color = 0
        // An empty string throws StringIndexOutOfBoundsException here, not
        // IllegalArgumentException.
        if (colorString[0] == '#') {
            // Any chars that are not hex digits, or an empty string after '#', make toLong throw
            // NumberFormatException; a value over 8 hex digits overflows toInt before the length
            // check.
            val stringColor = colorString.substring(1)
            color = stringColor.toLong(16).toInt()
            // Six digits get full opacity forced on, so "#112233" parses to 0xFF112233; eight
            // digits keep their own alpha.
            if (stringColor.length == 6) {
                // Set the alpha value
                color = color or -0x1000000
            } else if (stringColor.length != 8) {
                throw IllegalArgumentException("Unknown color")
            }
        } else {
            throw IllegalArgumentException("Unknown color")
        }
        return color
    }

    fun valueOf(color: Int): String {
        val r = red(color)
        val b = blue(color)
        val g = green(color)
        return "#" +
                formatChannelDigit(alpha(color)) +
                formatChannelDigit(r) +
                formatChannelDigit(g) +
                formatChannelDigit(b)
    }

    fun formatChannelDigit(channel: Int): String {
        val hexChannel = channel.toString(16)
        // Inputs above 0xFF are cut to the first two hex digits, not the last, e.g. 0x1AB becomes
        // "1a"; output is lowercase.
        return if (hexChannel.length > 1) {
            hexChannel.substring(0, 2)
        } else {
            "0$hexChannel"
        }
    }

    /**
     * 给颜色添加不透明度（7位色值时补上透明度）
     */
    fun appendAlphaChannel(colorRGB: String, alphaHex: String): String {
        // Only "#RRGGBB" and "#AARRGGBB" lengths are accepted; alphaHex is prepended unchecked,
        // and an existing 9-char value keeps its alpha.
        if (colorRGB.length != 9 && colorRGB.length != 7) {
            throw IllegalArgumentException("Unknown color")
        }
        return if (colorRGB.length == 7) {
            "#" +
                    alphaHex +
                    colorRGB.replace("#", "")
        } else {
            "#" + colorRGB.replace("#", "")
        }
    }

    /**
     * 颜色值的转换 256
     */
    @ColorInt
    fun floatToInt(channel: Float): Int {
        // Scales by 256 then caps at 255, so 1.0 maps to 255 and 0.5 to 128; negatives clamp to 0.
        return floor(channel.toDouble() * 256.0).coerceAtMost(255.0).toInt()
            .coerceAtLeast(0)
    }

    /**
     * 转换为十六进制字符
     */
    fun floatToString(channel: Float): String {
        return formatChannelDigit(floatToInt(channel))
    }

    /**
     * 颜色值的数值转换
     */
    fun RGBtoHSB(r: Int, g: Int, b: Int, hsbvals: FloatArray? = null): FloatArray {
        // When hsbvals is given it is overwritten and returned, so callers can reuse one array.
        val hsbValues = hsbvals ?: FloatArray(3)

        // Hue follows the HSB hexagon model: a sector offset of 0, 2 or 4 for the max channel,
        // divided by 6 and wrapped into 0..1.
        val cmax = r.coerceAtLeast(g).coerceAtLeast(b)
        val cmin = r.coerceAtMost(g).coerceAtMost(b)

        var brightness: Float = cmax / 255f
        var saturation: Float = if (cmax != 0)
            (cmax - cmin).toFloat() / cmax.toFloat()
        else
            0f

        var hue = 0f
        // Greys have zero saturation, which also avoids dividing by cmax - cmin = 0.
        if (saturation != 0f) {
            val redc = (cmax - r).toFloat() / (cmax - cmin).toFloat()
            val greenc = (cmax - g).toFloat() / (cmax - cmin).toFloat()
            val bluec = (cmax - b).toFloat() / (cmax - cmin).toFloat()
            hue = when (cmax) {
                r -> bluec - greenc
                g -> 2.0f + redc - bluec
                else -> 4.0f + greenc - redc
            }
            hue /= 6.0f
            if (hue < 0) hue += 1.0f
        }

        hsbValues[0] = hue
        hsbValues[1] = saturation
        hsbValues[2] = brightness
        return hsbValues
    }

    @ColorInt
    fun alpha(@ColorInt color: Int): Int {
        // Unsigned shift keeps alpha in 0..255 for colors with the top bit set.
        return color ushr 24
    }

    /**
     * Return a color-int from alpha, red, green, blue components.
     * The component values are expected in \([0..1]\); no range
     * check is performed.
     *
     * @param alpha Alpha component \([0..1]\) of the color
     * @param red  Red component \([0..1]\) of the color
     * @param green Green component \([0..1]\) of the color
     * @param blue  Blue component \([0..1]\) of the color
     */
    @ColorInt
    fun argb(alpha: Float, red: Float, green: Float, blue: Float): Int {
        // Adding 0.5 rounds to nearest, so 0.5 gives 128.
        return (alpha * 255.0f + 0.5f).toInt() shl 24 or
                ((red * 255.0f + 0.5f).toInt() shl 16) or
                ((green * 255.0f + 0.5f).toInt() shl 8) or
                (blue * 255.0f + 0.5f).toInt()
    }

    /**
     * Return the blue component of a color int. This is the same as saying
     * color & 0xFF
     */
    @IntRange(from = 0x0, to = 0xFF)
    fun blue(@ColorInt color: Int): Int {
        return color and 0xFF
    }

    /**
     * Return the green component of a color int. This is the same as saying
     * (color >> 8) & 0xFF
     */
    @IntRange(from = 0x0, to = 0xFF) fun green(@ColorInt color: Int): Int {
        return color shr 8 and 0xFF
    }

    /**
     * Return the red component of a color int. This is the same as saying
     * (color >> 16) & 0xFF
     */
    @IntRange(from = 0x0, to = 0xFF) fun red(@ColorInt color: Int): Int {
        return color shr 16 and 0xFF
    }

    private const val LIGHT_COLOR_SATURATION = 0.4
    private const val LIGHT_COLOR_BRIGHNESS = 0.6
}
