/*
 * Draws the y axis beside the curve: labels run top to bottom, evenly spaced over the plot height,
 * on coloured bands for the normal, low fever and high fever ranges. Its vertical layout repeats
 * CurveLineChart's, with a top margin of 1.5 label heights and then the height in dp, so both
 * views need the same height and y font to line up. Each setter stores its value and calls changed
 * to get a new layout and a redraw.
 */
package com.tuya.smart.rnplugin.tyrctcurvechartview.curveLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The y axis that stays beside a scrolling CurveLineChart: its labels, top to bottom, over the
 * chart's height (dp), on bands of the normal, low fever and high fever ranges in their colours
 * and opacities (the ranges of CurveLineChart, in the chart's unit).
 */
public class YAxisView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mYItems = new String[0];
    private boolean mIsCentigrade = true;
    private int mHeight = 150;
    private int mTextColor = Color.GRAY;
    private float mFontSize = 12;
    private int mNormalColor = Color.GREEN;
    private int mLowFeverColor = Color.YELLOW;
    private int mHighFeverColor = Color.RED;
    private float mNormalOpacity = 0.2f;
    private float mLowFeverOpacity = 0.2f;
    private float mHighFeverOpacity = 0.2f;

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

    public void setHeight(int height) {
        mHeight = height;
        changed();
    }

    public void setYItem(String[] items) {
        mYItems = items == null ? new String[0] : items;
        changed();
    }

    /** The labels, top to bottom. */
    public String[] getLabels() {
        return mYItems;
    }

    public void setIsentigrade(boolean isCentigrade) {
        mIsCentigrade = isCentigrade;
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

    public void setNormalTempAreaColor(int color) {
        mNormalColor = color;
        changed();
    }

    public void setLowFeverTempAreaColor(int color) {
        mLowFeverColor = color;
        changed();
    }

    public void setHighFeverTempAreaColor(int color) {
        mHighFeverColor = color;
        changed();
    }

    public void setNormalTempColorOpacity(float opacity) {
        mNormalOpacity = opacity;
        changed();
    }

    public void setLowFeverColorOpacity(float opacity) {
        mLowFeverOpacity = opacity;
        changed();
    }

    public void setHighFeverColorOpacity(float opacity) {
        mHighFeverOpacity = opacity;
        changed();
    }

    private float textSize() {
        return mFontSize * getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaint.setTextSize(textSize());
        float width = 0;
        for (String item : mYItems) {
            width = Math.max(width, mPaint.measureText(item == null ? "" : item));
        }
        float density = getResources().getDisplayMetrics().density;
        // The width fits the widest label plus 8 dp; the height is 1.5 text heights on top, then
        // the plot, then 2 below, as in CurveLineChart when its x font matches.
        setMeasuredDimension((int) (width + 8 * density), (int) (textSize() * 3.5f + mHeight * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] values = CurveLineChart.values(mYItems);
        float top = textSize() * 1.5f;
        float height = mHeight * getResources().getDisplayMetrics().density;
        // The first label is taken as the maximum and the last as the minimum, since labels run
        // top to bottom; if they are not descending, no bands are drawn.
        float max = values.length == 0 ? 0 : values[0];
        float min = values.length == 0 ? 0 : values[values.length - 1];
        if (max > min) {
            float[] bounds = mIsCentigrade ? new float[]{35.95f, 37.25f, 38.45f} : new float[]{96.7f, 99.05f, 101.2f};
            int[] colors = {mNormalColor, mLowFeverColor, mHighFeverColor};
            float[] opacities = {mNormalOpacity, mLowFeverOpacity, mHighFeverOpacity};
            for (int i = 0; i < colors.length; i++) {
                // Band i spans bounds[i] up to the next bound, and the last band reaches the top
                // label; labels 40 to 35 over 300 px with a 36 px top put the normal band from y
                // 201 to 279.
                float from = i + 1 < bounds.length ? bounds[i + 1] : max;
                // Both edges are clamped to the axis, so a band outside the labels' span collapses
                // to a line at an edge.
                float yFrom = top + height * (1 - Math.max(0, Math.min(1, (from - min) / (max - min))));
                float yTo = top + height * (1 - Math.max(0, Math.min(1, (bounds[i] - min) / (max - min))));
                mPaint.setColor(colors[i]);
                // setColor also sets alpha from the colour, so the opacity is applied after it,
                // clamped to 0..1; 0.2 gives 51.
                mPaint.setAlpha((int) (255 * Math.max(0, Math.min(1, opacities[i]))));
                canvas.drawRect(0, yFrom, getWidth(), yTo, mPaint);
            }
        }
        mPaint.setAlpha(255);
        mPaint.setTextSize(textSize());
        mPaint.setColor(mTextColor);
        for (int i = 0; i < mYItems.length; i++) {
            // Labels are spaced evenly by position, not by value, and a single label sits at the
            // top.
            float y = top + (mYItems.length == 1 ? 0 : height * i / (mYItems.length - 1));
            // Moving the baseline a third of the text size below the line roughly centres the
            // label on it.
            canvas.drawText(mYItems[i] == null ? "" : mYItems[i], 0, y + textSize() / 3, mPaint);
        }
    }
}
