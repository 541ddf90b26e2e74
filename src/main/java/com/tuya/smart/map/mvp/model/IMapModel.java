package com.tuya.smart.map.mvp.model;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.bean.TuyaLatLonAddress;

/**
 * A map (Amap, Google, or none) as the map screen drives it: its fragment and lifecycle, the
 * current position, geofences and address search.
 */
public interface IMapModel {
    void onCreate(Bundle savedInstanceState);

    boolean initMap();

    boolean isForeign();

    void positioning();

    LocationInfo locationInfo();

    void manualPositioning();

    void setGeoFences(LocationInfo info);

    Fragment getMapView();

    void onResume();

    void onPause();

    void onSaveInstanceState(Bundle outState);

    void onDestroyView();

    void onLowMemory();

    void onDestroy();

    void onStart();

    void onStop();

    void searchAddress(String query);

    void showPlaceAddress(TuyaLatLonAddress address);
}
