/*
 * Tests the lighting kit's group packs against a fresh in-process cloud. Every test logs in with a
 * home, creates an area through the area manager, and seeds devices. Pack calls report through
 * AtomicReference callbacks that await reads. The first test follows one pack through creation,
 * listing, rename, a dps publish, an info read and dismissal. The others cover reordering packs by
 * drag, and the device types and devices an area offers for a pack. The packs helper fetches one
 * page of an area's packs.
 */
package com.tuya.smart.lighting.sdk;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.SceneAndTimerTest.Result;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.LightingDeviceTest.Done;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPack;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.GroupDeviceListRespBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackListBean;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.bean.group.GroupSortBean;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LightingGroupPackTest {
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
    public void aGroupPackIsCreatedWithItsDevicesListedRenamedControlledAndDismissed() {
        long projectId = SceneAndTimerTest.loginWithHome();
        JSONObject lamp = new JSONObject();
        lamp.put("devId", "packLamp");
        lamp.put("name", "Lamp");
        lamp.put("homeId", projectId);
        lamp.put("productId", "pLight");
        // The record is kept as lamp so the publish further down can be checked on the cloud's dps
        // for it.
        cloud.devices.put("packLamp", lamp);
        TuyaLightingKitSDK kit = TuyaLightingKitSDK.getInstance();
        AtomicReference<Object> areaResult = new AtomicReference<>();
        kit.getLightingAreaManager().createArea(projectId, 0, "Hall", 1, new Result<>(areaResult));
        long areaId = ((SimpleAreaBean) await(areaResult)).getAreaId();

        ComplexDeviceBean device = new ComplexDeviceBean();
        device.setDevId("packLamp");
        AtomicReference<Object> summary = new AtomicReference<>();
        // The listener stores a TransferResultSummary on success. On error it stores "code
        // message"; note that onError takes the message first and the code second.
        kit.getGroupPackManager().createPackedGroup(projectId, areaId, "Row 1", Collections.singletonList(device),
                "dj", "packLamp", new DefaultDeviceTransferListener() {
                    @Override
                    public void handleResult(TransferResultSummary resultSummary) {
                        summary.set(resultSummary);
                    }

                    @Override
                    public void onError(String errorMessage, String errorCode) {
                        summary.set(errorCode + " " + errorMessage);
                    }
                });
        // A failure would have stored a String, so this instanceof check tells success from error.
        assertTrue(await(summary) instanceof TransferResultSummary);

        AtomicReference<Object> list = new AtomicReference<>();
        kit.getGroupPackManager().getPackedGroupList(areaId, 20, "", new Result<>(list));
        GroupPackBean created = ((GroupPackListBean) await(list)).getList().get(0);
        assertEquals("Row 1", created.getName());
        // The pack lists the one device it was created with.
        assertEquals(1, created.getDeviceNum());

        // This handle is bound to the pack id read from the list, so later calls act on that pack.
        ILightingGroupPack pack = kit.newGroupPackInstance(projectId, created.getGroupPackageId());
        AtomicReference<Object> renamed = new AtomicReference<>();
        pack.renamePackedGroup("Front row", new Done(renamed));
        assertEquals("ok", await(renamed));
        AtomicReference<Object> switched = new AtomicReference<>();
        // The dps manager is built from the listed GroupPackBean. Publishing through it must reach
        // the member lamp's dps in the cloud.
        kit.newGroupPackDpsManager(projectId, created).publishDps("{\"1\":true}", new Done(switched));
        assertEquals("ok", await(switched));
        assertEquals(Boolean.TRUE, lamp.getJSONObject("dps").get("1"));
        AtomicReference<Object> info = new AtomicReference<>();
        pack.getPackedGroupInfo(new Result<>(info));
        // The info read back shows the rename made above.
        assertEquals("Front row", ((GroupPackBean) await(info)).getName());

        AtomicReference<Object> dismissed = new AtomicReference<>();
        pack.dismiss(new Done(dismissed));
        assertEquals("ok", await(dismissed));
        AtomicReference<Object> after = new AtomicReference<>();
        kit.getGroupPackManager().getPackedGroupList(areaId, 20, "", new Result<>(after));
        // After dismissal the area's first page of packs is empty.
        assertTrue(((GroupPackListBean) await(after)).getList().isEmpty());
    }

    @Test
    public void aDraggedGroupPackKeepsItsPlaceAmongTheAreasPacks() {
        long projectId = SceneAndTimerTest.loginWithHome();
        TuyaLightingKitSDK kit = TuyaLightingKitSDK.getInstance();
        AtomicReference<Object> areaResult = new AtomicReference<>();
        kit.getLightingAreaManager().createArea(projectId, 0, "Hall", 1, new Result<>(areaResult));
        long areaId = ((SimpleAreaBean) await(areaResult)).getAreaId();
        // Each name serves as the device id, the pack name and the last createPackedGroup
        // argument, so every pack holds one distinct device.
        for (String name : new String[]{"Row 1", "Row 2", "Row 3"}) {
            JSONObject lamp = new JSONObject();
            lamp.put("devId", name);
            lamp.put("homeId", projectId);
            cloud.devices.put(name, lamp);
            ComplexDeviceBean device = new ComplexDeviceBean();
            device.setDevId(name);
            AtomicReference<Object> made = new AtomicReference<>();
            kit.getGroupPackManager().createPackedGroup(projectId, areaId, name, Collections.singletonList(device), "dj", name,
                    new DefaultDeviceTransferListener() {
                        @Override
                        public void handleResult(TransferResultSummary resultSummary) {
                            made.set(resultSummary);
                        }

                        @Override
                        public void onError(String errorMessage, String errorCode) {
                            made.set(errorCode);
                        }
                    });
            // Each creation is awaited before the next begins, so the packs come into being one
            // after another.
            await(made);
        }
        // Pack ids are looked up by name, since the cloud assigns them.
        java.util.List<GroupPackBean> packs = packs(kit, areaId);
        java.util.Map<String, String> ids = new java.util.HashMap<>();
        packs.forEach(pack -> ids.put(pack.getName(), pack.getGroupPackageId()));

        AtomicReference<Object> sorted = new AtomicReference<>();
        // No pack id is needed for the handle because the sort names its packs itself. The entry
        // carries Row 3's id, null, and the id of the pack currently listed first. After the sort,
        // Row 3 heads the list.
        kit.newGroupPackInstance(projectId, null).groupSort(areaId, Collections.singletonList(
                new GroupSortBean(ids.get("Row 3"), null, packs.get(0).getGroupPackageId())), new Result<>(sorted));
        assertEquals(Boolean.TRUE, await(sorted));
        assertEquals("Row 3", packs(kit, areaId).get(0).getName());
    }

    @Test
    public void anAreasDeviceTypesAndItsDevicesOfOneTypeAreOfferedForAPack() {
        long projectId = SceneAndTimerTest.loginWithHome();
        TuyaLightingKitSDK kit = TuyaLightingKitSDK.getInstance();
        AtomicReference<Object> areaResult = new AtomicReference<>();
        kit.getLightingAreaManager().createArea(projectId, 0, "Hall", 1, new Result<>(areaResult));
        long areaId = ((SimpleAreaBean) await(areaResult)).getAreaId();
        // Two devices of different categories, dj and cz, are seeded in the area.
        for (String[] kind : new String[][]{{"hallLamp", "dj"}, {"hallPlug", "cz"}}) {
            JSONObject device = new JSONObject();
            device.put("devId", kind[0]);
            device.put("homeId", projectId);
            device.put("areaId", areaId);
            device.put("category", kind[1]);
            cloud.devices.put(kind[0], device);
        }

        AtomicReference<Object> types = new AtomicReference<>();
        kit.newGroupPackInstance(projectId, null).getDeviceType(areaId, new Result<>(types));
        // One type per category is reported: two in all.
        assertEquals(2, ((java.util.List<?>) await(types)).size());
        AtomicReference<Object> offered = new AtomicReference<>();
        // Only category dj is asked for, so the plug is left out and the page holds just hallLamp.
        kit.newGroupPackInstance(projectId, null).getAvailableDevices2JoinGroupPack(areaId, "dj", 20, "1", new Result<>(offered));
        GroupDeviceListRespBean page = (GroupDeviceListRespBean) await(offered);
        assertEquals(1, page.devices.size());
        assertEquals("hallLamp", page.devices.get(0).getDevId());
    }

    /**
     * Lists an area's packs in a single request with the same 20 and empty-string arguments the
     * tests use, and returns that page's list.
     */
    private static java.util.List<GroupPackBean> packs(TuyaLightingKitSDK kit, long areaId) {
        AtomicReference<Object> list = new AtomicReference<>();
        kit.getGroupPackManager().getPackedGroupList(areaId, 20, "", new Result<>(list));
        return ((GroupPackListBean) await(list)).getList();
    }
}
