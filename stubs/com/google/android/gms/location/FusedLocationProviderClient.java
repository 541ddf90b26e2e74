/*
 * Stand-in for Play services' fused location client (the host program is not on this phone): it
 * asks Android's LocationManager for the phone's fixes, GPS and network for a high-accuracy
 * request, else network, hands the freshest fix that an enabled provider already holds and then
 * each new one to the callback on the given looper, and answers with the served tasks.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public synchronized Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (listeners.get(callback) == this) {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                }
            }
        };
        String[] providers = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
        Location freshest = null;
        try {
            for (String provider : providers) {
                if (!manager.getAllProviders().contains(provider)) {
                    continue;
                }
                manager.requestLocationUpdates(provider, request.getInterval(), 0, listener, looper);
                Location fix = manager.isProviderEnabled(provider) ? manager.getLastKnownLocation(provider) : null;
                if (fix != null && (freshest == null || fix.getTime() > freshest.getTime())) {
                    freshest = fix;
                }
            }
        } catch (SecurityException e) {
            manager.removeUpdates(listener);
            return Tasks.forException(e);
        }
        listeners.put(callback, listener);
        if (freshest != null) {
            final Location fix = freshest;
            new Handler(looper).post(() -> listener.onLocationChanged(fix));
        }
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            manager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
