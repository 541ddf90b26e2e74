/*
 * Declares the props a point-map view manager must accept from JavaScript, one setter per prop,
 * each taking the target view of type T. Colors and icons arrive as strings, positions and scale
 * as ReadableMaps, and the point data as a ReadableArray, so implementations parse these formats
 * themselves.
 */
package com.tuya.smart.rnplugin.tyrctpointmap;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

public interface ITYRCTPointMapSpec<T extends View> {
    void setBarrierColor(T view, String color);

    void setClearData(T view, boolean clear);

    void setCurrentPos(T view, ReadableMap position);

    void setData(T view, ReadableArray data);

    void setHeight(T view, float height);

    void setIsExit(T view, boolean isExit);

    void setLimitPointNum(T view, int limit);

    void setMarkerIcon(T view, String icon);

    void setMaxZoomScale(T view, float scale);

    void setPileIcon(T view, String icon);

    void setPilePosition(T view, ReadableMap position);

    void setPointColor(T view, String color);

    void setPointType(T view, String type);

    void setRadius(T view, float radius);

    /**
     * Takes the scale as a map, unlike setMaxZoomScale, which takes a single float.
     */
    void setScale(T view, ReadableMap scale);

    void setSpace(T view, float space);

    void setStrokeColor(T view, String color);

    void setStrokeWidth(T view, float width);

    void setWidth(T view, float width);
}
