package com.tuya.smart.map.generalmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.maps.SupportMapFragment;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.map.generalmap.activity.MapLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The map location picker as areas open it (route "map_location_setting" with request 10001):
 * the registered Google map service's map (Google's key is empty, so it says so), and "Done"
 * answers result 10001 with the place it holds.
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
}
