/*
 * A text view that reports taps on its left or right compound drawable to an
 * OnDrawableClickListener and otherwise behaves as a normal TextView. onTouchEvent checks only the
 * press position, comparing it with the drawable widths measured from the view's position on
 * screen.
 */
package com.tuya.smart.lighting.homepage.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableTextView extends AppCompatTextView {
    /**
     * These are indexes into the array from getCompoundDrawables, which is ordered left, top,
     * right, bottom. Only the left and right entries are used.
     */
    static final int DRAWABLE_LEFT = 0;
    static final int DRAWABLE_TOP = 1;
    static final int DRAWABLE_RIGHT = 2;
    static final int DRAWABLE_BOTTOM = 3;
    private OnDrawableClickListener mDrawableClickListener;
    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context,
                            AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context,
                            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDrawableClickListener(OnDrawableClickListener listener) {
        mDrawableClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press is checked. Taps outside the drawable zones, and all taps when no
        // listener is set, fall through to the normal TextView handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mDrawableClickListener != null) {
                Drawable[] drawables = getCompoundDrawables();
                Drawable rightDrawable = drawables[DRAWABLE_RIGHT];
                Drawable leftDraqwable = drawables[DRAWABLE_LEFT];
                int[] location = new int[2];
                getLocationOnScreen(location);
                // The hit zone is the drawable's width, measured in from the view's right edge in
                // screen coordinates. For example, a view at x 100 that is 300 wide, with a
                // 40-wide drawable, treats rawX from 360 up as a right click. The right side is
                // tested first, so it wins if the two zones overlap.
                if (null != rightDrawable && event.getRawX() >= (location[0]
                        + getWidth() - rightDrawable.getBounds().width())) {
                    mDrawableClickListener.onDrawableRightClick(this);
                    // Returning true consumes the press, so the text view's own touch handling
                    // does not see it.
                    return true;
                } else if (null != leftDraqwable && event.getRawX() <= (location[0] + leftDraqwable.getBounds().width())) {
                    mDrawableClickListener.onDrawableLeftClick(this);
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public interface OnDrawableClickListener {
        void onDrawableRightClick(View view);

        void onDrawableLeftClick(View view);
    }
}
