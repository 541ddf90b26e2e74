/*
 * Draws a toggle switch as a rounded track with a round thumb on the canvas, and flips between two
 * states on click. The constructor reads four colors and the starting state from styled
 * attributes, then initData builds the paints. onSizeChanged derives all geometry from the
 * laid-out size, and onDraw picks the paint and thumb position from mCurrentState. A click flips
 * the state, runs a 200 ms animation of thumb position and track color, and reports the new state
 * to the listener.
 */
package com.tuya.smart.uispecs.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.lighting.uispecs.commerciallighting.R;

public class SwitchCuteButton extends View implements View.OnClickListener {

    private RectF mBgStrokeRectF;
    private Paint mBgPaint;
    private Paint mBallPaint;
    private int mViewHeight;
    private int mViewWidth;
    /**
     * Right-hand thumb centre x, set in onSizeChanged and used as the far end of each click
     * animation.
     */
    private int BALL_X_RIGHT;
    private Paint mUnBgPaint;
    private Paint mUnBallPaint;
    /**
     * Thumb x drawn while closed; the animation writes the same value into both thumb fields, so
     * the thumb follows it in either state.
     */
    private float mSwitchBallx;
    private float mUnSwitchBallx;
    private float mSolidRadius;
    private int mStrokeRadius;
    /**
     * Stays null until the first initData call, which sets it from initStatus.
     */
    private State mCurrentState;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private boolean isEnable = true;
    private int switchViewBgColor;
    private int switchViewBallColor;
    private int unSwitchViewBgColor;
    private int unSwitchViewBallColor;
    private boolean initStatus;

    private enum State {
        OPEN, CLOSE
    }

    /**
     * Default size in dp, used when the parent does not give an exact size.
     */
    private static final int DEF_W = 120;
    private static final int DEF_H = 60;

    public SwitchCuteButton(Context context) {
        this(context, null);
    }

    public SwitchCuteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchCuteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute falls back to the default passed to getColor or getBoolean; the starting
        // state defaults to on.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchCuteView);
        switchViewBgColor = a.getColor(R.styleable.SwitchCuteView_switch_bg_color, Color.GREEN);
        switchViewBallColor = a.getColor(R.styleable.SwitchCuteView_switch_ball_color, Color.WHITE);
        unSwitchViewBgColor = a.getColor(R.styleable.SwitchCuteView_un_switch_bg_color, Color.LTGRAY);
        unSwitchViewBallColor = a.getColor(R.styleable.SwitchCuteView_un_switch_ball_color, Color.WHITE);
        initStatus = a.getBoolean(R.styleable.SwitchCuteView_checkStatus, true);
        a.recycle();
        initData();
    }

    /**
     * Set the background selected color.
     *
     * @param color color value.
     */
    public void setSwitchBgColor(int color) {
        // A ColorStateList built by valueOf holds one color for every state, so the lookup returns
        // the given color whatever the drawable state is.
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        int[] drawableState = getDrawableState();
        switchViewBgColor = colorStateList.getColorForState(drawableState,
                0);
        // initData rebuilds every paint and keeps the current state.
        initData();
        invalidate();
    }

    /**
     * Set the selected color of thumb.
     *
     * @param color color value.
     */
    public void setSwitchBallColor(int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        int[] drawableState = getDrawableState();
        switchViewBallColor = colorStateList.getColorForState(drawableState,
                0);
        // Rebuilding the paints also resets any track color that a running animation had put on
        // mBgPaint or mUnBgPaint.
        initData();
        invalidate();
    }

    /**
     * Set the background unselected color.
     *
     * @param color color value.
     */
    public void setUnSwitchBgColor(int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        int[] drawableState = getDrawableState();
        unSwitchViewBgColor = colorStateList.getColorForState(drawableState,
                0);
        initData();
        invalidate();
    }

    /**
     * Set the unselected color of thumb.
     *
     * @param color color value.
     */
    public void setUnSwitchBallColor(int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        int[] drawableState = getDrawableState();
        unSwitchViewBallColor = colorStateList.getColorForState(drawableState,
                0);
        initData();
        invalidate();
    }

    /**
     * Set up switch state,
     *
     * @param checkStatus true : switch on,false : switch off.
     */
    public void setSwitchState(boolean checkStatus) {
        if (checkStatus) {
            mCurrentState = State.OPEN;
        } else {
            mCurrentState = State.CLOSE;
        }
        // Puts the thumb fields back at both ends, undoing the shared value a finished animation
        // left in them. This change does not animate and does not notify the listener.
        mUnSwitchBallx = mViewWidth - mStrokeRadius;
        mSwitchBallx = mStrokeRadius;
        invalidate();
    }

    /**
     * Whether a click toggles the switch state; when disabled, a click only reports the current state
     * to the OnCheckedChangeListener.
     *
     * @param checkable whether a click toggles the switch state.
     */
    public void setCuteClickable(boolean checkable) {
        this.isEnable = checkable;
    }


    /**
     * Creates fresh paints on each call, so the color setters can call it again. The click
     * listener is set again each time, which has no further effect.
     */
    private void initData() {
        mBallPaint = createPaint(switchViewBallColor, 0, Paint.Style.FILL, 0);
        mBgPaint = createPaint(switchViewBgColor, 0, Paint.Style.FILL, 0);
        mUnBallPaint = createPaint(unSwitchViewBallColor, 0, Paint.Style.FILL, 0);
        mUnBgPaint = createPaint(unSwitchViewBgColor, 0, Paint.Style.FILL, 0);
        // Only the first call to initData sets this starting state.
        if (mCurrentState == null) {
            mCurrentState = initStatus ? State.OPEN : State.CLOSE;
        }
        setOnClickListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewHeight = h;
        mViewWidth = w;
        mStrokeRadius = mViewHeight / 2;

        // The thumb radius leaves a gap of w/30 inside the track. Example: w=240, h=120 gives
        // mStrokeRadius 60, mSolidRadius (120-16)/2 = 52, BALL_X_RIGHT 180.
        mSolidRadius = (mViewHeight - w * 1.0f / 30 * 2) / 2;
        BALL_X_RIGHT = mViewWidth - mStrokeRadius;
        mUnSwitchBallx = mViewWidth - mStrokeRadius;
        mSwitchBallx = mStrokeRadius;
        // The track fills the whole view, and its corner radius of half the height gives round
        // ends.
        mBgStrokeRectF = new RectF(0, 0, mViewWidth, mViewHeight);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first measure is replaced by the second call below, which runs with the adjusted
        // specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        // With wrap_content or no limit, the size becomes exactly DEF_W by DEF_H dp. At density 2
        // that is 240 by 120 px; an exact size from the parent is kept as given.
        if (wSpecMode == MeasureSpec.AT_MOST || wSpecMode == MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    DEF_W, getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        }
        if (hSpecMode == MeasureSpec.AT_MOST || hSpecMode == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    DEF_H, getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is drawn first so the thumb is painted on top of it.
        drawSwitchBg(canvas);
        drawSwitchBall(canvas);
    }

    private void drawSwitchBall(Canvas canvas) {
        // While open, the thumb is drawn at mUnSwitchBallx, which starts at the right end.
        if (mCurrentState == State.OPEN) {
            canvas.drawCircle(mUnSwitchBallx, mStrokeRadius, mSolidRadius, mBallPaint);
        } else {
            canvas.drawCircle(mSwitchBallx, mStrokeRadius, mSolidRadius, mUnBallPaint);
        }
    }

    private void drawSwitchBg(Canvas canvas) {
        if (mCurrentState == State.OPEN) {
            canvas.drawRoundRect(mBgStrokeRectF, mStrokeRadius, mStrokeRadius, mBgPaint);
        } else {
            canvas.drawRoundRect(mBgStrokeRectF, mStrokeRadius, mStrokeRadius, mUnBgPaint);
        }
    }

    /**
     * Every paint here uses FILL, so the stroke width, cap and join settings have no effect on the
     * circles and rects drawn; the text size is unused by this drawing.
     */
    private Paint createPaint(int colorId, int textSize, Paint.Style style, int strokeWidth) {
        Paint paint;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colorId);
        paint.setStrokeWidth(strokeWidth);
        paint.setDither(true);
        paint.setTextSize(textSize);
        paint.setStyle(style);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    public interface OnCheckedChangeListener {
        /**
         * OnCheckedChanged callback.
         *
         * @param buttonView SwitchCuteButton instance.
         * @param isChecked  switch checked status.
         */
        void onCheckedChanged(SwitchCuteButton buttonView, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        if (isEnable) {
            // The state flips before the animation starts, so the color listener and onDraw
            // already work with the new state, and the listener below is told at once rather than
            // when the animation ends.
            mCurrentState = mCurrentState == State.CLOSE ? State.OPEN : State.CLOSE;
            if (mCurrentState == State.CLOSE) {
                // Closing moves the thumb from right to left and fades the track from the on color
                // to the off color; opening does the reverse.
                animate(BALL_X_RIGHT, mStrokeRadius, switchViewBgColor, unSwitchViewBgColor);

            } else {
                animate(mStrokeRadius, BALL_X_RIGHT, unSwitchViewBgColor, switchViewBgColor);
            }
            if (mOnCheckedChangeListener != null) {
                if (mCurrentState == State.OPEN)
                    mOnCheckedChangeListener.onCheckedChanged(this, true);
                else {
                    mOnCheckedChangeListener.onCheckedChanged(this, false);
                }
            }
        } else {
            if (mOnCheckedChangeListener != null) {
                // When clicks are disabled the state is unchanged and only the current value is
                // reported.
                mOnCheckedChangeListener.onCheckedChanged(this, mCurrentState == State.CLOSE ? false : true);
            }
        }

    }

    private void animate(int start, int end, int colorstart, int colorend) {
        // The thumb animates as a float between the two int end points, so it can stop between
        // pixels.
        ValueAnimator alphaPropertyValues = ValueAnimator.ofFloat(start, end);
        alphaPropertyValues.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSwitchBallx = (float) animation.getAnimatedValue();
                mUnSwitchBallx = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        ValueAnimator objectAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                colorstart,
                colorend);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only the paint that drawSwitchBg uses for the new state is recolored; it ends on
                // its own configured color, so later frames need no reset.
                if (mCurrentState == State.OPEN) {
                    mBgPaint.setColor((int) animation.getAnimatedValue());
                } else {
                    mUnBgPaint.setColor((int) animation.getAnimatedValue());
                }
                postInvalidate();
            }
        });

        final AnimatorSet set = new AnimatorSet();
        set.playTogether(alphaPropertyValues, objectAnimator);
        // Both the position and the color animators share one 200 ms duration, so they finish
        // together.
        set.setDuration(200);

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Making the view unclickable while the animation runs blocks clicks until it
                // ends, so a second toggle cannot start another animation over this one.
                setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setClickable(true);
            }

        });


        set.start();
    }

}
