/*
 * Exercises the device transfer screens and widgets. The route test puts two devices in a local
 * cloud, loads the home so the SDK can hand out their beans, and passes those beans to the
 * transfer service. It then follows the route to the connected devices screen and counts its rows.
 * The other two tests build widgets directly in a plain activity. One is a category list in choose
 * mode, where select-all must tick only devices that carry the chosen label. The other is a delete
 * list whose first tab shows a device count.
 */
package com.tuya.smart.transfer;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.tuya.smart.transfer.lighting.api.DeviceListWidgetTool;
import com.tuya.smart.transfer.lighting.api.IClientListDeleteWidget;
import com.tuya.smart.transfer.lighting.bean.CategoryUIDataBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUITitleBean;
import com.tuya.smart.transfer.lighting.bean.ClientDevUIBean;
import com.tuya.smart.transfer.lighting.bean.IClientUiBean;
import com.tuya.smart.transfer.lighting.bean.Label;
import com.tuya.smart.transfer.lighting.bean.Mode;
import com.tuya.smart.transfer.lighting.view.CategoryListView;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Newly paired devices handed to the transfer service are listed by the screen that the route
 * ACTIVITY_TRANSFER_DEVICES opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferDevicesRouteTest {
    /**
     * Started fresh before each test and stopped after it, since tearDown runs even when a test
     * fails.
     */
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
            // The device id is the name with spaces turned into hyphens, for example Desk lamp
            // becomes Desk-lamp.
            device.put("devId", name.replace(' ', '-'));
            device.put("name", name);
            device.put("homeId", homeId);
            device.put("productId", "p1");
            device.put("isOnline", true);
            cloud.devices.put(device.getString("devId"), device);
        }
        AtomicReference<Object> detail = new AtomicReference<>();
        // The home detail is loaded before getDeviceBean is called, so the two new devices are
        // known to the SDK when their beans are read.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new HomeResult(detail));
        await(detail);
        // Beans are collected in the cloud map's key order; only their count is checked later.
        for (String devId : cloud.devices.keySet()) {
            devices.add(TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
        }
        // The service is looked up by interface name, and the screen opened by the route is
        // expected to list what it is handed.
        AbsTransferDeviceService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsTransferDeviceService.class.getName());
        service.setCurrentAreaId(-1);
        service.setTransferDevices(devices);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // execute must report the route as handled, and the intent it started must name the
        // connected devices screen.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(from, TransferRouter.ACTIVITY_TRANSFER_DEVICES)));
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ConnectedDevicesActivity.class.getName(), started.getComponent().getClassName());

        // created and started, not laid out: the rows' image views need the image pipeline
        ActivityController<ConnectedDevicesActivity> controller = Robolectric.buildActivity(ConnectedDevicesActivity.class, started).create().start();
        ConnectedDevicesActivity screen = controller.get();
        // Idling the main looper lets the screen's queued work fill the title and the list
        // adapter.
        ShadowLooper.idleMainLooper();
        TextView title = screen.findViewById(com.tuya.smart.transfer.R.id.tv_title);
        // The title only has to contain the count 2, not match a fixed text.
        assertTrue(title.getText().toString().contains("2"));
        RecyclerView list = screen.findViewById(com.tuya.smart.transfer.R.id.config_connected_devices_fragment_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        screen.finish();
        controller.stop().destroy();
    }

    @Test
    public void selectAllUnderALabelTicksTheLabelledDevicesOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The view gets its data before it is attached, and its page is built only once it is
        // measured below.
        CategoryListView view = new CategoryListView(activity, Mode.CHOOSE, true);
        ClientDevUIBean unplaced = new ClientDevUIBean();
        // Only the first bean carries the un-area label; the second has no labels set.
        unplaced.setLabels(Collections.singletonList(Label.UN_AREA));
        ClientDevUIBean placed = new ClientDevUIBean();
        CategoryUIDataBean page = new CategoryUIDataBean();
        page.setClientUIBeans(new ArrayList<IClientUiBean>(Arrays.asList(unplaced, placed)));
        // The page's chosen label is un-area, so select-all must apply only to beans that carry
        // it.
        page.setChooseLabel(Label.UN_AREA);
        view.updateData(Collections.singletonList(new CategoryUITitleBean()), Collections.singletonList(page));
        // the pager builds its page as it is measured in the screen
        activity.setContentView(view);
        // Measured at exactly 1080 by 1920 so the pager has a size to build its page in.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));

        view.findViewById(com.tuya.smart.transfer.R.id.iv_choose_all).performClick();

        // The labelled bean is ticked while the unlabelled one stays unticked.
        assertTrue(unplaced.isChoose());
        assertFalse(placed.isChoose());
    }

    @Test
    public void deleteListWithNumberedTabsShowsItsDevices() {
        DeviceBean device = new DeviceBean();
        device.setDevId("Desk-lamp");
        device.setName("Desk lamp");
        device.setIsOnline(true);
        ArrayList<DeviceBean> devices = new ArrayList<>();
        devices.add(device);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The widget builds its own view, which is set as content before data arrives so the tab
        // parent can be found by id.
        IClientListDeleteWidget list = DeviceListWidgetTool.generateDeviceListDeleteView(screen);
        screen.setContentView(list.getView(screen));
        list.updateDevData(devices);
        ViewGroup tabs = screen.findViewById(com.tuya.smart.transfer.R.id.tabParent);
        // Tabs appear after updateDevData returns, so the looper is idled until at least one
        // exists.
        idleUntil(() -> tabs.getChildCount() > 0);
        // the first tab counts the devices of all categories
        TextView count = tabs.getChildAt(0).findViewById(com.tuya.smart.transfer.R.id.tv_subtitle);
        assertEquals("1", count.getText().toString());
    }
}
