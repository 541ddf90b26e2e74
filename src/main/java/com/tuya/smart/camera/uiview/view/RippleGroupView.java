/*
 * A frame holding one round green dot, centred and hidden at first. The show and dismiss calls
 * only switch the dot's visibility, while the wave calls separately start and clear a pulsing
 * scale animation on the same dot. The wave is therefore started and cleared on its own, apart
 * from showing or hiding the dot.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

/**
 * The talk indicator over a camera's stream: a dot while the phone talks to the camera, and a
 * wave around it while the talk runs.
 */
public class RippleGroupView extends FrameLayout {

    private final View mIndicator;

    public RippleGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicator = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFF33CC66);
        mIndicator.setBackground(dot);
        // 24 dp is turned into pixels, so a density of 2.0 gives a 48 px dot.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(mIndicator, new LayoutParams(size, size, Gravity.CENTER));
        mIndicator.setVisibility(GONE);
    }

    public void showMonidicator() {
        mIndicator.setVisibility(VISIBLE);
    }

    public void dismissMonidicator() {
        mIndicator.setVisibility(GONE);
    }

    public void showWaveAnimation() {
        // The dot grows from its own size to 1.6 times, around its centre.
        ScaleAnimation wave = new ScaleAnimation(1f, 1.6f, 1f, 1.6f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        wave.setDuration(800);
        // The animation repeats forever and reverses, so it pulses 800 ms out and 800 ms back
        // until clearWaveAnimation.
        wave.setRepeatCount(Animation.INFINITE);
        wave.setRepeatMode(Animation.REVERSE);
        // A new call replaces any wave already running on the dot.
        mIndicator.startAnimation(wave);
    }

    public void clearWaveAnimation() {
        mIndicator.clearAnimation();
    }
}
