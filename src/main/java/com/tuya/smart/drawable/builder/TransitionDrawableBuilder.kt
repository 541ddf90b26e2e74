/*
 * Collects drawables in add order and builds a TransitionDrawable over them, with the first added
 * as the starting layer.
 */
package com.tuya.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable

class TransitionDrawableBuilder {

    private val drawables = ArrayList<Drawable>()

    fun addDrawable(drawable: Drawable): TransitionDrawableBuilder {
        drawables.add(drawable)
        return this
    }

    fun build(): TransitionDrawable = TransitionDrawable(drawables.toTypedArray())
}
