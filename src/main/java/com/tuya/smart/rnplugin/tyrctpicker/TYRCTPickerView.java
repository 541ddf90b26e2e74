package com.tuya.smart.rnplugin.tyrctpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel's wheel picker (what ITYRCTPickerSpec sets): its items in rows, the selected one in
 * the middle between two divider lines, in the centre colour and scaled by the centre scale, the
 * others in the outer colour. A drag turns the wheel a row per row height (round at the ends when
 * it loops); when the finger lifts on another item the listener hears its index.
 */
public class TYRCTPickerView extends View {

    public interface OnSelectListener {
        void onSelect(int index);
    }

    private static final int VISIBLE_ROWS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mItems = new ArrayList<>();
    private int mSelected;
    private int mSelectedAtDown;
    private boolean mLoop;
    private int mCenterTextColor = Color.BLACK;
    private int mOuterTextColor = Color.GRAY;
    private int mDividerColor = Color.LTGRAY;
    private float mTextSize;
    private float mScaleCenter = 1f;
    private float mOffset;
    private float mLastY;
    private OnSelectListener mListener;

    public TYRCTPickerView(Context context) {
        super(context);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    public void setItems(List<String> items) {
        mItems = items;
        invalidate();
    }

    public String getItem(int index) {
        return index < 0 ? null : mItems.get(index);
    }

    /** The index shown in the middle: the set one, kept inside the items (-1 when there are none). */
    public int getSelectedIndex() {
        return mItems.isEmpty() ? -1 : Math.max(0, Math.min(mSelected, mItems.size() - 1));
    }

    public void setSelectedIndex(int index) {
        mSelected = index;
        invalidate();
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
        invalidate();
    }

    public void setOuterTextColor(int color) {
        mOuterTextColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        invalidate();
    }

    /** Text size in sp, as the panel gives it. */
    public void setTextSize(float size) {
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    public void setScaleCenter(float scale) {
        mScaleCenter = scale;
        invalidate();
    }

    private float rowHeight() {
        return mTextSize * 2;
    }

    /** The item index that lies rows away from the middle, or -1 past an end when not looping. */
    private int indexAt(int rows) {
        int size = mItems.size();
        int index = getSelectedIndex() + rows;
        if (mLoop && size > 0) {
            return ((index % size) + size) % size;
        }
        return index >= 0 && index < size ? index : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float row = rowHeight();
        for (int rows = -VISIBLE_ROWS / 2 - 1; rows <= VISIBLE_ROWS / 2 + 1; rows++) {
            int index = indexAt(rows);
            if (index < 0) {
                continue;
            }
            float y = centerY + rows * row + mOffset;
            boolean center = Math.abs(y - centerY) < row / 2;
            mPaint.setColor(center ? mCenterTextColor : mOuterTextColor);
            mPaint.setTextSize(center ? mTextSize * mScaleCenter : mTextSize);
            canvas.drawText(mItems.get(index), getWidth() / 2f, y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
        mPaint.setColor(mDividerColor);
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, mPaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mSelectedAtDown = getSelectedIndex();
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                float row = rowHeight();
                // Dragging down brings the items above into the middle.
                while (mOffset > row / 2 && indexAt(-1) >= 0) {
                    mSelected = indexAt(-1);
                    mOffset -= row;
                }
                while (mOffset < -row / 2 && indexAt(1) >= 0) {
                    mSelected = indexAt(1);
                    mOffset += row;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                if (getSelectedIndex() != mSelectedAtDown && mListener != null) {
                    mListener.onSelect(getSelectedIndex());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
