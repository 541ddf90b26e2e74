package com.tuya.reactnativesweeper.view.pointMap;

/**
 * Where a marker of the map stands, in view units.
 */
public class MarkerInfo {
    private final float x;
    private final float y;

    public MarkerInfo(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
