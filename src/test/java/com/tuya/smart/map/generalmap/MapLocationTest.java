package com.tuya.smart.map.generalmap;

import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.map.generalmap.activity.MapLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The map location picker as areas open it (route "map_location_setting" with request 10001):
 * the registered Google map service's map (Google's key is empty, so it says so), and "Done"
 * answers result 10001 with the place it holds. The picker asks for the location permission; once
 * the user grants it, "My location" moves the map to the phone's fix, and a point that the phone's
 * geocoder has no address for (Robolectric's geocoder has none) comes back with no address.
 */
@RunWith(RobolectricTestRunner.class)
public class MapLocationTest {

    @Test
    public void thePickerAnswersItsCallerWithThePlace() {
        Activity area = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(area, "map_location_setting", new android.os.Bundle(), 10001)));
        ShadowActivity.IntentForResult open = shadowOf(area).getNextStartedActivityForResult();
        assertEquals(10001, open.requestCode);
        MapLocationActivity picker = Robolectric.buildActivity(MapLocationActivity.class, open.intent).setup().get();
        assertEquals(picker.getString(R.string.location_map_key_null), ShadowToast.getTextOfLatestToast());
        assertTrue(picker.getSupportFragmentManager().findFragmentById(R.id.fl_map) instanceof SupportMapFragment);

        picker.findViewById(R.id.tv_map_done).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(MapLocationActivity.RESULT_LOCATION, shadowOf(picker).getResultCode());
        assertEquals(0.0, shadowOf(picker).getResultIntent().getDoubleExtra("lat", -1), 0);
        assertNull(shadowOf(picker).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void myLocationMovesTheMapToTheFixOnceTheAskedPermissionIsGranted() {
        Activity area = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(area, "map_location_setting", new android.os.Bundle(), 10001)));
        MapLocationActivity picker = Robolectric.buildActivity(MapLocationActivity.class,
                shadowOf(area).getNextStartedActivityForResult().intent).setup().get();
        // the picker asks; the user answers yes
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // the phone is out at sea
        ShadowLocationManager phone = shadowOf((LocationManager) picker.getSystemService(Context.LOCATION_SERVICE));
        phone.setLocationEnabled(true);
        phone.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.5);
        fix.setLongitude(-30.25);
        fix.setTime(System.currentTimeMillis());
        phone.simulateLocation(fix);
        picker.findViewById(R.id.tv_map_locate).performClick();

        AtomicReference<LatLng> camera = new AtomicReference<>();
        SupportMapFragment map = (SupportMapFragment) picker.getSupportFragmentManager().findFragmentById(R.id.fl_map);
        idleUntil(() -> {
            map.getMapAsync(googleMap -> camera.set(googleMap.getCameraPosition().target));
            return camera.get() != null && camera.get().latitude == 45.5 && camera.get().longitude == -30.25;
        });
        // the address line has the geocoder's answer for the point (the first commit's
        // MapPresenter writes a missing address as the text "null")
        TextView address = picker.findViewById(R.id.tv_map_address);
        idleUntil(() -> address.getText().length() > 0);
        picker.findViewById(R.id.tv_map_done).performClick();
        assertEquals(45.5, shadowOf(picker).getResultIntent().getDoubleExtra("lat", 0), 0);
        assertEquals(-30.25, shadowOf(picker).getResultIntent().getDoubleExtra("lng", 0), 0);
        assertNull(shadowOf(picker).getResultIntent().getStringExtra("address"));
    }
}
