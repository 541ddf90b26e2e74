/*
 * Tests the local SIG mesh layer against a cloud server started fresh for each test. It checks the
 * key-derivation functions against fixed expected values and checks segmentation and MIC checking
 * between two MeshTransport instances that share keys. It then runs an end-to-end case: the phone
 * connects to one node on the BLE radio and reaches a second node through it, by pass-through, by
 * an area's group points and by the node's own points. The static helpers await, into and result
 * are shared with other test classes. into and result store an SDK callback's outcome in an
 * AtomicReference, and await drives the Robolectric main looper until that outcome arrives.
 * tearDown stops the TuyaSigMeshConnect singleton before stopping the cloud.
 */
package com.tuya.sdk.sigmesh;

import static com.tuya.smart.panel.base.presenter.DevPanelMorePresenterTest.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.ble.BleRadio;
import com.tuya.sdk.os.TuyaOSMesh;
import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.sigmesh.util.ByteHelper;
import com.tuya.sdk.sigmesh.util.ExtendedInvalidCipherTextException;
import com.tuya.sdk.sigmesh.util.SecureUtils;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.sdk.tuyamesh.core.TuyaMeshService;
import com.tuya.smart.android.blemesh.TuyaBlueMeshDevice;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.tuya.smart.lighting.sdk.bean.AreaSigMeshGroupBean;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.valrerix.ble.SigMeshNodeStandIn;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The local SIG mesh: its security functions, and a command passed through to a node. */
@RunWith(RobolectricTestRunner.class)
public class SigMeshLocalTest {
    /**
     * The in-process cloud for this test; the tests put device and group JSON straight into its
     * maps so that the SDK finds those records on its next fetch.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        // TuyaSigMeshConnect is reached through getInstance, so its connection is not tied to this
        // test object and must be stopped here.
        TuyaSigMeshConnect.getInstance().stopConnect();
        CloudSupport.stopCloud(cloud);
    }

    /**
     * Polls at most 400 rounds, each advancing the paused main looper by 100 ms and then sleeping
     * 10 ms of real time, so a wait covers at most 40 s of looper time. It fails if the reference
     * is still null, so a callback that stored null could not be told apart from no answer.
     */
    public static Object await(AtomicReference<Object> ref) {
        for (int i = 0; i < 400 && ref.get() == null; i++) {
            // Robolectric's paused main looper runs posted tasks only when idled; without this,
            // callbacks posted to the main thread would never run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure, since the method declares no checked
                // exception.
                throw new AssertionError(e);
            }
        }
        assertNotNull("no answer in time", ref.get());
        return ref.get();
    }

    /**
     * Success stores the result and error stores only the error code string, so a caller tells
     * them apart by type or value. T only fixes the callback's type at the call site, as in
     * SigMeshLocalTest.<String>into(...).
     */
    public static <T> ITuyaResultCallback<T> into(final AtomicReference<Object> ref) {
        return new ITuyaResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                ref.set(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ref.set(errorCode);
            }
        };
    }

    /**
     * Success stores the string "ok" and error stores the code, so an assertEquals("ok", ...) that
     * fails shows the error code.
     */
    public static IResultCallback result(final AtomicReference<Object> ref) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ref.set(code);
            }

            @Override
            public void onSuccess() {
                ref.set("ok");
            }
        };
    }

    /** The sample data of the Mesh Profile specification (8.1). */
    @Test
    public void securityFunctionsGiveTheSpecificationsSampleValues() {
        // The expected value is uppercase hex, the form bytesToHexString gives; the input is the
        // ASCII bytes of "test".
        assertEquals("B73CEFBD641EF2EA598C2B6EFB62F79C", ByteHelper.bytesToHexString(SecureUtils.calculateSalt("test".getBytes())));
        byte[] netKey = SigMeshUtil.toByteArray("f7a2a44f8e8a8029064f173ddc1e2b00");
        // A single zero byte as the second argument gives the NID, encryption key and privacy key
        // in one result.
        SecureUtils.K2Output k2 = SecureUtils.calculateK2(netKey, new byte[]{0});
        assertEquals(0x7f, k2.nid);
        assertEquals("9F589181A0F50DE73C8070C7A6D27F46", ByteHelper.bytesToHexString(k2.encryptionKey));
        assertEquals("4C715BD4A64B938F99B453351653124F", ByteHelper.bytesToHexString(k2.privacyKey));
        assertEquals("FF046958233DB014", ByteHelper.bytesToHexString(SecureUtils.calculateK3(netKey)));
        // k4 of an app key gives the small value that the next test passes to createAccessMessage
        // for each message.
        assertEquals(0x38, SecureUtils.calculateK4(SigMeshUtil.toByteArray("3216d1509884b533248541792b877f98")));
    }

    /** A long message goes in segments and comes out whole; a changed byte fails its MIC. */
    @Test
    public void segmentedMessageIsJoinedAndATamperedOneRefused() throws Exception {
        byte[] netKey = SigMeshUtil.toByteArray("7dd7364cd842ad18c17c2b820c84c3d6");
        byte[] appKey = SigMeshUtil.toByteArray("6351a8f2f6682d87a87fec9357e0a69f");
        // Sender and receiver are built with the same net key, app key and 0x12345678, so one can
        // open what the other builds.
        MeshTransport phone = new MeshTransport(netKey, appKey, 0x12345678, null);
        MeshTransport node = new MeshTransport(netKey, appKey, 0x12345678, null);
        byte[] parameters = new byte[30];
        for (int i = 0; i < parameters.length; i++) {
            parameters[i] = (byte) i;
        }
        // The last argument is 23 here and 517 for the tampered message below. The 30 parameter
        // bytes 0..29 are the payload that must come back unchanged.
        List<byte[]> pdus = phone.createAccessMessage(new byte[]{0x7f, 0}, new byte[]{0, 2}, appKey, 1,
                SecureUtils.calculateK4(appKey), MeshTransport.createAccessPdu(0xD5, 0x07D0, parameters), 23);
        AccessMessage whole = null;
        for (byte[] pdu : pdus) {
            // Asserting null before each parse means every PDU except the last must be buffered by
            // the node, and only the final one may return the joined AccessMessage.
            assertNull(whole);
            whole = (AccessMessage) node.parsePdu(pdu);
        }
        assertEquals(0xD5, whole.getOpCode());
        assertEquals(0x07D0, whole.getCompanyIdentifier());
        assertArrayEquals(parameters, whole.getParameters());

        // get(0) takes the first PDU returned for a one-byte parameter message.
        byte[] tampered = phone.createAccessMessage(new byte[]{0x7f, 0}, new byte[]{0, 2}, appKey, 1,
                SecureUtils.calculateK4(appKey), MeshTransport.createAccessPdu(0xD5, 0x07D0, new byte[]{1}), 517).get(0);
        // Flips the low bit of the sixth byte from the end. The expected tag shows that the
        // failure is raised by the network layer and not after the message was opened.
        tampered[tampered.length - 6] ^= 1;
        try {
            node.parsePdu(tampered);
            fail("a changed PDU was opened");
        } catch (ExtendedInvalidCipherTextException expected) {
            assertEquals("NetworkLayer", expected.getTag());
        }
    }

    @Test
    public void commandAndGroupPointsGoThroughTheLinkedNodeToAnotherNode() {
        // Gives a logged-in home that the mesh, the device record and the area below belong to.
        long homeId = SceneAndTimerTest.loginWithHome();
        AtomicReference<Object> created = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).createSigMesh(into(created));
        SigMeshBean mesh = (SigMeshBean) await(created);
        // The node id "0002" and this MAC match the linked node built below. The test keeps this
        // same JSONObject that the cloud holds, so later it can add the area and schema and read
        // the dps the cloud received.
        JSONObject lamp = new JSONObject();
        lamp.put("devId", "lamp2");
        lamp.put("homeId", homeId);
        lamp.put("meshId", mesh.getMeshId());
        lamp.put("nodeId", "0002");
        lamp.put("mac", "DC:23:4D:00:50:02");
        lamp.put("productId", "meshLamp");
        cloud.devices.put("lamp2", lamp);
        AtomicReference<Object> detail = new AtomicReference<>();
        // Home detail is awaited so that the SDK has loaded lamp2 from the cloud before the
        // connection starts.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new TuyaHomeSdkDeviceTest.HomeResult(detail));
        await(detail);
        // Both nodes hold the new mesh's keys, at addresses 2 and 3. Only the linked node is
        // placed on the radio, so the farther one is reached only as its neighbour.
        SigMeshNodeStandIn linked = new SigMeshNodeStandIn("DC:23:4D:00:50:02", mesh.getNetWorkkey(), mesh.getAppkey(), 2, false);
        SigMeshNodeStandIn farther = new SigMeshNodeStandIn("DC:23:4D:00:50:03", mesh.getNetWorkkey(), mesh.getAppkey(), 3, false);
        linked.addNeighbour(farther);
        BleRadio.place(linked);

        AtomicReference<Object> connected = new AtomicReference<>();
        TuyaOSMesh.getSearchManager().startConnect(mesh, SigMeshLocalTest.<String>into(connected));
        // The connect callback's success value is the mesh id, which is compared here.
        assertEquals(mesh.getMeshId(), await(connected));

        AtomicReference<Object> answered = new AtomicReference<>();
        // Node id "0003" is the farther node's address 3. A success means the command went through
        // the linked node and was recorded by the farther one, and the source address shows the
        // phone sending as PROVISIONER_ADDRESS.
        new TuyaMeshService().passThroughByLocal(mesh.getMeshId(), "0003", 0x07D00004, 0xD5, new byte[]{1, 2, 3}, result(answered));
        assertEquals("ok", await(answered));
        AccessMessage command = farther.getCommands().get(0);
        assertEquals(0xD5, command.getOpCode());
        assertArrayEquals(new byte[]{1, 2, 3}, command.getParameters());
        assertEquals(SigMeshLocalManager.PROVISIONER_ADDRESS, ByteHelper.byte2ToInt(command.getSrc()));

        // a lighting area's SIG mesh group gets the area's points over the same link, by its schema
        farther.subscribe(0xC001);
        TuyaLightingKitSDK kit = TuyaLightingKitSDK.getInstance();
        AtomicReference<Object> hall = new AtomicReference<>();
        kit.getLightingAreaManager().createArea(homeId, 0, "Hall", 1, new SceneAndTimerTest.Result<>(hall));
        long hallId = ((SimpleAreaBean) await(hall)).getAreaId();
        // The area and a one-point boolean schema are added to the lamp's cloud record only now,
        // after the connection, through the shared JSONObject.
        lamp.put("areaId", hallId);
        lamp.put("schema", "[{\"id\":\"1\",\"code\":\"switch_led\",\"property\":\"{\\\"type\\\":\\\"bool\\\"}\"}]");
        JSONObject group = JSONObject.parseObject("{\"id\":9001,\"localId\":\"0001\",\"productId\":\"meshLamp\",\"category\":\"dj\",\"devIds\":[\"lamp2\"]}");
        group.put("homeId", homeId);
        group.put("areaId", hallId);
        group.put("meshId", mesh.getMeshId());
        cloud.groups.put(9001L, group);
        AtomicReference<Object> groups = new AtomicReference<>();
        // The area's SIG mesh groups and then the top-level sub-areas are fetched and awaited
        // before the switch status is published.
        kit.getLightingAreaManager().getAreaSigMeshGroupsInfo(homeId, hallId, SigMeshLocalTest.<AreaSigMeshGroupBean>into(groups));
        await(groups);
        AtomicReference<Object> top = new AtomicReference<>();
        kit.newAreaInstance(homeId, 0).getSubAreaList(new SceneAndTimerTest.Result<>(top));
        await(top);
        // The callback is null, so the publish is observed only through the node's commands and
        // the cloud record.
        kit.newAreaInstance(homeId, hallId).getLightingStandardAreaDpsManagerInstance(ControlModeEnum.REMOTE)
                .publishSwitchStatus(true, null);
        // and the area's points reach the cloud's lamp (sent unawaited): a late one would undo the status below
        idleUntil(() -> farther.getCommands().size() > 1 && Boolean.TRUE.equals(lamp.getJSONObject("dps") == null ? null : lamp.getJSONObject("dps").get("1")));
        // Index 1, because index 0 is the earlier pass-through command.
        AccessMessage dps = farther.getCommands().get(1);
        assertEquals(0xC9, dps.getOpCode());
        assertEquals(0xC001, ByteHelper.byte2ToInt(dps.getDst()));
        assertArrayEquals(new byte[]{1, 1, 0, 1, 1}, dps.getParameters());

        // the node's own panel points go over the link too, to the node's address
        AtomicReference<Object> sent = new AtomicReference<>();
        // Sent to node "0002" with category "dj", so it goes to the linked node's own address 2
        // rather than to a group.
        new TuyaBlueMeshDevice(mesh.getMeshId()).publishDps("0002", "dj", "{\"1\":false}", result(sent));
        assertEquals("ok", await(sent));
        AccessMessage own = linked.getCommands().get(0);
        assertEquals(2, ByteHelper.byte2ToInt(own.getDst()));
        assertArrayEquals(new byte[]{1, 1, 0, 1, 0}, own.getParameters());
        // the node answers with its status: the app's device and the cloud hold the new point
        idleUntil(() -> Boolean.FALSE.equals(lamp.getJSONObject("dps") == null ? null : lamp.getJSONObject("dps").get("1")));
        // Besides the cloud record, the SDK's cached device bean must show the same point.
        assertEquals(false, TuyaHomeSdk.getDataInstance().getDeviceBean("lamp2").getDps().get("1"));

        AtomicReference<Object> unknown = new AtomicReference<>();
        // "mesh0" is not the mesh connected in this test, so the call ends with an error code
        // instead of "ok".
        new TuyaMeshService().passThroughByLocal("mesh0", "0003", 0x07D00004, 0xD5, new byte[]{1}, result(unknown));
        assertEquals("205220", await(unknown));
    }
}
