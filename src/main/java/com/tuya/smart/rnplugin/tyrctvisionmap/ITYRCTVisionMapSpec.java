/*
 * Lists the props a React Native view manager applies to a map view of type T. Each setter
 * receives the view to change plus one prop value. Widths, radius, height and zoom limit arrive as
 * floats, and icons and colours as Strings. Single positions and the scale come as a ReadableMap,
 * and lists such as walls, areas, paths and history come as a ReadableArray. Editing is switched
 * by a boolean flag.
 */
package com.tuya.smart.rnplugin.tyrctvisionmap;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/**
 * T is bounded by View so an implementation can fix one concrete map view class and keep every
 * setter typed to it.
 */
public interface ITYRCTVisionMapSpec<T extends View> {
    void setGlobalWidth(T mapView, float globalWidth);

    void setGlobalData(T mapView, ReadableArray globalData);

    void setScale(T mapView, ReadableMap scale);

    void setCurrentPos(T mapView, ReadableMap currentPos);

    void setInitialIcon(T mapView, String initialIcon);

    void setInitialPos(T mapView, ReadableMap initialPos);

    void setMaxZoomScale(T mapView, float maxZoomScale);

    void setVirtualAreaData(T mapView, ReadableArray virtualAreaData);

    void setVirtualAreaColor(T mapView, String virtualAreaColor);

    /**
     * Wall and area data are set apart from their colours, so the two props of a pair can arrive
     * in either order.
     */
    void setVirtualWallData(T mapView, ReadableArray virtualWallData);

    void setVirtualWallColor(T mapView, String virtualWallColor);

    void setPathWidth(T mapView, float pathWidth);

    void setPathData(T mapView, ReadableArray pathData);

    void setHistoryWidth(T mapView, float historyWidth);

    void setLocalData(T mapView, ReadableArray localData);

    void setMarkerIcon(T mapView, String markerIcon);

    void setPileIcon(T mapView, String pileIcon);

    void setPilePosition(T mapView, ReadableMap pilePosition);

    void setHistoryData(T mapView, ReadableArray historyData);

    void setAppointIcon(T mapView, String appointIcon);

    void setAppointData(T mapView, ReadableArray appointData);

    void setEdit(T mapView, boolean edit);

    void setRadius(T mapView, float radius);

    void setWidth(T mapView, float width);

    void setSweepRegionData(T mapView, ReadableArray sweeRegionData);

    void setSweepRegionColor(T mapView, String sweepRegionColor);

    void setHeight(T mapView, float height);
}
