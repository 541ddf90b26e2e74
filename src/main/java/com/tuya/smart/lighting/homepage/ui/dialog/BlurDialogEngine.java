package com.tuya.smart.lighting.homepage.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.lighting.R;

/**
 * Display a blurred image of a background bitmap on which it was created. This class handles the
 * creation, clean and draw of the snapshot.
 *
 */
public class BlurDialogEngine {

    /**
     * A factor of 1.0 means the snapshot is not reduced before blurring.
     */
    static final float DEFAULT_BLUR_DOWN_SCALE_FACTOR = 1.0f;
    static final int DEFAULT_BLUR_RADIUS = 25;
    static final boolean DEFAULT_USE_RENDERSCRIPT = true;
    static final boolean DEFAULT_DIMMING_POLICY = true;
    static final boolean DEFAULT_ACTION_BAR_BLUR = true;

    private static final String TAG = BlurDialogEngine.class.getSimpleName();

    // Down scale factor used to reduce size of the source image before blurring it.
    private float mDownScaleFactor;

    // Radius of the blur.
    private int mBlurRadius;

    // Set in the constructor and on onAttach, freed on onDetach
    private Activity mHoldingActivity;

    // Async task responsible for blurring the background image
    private BlurAsyncTask mBluringTask;

    // Duration of the fading animation
    private final int mAnimationDuration;

    private FrameLayout.LayoutParams mBlurredBackgroundLayoutParams;

    // View to display in background of the dialog
    private ImageView mBlurredBackgroundView;

    private boolean mUseRenderScript;
    private boolean mBlurredActionBar;

    public BlurDialogEngine(Activity activity) {
        mDownScaleFactor = DEFAULT_BLUR_DOWN_SCALE_FACTOR;
        mBlurRadius = DEFAULT_BLUR_RADIUS;
        mHoldingActivity = activity;
        mAnimationDuration = mHoldingActivity.getResources().getInteger(R.integer.blur_dialog_animation_duration);
    }

    /**
     * Restores the activity that onDetach cleared. onResume dereferences it, so after a detach
     * this must be called first.
     */
    public void onAttach(Activity activity) {
        mHoldingActivity = activity;
    }

    /**
     * Blurs only when there is no blurred view yet or dimming is requested. If the decor view is
     * not shown yet, the blur waits for the first pre-draw. The listener removes itself and skips
     * the blur if the engine was detached in the meantime.
     */
    public void onResume(final boolean mDimmingEffect) {
        if (mBlurredBackgroundView == null || mDimmingEffect) {
            if (mHoldingActivity.getWindow().getDecorView().isShown()) {
                mBluringTask = new BlurAsyncTask();
                mBluringTask.execute();
            } else {
                mHoldingActivity.getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (mHoldingActivity != null) {
                            mHoldingActivity.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                            mBluringTask = new BlurAsyncTask();
                            mBluringTask.execute();
                        }
                        return true;
                    }
                });
            }
        }
    }


    /**
     * Cancelling keeps the task's onPostExecute from adding a view after dismissal.
     */
    public void onDismiss() {
        // Stop any running blur task
        if (mBluringTask != null) {
            mBluringTask.cancel(true);
        }

        if (mBlurredBackgroundView != null) {
            // The view is removed on both end and cancel, so it goes away even if the animation is
            // interrupted.
            mBlurredBackgroundView.animate()
                    .alpha(1)
                    .setDuration(mAnimationDuration)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            removeBlurredView();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            removeBlurredView();
                        }
                    })
                    .start();
        }
    }

    /**
     * Drops the activity reference so the engine does not keep it after detach.
     */
    public void onDetach() {
        // Stop any running blur task
        if (mBluringTask != null) {
            mBluringTask.cancel(true);
        }

        mBluringTask = null;
        mHoldingActivity = null;
    }

    /**
     * Set the down scale factor. Radius and down scale factor will affect the running time linearly.
     *
     * @param factor Factor used to down scale the source image
     */
    public void setDownScaleFactor(float factor) {
        // Clamped to at least 1, so the snapshot is never scaled up: 0.5 becomes 1.
        mDownScaleFactor = Math.max(factor, 1.0f);
    }

    /**
     * Set the blur radius; negative values are clamped to 0. Radius and down scale factor will
     * affect the running time linearly.
     *
     * @param radius Blur radius
     */
    public void setBlurRadius(int radius) {
        mBlurRadius = Math.max(radius, 0);
    }


    public void setUseRenderScript(boolean useRenderScript) {
        this.mUseRenderScript = useRenderScript;
    }

    public void setBlurActionBar(boolean isBlurn) {
        this.mBlurredActionBar = isBlurn;
    }


    /**
     * Draw the background into a down-scaled bitmap and blur it with RenderScript if enabled
     *
     * @param bkg Background image to blur
     * @param view View over which the blurred background will be displayed
     */
    private void blur(Bitmap bkg, View view) {
        mBlurredBackgroundLayoutParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // When the action bar is blurred as well, the margin is 0 and the overlay covers it.
        int actionBarHeight = mBlurredActionBar ? 0 : getActionBarHeight();

        Rect rect = new Rect(0, 0, bkg.getWidth(), bkg.getHeight());
        // Height is divided by the factor and width keeps the aspect ratio. A 1080x1920 view with
        // factor 4 gives 480 high and ceil(1080 * 480 / 1920) = 270 wide.
        int scaledWidth = (int) Math.ceil(view.getWidth() * Math.ceil(view.getHeight() / mDownScaleFactor) / view.getHeight());
        int scaledHeight = (int) Math.ceil(view.getHeight() / mDownScaleFactor);

        Bitmap overlay;

        // The RenderScript path gets an ARGB_8888 bitmap. Without RenderScript the overlay is
        // RGB_565 and is shown scaled but not blurred.
        if (mUseRenderScript) {
            overlay = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        } else {
            overlay = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.RGB_565);
        }

        // Leave room for the action bar unless it is blurred too
        try {
            if (mHoldingActivity instanceof AppCompatActivity) {
                mBlurredBackgroundLayoutParams.setMargins(0, actionBarHeight, 0, 0);
                mBlurredBackgroundLayoutParams.gravity = Gravity.TOP;
            }
        } catch (NoClassDefFoundError e) {
            //If user doesn't use compat library
            mBlurredBackgroundLayoutParams.setMargins(0, 0, 0, 0);
        }

        Canvas canvas = new Canvas(overlay);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        RectF dest = new RectF(0, 0, overlay.getWidth(), overlay.getHeight());

        // SRC_IN keeps source pixels only where the destination has alpha. Without this opaque
        // fill, an empty ARGB_8888 overlay would stay transparent.
        canvas.drawColor(Color.parseColor("#FFFFFF"));
        canvas.drawBitmap(bkg, rect, dest, paint);

        Bitmap blurred = overlay;
        if (mUseRenderScript) {
            blurred = RenderScriptBlurHelper.doBlur(overlay, mBlurRadius, true, mHoldingActivity);
        }

        mBlurredBackgroundView = new ImageView(mHoldingActivity);
        mBlurredBackgroundView.setScaleType(ImageView.ScaleType.CENTER);
        mBlurredBackgroundView.setImageDrawable(new BitmapDrawable(mHoldingActivity.getResources(), blurred));
    }

    /**
     * Height of the support or framework action bar.
     *
     * @return Action bar's height
     */
    private int getActionBarHeight() {
        // Returns 0 when there is no action bar. The framework action bar is used when the compat
        // classes are missing.
        int actionbarHeight = 0;
        try {
            if (mHoldingActivity instanceof AppCompatActivity) {
                ActionBar actionBar = ((AppCompatActivity) mHoldingActivity).getSupportActionBar();
                if (actionBar != null) {
                    actionbarHeight = actionBar.getHeight();
                }
            } else {
                android.app.ActionBar actionBar = mHoldingActivity.getActionBar();
                if (actionBar != null) {
                    actionbarHeight = actionBar.getHeight();
                }
            }
        } catch (NoClassDefFoundError e) {
            //If user doesn't use compat library
            android.app.ActionBar actionBar = mHoldingActivity.getActionBar();
            if (actionBar != null) {
                actionbarHeight = actionBar.getHeight();
            }
        }
        return actionbarHeight;
    }

    /**
     * Simple method to remove the blurred view if it's not null
     */
    private void removeBlurredView() {
        // The field is nulled after removal, so when both the cancel and end callbacks fire, the
        // second call does nothing.
        if (mBlurredBackgroundView != null) {
            ViewGroup parent = (ViewGroup) mBlurredBackgroundView.getParent();
            if (parent != null) {
                parent.removeView(mBlurredBackgroundView);
            }
            mBlurredBackgroundView = null;
        }
    }

    private class BlurAsyncTask extends AsyncTask<Void, Void, Void> {
        private Bitmap mBackground;
        private View mBackgroundView;

        /**
         * Runs on the main thread, so the decor view snapshot is taken here and only the bitmap
         * work moves to the background.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mBackgroundView = mHoldingActivity.getWindow().getDecorView();

            // Visible frame of the window, used if the drawing cache is empty
            Rect rect = new Rect();
            // The visible frame is read first so it can size a forced measure and layout if the
            // cache comes back null.
            mBackgroundView.getWindowVisibleDisplayFrame(rect);

            mBackgroundView.destroyDrawingCache();
            mBackgroundView.setDrawingCacheEnabled(true);
            mBackgroundView.buildDrawingCache(true);
            mBackground = mBackgroundView.getDrawingCache(true);

            if (mBackground == null) {
                mBackgroundView.measure(View.MeasureSpec.makeMeasureSpec(rect.width(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rect.height(), View.MeasureSpec.EXACTLY));
                mBackgroundView.layout(0, 0, mBackgroundView.getMeasuredWidth(), mBackgroundView.getMeasuredHeight());

                mBackgroundView.destroyDrawingCache();
                mBackgroundView.setDrawingCacheEnabled(true);
                mBackgroundView.buildDrawingCache(true);
                mBackground = mBackgroundView.getDrawingCache(true);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Skips the blur when the task was cancelled before it started.
            if (!isCancelled()) {
                blur(mBackground, mBackgroundView);
                mBackground.recycle();
            }

            return null;
        }

        /**
         * Not called after a cancel. Adds the blurred view over the window content with the
         * action-bar margin, then drops the snapshot references.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            mBackgroundView.destroyDrawingCache();
            mBackgroundView.setDrawingCacheEnabled(false);
            mHoldingActivity.getWindow().addContentView(mBlurredBackgroundView, mBlurredBackgroundLayoutParams);
            mBlurredBackgroundView.animate()
                    .setDuration(mAnimationDuration)
                    .setInterpolator(new LinearInterpolator())
                    .start();

            mBackgroundView = null;
            mBackground = null;
        }
    }
}
