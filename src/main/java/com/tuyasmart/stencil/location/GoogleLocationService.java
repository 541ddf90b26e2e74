package com.tuyasmart.stencil.location;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;
import com.tuyasmart.listener.ILocation;
import com.tuyasmart.listener.ILocationManager;

/**
 * The location source of Google's location services, for the location manager.
 */
public abstract class GoogleLocationService extends MicroService {
    public abstract ILocation getGoogleMap(Context context, ILocationManager manager);
}
