package com.tuyasmart.listener;

import com.tuyasmart.stencil.bean.location.LocationBean;

/**
 * Receives each location that a source found.
 */
public interface ILocationManager {
    void onLocation(LocationBean locationBean);
}
