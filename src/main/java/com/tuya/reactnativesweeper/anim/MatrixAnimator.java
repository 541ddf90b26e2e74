/*
 * Animates a matrix in place: each frame blends all nine values of the start and target matrices
 * by the animated fraction, writes them into the given matrix and hands it to the listener, which
 * is told again when the animation ends.
 */
package com.tuya.reactnativesweeper.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Matrix;

/**
 * Moves a matrix from where it stands to a target matrix, value by value, over a short animation.
 */
public class MatrixAnimator {

    public interface AnimationListener {
        void onAnimationUpdate(Matrix matrix);

        void onAnimationEnd();
    }

    private static final long DURATION = 300;

    public static void animate(final Matrix matrix, Matrix target, final AnimationListener listener) {
        final float[] from = new float[9];
        final float[] to = new float[9];
        matrix.getValues(from);
        target.getValues(to);
        final float[] values = new float[9];
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                for (int i = 0; i < 9; i++) {
                    // Linear blend per value: a scale value going from 1 to 3 is 2 at fraction
                    // 0.5.
                    values[i] = from[i] + (to[i] - from[i]) * fraction;
                }
                // The caller's matrix itself is changed, and the listener gets that same object on
                // every frame.
                matrix.setValues(values);
                listener.onAnimationUpdate(matrix);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }
        });
        animator.start();
    }
}
