/*
 * Drives the device-sharing screens end to end under Robolectric, against a local cloud server
 * that is started fresh for each test. The test puts two lamps in the cloud's device map and loads
 * the home so the SDK knows them. It then shares the first lamp through the SDK. After that it
 * moves through the screens: each one is built from the intent that the previous screen started,
 * so the order of screens follows the taps. The listOf helper waits until an adapter reports a
 * given row count before it asserts that count.
 */
package com.tuya.smart.sharedevice;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.lighting.homepage.LightingHomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.sharedevice.ui.AddShareDevicesActivity;
import com.tuya.smart.sharedevice.ui.DevShareEditActivity;
import com.tuya.smart.sharedevice.ui.SharedActivity;
import com.tuya.smart.sharedevice.ui.UserShareDetailActivity;
import com.tuya.smart.sharedevice.utils.DeviceInfoUtil;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The sharing lists: the owner opens a share from a device's users (route "dev_share_edit") and
 * shares one more device with it; the receiver sees the share (route "friend"), its devices, and
 * removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareListsTest {
    /**
     * Started in setUp and stopped in tearDown; the test writes devices straight into its device
     * map.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startFrameworkAndCloud();
    }

    @After
    public void tearDown() {
        // The saved user is cleared before the cloud stops, so a later test does not begin with
        // this login.
        TuyaHomeSdk.getUserInstance().saveUser(null);
        CloudSupport.stopCloud(cloud);
    }

    /**
     * Finds a list by id and waits until its adapter exists and holds exactly rows entries. The
     * assert repeats the check, so a wrong count fails showing the expected and actual numbers.
     */
    private static ListView listOf(Activity activity, int id, int rows) {
        ListView list = activity.findViewById(id);
        // The adapter is checked for null first because a list gets its adapter only after its
        // load; for rows 0 this waits for an empty adapter, not a missing one.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        assertEquals(rows, list.getAdapter().getCount());
        return list;
    }

    @Test
    public void aShareIsListedOnBothSidesAndRemoved() {
        SceneAndTimerTest.login("dog@example.com");
        long homeId = SceneAndTimerTest.loginWithHome();
        // Both lamps belong to the same home and carry an empty dps object; only lamp1 is shared
        // below.
        for (String devId : new String[]{"lamp1", "lamp2"}) {
            JSONObject lamp = new JSONObject();
            lamp.put("devId", devId);
            lamp.put("name", devId);
            lamp.put("homeId", homeId);
            lamp.put("dps", new JSONObject());
            cloud.devices.put(devId, lamp);
        }
        AtomicReference<Object> done = new AtomicReference<>();
        // Loading the home detail brings the two new devices into the SDK before the share is
        // made; await blocks until the callback fills done.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(done));
        await(done);
        // The share screens are given the home id here, before any of them opens.
        DeviceInfoUtil.getInstance().setHomeId(homeId);
        AtomicReference<Object> shared = new AtomicReference<>();
        // Shares lamp1 only, so the share starts with one device and the later pick must raise it
        // to two.
        TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(homeId, "1", "dog@example.com",
                Arrays.asList("lamp1"), new SceneAndTimerTest.Result<>(shared));
        await(shared);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("intent_devid", "lamp1");
        // Robolectric only records the intent that the route starts, so the next statement builds
        // the users screen from that intent.
        UrlRouter.execute(new UrlBuilder(from, "dev_share_edit").putExtras(bundle));
        ActivityController<DevShareEditActivity> usersScreen = Robolectric.buildActivity(DevShareEditActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        DevShareEditActivity users = usersScreen.get();
        // Exactly one user row is expected, the share made above, and clicking it opens that
        // share's detail.
        listOf(users, R.id.lv_share_users, 1).performItemClick(null, 0, 0);
        ActivityController<UserShareDetailActivity> sent = Robolectric.buildActivity(UserShareDetailActivity.class,
                shadowOf(users).getNextStartedActivity()).setup();
        // The detail lists the one device shared so far.
        listOf(sent.get(), R.id.lv_share_devices, 1);
        sent.get().findViewById(R.id.tv_share_add).performClick();
        AddShareDevicesActivity picker = Robolectric.buildActivity(AddShareDevicesActivity.class,
                shadowOf(sent.get()).getNextStartedActivity()).setup().get();
        ViewPager rooms = picker.findViewById(R.id.vp_share_rooms);
        // The first room page must exist and hold exactly one row before that row is tapped to
        // pick it.
        waitFor(() -> rooms.getChildCount() > 0 && ((ViewGroup) rooms.getChildAt(0)).getChildCount() == 1);
        ((ViewGroup) rooms.getChildAt(0)).getChildAt(0).performClick();
        picker.findViewById(R.id.tv_share_next).performClick();
        // Waiting for the picker to finish keeps the detail from being read before the added
        // device is saved.
        waitFor(picker::isFinishing);
        // Pausing and resuming the detail is what the test relies on to refresh it, after which it
        // must list two devices.
        sent.pause().resume();
        listOf(sent.get(), R.id.lv_share_devices, 2);

        // The receiving side is opened under a fresh login of the same account the share was
        // addressed to.
        SceneAndTimerTest.login("dog@example.com");
        UrlRouter.execute(new UrlBuilder(from, "friend"));
        ActivityController<SharedActivity> receivedScreen = Robolectric.buildActivity(SharedActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        SharedActivity received = receivedScreen.get();
        // The same ListView is kept so its owner row can be long-pressed after the detail has been
        // checked.
        ListView owners = listOf(received, R.id.lv_share_users, 1);
        owners.performItemClick(null, 0, 0);
        ActivityController<UserShareDetailActivity> detailScreen = Robolectric.buildActivity(UserShareDetailActivity.class,
                shadowOf(received).getNextStartedActivity()).setup();
        UserShareDetailActivity detail = detailScreen.get();
        // The receiver's detail shows both devices: the first shared lamp and the one added from
        // the picker.
        listOf(detail, R.id.lv_share_devices, 2);
        // A long press on the owner row starts the removal. The confirm button of the latest
        // dialog is then pressed twice, and after that the owner list must be empty.
        owners.getOnItemLongClickListener().onItemLongClick(owners, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        listOf(received, R.id.lv_share_users, 0);
        // Screens are finished and torn down in the reverse order of opening.
        detail.finish();
        detailScreen.pause().stop().destroy();
        received.finish();
        receivedScreen.pause().stop().destroy();
        sent.get().finish();
        sent.pause().stop().destroy();
        users.finish();
        usersScreen.pause().stop().destroy();
    }
}
