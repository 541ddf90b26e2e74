/*
 * Checks the offline-reminder interactor against the fake cloud through
 * OfflineStatusRepositoryImpl. The first test writes the switch on and reads it back through the
 * same interactor. The second asks whether a sub-device of a gateway is offered the reminder. Each
 * listener stores its outcome in an AtomicReference, and await reads that value back for the
 * assertions.
 */
package com.tuya.smart.panel.usecase.panelmore;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.panel.usecase.panelmore.data.OfflineStatusRepositoryImpl;
import com.tuya.smart.panel.usecase.panelmore.interactor.OffLineInteractor;
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.panel.usecase.panelmore.interactor.impl.OffLineInteractorImpl;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The offline-reminder switch of a device's "more" screen: turning it on stores it in the cloud
 * and reading it back finds it on.
 */
@RunWith(RobolectricTestRunner.class)
public class OffLineInteractorTest {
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
    public void offlineReminderSwitchedOnIsReadBackOn() {
        SceneAndTimerTest.login();
        JSONObject plug = new JSONObject();
        plug.put("devId", "plug1");
        // The device needs nothing but its id to be known to the cloud.
        cloud.devices.put("plug1", plug);
        OffLineInteractorImpl interactor = new OffLineInteractorImpl(new OfflineStatusRepositoryImpl());

        AtomicReference<Object> updated = new AtomicReference<>();
        interactor.updateOfflineStatus("plug1", true, new OffLineInteractor.UpdateOfflineStatusListener() {
            @Override
            public void onUpdateSuccess(UpdateOffLineBean updateOffLineBean) {
                // On success the bean carries the new status and a warning text, and both are
                // asserted below.
                updated.set(updateOffLineBean);
            }

            @Override
            public void onUpdateFailure(boolean previousStatus) {
                // A failure stores a string. The cast to UpdateOffLineBean below then throws,
                // which fails the test.
                updated.set("failure");
            }
        });
        UpdateOffLineBean bean = (UpdateOffLineBean) await(updated);
        assertTrue(bean.isStatus());
        assertNotNull(bean.getWarnText());

        AtomicReference<Object> status = new AtomicReference<>();
        // This reads the switch back from the cloud, so the test checks what was stored and not
        // just the update's echo.
        interactor.getOffLineStatus("plug1", new OffLineInteractor.OffLineStatusCallback() {
            @Override
            public void offLineStatus(boolean isOpen) {
                status.set(isOpen);
            }
        });
        assertEquals(Boolean.TRUE, await(status));
    }

    /** A gateway's sub-device does not report to the cloud itself, so the cloud offers it no reminder. */
    @Test
    public void aGatewaysSubDeviceIsNotOfferedTheReminder() {
        SceneAndTimerTest.login();
        JSONObject sensor = new JSONObject();
        sensor.put("devId", "sensor1");
        // The parentId marks the sensor as a sub-device of gateway1. No gateway1 device needs to
        // exist for this check.
        sensor.put("parentId", "gateway1");
        cloud.devices.put("sensor1", sensor);
        AtomicReference<Object> offered = new AtomicReference<>();
        // The support check answers with a single boolean, stored directly by offered::set.
        new OffLineInteractorImpl(new OfflineStatusRepositoryImpl()).getIsSupportOffLine("sensor1", offered::set);
        assertEquals(Boolean.FALSE, await(offered));
    }
}
