/*
 * Draws a result mark. show records the status and runs a 300 ms ValueAnimator from 0 to 1; each
 * frame stores the fraction and redraws. onDraw sweeps a circle clockwise from the top by that
 * fraction, and once the fraction reaches 1 it adds the tick or the cross inside. Nothing is drawn
 * before the first loadSuccess or loadFial call. The listener, if given, receives the animator's
 * start, end and other events.
 */
package com.tuya.smart.uispecs.component.loading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the outcome of an operation: a green tick after loadSuccess, a red cross after loadFial,
 * drawn in a short animation whose end goes to the given listener.
 */
public class CustomStatusView extends View {

    private static final int STATUS_NONE = 0;
    private static final int STATUS_SUCCESS = 1;
    private static final int STATUS_FAIL = 2;
    private static final long DRAW_DURATION_MS = 300;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mStatus = STATUS_NONE;
    /**
     * The share of the drawing done, from 0 to 1, written by the animator on each frame.
     */
    private float mProgress = 1f;

    public CustomStatusView(Context context) {
        super(context);
    }

    public CustomStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadSuccess() {
        loadSuccess(null);
    }

    public void loadSuccess(Animator.AnimatorListener listener) {
        show(STATUS_SUCCESS, listener);
    }

    public void loadFial() {
        loadFial(null);
    }

    public void loadFial(Animator.AnimatorListener listener) {
        show(STATUS_FAIL, listener);
    }

    /**
     * Each call starts a new animator and does not stop an earlier one.
     */
    private void show(int status, Animator.AnimatorListener listener) {
        mStatus = status;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DRAW_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStatus == STATUS_NONE) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // r is half the shorter side, so the mark fits a non-square view. The ring uses 90% of r
        // and the stroke is r/8. For example, a 100×80 view gives r=40, a ring radius of 36 and a
        // stroke of 5.
        float r = Math.min(cx, cy);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(r / 8f);
        mPaint.setColor(mStatus == STATUS_SUCCESS ? Color.rgb(0x2E, 0xA0, 0x43) : Color.rgb(0xE5, 0x48, 0x4D));
        canvas.drawArc(cx - r * 0.9f, cy - r * 0.9f, cx + r * 0.9f, cy + r * 0.9f, -90, 360 * mProgress, false, mPaint);
        // The tick or cross waits until the ring has finished sweeping.
        if (mProgress < 1f) {
            return;
        }
        if (mStatus == STATUS_SUCCESS) {
            canvas.drawLine(cx - r * 0.45f, cy, cx - r * 0.1f, cy + r * 0.35f, mPaint);
            canvas.drawLine(cx - r * 0.1f, cy + r * 0.35f, cx + r * 0.45f, cy - r * 0.3f, mPaint);
        } else {
            canvas.drawLine(cx - r * 0.35f, cy - r * 0.35f, cx + r * 0.35f, cy + r * 0.35f, mPaint);
            canvas.drawLine(cx + r * 0.35f, cy - r * 0.35f, cx - r * 0.35f, cy + r * 0.35f, mPaint);
        }
    }
}
