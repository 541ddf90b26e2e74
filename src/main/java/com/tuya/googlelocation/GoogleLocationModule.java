package com.tuya.googlelocation;

import com.google.android.gms.location.LocationRequest;

/**
 * Locating through Play services' fused location: a subclass makes the request that sets how
 * often and how precisely the phone is asked.
 */
public abstract class GoogleLocationModule {

    protected LocationRequest mLocationRequest;

    protected abstract void createLocationRequest();
}
