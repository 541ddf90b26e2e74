/*
 * Draws one divider under each visible item of a linear RecyclerView and reserves room for it
 * below every item. The layout direction is read once in the constructor, so the recycler view
 * must already have its layout manager. Dividers are drawn only when that direction was
 * left-to-right.
 */
package com.tuya.smart.message.weiget.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.message.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.ResourceUtils;

public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager layoutManager;
    private final Drawable mMiddleDivider;
    private final int layoutDirection;

    public ItemDecoration(RecyclerView recyclerView, LinearLayoutManager manager) {
        mRecyclerView = recyclerView;
        layoutManager = manager;
        layoutDirection = mRecyclerView.getLayoutManager().getLayoutDirection();
        mMiddleDivider = ResourceUtils.getDrawable(TuyaSdk.getApplication(), R.drawable.personal_recycler_menu_decoration);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, the last one included, gets a bottom gap of the divider's intrinsic height,
        // matching the band drawn under it.
        outRect.set(0, 0, 0, mMiddleDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Views are looked up by adapter position, starting at the first visible one. With no
        // children, count is 0 and nothing is drawn; a null view is skipped.
        int start = layoutManager.findFirstVisibleItemPosition();
        int count = layoutManager.getChildCount();
        for (int pos = 0; pos < count; pos++) {
            View view = mRecyclerView.getLayoutManager().findViewByPosition(start + pos);
            if (view == null || layoutDirection != View.LAYOUT_DIRECTION_LTR) {
                continue;
            }
            drawDrawableMiddle(c, view);
        }
    }

    private void drawDrawableMiddle(Canvas c, View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The divider spans the view's full width and starts below its bottom margin, so it fills
        // the gap set in getItemOffsets.
        mMiddleDivider.setBounds(view.getLeft(), view.getBottom() + params.bottomMargin, view.getRight(), view.getBottom() + params.bottomMargin + mMiddleDivider.getIntrinsicHeight());
        drawDrawable(c, mMiddleDivider);
    }

    private void drawDrawable(Canvas c, Drawable drawable) {
        drawable.draw(c);
    }
}
