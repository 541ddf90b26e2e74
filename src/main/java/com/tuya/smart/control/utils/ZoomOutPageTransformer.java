/*
 * Scales ViewPager pages down as they move away from the centre and nudges side pages slightly
 * toward it.
 */
package com.tuya.smart.control.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    // 最小缩小比例
    private static final float MIN_SCALE = 0.7f;
    // 最大放大比例
    private static final float MAX_SCALE = 1.0f;

    @Override
    public void transformPage(View page, float position) {
        // Covers every position up to 1, including pages beyond -1, where the factor keeps
        // shrinking: position -2 gives 0.7 + 0.3 * (1 - 2) = 0.4.
        if (position <= 1) {
            // 缩放系数随与中心的距离线性减小, position为0时为1
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            // Position 0.5 gives factor 0.85 and a shift of -1.7 pixels. At exactly 0, translation
            // is left as it was.
            if (position > 0) {
                page.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                page.setTranslationX(scaleFactor * 2);
            }
            page.setScaleY(scaleFactor);
        } else { // (1,+Infinity]
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
