package com.tuya.smart.activator.bluescan.ui;

import static com.tuya.smart.activator.ui.body.WifiPairingFlowTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.bluescan.ui.activity.BlueScanActivity;
import com.tuya.smart.activator.bluescan.ui.activity.DeviceNotFindOrResetActivity;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.ui.body.api.ActivatorUiBody;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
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
public class BlueScanPageTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
        ModuleConfigLoader.getInstance().load(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void bluetoothProductGoesFromItsResetGuideToTheScanPageWhichKeepsItsLinkMode() {
        SceneAndTimerTest.loginWithHome();
        CategoryLevelThirdBean lamp = JSON.parseObject(
                "{\"name\":\"BLE lamp\",\"pid\":\"p-ble\",\"linkModes\":[{\"linkMode\":7}]}", CategoryLevelThirdBean.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivatorUiBody.INSTANCE.launch(host, lamp, null, false, -1);

        Activity reset = next(host, DeviceResetActivity.class);
        reset.findViewById(com.tuya.smart.activator.ui.body.R.id.btn_reset_next).performClick();
        Activity scan = next(reset, BlueScanActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        // "Can't find it" leads to the reset help of the same link mode.
        scan.findViewById(R.id.tv_no_device_find).performClick();
        Intent help = shadowOf(scan).getNextStartedActivity();
        assertEquals(DeviceNotFindOrResetActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(7, help.getSerializableExtra("linkmode"));
    }
}
