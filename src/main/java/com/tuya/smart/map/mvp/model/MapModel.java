/*
 * No-op implementation of the map model. Lifecycle, positioning, geofence and search calls do
 * nothing. initMap and isForeign report false, getMapView returns null, and locationInfo returns a
 * fresh, empty LocationInfo. MapPresenter falls back to it when no map service supplies a model.
 */
package com.tuya.smart.map.mvp.model;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.bean.TuyaLatLonAddress;

public class MapModel implements IMapModel {
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public boolean initMap() {
        return false;
    }

    @Override
    public boolean isForeign() {
        return false;
    }

    @Override
    public void positioning() {

    }

    @Override
    public LocationInfo locationInfo() {
        // A new instance on each call, so callers get a non-null value that carries no position.
        return new LocationInfo();
    }

    @Override
    public void manualPositioning() {

    }

    @Override
    public void setGeoFences(LocationInfo info) {

    }

    @Override
    public Fragment getMapView() {
        // Callers that attach the returned fragment must cope with null.
        return null;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void searchAddress(String query) {

    }

    @Override
    public void showPlaceAddress(TuyaLatLonAddress latLonPoint) {

    }
}
