/*
 * Draws the gesture trace and turns one touch sequence into a code string. onTouchEvent stores the
 * finger position first. A down clears and starts tracking, a move adds nodes through select, and
 * an up hands the joined nodes' numbers to the callback. Every event ends in invalidate, so onDraw
 * repaints from mSelected, the list that touch handling and drawing share. setPoints must supply
 * the grid before any touch can select a node.
 */
package com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.model.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * The gesture's trace under the node grid: a finger's move joins the nodes that it crosses, each
 * once; when the finger lifts, the numbers of the joined nodes in their order are the input code.
 * An error shows the trace in red until the screen is cleared.
 */
public class Drawl extends View {

    public interface GestureCallBack {
        void onGestureCodeInput(String inputCode);
    }

    private static final int COLOR_TRACE = Color.parseColor("#FF1E6FE8");
    private static final int COLOR_ERROR = Color.parseColor("#FFE53935");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Joined nodes in the order they were crossed; select checks before adding, so no node appears
     * twice.
     */
    private final List<Point> mSelected = new ArrayList<>();
    private List<Point> mPoints = new ArrayList<>();
    private GestureCallBack mGestureCallBack;
    private float mFingerX;
    private float mFingerY;
    /**
     * True from a down to its up; only then does onDraw add the line from the last node to the
     * finger.
     */
    private boolean mTracking;

    public Drawl(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(10);
        mPaint.setColor(COLOR_TRACE);
    }

    public void setPoints(List<Point> points) {
        mPoints = points;
    }

    public void setGestureCallBack(GestureCallBack gestureCallBack) {
        mGestureCallBack = gestureCallBack;
    }

    /**
     * The red stays until clearScreen resets the paint, which the next touch down does.
     */
    public void setError() {
        mPaint.setColor(COLOR_ERROR);
        invalidate();
    }

    public void clearScreen() {
        mSelected.clear();
        mTracking = false;
        mPaint.setColor(COLOR_TRACE);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mFingerX = event.getX();
        mFingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // clearScreen drops the old trace and red colour and sets tracking false, so
                // tracking is set after it; select right away lets a down inside a node join it at
                // once.
                clearScreen();
                mTracking = true;
                select();
                break;
            case MotionEvent.ACTION_MOVE:
                select();
                break;
            case MotionEvent.ACTION_UP:
                mTracking = false;
                // A gesture that joined no node sends nothing; crossing nodes 0, 4 and 8 in that
                // order sends "048".
                if (!mSelected.isEmpty() && mGestureCallBack != null) {
                    StringBuilder code = new StringBuilder();
                    for (Point point : mSelected) {
                        code.append(point.getNum());
                    }
                    mGestureCallBack.onGestureCodeInput(code.toString());
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void select() {
        for (Point point : mPoints) {
            // Point defines no equals, so contains compares identity, and a node is added once
            // however long the finger stays on it.
            if (point.contains(mFingerX, mFingerY) && !mSelected.contains(point)) {
                mSelected.add(point);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Starting at 1 draws each segment from the node before; a single joined node draws no
        // segment here.
        for (int i = 1; i < mSelected.size(); i++) {
            Point from = mSelected.get(i - 1);
            Point to = mSelected.get(i);
            canvas.drawLine(from.getCenterX(), from.getCenterY(), to.getCenterX(), to.getCenterY(), mPaint);
        }
        if (mTracking && !mSelected.isEmpty()) {
            Point last = mSelected.get(mSelected.size() - 1);
            canvas.drawLine(last.getCenterX(), last.getCenterY(), mFingerX, mFingerY, mPaint);
        }
    }
}
