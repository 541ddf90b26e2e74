/*
 * Drives the product search screen against the in-process cloud. The add-device page is opened
 * through the public pairing API, and its search button leads to the search page. A typed key
 * returns one catalog product, and choosing it opens the Wi-Fi choice screen. The choice is also
 * counted in the cloud's catalog. Screens built with next(...) are collected statically and closed
 * in tearDown.
 */
package com.tuya.smart.activator.device.list.search;

import static com.tuya.smart.activator.entrance.AddDevicePageTest.until;
import static com.tuya.smart.activator.ui.body.WifiPairingFlowTest.closeScreens;
import static com.tuya.smart.activator.ui.body.WifiPairingFlowTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager;
import com.tuya.smart.activator.device.list.R;
import com.tuya.smart.activator.device.list.search.view.SearchDevicesActivity;
import com.tuya.smart.activator.entrance.AddDeviceActivity;
import com.tuya.smart.activator.entrance.AddDevicePageTest;
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchDevicesTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
        // Loads the module configuration from the test application before any page is opened.
        ModuleConfigLoader.getInstance().load(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Screens are finished and destroyed before the cloud stops, so none of them is still
        // calling it.
        closeScreens();
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void typedNameFindsTheCloudsProductAndItsChoiceOpensItsPairing() {
        long homeId = SceneAndTimerTest.loginWithHome();
        // Seeds the cloud with the shared two-category catalog; search results come from it.
        cloud.activatorCatalog.putAll(JSON.parseObject(AddDevicePageTest.CATALOG));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A null listener: this test checks screens, not reported devices.
        TuyaDeviceActivatorManager.startDeviceActiveAction(host, homeId, null);
        Activity page = next(host, AddDeviceActivity.class);

        page.findViewById(R.id.tv_config_search).performClick();
        Activity search = next(page, SearchDevicesActivity.class);
        // The catalog's search takes no language but English: the page says so.
        until(() -> search.findViewById(R.id.tv_search_devices_lang_tip).isShown());
        // Setting the text alone does not search; the editor action with IME_ACTION_SEARCH below
        // starts it.
        EditText key = search.findViewById(R.id.et_search_devices_key);
        key.setText("BULB");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = search.findViewById(R.id.lv_search_devices);
        // The upper-case key "BULB" must still give exactly one row, the Wi-Fi bulb, out of the
        // catalog's two products.
        until(() -> list.getAdapter().getCount() == 1);
        // A null convertView makes the adapter inflate a fresh row to read the name from.
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_search_devices_name);
        assertEquals("Wi-Fi bulb", name.getText().toString());

        // The chosen bulb is counted by the cloud and pairs by EZ: its Wi-Fi is asked for first.
        list.performItemClick(null, 0, 0);
        next(search, WifiChooseActivity.class);
        // The search page closes itself once the pairing screen is started.
        assertTrue(search.isFinishing());
        // Integer.valueOf(1).equals tolerates the path being null until the cloud records the
        // click, and it waits for exactly one click on the first product of the first category.
        until(() -> Integer.valueOf(1).equals(JSONPath.eval(cloud.activatorCatalog, "$.categories[0].level2List[0].level3Items[0].clicks")));
    }
}
