/*
 * Wraps the drawable from the DrawableWrapperBuilder base in a RotateDrawable whose angle moves
 * from fromDegrees to toDegrees as the level rises.
 */
package com.tuya.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.RotateDrawable

class RotateDrawableBuilder : DrawableWrapperBuilder<RotateDrawableBuilder>() {

    private var fromDegrees: Float = 0f
    /**
     * The defaults give one full turn, from 0 to 360 degrees.
     */
    private var toDegrees: Float = 360f

    /**
     * The defaults put the pivot at the center when read relatively.
     */
    private var pivotX: Float = 0.5f
    private var pivotY: Float = 0.5f

    /**
     * True reads the pivots as fractions of the bounds, false as pixels.
     */
    private var relative: Boolean = true

    fun degree(fromDegrees: Float, toDegrees: Float): RotateDrawableBuilder {
        this.fromDegrees = fromDegrees
        this.toDegrees = toDegrees
        return this
    }

    fun pivot(pivotX: Float, pivotY: Float): RotateDrawableBuilder {
        this.pivotX = pivotX
        this.pivotY = pivotY
        return this
    }

    fun applyRelative(relative: Boolean): RotateDrawableBuilder {
        this.relative = relative
        return this
    }

    override fun build(): Drawable {
        return RotateDrawable().also {
            it.drawable = drawable
            it.fromDegrees = fromDegrees
            it.toDegrees = toDegrees
            // One flag sets both axes; with applyRelative(false), pivot(24f, 24f) means 24 pixels
            // from the left and top.
            it.isPivotXRelative = relative
            it.isPivotYRelative = relative
            it.pivotX = pivotX
            it.pivotY = pivotY
        }
    }
}
