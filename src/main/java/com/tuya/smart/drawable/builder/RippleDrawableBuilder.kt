/*
 * Stores a color, a radius and the drawables in order. build() makes the first drawable the
 * ripple's content with no mask and adds the rest as further layers.
 */
package com.tuya.smart.drawable.builder

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.os.Build

/**
 * Builds a RippleDrawable whose layers are the drawables added, in order.
 */
class RippleDrawableBuilder {

    private var colorStateList: ColorStateList? = null

    /**
     * -1 means no radius was given, and build() then sets none.
     */
    private var radius: Int = -1

    private val drawables = ArrayList<Drawable>()

    /**
     * Null keeps the default ripple color.
     */
    fun colorStateList(colorStateList: ColorStateList?): RippleDrawableBuilder {
        this.colorStateList = colorStateList
        return this
    }

    fun radius(radius: Int): RippleDrawableBuilder {
        this.radius = radius
        return this
    }

    fun drawable(drawable: Drawable): RippleDrawableBuilder {
        drawables.add(drawable)
        return this
    }

    fun build(): Drawable {
        val color = colorStateList ?: ColorStateList.valueOf(Constants.DEFAULT_COLOR)
        // With no drawables added, the content is null; the mask is null in every case.
        val ripple = RippleDrawable(color, drawables.firstOrNull(), null)
        // Further layers and the radius need API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 only the first drawable is used.
            drawables.drop(1).forEach { ripple.addLayer(it) }
            if (radius >= 0) {
                ripple.radius = radius
            }
        }
        return ripple
    }
}
