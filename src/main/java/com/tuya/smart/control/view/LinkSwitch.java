package com.tuya.smart.control.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A switch panel drawn as its keys side by side (one key until setSwitchNum); the open key (1-based,
 * 0 for none) is lit.
 */
public class LinkSwitch extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSwitchNum = 1;
    private int mOpenPosition;

    public LinkSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwitchNum(int switchNum) {
        mSwitchNum = switchNum;
        invalidate();
    }

    public void setOpenPosition(int openPosition) {
        mOpenPosition = openPosition;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = (float) getWidth() / mSwitchNum;
        for (int i = 0; i < mSwitchNum; i++) {
            mPaint.setColor(i + 1 == mOpenPosition ? 0xFF1E88E5 : 0xFFBDBDBD);
            canvas.drawRect(i * width + 2, 0, (i + 1) * width - 2, getHeight(), mPaint);
        }
    }
}
