/*
 * Keeps its own copies of the axis settings, which must match the chart's for the labels to line
 * up. onMeasure and onDraw both take their sizes from the font size in sp and the height in dp,
 * and getLabels supplies the text of each label.
 */
package com.tuya.smart.uispecs.component.simpleLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The y axis that stays beside a scrolling SimpleLineChart: yAxisNum + 1 labels from 0 up to
 * yAxisMax over the chart's height (dp), at the heights where the chart puts those values.
 */
public class YAxisView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mYAxisMax = 100;
    private int mYAxisNum = 5;
    private int mHeight = 150;
    private int mTextColor = Color.GRAY;
    private float mFontSize = 12;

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

    public void setYAxisMax(float max) {
        mYAxisMax = max;
        changed();
    }

    public void setYAxisNum(int num) {
        mYAxisNum = num;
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

    /** The labels, from the bottom (0) up. */
    public String[] getLabels() {
        // yAxisNum 5 gives 6 labels and a negative count gives none. A count of 0 gives the single
        // label "0.0" instead of dividing by zero.
        String[] labels = new String[Math.max(0, mYAxisNum + 1)];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(mYAxisNum == 0 ? 0f : mYAxisMax * i / mYAxisNum);
        }
        return labels;
    }

    private float textSize() {
        return mFontSize * getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaint.setTextSize(textSize());
        float density = getResources().getDisplayMetrics().density;
        // Wide enough for the text of yAxisMax plus 4dp. This matches the chart's axisWidth when
        // both use the same font size.
        int width = (int) (mPaint.measureText(String.valueOf(mYAxisMax)) + 4 * density);
        // 3.5 font heights: 1.5 above the plot, matching the chart's value band, and 2 below,
        // matching its x-label band.
        int height = (int) (textSize() * 3.5f + mHeight * density);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setTextSize(textSize());
        mPaint.setColor(mTextColor);
        float height = mHeight * getResources().getDisplayMetrics().density;
        float bottom = textSize() * 1.5f + height;
        String[] labels = getLabels();
        for (int i = 0; i < labels.length; i++) {
            // Label i sits height·i/num above the baseline, the same place pointY puts the value
            // max·i/num. Math.max keeps a count of 0 from dividing by zero.
            canvas.drawText(labels[i], 0, bottom - height * i / Math.max(1, mYAxisNum), mPaint);
        }
    }
}
