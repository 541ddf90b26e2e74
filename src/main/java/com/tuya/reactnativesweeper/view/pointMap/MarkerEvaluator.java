/*
 * Interpolates a marker position for Android animators by moving x and y linearly from the start
 * MarkerInfo to the end one. Both values must be MarkerInfo; for example, fraction 0.25 from x 0
 * to 100 gives 25.
 */
package com.tuya.reactnativesweeper.view.pointMap;

import android.animation.TypeEvaluator;

public class MarkerEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        MarkerInfo startVIcon = (MarkerInfo) startValue;
        MarkerInfo endVIcon = (MarkerInfo) endValue;

        float x = startVIcon.getX() + fraction * (endVIcon.getX() - startVIcon.getX());
        float y = startVIcon.getY() + fraction * (endVIcon.getY() - startVIcon.getY());

        return new MarkerInfo(x, y);
    }
}
