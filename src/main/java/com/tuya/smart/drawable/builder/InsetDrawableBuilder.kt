/*
 * Wraps the drawable from the DrawableWrapperBuilder base in an InsetDrawable, using fractional
 * insets when they were given and are supported, and pixel insets otherwise.
 */
package com.tuya.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.os.Build

/**
 * Insets in pixels, or (API 26 on) in fractions of the bounds; the call made last is used.
 */
class InsetDrawableBuilder : DrawableWrapperBuilder<InsetDrawableBuilder>() {

    /**
     * Zero insets by default, so build() without inset() adds no margin.
     */
    private var insets: IntArray = IntArray(4)

    private var insetFractions: FloatArray? = null

    fun inset(left: Int, top: Int, right: Int, bottom: Int): InsetDrawableBuilder {
        insets = intArrayOf(left, top, right, bottom)
        insetFractions = null
        return this
    }

    /**
     * The pixel insets are kept, so below API 26, where fractions are skipped, any earlier inset()
     * values apply instead.
     */
    fun insetFraction(left: Float, top: Float, right: Float, bottom: Float): InsetDrawableBuilder {
        insetFractions = floatArrayOf(left, top, right, bottom)
        return this
    }

    override fun build(): Drawable {
        val fractions = insetFractions
        if (fractions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return InsetDrawable(drawable, fractions[0], fractions[1], fractions[2], fractions[3])
        }
        return InsetDrawable(drawable, insets[0], insets[1], insets[2], insets[3])
    }
}
