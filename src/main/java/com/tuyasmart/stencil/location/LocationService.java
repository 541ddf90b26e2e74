package com.tuyasmart.stencil.location;

import com.tuya.smart.api.service.MicroService;

/**
 * The app's location service: asks for a fresh location of the phone.
 */
public abstract class LocationService extends MicroService {
    public abstract void updateLocation();
}
