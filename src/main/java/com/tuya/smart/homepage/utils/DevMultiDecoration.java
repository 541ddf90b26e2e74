/*
 * Spaces RecyclerView items evenly. Each item gets half the horizontal gap on both sides and the
 * full vertical gap above, with no bottom offset.
 */
package com.tuya.smart.homepage.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DevMultiDecoration extends RecyclerView.ItemDecoration {
    
    private int vertical;
    private int horizontal;
    
    public DevMultiDecoration(int vertical, int horizontal){
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
    
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildLayoutPosition(view);
        // Halves add up to the full gap between neighbours; integer division drops an odd
        // remainder, so a gap of 15 gives 7 on each side.
        outRect.left = horizontal/2;
        outRect.right = horizontal/2;
        // Both branches set the same top, so every position, the first two included, gets the
        // vertical gap above it.
        if(position == 0 || position == 1) {
            outRect.top = vertical;
        }else {
            outRect.top = vertical;
        }
        outRect.bottom = 0;
    }
}
