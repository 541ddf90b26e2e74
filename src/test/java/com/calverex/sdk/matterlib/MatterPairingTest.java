/*
 * Drives ThingMatterDeviceActivatorImpl against a CloudServer started for each test and a
 * MatterNodeStandIn placed in setUp, with MatterLan sending the node's DNS-SD answers. Each case
 * builds the node's QR code with label and parses it with checkMatterCodeInvalid. It then starts a
 * product check, commissioning, Bluetooth pairing or discovery, and waits until a callback fills
 * an AtomicReference, which await returns. Callbacks store either their result or their error code
 * in that one reference, so the asserts tell the outcomes apart by type. The waiting loops advance
 * the main looper in virtual time and sleep a little real time as well, so both work posted to the
 * looper and work on other threads can move on.
 */
package com.calverex.sdk.matterlib;

import static com.tuya.sdk.sigmesh.SigMeshLocalTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.matter.api.IHostAddressListener;
import com.calverex.sdk.matter.api.MatterConnectCallback;
import com.calverex.sdk.matter.discover.BluetoothHelper;
import com.calverex.sdk.matter.discover.NsdManagerHelper;
import com.calverex.sdk.matter.presenter.ResolveCallback;
import com.calverex.sdk.matter.presenter.ThingMatterDeviceConnectManager;
import com.calverex.sdk.matter.api.ThingMatterDpCallback;
import com.calverex.sdk.matter.control.ThingMatterController;
import com.calverex.sdk.matter.control.cache.EngineFileCacheManager;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IDiscoveryServiceListener;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IMatterDevicePairCallback;
import com.calverex.smart.sdk.api.IThingMatterActivatorCallback;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;
import com.calverex.smart.sdk.bean.MatterProductInfoBean;
import com.calverex.smart.sdk.bean.MatterQRCodeInfoPayload;
import com.tuya.sdk.ble.BleRadio;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.valrerix.ble.BleDeviceStandIn;
import com.valrerix.cloud.CloudServer;
import com.valrerix.matter.MatterNodeStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import chip.setuppayload.DiscoveryCapability;
import chip.setuppayload.SetupPayload;
import chip.setuppayload.SetupPayloadParser;

/**
 * Matter pairing through ThingMatterDeviceActivatorImpl: the setup code check, the cloud's product
 * check, and commissioning a node found on the network into the home's fabric.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.calverex.sdk.matter.control", shadows = DpEngineStandIn.class)
public class MatterPairingTest {
    /**
     * Started fresh for each test; the tests fill its matterProducts, devices and matterDpConfigs
     * maps and read the records it writes back.
     */
    private CloudServer cloud;
    /**
     * The logged-in user's home, passed to commissioning and pairing as the home or space the new
     * device joins.
     */
    private long homeId;
    /**
     * The node most cases commission, placed in setUp; its vendor and product ids match the
     * "65521:32769" product key.
     */
    private MatterNodeStandIn node;

    @Before
    public void setUp() throws Exception {
        // The provider is added only when none of that name is registered, so repeated setUp calls
        // leave a single one.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreStandIn());
        }
        cloud = CloudSupport.startFrameworkAndCloud();
        homeId = SceneAndTimerTest.loginWithHome();
        JSONObject product = new JSONObject();
        product.put("productId", "mtplug01");
        product.put("accessType", 2);
        // The key is "vendor:product" in decimal and matches the node built on the next line, so
        // the product check finds "mtplug01".
        cloud.matterProducts.put("65521:32769", product);
        node = new MatterNodeStandIn(65521, 32769, 3840, 20202021L);
        MatterNodeStandIn.place(node);
        // Registers MatterLan.operational with the node class, the routine that sends the connect
        // manager one "_matter._tcp." service per fabric the node has joined.
        MatterNodeStandIn.onLan(MatterLan::operational);
    }

    @After
    public void tearDown() {
        // Nodes are cleared before the cloud stops, so the next test starts with only the nodes
        // its own setUp places.
        MatterNodeStandIn.clear();
        CloudSupport.stopCloud(cloud);
    }

    /** The QR code on the node's label: on-network commissioning, its discriminator and passcode. */
    static String label(MatterNodeStandIn node, long passcode) throws Exception {
        // ON_NETWORK is the default; the Bluetooth pairing case passes BLE through the
        // three-argument overload instead.
        return label(node, passcode, DiscoveryCapability.ON_NETWORK);
    }

    /**
     * The passcode is a parameter rather than node.passcode, so a case can print a label whose
     * code the node will refuse (12341234 in the attestation test).
     */
    static String label(MatterNodeStandIn node, long passcode, DiscoveryCapability capability) throws Exception {
        SetupPayload payload = new SetupPayload();
        payload.vendorId = node.vendorId;
        payload.productId = node.productId;
        payload.discriminator = node.discriminator;
        payload.setupPinCode = passcode;
        payload.discoveryCapabilities = Collections.singleton(capability);
        // Vendor, product and discriminator always come from the node, so a code printed this way
        // matches what that node announces on the LAN.
        return new SetupPayloadParser().generateQrCodeFromPayload(payload);
    }

    @Test
    public void setupCodeAndProductAreChecked() throws Exception {
        ThingMatterDeviceActivatorImpl activator = new ThingMatterDeviceActivatorImpl();
        // The parsed code carries the node's fields back: vendor "65521" as a string,
        // discriminator 3840 and passcode 20202021.
        MatterQRCodeInfoPayload code = activator.checkMatterCodeInvalid(label(node, node.passcode));
        assertTrue(code.isMatterDevice());
        assertEquals("65521", code.getVendorId());
        assertEquals(3840, code.getDiscriminator());
        assertEquals(20202021L, code.getSetupPinCode());
        // a code cut short, a character outside base-38, and no Matter code at all
        String qr = label(node, node.passcode);
        assertFalse(activator.checkMatterCodeInvalid(qr.substring(0, 10)).isMatterDevice());
        // Index 8 is swapped for '*' and the length stays the same, so only the alphabet check can
        // reject this code.
        assertFalse(activator.checkMatterCodeInvalid(qr.substring(0, 8) + "*" + qr.substring(9)).isMatterDevice());
        assertFalse(activator.checkMatterCodeInvalid("https://example.com/dev").isMatterDevice());

        AtomicReference<Object> product = new AtomicReference<>();
        activator.checkThingMatterDevice(code, into(product));
        // The result arrives through the product check's callback; await returns the
        // MatterProductInfoBean that into stored.
        assertEquals("mtplug01", ((MatterProductInfoBean) await(product)).getProductId());

        // With no product on file, the same code fails the check and the callback's error code is
        // stored in place of a bean.
        cloud.matterProducts.clear();
        AtomicReference<Object> unknown = new AtomicReference<>();
        activator.checkThingMatterDevice(code, into(unknown));
        assertEquals("MATTER_PRODUCT_NOT_EXIST", await(unknown));
    }

    @Test
    public void nodeOnTheNetworkIsCommissionedIntoTheHomesFabric() throws Exception {
        ThingMatterDeviceActivatorImpl activator = new ThingMatterDeviceActivatorImpl();
        MatterQRCodeInfoPayload code = activator.checkMatterCodeInvalid(label(node, node.passcode));
        AtomicReference<Object> result = new AtomicReference<>();
        // Commissioning can only go on once the node is found, so announcing below keeps answering
        // the activator's "_matterc._udp." searches until the callback fires.
        activator.startCommissionDevice(code, "AYtoken01", homeId, 60_000, 60_000, activated(result));
        Object activated = announcing(node, result);
        // The value is printed as the assert message, so a failed run shows the error code that
        // came back instead of a bean.
        assertTrue(String.valueOf(activated), activated instanceof DeviceBean);
        DeviceBean device = (DeviceBean) activated;
        // The cloud's device record must tie the device to the home and to the one fabric the node
        // joined, matching its node id and fabric id.
        JSONObject made = cloud.devices.get(device.getDevId());
        assertEquals(homeId, made.getLongValue("homeId"));
        assertEquals(1, node.fabrics.size());
        assertEquals(made.getLongValue("nodeId"), node.fabrics.get(0).nodeId);
        assertEquals(made.getLongValue("matterFabricId"), node.fabrics.get(0).fabricId);
        assertFalse(node.fabrics.get(0).label.isEmpty());
        // the node announced itself once commissioned: heard on the network, the third party's ACL
        // (the home's phones from the cloud) is written to it and reported
        AtomicReference<Object> heard = new AtomicReference<>();
        // Up to 400 rounds of 100 ms virtual time plus 10 ms real time, about 40 s of looper time,
        // until the connect manager has heard the commissioned node.
        for (int i = 0; i < 400 && heard.get() == null; i++) {
            if (ThingMatterDeviceConnectManager.INSTANCE.isDiscovered(device.getDevId())) {
                heard.set(Boolean.TRUE);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        await(heard);
        AtomicReference<Object> written = new AtomicReference<>();
        // The ACL write runs only after the node is heard; the callback must end with
        // Boolean.TRUE.
        MatterFabricManager.getInstance().writeAccessControlList(device.getDevId(), into(written));
        assertEquals(Boolean.TRUE, await(written));
        JSONArray subjects = made.getJSONArray("aclSubjects");
        // Each value of the home fabric's "controllers" object is a phone's node id. Each one must
        // appear in the device's aclSubjects and in the subjects of some ACL entry on the node.
        // The equal sizes rule out extra subjects.
        JSONObject phones = cloud.homes.get(homeId).getJSONObject("matterFabric").getJSONObject("controllers");
        assertEquals(phones.size(), subjects.size());
        for (Object phone : phones.values()) {
            long phoneNode = ((Number) phone).longValue();
            assertTrue(subjects.stream().anyMatch(subject -> ((Number) subject).longValue() == phoneNode));
            assertTrue(node.acl.stream().anyMatch(entry -> entry.subjects != null
                    && entry.subjects.stream().anyMatch(subject -> ((Number) subject).longValue() == phoneNode)));
        }
    }

    @Test
    public void nodeThatStillAnswersAfterALossReportStaysOnline() throws Exception {
        ThingMatterDeviceActivatorImpl activator = new ThingMatterDeviceActivatorImpl();
        AtomicReference<Object> result = new AtomicReference<>();
        activator.startCommissionDevice(activator.checkMatterCodeInvalid(label(node, node.passcode)),
                "AYtoken05", homeId, 60_000, 60_000, activated(result));
        DeviceBean device = (DeviceBean) announcing(node, result);
        AtomicReference<Object> heard = new AtomicReference<>();
        for (int i = 0; i < 400 && heard.get() == null; i++) {
            if (ThingMatterDeviceConnectManager.INSTANCE.isDiscovered(device.getDevId())) {
                heard.set(Boolean.TRUE);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        await(heard);
        // the network reports the node gone for a moment, yet it answers the phone's resolve
        NsdServiceInfo service = new NsdServiceInfo();
        // The operational instance name is the compressed fabric id and the node id, each as 16
        // uppercase hex digits, the same form MatterLan.operational uses.
        service.setServiceName(String.format("%016X-%016X", node.fabrics.get(0).compressedFabricId, node.fabrics.get(0).nodeId));
        service.setServiceType("_matter._tcp.");
        // After the loss the connect manager starts its own resolve of the service; the loop below
        // waits up to about 4 s of real time for its ResolveCallback to show up on the NsdManager
        // shadow.
        ThingMatterDeviceConnectManager.INSTANCE.onServiceLost(service);
        NsdManager nsd = RuntimeEnvironment.getApplication().getSystemService(NsdManager.class);
        NsdManager.ResolveListener resolving = null;
        for (int i = 0; i < 400 && resolving == null; i++) {
            Thread.sleep(10);
            for (NsdManager.ResolveListener listener : shadowOf(nsd).getResolveListeners(service)) {
                if (listener instanceof ResolveCallback) {
                    resolving = listener;
                }
            }
        }
        // The resolve is answered with the same service, and 2 s of looper time then passes; the
        // device must still count as discovered.
        resolving.onServiceResolved(service);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ThingMatterDeviceConnectManager.INSTANCE.isDiscovered(device.getDevId()));
    }

    @Test
    public void nodeInBluetoothReachIsPairedOverItsLink() throws Exception {
        node.bleAddress = "DC:23:4D:00:80:01";
        // The paired bean's type is asserted as THREAD below.
        node.featureMap = 2;
        // The node's GATT peripheral offers the CHIP service and two characteristics under it, so
        // a Bluetooth link to its address can be opened.
        BleRadio.place(new BleDeviceStandIn(node.bleAddress).addService(UUID.fromString(BluetoothHelper.CHIP_UUID),
                UUID.fromString("18EE2EF5-263D-4559-959F-4F9C429F9D11"), UUID.fromString("18EE2EF5-263D-4559-959F-4F9C429F9D12")));
        // its advertisement: the Matter BLE service data (opcode, discriminator, vendor, product)
        byte[] advertised = {2, 0x01, 0x06, 10, 0x16, (byte) 0xF6, (byte) 0xFF, 0, (byte) node.discriminator,
                (byte) (node.discriminator >> 8), (byte) node.vendorId, (byte) (node.vendorId >> 8),
                (byte) node.productId, (byte) (node.productId >> 8)};
        // The adapter is read by reflection from BluetoothHelper, so the state and scan results
        // set here are the ones the helper itself sees.
        BluetoothAdapter radio = ReflectionHelpers.getField(BluetoothHelper.INSTANCE, "bluetoothAdapter");
        shadowOf(radio).setState(BluetoothAdapter.STATE_ON);
        // parseFromBytes is hidden platform API, hence the reflective call; it turns the
        // advertisement bytes into the ScanRecord a real scan would give.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, advertised));
        // The result is queued on the shadow scanner and delivered to scans the helper starts
        // later, with RSSI -50.
        shadowOf(radio.getBluetoothLeScanner()).addScanResult(
                new ScanResult(radio.getRemoteDevice(node.bleAddress), record, -50, 0));

        ThingMatterDeviceActivatorImpl activator = new ThingMatterDeviceActivatorImpl();
        MatterQRCodeInfoPayload code = activator.checkMatterCodeInvalid(label(node, node.passcode, DiscoveryCapability.BLE));
        AtomicReference<Object> paired = new AtomicReference<>();
        // the second argument reaches the pair task as its space id, the home (see pairWithCloud)
        activator.pairMatterDevice(code, homeId, 60_000, 60_000, new IMatterDevicePairCallback() {
            @Override
            public void matterPairSuccess(ThingMatterDeviceBean deviceBean) {
                paired.set(deviceBean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                paired.set(errorCode);
            }
        });
        Object result = await(paired);
        assertTrue(String.valueOf(result), result instanceof ThingMatterDeviceBean);
        ThingMatterDeviceBean device = (ThingMatterDeviceBean) result;
        // The bean must carry the node's device pointer, the THREAD type and a node id of at least
        // 0x1000.
        assertEquals(node.pointer, device.getCHIPDevicePointer());
        assertEquals(MatterDeviceTypeEnum.THREAD, device.getDeviceTypeEnum());
        assertTrue(device.getNodeId() >= 0x1000L);
    }

    @Test
    public void aConnectedLinkHasTheIdThatTheBleManagerKnowsItBy() throws Exception {
        String mac = "DC:23:4D:00:80:03";
        BleRadio.place(new BleDeviceStandIn(mac).addService(UUID.fromString(BluetoothHelper.CHIP_UUID),
                UUID.fromString("18EE2EF5-263D-4559-959F-4F9C429F9D11"), UUID.fromString("18EE2EF5-263D-4559-959F-4F9C429F9D12")));
        BluetoothAdapter radio = ReflectionHelpers.getField(BluetoothHelper.INSTANCE, "bluetoothAdapter");
        shadowOf(radio).setState(BluetoothAdapter.STATE_ON);
        AtomicReference<Object> linked = new AtomicReference<>();
        // The helper's connect callback gets the GATT object on success or the string "cancelled"
        // on cancellation.
        BluetoothHelper.INSTANCE.connect(RuntimeEnvironment.getApplication(), radio.getRemoteDevice(mac), new MatterConnectCallback() {
            @Override
            public void resume(BluetoothGatt gatt) {
                linked.set(gatt);
            }

            @Override
            public void invokeOnCancellation(BluetoothGatt gatt) {
                linked.set("cancelled");
            }
        });
        Object gatt = await(linked);
        // the link is left to the pairing that would follow; a later case opens its own
        ReflectionHelpers.setField(BluetoothHelper.INSTANCE, "bleGatt", null);
        // The id the helper gives the open link must be non-zero and must return the very same
        // GATT object from the BLE manager of the platform set up by ChipControllerManager.
        int id = BluetoothHelper.INSTANCE.getConnectionId();
        assertNotEquals(0, id);
        assertSame(gatt, ChipControllerManager.getInstance().initPlatform(RuntimeEnvironment.getApplication()).getBLEManager().getConnection(id));
    }

    @Test
    public void nodeFoundOnTheNetworkAfterTheBluetoothScanFailedIsReportedOnce() throws Exception {
        // a node that no earlier case advertised over Bluetooth, and no link left open by one
        MatterNodeStandIn other = new MatterNodeStandIn(65521, 32769, 3850, 20202021L);
        // Clears any link an earlier case left in the helper, so this search starts without one.
        ReflectionHelpers.setField(BluetoothHelper.INSTANCE, "bleGatt", null);
        BluetoothAdapter radio = ReflectionHelpers.getField(BluetoothHelper.INSTANCE, "bluetoothAdapter");
        shadowOf(radio).setState(BluetoothAdapter.STATE_ON);
        // The scan permission is granted so the Bluetooth search can start, giving the test scan
        // callbacks to fail.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        ThingMatterDeviceActivatorImpl activator = new ThingMatterDeviceActivatorImpl();
        AtomicReference<Object> found = new AtomicReference<>();
        AtomicInteger answers = new AtomicInteger();
        activator.startDiscoveryServices(activator.checkMatterCodeInvalid(label(other, other.passcode)), 60_000, discovered(found, answers));
        // The callbacks are copied first, so the loop is not disturbed if a failing scan changes
        // the shadow's list.
        for (ScanCallback scan : new ArrayList<>(shadowOf(radio.getBluetoothLeScanner()).getScanCallbacks())) {
            scan.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The node is announced under the same pointer-based instance name until the discovery
        // listener answers; the found map must mark it with isActivator true.
        assertEquals(Boolean.TRUE, ((Map<?, ?>) announcing(other, found)).get("isActivator"));
        // 61 s of looper time, more than the 60_000 passed to the search, and still exactly one
        // answer: neither the failed scan nor any later step reported a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(1, answers.get());
    }

    @Test
    public void nodeFoundOverBluetoothAfterNetworkDiscoveryFailedIsReportedOnce() throws Exception {
        MatterNodeStandIn other = new MatterNodeStandIn(65521, 32769, 3850, 20202021L);
        BluetoothAdapter radio = ReflectionHelpers.getField(BluetoothHelper.INSTANCE, "bluetoothAdapter");
        shadowOf(radio).setState(BluetoothAdapter.STATE_ON);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        ThingMatterDeviceActivatorImpl activator = new ThingMatterDeviceActivatorImpl();
        AtomicReference<Object> found = new AtomicReference<>();
        AtomicInteger answers = new AtomicInteger();
        activator.startDiscoveryServices(activator.checkMatterCodeInvalid(label(other, other.passcode)), 60_000, discovered(found, answers));
        // the network search reports its failure through the listener it was given
        IHostAddressListener network = ReflectionHelpers.getField(NsdManagerHelper.INSTANCE, "listener");
        network.onFailure("3004", "discovery failed");
        for (ScanCallback scan : new ArrayList<>(shadowOf(radio.getBluetoothLeScanner()).getScanCallbacks())) {
            // The scan result carries no ScanRecord, and it is handed straight to every registered
            // scan callback.
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(radio.getRemoteDevice("DC:23:4D:00:80:02"), null, -50, 0));
        }
        assertEquals(Boolean.TRUE, ((Map<?, ?>) await(found)).get("isActivator"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // After 61 s of looper time the count must still be 1, so the network failure and the
        // Bluetooth hit together produced one answer.
        assertEquals(1, answers.get());
    }

    @Test
    public void wrongPasscodeOrFailedAttestationEndsCommissioning() throws Exception {
        ThingMatterDeviceActivatorImpl activator = new ThingMatterDeviceActivatorImpl();
        AtomicReference<Object> refused = new AtomicReference<>();
        activator.startCommissionDevice(activator.checkMatterCodeInvalid(label(node, 12341234L)),
                "AYtoken02", homeId, 60_000, 60_000, activated(refused));
        // A code whose passcode the node does not hold ends with error 3005, and the node joins no
        // fabric.
        assertEquals("3005", announcing(node, refused));
        assertTrue(node.fabrics.isEmpty());

        // The same node now fails attestation, so the second run must stop at the attestation
        // callback.
        node.attestationValid = false;
        AtomicReference<Object> attestation = new AtomicReference<>();
        AtomicReference<Object> ended = new AtomicReference<>();
        activator.startCommissionDevice(activator.checkMatterCodeInvalid(label(node, node.passcode)),
                "AYtoken03", homeId, 60_000, 60_000, new IThingMatterActivatorCallback<DeviceBean>() {
                    @Override
                    public void onActivatorSuccess(DeviceBean result) {
                        ended.set(result);
                    }

                    @Override
                    public void onDeviceAttestationFailed(long deviceId, long errorCode, int stage) {
                        attestation.set(deviceId);
                    }

                    @Override
                    public void onError(String code, String error) {
                        ended.set(code);
                    }
                });
        // The attestation callback's device id is used as the device pointer for the call that
        // decides what happens next.
        long devicePointer = (Long) announcing(node, attestation);
        // With false as the last argument, commissioning must end with 3005 through onError and
        // still leave the node without a fabric.
        activator.continueCommissioningAfterAttestationFailure(0, devicePointer, false);
        assertEquals("3005", await(ended));
        assertTrue(node.fabrics.isEmpty());
    }

    @Test
    public void dataPointsGoToTheNodeAsMatterAttributesAndComeBackAsReports() throws Exception {
        // a lamp of another product: its data point schema and the DP engine's file
        JSONObject product = new JSONObject();
        product.put("productId", "mtlamp01");
        product.put("accessType", 2);
        // The schema gives data point 1 as a bool and data point 4 as an enum whose range is
        // ["white","warm"].
        product.put("productBean", JSON.parseObject("{\"id\":\"mtlamp01\",\"schemaInfo\":{\"schemaMap\":{"
                + "\"1\":{\"id\":\"1\",\"code\":\"switch\",\"schemaType\":\"bool\"},"
                + "\"4\":{\"id\":\"4\",\"code\":\"mode\",\"schemaType\":\"enum\",\"property\":\"{\\\"range\\\":[\\\"white\\\",\\\"warm\\\"]}\"}}}}"));
        cloud.matterProducts.put("65521:32770", product);
        MatterNodeStandIn lamp = new MatterNodeStandIn(65521, 32770, 3841, 20202022L);
        // A second address, so the lamp's answers are not mixed up with the node placed in setUp.
        lamp.ipAddress = "127.0.0.2";
        MatterNodeStandIn.place(lamp);
        // The engine file maps data point 1 to endpoint 1, cluster 6, attribute 0 and data point 4
        // to endpoint 1, cluster 768, attribute 7; the keys asserted below take the form
        // "endpoint/cluster/attribute".
        cloud.matterDpConfigs.put("mtlamp01", "{\"dps\":[{\"dpId\":1,\"endpoint\":1,\"cluster\":6,\"attribute\":0},"
                + "{\"dpId\":4,\"endpoint\":1,\"cluster\":768,\"attribute\":7}]}");
        ThingMatterDeviceActivatorImpl activator = new ThingMatterDeviceActivatorImpl();
        AtomicReference<Object> result = new AtomicReference<>();
        activator.startCommissionDevice(activator.checkMatterCodeInvalid(label(lamp, lamp.passcode)),
                "AYtoken04", homeId, 60_000, 60_000, activated(result));
        Object activated = announcing(lamp, result);
        assertTrue(String.valueOf(activated), activated instanceof DeviceBean);
        DeviceBean device = (DeviceBean) activated;
        // the engine file that the activation fetched, and the node heard on the network
        AtomicReference<Object> ready = new AtomicReference<>();
        for (int i = 0; i < 400 && ready.get() == null; i++) {
            // The lamp's operational service is sent again each round, so the connect manager can
            // hear it whenever it starts listening, while the loop waits for the engine file key
            // of "mtlamp01".
            MatterLan.operational(lamp);
            if (EngineFileCacheManager.INSTANCE.getFileKey("mtlamp01") != null) {
                ready.set(Boolean.TRUE);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        await(ready);

        AtomicReference<Object> reported = new AtomicReference<>();
        // The listener is added before sending, so the report of the new values is not missed.
        ThingMatterController.INSTANCE.addMatterListener(device.getDevId(), new ThingMatterDpCallback() {
            @Override
            public void onReport(String nodeId, String dps) {
                reported.set(dps);
            }

            @Override
            public void onStatusReport(String devId, boolean online) {
            }
        });
        AtomicReference<Object> sent = new AtomicReference<>();
        ThingMatterController.INSTANCE.sendDps(device, "{\"1\":true,\"4\":\"warm\"}", new IResultCallback() {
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
        // true is written as 1; "warm" is index 1 in the enum range ["white","warm"], so attribute
        // 1/768/7 also becomes 1.
        assertEquals(1, lamp.attributes.get("1/6/0"));
        assertEquals(1, lamp.attributes.get("1/768/7"));
        // The report maps the attributes back to data points: 1 back to true and 4 back to "warm".
        JSONObject dps = JSON.parseObject((String) await(reported));
        assertEquals(Boolean.TRUE, dps.get("1"));
        assertEquals("warm", dps.get("4"));
    }

    /** The node answers the phone's searches until the answer comes. */
    private static Object announcing(MatterNodeStandIn node, AtomicReference<Object> ref) throws Exception {
        // The node is announced every round, because announce does nothing until a search is
        // registered and each resolve listener is dropped once answered. The instance name is the
        // node pointer as 16 uppercase hex digits. Rounds are capped at 400.
        for (int i = 0; i < 400 && ref.get() == null; i++) {
            MatterLan.announce(node, String.format("%016X", node.pointer));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return await(ref);
    }

    /**
     * Stores either the success value or the error code in the same reference, so callers tell the
     * outcomes apart by the value's type.
     */
    private static <T> IThingResultCallback<T> into(AtomicReference<Object> ref) {
        return new IThingResultCallback<T>() {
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
     * Every answer, success or error, adds one to the counter, so tests can assert that exactly
     * one answer came.
     */
    private static IDiscoveryServiceListener discovered(AtomicReference<Object> ref, AtomicInteger answers) {
        return new IDiscoveryServiceListener() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                answers.incrementAndGet();
                ref.set(errorCode);
            }

            @Override
            public void onServiceFound(Map<String, Object> serviceInfo) {
                answers.incrementAndGet();
                ref.set(serviceInfo);
            }
        };
    }

    /**
     * Attestation failures are ignored here, so a case that expects one supplies its own callback.
     */
    private static IThingMatterActivatorCallback<DeviceBean> activated(AtomicReference<Object> ref) {
        return new IThingMatterActivatorCallback<DeviceBean>() {
            @Override
            public void onActivatorSuccess(DeviceBean result) {
                ref.set(result);
            }

            @Override
            public void onDeviceAttestationFailed(long deviceId, long errorCode, int stage) {
            }

            @Override
            public void onError(String code, String error) {
                ref.set(code);
            }
        };
    }
}
