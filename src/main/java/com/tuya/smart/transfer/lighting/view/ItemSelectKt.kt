/*
 * Extension helpers switch a View between VISIBLE and GONE; Java callers see them as static
 * ItemSelectKt methods.
 */
@file:JvmName("ItemSelectKt")

package com.tuya.smart.transfer.lighting.view

import android.view.View

fun View.visibleOrGone(isVisible: Boolean) {
    if (isVisible) {
        visible()
    } else {
        gone()
    }
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}
