/*
 * Drives device and group sharing from the share-settings route to the cloud and back. Each test
 * logs in with a home on a new CloudServer, registers a second account, stores a device (or a
 * group that holds one) in the home, and loads the home detail so the SDK knows it. The current
 * home and a saved country are set in DeviceInfoUtil and preferences before the route opens
 * DevShareEditActivity. Tapping add opens AddNewPersonShareActivity, where entering the account
 * and tapping done shares with it and finishes that screen. Returning RESULT_OK to the settings
 * screen makes it reload its user list, which is then expected to hold one entry.
 */
package com.tuya.smart.sharedevice;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.lighting.homepage.LightingHomeTabTest;
import com.tuya.smart.sharedevice.ui.AddNewPersonShareActivity;
import com.tuya.smart.sharedevice.ui.DevShareEditActivity;
import com.tuya.smart.sharedevice.utils.DeviceInfoUtil;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Sharing a device as its settings reach it (route "dev_share_edit"): the account it goes to,
 * the share kept by the cloud, and the list of users it is shared with.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceShareTest {
    /**
     * The cloud for the current test; devices and groups are stored straight into its maps.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        // Clears the stored user before stopping the cloud so the next test does not start with
        // this login.
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void aDeviceSharedWithAnAccountIsListedWithIt() {
        long homeId = SceneAndTimerTest.loginWithHome();
        // The owner's session id, kept to ask the cloud directly for the device's share list
        // afterwards.
        String sid = TuyaHomeSdk.getUserInstance().getUser().getSid();
        // The second account is registered with no session, as a new sign-up would be, so there is
        // an existing account to share with.
        CloudSupport.call(cloud, "tuya.m.user.username.register", null,
                "username", "dog@example.com", "password", "Secret123", "countryCode", "1");
        JSONObject lamp = new JSONObject();
        lamp.put("devId", "shareLamp");
        lamp.put("name", "Desk lamp");
        lamp.put("homeId", homeId);
        lamp.put("dps", new JSONObject());
        cloud.devices.put("shareLamp", lamp);
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);
        // the current home, and the country the user chose before
        DeviceInfoUtil.getInstance().setHomeId(homeId);
        // Preset so the add screen starts with a country already chosen and only the account has
        // to be typed.
        PreferencesGlobalUtil.set("countryName", "United States");
        PreferencesGlobalUtil.set("phoneCode", "1");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("intent_devid", "shareLamp");
        bundle.putInt("device_share_type", 1);
        // Share type 1 and the device id are the only extras the device route receives here.
        assertTrue(UrlRouter.execute(new UrlBuilder(from, "dev_share_edit").putExtras(bundle)));
        ActivityController<DevShareEditActivity> editScreen = Robolectric.buildActivity(DevShareEditActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        DevShareEditActivity edit = editScreen.get();
        edit.findViewById(R.id.tv_share_add).performClick();
        Intent add = shadowOf(edit).getNextStartedActivity();
        assertEquals(AddNewPersonShareActivity.class.getName(), add.getComponent().getClassName());
        AddNewPersonShareActivity person = Robolectric.buildActivity(AddNewPersonShareActivity.class, add).setup().get();
        ((EditText) person.findViewById(R.id.et_share_account)).setText("dog@example.com");
        person.findViewById(R.id.tv_share_done).performClick();
        // The add screen finishes only after the cloud has answered the share call.
        LightingHomeTabTest.waitFor(person::isFinishing);
        // Checks the share in the cloud directly as the owner, independent of what the settings
        // screen shows.
        assertEquals(1, CloudSupport.call(cloud, "tuya.m.sharing.device.user.list", sid, "devId", "shareLamp")
                .getJSONArray("result").size());

        // Delivers the add screen's RESULT_OK to the settings screen by hand, which is what makes
        // it fetch the user list again.
        shadowOf(edit).receiveResult(add, Activity.RESULT_OK, new Intent());
        ListView users = edit.findViewById(R.id.lv_share_users);
        // The adapter is polled for null because the list is filled only after the cloud answer
        // arrives.
        LightingHomeTabTest.waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == 1);
        edit.finish();
        editScreen.pause().stop().destroy();
    }

    /** A group's settings (route "group_share_edit") share it through the group's own share calls. */
    @Test
    public void aGroupSharedWithAnAccountIsListedWithIt() {
        // Unlike the device test, the shared thing here is group 61, whose devIds hold the one
        // lamp; the lamp gets no name or data points.
        long homeId = SceneAndTimerTest.loginWithHome();
        CloudSupport.call(cloud, "tuya.m.user.username.register", null,
                "username", "dog@example.com", "password", "Secret123", "countryCode", "1");
        JSONObject lamp = new JSONObject();
        lamp.put("devId", "rowLamp");
        lamp.put("homeId", homeId);
        cloud.devices.put("rowLamp", lamp);
        JSONObject group = new JSONObject();
        group.put("id", 61L);
        group.put("homeId", homeId);
        group.put("name", "Row");
        group.put("devIds", new JSONArray(java.util.Collections.singletonList("rowLamp")));
        // The group goes into the cloud's group map keyed by its id, the same id the route
        // receives below.
        cloud.groups.put(61L, group);
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);
        DeviceInfoUtil.getInstance().setHomeId(homeId);
        PreferencesGlobalUtil.set("countryName", "United States");
        PreferencesGlobalUtil.set("phoneCode", "1");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        // The group route receives only the group id, with no share type.
        bundle.putLong("intent_groupid", 61L);
        assertTrue(UrlRouter.execute(new UrlBuilder(from, "group_share_edit").putExtras(bundle)));
        ActivityController<DevShareEditActivity> editScreen = Robolectric.buildActivity(DevShareEditActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        DevShareEditActivity edit = editScreen.get();
        edit.findViewById(R.id.tv_share_add).performClick();
        Intent add = shadowOf(edit).getNextStartedActivity();
        AddNewPersonShareActivity person = Robolectric.buildActivity(AddNewPersonShareActivity.class, add).setup().get();
        ((EditText) person.findViewById(R.id.et_share_account)).setText("dog@example.com");
        person.findViewById(R.id.tv_share_done).performClick();
        LightingHomeTabTest.waitFor(person::isFinishing);

        // As for the device, only this returned result makes the settings screen reload, and one
        // user is expected in the list.
        shadowOf(edit).receiveResult(add, Activity.RESULT_OK, new Intent());
        ListView users = edit.findViewById(R.id.lv_share_users);
        LightingHomeTabTest.waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == 1);
        edit.finish();
        editScreen.pause().stop().destroy();
    }
}
