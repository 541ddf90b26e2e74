/*
 * Runs BeaconBusiness against a local cloud server: it activates a beacon in the logged-in user's
 * home, then reports a data point for the new device. into() turns each request's callback into a
 * value in an AtomicReference that await reads. Each call is awaited before the next one uses its
 * result.
 */
package com.tuya.sdk.ble.core.business;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.ble.core.bean.BLEActiveBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BeaconBusinessTest {
    /**
     * One server per test, started in setUp and stopped in tearDown.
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

    /**
     * On failure the error code is stored, on success the result, so await returns either; when an
     * error code comes back, the later cast or equality check fails.
     */
    private static <T> Business.ResultListener<T> into(final AtomicReference<Object> ref) {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T result, String apiName) {
                ref.set(response.getErrorCode());
            }

            @Override
            public void onSuccess(BusinessResponse response, T result, String apiName) {
                ref.set(result);
            }
        };
    }

    @Test
    public void activatedBeaconBecomesADeviceOfTheHomeAndTakesItsReportedDataPoints() {
        // Activation needs a home id, so login also creates a home and returns its id.
        long homeId = SceneAndTimerTest.loginWithHome();
        BeaconBusiness business = new BeaconBusiness();

        AtomicReference<Object> active = new AtomicReference<>();
        business.activateBeaconDevice(homeId, "dc234d003001", "a1b2c3", null, BeaconBusinessTest.<BLEActiveBean>into(active));
        // The bean's device id is the key into the server's device map, used below to check which
        // home the device joined.
        BLEActiveBean bean = (BLEActiveBean) await(active);
        assertNotNull(bean.getBeaconKey());
        // The same record is read again after the report, so the dps check relies on the server
        // updating this object.
        JSONObject device = cloud.devices.get(bean.getDevId());
        assertEquals(homeId, device.getLongValue("homeId"));

        AtomicReference<Object> reported = new AtomicReference<>();
        // The data points are sent as a JSON string that sets dp "1" to true.
        business.beaconDeviceDpReport(bean.getDevId(), "{\"1\":true}", 0, 1, BeaconBusinessTest.<Boolean>into(reported));
        assertEquals(Boolean.TRUE, await(reported));
        // The server stored dp "1" as a boolean true.
        assertEquals(Boolean.TRUE, device.getJSONObject("dps").get("1"));
    }
}
