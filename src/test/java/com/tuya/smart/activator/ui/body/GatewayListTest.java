/*
 * Shows a discovered gateway in the gateway list and checks that tapping its add button starts the
 * pairing progress screen. The screen starts in wired mode with a non-empty token. Gateways are
 * injected through the discovery event sender rather than a real LAN search. The current family is
 * switched to the test home first and reset in tearDown.
 */
package com.tuya.smart.activator.ui.body;

import static com.tuya.smart.activator.entrance.AddDevicePageTest.row;
import static com.tuya.smart.activator.entrance.AddDevicePageTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.ui.body.eventbus.sender.GatewayDiscoverEventSender;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.activity.GatewayListActivity;
import com.tuya.smart.activator.ui.kit.bean.GwInfoBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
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

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GatewayListTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
        ModuleConfigLoader.getInstance().load(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Resets the current family so the next test does not start with this home selected.
        family().shiftCurrentFamily(0, "");
        CloudSupport.stopCloud(cloud);
    }

    /**
     * Looks the family service up by interface name; the cast needs the registered service to be
     * an AbsFamilyService.
     */
    private static AbsFamilyService family() {
        return (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
    }

    @Test
    public void foundGatewayIsListedAndItsAddPairsItInWiredMode() {
        long homeId = SceneAndTimerTest.loginWithHome();
        // Selects the logged-in home as the current family before the list screen opens.
        family().shiftCurrentFamily(homeId, "Office");
        // Created, started and resumed, so it is ready to receive discovery events.
        ActivityController<GatewayListActivity> listScreen = Robolectric.buildActivity(GatewayListActivity.class).setup();
        Activity list = listScreen.get();

        // What the gateway search reports (ScanGatewayPresenter sends the found gateways' info).
        HgwBean hgw = new HgwBean();
        hgw.setGwId("gw-lan-1");
        GwInfoBean gateway = new GwInfoBean();
        gateway.setId("gw-lan-1");
        gateway.setName("Wired gateway");
        gateway.setHgwBean(hgw);
        // Delivers the list of found gateways; the list fills from this event, not from a search.
        GatewayDiscoverEventSender.onDiscoverZigbeeGW(Collections.singletonList(gateway));

        RecyclerView rows = list.findViewById(R.id.rv_gateway_list);
        // Waits until the event has reached the adapter.
        until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Wired gateway", ((TextView) row(rows, 0).findViewById(R.id.tv_gateway_name)).getText().toString());

        // The add button sits inside the row, so row(...) lays the list out first.
        row(rows, 0).findViewById(R.id.btn_gateway_activate).performClick();
        // The progress screen starts only after asynchronous work, so the test waits for the
        // start.
        until(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent progress = shadowOf(list).getNextStartedActivity();
        assertEquals(DeviceActivatorActivity.class.getName(), progress.getComponent().getClassName());
        // The gateway is paired in wired mode.
        assertEquals(ConfigModeEnum.WN, progress.getSerializableExtra("mode"));
        // The token comes from the cloud; an empty one would mean it was never fetched.
        assertFalse(progress.getStringExtra("token").isEmpty());
        list.finish();
        // Finishes and destroys the list screen so it does not outlive the test.
        listScreen.pause().stop().destroy();
    }
}
