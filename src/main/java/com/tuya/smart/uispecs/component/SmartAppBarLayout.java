/*
 * Adds scroll-state tracking to a Material AppBarLayout. An offset listener classifies every
 * vertical offset as fully expanded, fully collapsed or in between, and callers read the last
 * state through the getters. Collapse is detected by comparing against a scroll range cached after
 * inflation and on each window focus change.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 标准 {@link com.google.android.material.appbar.AppBarLayout},
 * 添加了获得当前状态的方法
 *
 */

public class SmartAppBarLayout extends AppBarLayout {

    /**
     * Codes returned by getCurrentPosition: 0 for offset 0, 1 when the offset equals the full
     * scroll range, 2 for anything in between.
     */
    public static final int SCROLL_POSITION_TOP = 0;
    public static final int SCROLL_POSITION_BOTTOM = 1;
    public static final int SCROLL_POSITION_FLING = 2;

    private static final String TAG = "SmartAppBarLayout";

    /**
     * Cached getTotalScrollRange; it stays 0 until inflation finishes or window focus changes.
     */
    private int totalScrollRange;
    private int currentScrollPosition = 0;

    public SmartAppBarLayout(Context context) {
        super(context);
        init();
    }

    public SmartAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnOffsetChangedListener(new OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offsets run from 0 down to minus the range. With a range of 200, -200 is bottom
                // and -120 is fling. Offset 0 is tested first, so a zero range still reports top.
                if (verticalOffset == 0) {
                    currentScrollPosition = SCROLL_POSITION_TOP;
                } else if (Math.abs(verticalOffset) == totalScrollRange) {
                    currentScrollPosition = SCROLL_POSITION_BOTTOM;
                } else {
                    currentScrollPosition = SCROLL_POSITION_FLING;
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        totalScrollRange = getTotalScrollRange();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The range is re-read on focus changes because layout after inflation can change it.
        totalScrollRange = getTotalScrollRange();
    }

    public int getCurrentPosition() {
        return currentScrollPosition;
    }

    public boolean isAtTop() {
        return currentScrollPosition == SCROLL_POSITION_TOP;
    }

    public boolean isAtBottom() {
        return currentScrollPosition == SCROLL_POSITION_BOTTOM;
    }
}
