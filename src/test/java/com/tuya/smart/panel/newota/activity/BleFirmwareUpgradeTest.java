/*
 * Robolectric tests of Bluetooth firmware upgrades on a paired device. pairedDevice seeds the
 * cloud's Bluetooth record, places the device on the radio, scans for its advert and pairs it into
 * a new home. The firmware check is then reached either from OTAUpgradeManager's reminder dialog
 * or from the device's "more" screen. Both paths lead to BLEOTAActivity, whose button sends the
 * file the cloud serves to the device. runUntil pumps the main looper with a moving clock, and
 * tearDown clears the advert and radio links before stopping the cloud.
 */
package com.tuya.smart.panel.newota.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.ble.BleRadio;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.smart.android.ble.NoRadioBleOperator;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.TyBleScanResponse;
import com.tuya.smart.bleota.activity.BLEOTAActivity;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.PanelRouter;
import com.tuya.smart.panel.base.activity.DevPanelMoreActivity;
import com.tuya.smart.rnplugin.tyrctpanelmanager.action.OTAUpgradeManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.valrerix.ble.TuyaBleDeviceStandIn;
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
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A Bluetooth device's panel checks its firmware (OTAUpgradeManager through the registered
 * BleOtaService); the reminder opens the firmware page, whose button downloads the module and
 * sends it to the device over its link.
 */
@RunWith(RobolectricTestRunner.class)
public class BleFirmwareUpgradeTest {
    /**
     * The same uuid ties the cloud record, the scan advert and the device together. All three must
     * agree for pairing to work.
     */
    private static final String UUID = "tuya0a1b2c3d4e70";
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        // Clears the advert and every radio link, so the next test scans and links from nothing.
        NoRadioBleOperator.putInReach(null);
        BleRadio.unlinkAll();
        CloudSupport.stopCloud(cloud);
    }

    /**
     * At most 600 rounds. Each round advances the main looper's clock by 100 ms, so delayed tasks
     * such as scan timeouts fire, then sleeps 5 ms. The last check after the loop lets a condition
     * met in the final round pass.
     */
    public static void runUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertTrue("no answer in time", condition.call());
    }

    /** A stand-in device, found by a scan and paired into a new home through the cloud stand-in. */
    public static DeviceBean pairedDevice(CloudServer cloud, TuyaBleDeviceStandIn device) throws Exception {
        // Each call logs in with a new home, which becomes the home the device is paired into.
        long homeId = SceneAndTimerTest.loginWithHome();
        // The authKey and cloudAuthKey here are the values the tests also give the device's
        // constructor. The two must match for pairing to succeed.
        JSONObject made = new JSONObject();
        made.put("uuid", UUID);
        made.put("authKey", "0123456789abcdef0123456789abcdef");
        made.put("cloudAuthKey", "00112233445566778899aabbccddeeff");
        made.put("random", "a1b2c3d4");
        made.put("productId", "blelamp1");
        cloud.bleDevices.put(UUID, made);
        // Placing the device on the radio lets the SDK link to it by its mac.
        BleRadio.place(device);
        ScanDeviceBean advert = new ScanDeviceBean();
        advert.setMac(device.getMac());
        advert.setUuid(UUID);
        advert.setProductId("blelamp1");
        // The advert put in reach is what the scan below reports.
        NoRadioBleOperator.putInReach(advert);
        final AtomicReference<Object> found = new AtomicReference<>();
        // A 3000 ms scan. With runUntil advancing the clock, it ends on the result or the timeout.
        TuyaHomeSdk.getBleOperator().startLeScan(new LeScanSetting.Builder().setTimeout(3000).build(), new TyBleScanResponse() {
            @Override
            public void onResult(ScanDeviceBean bean) {
                found.set(bean);
            }
        });
        runUntil(() -> found.get() != null);
        final AtomicReference<Object> paired = new AtomicReference<>();
        TuyaHomeSdk.getBleManager().startBleConfig(homeId, UUID, null, new ITuyaBleConfigListener() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                paired.set(deviceBean);
            }

            @Override
            public void onFail(String code, String msg, Object handle) {
                // A failure stores the code String, so the cast on return throws and fails the
                // test.
                paired.set(code);
            }
        });
        runUntil(() -> paired.get() != null);
        return (DeviceBean) paired.get();
    }

    /**
     * One module, type 1, from version 1.0 to 1.1, with upgradeStatus 1. Its url and fileSize are
     * the file the device should receive.
     */
    private static JSONArray modules(String url, int size) {
        JSONObject module = new JSONObject();
        module.put("type", 1);
        module.put("typeDesc", "Bluetooth module");
        module.put("currentVersion", "1.0");
        module.put("version", "1.1");
        module.put("upgradeStatus", 1);
        module.put("upgradeType", 0);
        module.put("url", url);
        module.put("fileSize", size);
        JSONArray modules = new JSONArray();
        modules.add(module);
        return modules;
    }

    @Test
    public void panelReminderOpensThePageThatUpgradesTheDevice() throws Exception {
        TuyaBleDeviceStandIn device = new TuyaBleDeviceStandIn("DC:23:4D:00:40:01", UUID,
                "0123456789abcdef0123456789abcdef", ByteUtil.hexStringToBytes("00112233445566778899aabbccddeeff"));
        String devId = pairedDevice(cloud, device).getDevId();
        // Each byte is i * 3 truncated to a byte, for example i = 100 gives 300 & 0xFF = 44. The
        // array comparison then checks content and order.
        byte[] firmware = new byte[300];
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) (i * 3);
        }
        // The cloud serves the firmware under this name, and fileUrl gives the address written
        // into upgradeInfos.
        cloud.files.put("ble_fw.bin", firmware);
        cloud.devices.get(devId).put("upgradeInfos", modules(cloud.fileUrl("ble_fw.bin"), firmware.length));
        // The Bluetooth adapter is reported as on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);

        Activity panel = Robolectric.setupActivity(Activity.class);
        // Remembers the current dialog, so the wait below detects the new reminder even if an
        // older dialog exists.
        Object before = ShadowDialog.getLatestDialog();
        // held as the panel holds it until it pauses: the check answers its presenter through a handler that holds it weakly
        OTAUpgradeManager upgrade = new OTAUpgradeManager();
        // The arguments after devId are passed as they stand.
        upgrade.upgrade(panel, devId, true, false);
        runUntil(() -> ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(com.tuya.smart.uispecs.R.id.tv_confirm).performClick();
        // The reminder's confirm starts the firmware page for a result from the panel activity,
        // not from the application.
        runUntil(() -> shadowOf(panel).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(panel).getNextStartedActivityForResult().intent;
        // The manager is paused only after the intent is taken, matching how the panel releases
        // it.
        upgrade.onPause();
        assertEquals(BLEOTAActivity.class.getName(), started.getComponent().getClassName());

        BLEOTAActivity page = Robolectric.buildActivity(BLEOTAActivity.class, started).setup().get();
        // The page is ready once the upgrade button shows and the subtitle names version 1.1.
        runUntil(() -> page.mOperation.getVisibility() == View.VISIBLE && page.mSubTitle.getText().toString().contains("1.1"));
        page.mOperation.performClick();
        // The page finishes after the transfer, and the device must then hold exactly the served
        // bytes.
        runUntil(page::isFinishing);
        assertArrayEquals(firmware, device.getFirmware());

        // the lamp links again at the new version: the page shows it and offers no upgrade
        runUntil(() -> TuyaHomeSdk.getBleManager().isBleLocalOnline(devId));
        ActivityController<BLEOTAActivity> againScreen = Robolectric.buildActivity(BLEOTAActivity.class, started).setup();
        BLEOTAActivity again = againScreen.get();
        runUntil(() -> again.mLatest.getVisibility() == View.VISIBLE);
        // The text is trimmed before comparison with "V1.1".
        assertEquals("V1.1", again.mLatest.getText().toString().trim());
        // The cloud records the new version as verSw.
        assertEquals("1.1", cloud.devices.get(devId).getString("verSw"));
        again.finish();
        againScreen.pause().stop().destroy();
    }

    /** The paired lamp's "more" screen offers its firmware; the row opens the Bluetooth upgrade page. */
    @Test
    public void moreScreenFirmwareRowOpensTheBluetoothPage() throws Exception {
        TuyaBleDeviceStandIn device = new TuyaBleDeviceStandIn("DC:23:4D:00:40:02", UUID,
                "0123456789abcdef0123456789abcdef", ByteUtil.hexStringToBytes("00112233445566778899aabbccddeeff"));
        String devId = pairedDevice(cloud, device).getDevId();
        cloud.devices.get(devId).put("upgradeInfos", modules(cloud.fileUrl("ble_fw.bin"), 300));
        ((AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName()))
                .shiftCurrentFamily(cloud.devices.get(devId).getLongValue("homeId"), "Home");
        Application app = RuntimeEnvironment.getApplication();
        // Only the device id is sent, with no panel name.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, PanelRouter.ACTIVITY_PANEL_MORE)
                .putString(PanelRouter.EXTRA_PANEL_DEV_ID, devId)));
        ActivityController<DevPanelMoreActivity> moreScreen = Robolectric.buildActivity(DevPanelMoreActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        DevPanelMoreActivity more = moreScreen.get();
        // The row label comes from the usecase module's resources, so the search uses the same
        // string the screen shows.
        String label = more.getString(com.tuya.smart.panel.usecase.R.string.check_firmware_update);
        ArrayList<View> row = new ArrayList<>();
        runUntil(() -> {
            // Collects every view in the window whose text matches the label.
            more.getWindow().getDecorView().findViewsWithText(row, label, View.FIND_VIEWS_WITH_TEXT);
            return !row.isEmpty();
        });
        row.get(0).performClick();
        // peek leaves the intent queued, so the next line can take it and check its class.
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(BLEOTAActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        more.finish();
        moreScreen.pause().stop().destroy();
    }
}
