package com.tuya.smart.transfer;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest.HomeResult;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.transfer.lighting.ConnectedDevicesActivity;
import com.tuya.smart.transfer_api.AbsTransferDeviceService;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Newly paired devices handed to the transfer service are listed by the screen that the route
 * ACTIVITY_TRANSFER_DEVICES opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferDevicesRouteTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void routeListsTheDevicesHandedToTheTransferService() {
        long homeId = SceneAndTimerTest.loginWithHome();
        ArrayList<DeviceBean> devices = new ArrayList<>();
        for (String name : new String[]{"Desk lamp", "Ceiling light"}) {
            JSONObject device = new JSONObject();
            device.put("devId", name.replace(' ', '-'));
            device.put("name", name);
            device.put("homeId", homeId);
            device.put("productId", "p1");
            device.put("isOnline", true);
            cloud.devices.put(device.getString("devId"), device);
        }
        AtomicReference<Object> detail = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new HomeResult(detail));
        await(detail);
        for (String devId : cloud.devices.keySet()) {
            devices.add(TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
        }
        AbsTransferDeviceService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsTransferDeviceService.class.getName());
        service.setCurrentAreaId(-1);
        service.setTransferDevices(devices);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(from, TransferRouter.ACTIVITY_TRANSFER_DEVICES)));
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ConnectedDevicesActivity.class.getName(), started.getComponent().getClassName());

        // created and started, not laid out: the rows' image views need the image pipeline
        ActivityController<ConnectedDevicesActivity> controller = Robolectric.buildActivity(ConnectedDevicesActivity.class, started).create().start();
        ConnectedDevicesActivity screen = controller.get();
        ShadowLooper.idleMainLooper();
        TextView title = screen.findViewById(com.tuya.smart.transfer.R.id.tv_title);
        assertTrue(title.getText().toString().contains("2"));
        RecyclerView list = screen.findViewById(com.tuya.smart.transfer.R.id.config_connected_devices_fragment_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        screen.finish();
        controller.stop().destroy();
    }
}
