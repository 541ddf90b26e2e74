/*
 * Hides and shows scan-screen views with the dismiss and show animator resources, loading fresh
 * animators on every call. animStatusChanged plays the dismiss animation on one view and, only
 * when it ends, hides that view, reveals the other and plays the show animation, so the two are
 * never visible at once. viewVisible makes a view visible before it animates in, while viewGone
 * hides a view only after its dismiss animation ends. Each method returns early when the view is
 * already in the target state, so repeat calls start no new animation.
 */
package com.tuya.smart.activator.bluescan.ui.util;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.view.View;

import com.tuya.smart.activator.bluescan.ui.R;

public class AnimatorUtils {

    public static void animStatusChanged(Context context, final View needGoneView, final View needShowView){
        // A view that is already visible means the swap happened before, so nothing runs and the
        // other view keeps its state.
        if(needShowView.getVisibility() == View.VISIBLE){
            return;
        }
        // The show animator is loaded now and kept final so the end listener below can target and
        // start it.
        final Animator mShowAnimator = AnimatorInflater.loadAnimator(context,R.animator.anim_scan_show);
        Animator mGoneAnimator = AnimatorInflater.loadAnimator(context,R.animator.anim_scan_dismiss);
        mGoneAnimator.setTarget(needGoneView);
        mGoneAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility changes only here, so a dismiss animation that is cancelled leaves
                // both views as they were.
                needGoneView.setVisibility(View.GONE);
                needShowView.setVisibility(View.VISIBLE);
                mShowAnimator.setTarget(needShowView);
                mShowAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mGoneAnimator.start();
    }

    public static void viewVisible(Context context, final View needShowView){
        if(needShowView.getVisibility() != View.VISIBLE){
            // Visibility is set before the animation starts, so the show animation plays on a view
            // that is already on screen.
            needShowView.setVisibility(View.VISIBLE);
            final Animator mShowAnimator = AnimatorInflater.loadAnimator(context,R.animator.anim_scan_show);
            mShowAnimator.setTarget(needShowView);
            mShowAnimator.start();
        }
    }

    public static void viewGone(Context context, final View needGoneView){
        if(needGoneView.getVisibility() == View.GONE){
            return;
        }
        Animator mGoneAnimator = AnimatorInflater.loadAnimator(context,R.animator.anim_scan_dismiss);
        mGoneAnimator.setTarget(needGoneView);
        mGoneAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view stays laid out during the dismiss animation and is removed only once it
                // ends.
                needGoneView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mGoneAnimator.start();
    }
}
