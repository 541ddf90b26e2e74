/*
 * Strokes a ready-made history Path with round joins and caps, transforming it by the view matrix
 * on each refresh. Colour and width come from setters. An optional MapInitListener is told once,
 * after the first refresh that actually draws a path. Unlike the point layers, the path is not
 * multiplied by dia; dia only decides whether drawing happens.
 */
package com.tuya.reactnativesweeper.view.visionmap.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;

public class VisionHistoryLayer extends VisionBaseLayer {

    private Paint mPaint;
    private Path mPath;

    private VisionGlobalLayer.MapInitListener mMapInitListener;

    public VisionHistoryLayer() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
    }

    /**
     * Same paint setup as the default constructor, plus the one-shot listener.
     */
    public VisionHistoryLayer(VisionGlobalLayer.MapInitListener mapInitListener) {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mMapInitListener = mapInitListener;
    }

    public void setHistoryPath(Path historyPath) {
        mPath = historyPath;
    }

    public void setPathColor(String color) {
        // An empty or null colour keeps the current paint colour; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (!TextUtils.isEmpty(color)) {
            mPaint.setColor(Color.parseColor(color));
        }
    }

    public void setPathWidth(float pathWidth) {
        // The width is used as given and is not scaled with the matrix.
        mPaint.setStrokeWidth(pathWidth);
    }

    @Override
    public void refresh(Canvas canvas, Matrix matrix) {
        if (!isInit()) {
            L.w(TAG, "Draw HistoryLayer but  not init  so  draw nothing");
            return;
        }
        if (mPath == null) {
            return;
        }
        // Transforming into a new Path leaves the stored path untouched, so repeated refreshes do
        // not compound the matrix.
        Path copyPath = new Path();
        mPath.transform(matrix, copyPath);
        canvas.drawPath(copyPath, mPaint);
        // debug
        L.d(TAG, "historypath:" + matrix.toShortString());

        if (mMapInitListener != null) {
            // Clearing the listener after the call makes onMapInit fire at most once per layer.
            mMapInitListener.onMapInit();
            mMapInitListener = null;
        }
    }

}
