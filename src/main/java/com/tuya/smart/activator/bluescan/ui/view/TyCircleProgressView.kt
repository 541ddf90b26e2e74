/*
 * Gives Int values a dp-to-pixel conversion using system screen density.
 */
package com.tuya.smart.activator.bluescan.ui.view

import android.content.res.Resources

fun Int.dp() : Float = this * Resources.getSystem().displayMetrics.density + 0.5f
