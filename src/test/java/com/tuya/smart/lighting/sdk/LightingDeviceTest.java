/*
 * Tests the lighting kit's device calls against a fresh in-process cloud. Each test logs in with a
 * home, seeds device records into cloud.devices, and calls the SDK. The callback stores the result
 * or error in an AtomicReference, which await then reads. The first test walks one lamp through
 * several steps: area placement, area listing, MAC lookup, product info, code-to-id conversion,
 * rename and publish. The other tests cover drag sorting within an area and icon upload. Done is
 * the shared IResultCallback adapter, and the other test classes use it too.
 */
package com.tuya.smart.lighting.sdk;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingDevice;
import com.tuya.smart.android.device.standard.DpConverterUtil;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.SceneAndTimerTest.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.interior.device.bean.ProjectDeviceMacBean;
import com.tuya.smart.lighting.sdk.api.ILightingArea;
import com.tuya.smart.lighting.sdk.bean.DeviceDragItem;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.ProductBean;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LightingDeviceTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // A new cloud per test; tearDown stops it.
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void devicesPutInAnAreaAreListedFoundByMacRenamedAndControlled() {
        long projectId = SceneAndTimerTest.loginWithHome();
        JSONObject lamp = new JSONObject();
        lamp.put("devId", "hallLamp");
        lamp.put("name", "Lamp");
        lamp.put("homeId", projectId);
        lamp.put("productId", "pLight");
        lamp.put("productName", "Panel light");
        lamp.put("category", "dj");
        lamp.put("mac", "aa:bb:cc:00:00:01");
        // The schema ties dp id "1" to code switch_led, which the conversion check below relies
        // on.
        lamp.put("schema", "[{\"id\":\"1\",\"code\":\"switch_led\",\"type\":\"obj\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}}]");
        // The test keeps its reference to the cloud's own record, so later asserts on lamp see
        // what rename and publish wrote into the cloud.
        cloud.devices.put("hallLamp", lamp);
        TuyaLightingKitSDK kit = TuyaLightingKitSDK.getInstance();
        AtomicReference<Object> areaResult = new AtomicReference<>();
        kit.getLightingAreaManager().createArea(projectId, 0, "Hall", 1, new Result<>(areaResult));
        long areaId = ((SimpleAreaBean) await(areaResult)).getAreaId();

        ILightingArea hall = kit.newAreaInstance(projectId, areaId);
        AtomicReference<Object> moved = new AtomicReference<>();
        // "gone" is never seeded. The move therefore splits into hallLamp under success and "gone"
        // under failed.
        hall.requestPutDeviceInArea(Arrays.asList("hallLamp", "gone"), new Result<>(moved));
        DeviceTaskResultBean task = (DeviceTaskResultBean) await(moved);
        assertEquals("hallLamp", task.getSuccess().get(0).getDevId());
        assertEquals(Arrays.asList("gone"), task.getFailed());

        AtomicReference<Object> page = new AtomicReference<>();
        hall.queryDeviceListInArea("", 20, "", new Result<>(page));
        assertEquals("hallLamp", ((LightingDeviceListBean) await(page)).getDevices().get(0).getDevId());
        // Besides the listing itself, the SDK's local data cache now holds the lamp's area id and
        // its product name.
        assertEquals(areaId, TuyaHomeSdk.getDataInstance().getDeviceBean("hallLamp").getAreaId());
        assertEquals("Panel light", TuyaHomeSdk.getDataInstance().getProductBean("pLight").getName());

        AtomicReference<Object> byMac = new AtomicReference<>();
        // The MAC list is passed as a JSON array string, not as a Java list.
        TuyaCommercialLightingDevice.getSearchMacManager().getDeviceListByMac(projectId, "[\"aa:bb:cc:00:00:01\"]",
                new ITuyaDataCallback<ProjectDeviceMacBean>() {
                    @Override
                    public void onSuccess(ProjectDeviceMacBean result) {
                        byMac.set(result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // An error stores the code instead of a bean, so the cast below fails
                        // rather than passing.
                        byMac.set(errorCode);
                    }
                });
        assertEquals("hallLamp", ((ProjectDeviceMacBean) await(byMac)).getDevices().get(0).getDevId());

        AtomicReference<Object> products = new AtomicReference<>();
        TuyaCommercialLightingDevice.getLightingDeviceManager().getProductBean(projectId,
                new HashSet<>(Arrays.asList("pLight")), new Result<>(products));
        ProductBean product = ((List<ProductBean>) await(products)).get(0);
        assertEquals("Panel light", product.getName());
        // Worked through the seeded schema: {switch_led: true} maps by code to id "1", giving
        // {"1":true}.
        assertEquals("{\"1\":true}", DpConverterUtil.convertCodes2IdsByPid("pLight",
                Collections.singletonMap("switch_led", true)));

        AtomicReference<Object> renamed = new AtomicReference<>();
        // Done stores "ok" on success, so comparing with "ok" checks that the call succeeded.
        kit.newDeviceInstance("hallLamp").renameDevice("Desk lamp", new Done(renamed));
        assertEquals("ok", await(renamed));
        AtomicReference<Object> published = new AtomicReference<>();
        kit.newDeviceInstance("hallLamp").publishDps("{\"1\":true}", new Done(published));
        assertEquals("ok", await(published));
        // Both changes reached the cloud record: the new name, and dp "1" under its dps object.
        assertEquals("Desk lamp", lamp.getString("name"));
        assertEquals(Boolean.TRUE, lamp.getJSONObject("dps").get("1"));
    }

    @Test
    public void aDeviceDraggedBetweenTwoOthersKeepsItsPlaceInTheAreaList() {
        long projectId = SceneAndTimerTest.loginWithHome();
        TuyaLightingKitSDK kit = TuyaLightingKitSDK.getInstance();
        AtomicReference<Object> areaResult = new AtomicReference<>();
        kit.getLightingAreaManager().createArea(projectId, 0, "Hall", 1, new Result<>(areaResult));
        long areaId = ((SimpleAreaBean) await(areaResult)).getAreaId();
        // Three lamps are seeded directly into the area, inserted in the order A, B, C.
        for (String devId : Arrays.asList("lampA", "lampB", "lampC")) {
            JSONObject lamp = new JSONObject();
            lamp.put("devId", devId);
            lamp.put("homeId", projectId);
            lamp.put("areaId", areaId);
            cloud.devices.put(devId, lamp);
        }

        AtomicReference<Object> sorted = new AtomicReference<>();
        TuyaCommercialLightingDevice.getDeviceManager().sortDeviceList(projectId, areaId,
                Collections.singletonList(new DeviceDragItem("lampC", "lampA", "lampB")), new Result<>(sorted));
        assertEquals(Boolean.TRUE, await(sorted));
        AtomicReference<Object> page = new AtomicReference<>();
        kit.newAreaInstance(projectId, areaId).queryDeviceListInArea("", 20, "", new Result<>(page));
        StringBuilder order = new StringBuilder();
        ((LightingDeviceListBean) await(page)).getDevices().forEach(device -> order.append(device.getDevId()).append(' '));
        assertEquals("lampA lampC lampB ", order.toString());
    }

    @Test
    public void aNewIconIsUploadedAndKeptAsItsAddress() throws Exception {
        long projectId = SceneAndTimerTest.loginWithHome();
        JSONObject lamp = new JSONObject();
        lamp.put("devId", "iconLamp");
        lamp.put("homeId", projectId);
        cloud.devices.put("iconLamp", lamp);
        File icon = new File(RuntimeEnvironment.getApplication().getCacheDir(), "icon.png");
        // A three-byte file in the app cache stands as the icon to upload.
        Files.write(icon.toPath(), new byte[]{1, 2, 3});

        AtomicReference<Object> updated = new AtomicReference<>();
        TuyaLightingKitSDK.getInstance().newDeviceInstance("iconLamp").updateIcon(icon, new Done(updated));
        assertEquals("ok", await(updated));
        // The upload is stored in the cloud under the file's name. The device's iconUrl is then
        // set to the cloud's address for that file.
        assertArrayEquals(new byte[]{1, 2, 3}, cloud.files.get("icon.png"));
        assertEquals(cloud.fileUrl("icon.png"), lamp.getString("iconUrl"));
    }

    /**
     * Adapts IResultCallback to an AtomicReference. Success stores "ok" and an error stores its
     * code, so a test tells the two apart by comparing with "ok".
     */
    public static class Done implements IResultCallback {
        private final AtomicReference<Object> ref;

        public Done(AtomicReference<Object> ref) {
            this.ref = ref;
        }

        @Override
        public void onError(String code, String error) {
            ref.set(code);
        }

        @Override
        public void onSuccess() {
            ref.set("ok");
        }
    }
}
