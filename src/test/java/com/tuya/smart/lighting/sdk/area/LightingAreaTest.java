/*
 * Tests the lighting kit's areas against a fresh in-process cloud. The tests cover the device
 * monitor's listener, and the area tree built above and below an existing area. They also cover
 * area switching through remote control, and moving devices into an area, including a SIG mesh
 * node. Last come scenes that belong to one area. Most tests log in with a home, create areas
 * through the area manager, seed devices in cloud.devices, and await each callback's
 * AtomicReference before taking the next step. The loaded helper reads an area's info before the
 * area is used. The tree helper returns the project's nested area list.
 */
package com.tuya.smart.lighting.sdk.area;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.SceneAndTimerTest.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest.HomeResult;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.interior.event.DevUpdateEventModel;
import com.tuya.smart.lighting.sdk.LightingDeviceTest;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.ILightingArea;
import com.tuya.smart.lighting.sdk.api.ILightingStandardAreaDpsManager;
import com.tuya.smart.lighting.sdk.api.OnAreaChangeObserver;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.interior.api.IDevStatusListener;
import com.tuya.smart.lighting.sdk.presenter.LightingDeviceMonitor;
import com.tuya.smart.lighting.sdk.presenter.TuyaLightingDeviceStatusManager;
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
public class LightingAreaTest {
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
    public void anUpdateOfAnUnknownDeviceLeavesTheAreaMonitorListening() {
        SceneAndTimerTest.loginWithHome();
        List<String> changes = new ArrayList<>();
        // The monitor is made with 7. The status manager call below names the same 7, and the
        // recorded change shows it as the area id.
        LightingDeviceMonitor monitor = new LightingDeviceMonitor(7);
        monitor.setStatusListener(new IDevStatusListener() {
            @Override
            public void onStatusChanged(String devId, boolean isOnline) {
            }

            @Override
            public void onAreaDeviceNumberChanged(String devId, long areaId) {
                changes.add(devId + " in " + areaId);
            }
        });
        // The update names a device that exists nowhere in the cloud.
        monitor.onEventMainThread(new DevUpdateEventModel("removedLamp"));
        // The next notification through the status manager singleton must still reach the
        // monitor's listener.
        TuyaLightingDeviceStatusManager.getInstance().onAreaDeviceNumberChanged("lamp", 7);
        // The monitor is torn down so its listener does not outlive the test.
        monitor.onDestroy();
        // Only the manager's notification was recorded; the unknown device's update added no
        // entry.
        assertEquals("[lamp in 7]", changes.toString());
    }

    @Test
    public void areasAreCreatedAboveAndBelowRenamedPlacedAndDeletedInTheProjectTree() {
        SceneAndTimerTest.loginWithHome();
        // Seeds three levels, Building, Floor and Room, with ids 1 to 3, plus an area_name limit.
        cloud.projectConfigs.add(JSON.parseObject("{\"projectType\":2,\"projectTypeName\":\"Office\","
                + "\"spaceAttributes\":[{\"id\":1,\"name\":\"Building\"},{\"id\":2,\"name\":\"Floor\"},{\"id\":3,\"name\":\"Room\"}],"
                + "\"validationConditions\":{\"area_name\":{\"min\":1,\"max\":20}}}"));
        TuyaLightingKitSDK kit = TuyaLightingKitSDK.getInstance();
        AtomicReference<Object> created = new AtomicReference<>();
        kit.getLightingProjectManager().createProject(2, "Head office", "Main street 1", "120.1", "30.2",
                "Europe/Berlin", new HomeResult(created));
        long projectId = ((HomeBean) await(created)).getHomeId();
        AtomicReference<Object> configs = new AtomicReference<>();
        // The type configs are fetched after the project exists and before any area is made.
        kit.getLightingProjectManager().getProjectConfigList(new Result<>(configs));
        await(configs);
        List<String> events = new ArrayList<>();
        // The observer records every callback in order. The full sequence is checked at the end of
        // the test.
        kit.getAreaObserverManager().registerAreaChangeObserver(new OnAreaChangeObserver() {
            @Override
            public void onAreaInfoChanged(long homeId, long areaId, SimpleAreaBean area) {
                events.add("changed " + area.getName());
            }

            @Override
            public void onCreateArea(long homeId, long areaId, SimpleAreaBean area) {
                events.add("created " + area.getName() + " under " + areaId);
            }

            @Override
            public void onRemoveArea(long homeId, long parentAreaId, long areaId) {
                events.add("removed " + areaId);
            }
        });

        AtomicReference<Object> floorResult = new AtomicReference<>();
        // A top-level area at level 2, Floor, so that there is a level both above and below it.
        kit.getLightingAreaManager().createArea(projectId, 0, "Floor 1", 2, new Result<>(floorResult));
        long floorId = ((SimpleAreaBean) await(floorResult)).getAreaId();
        // The area's info is read first, as the helper does, before child and parent are created
        // from it.
        ILightingArea floor = loaded(kit, projectId, floorId);
        AtomicReference<Object> roomResult = new AtomicReference<>();
        // The sub-area comes one level below the floor: 2 + 1 = 3.
        floor.createSubArea("Room A", new Result<>(roomResult));
        SimpleAreaBean room = (SimpleAreaBean) await(roomResult);
        assertEquals(3, room.getRoomLevel());
        AtomicReference<Object> buildingResult = new AtomicReference<>();
        // The parent area is put above the floor. The tree read later has Tower on top with Floor
        // 1 inside it.
        floor.createParentArea("Tower", new Result<>(buildingResult));
        long buildingId = ((SimpleAreaBean) await(buildingResult)).getAreaId();

        ILightingArea roomArea = loaded(kit, projectId, room.getAreaId());
        AtomicReference<Object> updated = new AtomicReference<>();
        // The room is renamed and given new coordinates and an address; the call reports TRUE.
        roomArea.updateAreaInfo("Room B", 120.5, 30.5, "Main street 1, 1st floor", new Result<>(updated));
        assertEquals(Boolean.TRUE, await(updated));

        // The tree nests Tower, then Floor 1, then Room B, and the room keeps its new address.
        SimpleAreaBean tower = tree(kit, projectId).get(0);
        assertEquals(buildingId, tower.getAreaId());
        SimpleAreaBean floorInTree = tower.getAreas().get(0);
        assertEquals("Floor 1", floorInTree.getName());
        SimpleAreaBean roomInTree = floorInTree.getAreas().get(0);
        assertEquals("Room B", roomInTree.getName());
        assertEquals("Main street 1, 1st floor", roomInTree.getAddress());

        AtomicReference<Object> deleted = new AtomicReference<>();
        // Deleting the floor also takes the room inside it, leaving Tower with no sub-areas.
        loaded(kit, projectId, floorId).delete(new Result<>(deleted));
        assertEquals(Boolean.TRUE, await(deleted));
        assertTrue(tree(kit, projectId).get(0).getAreas().isEmpty());
        // The value printed after "under" is the callback's areaId argument: 0 for Floor 1 and
        // Tower, floorId for Room A. The delete yields one removal event, for the floor only, and
        // none for the room inside it.
        assertEquals("[created Floor 1 under 0, created Room A under " + floorId + ", created Tower under 0, "
                + "changed Room B, removed " + floorId + "]", events.toString());
    }

    @Test
    public void areaSwitchGoesThroughTheCloudControlToTheDevicesOfTheArea() {
        long projectId = SceneAndTimerTest.loginWithHome();
        JSONObject lamp = new JSONObject();
        lamp.put("devId", "controlLamp");
        lamp.put("homeId", projectId);
        // The schema maps id 20 to switch_led and id 22 to bright_value.
        lamp.put("schema", "[{\"id\":\"20\",\"code\":\"switch_led\"},{\"id\":\"22\",\"code\":\"bright_value\"}]");
        cloud.devices.put("controlLamp", lamp);
        TuyaLightingKitSDK kit = TuyaLightingKitSDK.getInstance();
        AtomicReference<Object> hallResult = new AtomicReference<>();
        kit.getLightingAreaManager().createArea(projectId, 0, "Hall", 1, new Result<>(hallResult));
        long hallId = ((SimpleAreaBean) await(hallResult)).getAreaId();
        // The lamp is put into the hall directly in the cloud record, once the hall's id is known.
        lamp.put("areaId", hallId);
        AtomicReference<Object> top = new AtomicReference<>();
        // The top-level list under area 0 is read once before any control call.
        kit.newAreaInstance(projectId, 0).getSubAreaList(new Result<>(top));
        await(top);

        ILightingStandardAreaDpsManager control = kit.newAreaInstance(projectId, hallId)
                .getLightingStandardAreaDpsManagerInstance(ControlModeEnum.REMOTE);
        AtomicReference<Object> switched = new AtomicReference<>();
        control.publishSwitchStatus(true, new LightingDeviceTest.Done(switched));
        assertEquals("ok", await(switched));
        // Switching on reaches the lamp as dp 20, the id of switch_led in its schema.
        assertEquals(Boolean.TRUE, lamp.getJSONObject("dps").get("20"));
        AtomicReference<Object> refreshed = new AtomicReference<>();
        kit.newAreaInstance(projectId, 0).getSubAreaList(new Result<>(refreshed));
        // Read again, the hall reports its state by code, {"switch_led":true}, not by dp id.
        assertEquals("{\"switch_led\":true}", ((List<AreaBean>) await(refreshed)).get(0).getDps());
    }

    @Test
    public void newlyPairedDevicesAreMovedIntoAnAreaThroughTheTransferChain() {
        long projectId = SceneAndTimerTest.loginWithHome();
        JSONObject lamp = new JSONObject();
        lamp.put("devId", "pairedLamp");
        lamp.put("name", "Paired lamp");
        lamp.put("homeId", projectId);
        lamp.put("productId", "pLight");
        cloud.devices.put("pairedLamp", lamp);
        TuyaLightingKitSDK kit = TuyaLightingKitSDK.getInstance();
        AtomicReference<Object> areaResult = new AtomicReference<>();
        kit.getLightingAreaManager().createArea(projectId, 0, "Hall", 1, new Result<>(areaResult));
        long hallId = ((SimpleAreaBean) await(areaResult)).getAreaId();

        AtomicReference<Object> summary = new AtomicReference<>();
        // The listener stores a summary on success, or "code message" on error, so the instanceof
        // check below tells the two apart.
        kit.newAreaInstance(projectId, hallId).transferDevices(Arrays.asList("pairedLamp"), new DefaultDeviceTransferListener() {
            @Override
            public void handleResult(TransferResultSummary resultSummary) {
                summary.set(resultSummary);
            }

            @Override
            public void onError(String errorMessage, String errorCode) {
                summary.set(errorCode + " " + errorMessage);
            }
        });
        // The message argument shows the stored value whenever it is not a summary.
        assertTrue(String.valueOf(summary.get()), await(summary) instanceof TransferResultSummary);
        // The cloud record's areaId now equals the hall's id.
        assertEquals(hallId, lamp.getLongValue("areaId"));
    }

    /** A SIG mesh node moved into an area joins the area's sub-group of its mesh, which has a local id. */
    @Test
    public void aSigMeshNodeMovedIntoAnAreaJoinsTheAreasGroupOfItsMesh() {
        long projectId = SceneAndTimerTest.loginWithHome();
        JSONObject mesh = new JSONObject();
        mesh.put("meshId", "sigMesh1");
        mesh.put("homeId", projectId);
        // The home's sigMeshList holds one mesh, and the node below refers to it by meshId.
        cloud.homes.get(projectId).put("sigMeshList", new com.alibaba.fastjson.JSONArray(Arrays.asList(mesh)));
        JSONObject node = new JSONObject();
        node.put("devId", "meshLamp");
        node.put("homeId", projectId);
        node.put("meshId", "sigMesh1");
        node.put("nodeId", "0002");
        cloud.devices.put("meshLamp", node);
        TuyaLightingKitSDK kit = TuyaLightingKitSDK.getInstance();
        AtomicReference<Object> areaResult = new AtomicReference<>();
        kit.getLightingAreaManager().createArea(projectId, 0, "Hall", 1, new Result<>(areaResult));
        long hallId = ((SimpleAreaBean) await(areaResult)).getAreaId();

        AtomicReference<Object> summary = new AtomicReference<>();
        kit.newAreaInstance(projectId, hallId).transferDevices(Arrays.asList("meshLamp"), new DefaultDeviceTransferListener() {
            @Override
            public void handleResult(TransferResultSummary resultSummary) {
                summary.set(resultSummary);
            }

            @Override
            public void onError(String errorMessage, String errorCode) {
                summary.set(errorCode + " " + errorMessage);
            }
        });
        assertTrue(String.valueOf(summary.get()), await(summary) instanceof TransferResultSummary);
        // The test takes the first cloud group that belongs to mesh sigMesh1.
        JSONObject group = cloud.groups.values().stream().filter(g -> "sigMesh1".equals(g.getString("meshId"))).findFirst().get();
        assertEquals(hallId, group.getLongValue("areaId"));
        // The group carries the local id "c001" that the test expects.
        assertEquals("c001", group.getString("localId"));
        // The moved node is listed among the group's device ids.
        assertTrue(group.getJSONArray("devIds").contains("meshLamp"));
    }

    @Test
    public void anAreasScenesAreCreatedChangedAndListedForThatAreaOnly() {
        long projectId = SceneAndTimerTest.loginWithHome();
        TuyaLightingKitSDK kit = TuyaLightingKitSDK.getInstance();
        AtomicReference<Object> hallResult = new AtomicReference<>();
        kit.getLightingAreaManager().createArea(projectId, 0, "Hall", 1, new Result<>(hallResult));
        long hallId = ((SimpleAreaBean) await(hallResult)).getAreaId();
        AtomicReference<Object> officeResult = new AtomicReference<>();
        kit.getLightingAreaManager().createArea(projectId, 0, "Office", 1, new Result<>(officeResult));
        long officeId = ((SimpleAreaBean) await(officeResult)).getAreaId();
        ILightingArea hall = kit.newAreaInstance(projectId, hallId);

        SceneBean bean = new SceneBean();
        bean.setName("Evening");
        // Scenes carry the area id as a string.
        bean.setAreaId(String.valueOf(hallId));
        AtomicReference<Object> created = new AtomicReference<>();
        hall.createScene(bean, new Result<>(created));
        SceneBean scene = (SceneBean) await(created);
        // The returned scene is changed and sent back, so the update reuses the id the cloud
        // assigned.
        scene.setName("Late evening");
        AtomicReference<Object> updated = new AtomicReference<>();
        hall.updateScene(scene, new Result<>(updated));
        await(updated);
        AtomicReference<Object> other = new AtomicReference<>();
        // The same bean, now pointing at the office, makes a second scene in another area.
        bean.setAreaId(String.valueOf(officeId));
        kit.newAreaInstance(projectId, officeId).createScene(bean, new Result<>(other));
        await(other);

        AtomicReference<Object> list = new AtomicReference<>();
        hall.getSceneList(new Result<>(list));
        List<SceneBean> scenes = (List<SceneBean>) await(list);
        // The hall lists only its own scene, under its updated name. The office scene is left out.
        assertEquals(1, scenes.size());
        assertEquals("Late evening", scenes.get(0).getName());
        AtomicReference<Object> detail = new AtomicReference<>();
        hall.getSceneDetail(scene.getId(), new Result<>(detail));
        // The detail read by id keeps the hall's area id as a string.
        assertEquals(String.valueOf(hallId), ((SceneBean) await(detail)).getAreaId());
    }

    /** An area whose info is read, as the screens do before they change it. */
    private static ILightingArea loaded(TuyaLightingKitSDK kit, long projectId, long areaId) {
        ILightingArea area = kit.newAreaInstance(projectId, areaId);
        AtomicReference<Object> info = new AtomicReference<>();
        area.getAreaInfo(new Result<>(info));
        await(info);
        return area;
    }

    /**
     * Returns the project's top-level areas, each with its sub-areas nested under getAreas.
     */
    private static List<SimpleAreaBean> tree(TuyaLightingKitSDK kit, long projectId) {
        AtomicReference<Object> list = new AtomicReference<>();
        kit.getLightingAreaManager().getAreaList(projectId, new Result<>(list));
        return (List<SimpleAreaBean>) await(list);
    }
}
