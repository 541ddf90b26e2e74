/*
 * Drives the camera Wi-Fi switch screens against a CloudServer started per test. The test gives a
 * camera record one visible network with its password and a local key, loads the home, opens the
 * list screen through UrlRouter and waits for the network's row. The link helper then opens the
 * linking screen for that network, types a password, taps link and waits until the state label
 * shows the expected result string. A wrong password is tried before the right one, and only after
 * both does the camera record's wifi entry get checked for the new network.
 */
package com.tuya.smart.camera.wifiswitch;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.ids;
import static com.tuya.smart.ipc.camera.doorbellpanel.DoorbellRemoteUnlockTest.items;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.wifiswitch.activity.WifiLinkingActivity;
import com.tuya.smart.camera.wifiswitch.activity.WifiSwitchActivity;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingRouteTest;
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
 * Route camera_wifi_switch: the camera lists the networks that it sees over MQTT; the password of
 * one goes to it encrypted with its local key, and a wrong one leaves it where it was.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSwitchTest {
    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test gets a fresh framework and cloud; tearDown stops the cloud so no device or
        // network record carries over.
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    /** Sends the password of the network "Office" from a new linking screen; waits for the answer. */
    private void link(WifiSwitchActivity list, String password, int answer) {
        list.onClick("Office");
        // Robolectric records but does not launch a started activity, so the linking screen is
        // built by hand from the intent the row tap left on the list's shadow.
        ActivityController<WifiLinkingActivity> linkingScreen = Robolectric.buildActivity(WifiLinkingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        WifiLinkingActivity linking = linkingScreen.get();
        ((EditText) linking.findViewById(R.id.camera_wifi_pwd)).setText(password);
        linking.findViewById(R.id.camera_wifi_link).performClick();
        TextView state = linking.findViewById(R.id.camera_wifi_state);
        // answer is a string resource id; comparing the label with that resource's text lets one
        // helper wait for either the failure or the success message.
        idleUntil(() -> app.getString(answer).equals(state.getText().toString()));
        linking.finish();
        // The screen is finished and destroyed so the next attempt builds a fresh linking screen
        // from a new row tap.
        linkingScreen.pause().stop().destroy();
    }

    @Test
    public void movesTheCameraToANetworkWithItsPassword() {
        // camera returns the record the cloud serves, so the puts below change what the camera
        // reports, and the cloud's later writes show up in this same object.
        JSONObject camera = CameraSettingRouteTest.camera(cloud, "cam1");
        camera.put("wifiNetworks", JSONObject.parseArray("[{\"ssid\":\"Office\",\"signal\":90,\"password\":\"secret123\"}]"));
        // The key the password is encrypted with before it reaches the camera.
        camera.put("localKey", "0123456789abcdef");
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(camera.getLongValue("homeId")).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);

        // execute answers true only when the route resolved to a screen, which is then read back
        // as the next started activity.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, UrlRouterUtils.ROUTE_WIFI_SWITCH)
                .putString(UrlRouterUtils.EXTRA_CAMERA_UUID, "cam1")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WifiSwitchActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<WifiSwitchActivity> listScreen = Robolectric.buildActivity(WifiSwitchActivity.class, started).setup();
        WifiSwitchActivity list = listScreen.get();
        // The rows fill only once the camera's network list arrives, so the test waits for the
        // "Office" id among the list's items.
        idleUntil(() -> ids(items(list)).contains("Office"));

        // The wrong password goes first, so a failed attempt happens before the move and the final
        // ssid check still sees "Office" only after success.
        link(list, "wrong-one", R.string.ipc_wifi_link_fail);
        link(list, "secret123", R.string.ipc_wifi_link_success);
        assertEquals("Office", camera.getJSONObject("wifi").getString("ssid"));
        list.finish();
        listScreen.pause().stop().destroy();
    }
}
