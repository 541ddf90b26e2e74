/*
 * Drives the auto-scan pairing pages under Robolectric with a cloud running and a logged-in home
 * set as the current family. The lightning test opens the bind page for a lamp that never comes
 * online, then checks the failed row and the result intent that done returns. Two Bluetooth tests
 * check the failure prompt and that the pairing fragment is still attached after recreation. The
 * last test fills in Wi-Fi on the Bluetooth + Wi-Fi page and checks that the page finishes with no
 * device id. setUp loads module configuration, logs in and switches the family; tearDown switches
 * it back to id 0 with an empty name before stopping the cloud.
 */
package com.tuya.smart.activator.auto.ui.auto;

import static com.tuya.smart.activator.entrance.AddDevicePageTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.activity.FreeScanDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.auto.activity.LightningDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.searchv2.blewifi.SearchBleWifiConfigActivity;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/** The auto scan's pairing pages for a found device: Bluetooth, Bluetooth + Wi-Fi and lightning. */
@RunWith(RobolectricTestRunner.class)
public class FreeScanBindTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
        // Module configuration is loaded from the Robolectric application before the family
        // service is looked up through MicroServiceManager.
        ModuleConfigLoader.getInstance().load(RuntimeEnvironment.getApplication());
        long homeId = SceneAndTimerTest.loginWithHome();
        family().shiftCurrentFamily(homeId, "Office");
    }

    @After
    public void tearDown() {
        family().shiftCurrentFamily(0, "");
        CloudSupport.stopCloud(cloud);
    }

    private static AbsFamilyService family() {
        // The service is looked up by the interface's class name and cast to AbsFamilyService.
        return (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
    }

    @Test
    public void lightningDeviceThatNeverComesOnlineIsListedAsFailedAndDoneReportsNothingAdded() {
        LightningSearchBean lightning = new LightningSearchBean();
        lightning.setUuid("lamp-uuid-9");
        DeviceScanConfigBean found = new DeviceScanConfigBean();
        found.setDeviceConfigId("lamp-uuid-9");
        found.setDeviceConfigName("Desk lamp");
        found.setDeviceType(9);
        // The lightning bean's uuid equals the config id, and the result intent must return that
        // id as config_id.
        found.setLightningBean(lightning);
        // A bare Activity plays the scan page so that the intent started for a result can be
        // captured from it.
        Activity scan = Robolectric.buildActivity(Activity.class).setup().get();
        LightningDeviceBindActivity.openLightningBindAction(scan, Collections.singletonList(found));
        // Gives the intent and request code passed to startActivityForResult; this page uses 2050.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(2050, started.requestCode);

        // Built from the captured intent, so the page gets the found-device list exactly as the
        // scan page sent it.
        Activity page = Robolectric.buildActivity(LightningDeviceBindActivity.class, started.intent).setup().get();
        RecyclerView rows = page.findViewById(R.id.rv_lightning_result);
        // The pairing time (120 s) passes without the lamp coming online.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        // The single row is the lamp listed as failed.
        until(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(page.findViewById(R.id.btn_lightning_done).isEnabled());

        page.findViewById(R.id.btn_lightning_done).performClick();
        Intent result = shadowOf(page).getResultIntent();
        // The default passed is true, so this passes only if the page put false explicitly.
        assertFalse(result.getBooleanExtra("config_status", true));
        assertEquals("lamp-uuid-9", result.getStringExtra("config_id"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void bluetoothDeviceThatIsNotInReachEndsInTheFailurePrompt() {
        DeviceScanConfigBean found = new DeviceScanConfigBean();
        found.setDeviceConfigId("ble-uuid-3");
        found.setDeviceConfigName("Sensor");
        found.setDeviceType(2);
        // The bind page reads the found device from a JSON string under the "configBean" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeScanDeviceBindActivity.class)
                .putExtra("configBean", JSON.toJSONString(found));
        ActivityController<FreeScanDeviceBindActivity> pageScreen = Robolectric.buildActivity(FreeScanDeviceBindActivity.class, intent).setup();
        Activity page = pageScreen.get();
        // Polls until a dialog exists, which is the failure prompt for a device not in reach.
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The page stays open behind the prompt; the test then finishes it and runs it through
        // pause, stop and destroy itself.
        assertFalse(page.isFinishing());
        page.finish();
        pageScreen.pause().stop().destroy();
    }

    @Test
    public void bluetoothBindPageComesBackWhenRecreated() {
        DeviceScanConfigBean found = new DeviceScanConfigBean();
        found.setDeviceConfigId("ble-uuid-4");
        found.setDeviceConfigName("Sensor");
        found.setDeviceType(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeScanDeviceBindActivity.class)
                .putExtra("configBean", JSON.toJSONString(found));
        // The page is rebuilt, as after a screen rotation; its pairing fragment comes back in it.
        ActivityController<FreeScanDeviceBindActivity> pageScreen = Robolectric.buildActivity(FreeScanDeviceBindActivity.class, intent).setup().recreate();
        FreeScanDeviceBindActivity page = pageScreen.get();
        // The first fragment in the manager is taken to be the pairing fragment.
        Fragment fragment = page.getSupportFragmentManager().getFragments().get(0);
        assertTrue(fragment.getView() != null && fragment.getView().isAttachedToWindow());
        page.finish();
        pageScreen.pause().stop().destroy();
    }

    @Test
    public void bluetoothWifiDeviceGetsTheWifiThenFailsWhenNotInReachAndReportsNoDevice() {
        Activity scan = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 4101 and the device uuid are passed through the Kotlin companion's
        // actionStart.
        SearchBleWifiConfigActivity.Companion.actionStart(scan, 4101, "ble-wifi-uuid-5");
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(4101, started.requestCode);
        Activity page = Robolectric.buildActivity(SearchBleWifiConfigActivity.class, started.intent).setup().get();

        ((EditText) page.findViewById(R.id.et_scan_wifi_ssid)).setText("office");
        ((EditText) page.findViewById(R.id.et_scan_wifi_pwd)).setText("wifi-pass");
        // Next is clicked after an SSID and a password are entered, and until then waits for the
        // page to finish.
        page.findViewById(R.id.btn_scan_wifi_next).performClick();
        until(page::isFinishing);
        Intent result = shadowOf(page).getResultIntent();
        // The result intent carries no key_deviceId when no device was paired.
        assertNull(result.getStringExtra("key_deviceId"));
    }
}
