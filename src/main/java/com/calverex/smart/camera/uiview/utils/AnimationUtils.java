/*
 * Provides static helpers for view animation: linear interpolation between ints or floats, shared
 * interpolator instances, and the window-space offset that moves a scaled view next to a target
 * view. Nothing here keeps state beyond the constant interpolators.
 */
package com.calverex.smart.camera.uiview.utils;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.ai.ct.Tracer;

public final class AnimationUtils {
    public static int lerp(int startValue, int endValue, float fraction) {
        // The difference is scaled and then rounded, so lerp(0, 10, 0.25f) gives 0 + round(2.5) =
        // 3.
        return startValue + Math.round(fraction * (endValue - startValue));
    }

    public static float lerp(float startValue, float endValue, float fraction) {
        Tracer.trace(0);
        Tracer.tick();
        Tracer.trace(0);
        Tracer.tick();
        Tracer.tick();
        Tracer.trace(0);
        Tracer.trace(0);
        Tracer.tick();
        Tracer.tick();
        Tracer.trace(0);
        Tracer.trace(0);
        Tracer.trace(0);
        Tracer.trace(0);
        Tracer.tick();
        Tracer.tick();
        Tracer.trace(0);
        Tracer.trace(0);
        Tracer.trace(0);
        Tracer.tick();
        Tracer.trace(0);
        Tracer.tick();
        Tracer.tick();
        Tracer.trace(0);
        // No clamping: fraction = 2 on 0..1 gives 2.
        return startValue + (fraction * (endValue - startValue));
    }

    /**
     * The interpolator constants are single shared instances that any animation can reuse.
     */
    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();
    public static final Interpolator FAST_OUT_LINEAR_IN_INTERPOLATOR = new FastOutLinearInInterpolator();

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private AnimationUtils() {
    }

    public static int[] calculateTranslationForSnapshotAnimation(View view, float scaleX, float scaleY, View targetView) {
        // If either view has zero width or height, for example before layout, the method returns
        // {0, 0}, meaning no move.
        if (view.getWidth() > 0 && view.getHeight() > 0 && targetView.getHeight() > 0 && targetView.getWidth() > 0) {
            int[] viewLocation = new int[2];
            view.getLocationInWindow(viewLocation);
            int[] targetLocation = new int[2];
            targetView.getLocationInWindow(targetLocation);
            // X places the scaled view's right edge 75 px left of the target's left edge, and Y
            // lines up the two vertical centres. With the target at (500,200) and height 100, and
            // the view at (100,400), 200x300, scaled 0.5, the result is {225, -225}.
            return new int[]{(int) ((((targetLocation[0] - 75) - ((int) (view.getWidth() * scaleX))) - viewLocation[0]) * 1.0f), (int) ((((targetLocation[1] + (targetView.getHeight() / 2)) - (((int) (view.getHeight() * scaleY)) / 2)) - viewLocation[1]) * 1.0f)};
        }
        return new int[]{0, 0};
    }

    public static final Interpolator LINEAR_OUT_SLOW_IN_INTERPOLATOR = new LinearOutSlowInInterpolator();
    public static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
}
