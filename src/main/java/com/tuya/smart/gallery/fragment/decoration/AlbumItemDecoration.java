/*
 * Draws a horizontal divider below each visible row, spanning the parent's width inside its
 * padding. The row that holds the adapter's last item gets no divider. The drawable comes either
 * from the theme's listDivider attribute or from a given drawable resource.
 */
package com.tuya.smart.gallery.fragment.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class AlbumItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private static final int[] ATTRS = { android.R.attr.listDivider};

    public AlbumItemDecoration(Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        mDivider = typedArray.getDrawable(0);
        typedArray.recycle();
    }

    public AlbumItemDecoration(Context context, int resId) {
        mDivider = ContextCompat.getDrawable(context, resId);
    }

    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider begins below the child's bottom margin and is as tall as the drawable's
            // intrinsic height. getItemOffsets is not overridden, so no space is reserved for it.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            // Bounds are set for every child but drawn only when the child is not the last adapter
            // item; with 5 items, the divider under position 4 is skipped.
            if (position != parent.getAdapter().getItemCount() - 1) {
                mDivider.draw(c);
            }
        }
    }
}
