/*
 * View and display helpers that dim a ViewGroup through its overlay, read the screen size from the
 * default display, and convert dp to pixels, all using the SDK application's context and
 * resources.
 */
package com.tuya.smart.activator.ui.kit.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.ViewGroup
import android.view.WindowManager

import com.tuya.smart.sdk.TuyaSdk

fun ViewGroup.applyDim(dimAmount: Float) {
    val parent = this
    val dim: Drawable = ColorDrawable(Color.BLACK)
    // Bounds are fixed at the current size, so the dim does not follow later resizes, and a group
    // not yet laid out (0×0) shows nothing.
    dim.setBounds(0, 0, parent.width, parent.height)
    // dimAmount 0..1 maps to alpha 0..255, so 0.5 gives 127.
    dim.alpha = (255 * dimAmount).toInt()
    parent.overlay.add(dim)
}

fun ViewGroup.clearDim() {
    val parent = this
    // Removes every overlay drawable, not only the ones added by applyDim.
    parent.overlay.clear()
}

fun getScreenWidth():Int {
    val wm = TuyaSdk.getApplication().applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm = DisplayMetrics()
    wm.defaultDisplay.getMetrics(dm)
    return dm.widthPixels
}

fun getScreenHeight():Int {
    val wm = TuyaSdk.getApplication().applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm = DisplayMetrics()
    wm.defaultDisplay.getMetrics(dm)
    return dm.heightPixels
}

/**
 * Truncates instead of rounding, so 3 dp at density 1.5 gives 4, not 4.5.
 */
fun dp2Int(dp:Float):Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, TuyaSdk.getApplication().resources.displayMetrics).toInt()
