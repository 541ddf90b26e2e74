/*
 * Draws a coloured gap of a fixed pixel size between neighbouring list items. getItemOffsets
 * reserves the space in front of each item except the first, and onDraw fills that same strip with
 * the paint colour. Both methods use the same edge (top when vertical, left when horizontal) and
 * the same size, so the strip is painted exactly where the space was reserved. Instances come only
 * from the two factory methods, which differ only in orientation.
 */
package com.tuya.smart.lighting.homepage.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of one size and colour between the items of a vertical or horizontal list.
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {
    private final boolean vertical;
    private final int size;
    private final Paint paint = new Paint();

    /**
     * Besides orientation and size, the colour stored in the paint is the only state.
     */
    private RecyclerViewDecoration(boolean vertical, int color, int size) {
        this.vertical = vertical;
        this.size = size;
        paint.setColor(color);
    }

    /**
     * Size is used as raw pixels, with no dp conversion here.
     */
    public static RecyclerViewDecoration createVertical(Context context, int color, int size) {
        return new RecyclerViewDecoration(true, color, size);
    }

    public static RecyclerViewDecoration createHorizontal(Context context, int color, int size) {
        return new RecyclerViewDecoration(false, color, size);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adapter position 0 gets no offset, so n items get n-1 gaps. For example, 3 items with
        // size 8 add 16 px in all.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        if (vertical) {
            outRect.top = size;
        } else {
            outRect.left = size;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // A colour value of 0 (fully transparent) skips drawing, but getItemOffsets still reserves
        // the gaps, so they show as empty space.
        if (paint.getColor() == 0) {
            return;
        }
        // Starts at child index 1 and paints the strip just above, or left of, each later child,
        // which is the space getItemOffsets reserved for it.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (vertical) {
                canvas.drawRect(child.getLeft(), child.getTop() - size, child.getRight(), child.getTop(), paint);
            } else {
                canvas.drawRect(child.getLeft() - size, child.getTop(), child.getLeft(), child.getBottom(), paint);
            }
        }
    }
}
