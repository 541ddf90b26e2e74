/*
 * Draws only the y titles and an axis line. It is sized to sit beside a MultiLineChart given the
 * same y titles, height, fonts and x titles. onMeasure takes the widest title plus 6 dp and uses
 * the chart's height formula. onDraw places each title at the height where the chart's pointY puts
 * its value. As in the chart, every setter calls changed to remeasure and redraw.
 */
package com.tuya.smart.uispecs.component.multiLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The y axis that stays beside a scrolling MultiLineChart: its titles at the heights where the
 * chart puts their values, its line on its right, and room below for the chart's row of x titles.
 */
public class YAxisView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mYItems = new String[0];
    private String[] mXItems = new String[0];
    private float mHeight = 150;
    private int mAxisLineColor = Color.GRAY;
    private int mTextColor = Color.GRAY;
    private float mFontSize = 12;
    private float mXAxisFontSize = 12;

    public YAxisView(Context context) {
        super(context);
    }

    public YAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void changed() {
        requestLayout();
        invalidate();
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
        changed();
    }

    public void setHeight(float height) {
        mHeight = height;
        changed();
    }

    public void setYItem(String[] items) {
        mYItems = items == null ? new String[0] : items;
        changed();
    }

    public void setYAxisTextColor(int color) {
        mTextColor = color;
        changed();
    }

    public void setYAxisFontSize(float size) {
        mFontSize = size;
        changed();
    }

    public void setXItem(String[] items) {
        mXItems = items == null ? new String[0] : items;
        changed();
    }

    public void setXAxisFontSize(float size) {
        mXAxisFontSize = size;
        changed();
    }

    private float sp(float value) {
        return value * getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaint.setTextSize(sp(mFontSize));
        float width = 0;
        for (String item : mYItems) {
            width = Math.max(width, mPaint.measureText(item == null ? "" : item));
        }
        float density = getResources().getDisplayMetrics().density;
        // The same sum as the chart's measured height: the unit band, the plot height in dp, and
        // two x-font heights only when there are x titles.
        float height = sp(mFontSize) * 1.5f + mHeight * density + (mXItems.length > 0 ? sp(mXAxisFontSize) * 2 : 0);
        setMeasuredDimension((int) (width + 6 * density), (int) height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = sp(mFontSize) * 1.5f;
        float height = mHeight * getResources().getDisplayMetrics().density;
        // Uses the chart's parser, so the same titles count as numbers and the extremes match the
        // chart's.
        float[] values = MultiLineChart.values(mYItems);
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (float y : values) {
            if (!Float.isNaN(y)) {
                min = Math.min(min, y);
                max = Math.max(max, y);
            }
        }
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(sp(mFontSize));
        for (int i = 0; i < mYItems.length; i++) {
            // No clamp is needed because each title lies within its own extremes. A title that is
            // not a number, or a single distinct value, gets a ratio of 0 and sits at the bottom.
            float ratio = max > min && !Float.isNaN(values[i]) ? (values[i] - min) / (max - min) : 0;
            // Adding a third of the font size to the baseline roughly centres the text on its grid
            // line. For example, 12 sp at scale 2 lowers it by 8 px.
            canvas.drawText(mYItems[i] == null ? "" : mYItems[i], 0, top + height * (1 - ratio) + sp(mFontSize) / 3, mPaint);
        }
        mPaint.setColor(mAxisLineColor);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // Drawn at the right edge, across the plot only, from the bottom of the unit band down to
        // the plot's bottom.
        canvas.drawLine(getWidth() - 1, top, getWidth() - 1, top + height, mPaint);
    }
}
