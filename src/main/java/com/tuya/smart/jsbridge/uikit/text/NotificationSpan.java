/*
 * Replaces the spanned character with a red dot. getSize reserves gap plus width, and draw paints
 * a circle inside that box while restoring the paint's color afterwards.
 */
package com.tuya.smart.jsbridge.uikit.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * A red dot drawn in place of the spanned character: width by height, at a gap before it.
 */
public class NotificationSpan extends ReplacementSpan {

    private final int mWidth;
    private final int mHeight;
    private final int mGap;

    public NotificationSpan(int width, int height, int gap) {
        mWidth = width;
        mHeight = height;
        mGap = gap;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Only the advance width is reserved; fm is left unchanged, so the line height comes from
        // the surrounding text.
        return mGap + mWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The color is saved and restored so that text drawn after the span keeps its color.
        int color = paint.getColor();
        paint.setColor(Color.RED);
        // The circle fits the smaller side: for width 8 and height 6, the radius is 3.
        float radius = Math.min(mWidth, mHeight) / 2f;
        // Centered after the gap: with x 100, gap 4 and width 8 the center x is 108, and the
        // center y is top plus half the height.
        canvas.drawCircle(x + mGap + mWidth / 2f, top + mHeight / 2f, radius, paint);
        paint.setColor(color);
    }
}
