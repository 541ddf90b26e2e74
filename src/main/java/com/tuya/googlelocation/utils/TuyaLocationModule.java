/*
 * Asks for low-power location updates about every two hours, and accepts them at most about once
 * an hour.
 */
package com.tuya.googlelocation.utils;

import com.google.android.gms.location.LocationRequest;
import com.tuya.googlelocation.GoogleLocationModule;

public class TuyaLocationModule extends GoogleLocationModule {
    @Override
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        // 2 * 60 * 60 * 1000 = 7,200,000 ms is two hours, and the fastest interval of 3,600,000 ms
        // is one hour.
        mLocationRequest.setInterval(2 * 60 * 60 * 1000);
        mLocationRequest.setFastestInterval(60 * 60 * 1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
    }
}
