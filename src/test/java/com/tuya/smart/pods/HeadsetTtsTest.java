/*
 * Checks that the headset's text-to-speech speaks a switch turned on from another phone. The test
 * adds a headset of category ej and a plug to a new home, loads the home detail and makes the home
 * current. It then marks English as available and a Bluetooth headset as connected, and runs every
 * PIPE_LINE_TAB_LAUNCHER_STARTED task from the module config. A second login with the same account
 * publishes two reports to the plug, and exactly one phrase must be spoken.
 */
package com.tuya.smart.pods;

import static com.tuya.smart.home.sdk.CloudSupport.call;
import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.speech.tts.TextToSpeech;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.start.AbstractPipeLineRunnable;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest.HomeResult;
import com.tuya.smart.api.service.MicroServiceManager;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Headset TTS from the home screen's start: the tab-launcher tasks start it on the current home;
 * with a headset device (category ej) in the home and a Bluetooth headset connected, a switch that
 * another phone turns on is spoken, and a report of several data points is not.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadsetTtsTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // The framework is started along with the cloud because the test reads the module config's
        // pipeline map.
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void switchTurnedOnIsSpokenInTheHeadset() throws Exception {
        long homeId = SceneAndTimerTest.loginWithHome();
        // The headset device sits in the same home with category ej and two data points.
        cloud.devices.put("pods1", JSON.parseObject("{\"devId\":\"pods1\",\"name\":\"Pods\",\"deviceCategory\":\"ej\",\"isOnline\":true,"
                + "\"dps\":{\"1\":\"interrupt\",\"2\":false},\"homeId\":" + homeId + "}"));
        // The plug's schema maps data point 1 to the code switch, which the spoken phrase is built
        // from.
        cloud.devices.put("plug1", JSON.parseObject("{\"devId\":\"plug1\",\"name\":\"Plug\",\"productId\":\"p1\",\"dps\":{\"1\":false},\"homeId\":" + homeId
                + ",\"productBean\":{\"id\":\"p1\",\"schemaInfo\":{\"schemaMap\":{\"1\":{\"id\":\"1\",\"code\":\"switch\"}}}}}"));
        AtomicReference<Object> detail = new AtomicReference<>();
        // The home detail is fetched and awaited so the two devices just added are loaded into the
        // SDK's home before the tasks run.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new HomeResult(detail));
        await(detail);
        ((AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName()))
                .shiftCurrentFamily(homeId, "Office");
        // The phone speaks English and has a headset connected.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);

        // Each launcher task is created by class name and run in the order the config lists it.
        for (String task : ModuleConfigLoader.getInstance().getPipeLineMap().get("PIPE_LINE_TAB_LAUNCHER_STARTED")) {
            ((AbstractPipeLineRunnable) Class.forName(task).newInstance()).run();
        }
        // The phone's speech engine is bound.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow engine does not call its init listener, so the test calls it with SUCCESS to
        // let speaking start.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // A fresh login with the same account gives a second session id, which acts as the other
        // phone.
        JSONObject otherPhone = call(cloud, "tuya.m.user.username.password.login", null,
                "username", "cat@example.com", "password", "Secret123", "countryCode", "1").getJSONObject("result");
        // A report of more than one data point is not spoken; the next single one is.
        call(cloud, "tuya.m.device.dp.publish", otherPhone.getString("sid"), "devId", "plug1", "dps", "{\"1\":false,\"9\":5}");
        call(cloud, "tuya.m.device.dp.publish", otherPhone.getString("sid"), "devId", "plug1", "dps", "{\"1\":true}");

        // The spoken list must hold only the second report, as the plug's name, two spaces and the
        // switch-on tip.
        idleUntil(() -> shadowOf(tts).getLastSpokenText() != null);
        assertEquals(Collections.singletonList("Plug  " + RuntimeEnvironment.getApplication().getString(com.tuya.smart.iot.tts.R.string.ty_ej_device_switch_on_tips)),
                shadowOf(tts).getSpokenTextList());
    }
}
