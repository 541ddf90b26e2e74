/*
 * Wraps the drawable given to the base builder in a ClipDrawable, using gravity 0 and HORIZONTAL
 * orientation unless changed.
 */
package com.tuya.smart.drawable.builder

import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable

class ClipDrawableBuilder : DrawableWrapperBuilder<ClipDrawableBuilder>() {

    private var gravity: Int = 0

    private var clipOrientation: Int = ClipDrawable.HORIZONTAL

    fun clipOrientation(clipOrientation: Int): ClipDrawableBuilder{
        this.clipOrientation = clipOrientation
        return this
    }
    fun gravity(gravity: Int): ClipDrawableBuilder{
        this.gravity = gravity
        return this
    }

    /**
     * Throws if drawable() was never called.
     */
    override fun build(): Drawable = ClipDrawable(drawable!!, gravity, clipOrientation)

}
