/*
 * Provides two static view animations, a short horizontal shake for error feedback and a slide-up
 * entrance with a fade-in, and each one starts at once on the view passed in.
 */
package com.tuya.smart.login.base.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

public final class AnimUtils {

    private AnimUtils() {

    }

    /**
     * 错误抖动性提示动画
     */
    public static void startShakeByPropertyAnim(View v) {
        if (v == null) {
            return;
        }
        // Moves between 5 px right and 5 px left of the view's position; with 3 repeats in reverse
        // mode the 50 ms leg plays four times, about 200 ms in total.
        final TranslateAnimation translateAnimation = new TranslateAnimation(5f, -5f, 0f, 0f);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(50L);
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(translateAnimation);
    }

    public static void startTranslation(View v) {

        // Slides from 100 px below the layout position up to it while fading from transparent to
        // opaque; both animators play together and use the set's 500 ms duration.
        ObjectAnimator animIn = ObjectAnimator.ofFloat(v, "translationY", 100f, 0f);

        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);

        AnimatorSet animIn2 = new AnimatorSet();
        animIn2.play(animIn).with(alphaIn);

        animIn2.setDuration(500);
        animIn2.start();
    }
}
