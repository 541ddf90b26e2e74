/*
 * Declares what a map backend must provide, with V as the type of its map view: setting up the map
 * from a config, drawing markers, polylines, polygons, circles and moving markers from option
 * objects, moving and zooming the camera, and converting screen points to coordinates. Each add
 * method takes an options object and returns a handle typed to the kind of shape it adds.
 */
package com.calverex.smart.map.mvp.model;

import android.graphics.Point;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.inter.IThingMapCircle;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.IThingMapPolygon;
import com.calverex.smart.map.inter.IThingMapPolyline;
import com.calverex.smart.map.inter.IThingMovingMarker;
import com.calverex.smart.map.inter.MapInitConfig;
import com.calverex.smart.map.inter.ThingMapCircleOptions;
import com.calverex.smart.map.inter.ThingMapLocation;
import com.calverex.smart.map.inter.ThingMapMarkerOptions;
import com.calverex.smart.map.inter.ThingMapMovingMarkerOptions;
import com.calverex.smart.map.inter.ThingMapPolygonOptions;
import com.calverex.smart.map.inter.ThingMapPolylineOptions;
import com.calverex.smart.map.mvp.view.IInfoWindowView;

import java.util.List;

public interface IMapModel<V> {

    void setInfoWindowView(IInfoWindowView infoView);

    boolean initMap(MapInitConfig config);

    void clearMap();

    double calculateDistance(@NonNull ThingLatLonPoint pointA, @NonNull ThingLatLonPoint pointB);

    IThingMapMarker addMarker(ThingMapMarkerOptions markerOptions);

    IThingMapPolyline addPolyline(ThingMapPolylineOptions polylineOptions);

    IThingMapPolygon addPolygon(ThingMapPolygonOptions polygonOptions);

    IThingMapCircle addCircle(ThingMapCircleOptions circleOptions);

    /**
     * The annotation allows a null handle, so callers must check the result before using it.
     */
    @Nullable
    IThingMovingMarker addMovingMarker(ThingMapMovingMarkerOptions movingMarkerOptions);

    List<IThingMapMarker> getMarkers();

    void refreshMap();

    boolean isMapReady();

    LocationInfo getLocationInfo();

    void setMapLocation(ThingMapLocation mapLocation, boolean isMarker);

    void moveToAddress(ThingLatLonAddress pToPAddress);

    void zoomTo(float zoom, boolean isAnim);

    /**
     * The result may be null, so callers must check it before using the coordinate.
     */
    @Nullable
    ThingLatLonPoint screenToLatLon(@NonNull Point point);

    void setMapStyle(String style);

    /**
     * The result may be null, so callers must check it before attaching or using the view.
     */
    @Nullable
    V getMapView();

    /**
     * These six methods share the Android Activity lifecycle callback names and Bundle parameters;
     * saved state comes in through onCreate and goes out through onSaveInstanceState.
     */
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onSaveInstanceState(Bundle outState);

    void onDestroy();

    void onLowMemory();
}
