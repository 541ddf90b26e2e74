/*
 * Opens the add-device page through the pairing API and checks its two lists against the cloud's
 * catalog. The left list holds the catalog's categories and the right one the chosen category's
 * groups and products. A success reported through the activator singleton reaches the caller's
 * listener. The static helpers row and until are shared by the other page tests: row lays out a
 * RecyclerView so its holders exist, and until pumps the Robolectric main looper until a condition
 * holds or 10 s pass.
 */
package com.tuya.smart.activator.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.config.api.ITuyaDeviceActiveListener;
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl;
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager;
import com.tuya.smart.activator.device.list.R;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AddDevicePageTest {
    /** Two first-level categories of the cloud's catalog, each with one product. */
    public static final String CATALOG = "{\"categories\":["
            + "{\"level1Code\":\"light\",\"name\":\"Lighting\",\"type\":1,\"level2List\":[{\"name\":\"Bulbs\",\"tagCode\":\"bulb\","
            + "\"level3Items\":[{\"name\":\"Wi-Fi bulb\",\"pid\":\"p-bulb\",\"category\":\"dj\",\"linkModes\":[{\"linkMode\":1}]}]}]},"
            + "{\"level1Code\":\"sensor\",\"name\":\"Sensors\",\"type\":1,\"level2List\":[{\"name\":\"Motion\",\"tagCode\":\"undefined\","
            + "\"level3Items\":[{\"name\":\"Motion sensor\",\"pid\":\"p-pir\",\"category\":\"pir\",\"linkModes\":[{\"linkMode\":3}]}]}]}],"
            + "\"gateways\":[{\"name\":\"Zigbee gateway\",\"pid\":\"p-gw\",\"linkModes\":[{\"linkMode\":1}]}]}";

    /**
     * Started and stopped around each test; the catalog is loaded into it per test.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
        ModuleConfigLoader.getInstance().load(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void pairingApiOpensTheCategoryPageWithTheCloudsProductsAndReportsAddedDevices() {
        long homeId = SceneAndTimerTest.loginWithHome();
        cloud.activatorCatalog.putAll(JSON.parseObject(CATALOG));
        List<String> added = new ArrayList<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener only collects added device ids; the other callbacks are not exercised here.
        TuyaDeviceActivatorManager.startDeviceActiveAction(host, homeId, new ITuyaDeviceActiveListener() {
            @Override
            public void onDevicesAdd(List<String> devIds) {
                added.addAll(devIds);
            }

            @Override
            public void onRoomDataUpdate() {
            }

            @Override
            public void onOpenDevicePanel(String devId) {
            }
        });
        // Takes (and removes) the intent the API started, so it can be built as a real screen
        // below.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), opened.getComponent().getClassName());

        // Built from the started intent, so the page gets whatever extras the API put in it.
        ActivityController<AddDeviceActivity> pageScreen = Robolectric.buildActivity(AddDeviceActivity.class, opened).setup();
        Activity page = pageScreen.get();
        RecyclerView left = page.findViewById(R.id.rv_config_left);
        RecyclerView right = page.findViewById(R.id.rv_config_right);
        // Catalog loading is asynchronous: left shows 2 categories, right shows the first
        // category's group title plus its one product.
        until(() -> left.getAdapter().getItemCount() == 2 && right.getAdapter().getItemCount() == 2);
        assertEquals("Bulbs", text(right, 0));
        assertEquals("Wi-Fi bulb", text(right, 1));

        // Selecting the second category (Sensors) replaces the right list's content.
        row(left, 1).performClick();
        // Only the product row is expected here, with no "Motion" title row, unlike the "Bulbs"
        // group above.
        until(() -> right.getAdapter().getItemCount() == 1);
        assertEquals("Motion sensor", text(right, 0));

        // The assertion right after needs no waiting, so the listener is called during this call.
        TuyaDeviceActivatorImpl.getInstance().activeDeviceSuccess(java.util.Collections.singletonList("dev-1"));
        assertEquals(java.util.Collections.singletonList("dev-1"), added);
        page.finish();
        // Drives the page through its remaining lifecycle so nothing of it outlives the test.
        pageScreen.pause().stop().destroy();
    }

    /** The first text of the list's row (a group title, or a product's name). */
    private static String text(RecyclerView list, int position) {
        android.view.View row = row(list, position);
        // Group title rows are bare TextViews; product rows hold the name in tv_config_right_item.
        TextView name = row instanceof TextView ? (TextView) row : row.findViewById(R.id.tv_config_right_item);
        return name.getText().toString();
    }

    /** The list's row at the position, once the list is laid out. */
    public static android.view.View row(RecyclerView list, int position) {
        // A RecyclerView creates no holders until measured and laid out; 1000x2000 px is enough
        // room for these short lists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Null holder (and so a NullPointerException) if the position is not laid out within that
        // area.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void until(BooleanSupplier condition) {
        // Deadline of 10000 ms from now.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Advances the main looper 100 ms per pass so posted and delayed UI tasks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // A short real sleep lets background threads, such as cloud calls, make progress
                // between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Checks once more after the loop, so a condition met exactly at the deadline still
        // passes.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
