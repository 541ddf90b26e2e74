/*
 * Drives the add_area route for lighting projects created through the lighting SDK, and reads the
 * result from the project's areas array in the in-process cloud. The first test names an area and
 * saves it. It expects one area at roomLevel 1 and an area management screen that lists one row.
 * The second test uses a project of type 1, where the add screen has an address item. It opens the
 * map picker and is refused while location is off. It then feeds the phone a GPS fix that
 * PhoneGeocoder turns into an address, and hands the picker's result back before saving.
 */
package com.tuya.smart.lighting.area;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest.HomeResult;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.area.view.AreaAddActivity;
import com.tuya.smart.lighting.area.view.AreaManageActivity;
import com.tuya.smart.lighting.baselib.bean.AreaAddType;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.map.generalmap.activity.MapLocationActivity;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Route add_area: a name typed on the add screen becomes a top area of the project at the
 * project type's first level, and the area management screen opens and lists it; a project type
 * that asks for an address takes it from the map picker (route map_location_setting).
 */
@RunWith(RobolectricTestRunner.class)
public class AreaRouteTest {
    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void anAreaNamedOnTheAddScreenIsCreatedAtTheFirstLevel() {
        SceneAndTimerTest.loginWithHome();
        AtomicReference<Object> created = new AtomicReference<>();
        TuyaLightingKitSDK.getInstance().getLightingProjectManager().createProject(0, "Depot", "Dock 1", "120.1", "30.2", "Europe/Berlin",
                new HomeResult(created));
        // The created home's id is the project id that the add screen reads from its bundle.
        long projectId = ((HomeBean) await(created)).getHomeId();

        Bundle bundle = new Bundle();
        bundle.putLong("project_id", projectId);
        bundle.putInt("area_type", AreaAddType.ADD_NEW.getType());
        // The add screen gets the project id and ADD_NEW as its area type through the bundle.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "add_area", bundle)));
        Intent started = shadowOf(app).getNextStartedActivity();
        AreaAddActivity screen = Robolectric.buildActivity(AreaAddActivity.class, started).setup().get();
        ((EditText) screen.findViewById(R.id.viv_area_name).findViewById(R.id.et_input_verify)).setText("Ground floor");
        // Next is enabled only once the typed name has been taken, so the test waits before
        // clicking it.
        idleUntil(() -> screen.findViewById(R.id.btn_area_next).isEnabled());
        screen.findViewById(R.id.btn_area_next).performClick();

        // The add screen closes after the save, and the cloud then holds the new area.
        idleUntil(screen::isFinishing);
        JSONArray areas = cloud.homes.get(projectId).getJSONArray("areas");
        assertEquals("Ground floor", areas.getJSONObject(0).getString("name"));
        // roomLevel 1 is the first level of this project's type.
        assertEquals(1, areas.getJSONObject(0).getIntValue("roomLevel"));
        // Saving also starts the area management screen.
        Intent manage = shadowOf(app).getNextStartedActivity();
        assertEquals(AreaManageActivity.class.getName(), manage.getComponent().getClassName());
        // the management screen lists the new area
        ActivityController<AreaManageActivity> list = Robolectric.buildActivity(AreaManageActivity.class, manage).setup();
        RecyclerView rows = list.get().findViewById(R.id.rv_area_list);
        // The list fills after the cloud answers and must hold exactly the one area.
        idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        list.get().finish();
        list.destroy();
    }

    @Test
    @Config(shadows = AreaRouteTest.PhoneGeocoder.class)
    public void anAreaOfAProjectThatAsksForAnAddressTakesThePhonesPlaceFromTheMap() {
        SceneAndTimerTest.loginWithHome();
        AtomicReference<Object> created = new AtomicReference<>();
        TuyaLightingKitSDK.getInstance().getLightingProjectManager().createProject(1, "Office", "Dock 1", "120.1", "30.2", "Europe/Berlin",
                new HomeResult(created));
        long projectId = ((HomeBean) await(created)).getHomeId();
        ShadowLocationManager phone = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Location starts switched off, so the first locate attempt must fail.
        phone.setLocationEnabled(false);

        Bundle bundle = new Bundle();
        bundle.putLong("project_id", projectId);
        bundle.putInt("area_type", AreaAddType.ADD_NEW.getType());
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "add_area", bundle)));
        AreaAddActivity screen = Robolectric.buildActivity(AreaAddActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.viv_area_name).findViewById(R.id.et_input_verify)).setText("Ground floor");
        // The address item starts the map picker for a result. The picker is then built from that
        // recorded intent.
        screen.findViewById(R.id.item_view_add_area_address).performClick();
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        MapLocationActivity picker = Robolectric.buildActivity(MapLocationActivity.class, open.intent).setup().get();
        // the user grants what the picker asks for
        shadowOf(app).grantPermissions(shadowOf(picker).getLastRequestedPermission().requestedPermissions);
        picker.findViewById(R.id.tv_map_locate).performClick();
        // With permissions granted but location off, locate only shows the GPS off toast.
        assertEquals(picker.getString(R.string.map_location_gps_off), ShadowToast.getTextOfLatestToast());

        phone.setLocationEnabled(true);
        phone.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.5163);
        fix.setLongitude(13.3777);
        // The fix is stamped with the current time before it is handed to the location manager.
        fix.setTime(System.currentTimeMillis());
        phone.simulateLocation(fix);
        // Locating again turns the fix into an address through the geocoder shadow below.
        picker.findViewById(R.id.tv_map_locate).performClick();
        TextView address = picker.findViewById(R.id.tv_map_address);
        idleUntil(() -> address.getText().toString().contains("Pariser Platz 1"));
        picker.findViewById(R.id.tv_map_done).performClick();
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are handed to the add screen by hand.
        shadowOf(screen).receiveResult(open.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Next now waits for both the name and the address.
        idleUntil(() -> screen.findViewById(R.id.btn_area_next).isEnabled());
        screen.findViewById(R.id.btn_area_next).performClick();
        idleUntil(screen::isFinishing);
        com.alibaba.fastjson.JSONObject area = cloud.homes.get(projectId).getJSONArray("areas").getJSONObject(0);
        assertEquals("Ground floor", area.getString("name"));
        // The address is compared trimmed, so only the street and number text must match.
        assertEquals("Pariser Platz 1", area.getString("address").trim());
        // The saved coordinates are the fix's own, within 1e-6.
        assertEquals(52.5163, area.getDoubleValue("latitude"), 1e-6);
        assertEquals(13.3777, area.getDoubleValue("longitude"), 1e-6);
    }

    /** The phone's geocoder, as a phone's answers for the place it is at. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.GERMANY);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setAdminArea("Berlin");
            address.setThoroughfare("Pariser Platz");
            address.setSubThoroughfare("1");
            address.setFeatureName("1");
            return Collections.singletonList(address);
        }
    }
}
