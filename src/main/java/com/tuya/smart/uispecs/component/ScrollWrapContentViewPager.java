/*
 * With a wrap_content or unspecified height, each current child is measured at the pager's width
 * with no height limit, and the tallest fixes the pager's height exactly; pages of 120 and 300 px
 * give 300, no pages give 0.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ScrollViewPager as tall as its tallest page when its height is not fixed.
 */
public class ScrollWrapContentViewPager extends ScrollViewPager {

    public ScrollWrapContentViewPager(Context context) {
        super(context);
    }

    public ScrollWrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the parent is kept as given.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
