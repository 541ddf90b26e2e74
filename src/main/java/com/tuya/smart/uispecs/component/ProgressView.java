/*
 * Wraps a Dialog built from a fixed layout; the show and set methods only touch its views, while
 * showProgress moves the bar either at once or through a ValueAnimator. Both paths end in
 * setProgress, where the finish listener is called, so it hears a bar that reaches 100 by either
 * route. onDestroy stops any animation and closes the dialog.
 */
package com.tuya.smart.uispecs.component;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;

/**
 * A dialog with a progress bar, a tip and a description. The listener hears when the bar reaches
 * its end.
 */
public class ProgressView {

    /**
     * The bar's max, so progress values are percents.
     */
    private static final int MAX_PROGRESS = 100;

    private final Context mContext;
    private final Dialog mDialog;
    private final ProgressBar mProgressBar;
    private final TextView mTvTip;
    private final TextView mTvDesc;
    private ValueAnimator mAnimator;
    private OnAnimationFinishListener mOnAnimationFinishListener;

    public ProgressView(Context context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        View view = LayoutInflater.from(context).inflate(R.layout.uispecs_dialog_progress_view, null);
        mProgressBar = view.findViewById(R.id.pb_progress);
        mTvTip = view.findViewById(R.id.tv_tip);
        mTvDesc = view.findViewById(R.id.tv_desc);
        mProgressBar.setMax(MAX_PROGRESS);
        mDialog.setContentView(view);
    }

    public void showTip(String tip) {
        mTvTip.setText(tip);
        // An empty or null tip hides the line instead of leaving a blank gap.
        mTvTip.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }

    public void showDesc(String desc) {
        mTvDesc.setText(desc);
        mTvDesc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

    public void setBarColor(int color) {
        // SRC_IN tints the progress drawable's shape with the colour; the background bar is
        // coloured separately.
        mProgressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setBgBarColor(int color) {
        mProgressBar.setBackgroundColor(color);
    }

    public void setDialogCannotCancel() {
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void setOnViewCancelListener(DialogInterface.OnCancelListener listener) {
        mDialog.setOnCancelListener(listener);
    }

    public void setOnAnimationFinishListener(OnAnimationFinishListener listener) {
        mOnAnimationFinishListener = listener;
    }

    public void showDialog() {
        // A finishing activity can no longer show a window, so the dialog is not shown then.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        mDialog.show();
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    public void showProgress(int progress) {
        showProgress(progress, 0);
    }

    /**
     * Moves the bar to the given percent over the given time in ms.
     */
    public void showProgress(int progress, int duration) {
        // A running animation is stopped first so two animators don't set the bar in turn.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Clamped to 0..100: 150 becomes 100, -5 becomes 0.
        final int target = Math.max(0, Math.min(progress, MAX_PROGRESS));
        if (duration <= 0) {
            setProgress(target);
            return;
        }
        // Animates from the bar's current value, so showProgress(40, 500) after 60 runs the bar
        // down from 60 to 40.
        mAnimator = ValueAnimator.ofInt(mProgressBar.getProgress(), target);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        // Fires on every value at or above 100, so calling showProgress(100) twice calls the
        // listener twice.
        if (progress >= MAX_PROGRESS && mOnAnimationFinishListener != null) {
            mOnAnimationFinishListener.onAnimationFinish();
        }
    }

    public void onDestroy() {
        // Cancelling stops the update callbacks, so the listener can't fire after destruction.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public interface OnAnimationFinishListener {
        void onAnimationFinish();
    }
}
