/*
 * Holds one color, 0 until color() is set, and makes a new ColorDrawable on every build call.
 */
package com.tuya.smart.drawable.builder

import android.graphics.drawable.ColorDrawable

class ColorDrawableBuilder {

    private var color: Int = 0

    fun color(color: Int): ColorDrawableBuilder{
        this.color = color
        return this
    }

    fun build(): ColorDrawable = ColorDrawable(color)

}
