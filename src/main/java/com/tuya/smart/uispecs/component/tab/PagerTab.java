/*
 * A horizontally scrolling strip with one equally weighted TextView per pager page, built from the
 * adapter's titles. The strip is rebuilt from scratch on each page selection and each
 * updateIndicator call, and the selected tab is bold and in the title colour. onDraw then paints a
 * 2dp bar under the selected tab, whose width follows the indicator mode. Until setViewPager is
 * called the strip stays empty, and each call to it registers another page listener on the pager.
 */
package com.tuya.smart.uispecs.component.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.uispecs.R;

/**
 * A row of tabs made from the pager's page titles; a tap selects the page and a line marks the
 * current tab.
 */
public class PagerTab extends HorizontalScrollView {

    /**
     * Indicator modes: a line as wide as the tab, no line, or a line as wide as the tab's text.
     */
    public static final int INDICATOR_MODE_TAB = 0;
    /**
     * onDraw treats every mode other than INDICATOR_MODE_TAB and this one as text-width mode.
     */
    public static final int INDICATOR_MODE_NONE = 2;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 2dp, converted to whole pixels at construction.
     */
    private final int mIndicatorHeight;
    private ViewPager mViewPager;
    private Typeface mTypeface;
    private boolean mHasIndicator = true;
    private int mIndicatorMode = INDICATOR_MODE_TAB;

    public PagerTab(Context context) {
        this(context, null);
    }

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the tab container stretch to the full width, so the weighted tabs share it.
        setFillViewport(true);
        // Needed for onDraw to run at all, since this view paints the indicator itself.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
        mIndicatorPaint.setColor(ContextCompat.getColor(context, R.color.uispecs_dialog_confirm));
    }

    public void setViewPager(ViewPager viewPager) {
        setViewPager(viewPager, null);
    }

    public void setViewPager(ViewPager viewPager, Typeface typeface) {
        mViewPager = viewPager;
        mTypeface = typeface;
        // Each call adds one more listener; none is removed here.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        updateIndicator();
    }

    public void setHasIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
        invalidate();
    }

    public void setIndicatorMode(int mode) {
        mIndicatorMode = mode;
        invalidate();
    }

    /**
     * Redraws the tabs and the indicator in the current mode (the home room tab calls it).
     */
    public void refreshIndicator() {
        updateIndicator();
    }

    /**
     * Rebuilds the tabs from the pager's titles and marks the current page.
     */
    public void updateIndicator() {
        // Every tab view is dropped and recreated, so anything set on the old tabs elsewhere is
        // lost.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        // With no pager, or a pager without an adapter, the strip is left empty.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // With a null typeface, the style alone still picks bold or normal for the default
            // font.
            tab.setTypeface(mTypeface, position == mViewPager.getCurrentItem() ? Typeface.BOLD : Typeface.NORMAL);
            tab.setTextColor(ContextCompat.getColor(getContext(), position == mViewPager.getCurrentItem()
                    ? R.color.uispecs_text_color_title : R.color.uispecs_text_color_title_second));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 splits the container equally among the tabs.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No bar while it is turned off, in mode NONE, or before a pager is set.
        if (!mHasIndicator || mIndicatorMode == INDICATOR_MODE_NONE || mViewPager == null) {
            return;
        }
        // getChildAt returns null when the current item has no tab, and then nothing is drawn.
        View tab = mTabsContainer.getChildAt(mViewPager.getCurrentItem());
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // Example: a 120px tab at left 240 with 60px of text gives a bar from 270 to 330.
        if (mIndicatorMode != INDICATOR_MODE_TAB && tab instanceof TextView) {
            float textWidth = ((TextView) tab).getPaint().measureText(((TextView) tab).getText().toString());
            left = tab.getLeft() + (tab.getWidth() - textWidth) / 2f;
            right = left + textWidth;
        }
        // The bar runs along the bottom edge of the view and is mIndicatorHeight pixels tall.
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }
}
