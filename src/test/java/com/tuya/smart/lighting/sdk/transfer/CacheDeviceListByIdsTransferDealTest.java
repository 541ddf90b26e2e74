/*
 * Tests two transfer deals of the lighting SDK against a CloudServer started for each test. In the
 * first test, two devices exist only on the server, and the test confirms the local cache lacks
 * them. It then runs CacheDeviceListByIdsTransferDeal and captures what the chained next deal
 * receives. That deal answers DEAL_WAITING_FOR and afterwards hands the same id list to the next
 * deal, by which time both devices are cached. In the second test, the wifi-group edit deal is
 * called with no groups, and its listener must report that empty list.
 */
package com.tuya.smart.lighting.sdk.transfer;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CacheDeviceListByIdsTransferDealTest {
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
    public void devicesMissingFromTheCacheAreLoadedBeforeTheNextStep() {
        long homeId = SceneAndTimerTest.loginWithHome();
        // Each device gets productId "p1", so the cached bean's product id can be checked after
        // loading.
        for (String devId : new String[]{"lamp1", "lamp2"}) {
            JSONObject device = new JSONObject();
            device.put("devId", devId);
            device.put("name", devId);
            device.put("homeId", homeId);
            device.put("productId", "p1");
            cloud.devices.put(devId, device);
        }
        // Precondition: lamp1 is not cached yet, so the deal has to fetch it.
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean("lamp1"));
        List<String> devIds = Arrays.asList("lamp1", "lamp2");
        // The listener does nothing here; this test watches the next deal instead.
        DefaultDeviceTransferListener listener = new DefaultDeviceTransferListener() {
            @Override
            public void handleResult(TransferResultSummary resultSummary) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        };
        AtomicReference<Object> next = new AtomicReference<>();
        CacheDeviceListByIdsTransferDeal deal = new CacheDeviceListByIdsTransferDeal(homeId, 0, devIds, listener);
        // The next deal records its input and returns DEAL_FLOW_OVER, which ends the chain there.
        deal.setNextDeal(new BaseTransferDeal<List<String>>(homeId, 0, devIds, listener) {
            @Override
            public int onDeal(List<String> input) {
                next.set(input);
                return DEAL_FLOW_OVER;
            }

            @Override
            public void onCancel() {
            }
        });

        // The deal does not hand over right away, so what the next deal got is read through await
        // on next.
        assertEquals(BaseTransferDeal.DEAL_WAITING_FOR, deal.deal(devIds));
        assertEquals(devIds, await(next));
        // Both devices are in the data instance's cache once the next deal has run.
        assertEquals("lamp1", TuyaHomeSdk.getDataInstance().getDeviceBean("lamp1").getName());
        assertEquals("p1", TuyaHomeSdk.getDataInstance().getDeviceBean("lamp2").getProductId());
    }

    @Test
    public void anEmptyEditOfAWifiGroupStillReachesTheResult() {
        long homeId = SceneAndTimerTest.loginWithHome();
        AtomicReference<Object> result = new AtomicReference<>();
        DefaultDeviceTransferListener listener = new DefaultDeviceTransferListener() {
            @Override
            public void handleResult(TransferResultSummary resultSummary) {
                // Keeps the summary's filter groups so they can be compared with the input.
                result.set(resultSummary.getFilterGroups());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        };
        List<FilterGroup> none = new ArrayList<>();
        // onDeal is called directly with an empty list. result is read right after it returns,
        // without await, so the assertion holds only if handleResult runs within onDeal.
        TransferDealFactory.editWifiGroup(homeId, 0, new ArrayList<>(), listener).onDeal(none);
        assertEquals(none, result.get());
    }
}
