package com.tuya.reactnativesweeper.bean;

/**
 * The points of one state type of a map (1 appointed point, 2 swept regions, 3 forbidden zones,
 * 4 virtual walls).
 */
public class MapPointsData<T> {
    private T data;
    private int type;

    public void setData(T data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }
}
