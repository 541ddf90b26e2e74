/*
 * Tests the bind-success page for one paired lamp. The test logs in, adds a room to the home on
 * the cloud server, gets a pairing token, loads the home detail, activates the lamp and queries it
 * back as a DeviceBean. It then registers listeners on the device service and on
 * TyBindSuccessManager, starts the activator flow for the home and opens the bind-success page
 * through the manager. After renaming the lamp, picking the room and pressing done, the cloud must
 * hold the new name and room, and both listeners must receive the lamp's id.
 */
package com.tuya.smart.activator.bind.success;

import static com.tuya.smart.activator.entrance.AddDevicePageTest.until;
import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.activator.bind.success.api.TyBindSuccessManager;
import com.tuya.smart.activator.bind.success.ui.BindSuccessActivity;
import com.tuya.smart.activator.bind.success.view.ChooseFamilyView;
import com.tuya.smart.activator.config.api.ITuyaDeviceActiveListener;
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.callback.IDataCallBack;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BindSuccessPageTest {
    /**
     * Created in setUp and stopped in tearDown.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
        ModuleConfigLoader.getInstance().load(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ((AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName()))
                .shiftCurrentFamily(0, "");
        // The family is reset to id 0 with an empty name before the cloud stops.
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void pairedDeviceIsRenamedAndPutIntoTheChosenRoomThenTheResultGoesBack() {
        long homeId = SceneAndTimerTest.loginWithHome();
        ((AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName()))
                .shiftCurrentFamily(homeId, "Office");
        // Room 501, named Lobby, is written straight into the home's cloud record before the home
        // detail is loaded.
        JSONObject room = new JSONObject();
        room.put("roomId", 501L);
        room.put("name", "Lobby");
        JSONArray rooms = new JSONArray();
        rooms.add(room);
        cloud.homes.get(homeId).put("rooms", rooms);
        // Holds the token on success or the error code on failure; await returns whichever arrives
        // first.
        AtomicReference<Object> token = new AtomicReference<>();
        TyDeviceActivator.INSTANCE.getDeviceActiveTokenViaHomeId(homeId, new IDataCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                token.set(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                token.set(errorCode);
            }
        });
        AtomicReference<Object> detail = new AtomicReference<>();
        // HomeResult stores the outcome in detail, and await blocks until it is set.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);
        // Passes characters 2 to 9 of the awaited token when activating the lamp under the name
        // "Lamp".
        String devId = CloudSupport.call(cloud, "tuya.device.active", null, "uuid", "lamp-uuid-9",
                "token", ((String) await(token)).substring(2, 10), "name", "Lamp").getJSONObject("result").getString("devId");
        AtomicReference<Object> queried = new AtomicReference<>();
        TuyaHomeSdk.getDataInstance().queryDev(devId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean result) {
                queried.set(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                queried.set(errorCode);
            }
        });
        // The cast fails if queryDev stored an error code instead of a bean.
        DeviceBean paired = (DeviceBean) await(queried);
        // Collects the ids passed to onDevicesAdd; the other callbacks are left empty and not
        // checked.
        List<String> heard = new ArrayList<>();
        ((AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName()))
                .registerDeviceServiceListener(new OnDeviceServiceListener() {
                    @Override
                    public void onDevicesAdd(List<String> devIds, boolean roomRelationChanged) {
                        heard.addAll(devIds);
                    }

                    @Override
                    public void onDeviceNameChanged(String devId, String name) {
                    }

                    @Override
                    public void onDeviceRemoved(String devId) {
                    }

                    @Override
                    public void onGroupAdd(long groupId) {
                    }

                    @Override
                    public void onGroupDissolved(long groupId) {
                    }

                    @Override
                    public void onGroupNameChanged(long groupId, String name) {
                    }

                    @Override
                    public void onShareDeviceChanged(List<DeviceBean> deviceBeans) {
                    }

                    @Override
                    public void onShareGroupChanged(List<GroupBean> groupBeans) {
                    }

                    @Override
                    public void onShareFamilyRemoved() {
                    }
                });

        List<Object> result = new ArrayList<>();
        // One paired device is passed, with an empty second list.
        TyBindSuccessManager.INSTANCE.setDeviceList(Collections.singletonList(paired), Collections.emptyList());
        // Appends isPanelOpen and then failureDevIds, which are checked later at indexes 0 and 1.
        TyBindSuccessManager.INSTANCE.registerResultListener((isPanelOpen, failureDevIds) -> {
            result.add(isPanelOpen);
            result.add(failureDevIds);
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> added = new ArrayList<>();
        // The ids delivered to this listener must end up being exactly the lamp's id.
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
        // Drops the intent the activator flow started, so the next read returns the bind-success
        // page's intent.
        shadowOf(host).getNextStartedActivity();
        TyBindSuccessManager.INSTANCE.actionStartPage(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(BindSuccessActivity.class.getName(), opened.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(BindSuccessActivity.class, opened).setup().get();

        LinearLayout devices = page.findViewById(R.id.ll_bind_devices);
        // One row for the one device given to setDeviceList.
        assertEquals(1, devices.getChildCount());
        EditText name = devices.getChildAt(0).findViewById(R.id.et_bind_device_name);
        assertEquals("Lamp", name.getText().toString());
        name.setText("Lobby lamp");
        ChooseFamilyView roomChoice = devices.getChildAt(0).findViewById(R.id.cfv_bind_device_room);
        // Clicks the chooser's first child, and the cloud check below shows it puts the lamp in
        // Lobby.
        roomChoice.getChildAt(0).performClick();
        page.findViewById(R.id.btn_bind_done).performClick();

        // Waits for both the result listener and the cloud rename, because either may arrive
        // first.
        until(() -> !result.isEmpty() && "Lobby lamp".equals(cloud.devices.get(devId).getString("name")));
        assertEquals(true, result.get(0));
        assertEquals(Collections.emptyList(), result.get(1));
        // The room on the cloud server now lists the lamp's id in devIds.
        assertTrue(cloud.homes.get(homeId).getJSONArray("rooms").getJSONObject(0).getJSONArray("devIds").contains(devId));
        assertTrue(page.isFinishing());
        assertEquals(Collections.singletonList(devId), added);
        assertEquals(Collections.singletonList(devId), heard);
        // The home's cached device list holds exactly the paired bean.
        assertEquals(Collections.singletonList(paired), TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId));
    }
}
