package com.tuyasmart.stencil.location;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;
import com.tuyasmart.listener.ILocation;
import com.tuyasmart.listener.ILocationManager;

/**
 * The location source of the domestic map SDK, for the location manager.
 */
public abstract class AmapLocationService extends MicroService {
    public abstract ILocation getLocationMap(Context context, ILocationManager manager);
}
