/*
 * Callbacks a map screen implements so that camera moves, map and marker clicks, own-location
 * changes and address lookups reach the view; it keeps no state and sets no call order.
 */
package com.calverex.smart.map.mvp.view;

import androidx.annotation.Nullable;

import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingMapAddress;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.ThingMapLocation;

import java.util.List;

/**
 *
 * 地图接口
 */

public interface IMapView {

    void onCameraChangeFinish(ThingMapLocation ThingMapLocation);

    void onMapClick(ThingMapLocation thingMapLocation);

    /**
     * The address may be null, as the annotation marks; the String overload below takes ready
     * address text instead.
     */
    void showAddress(@Nullable ThingMapAddress ThingMapAddress);

    void showAddress(String address);

    void showDetailedAddress(String address);

    void showPlacesAddresses(List<ThingLatLonAddress> ThingLatLonAddresses);

    /**
     * The radius comes in meters as a double; showRadius takes it already formatted as a string.
     */
    void updateGeofenceCircleRadiusMeters(double newRadius);

    void showRadius(String radius);

    /**
     * The boolean tells the view whether to move to its editable state.
     */
    void nextStatus(boolean editable);

    void mapViewFail();

    void mapViewReady();

    void onMarkerClick(IThingMapMarker IThingMapMarker);

    void onMarkerInfoWindowClick(IThingMapMarker IThingMapMarker);

    void noLocationGPS();

    void mapMove();

    void onMyLocationChanged(ThingMapLocation thingMapLocation);
}
