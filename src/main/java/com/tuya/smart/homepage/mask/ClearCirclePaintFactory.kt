/*
 * Function object that builds a new anti-aliased Paint on each call, with a CLEAR transfer mode
 * that erases whatever it draws over.
 */
package com.tuya.smart.homepage.mask

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

internal object ClearCirclePaintFactory : () -> Paint {
    override fun invoke(): Paint {
        return Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            isAntiAlias = true
        }
    }
}
