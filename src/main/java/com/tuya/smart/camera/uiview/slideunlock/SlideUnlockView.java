/*
 * A slide-to-unlock control: the user drags a thumb rightward across a track, a rounded shadow
 * grows behind it and the tip text fades, and releasing at the far end swaps in the unlock icon
 * and notifies OnSwipeUnlockListener. The constructor inflates the layout, reads styled attributes
 * into fields, then applies them in initView. The inner touch listener moves the thumb only
 * through translationX and feeds a 0 to 1 progress into whenSlidingProgressChanged. After a
 * completed swipe the listener is detached, and reset() restores the thumb and reattaches it.
 */
package com.tuya.smart.camera.uiview.slideunlock;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tuya.smart.ipc.camera.ui.R;

public class SlideUnlockView extends ConstraintLayout {
    private View rootView;
    //滑块背景
    private ImageView ivThumbBg;
    //阴影背景
    private ImageView ivShadow;
    //拖动滑块
    private ImageView ivThumb;
    //拖动滑块
    private ConstraintLayout clThumb;
    //提示文字
    private TextView tvTip;
    //属性部分
    private int mBackGroundRes;
    private int mThumbBackGroundRes;
    private int mShadowColor;
    private int mThumbLockRes;
    private int mThumbUnlockRes;
    private String mTipString;
    private int mTipColor;
    /**
     * Created in initView and kept so reset() can reattach it after a completed swipe removes it
     * from clThumb.
     */
    private OnThumbTouchListener onThumbTouchListener;
    /**
     * Optional and may stay null; it is called 300 ms after a completed swipe.
     */
    private OnSwipeUnlockListener onSwipeUnlockListener;

    public void setOnSwipeUnlockListener(OnSwipeUnlockListener onSwipeUnlockListener) {
        this.onSwipeUnlockListener = onSwipeUnlockListener;
    }

    public SlideUnlockView(Context context) {
        this(context, null);
    }

    public SlideUnlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideUnlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this makes the returned view this layout itself, so rootView and this are
        // the same object.
        rootView = LayoutInflater.from(context).inflate(R.layout.suv_view_slide_unlock, this, true);
        ivShadow = rootView.findViewById(R.id.iv_shadow);
        ivThumbBg = rootView.findViewById(R.id.iv_thumb_bg);
        ivThumb = rootView.findViewById(R.id.iv_thumb);
        clThumb = rootView.findViewById(R.id.cl_thumb);
        tvTip = rootView.findViewById(R.id.tv_tip);
        // Order matters: initView applies the fields that resolveAttributes fills, and both need
        // the views looked up above.
        resolveAttributes(context,attrs);
        initView();
    }

    void resolveAttributes(Context context,AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlideUnlockView);
        //背景
        mBackGroundRes = ta.getResourceId(R.styleable.SlideUnlockView_suv_bg, R.drawable.suv_unlock_bg);
        //阴影颜色
        mShadowColor = ta.getColor(R.styleable.SlideUnlockView_suv_shadowColor, Color.parseColor("#FFFFFF"));
        //滑块背景
        mThumbBackGroundRes = ta.getResourceId(R.styleable.SlideUnlockView_suv_thumbBg,R.drawable.suv_unlock_thumb_bg);
        //拖动滑块锁定图标背景
        mThumbLockRes = ta.getResourceId(R.styleable.SlideUnlockView_suv_thumbLock, R.drawable.camera_slide_lock);
        //拖动滑块解锁图标背景
        mThumbUnlockRes = ta.getResourceId(R.styleable.SlideUnlockView_suv_thumbUnlock, R.drawable.camera_slide_unlock);
        //提示文字
        mTipString = ta.getString(R.styleable.SlideUnlockView_suv_tipText);
        //没有设置提示文字使用默认值
        if(TextUtils.isEmpty(mTipString)) {
            mTipString = getContext().getString(R.string.ipc_remote_unlock_hint);
        }
        //提示文字颜色
        mTipColor = ta.getColor(R.styleable.SlideUnlockView_suv_tipTextColor, Color.parseColor("#CCFFFFFF"));
        ta.recycle();
    }

    private void initView() {
        rootView.setBackgroundResource(mBackGroundRes);
        ivThumbBg.setBackgroundResource(mThumbBackGroundRes);
        ivThumb.setBackgroundResource(mThumbLockRes);
        // The shadow starts transparent; its colour is applied on the first progress change.
        ivShadow.setBackground(createShadowBackground());
        onThumbTouchListener = new OnThumbTouchListener();
        clThumb.setOnTouchListener(onThumbTouchListener);
        tvTip.setText(mTipString);
        tvTip.setTextColor(mTipColor);
    }

    /**
     *动态创建倒圆角的背景
     */
    private Drawable createShadowBackground() {
        //倒圆角
        float radius = ivShadow.getLayoutParams().height >> 1;
        // All four corners use the same radius; a shadow 96 px high gets radius 48, giving fully
        // round ends.
        float[] outRadius = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape roundRectShape = new RoundRectShape(outRadius, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(Color.TRANSPARENT);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }

    /**
     * 得到滑块的位置
     */
    private float getThumbPosition() {
        // getX is left plus translationX, so this is the current drag offset, 0 at rest.
        return clThumb.getX() - clThumb.getLeft();
    }

    /**
     * 滑块可移动的最大距离
     * */
    private float getThumbMaxPosition() {
        // The thumb's left gap is repeated on the right: width 600, thumb 100, left 10 gives a
        // travel of 480.
        return getWidth() - clThumb.getWidth() - clThumb.getLeft() * 2;
    }

    /**
     * 偏移百分比
     * @param offsetX
     */
    float getOffsetPercentage(float offsetX) {
        // Example: offset 240 over a travel of 480 gives 0.5; anything past the travel is capped
        // at 1.
        double percentage = Math.abs(offsetX) / getThumbMaxPosition();
        percentage = percentage > 1 ? 1 : percentage;
        return (float) percentage;
    }

    /**
     * 滑动百分比变化
     * @param progress
     */
    private void whenSlidingProgressChanged(float progress) {
        // mutate() gives this view its own drawable state before its colour and bounds are
        // changed.
        ShapeDrawable shapeDrawable = (ShapeDrawable) ivShadow.getBackground().mutate();
        shapeDrawable.getPaint().setColor(mShadowColor);
        Rect rect = shapeDrawable.copyBounds();
        // The right edge runs from the thumb width at 0 to the full shadow width at 1: shadow 600,
        // thumb 100, progress 0.5 gives 350.
        rect.right = clThumb.getWidth() + (int) ((ivShadow.getWidth() - clThumb.getWidth()) * progress);
        shapeDrawable.setBounds(rect);
        shapeDrawable.invalidateSelf();
        // The tip is fully hidden by half way; progress 0.25 gives alpha 0.5.
        tvTip.setAlpha(1f - progress * 2);
    }

    /**
     * 滑块的触摸事件
     */
    private class OnThumbTouchListener implements OnTouchListener {
        private float downRawX = 0;
        /**
         * Set by a MOVE that reaches the end of travel; since every non-UP event clears it first,
         * only the last MOVE before UP decides whether the swipe counts.
         */
        private boolean isCompleted = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean handled = true;
            if(event.getAction()!=MotionEvent.ACTION_UP){
                isCompleted=false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Keeps parent views from taking over the gesture while the thumb is dragged.
                    requestDisallowInterceptTouchEvent(true);
                    //记录按下坐标
                    downRawX = event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //计算偏移量
                    float offsetX = event.getRawX() - downRawX;
                    // Clamped to the range 0 to travel, so dragging left of the start does
                    // nothing.
                    if (offsetX < 0) {
                        offsetX = 0;
                    }
                    if (offsetX > getThumbMaxPosition()) {
                        offsetX = getThumbMaxPosition();
                        isCompleted = true;
                    }
                    //滑动
                    clThumb.setTranslationX(offsetX);
                    whenSlidingProgressChanged(getOffsetPercentage(offsetX));
                    break;
                case MotionEvent.ACTION_UP:
                    requestDisallowInterceptTouchEvent(false);
                    // Unclamped offset at release, which restoreState animates the progress back
                    // from.
                    offsetX = event.getRawX() - downRawX;
                    if (isCompleted) {
                        //移除触摸事件
                        clThumb.setOnTouchListener(null);
                        //背景渐变隐藏
                        ivThumbBg.animate().alpha(0f).setDuration(300).start();
                        // Waits for the 300 ms fade before swapping the icon and firing the
                        // callback on the UI thread.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //更换解锁图标
                                ivThumb.setBackgroundResource(mThumbUnlockRes);
                                if(onSwipeUnlockListener != null) {
                                    onSwipeUnlockListener.onSwipeUnlock();
                                }
                            }
                        }, 300);
                    } else {
                        restoreState(offsetX);
                    }
                    break;
                // A cancel, or any other action, snaps back like an incomplete release and reports
                // the event as unhandled.
                case MotionEvent.ACTION_CANCEL:
                default:
                    requestDisallowInterceptTouchEvent(false);
                    offsetX = event.getRawX() - downRawX;
                    restoreState(offsetX);
                    handled = false;
                    break;
            }
            return handled;
        }
        /**
         * 恢复初始状态
         * @param currentOffsetX
         */
        private void restoreState(final float currentOffsetX) {
            // Clearing the flag here too means reset() leaves no stale completion behind.
            isCompleted = false;
            //回归初始位置动画
            ObjectAnimator offsetAnimator = ObjectAnimator.ofFloat(clThumb, "translationX", getThumbPosition(), 0f);
            offsetAnimator.setDuration(200).start();
            //进度更新动画
            ValueAnimator progressAnimator = ValueAnimator.ofFloat(currentOffsetX, 0f).setDuration(200);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float offsetX = (float) animation.getAnimatedValue();
                    whenSlidingProgressChanged(getOffsetPercentage(offsetX));
                }
            });
            progressAnimator.start();
            ivThumbBg.animate().alpha(1f).setDuration(200).start();
            //更换锁定图标
            ivThumb.setBackgroundResource(mThumbLockRes);
        }
    }

    /**
     * 滑动解锁监听器
     */
    public interface OnSwipeUnlockListener {
        void onSwipeUnlock();
    }

    /**
     * 重置控件恢复到默认状态
     */
    public void reset() {
        // Reattaching undoes the removal done after a completed swipe.
        if (onThumbTouchListener != null) {
            onThumbTouchListener.restoreState(getThumbPosition());
            clThumb.setOnTouchListener(onThumbTouchListener);
        }
    }
}
