/*
 * Draws dividers under menu rows of a RecyclerView, picked per row from the BorderBean of the
 * adapter item at that position. getItemOffsets reserves a bottom gap equal to the divider's
 * intrinsic height, and onDraw paints the divider into that gap for each visible row. A "middle"
 * row gets a full-width divider, and a "thin middle" row gets one inset 15dp from the left. Rows
 * without a BorderBean get neither space nor a divider, and right-to-left layouts are not drawn.
 */
package com.tuya.smart.safety.base.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.personal.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.ResourceUtils;
import com.tuyasmart.stencil.adapter.MenuList2Adapter;
import com.tuyasmart.stencil.bean.BorderBean;

public class MenuItemDecoration extends RecyclerView.ItemDecoration {

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager layoutManager;
    private final MenuList2Adapter mAdapter;

    private final Drawable mThinMiddleDivider;
    private final Drawable mMiddleDivider;

    /**
     * Captured once in the constructor, so onDraw does not see a later direction change.
     */
    private final int layoutDirection;

    /**
     * Left inset of the thin divider: 15dp in pixels, e.g. 30px at density 2. mMarginEnd keeps its
     * right edge on the row's right edge.
     */
    private int mMarginStart = TyCommonUtil.dip2px(TuyaSdk.getApplication(), 15);
    private int mMarginEnd = 0;

    public MenuItemDecoration(RecyclerView recyclerView, LinearLayoutManager layoutManager, MenuList2Adapter adapter) {
        mRecyclerView = recyclerView;
        this.layoutManager = layoutManager;
        // Direction comes from the RecyclerView's own layout manager, which must already be
        // attached, not from the layoutManager argument.
        layoutDirection = mRecyclerView.getLayoutManager().getLayoutDirection();
        mAdapter = adapter;

        // 边框样式
        mThinMiddleDivider = ResourceUtils.getDrawable(TuyaSdk.getApplication(), R.drawable.menu_list_thin_middle);
        mMiddleDivider = ResourceUtils.getDrawable(TuyaSdk.getApplication(), R.drawable.personal_recycler_menu_decoration);
    }

    /**
     * Takes the divider drawable resource ids in place of the defaults: thinMid for thin-middle
     * rows, mid for middle rows.
     */
    public MenuItemDecoration(RecyclerView recyclerView, LinearLayoutManager layoutManager, MenuList2Adapter adapter, int thinMid, int mid) {
        mRecyclerView = recyclerView;
        this.layoutManager = layoutManager;
        layoutDirection = mRecyclerView.getLayoutManager().getLayoutDirection();
        mAdapter = adapter;
        mThinMiddleDivider = ResourceUtils.getDrawable(TuyaSdk.getApplication(), thinMid);
        mMiddleDivider = ResourceUtils.getDrawable(TuyaSdk.getApplication(), mid);

    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed has NO_POSITION (-1) and gets no offsets.
        final int itemPosition = mRecyclerView.getChildAdapterPosition(view);
        if (itemPosition == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Example: a middle row whose divider is 1px tall gets a 1px bottom gap, the same height
        // onDraw fills.
        final BorderBean borderBean = mAdapter.getItem(itemPosition).getBorderBean();
        final Drawable drawable;
        if (borderBean == null) {
            outRect.set(0, 0, 0, 0);
        } else if (borderBean.isMiddle()) {
            drawable = mMiddleDivider;
            outRect.set(0, 0, 0, drawable.getIntrinsicHeight());
        } else if (borderBean.isThinMiddle()) {
            drawable = mThinMiddleDivider;
            outRect.set(0, 0, 0, drawable.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // With first visible position 4 and 6 children, positions 4 to 9 are looked up; an empty
        // list gives a child count of 0, so the loop never runs.
        int start = layoutManager.findFirstVisibleItemPosition(); //第一个可见的 position
        int numItems = layoutManager.getChildCount(); // recyclerView 的childCount
        for (int i = 0; i < numItems; i++) {
            View view = mRecyclerView.getLayoutManager().findViewByPosition(start + i);
            // A position with no laid-out view is skipped.
            if (view == null) {
                continue;
            }

            if (layoutDirection != View.LAYOUT_DIRECTION_LTR) {
                continue; // 暂时不管rtl layout
            }

            final BorderBean borderBean = mAdapter.getItem(start + i).getBorderBean();
            if (borderBean == null) {
                continue;
            }

            if (borderBean.isThinMiddle()) {
                drawDrawableThinMiddle(c, view);
            } else if (borderBean.isMiddle()) {
                drawDrawableMiddle(c, view);
            }
        }
    }


    private void drawDrawableMiddle(Canvas c, View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Spans the row's full width and starts below its bottom margin, filling the gap reserved
        // in getItemOffsets.
        mMiddleDivider.setBounds(view.getLeft(), view.getBottom() + params.bottomMargin, view.getRight(),
                view.getBottom() + params.bottomMargin + mMiddleDivider.getIntrinsicHeight());
        drawDrawable(c, mMiddleDivider);
    }

    private void drawDrawableThinMiddle(Canvas c, View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Same vertical placement as the middle divider but inset by mMarginStart: a row spanning
        // 0 to 1080px with a 30px start gets a divider from 30 to 1080.
        mThinMiddleDivider.setBounds(view.getLeft() + mMarginStart, view.getBottom() + params.bottomMargin,
                view.getRight() - mMarginEnd, view.getBottom() + params.bottomMargin + mThinMiddleDivider.getIntrinsicHeight());
        drawDrawable(c, mThinMiddleDivider);
    }

    private void drawDrawable(Canvas c, Drawable drawable) {
        // A Drawable draws into its current bounds, so setBounds must come first, as both callers
        // do.
        drawable.draw(c);
    }

}
