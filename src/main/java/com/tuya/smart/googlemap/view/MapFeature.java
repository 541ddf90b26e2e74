/*
 * Abstract React Native view for an item on a map of type T, which subclasses add to and remove
 * from, and which exposes its feature object.
 */
package com.tuya.smart.googlemap.view;

import android.content.Context;

import com.facebook.react.views.view.ReactViewGroup;

public abstract class MapFeature<T> extends ReactViewGroup {
    public MapFeature(Context context) {
        super(context);
    }

    abstract public void addToMap(T map);

    abstract public void removeFromMap(T map);

    abstract public Object getFeature();
}
