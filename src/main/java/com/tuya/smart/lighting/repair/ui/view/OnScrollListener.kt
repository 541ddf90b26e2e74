/*
 * Callback contract that reports a vertical scroll position as one integer.
 */
package com.tuya.smart.lighting.repair.ui.view

interface OnScrollListener {
    fun onScroll(scrollY: Int)
}
