/*
 * Wraps the set drawable in a FlipDrawable with the given orientation, which defaults to 0.
 */
package com.tuya.smart.drawable.builder

import android.graphics.drawable.Drawable

class FlipDrawableBuilder : DrawableWrapperBuilder<FlipDrawableBuilder>() {

    private var orientation: Int = 0

    fun orientation(orientation: Int): FlipDrawableBuilder {
        this.orientation = orientation
        return this
    }

    /**
     * Throws if drawable() was never called.
     */
    override fun build(): Drawable = FlipDrawable(drawable!!, orientation)
}
