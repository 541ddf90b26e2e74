/*
 * Feeds a fix into Robolectric's location manager and checks that
 * TuyaLocationManager.getLocationImmediate reports it: first with AmapLocationService registered,
 * then with it removed from both service registries. Each test grants the location permissions,
 * resets the manager's static instance so it is rebuilt on the current Application, and waits for
 * the callback through LightingHomeTabTest.waitFor. The callback gives longitude before latitude;
 * both tests store the pair as {lat, lon}.
 */
package com.tuya.chinalocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.lighting.homepage.LightingHomeTabTest;
import com.tuya.smart.location.util.TuyaLocationManager;
import com.tuyasmart.stencil.location.AmapLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Locating as TuyaLocationManager does on a domestic account: the registered AmapLocationService's
 * AmapLocation over the location client, from the phone's own fix (GCJ-02 taken back to WGS-84);
 * without a map location service, the phone's location service itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AmapLocationTest {

    @Test
    public void thePhonesFixReachesTheLocationManager() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before any request is made.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        org.robolectric.shadows.ShadowLocationManager phone =
                shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        phone.setLocationEnabled(true);
        phone.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // This fix is sent before the manager asks, so it is already the network provider's latest
        // location when the request starts.
        phone.simulateLocation(fix);
        // The manager is one a process and keeps the Application it was made with; each test has
        // a new Application, whose location service alone holds this fix.
        ReflectionHelpers.setStaticField(TuyaLocationManager.class, "mLocationManager", null);
        AtomicReference<double[]> got = new AtomicReference<>();
        // The lambda receives (lon, lat); storing {lat, lon} lets the assertions read latitude at
        // index 0.
        TuyaLocationManager.getInstance(app).getLocationImmediate((lon, lat) -> got.set(new double[]{lat, lon}));
        LightingHomeTabTest.waitFor(() -> got.get() != null);
        // The 0.01 tolerance lets the fix come back after coordinate conversion without exact
        // equality, e.g. 30.2741 checked against 30.27.
        assertEquals(30.27, got.get()[0], 0.01);
        assertEquals(120.15, got.get()[1], 0.01);
    }

    @Test
    public void withoutAMapServiceThePhonesOwnLocationIsUsed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.1374);
        fix.setLongitude(11.5755);
        org.robolectric.shadows.ShadowLocationManager phone =
                shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        phone.setLocationEnabled(true);
        phone.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // neither map location service is registered
        Map<String, String> services = ReflectionHelpers.getField(ModuleConfigLoader.getInstance(), "mServiceMap");
        Map<String, String> withoutMaps = new HashMap<>(services);
        withoutMaps.remove(AmapLocationService.class.getName());
        ReflectionHelpers.setField(ModuleConfigLoader.getInstance(), "mServiceMap", withoutMaps);
        ((Map<?, ?>) ReflectionHelpers.getField(MicroServiceManager.getInstance(), "mServices")).remove(AmapLocationService.class.getName());
        try {
            // Reset inside the try, after both maps have lost the service, so the rebuilt manager
            // sees neither.
            ReflectionHelpers.setStaticField(TuyaLocationManager.class, "mLocationManager", null);
            AtomicReference<double[]> got = new AtomicReference<>();
            TuyaLocationManager.getInstance(app).getLocationImmediate((lon, lat) -> got.set(new double[]{lat, lon}));
            // the phone reports its fix until the manager has it
            LightingHomeTabTest.waitFor(() -> {
                // Unlike the first test, no fix is sent before the request, so the fix is sent
                // again on every poll until the manager has registered and received it.
                phone.simulateLocation(fix);
                return got.get() != null;
            });
            assertNotNull(got.get());
            assertEquals(48.14, got.get()[0], 0.01);
            assertEquals(11.58, got.get()[1], 0.01);
        } finally {
            // Puts back the very map object taken before the removal.
            ReflectionHelpers.setField(ModuleConfigLoader.getInstance(), "mServiceMap", services);
        }
    }
}
