/*
 * Callbacks the presenter uses: address or radius text, map movement, map readiness or failure,
 * the Done state, place results and GPS off.
 */
package com.tuya.smart.map.mvp.view;

import com.tuya.smart.map.bean.TuyaLatLonAddress;

import java.util.List;

/** The map location picker as MapPresenter drives it. */
public interface IMapView {
    void showAddress(String address);

    void mapMove();

    void mapViewReady();

    void mapViewFail();

    void showRadius(String radius);

    void nextStatus(boolean enable);

    void showPlacesAddresses(List<TuyaLatLonAddress> addresses);

    void noLocationGPS();
}
