/*
 * Builds a dialog title area holding a PagerTab bound to the caller's ViewPager, so the tab strip
 * follows that pager's pages. The isColorful flag picks which layout to inflate, and an optional
 * Typeface is handed to the strip when it is bound.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.Typeface;

import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.tab.PagerTab;

/**
 * title pagertab 管理者
 */

public class TitleTabManager extends ITitleManager {

    /**
     * Looked up in initView from whichever layout was chosen; both layouts must contain a view
     * with id pagertab.
     */
    private PagerTab mPagerTab;

    private ViewPager mViewPager;

    public TitleTabManager(Context context, ViewPager viewPager, int layoutPagerTabId, boolean isColorful) {
        this(context, viewPager, layoutPagerTabId, isColorful, null);
    }


    public TitleTabManager(Context context, ViewPager viewPager, int layoutPagerTabId, boolean isColorful, Typeface typeface) {
        // The ViewPager is stored before initView runs, because binding reads it.
        super(context, isColorful ? R.layout.uispecs_layout_family_dialog_title_pagertab_colorful : R.layout.uispecs_layout_family_dialog_title_pagertab);
        mViewPager = viewPager;
        initView(typeface);
    }

    private void initView(Typeface typeface) {
        mPagerTab = (PagerTab) mContentView.findViewById(R.id.pagertab);

        // A null typeface uses the one-argument binding, which leaves the tab strip's own font in
        // place.
        if (typeface == null) {
            mPagerTab.setViewPager(mViewPager);
        } else {
            mPagerTab.setViewPager(mViewPager, typeface);
        }
    }

    /**
     * Forwards directly to the tab strip, which is already bound once the constructor returns.
     */
    public void setHasIndicator(boolean hasIndicator) {
        mPagerTab.setHasIndicator(hasIndicator);
    }
}
