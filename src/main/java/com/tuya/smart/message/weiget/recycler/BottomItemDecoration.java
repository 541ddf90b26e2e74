/*
 * Draws a divider drawable along the bottom and the right side of each attached child of a
 * RecyclerView, and reserves space only under the last item. onDraw runs both draw passes with the
 * same drawable, resetting its bounds before each draw.
 */
package com.tuya.smart.message.weiget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.message.R;

public class BottomItemDecoration extends RecyclerView.ItemDecoration {

    private final Rect mBounds = new Rect();
    private Drawable mDivider;

    public BottomItemDecoration(Context context){
        mDivider = ContextCompat.getDrawable(context, R.drawable.personal_recycler_decoration);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c,parent);
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent){
        final int childCount = parent.getChildCount();
        for (int i=0; i<childCount; i++){
            final View child = parent.getChildAt(i);
            // The cast requires children to carry RecyclerView.LayoutParams, which views laid out
            // by RecyclerView do.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - layoutParams.leftMargin;
            // The extra intrinsic width makes this strip reach across the vertical strip's column
            // and fill the corner. For a child spanning 0..100 across and ending at 50, with no
            // margins and a 2x2 divider, this draws 0..102 by 50..52, and drawVertical draws
            // 100..102 by 0..50.
            final int right = child.getRight() + layoutParams.rightMargin + mDivider.getIntrinsicWidth();
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent){
        final int childCount = parent.getChildCount();
        for (int i=0; i<childCount; i++){
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - layoutParams.topMargin;
            final int bottom = child.getBottom() + layoutParams.bottomMargin;
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Only the last adapter position gets a bottom offset, as tall as the divider. The adapter
        // must already be set, since getAdapter() is called directly.
        if (parent.getAdapter().getItemCount()-1 == itemPosition){
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        }
    }
}
