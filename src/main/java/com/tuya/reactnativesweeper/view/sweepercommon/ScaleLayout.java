/*
 * Each gesture yields a matrix for that step only, a shift for a drag or a scale about the
 * fingers' focus for a pinch. postMatrix sends it to every registered layer so the layers stay in
 * step, and mScale tracks the total zoom so a pinch can be capped at mMaxScale. Taps are passed on
 * as events and move no layer.
 */
package com.tuya.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the map's layers and turns finger gestures into one matrix that every registered layer
 * follows: drag moves, pinch zooms (up to the max scale), a tap and a double tap go to the listener.
 */
public class ScaleLayout extends FrameLayout {

    public interface ActionListener {
        void onDoubleClick();

        void onSingleClick(float x, float y);
    }

    /** A layer that follows the gesture matrix. */
    public interface MatrixView {
        void postMatrix(Matrix matrix);
    }

    private final List<MatrixView> mMatrixViews = new ArrayList<>();
    private ActionListener mActionListener;
    private float mScale = 1f;
    /**
     * With no maximum set, zooming in is unlimited.
     */
    private float mMaxScale = Float.MAX_VALUE;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mActionListener != null) {
                    mActionListener.onSingleClick(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Only the tracked zoom is reset here; the layers are sent no matrix.
                mScale = 1f;
                if (mActionListener != null) {
                    mActionListener.onDoubleClick();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Matrix matrix = new Matrix();
                // distanceX is the previous position minus the current one, so it is negated: a
                // finger moving 10 px right gives distanceX -10 and a shift of +10.
                matrix.setTranslate(-distanceX, -distanceY);
                postMatrix(matrix);
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The step is capped so the total stays within mMaxScale: at mScale 2 with
                // mMaxScale 3, a detector factor of 2 becomes 1.5 and mScale ends at 3. Zooming
                // out is not limited.
                float factor = Math.min(detector.getScaleFactor(), mMaxScale / mScale);
                mScale *= factor;
                Matrix matrix = new Matrix();
                matrix.setScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                postMatrix(matrix);
                return true;
            }
        });
    }

    public void addMatrixView(MatrixView view) {
        mMatrixViews.add(view);
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void setInitScale(float scale) {
        mScale = scale;
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    private void postMatrix(Matrix matrix) {
        for (MatrixView view : mMatrixViews) {
            view.postMatrix(matrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // The pinch detector sees every event, but the gesture detector is skipped while a pinch
        // is in progress, so two fingers don't also scroll the layers.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /** The points moved by the matrix, as new points. */
    public static List<PointF> mapPoints(Matrix matrix, List<PointF> points) {
        List<PointF> mapped = new ArrayList<>();
        // One buffer serves every point, and each result is a new PointF, so the input list is
        // left unchanged.
        float[] xy = new float[2];
        for (PointF point : points) {
            xy[0] = point.x;
            xy[1] = point.y;
            matrix.mapPoints(xy);
            mapped.add(new PointF(xy[0], xy[1]));
        }
        return mapped;
    }
}
