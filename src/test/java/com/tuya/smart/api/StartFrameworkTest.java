/*
 * Starts the app framework the way the app does and checks what that start wires up. The tests
 * cover URL routing to activities, service lookup by interface name, plugin lookup in the SDK, and
 * the start pipeline that sets up network diagnosis. setUp must run the launcher agent before
 * SmartInitializer, and the routing and lookup tests depend on both having run.
 */
package com.tuya.smart.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tuya.netdiagnosis.NetDiagnosisConfig;
import com.tuya.netdiagnosis.model.DomainPort;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ILightingComboPlugin;
import com.tuya.smart.lighting.sdk.combo.TuyaLightingComboPlugin;
import com.tuya.smart.hometab.HomeApp;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.initializer.SmartLogger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The framework as the app starts it: the launcher agent, then SmartInitializer with the module
 * config shipped in assets.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFrameworkTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().onCreate(app);
        SmartInitializer.init(app, new SmartLogger(), ThreadEnv.computationExecutor());
    }

    @After
    public void tearDown() {
        // The pipeline test sets the cloud URL as a system property; clearing it keeps later tests
        // on the default.
        System.clearProperty(TuyaSmartNetWork.CLOUD_URL_PROPERTY);
    }

    @Test
    public void routeTargetReachesItsModuleApp() {
        // The "home" target resolves to the family home activity. Its string extras travel in the
        // intent, and killOther=true is expected to add FLAG_ACTIVITY_CLEAR_TASK.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "home").putString("killOther", "true")));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("true", started.getStringExtra("killOther"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // Builds the routed activity from the started intent to show that it comes up and does not
        // finish itself. It is then finished and destroyed so it does not outlive the test.
        ActivityController<FamilyHomeActivity> homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class, started).setup();
        assertFalse(homeScreen.get().isFinishing());
        homeScreen.get().finish();
        homeScreen.destroy();
    }

    @Test
    public void urlOfTheAppSchemeRoutesWithItsQuery() {
        // With the app's scheme, the URL host acts as the route target and the query parameters
        // become string extras.
        assertTrue(UrlRouter.execute(app, "tuyaSmart://home?tab=ty_device"));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ty_device", started.getStringExtra("tab"));
    }

    @Test
    public void unknownTargetOrSchemeOpensNothing() {
        // An unknown target and a foreign scheme both return false and queue no activity.
        assertFalse(UrlRouter.execute(UrlRouter.makeBuilder(app, "no_such_target")));
        assertFalse(UrlRouter.execute(app, "ftp://home"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void serviceLookedUpByInterfaceIsTheRegisteredOne() {
        // The static lookup and the service manager return the same registered instance. It maps
        // the "home" target to the HomeApp class name, and an unregistered interface name gives
        // null.
        SchemeService service = MicroContext.findServiceByInterface(SchemeService.class.getName());

        assertNotNull(service);
        assertSame(service, MicroContext.getServiceManager().findServiceByInterface(SchemeService.class.getName()));
        assertEquals(HomeApp.class.getName(), service.getModuleClassByTarget("home"));
        assertNull(MicroContext.findServiceByInterface("com.example.NotRegistered"));
    }

    @Test
    public void sdkPluginLookedUpByInterfaceIsItsComponent() {
        // Repeated lookups by interface return one component instance.
        ILightingComboPlugin plugin = PluginManager.service(ILightingComboPlugin.class);

        assertTrue(plugin instanceof TuyaLightingComboPlugin);
        assertSame(plugin, PluginManager.service(ILightingComboPlugin.class));
        assertNotNull(plugin.getLightingComboInstance());
    }

    @Test
    public void applicationStartPipelineRunsItsTasks() {
        // Pointing the cloud URL at a local address lets the pipeline's network-diagnosis task
        // derive its two entries from that URL. Both get its host, with the MQTT entry first and
        // the API entry second.
        System.setProperty(TuyaSmartNetWork.CLOUD_URL_PROPERTY, "http://127.0.0.1:18080/api.json");

        SmartInitializer.startPipeLine();

        DomainPort[] urls = NetDiagnosisConfig.getUrls();
        assertEquals(2, urls.length);
        assertEquals("127.0.0.1", urls[0].domain);
        assertEquals("MQTT Domain0", urls[0].label);
        assertEquals("127.0.0.1", urls[1].domain);
        assertEquals("API Domain", urls[1].label);
    }
}
