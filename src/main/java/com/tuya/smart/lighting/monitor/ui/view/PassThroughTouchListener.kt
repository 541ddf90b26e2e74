/*
 * Returning false lets the view's own handling and its parents still receive every touch.
 */
package com.tuya.smart.lighting.monitor.ui.view

import android.view.MotionEvent
import android.view.View

/**
 * Never consumes the touch event.
 */
internal object PassThroughTouchListener : View.OnTouchListener{
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return false
    }
}
