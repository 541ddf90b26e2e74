/*
 * Walks the Wi-Fi pairing flow from the add-device page to the bind-success screen, and checks
 * which screen launch(...) opens for various link modes. The first test taps the catalog's bulb,
 * then fills in the Wi-Fi choice screen and passes the reset guide. On the progress screen it
 * simulates the device coming online through a direct cloud call with part of the issued token.
 * The static helpers next and closeScreens build each started screen from its intent, record it,
 * and close all of them in reverse order in tearDown.
 */
package com.tuya.smart.activator.ui.body;

import static com.tuya.smart.activator.entrance.AddDevicePageTest.row;
import static com.tuya.smart.activator.entrance.AddDevicePageTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.activator.bind.success.ui.BindSuccessActivity;
import com.tuya.smart.activator.config.api.ITuyaDeviceActiveListener;
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager;
import com.tuya.smart.activator.entrance.AddDeviceActivity;
import com.tuya.smart.activator.entrance.AddDevicePageTest;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.bean.LinkModeBean;
import com.tuya.smart.activator.ui.body.api.ActivatorUiBody;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceMobileScanConfigActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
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
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiPairingFlowTest {
    /**
     * Static so next(...) can be used by other test classes; closeScreens empties it after each
     * test.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
        ModuleConfigLoader.getInstance().load(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Screens go first, while the cloud and the family are still in place.
        closeScreens();
        family().shiftCurrentFamily(0, "");
        CloudSupport.stopCloud(cloud);
    }

    private static AbsFamilyService family() {
        return (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
    }

    @Test
    public void tappedWifiProductIsPairedInEzModeThroughWifiChooseResetAndProgress() {
        long homeId = SceneAndTimerTest.loginWithHome();
        // Makes the logged-in home the current family used by the pairing screens.
        family().shiftCurrentFamily(homeId, "Office");
        // Gives the add-device page the shared two-category catalog.
        cloud.activatorCatalog.putAll(JSON.parseObject(AddDevicePageTest.CATALOG));
        List<String> added = new ArrayList<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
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
        ActivityController<AddDeviceActivity> pageScreen = Robolectric.buildActivity(AddDeviceActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        Activity page = pageScreen.get();
        RecyclerView right = page.findViewById(com.tuya.smart.activator.device.list.R.id.rv_config_right);
        // The first category shows its group title and the bulb, so 2 rows.
        until(() -> right.getAdapter().getItemCount() == 2);

        // The Wi-Fi bulb pairs by EZ only: its Wi-Fi is asked for first.
        row(right, 1).performClick();
        until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Activity wifi = next(page, WifiChooseActivity.class);
        wifi.findViewById(R.id.tv_wifi_help).performClick();
        // the help page opens at the address of the app's build config (after the location permission request)
        List<String> opened = new ArrayList<>();
        // Drains the intents the Wi-Fi screen starts, keeping each one's "Uri" extra, and stops
        // once the cloud's router_help address is among them; intents without it add null.
        until(() -> {
            Intent started = shadowOf(wifi).getNextStartedActivity();
            if (started != null) {
                opened.add(started.getStringExtra("Uri"));
            }
            return opened.contains(cloud.appBuildCommon.getString("router_help"));
        });
        ((EditText) wifi.findViewById(R.id.et_wifi_ssid)).setText("office");
        ((EditText) wifi.findViewById(R.id.et_wifi_pass)).setText("wifi-pass");
        wifi.findViewById(R.id.btn_wifi_next).performClick();

        // The reset guide's "next" gets a token and starts the EZ pairing progress.
        Activity reset = next(wifi, DeviceResetActivity.class);
        reset.findViewById(R.id.btn_reset_next).performClick();
        // The reset screen may start other screens too; awaitStarted skips them until the progress
        // screen's intent appears.
        Intent progressIntent = awaitStarted(reset, DeviceActivatorActivity.class);
        String token = progressIntent.getStringExtra("token");
        // The typed SSID is passed through to the progress screen.
        assertEquals("office", progressIntent.getStringExtra("ssid"));
        ActivityController<DeviceActivatorActivity> progressScreen = Robolectric.buildActivity(DeviceActivatorActivity.class, progressIntent).setup();
        Activity progress = progressScreen.get();

        // The lamp heard the network and the token over the air and comes online with them.
        String devId = CloudSupport.call(cloud, "tuya.device.active", null, "uuid", "lamp-uuid-7",
                "token", token.substring(2, 10), "name", "Hall lamp").getJSONObject("result").getString("devId");
        ShadowActivity shadowProgress = shadowOf(progress);
        // The progress screen learns of the device asynchronously and then opens the success
        // screen.
        until(() -> shadowProgress.peekNextStartedActivity() != null);
        assertEquals(BindSuccessActivity.class.getName(), shadowProgress.getNextStartedActivity().getComponent().getClassName());
        // The cloud put the device in the home that issued the token.
        assertEquals(homeId, cloud.devices.get(devId).getLongValue("homeId"));
        assertNotNull(devId);
        progress.finish();
        // Destroys the progress and page screens, which were built here rather than through
        // next(...).
        progressScreen.pause().stop().destroy();
        page.finish();
        pageScreen.pause().stop().destroy();
    }

    @Test
    public void launchOpensThePageOfTheProductsLinkModes() {
        SceneAndTimerTest.loginWithHome();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadowHost = shadowOf(host);

        // Link modes 1 and 2 open the Wi-Fi choice screen.
        ActivatorUiBody.INSTANCE.launch(host, product("[1,2]", null), null, false, -1);
        assertEquals(WifiChooseActivity.class.getName(), shadowHost.getNextStartedActivity().getComponent().getClassName());

        // A sub-device without its gateway opens nothing; with it, the reset guide of the gateway.
        ActivatorUiBody.INSTANCE.launch(host, product("[3]", null), null, false, -1);
        // Null means nothing was started, so no screen is shown without a gateway id.
        assertNull(shadowHost.getNextStartedActivity());
        ActivatorUiBody.INSTANCE.launch(host, product("[3]", null), "gw-1", false, -1);
        assertEquals(DeviceResetActivity.class.getName(), shadowHost.getNextStartedActivity().getComponent().getClassName());
        // The gateway id passed to launch is stored as the current gateway for the later screens.
        assertEquals("gw-1", ActivatorContext.INSTANCE.getCurrentGatewayId());

        ActivatorUiBody.INSTANCE.launch(host, product("[5]", null), null, false, -1);
        // Link mode 5 opens the mobile scan screen.
        assertEquals(DeviceMobileScanConfigActivity.class.getName(), shadowHost.getNextStartedActivity().getComponent().getClassName());

        // A product on sale (not for pairing), or with no known mode, opens nothing.
        ActivatorUiBody.INSTANCE.launch(host, product("[1]", "Coming soon"), null, false, -1);
        ActivatorUiBody.INSTANCE.launch(host, product("[]", null), null, false, 99);
        // Checked after both calls: if either had started a screen, its intent would still be
        // queued and this would fail.
        assertNull(shadowHost.getNextStartedActivity());
    }

    /**
     * Builds a product with the link modes from a JSON array string, such as "[1,2]", and an
     * optional sale text; "[]" gives no modes.
     */
    private static CategoryLevelThirdBean product(String modes, String sale) {
        CategoryLevelThirdBean bean = new CategoryLevelThirdBean();
        List<LinkModeBean> linkModes = new ArrayList<>();
        for (Object mode : JSON.parseArray(modes)) {
            LinkModeBean linkMode = new LinkModeBean();
            // fastjson parses small whole numbers as Integer, so the cast holds for these inputs.
            linkMode.setLinkMode((Integer) mode);
            linkModes.add(linkMode);
        }
        bean.setLinkModes(linkModes);
        // Null means not on sale; any text makes the product not open for pairing.
        bean.setSale(sale);
        return bean;
    }

    /** The intent of the screen of this class that the activity starts (other intents are passed over). */
    private static Intent awaitStarted(Activity from, Class<? extends Activity> expected) {
        // One-element array so the lambda can write the result; a local variable must be
        // effectively final.
        Intent[] found = new Intent[1];
        until(() -> {
            Intent intent;
            // Pops queued intents until one matches; every non-matching or component-less intent
            // popped is discarded.
            while (found[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && expected.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The screen that the activity started, built from its intent; the caller's tearDown closes it (closeScreens). */
    public static Activity next(Activity from, Class<? extends Activity> expected) {
        // Pops the next intent, so each call consumes one started screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built through setup() (create, start, resume) from the same intent, keeping its extras.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(expected, intent).setup();
        // Recorded so closeScreens can finish and destroy it later.
        screens.add(controller);
        return controller.get();
    }

    /** Closes the screens next(...) built, newest first, as the app does. */
    public static void closeScreens() {
        // Walks backwards so that removing by index does not shift entries still to be visited.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).get().finish();
            // remove(i) returns the controller, which is then driven through pause, stop and
            // destroy.
            screens.remove(i).pause().stop().destroy();
        }
    }
}
