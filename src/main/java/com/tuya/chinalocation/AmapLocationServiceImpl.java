/*
 * Supplies an ILocation for the location service: each getLocationMap call builds a new
 * AmapLocation over the given context and manager, and nothing is cached.
 */
package com.tuya.chinalocation;

import android.content.Context;

import com.tuyasmart.listener.ILocation;
import com.tuyasmart.listener.ILocationManager;
import com.tuyasmart.stencil.location.AmapLocationService;

/**
 * The registered AmapLocationService: TuyaLocationManager locates through AmapLocation.
 */
public class AmapLocationServiceImpl extends AmapLocationService {

    @Override
    public ILocation getLocationMap(Context context, ILocationManager manager) {
        return new AmapLocation(context, manager);
    }
}
