/*
 * Wraps the drawable from the DrawableWrapperBuilder base in a ScaleDrawable with a gravity, the
 * two scale fractions and a starting level.
 */
package com.tuya.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.ScaleDrawable
import android.view.Gravity

class ScaleDrawableBuilder : DrawableWrapperBuilder<ScaleDrawableBuilder>() {

    /**
     * A Gravity value that places the scaled drawable inside the bounds; by default it keeps to
     * the left.
     */
    private var scaleGravity: Int = Gravity.LEFT

    /**
     * Fractions of the bounds taken away at level 0; -1 leaves that side unscaled.
     */
    private var scaleWidth: Float = -1f
    private var scaleHeight: Float = -1f

    private var level: Int = 0

    fun scaleGravity(scaleGravity: Int): ScaleDrawableBuilder {
        this.scaleGravity = scaleGravity
        return this
    }

    fun scaleWidth(scaleWidth: Float): ScaleDrawableBuilder {
        this.scaleWidth = scaleWidth
        return this
    }

    fun scaleHeight(scaleHeight: Float): ScaleDrawableBuilder {
        this.scaleHeight = scaleHeight
        return this
    }

    fun level(level: Int): ScaleDrawableBuilder {
        this.level = level
        return this
    }

    override fun build(): Drawable {
        val scaleDrawable = ScaleDrawable(drawable, scaleGravity, scaleWidth, scaleHeight)
        // The level is set after construction because ScaleDrawable reads it, in the range 0 to
        // 10000, to size the drawable.
        scaleDrawable.level = level
        return scaleDrawable
    }
}
