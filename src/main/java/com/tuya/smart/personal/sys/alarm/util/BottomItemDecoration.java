/*
 * Draws a divider drawable below and to the right of each visible RecyclerView child, outlining
 * every item. onDraw paints both sets of lines on every pass. getItemOffsets reserves room only
 * under the last adapter item. The size of every line comes from the drawable's intrinsic width
 * and height.
 */
package com.tuya.smart.personal.sys.alarm.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.personal.sys.alarm.R;

/**
 * @Description 分割线
 */
public class BottomItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private final Rect mBounds = new Rect();

    public BottomItemDecoration(Context context) {
        // The drawable's intrinsic height sets the thickness of the horizontal lines, and its
        // intrinsic width sets the thickness of the vertical lines.
        mDivider = ContextCompat.getDrawable(context, R.drawable.personal_recycler_decoration);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // The cast requires children to carry RecyclerView.LayoutParams, whose margins place
            // each line outside the child's margin box.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // The line is lengthened by the divider width so it also fills the corner below the
            // vertical line. For example, a 200px-wide child with no margins and a 2px divider
            // gets a 202px line.
            final int right = child.getRight() + params.rightMargin + mDivider.getIntrinsicWidth();
            // The line starts just below the bottom margin. For example, a child bottom of 300
            // with a margin of 4 and a 2px divider gives a line from 304 to 306.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // The vertical line starts just past the right margin and spans the child's height,
            // including its top and bottom margins.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        //获取条目总数
        int totalItemCount = parent.getAdapter().getItemCount();
        // Only the final position gets an offset. With 10 items, only position 9 gains bottom
        // space equal to the divider height, and the other items get no extra space.
        if (totalItemCount - 1 == itemPosition) {
            // 最后一项下方留出分割线的高度
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        }
    }
}
