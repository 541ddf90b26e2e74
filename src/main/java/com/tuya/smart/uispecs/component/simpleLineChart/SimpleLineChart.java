/*
 * Measures and draws a line chart entirely from its own fields. Each setter stores its value, then
 * requests a new layout and a redraw. onMeasure sizes the view from the interval width, the item
 * count and the font sizes. onDraw paints the x labels, the optional y labels, the shaded area,
 * the line, and last the dots with their values. pointX and pointY map an index and a value to
 * pixels for both drawing passes. axisWidth sets the paint's text size to the x-axis font as a
 * side effect, so onDraw must set the text size again after calling them.
 */
package com.tuya.smart.uispecs.component.simpleLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line of values over x titles, one title per interval: each point at its value's height of the
 * y range (0 to yAxisMax), its value above it, the area under the line in the shadow colour.
 * Sizes are in dp, fonts in sp; a point that is no number is left out of the line.
 */
public class SimpleLineChart extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mXItems = new String[0];
    /**
     * Parsed values, one per x position by index; NaN marks an entry that was not a number.
     */
    private float[] mPoints = new float[0];
    private float mYAxisMax = 100;
    private int mYAxisNum = 5;
    private boolean mYAxisIsShow = true;
    /**
     * Width of one x interval, in dp.
     */
    private int mIntervalWidth = 40;
    /**
     * Minimum width in dp; the measured width is never smaller than this.
     */
    private int mWidth;
    /**
     * Height of the plot area in dp, without the text bands above and below it.
     */
    private int mHeight = 150;
    private int mXAxisTextColor = Color.GRAY;
    private float mXAxisFontSize = 12;
    private int mPointColor = Color.BLUE;
    private int mPointTextColor = Color.DKGRAY;
    private float mPointFontSize = 12;
    private int mShadowColor = Color.BLUE;
    private float mShadowColorOpacity = 0.2f;

    public SimpleLineChart(Context context) {
        super(context);
    }

    public SimpleLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float sp(float value) {
        return value * getResources().getDisplayMetrics().scaledDensity;
    }

    private void changed() {
        requestLayout();
        invalidate();
    }

    public void setYAxisIsShow(boolean show) {
        mYAxisIsShow = show;
        changed();
    }

    public void setHeight(int height) {
        mHeight = height;
        changed();
    }

    public void setWidth(int width) {
        mWidth = width;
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

    public void setXAxisintervalWidth(int width) {
        mIntervalWidth = width;
        changed();
    }

    public void setXItem(String[] items) {
        // null is stored as an empty array, so measure and draw can read its length without a
        // check.
        mXItems = items == null ? new String[0] : items;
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

    public void setPointColor(int color) {
        mPointColor = color;
        changed();
    }

    /**
     * Each string is parsed on its own. A null array gives no points, and a null or unparsable
     * entry becomes NaN. Both drawing loops skip NaN, so ["10","x","30"] becomes [10, NaN, 30] and
     * the line runs straight from the first point to the third.
     */
    public void setPoints(String[] points) {
        mPoints = new float[points == null ? 0 : points.length];
        for (int i = 0; i < mPoints.length; i++) {
            try {
                mPoints[i] = Float.parseFloat(points[i]);
            } catch (NumberFormatException | NullPointerException e) {
                mPoints[i] = Float.NaN;
            }
        }
        changed();
    }

    /**
     * Returns the internal array itself, not a copy. Edits by the caller show up on the next
     * redraw, without a new layout being requested.
     */
    public float[] getPoints() {
        return mPoints;
    }

    public void setPointTextColor(int color) {
        mPointTextColor = color;
        changed();
    }

    public void setPointFontSize(float size) {
        mPointFontSize = size;
        changed();
    }

    public void setShadowColor(int color) {
        mShadowColor = color;
        changed();
    }

    public void setShadowColorOpacity(float opacity) {
        mShadowColorOpacity = opacity;
        changed();
    }

    /** Where a point of the chart sits, in pixels: x in the middle of its interval, y by its value. */
    public float pointX(int index) {
        // With 40dp intervals and no y axis, index 0 sits at 20dp and index 2 at 100dp. A shown y
        // axis moves every point right by axisWidth().
        return dp(mIntervalWidth) * (index + 0.5f) + (mYAxisIsShow ? axisWidth() : 0);
    }

    public float pointY(float value) {
        // A band of 1.5 times the point font size is kept above the plot for the value labels.
        float top = sp(mPointFontSize) * 1.5f;
        float bottom = top + dp(mHeight);
        // The ratio is clamped to 0..1, so a negative value sits on the baseline and a value over
        // the max sits at the top. A max of 0 or less puts every point on the baseline. Example:
        // max 100, height 150dp and value 40 give ratio 0.4, so y is bottom minus 60dp.
        float ratio = mYAxisMax <= 0 ? 0 : Math.max(0, Math.min(1, value / mYAxisMax));
        return bottom - ratio * dp(mHeight);
    }

    private float axisWidth() {
        mPaint.setTextSize(sp(mXAxisFontSize));
        // Sized for the text of yAxisMax at the x-axis font, e.g. "100.0", plus 4dp.
        return mPaint.measureText(String.valueOf(mYAxisMax)) + dp(4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, and the larger of the set width and the content
        // width is used. For example, 5 items at 40dp with no y axis need 200dp.
        int width = (int) Math.max(dp(mWidth), dp(mIntervalWidth) * mXItems.length + (mYAxisIsShow ? axisWidth() : 0));
        // The value band above (1.5 times the point font), then the plot, then twice the x font
        // below for the x labels.
        int height = (int) (sp(mPointFontSize) * 1.5f + dp(mHeight) + sp(mXAxisFontSize) * 2);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // pointY(0) is the plot's baseline. It positions the x labels and closes the shaded area.
        float bottom = pointY(0);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mXAxisTextColor);
        mPaint.setTextSize(sp(mXAxisFontSize));
        for (int i = 0; i < mXItems.length; i++) {
            canvas.drawText(mXItems[i] == null ? "" : mXItems[i], pointX(i), bottom + sp(mXAxisFontSize) * 1.5f, mPaint);
        }
        if (mYAxisIsShow) {
            mPaint.setTextAlign(Paint.Align.LEFT);
            // The mYAxisNum > 0 test draws no labels for a count of 0 or less, which also avoids
            // dividing by zero. Num 5 and max 100 give "0.0", "20.0" and so on up to "100.0", each
            // at its value's height.
            for (int i = 0; i <= mYAxisNum && mYAxisNum > 0; i++) {
                float value = mYAxisMax * i / mYAxisNum;
                canvas.drawText(String.valueOf(value), 0, pointY(value), mPaint);
            }
        }
        Path line = new Path();
        Path shadow = new Path();
        // firstX stays -1 until the first valid point is found, and that point starts both paths.
        float firstX = -1;
        float lastX = 0;
        for (int i = 0; i < mPoints.length; i++) {
            if (Float.isNaN(mPoints[i])) {
                continue;
            }
            float x = pointX(i);
            float y = pointY(mPoints[i]);
            if (firstX < 0) {
                firstX = x;
                line.moveTo(x, y);
                // The shaded path starts on the baseline under the first point and rises to it. It
                // then follows the points and drops back to the baseline at lastX before closing.
                shadow.moveTo(x, bottom);
            } else {
                line.lineTo(x, y);
            }
            shadow.lineTo(x, y);
            lastX = x;
        }
        // With no valid point, only the labels are drawn.
        if (firstX < 0) {
            return;
        }
        shadow.lineTo(lastX, bottom);
        shadow.close();
        mPaint.setColor(mShadowColor);
        // setAlpha comes after setColor because setColor replaces the alpha. The opacity is
        // clamped to 0..1, so 0.2 gives an alpha of 51.
        mPaint.setAlpha((int) (255 * Math.max(0, Math.min(1, mShadowColorOpacity))));
        canvas.drawPath(shadow, mPaint);
        mPaint.setAlpha(255);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(2));
        mPaint.setColor(mPointColor);
        canvas.drawPath(line, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(sp(mPointFontSize));
        for (int i = 0; i < mPoints.length; i++) {
            if (Float.isNaN(mPoints[i])) {
                continue;
            }
            float x = pointX(i);
            float y = pointY(mPoints[i]);
            mPaint.setColor(mPointColor);
            canvas.drawCircle(x, y, dp(3), mPaint);
            mPaint.setColor(mPointTextColor);
            // Set again for each point, because pointX resets the paint to the x-axis font size
            // through axisWidth.
            mPaint.setTextSize(sp(mPointFontSize));
            // The value text sits 6dp above the dot's centre.
            canvas.drawText(String.valueOf(mPoints[i]), x, y - dp(6), mPaint);
        }
    }
}
