/*
 * Draws per-item dividers in a vertical menu list, chosen by each adapter item's BorderBean.
 * Middle borders get a full-width divider, thin-middle borders get a thin one inset from the left,
 * and a null bean gets none. getItemOffsets reserves the chosen divider's height below the item,
 * and onDraw paints the divider in that gap. Both constructors read the layout direction once, so
 * the layout manager must be set first, and drawing happens only for left-to-right.
 */
package com.tuya.smart.message.weiget.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uiadapter.R;
import com.tuya.smart.utils.ResourceUtils;
import com.tuyasmart.stencil.adapter.MenuList2Adapter;
import com.tuyasmart.stencil.bean.BorderBean;

public class MenuItemDecoration extends RecyclerView.ItemDecoration {
    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager layoutManager;
    private final MenuList2Adapter mAdapter;
    private final Drawable mThinMiddleDivider;
    private final Drawable mMiddleDivider;
    private final int layoutDirection;
    /**
     * Left inset of the thin divider in pixels, computed from 15dp when the decoration is created;
     * mMarginEnd keeps the right edge flush.
     */
    private int mMarginStart = TyCommonUtil.dip2px(TuyaSdk.getApplication(), 15);
    private int mMarginEnd = 0;

    public MenuItemDecoration(RecyclerView recyclerView, LinearLayoutManager manager, MenuList2Adapter adapter) {
        mRecyclerView = recyclerView;
        layoutManager = manager;
        layoutDirection = mRecyclerView.getLayoutManager().getLayoutDirection();
        mAdapter = adapter;
        mThinMiddleDivider = ResourceUtils.getDrawable(TuyaSdk.getApplication(), R.drawable.menu_list_thin_middle);
        mMiddleDivider = ResourceUtils.getDrawable(TuyaSdk.getApplication(), com.tuya.smart.message.R.drawable.personal_recycler_menu_decoration);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition can return NO_POSITION (-1) for a view being removed, which gets
        // no offsets.
        int position = mRecyclerView.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        BorderBean border;
        // A border flagged neither middle nor thin-middle leaves outRect as it was passed in.
        if ((border = mAdapter.getItem(position).getBorderBean()) == null) {
            outRect.set(0, 0, 0, 0);
        } else if (border.isMiddle()) {
            outRect.set(0, 0, 0, mMiddleDivider.getIntrinsicHeight());
        } else if (border.isThinMiddle()) {
            outRect.set(0, 0, 0, mThinMiddleDivider.getIntrinsicHeight());
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // start + pos is used both to find the view and to fetch its item, so the divider drawn
        // matches the border that sized the offset. With no children, count is 0 and nothing is
        // drawn.
        int start = layoutManager.findFirstVisibleItemPosition();
        int count = layoutManager.getChildCount();
        for (int pos = 0; pos < count; pos++) {
            View view = mRecyclerView.getLayoutManager().findViewByPosition(start + pos);
            if (view == null || layoutDirection != View.LAYOUT_DIRECTION_LTR) {
                continue;
            }
            BorderBean border;
            if ((border = mAdapter.getItem(start + pos).getBorderBean()) != null) {
                if (border.isThinMiddle()) {
                    drawDrawableThinMiddle(c, view);
                } else if (border.isMiddle()) {
                    drawDrawableMiddle(c, view);
                }
            }
        }
    }

    private void drawDrawableMiddle(Canvas c, View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Full width, starting below the bottom margin and going down by the divider's intrinsic
        // height.
        mMiddleDivider.setBounds(view.getLeft(), view.getBottom() + params.bottomMargin, view.getRight(), view.getBottom() + params.bottomMargin + mMiddleDivider.getIntrinsicHeight());
        drawDrawable(c, mMiddleDivider);
    }

    private void drawDrawableThinMiddle(Canvas c, View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The thin divider starts mMarginStart pixels in from the view's left edge and ends
        // mMarginEnd pixels before its right edge. For example, with mMarginStart of 45 and
        // mMarginEnd of 0, a view from 0 to 360 gets a divider from 45 to 360.
        mThinMiddleDivider.setBounds(view.getLeft() + mMarginStart, view.getBottom() + params.bottomMargin, view.getRight() - mMarginEnd, view.getBottom() + params.bottomMargin + mThinMiddleDivider.getIntrinsicHeight());
        drawDrawable(c, mThinMiddleDivider);
    }

    private void drawDrawable(Canvas c, Drawable drawable) {
        drawable.draw(c);
    }

    /**
     * Same as the first constructor, but takes drawable resource ids for the thin and full
     * dividers instead of the built-in ones.
     */
    public MenuItemDecoration(RecyclerView recyclerView, LinearLayoutManager manager, MenuList2Adapter adapter, int thinMiddleDivider, int middleDivider) {
        mRecyclerView = recyclerView;
        layoutManager = manager;
        layoutDirection = mRecyclerView.getLayoutManager().getLayoutDirection();
        mAdapter = adapter;
        mThinMiddleDivider = ResourceUtils.getDrawable(TuyaSdk.getApplication(), thinMiddleDivider);
        mMiddleDivider = ResourceUtils.getDrawable(TuyaSdk.getApplication(), middleDivider);
    }
}
