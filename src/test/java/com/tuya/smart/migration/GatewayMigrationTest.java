/*
 * Robolectric tests that drive the gateway migration screens against an in-process cloud, building
 * each next activity by hand from the intent the previous screen started. The first test seeds a
 * home with two gateways and one sub-device. It walks from the gateway's more menu through the
 * entry, chooser, loading and result screens, then checks the result text and the sub-device's new
 * parent in the cloud. The second starts from a failed result and checks that retry reopens the
 * entry with the same target. Each test gets a fresh cloud from setUp, and tearDown clears the
 * saved user and stops that cloud.
 */
package com.tuya.smart.migration;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.migration.activity.ChooseGatewayActivity;
import com.tuya.smart.migration.activity.MigrationLoadingActivity;
import com.tuya.smart.migration.activity.MigrationResultActivity;
import com.tuya.smart.migration.activity.SubDeviceMigrationActivity;
import com.tuya.smart.panel.base.presenter.DevPanelMorePresenter;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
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

/**
 * A gateway's "more" menu opens the migration (route "GatewayMigration"): another gateway of the
 * home is chosen, the cloud moves the sub-devices and pushes the phases (MQTT protocol 68) until
 * the result screen tells the outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayMigrationTest {
    /**
     * In-process cloud whose devices map the tests seed and read back; a new one is started before
     * each test.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // Starts the framework with the cloud, unlike startCloud alone, so services such as the
        // family service and the router are available.
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        // Clears the logged-in user before the cloud stops so the next test begins logged out.
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    /**
     * Builds a device record with empty dps plus one extra key and stores it under devId,
     * replacing any earlier record with that id. Gateways get a productId and sub-devices get a
     * parentId.
     */
    private void device(String devId, String name, long homeId, String key, String value) {
        JSONObject device = new JSONObject();
        device.put("devId", devId);
        device.put("name", name);
        device.put("homeId", homeId);
        device.put("dps", new JSONObject());
        device.put(key, value);
        cloud.devices.put(devId, device);
    }

    @Test
    public void subDevicesMoveToTheChosenGateway() {
        long homeId = SceneAndTimerTest.loginWithHome();
        // Both gateways share product gwPid, and the bulb's parentId makes it a sub-device of
        // gwOld, the one to be moved.
        device("gwOld", "Old gateway", homeId, "productId", "gwPid");
        device("gwNew", "New gateway", homeId, "productId", "gwPid");
        device("bulb", "Bulb", homeId, "parentId", "gwOld");
        AtomicReference<Object> detail = new AtomicReference<>();
        // Loads the home detail and waits for it so the SDK knows the seeded devices before the
        // panel looks up gwOld.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);
        MicroContext.getServiceManager().<AbsFamilyService>findServiceByInterface(AbsFamilyService.class.getName())
                .shiftCurrentFamily(homeId, "Office");
        UrlRouter.execute(UrlRouter.makeBuilder(RuntimeEnvironment.getApplication(), "panelAction").putString("action", "initFresco"));

        Intent panel = new Intent().putExtra(PanelMorePresenter.EXTRA_PANEL_DEV_ID, "gwOld");
        // A plain Activity hosts the presenter; clicking action_migration starts the entry screen,
        // whose intent is taken from the host's shadow.
        Activity more = Robolectric.buildActivity(Activity.class, panel).setup().get();
        new DevPanelMorePresenter(more, panel, null).onItemClick(R.id.action_migration);
        ActivityController<SubDeviceMigrationActivity> entryScreen = Robolectric.buildActivity(SubDeviceMigrationActivity.class,
                shadowOf(more).getNextStartedActivity()).setup();
        SubDeviceMigrationActivity entry = entryScreen.get();
        View choose = entry.findViewById(R.id.tv_migration_choose);
        // The choose button becomes visible only after the entry screen finishes loading, so the
        // looper is run until it does.
        idleUntil(() -> choose.getVisibility() == View.VISIBLE);
        choose.performClick();
        Intent chooseIntent = shadowOf(entry).getNextStartedActivity();
        // Row 0 of the chooser is expected to hold gwNew, as the assertion after the save
        // confirms.
        ChooseGatewayActivity chooser = Robolectric.buildActivity(ChooseGatewayActivity.class, chooseIntent).setup().get();
        ((ListView) chooser.findViewById(R.id.lv_migration_gateways)).performItemClick(null, 0, 0);
        chooser.findViewById(R.id.tv_migration_save).performClick();
        // Robolectric does not pass results between hand-built activities, so the chooser's result
        // code and intent are fed to the entry screen here.
        shadowOf(entry).receiveResult(chooseIntent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("gwNew", ((EditText) entry.findViewById(R.id.et_migration_target)).getText().toString());

        entry.findViewById(R.id.tv_migration_start).performClick();
        // Start calls the cloud asynchronously, so the test waits until the loading screen has
        // been started.
        idleUntil(() -> shadowOf(entry).peekNextStartedActivity() != null);
        ActivityController<MigrationLoadingActivity> loadingScreen = Robolectric.buildActivity(MigrationLoadingActivity.class,
                shadowOf(entry).getNextStartedActivity()).setup();
        MigrationLoadingActivity loading = loadingScreen.get();
        // The loading screen moves on only after the migration finishes, so the test waits for it
        // to start the result screen.
        idleUntil(() -> shadowOf(loading).peekNextStartedActivity() != null);
        MigrationResultActivity result = Robolectric.buildActivity(MigrationResultActivity.class,
                shadowOf(loading).getNextStartedActivity()).setup().get();
        String outcome = ((TextView) result.findViewById(R.id.tv_migration_result)).getText().toString();
        assertTrue(outcome, outcome.contains("Old gateway") && outcome.contains("New gateway"));
        // Proves the cloud really moved the bulb, not only that the screens reported it.
        assertEquals("gwNew", cloud.devices.get("bulb").getString("parentId"));
        // Finishes and destroys the screens built with controllers before tearDown stops the
        // cloud.
        loading.finish();
        loadingScreen.pause().stop().destroy();
        entry.finish();
        entryScreen.pause().stop().destroy();
    }

    @Test
    public void aFailedMigrationIsRetriedWithTheSameTarget() {
        // A failed result as the loading screen would send it: status, source and target gateways,
        // failure code and a timestamp of 1.
        Intent failed = new Intent().putExtra("transferStatus", "FAILED").putExtra("sourceGwId", "gwOld")
                .putExtra("targetGwId", "gwNew").putExtra("failedCode", "GW_TIMEOUT").putExtra("currentTimeMillis", 1L);
        MigrationResultActivity result = Robolectric.buildActivity(MigrationResultActivity.class, failed).setup().get();
        assertTrue(((TextView) result.findViewById(R.id.tv_migration_result)).getText().toString().contains("GW_TIMEOUT"));
        // Retry starts the entry screen with the same target and finishes the result screen, as
        // the next assertions check.
        result.findViewById(R.id.tv_migration_retry).performClick();
        ActivityController<SubDeviceMigrationActivity> entryScreen = Robolectric.buildActivity(SubDeviceMigrationActivity.class,
                shadowOf(result).getNextStartedActivity()).setup();
        SubDeviceMigrationActivity entry = entryScreen.get();
        assertEquals("gwNew", ((EditText) entry.findViewById(R.id.et_migration_target)).getText().toString());
        assertTrue(result.isFinishing());
        entry.finish();
        entryScreen.pause().stop().destroy();
    }
}
