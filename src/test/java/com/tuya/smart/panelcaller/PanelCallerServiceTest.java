/*
 * Checks opening a device's panel through the panel service found in MicroContext. setUp logs in
 * with a home, loads the module config so that services can be found, and makes that home the
 * current family before the service is fetched. publishRnPanel stores a device, its RN bundle and
 * its texts in the fake cloud. Each test then drives the service and waits on the main looper
 * until an activity start is recorded. idleUntil is the shared polling helper, and it and the
 * other static helpers are also used by the chain tests.
 */
package com.tuya.smart.panelcaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calverex.smart.panelcaller.api.AbsPanelSilentUpdateService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.reactnative.TYRCTPanelActivity;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.utils.TYRCTFileUtil;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Opening a device's panel through the panel service: the check chain reads the device from the
 * cloud, downloads its RN bundle and texts, and routes to the RN panel screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelCallerServiceTest {
    private CloudServer cloud;
    private Activity activity;
    private AbsPanelCallerService service;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
        long homeId = SceneAndTimerTest.loginWithHome();
        Application app = RuntimeEnvironment.getApplication();
        // Without this load, findServiceByInterface has no registered services to return.
        ModuleConfigLoader.getInstance().load(app);
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // The panel chain works within the current family, so the logged-in home is made current
        // before the service is used.
        family.shiftCurrentFamily(homeId, "Office");
        service = MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Cancelling comes first so that no pending check runs against a family or cloud that is
        // already gone.
        service.cancel();
        ((AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName())).shiftCurrentFamily(0, "");
        CloudSupport.stopCloud(cloud);
    }

    /**
     * A device whose product has an RN panel: the bundle and texts that the cloud publishes are
     * stored, and the panel opens with their folder.
     */
    static JSONObject publishRnPanel(CloudServer cloud, String devId) {
        // The uiInfo sets the bundle's ui "abc_1.0" and RN version "5.34". The tests expect the
        // uiPath "abc_1.0_5.34" and stored files under "abc", "1.0" and "5.34". The i18nTime 5 is
        // the value that isI18nExists("p1", 5) checks for the texts.
        JSONObject device = JSON.parseObject("{\"name\":\"Lamp\",\"productId\":\"p1\",\"isOnline\":true,\"isShare\":false,"
                + "\"i18nTime\":5,\"productBean\":{\"id\":\"p1\",\"uiInfo\":{\"type\":\"RN\","
                + "\"ui\":\"abc_1.0\",\"phase\":\"release\",\"appRnVersion\":\"5.34\",\"rnFind\":true}}}");
        device.put("devId", devId);
        cloud.devices.put(devId, device);
        // Bundles are keyed by ui and texts by productId, which ties them to the device through
        // uiInfo.ui and productId.
        cloud.panelUis.put("abc_1.0", JSON.parseObject("{\"files\":{\"main.jsbundle\":\"AppRegistry.registerComponent('TuyaRCTApp')\"}}"));
        cloud.panelTexts.put("p1", JSON.parseObject("{\"lang\":{\"en\":{\"title\":\"Lamp\"}}}"));
        return device;
    }

    @Test
    public void devicePanelIsDownloadedAndOpened() {
        publishRnPanel(cloud, "rnLamp1");
        service.goPanelWithCheckAndTip(activity, "rnLamp1");

        Intent started = waitForStart(activity);
        assertEquals(TYRCTPanelActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("rnLamp1", started.getStringExtra("devId"));
        assertEquals("abc_1.0_5.34", started.getStringExtra("uiPath"));
        // The bundle and texts must already be on disk when the panel opens, not just requested.
        assertTrue(TYRCTFileUtil.isRNUIExists("abc", "1.0", "5.34"));
        assertTrue(TYRCTFileUtil.isI18nExists("p1", 5));
    }

    @Test
    public void splitPanelIsDownloadedAndOpened() {
        JSONObject device = publishRnPanel(cloud, "rnLamp4");
        // The ui is switched to one whose published bundle is marked split and holds an
        // android.busi.jsbundle instead of main.jsbundle. The opened screen is then expected to
        // carry is_split=true.
        device.getJSONObject("productBean").getJSONObject("uiInfo").put("ui", "spl_1.0");
        cloud.panelUis.put("spl_1.0", JSON.parseObject("{\"split\":true,\"files\":{\"android.busi.jsbundle\":\"AppRegistry.registerComponent('TuyaRCTApp')\"}}"));
        service.goPanelWithCheckAndTip(activity, "rnLamp4");

        Intent started = waitForStart(activity);
        assertEquals(TYRCTPanelActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("spl_1.0_5.34", started.getStringExtra("uiPath"));
        assertTrue(started.getBooleanExtra("is_split", false));
    }

    @Test
    public void silentUpdateStoresTheBundleAndTextsAhead() {
        publishRnPanel(cloud, "rnLamp3");
        AtomicReference<Object> read = new AtomicReference<>();
        TuyaHomeSdk.getDataInstance().queryDev("rnLamp3", new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean result) {
                read.set(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                read.set(errorCode);
            }
        });
        // The device is loaded into the SDK before the silent update, which is given only the
        // device id.
        idleUntil(read::get);
        AbsPanelSilentUpdateService silent = MicroContext.findServiceByInterface(AbsPanelSilentUpdateService.NAME);
        silent.silentUpdate("rnLamp3");
        // The wait ends only once both the bundle and the texts exist. The null returned until
        // then keeps idleUntil polling.
        idleUntil(() -> TYRCTFileUtil.isRNUIExists("abc", "1.0", "5.34") && TYRCTFileUtil.isI18nExists("p1", 5) ? Boolean.TRUE : null);
        // A silent update stores files without starting a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Runs the main looper until the activity starts another screen, for ten seconds at most.
     */
    static Intent waitForStart(Activity activity) {
        // getNextStartedActivity returns null until a start is recorded, which keeps the poll
        // going. Each call removes the intent it returns.
        return idleUntil(() -> shadowOf(activity).getNextStartedActivity());
    }

    public static <T> T idleUntil(Callable<T> value) {
        // A 10000 ms deadline. With a 10 ms sleep per round, that allows on the order of a
        // thousand polls.
        long end = System.currentTimeMillis() + 10000;
        try {
            T result;
            while ((result = value.call()) == null) {
                // The deadline is checked only while the answer is still null, so an answer that
                // arrives late but before this check still passes.
                assertTrue("no answer in time", System.currentTimeMillis() < end);
                // Idling the main looper runs posted callbacks, which is how asynchronous answers
                // reach the callable.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertNotNull(result);
            return result;
        } catch (Exception e) {
            // Exceptions thrown by the callable or by the sleep become test failures. The
            // deadline's own AssertionError is an Error and passes through unwrapped.
            throw new AssertionError(e);
        }
    }
}
