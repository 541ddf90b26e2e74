/*
 * Fades and slides Android views with ObjectAnimator, and converts dp to pixels. Each animation
 * helper stores the last requested state as a Boolean in the view's tag and does nothing when
 * asked for that same state again. When more than one helper is used on the same view, they share
 * that one tag.
 */
package com.tuya.smart.message.weiget.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

public class AnimUtils {
    /**
     * view的显示效果
     */
    public static void showVisibility(final View objTarget, final boolean visible, boolean withAnim) {
        // The tag must be null or a Boolean, or this cast throws. The tag is written right after
        // start, not when the animation ends, so calling with the other state during a running
        // fade starts a new animator at once.
        if (objTarget.getTag() == null || ((Boolean) objTarget.getTag()).booleanValue() != visible) {
            // Made visible before either fade so that a fade-in is seen from alpha 0.
            objTarget.setVisibility(View.VISIBLE);
            ObjectAnimator anim;
            if (visible) {
                anim = ObjectAnimator.ofFloat(objTarget, "alpha", 0f, 1f);
            } else {
                anim = ObjectAnimator.ofFloat(objTarget, "alpha", 1f, 0f);
            }
            if (withAnim) {
                anim.setDuration(300);
            } else {
                // A zero duration still goes through the animator, so the end listener below still
                // hides the view.
                anim.setDuration(0);
            }
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!visible) {
                        // INVISIBLE rather than GONE keeps the view's layout space after it fades
                        // out.
                        objTarget.setVisibility(View.INVISIBLE);
                    }
                    super.onAnimationEnd(animation);
                }
            });
            anim.start();
            objTarget.setTag(visible);
        }
    }

    /**
     * 动画移动的效果
     */
    public static void animMove(final View objTarget, final boolean visible, float withDistance, boolean withAnim) {
        if (objTarget.getTag() == null || ((Boolean) objTarget.getTag()).booleanValue() != visible) {
            ObjectAnimator anim;
            if (visible) {
                // true moves the view right by withDistance (left if the value is negative); false
                // moves it back to 0.
                anim = ObjectAnimator.ofFloat(objTarget, "translationX", 0, withDistance);
            } else {
                anim = ObjectAnimator.ofFloat(objTarget, "translationX", withDistance, 0);
            }
            if (withAnim) {
                anim.setDuration(300);
            } else {
                anim.setDuration(0);
            }
            anim.start();
            objTarget.setTag(visible);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel for positive values: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * view下滑、上滑效果
     */
    public static void animToBottom(final View objTarget, final boolean visible) {
        // A true value slides from 0 to the view's current height and false slides back to 0;
        // a height of 0 before layout means no movement.
        if (objTarget.getTag() == null || ((Boolean) objTarget.getTag()).booleanValue() != visible) {
            ObjectAnimator anim;
            if (visible) {
                anim = ObjectAnimator.ofFloat(objTarget, "translationY", 0f, objTarget.getHeight());

            } else {
                anim = ObjectAnimator.ofFloat(objTarget, "translationY", objTarget.getHeight(), 0f);
            }
            anim.setDuration(300);
            anim.start();
            objTarget.setTag(visible);
        }
    }
}
