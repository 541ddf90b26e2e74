/*
 * Adds a clear icon to an EditText as its right compound drawable. init loads the icon, sizes it
 * to its intrinsic bounds and starts it hidden. showRight adds or removes the icon and keeps the
 * other three drawables. onTouchEvent treats an ACTION_UP over the icon as a tap on it.
 */
package com.tuya.smart.uispecs.component.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.tuya.smart.uispecs.R;

/**
 * An EditText with a clear icon on its right; a tap on the icon goes to the RightDrawableListener.
 */
public class CleanEditText extends EditText {

    private Drawable mRightDrawable;
    private RightDrawableListener mRightListener;

    public CleanEditText(Context context) {
        super(context);
        init();
    }

    public CleanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mRightDrawable = getContext().getResources().getDrawable(R.drawable.uispecs_clean_edit_clear);
        mRightDrawable.setBounds(0, 0, mRightDrawable.getIntrinsicWidth(), mRightDrawable.getIntrinsicHeight());
        showRight(false);
    }

    public void showRight(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? mRightDrawable : null, drawables[3]);
    }

    public void setOnRightListener(RightDrawableListener listener) {
        mRightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable. It is null while the icon is hidden, so taps then fall
        // through to normal editing.
        Drawable right = getCompoundDrawables()[2];
        // The hit area is the icon's width, measured inward from the right padding. For example,
        // width 300, right padding 10 and a 24-pixel icon mean x ≥ 266.
        if (event.getAction() == MotionEvent.ACTION_UP && right != null && mRightListener != null
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            mRightListener.onRightDrawableClick(this);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface RightDrawableListener {
        void onRightDrawableClick(View view);
    }
}
