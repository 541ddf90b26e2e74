/*
 * Tests the device-discovery pop-up under Robolectric. A bare host activity starts
 * TyDeviceDiscoverActivity with one found bean, and the test checks the title count and item rows.
 * It then sends later scan results through DeviceScanSender and closes the pop-up with "not add".
 * closeScreens, shared with the Wi-Fi pairing tests, runs after each test.
 */
package com.tuya.smart.activator.auto.ui.discover;

import static com.tuya.smart.activator.ui.body.WifiPairingFlowTest.closeScreens;
import static com.tuya.smart.activator.ui.body.WifiPairingFlowTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.discover.activity.TyDeviceDiscoverActivity;
import com.tuya.smart.activator.auto.ui.discover.event.DeviceScanSender;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiscoverPopupTest {

    @After
    public void tearDown() {
        // Called after every test, whether it passed or failed.
        closeScreens();
    }

    @Test
    public void popupListsFoundDevicesAddsLaterFindsOnceAndClosesOnNotAdd() {
        List<DeviceScanConfigBean> found = new ArrayList<>();
        found.add(bean("uuid-1", "Ceiling light"));
        // A plain Activity is enough as the launcher. setup() takes it through create, start and
        // resume so that it can start other activities.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TyDeviceDiscoverActivity.startDiscoverAction(host, found);
        // next returns the pop-up that the host started as a live Activity, so findViewById below
        // finds its views.
        Activity popup = next(host, TyDeviceDiscoverActivity.class);
        TextView title = popup.findViewById(R.id.tv_discover_title);
        LinearLayout items = popup.findViewById(R.id.ll_discover_items);
        // The count comes from the single bean passed to startDiscoverAction.
        assertEquals("1 devices found", title.getText().toString());
        assertEquals(1, items.getChildCount());

        // A device that the scan finds later joins the list once.
        DeviceScanSender.sendConfigProcess(bean("uuid-2", "Plug"));
        // The same config id is sent twice. The count goes from 1 to 2, not 3, so a repeated find
        // adds no second row.
        DeviceScanSender.sendConfigProcess(bean("uuid-2", "Plug"));
        assertEquals("2 devices found", title.getText().toString());
        // The later find is appended after the first device, at index 1.
        assertEquals("Plug", ((TextView) items.getChildAt(1)).getText().toString());

        popup.findViewById(R.id.btn_discover_not_add).performClick();
        // Clicking "not add" finishes the pop-up, and isFinishing is already true right after the
        // click.
        assertTrue(popup.isFinishing());
    }

    /**
     * Only the config id and name are set; every other field keeps its default.
     */
    private static DeviceScanConfigBean bean(String id, String name) {
        DeviceScanConfigBean bean = new DeviceScanConfigBean();
        bean.setDeviceConfigId(id);
        bean.setDeviceConfigName(name);
        return bean;
    }
}
