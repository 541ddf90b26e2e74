package com.tuya.reactnativesweeper.view.visionmap;

import android.graphics.PointF;

/**
 * Told where the robot's current-position icon is drawn, each time the map is drawn.
 */
public interface CurrentPointListener {
    void currentPointChange(PointF pointF);
}
