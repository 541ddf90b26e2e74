/*
 * Gives hit testing for child views of a touched view, using visible rectangles that are placed
 * relative to the parent. onChildViewClick turns each child's on-screen rectangle into parent
 * coordinates through getRelativeRectTo and relativeTo.
 */
package com.tuya.smart.uispecs.component.dragview

import android.graphics.Rect
import android.view.View

/**
 * determine the touch point by comparing the positions of views
 */

fun View.onChildViewClick(
    layoutId: IntArray,
    x: Float,
    y: Float,
    clickAction: (View?) -> Unit
) {
    val includedBoundsList = mutableListOf<Rect>()
    var viewWillCallHoldEvent: View? = null
    layoutId.forEach {
        val holdChildView = findViewById<View>(it)
        val includedBound = holdChildView?.let { childView ->
            val relativeRectTo = childView.getRelativeRectTo(this)
            // If several children contain the point, the last one in layoutId wins; the point is
            // truncated to Int.
            if (relativeRectTo.contains(x.toInt(), y.toInt())) {
                viewWillCallHoldEvent = childView
            }
            relativeRectTo
        } ?: Rect()
        includedBoundsList.add(includedBound)
    }
    val totalArea = Rect()
    includedBoundsList.forEach {
        totalArea.union(it)
    }
    // A point inside the combined area but outside every child calls clickAction with null.
    if (totalArea.contains(x.toInt(), y.toInt())) {
        clickAction(viewWillCallHoldEvent)
    }
}

/**
 * calculate view with the relative rectangle between
 */

fun View.getRelativeRectTo(otherView: View): Rect {
    val rectOther = Rect().also { otherView.getGlobalVisibleRect(it) }
    val rectThis = Rect().also { getGlobalVisibleRect(it) }
    return rectThis.relativeTo(rectOther)
}

/**
 * Shifts the rect by the other rect's origin and keeps its size, so (100,200,150,260) against an
 * origin of (40,50) gives (60,150,110,210).
 */
private fun Rect.relativeTo(otherRect: Rect): Rect {
    val relativeLeft = left - otherRect.left
    val relativeTop = top - otherRect.top
    return Rect(
        relativeLeft,
        relativeTop,
        relativeLeft + right - left,
        relativeTop + bottom - top
    )
}
