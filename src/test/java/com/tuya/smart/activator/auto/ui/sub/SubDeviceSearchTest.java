/*
 * Tests two sub-device search screens, each opened by router name with a gwId. gateway logs in,
 * makes the home current, fetches a pairing token and activates a gateway on the cloud server.
 * searchSeesAJoiningPlug opens the route, idles the main looper for four seconds, then activates a
 * plug under the gateway and waits for its row. pageScreen keeps the opened controller so tearDown
 * can finish and destroy the page before it resets the family and stops the cloud.
 */
package com.tuya.smart.activator.auto.ui.sub;

import static com.tuya.smart.activator.entrance.AddDevicePageTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.lightning.activity.DeviceLightningConfigActivity;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.callback.IDataCallBack;
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.sub.search.SubDeviceConfigSearchActivity;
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

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SubDeviceSearchTest {
    private CloudServer cloud;
    /**
     * Set by searchSeesAJoiningPlug. It stays null if a test fails before a page opens, which is
     * why tearDown checks it.
     */
    private ActivityController<? extends Activity> pageScreen;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
        // setUp does not log in; gateway does that for each test.
        ModuleConfigLoader.getInstance().load(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        if (pageScreen != null) {
            pageScreen.get().finish();
            // After finish(), pause, stop and destroy take the page through the rest of its
            // lifecycle.
            pageScreen.pause().stop().destroy();
        }
        family().shiftCurrentFamily(0, "");
        CloudSupport.stopCloud(cloud);
    }

    private static AbsFamilyService family() {
        return (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
    }

    /** Logs in with a current home and activates a gateway in it with the home's pairing token. */
    private String gateway(String uuid) {
        long homeId = SceneAndTimerTest.loginWithHome();
        family().shiftCurrentFamily(homeId, "Office");
        // Null means no answer has come yet. onError stores an empty string, so the wait below
        // also ends on failure.
        AtomicReference<String> token = new AtomicReference<>();
        TyDeviceActivator.INSTANCE.getDeviceActiveTokenViaHomeId(homeId, new IDataCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                token.set(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                token.set("");
            }
        });
        until(() -> token.get() != null);
        // Passes characters 2 to 9 of the token, eight in all. An empty token from onError makes
        // substring throw, which fails the test.
        return CloudSupport.call(cloud, "tuya.device.active", null, "uuid", uuid,
                "token", token.get().substring(2, 10), "name", "Zigbee gateway").getJSONObject("result").getString("devId");
    }

    /**
     * Opens the search route for the gateway, lets it read the gateway's present sub-devices from
     * the cloud (over HTTP), then has a plug join the gateway over its radio, which the gateway
     * reports to the cloud; the plug is shown.
     */
    private <T extends Activity> T searchSeesAJoiningPlug(String route, Class<T> screen, String gwId) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("gwId", gwId);
        // execute must return true, or the route was not handled.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, route, bundle)));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, started).setup();
        // Recorded before any assertion that could fail, so tearDown can still close the page.
        pageScreen = controller;
        T page = controller.get();
        ViewGroup area = page.findViewById(R.id.fl_sub_search_area);
        // Spins for a fixed 4000 ms, idling the main looper in 100 ms steps with 20 ms sleeps.
        // This lets the page read the gateway's present sub-devices before the plug joins.
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The plug's uuid is built from gwId, so each gateway gets its own plug. Passing gwId
        // activates it as a sub-device of that gateway.
        CloudSupport.call(cloud, "tuya.device.active", null, "uuid", "plug-" + gwId, "gwId", gwId, "name", "Zigbee plug");
        // Exactly one row, because the gateway had no sub-devices before the plug joined.
        until(() -> area.getChildCount() == 1);
        assertEquals("Zigbee plug", ((TextView) area.getChildAt(0)).getText().toString());
        return page;
    }

    @Test
    public void subDeviceThatJoinsTheGatewayDuringTheSearchIsShown() {
        searchSeesAJoiningPlug("device_only_search_config_gw_sub", SubDeviceConfigSearchActivity.class, gateway("gw-uuid-1"));
    }

    /** The lightning search route: "done" reports the sub-devices that joined. */
    @Test
    public void lightningSearchReturnsTheJoinedSubDevice() {
        Activity page = searchSeesAJoiningPlug("config_lightning_search_config", DeviceLightningConfigActivity.class, gateway("gw-uuid-7"));
        // "Done" finishes the page with config_status set to true.
        page.findViewById(R.id.btn_sub_search_done).performClick();
        assertTrue(page.isFinishing());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("config_status", false));
        // BindDeviceManager's device list holds the joined plug as its first entry.
        assertEquals("Zigbee plug", BindDeviceManager.getInstance().getDevList().get(0).getName());
    }
}
