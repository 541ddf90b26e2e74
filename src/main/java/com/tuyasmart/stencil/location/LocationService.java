package com.tuyasmart.stencil.location;

import com.tuya.smart.api.service.MicroService;
import com.tuyasmart.stencil.bean.location.LocationBean;

/**
 * The app's location service: asks for a fresh location of the phone and gives the last one.
 */
public abstract class LocationService extends MicroService {
    public abstract void updateLocation();

    public abstract LocationBean getLocation();
}
