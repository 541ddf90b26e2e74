/*
 * Base for builders that wrap one drawable. T is the concrete builder, so drawable() returns the
 * subclass for further chaining.
 */
package com.tuya.smart.drawable.builder

import android.graphics.drawable.Drawable

abstract class DrawableWrapperBuilder<T: DrawableWrapperBuilder<T>> {

    protected var drawable: Drawable? = null

    fun drawable(drawable: Drawable): T{
        this.drawable = drawable
        // This unchecked cast holds only when a subclass passes itself as T.
        return this as T
    }

    abstract fun build(): Drawable

}
