package com.tuya.smart.uispecs.component.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the outcome of an operation: a green tick after loadSuccess, a red cross after loadFial.
 */
public class CustomStatusView extends View {

    private static final int STATUS_NONE = 0;
    private static final int STATUS_SUCCESS = 1;
    private static final int STATUS_FAIL = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mStatus = STATUS_NONE;

    public CustomStatusView(Context context) {
        super(context);
    }

    public CustomStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadSuccess() {
        mStatus = STATUS_SUCCESS;
        invalidate();
    }

    public void loadFial() {
        mStatus = STATUS_FAIL;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStatus == STATUS_NONE) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        float r = Math.min(w, h) / 2f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(r / 8f);
        mPaint.setColor(mStatus == STATUS_SUCCESS ? Color.rgb(0x2E, 0xA0, 0x43) : Color.rgb(0xE5, 0x48, 0x4D));
        canvas.drawCircle(w / 2f, h / 2f, r * 0.9f, mPaint);
        if (mStatus == STATUS_SUCCESS) {
            canvas.drawLine(w / 2f - r * 0.45f, h / 2f, w / 2f - r * 0.1f, h / 2f + r * 0.35f, mPaint);
            canvas.drawLine(w / 2f - r * 0.1f, h / 2f + r * 0.35f, w / 2f + r * 0.45f, h / 2f - r * 0.3f, mPaint);
        } else {
            canvas.drawLine(w / 2f - r * 0.35f, h / 2f - r * 0.35f, w / 2f + r * 0.35f, h / 2f + r * 0.35f, mPaint);
            canvas.drawLine(w / 2f + r * 0.35f, h / 2f - r * 0.35f, w / 2f - r * 0.35f, h / 2f + r * 0.35f, mPaint);
        }
    }
}
