package com.tuya.reactnativesweeper.bean;

/**
 * A point of the sweeper's map in grid units, with the colour that a path drawn to it takes. Two
 * points at the same place are equal, so a set keeps each place once.
 */
public class PointInfo {
    private float x;
    private float y;
    private String color;

    public PointInfo() {
    }

    public PointInfo(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PointInfo)) {
            return false;
        }
        PointInfo other = (PointInfo) o;
        return Float.compare(x, other.x) == 0 && Float.compare(y, other.y) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }
}
