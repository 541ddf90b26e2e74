package com.tuya.smart.map.callback;

import com.tuya.smart.map.bean.TuyaLatLonAddress;

import java.util.List;

/**
 * Answer of a reverse geocode lookup: one address a point, in the order of the points.
 */
public interface OnTuyaGeocodeSearchListener {
    void onTuyaRegeocodeSearched(List<TuyaLatLonAddress> addresses);

    void onTuyaRegeocodeError();
}
