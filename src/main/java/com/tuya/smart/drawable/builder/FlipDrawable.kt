/*
 * Wraps another drawable and, when drawn, mirrors it about the center of its bounds.
 */
package com.tuya.smart.drawable.builder

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

/**
 * Draws the wrapped drawable mirrored: left to right for HORIZONTAL, top to bottom for VERTICAL.
 */
class FlipDrawable(drawable: Drawable, private val orientation: Int) : DrawableWrapper(drawable) {

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }

    override fun draw(canvas: Canvas) {
        // Saving and then restoring to that count keeps the flip from reaching later drawing on
        // the same canvas.
        val save = canvas.save()
        if (orientation == VERTICAL) {
            canvas.scale(1f, -1f, bounds.exactCenterX(), bounds.exactCenterY())
        } else {
            // Any orientation other than VERTICAL, unknown values included, flips left to right.
            canvas.scale(-1f, 1f, bounds.exactCenterX(), bounds.exactCenterY())
        }
        super.draw(canvas)
        canvas.restoreToCount(save)
    }
}
