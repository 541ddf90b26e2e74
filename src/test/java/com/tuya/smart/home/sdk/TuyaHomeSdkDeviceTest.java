/*
 * Checks that a device stored in the cloud under a home shows up in the home detail and in the
 * SDK's data-point cache. It then checks that publishing a data point answers the callback, pushes
 * the change to a registered listener, and updates both the cache and the cloud record. Login and
 * home creation come from SceneAndTimerTest, and every wait goes through
 * TuyaHomeSdkUserTest.await.
 */
package com.tuya.smart.home.sdk;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TuyaHomeSdkDeviceTest {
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
    public void createHomeLoadItsDeviceAndSwitchIt() {
        long homeId = SceneAndTimerTest.loginWithHome();

        // a light paired into the home, as the pairing part stores it in the cloud
        JSONObject light = new JSONObject();
        light.put("devId", "light1");
        light.put("name", "Desk light");
        light.put("homeId", homeId);
        light.put("dps", new JSONObject());
        ((JSONObject) light.get("dps")).put("1", false);
        cloud.devices.put("light1", light);

        final AtomicReference<Object> detail = new AtomicReference<>();
        // The home detail is loaded and awaited before getDp, so the cached value is read only
        // after the device list has arrived.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new HomeResult(detail));
        assertEquals("light1", ((HomeBean) await(detail)).getDeviceList().get(0).getDevId());
        assertEquals(false, TuyaHomeSdk.getDataInstance().getDp("light1", "1"));

        ITuyaDevice device = TuyaHomeSdk.newDeviceInstance("light1");
        final AtomicReference<Object> pushed = new AtomicReference<>();
        // The listener is registered before publishing, so the pushed update cannot arrive before
        // anything listens.
        device.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                pushed.set(dpStr);
            }

            @Override
            public void onRemoved(String devId) {
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }
        });
        final AtomicReference<Object> sent = new AtomicReference<>();
        device.publishDps("{\"1\":true}", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                sent.set(code);
            }

            @Override
            public void onSuccess() {
                sent.set(Boolean.TRUE);
            }
        });
        assertEquals(Boolean.TRUE, await(sent));
        // The listener must receive exactly the JSON string that was published.
        assertEquals("{\"1\":true}", await(pushed));
        // Both the SDK's cache and the cloud's stored record, which is the same object put above,
        // must now hold true.
        assertEquals(true, TuyaHomeSdk.getDataInstance().getDp("light1", "1"));
        assertEquals(true, light.getJSONObject("dps").get("1"));
        // Releases the device instance and its listener at the end of the test.
        device.onDestroy();
    }

    /** Keeps the home, or the error code. */
    public static class HomeResult implements ITuyaHomeResultCallback {
        /**
         * Shared with the caller. A null bean on success would leave it empty and make await time
         * out.
         */
        private final AtomicReference<Object> ref;

        public HomeResult(AtomicReference<Object> ref) {
            this.ref = ref;
        }

        @Override
        public void onSuccess(HomeBean bean) {
            ref.set(bean);
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            ref.set(errorCode);
        }
    }
}
