/*
 * Draws a divider between RecyclerView items, either under each row or at the right edge of each
 * column, and reserves matching space through item offsets. The orientation is checked when it is
 * set. It then picks both the drawing path in onDraw and the offset in getItemOffsets, so the two
 * stay in step. The divider starts as a theme color drawable and can be replaced with setDrawable;
 * while it is null, nothing is drawn and no space is reserved.
 */
package com.tuya.smart.activator.ui.kit.viewutil

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.theme.TyTheme

class DividerItemDecoration(orientation: Int) : RecyclerView.ItemDecoration() {

    private var mDivider: Drawable? = ColorDrawable(TyTheme.B3().n7)

    private var mOrientation = 0

    private val mBounds = Rect()

    init {
        setOrientation(orientation)
    }

    /**
     * Only HORIZONTAL (0) or VERTICAL (1) is accepted; any other value throws, also when called
     * from the constructor.
     */
    fun setOrientation(orientation: Int) {
        if (orientation == HORIZONTAL || orientation == VERTICAL) {
            mOrientation = orientation
        } else {
            throw IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL")
        }
    }

    fun setDrawable(drawable: Drawable) {
        mDivider = drawable
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null || mDivider == null) {
            return
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }

    /**
     * With clipToPadding, dividers span only the padded width and drawing is clipped to the padded
     * area; otherwise they span the full width. The save and restore keep that clip from affecting
     * later drawing.
     */
    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val left: Int
        val right: Int
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }

        // No divider is drawn below the last child
        val childCount = parent.childCount
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, mBounds)
            // The divider is a 3-pixel band ending at the child's decorated bottom plus its
            // rounded translation. For example, bottom 200 with translationY 4.6 gives top 202 and
            // bottom 205, so the divider follows animated items.
            val bottom = mBounds.bottom + Math.round(child.translationY)
            val top = bottom - 3
            mDivider!!.setBounds(left, top, right, bottom)
            mDivider!!.draw(canvas)
        }
        canvas.restore()
    }

    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val top: Int
        val bottom: Int
        if (parent.clipToPadding) {
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
            canvas.clipRect(
                parent.paddingLeft, top,
                parent.width - parent.paddingRight, bottom
            )
        } else {
            top = 0
            bottom = parent.height
        }

        val childCount = parent.childCount
        // Every child, the last one included, gets a divider at its right edge, as wide as the
        // drawable's intrinsic width.
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            parent.layoutManager!!.getDecoratedBoundsWithMargins(child, mBounds)
            val right = mBounds.right + Math.round(child.translationX)
            val left = right - mDivider!!.intrinsicWidth
            mDivider!!.setBounds(left, top, right, bottom)
            mDivider!!.draw(canvas)
        }
        canvas.restore()
    }

    /**
     * Vertical mode reserves 3 pixels below each item, matching the band height in drawVertical;
     * horizontal mode reserves the drawable's intrinsic width to the right.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, 3)
        } else {
            outRect.set(0, 0, mDivider!!.intrinsicWidth, 0)
        }
    }

    companion object {
        val HORIZONTAL = 0
        var VERTICAL = 1
            private set
        private const val TAG = "DividerItem"
    }
}
