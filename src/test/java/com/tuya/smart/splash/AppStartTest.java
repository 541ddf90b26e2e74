/*
 * Starts the app as Robolectric builds it from the manifest and checks where the splash screen
 * sends the user. Each test builds the splash activity, reads the next intent it started and
 * checks the target: login when no user is saved, home when one is. When the app is launched by a
 * scan link, the target is home reached through a manifest alias. The link tests start a local
 * cloud, fill its device map and activator catalog, and then wait for the cloud data or a popup
 * window to change. tearDown clears the saved user so that one test's login does not reach the
 * next.
 */
package com.tuya.smart.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.smart.app.SmartApplication;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.lighting.homepage.LightingHomeTabTest;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app as Robolectric starts it from the manifest: SmartApplication runs the real start, then the
 * launcher screen routes the user.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() {
        TuyaHomeSdk.getUserInstance().saveUser(null);
    }

    @Test
    public void appStartsFromItsManifestAndShowsTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SmartApplication);
        assertSame(app, MicroContext.getApplication());
        // The route scheme must match the one the launch links below use.
        assertEquals("tuyaSmart", UrlRouter.getScheme());
        // The service host must be a loopback address, so network calls made during start go to a
        // local server.
        assertTrue(TuyaSmartNetWork.getServiceHostUrl().startsWith("http://127.0.0.1:"));

        // The launch intent comes from the package manager, so this also checks that the manifest
        // marks the splash activity as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Prints the outcome before the asserts, so a failing run still shows where routing led.
        System.out.println("App " + app.getClass().getName() + " started; launcher "
                + launch.getComponent().getClassName() + " shows; logged "
                + (TuyaHomeSdk.getUserInstance().isLogin() ? "in" : "out") + ", routing leads to "
                + (next != null ? next.getComponent().getClassName() : "nothing"));
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashSendsLoggedInUserToHome() {
        // Saving a user with a uid and a session id is enough for the splash to route to home in
        // this test.
        User user = new User();
        user.setUid("u1");
        user.setSid("s1");
        TuyaHomeSdk.getUserInstance().saveUser(user);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), home.getComponent().getClassName());
        // killOther is expected as the string "true", and the splash must not be finishing right
        // after it starts home.
        assertEquals("true", home.getStringExtra("killOther"));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void aLaunchLinkPairsTheScannedDeviceThroughTheHomeScreen() throws Exception {
        CloudServer cloud = CloudSupport.startCloud();
        try {
            long homeId = SceneAndTimerTest.loginWithHome();
            AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
            // Makes the new home current; the paired device is later expected to carry this home's
            // id.
            family.shiftCurrentFamily(homeId, "Office");
            JSONObject device = JSON.parseObject("{\"devId\":\"nb1\",\"uuid\":\"nb1\",\"name\":\"Meter\",\"isOnline\":true,\"dps\":{}}");
            cloud.devices.put("nb1", device);
            // The qrcodes catalog maps the scanned uuid nb1 to a bind action whose data holds the
            // device id.
            cloud.activatorCatalog.put("qrcodes", JSON.parseObject(
                    "{\"nb1\":{\"actionName\":\"device_net_conn_bind_nb\",\"actionData\":{\"id\":\"nb1\"}}}"));
            Application app = RuntimeEnvironment.getApplication();

            // The scan link uses the route scheme asserted in the first test and passes the device
            // uuid as a query parameter.
            Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("tuyaSmart://scan_dev_config?uuid=nb1"));
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            Intent link = shadowOf(splash).getNextStartedActivity();
            // The splash forwards the link to an activity alias rather than to the class, so the
            // alias is resolved through the package manager and the home screen is built under
            // that name.
            ResolveInfo home = app.getPackageManager().resolveActivity(link, 0);
            assertEquals("com.tuya.smart.hometab.activity.FamilyHomeActivity.alias", home.activityInfo.name);
            ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class,
                    link.setClassName(app, home.activityInfo.name)).setup();
            // The device JSON object is the same instance that was put in the cloud map, so
            // pairing shows up here as the object getting the logged-in user's uid; after that,
            // its homeId must be the current home's id.
            LightingHomeTabTest.waitFor(() -> TuyaHomeSdk.getUserInstance().getUser().getUid().equals(device.getString("uid")));
            assertEquals(homeId, device.getLongValue("homeId"));
            screen.get().finish();
            screen.destroy();
        } finally {
            CloudSupport.stopCloud(cloud);
        }
    }

    @Test
    public void aLaunchLinkWithAProductCodeShowsTheFoundProduct() throws Exception {
        CloudServer cloud = CloudSupport.startCloud();
        try {
            SceneAndTimerTest.loginWithHome();
            // The catalog answer for pc1 describes a product, not a device: its scheme data has a
            // name, a pid and one link mode.
            cloud.activatorCatalog.put("qrcodes", JSON.parseObject("{\"pc1\":{\"actionName\":\"device_net_conn\",\"actionData\":"
                    + "{\"productSchemeData\":{\"name\":\"Desk lamp\",\"pid\":\"pc1\",\"linkModes\":[{\"linkMode\":1}]}}}}"));
            Application app = RuntimeEnvironment.getApplication();

            Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("tuyaSmart://scan_dev_config?uuid=pc1"));
            Intent link = shadowOf(Robolectric.buildActivity(SplashActivity.class, launch).setup().get()).getNextStartedActivity();
            ActivityController<FamilyHomeActivity> home = Robolectric.buildActivity(FamilyHomeActivity.class,
                    link.setClassName(app, app.getPackageManager().resolveActivity(link, 0).activityInfo.name)).setup();
            // The found product appears in a popup window on the application, read through its
            // shadow once it exists.
            LightingHomeTabTest.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
            TextView name = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(
                    com.tuya.smart.activator.entrance.R.id.tv_device_name_view);
            assertEquals("Desk lamp", name.getText().toString());
            home.get().finish();
            home.pause().stop().destroy();
        } finally {
            CloudSupport.stopCloud(cloud);
        }
    }
}
