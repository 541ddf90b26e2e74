/*
 * Draws a temperature curve, and every setter stores its value and calls changed. values parses
 * label and point strings into floats, with NaN for anything unreadable. pointY scales a value
 * between the lowest and highest y label, and pointX places points in slots within each x title's
 * tick. onDraw draws the titles, then a path through the points, then each point's dot and value,
 * coloured by pointTextColor. YAxisView draws the y labels themselves.
 */
package com.tuya.smart.rnplugin.tyrctcurvechartview.curveLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A temperature curve over x titles: each title's interval holds xIntervalNum points, each point
 * at its value's height between the y labels' lowest and highest value, its value above it in the
 * colour of its range (below normal: other; normal; low fever from 37.3 °C, 99.1 °F; high fever
 * from 38.5 °C, 101.3 °F). Sizes are in dp, fonts in sp; a point that is no number is left out.
 */
public class CurveLineChart extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mXItems = new String[0];
    private float[] mYValues = new float[0];
    private float[] mPoints = new float[0];
    /**
     * Points per x title; setxIntervalNum keeps it at least 1 because pointX divides by it.
     */
    private int mXIntervalNum = 1;
    private boolean mIsCentigrade = true;
    private int mWidth;
    private int mHeight = 150;
    private int mXAxisTextColor = Color.GRAY;
    private float mXAxisFontSize = 12;
    private float mYAxisFontSize = 12;
    private int mPointColor = Color.BLUE;
    private float mPointFontSize = 12;
    private int mPointNormalTextColor = Color.rgb(0x2E, 0x7D, 0x32);
    private int mPointLowFeverTextColor = Color.rgb(0xEF, 0x6C, 0x00);
    private int mPointHighFeverTextColor = Color.RED;
    private int mPointOtherTextColor = Color.DKGRAY;

    public CurveLineChart(Context context) {
        super(context);
    }

    public CurveLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float sp(float value) {
        return value * getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * A new layout is requested as well as a redraw, since sizes and fonts change the measured
     * size.
     */
    private void changed() {
        requestLayout();
        invalidate();
    }

    /**
     * Package-private so YAxisView parses its labels the same way; for example {"36.5", "x", null}
     * gives {36.5, NaN, NaN}, and a null array gives an empty one.
     */
    static float[] values(String[] items) {
        float[] values = new float[items == null ? 0 : items.length];
        for (int i = 0; i < values.length; i++) {
            try {
                values[i] = Float.parseFloat(items[i]);
            } catch (NumberFormatException | NullPointerException e) {
                values[i] = Float.NaN;
            }
        }
        return values;
    }

    public void setHeight(int height) {
        mHeight = height;
        changed();
    }

    public void setWidth(int width) {
        mWidth = width;
        changed();
    }

    public void setXItem(String[] items) {
        mXItems = items == null ? new String[0] : items;
        changed();
    }

    public void setYItem(String[] items) {
        mYValues = values(items);
        changed();
    }

    public void setXAxisTextColor(int color) {
        mXAxisTextColor = color;
        changed();
    }

    public void setXAxisFontSize(float size) {
        mXAxisFontSize = size;
        changed();
    }

    public void setYAxisFontSize(float size) {
        mYAxisFontSize = size;
        changed();
    }

    public void setPointColor(int color) {
        mPointColor = color;
        changed();
    }

    public void setPoints(String[] points) {
        mPoints = values(points);
        changed();
    }

    public void setPointFontSize(float size) {
        mPointFontSize = size;
        changed();
    }

    public void setxIntervalNum(int num) {
        mXIntervalNum = Math.max(1, num);
        changed();
    }

    public void setIsentigrade(boolean isCentigrade) {
        mIsCentigrade = isCentigrade;
        changed();
    }

    public void setmPointNormalTextColor(int color) {
        mPointNormalTextColor = color;
        changed();
    }

    public void setmPointLowFeverTextColor(int color) {
        mPointLowFeverTextColor = color;
        changed();
    }

    public void setmPointHighFeverTextColor(int color) {
        mPointHighFeverTextColor = color;
        changed();
    }

    public void setmPointOtherTextColor(int color) {
        mPointOtherTextColor = color;
        changed();
    }

    /** The colour of a temperature's text, by its range in the chart's unit. */
    public int pointTextColor(float value) {
        // Fahrenheit is converted to Celsius first, so one set of bounds serves both units: 99.1
        // °F gives about 37.28, a low fever, and 101.3 °F gives 38.5, a high fever.
        float celsius = mIsCentigrade ? value : (value - 32) * 5 / 9;
        // The bounds sit 0.05 under 38.5, 37.3 and 36.0, so a one-decimal value on a bound lands
        // in the higher range; 37.2 stays normal and 35.9 is other.
        if (celsius >= 38.45f) {
            return mPointHighFeverTextColor;
        }
        if (celsius >= 37.25f) {
            return mPointLowFeverTextColor;
        }
        return celsius >= 35.95f ? mPointNormalTextColor : mPointOtherTextColor;
    }

    private float tickWidth() {
        // Width and title count are both floored at 1, so neither an unset width nor empty titles
        // divides by zero; 300 dp at density 2 over 5 titles gives 120 px.
        return dp(Math.max(mWidth, 1)) / Math.max(1, mXItems.length);
    }

    private float pointX(int index) {
        // Indexes run on across titles: with a 120 px tick and 4 points per title, point 5 sits in
        // its sixth 30 px slot, at 165 px.
        return tickWidth() / mXIntervalNum * (index + 0.5f);
    }

    /** The height of a value, in pixels from the top, between the y labels' extremes. */
    public float pointY(float value) {
        // The extremes are recomputed on each call, skipping NaN labels; with no numeric labels,
        // max stays below min and every value lands at the bottom.
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (float y : mYValues) {
            if (!Float.isNaN(y)) {
                min = Math.min(min, y);
                max = Math.max(max, y);
            }
        }
        // as high as the YAxisView's top label, which has the same font
        float top = sp(mYAxisFontSize) * 1.5f;
        // The ratio is clamped to 0..1, so out-of-range values stick to the edges; with labels 35
        // to 40, 300 px of height and a 36 px top, 37.5 lands at 36 + 150 = 186.
        float ratio = max > min ? Math.max(0, Math.min(1, (value - min) / (max - min))) : 0;
        return top + dp(mHeight) * (1 - ratio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // pointY of the lowest float clamps to the bottom line, and two x-font heights below it
        // hold the titles; the measure specs are ignored.
        int height = (int) (pointY(-Float.MAX_VALUE) + sp(mXAxisFontSize) * 2);
        setMeasuredDimension((int) dp(mWidth), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = pointY(-Float.MAX_VALUE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mXAxisTextColor);
        mPaint.setTextSize(sp(mXAxisFontSize));
        for (int i = 0; i < mXItems.length; i++) {
            canvas.drawText(mXItems[i] == null ? "" : mXItems[i], tickWidth() * (i + 0.5f),
                    bottom + sp(mXAxisFontSize) * 1.5f, mPaint);
        }
        Path line = new Path();
        boolean started = false;
        for (int i = 0; i < mPoints.length; i++) {
            // A NaN point is skipped, and the path joins its neighbours across the gap.
            if (Float.isNaN(mPoints[i])) {
                continue;
            }
            if (started) {
                line.lineTo(pointX(i), pointY(mPoints[i]));
            } else {
                line.moveTo(pointX(i), pointY(mPoints[i]));
                started = true;
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(2));
        mPaint.setColor(mPointColor);
        canvas.drawPath(line, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(sp(mPointFontSize));
        for (int i = 0; i < mPoints.length; i++) {
            if (Float.isNaN(mPoints[i])) {
                continue;
            }
            float x = pointX(i);
            float y = pointY(mPoints[i]);
            mPaint.setColor(mPointColor);
            canvas.drawCircle(x, y, dp(3), mPaint);
            mPaint.setColor(pointTextColor(mPoints[i]));
            // The text is the parsed float, so 37 shows as 37.0, centred 6 dp above the dot's
            // centre.
            canvas.drawText(String.valueOf(mPoints[i]), x, y - dp(6), mPaint);
        }
    }
}
