/*
 * Computes the insets of grid cells from their column index so that the two insets meeting at each
 * gap between cells add up to the spacing. With includeEdge, the outer edges and every row bottom
 * also get spacing. Without it, only the gaps between cells get spacing, and the last item gets
 * extra footer spacing below it.
 */
package com.tuya.smart.gallery.fragment.decoration;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GalleryItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpanCount;
    private int mSpacing;
    private int mFooterSpacing;
    private boolean mIncludeEdge;
    private Paint mPaint;

    public GalleryItemDecoration(int spanCount, int spacing, int footSpacing, boolean includeEdge) {
        mSpanCount = spanCount;
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
        mFooterSpacing = footSpacing;

        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        int column = position % mSpanCount;
        if (mIncludeEdge) {
            // With span 3 and spacing 30, column 0 gets left 30 and right 10, column 1 gets 20 and
            // 20, and column 2 gets 10 and 30, so each gap totals 30.
            outRect.left = mSpacing - column * mSpacing / mSpanCount;
            outRect.right = (column + 1) * mSpacing / mSpanCount;

            if (position < mSpanCount) {
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing;
        } else {
            // With span 3 and spacing 30, column 0 gets left 0 and right 20, column 1 gets 10 and
            // 10, and column 2 gets 20 and 0.
            outRect.left = column * mSpacing / mSpanCount;
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
            if (position >= mSpanCount) {
                outRect.top = mSpacing;
            }
            // Only the last adapter item gets footer spacing; the other cells in the final row
            // keep a bottom of 0.
            if (position == itemCount - 1) {
                outRect.bottom = mFooterSpacing + mSpacing;
            } else {
                outRect.bottom = 0;
            }
        }
    }

}
