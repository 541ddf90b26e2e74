/*
 * Draws a line chart that can be wider than the screen. x positions are fixed steps of
 * xAxisPerWidth dp. y positions map a value linearly between the smallest and largest numeric y
 * title onto mHeight dp, below a band kept for the unit text. Every setter stores its value and
 * calls changed, which both remeasures and redraws, so setters can be called in any order. Point
 * strings are parsed once in setPointsMap, while y titles are parsed again in each pointY call.
 * YAxisView repeats the same vertical layout so the two line up.
 */
package com.tuya.smart.uispecs.component.multiLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Several lines over x titles, one point every xAxisPerWidth dp: each line's points at their
 * values' height between the y titles' lowest and highest value, in the line's colour; a title
 * every xAxisInterval points, the y unit above the plot, grid lines at the y titles if asked, and
 * the values above the points if tips are shown. Sizes are in dp, fonts in sp; a point that is no
 * number is left out of its line.
 */
public class MultiLineChart extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * LinkedHashMap keeps the caller's line order, which is also the drawing order, so later lines
     * paint over earlier ones.
     */
    private final Map<String, float[]> mLines = new LinkedHashMap<>();
    private Map<String, String> mColors = new LinkedHashMap<>();
    private String[] mXItems = new String[0];
    private String[] mYItems = new String[0];
    /**
     * In dp. It is only a minimum, since onMeasure takes the larger of this and the span of the
     * points.
     */
    private float mWidth;
    private float mHeight = 150;
    private float mXAxisPerWidth = 40;
    private int mXAxisInterval = 1;
    private String mYAxisUnit = "";
    private boolean mIsShowGrid;
    private boolean mIsShowTips;
    private int mGridColor = Color.LTGRAY;
    private int mAxisLineColor = Color.GRAY;
    private int mXAxisTextColor = Color.GRAY;
    private float mXAxisFontSize = 12;
    private int mYAxisTextColor = Color.GRAY;
    private float mYAxisFontSize = 12;

    public MultiLineChart(Context context) {
        super(context);
    }

    public MultiLineChart(Context context, AttributeSet attrs) {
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

    /**
     * Also used by YAxisView. Entries that do not parse, and null entries, become NaN, which every
     * caller skips. For example, {"1","x",null} gives [1, NaN, NaN], and a null array gives an
     * empty one.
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

    public void setIsShowGrid(boolean show) {
        mIsShowGrid = show;
        changed();
    }

    public void setGridColor(int color) {
        mGridColor = color;
        changed();
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
        changed();
    }

    public void setWidth(float width) {
        mWidth = width;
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
        mYAxisTextColor = color;
        changed();
    }

    public void setYAxisFontSize(float size) {
        mYAxisFontSize = size;
        changed();
    }

    public void setXAxisPerWidth(float perWidth) {
        mXAxisPerWidth = perWidth;
        changed();
    }

    public void setXItem(String[] items) {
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

    public void setXAxisInterval(int interval) {
        // Kept at 1 or more so the title loop always advances; 0 or -3 both label every point.
        mXAxisInterval = Math.max(1, interval);
        changed();
    }

    public void setYAxisUnit(String unit) {
        mYAxisUnit = unit == null ? "" : unit;
        changed();
    }

    public void setIsShowTips(boolean show) {
        mIsShowTips = show;
        changed();
    }

    public void setPointsMap(Map<String, String[]> pointsMap) {
        mLines.clear();
        if (pointsMap != null) {
            for (Map.Entry<String, String[]> entry : pointsMap.entrySet()) {
                mLines.put(entry.getKey(), values(entry.getValue()));
            }
        }
        changed();
    }

    public void setPointsColorMap(Map<String, String> pointsColorMap) {
        mColors = pointsColorMap == null ? new LinkedHashMap<String, String>() : pointsColorMap;
        changed();
    }

    /** The points of a line, by its key in the data list. */
    public float[] getLine(String key) {
        return mLines.get(key);
    }

    /** The colour that a line is drawn in: its own from the colour list, else grey. */
    public int lineColor(String key) {
        // A missing key passes null and a bad colour string throws IllegalArgumentException; both
        // fall back to grey.
        try {
            return Color.parseColor(mColors.get(key));
        } catch (IllegalArgumentException | NullPointerException e) {
            return Color.GRAY;
        }
    }

    public float pointX(int index) {
        // Each point sits in the middle of its slot. For example, 40 dp per slot at density 2 puts
        // index 0 at 40 px and index 1 at 120 px.
        return dp(mXAxisPerWidth) * (index + 0.5f);
    }

    /** The height of a value, in pixels from the top, between the y titles' extremes. */
    public float pointY(float value) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (float y : values(mYItems)) {
            if (!Float.isNaN(y)) {
                min = Math.min(min, y);
                max = Math.max(max, y);
            }
        }
        // Values are clamped to the range. With fewer than two distinct numeric titles the ratio
        // is 0 and every point sits on the bottom line. For example, titles 0 to 100 and the value
        // 25 give a ratio of 0.25, so y = band + 0.75 × plot height.
        float ratio = max > min ? Math.max(0, Math.min(1, (value - min) / (max - min))) : 0;
        // The band above the plot is 1.5 y-font heights and holds the unit text, which onDraw puts
        // at baseline sp(font).
        return sp(mYAxisFontSize) * 1.5f + dp(mHeight) * (1 - ratio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = mXItems.length;
        for (float[] line : mLines.values()) {
            // The width covers the longest of the x titles and all lines, so no point falls
            // outside the view.
            count = Math.max(count, line.length);
        }
        int width = (int) Math.max(dp(mWidth), dp(mXAxisPerWidth) * count);
        // pointY of the lowest float gives a ratio of 0, which is the bottom of the plot. Two
        // x-font heights are added below it only when there are x titles.
        int height = (int) (pointY(-Float.MAX_VALUE) + (mXItems.length > 0 ? sp(mXAxisFontSize) * 2 : 0));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = pointY(-Float.MAX_VALUE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(dp(1));
        if (mIsShowGrid) {
            mPaint.setColor(mGridColor);
            for (float y : values(mYItems)) {
                if (!Float.isNaN(y)) {
                    // Grid lines go at each numeric y title's height, which is where YAxisView
                    // draws that title.
                    canvas.drawLine(0, pointY(y), getWidth(), pointY(y), mPaint);
                }
            }
        }
        mPaint.setColor(mAxisLineColor);
        canvas.drawLine(0, bottom, getWidth(), bottom, mPaint);
        mPaint.setColor(mYAxisTextColor);
        mPaint.setTextSize(sp(mYAxisFontSize));
        mPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(mYAxisUnit, dp(2), sp(mYAxisFontSize), mPaint);
        mPaint.setColor(mXAxisTextColor);
        mPaint.setTextSize(sp(mXAxisFontSize));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < mXItems.length; i += mXAxisInterval) {
            // Titles are centred under their points, with the baseline 1.5 x-font heights below
            // the axis. For example, interval 3 labels indices 0, 3 and 6.
            canvas.drawText(mXItems[i] == null ? "" : mXItems[i], pointX(i), bottom + sp(mXAxisFontSize) * 1.5f, mPaint);
        }
        for (Map.Entry<String, float[]> entry : mLines.entrySet()) {
            float[] points = entry.getValue();
            Path path = new Path();
            boolean started = false;
            for (int i = 0; i < points.length; i++) {
                // A NaN point is skipped but the path goes on, so the line runs straight across
                // the gap to the next number.
                if (Float.isNaN(points[i])) {
                    continue;
                }
                if (started) {
                    path.lineTo(pointX(i), pointY(points[i]));
                } else {
                    path.moveTo(pointX(i), pointY(points[i]));
                    started = true;
                }
            }
            mPaint.setColor(lineColor(entry.getKey()));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(2));
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(sp(mXAxisFontSize));
            for (int i = 0; i < points.length; i++) {
                if (!Float.isNaN(points[i])) {
                    canvas.drawCircle(pointX(i), pointY(points[i]), dp(2.5f), mPaint);
                    if (mIsShowTips) {
                        // Tips sit 5 dp above the point, in the line's colour, and show the parsed
                        // float, so "5" reads as 5.0.
                        canvas.drawText(String.valueOf(points[i]), pointX(i), pointY(points[i]) - dp(5), mPaint);
                    }
                }
            }
        }
    }
}
