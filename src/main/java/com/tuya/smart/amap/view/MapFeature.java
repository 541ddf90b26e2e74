/*
 * Base for React view groups that stand for map features, which attach to and detach from a map
 * collection of type T.
 */
package com.tuya.smart.amap.view;

import android.content.Context;

import com.facebook.react.views.view.ReactViewGroup;

public abstract class MapFeature<T> extends ReactViewGroup {

    public MapFeature(Context context) {
        super(context);
    }

    abstract public void addToMap(T collection);
    abstract public void removeFromMap(T collection);
    abstract public Object getFeature();
}
