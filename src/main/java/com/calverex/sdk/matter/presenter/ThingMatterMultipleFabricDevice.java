/*
 * Runs multiple-fabric operations for one Matter device, identified by devId. It can fetch a
 * commissioning passcode through MatterCloudApi, open or close a commissioning window, read fabric
 * counts, access-control subjects and the Wi-Fi network ID, and build a setup QR string. Each
 * device operation uses the same guard chain. The connect manager must report the device as
 * discovered, and MatterDeviceCache must hold its bean. The bean's fabric and node IDs then pick
 * the cluster or connection. A failed step reports a fixed error code to the optional callback.
 * Opening a window passes through two nested callback classes, which carry the passcode and the
 * caller's callback until the window is open; the device then subscribes to its
 * commissioned-fabric count.
 */
package com.calverex.sdk.matter.presenter;

import androidx.annotation.Nullable;

import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.ChipStructs;
import chip.devicecontroller.OpenCommissioningCallback;
import chip.setuppayload.DiscoveryCapability;
import chip.setuppayload.OptionalQRCodeInfo;
import chip.setuppayload.SetupPayload;
import chip.setuppayload.SetupPayloadParser;

import com.calverex.sdk.matter.api.ConnectedDeviceCallback;
import com.calverex.sdk.matterlib.ChipControllerManager;
import com.calverex.sdk.matterlib.MatterCloudApi;
import com.calverex.sdk.matterlib.MatterClusterManager;
import com.calverex.sdk.matterlib.MatterDeviceCache;
import com.calverex.sdk.matterlib.ThingSmartMatterDevice;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Keeps no state of its own beyond the devId handed to the base class. Each call reads fabric and
 * node IDs again from the shared cache, so a bean removed between calls is seen on the next call
 * as error 3028.
 */
public class ThingMatterMultipleFabricDevice extends ThingSmartMatterDevice implements IThingMatterMultipleFabricDevice {

    /**
     * Used by the outer class's log calls. The nested callback classes write the same string out
     * in full.
     */
    private static final String TAG = "ThingMatterMultipleFabricDevice";

    public ThingMatterMultipleFabricDevice(String devId) {
        super(devId);
    }

    /**
     * Delegates with forceRefresh false. What the flag changes is decided inside
     * MatterCloudApi.getPasscode, not here.
     */
    @Override
    public void getMultipleFabricPasscode(IThingDataCallback<MultipleFabricPasscode> callback) {
        getMultipleFabricPasscode(false, callback);
    }

    /**
     * Same as getMultipleFabricPasscode but passes forceRefresh true to the cloud request.
     */
    @Override
    public void getMultipleFabricPasscodeForceRefresh(IThingDataCallback<MultipleFabricPasscode> callback) {
        getMultipleFabricPasscode(true, callback);
    }

    /**
     * Opens a commissioning window on the device using the PIN, discriminator, iteration count and
     * duration in the given passcode, then reports a setup QR string through callback. Unlike the
     * read methods below, it asks the connect manager for a device pointer instead of a cluster.
     * The final result comes asynchronously from EnhancedCommissioningCallback and its nested
     * PairingWindowCallback.
     */
    @Override
    public void sendEnhancedCommissioningCommand(MultipleFabricPasscode multipleFabricPasscode,
                                                 IThingDataCallback<String> callback) {
        ThingMatterDeviceConnectManager connectManager = ThingMatterDeviceConnectManager.INSTANCE;
        // Only a device that the connect manager has discovered on the Matter network goes on; any
        // other device fails at once with 3027.
        if (connectManager.isDiscovered(devId)) {
            MatterDeviceCache cache = MatterDeviceCache.getInstance();
            // A device that was discovered but is missing from the cache fails with error 3028.
            ThingMatterDeviceBean deviceBean = cache.getMatterDeviceBean(devId);
            if (deviceBean == null) {
                if (callback != null) {
                    callback.onError("3028", "Matter device uninitialized or be removed");
                }
                return;
            }
            // The fabric ID later picks the ChipDeviceController, and together with the node ID it
            // names the device to connect to. Both are copied into the callback so the later
            // stages need not read the cache again.
            long fabricId = deviceBean.getFabricId();
            long nodeId = deviceBean.getNodeId();
            // Asynchronous: a connection continues in onDeviceConnected, and a failure ends in
            // onConnectionFailure with 3036.
            connectManager.getConnectedDevicePointer(fabricId, nodeId,
                    new EnhancedCommissioningCallback(this, fabricId, multipleFabricPasscode, callback, nodeId));
        } else {
            if (callback != null) {
                callback.onError("3027","The device is not connected to the matter network.");
            }
        }
    }

    /**
     * Closes any open commissioning window. It reads the window status first, so a device with no
     * open window reports success without a revoke command being sent. Error codes: 3027 not
     * discovered, 3028 no cached bean, 3036 no cluster, 3037 status read failed, 3038 revoke
     * failed.
     */
    @Override
    public void revokeCommissioningCommand(IThingDataCallback<Void> callback) {
        ThingMatterDeviceConnectManager connectManager = ThingMatterDeviceConnectManager.INSTANCE;
        if (connectManager.isDiscovered(devId)) {
            MatterDeviceCache cache = MatterDeviceCache.getInstance();
            ThingMatterDeviceBean deviceBean = cache.getMatterDeviceBean(devId);
            if (deviceBean != null) {
                long fabricId = deviceBean.getFabricId();
                long nodeId = deviceBean.getNodeId();
                // MatterClusterManager hands back the cluster asynchronously. A null result stands
                // for a failed connection, and every cluster-based method here maps it to 3036.
                MatterClusterManager.INSTANCE.getAdministratorCommissioningCluster(fabricId, nodeId,
                        new MatterClusterManager.ClusterCallback<ChipClusters.AdministratorCommissioningCluster>() {
                    @Override
                    public void onResult(@Nullable ChipClusters.AdministratorCommissioningCluster cluster) {
                        if (cluster != null) {
                            cluster.readWindowStatusAttribute(new ChipClusters.IntegerAttributeCallback() {

                                @Override
                                public void onError(Exception e) {
                                    L.e(TAG, "revokeCommissioningCommand readWindowStatusAttribute onError: ", e);
                                    if (callback != null) {
                                        callback.onError("3037", "readWindowStatusAttribute: " + e);
                                    }
                                }

                                @Override
                                public void onSuccess(int status) {
                                    L.i(TAG, "revokeCommissioningCommand readWindowStatusAttribute: status=" + status);
                                    // In the Matter Administrator Commissioning cluster, window
                                    // status 0 means no window is open. Any other value triggers
                                    // revokeCommissioning. Example: status 1 or 2 sends the
                                    // revoke, while status 0 goes straight to onSuccess(null).
                                    if (status != 0) {
                                        // Reuses the cluster captured in onResult, so no second
                                        // connection is made. The trailing 10000 is passed through
                                        // unchanged to the library call.
                                        cluster.revokeCommissioning(
                                                new ChipClusters.DefaultClusterCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        L.i(TAG, "revokeCommissioningCommand onSuccess");
                                                        if (callback != null) {
                                                            callback.onSuccess(null);
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Exception error) {
                                                        L.e(TAG, "revokeCommissioningCommand onError: ", error);
                                                        if (callback != null) {
                                                            callback.onError("3038", "revokeCommissioning: " + error);
                                                        }
                                                    }

                                                }, 10000);
                                    } else {
                                        // With no window open there is nothing to revoke, so this
                                        // counts as success and onSuccess gets null as the Void
                                        // result.
                                        if (callback != null) {
                                            callback.onSuccess(null);
                                        }
                                    }
                                }
                            });
                        } else {
                            L.e(TAG, "revokeCommissioningCommand onConnectionFailure");
                            if (callback != null) {
                                callback.onError("3036", "Connect failed.");
                            }
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.onError("3028", "Matter device uninitialized or be removed");
                }
            }
        } else {
            if (callback != null) {
                callback.onError("3027","The device is not connected to the matter network.");
            }
        }
    }

    /**
     * Reads the CommissionedFabrics attribute of the Operational Credentials cluster, the number
     * of fabrics the device currently belongs to. The int goes to callback unchanged. A failed
     * read maps to 3037 with the exception's text as the message.
     */
    @Override
    public void readCommissionedFabrics(IThingDataCallback<Integer> callback) {
        ThingMatterDeviceConnectManager connectManager = ThingMatterDeviceConnectManager.INSTANCE;
        if (connectManager.isDiscovered(devId)) {
            MatterDeviceCache cache = MatterDeviceCache.getInstance();
            ThingMatterDeviceBean deviceBean = cache.getMatterDeviceBean(devId);
            if (deviceBean != null) {
                long fabricId = deviceBean.getFabricId();
                long nodeId = deviceBean.getNodeId();
                MatterClusterManager.INSTANCE.getOperationalCredentialsCluster(fabricId, nodeId,
                        new MatterClusterManager.ClusterCallback<ChipClusters.OperationalCredentialsCluster>() {
                            @Override
                            public void onResult(@Nullable ChipClusters.OperationalCredentialsCluster cluster) {
                                // Same null-cluster rule as the other readers: no cluster means
                                // the connection failed, and the read is never tried.
                                if (cluster != null) {
                                    cluster.readCommissionedFabricsAttribute(
                                            new ChipClusters.IntegerAttributeCallback() {

                                                @Override
                                                public void onError(Exception e) {
                                                    L.e(TAG, "readCommissionedFabrics onError: ", e);
                                                    if (callback != null) {
                                                        callback.onError("3037", e.toString());
                                                    }
                                                }

                                                @Override
                                                public void onSuccess(int value) {
                                                    L.i(TAG, "readCommissionedFabrics: " + value);
                                                    if (callback != null) {
                                                        callback.onSuccess(value);
                                                    }
                                                }
                                            });
                                } else {
                                    L.e(TAG, "readCommissionedFabrics onConnectionFailure");
                                    if (callback != null) {
                                        callback.onError("3036", "Connect failed.");
                                    }
                                }
                            }
                        });
            } else {
                if (callback != null) {
                    callback.onError("3028", "Matter device uninitialized or be removed");
                }
            }
        } else {
            if (callback != null) {
                callback.onError("3027","The device is not connected to the matter network.");
            }
        }
    }

    /**
     * Same guard chain and error codes as readCommissionedFabrics, but reads SupportedFabrics, the
     * most fabrics the device accepts. A caller can compare the two counts to see whether another
     * fabric fits, e.g. 2 commissioned of 5 supported leaves room for 3.
     */
    @Override
    public void readSupportedFabrics(IThingDataCallback<Integer> callback) {
        ThingMatterDeviceConnectManager connectManager = ThingMatterDeviceConnectManager.INSTANCE;
        if (connectManager.isDiscovered(devId)) {
            MatterDeviceCache cache = MatterDeviceCache.getInstance();
            ThingMatterDeviceBean deviceBean = cache.getMatterDeviceBean(devId);
            if (deviceBean != null) {
                long fabricId = deviceBean.getFabricId();
                long nodeId = deviceBean.getNodeId();
                MatterClusterManager.INSTANCE.getOperationalCredentialsCluster(fabricId, nodeId,
                        new MatterClusterManager.ClusterCallback<ChipClusters.OperationalCredentialsCluster>() {
                            @Override
                            public void onResult(@Nullable ChipClusters.OperationalCredentialsCluster cluster) {
                                if (cluster != null) {
                                    cluster.readSupportedFabricsAttribute(
                                            new ChipClusters.IntegerAttributeCallback() {

                                                @Override
                                                public void onError(Exception e) {
                                                    L.e(TAG, "readSupportedFabrics onError: ", e);
                                                    if (callback != null) {
                                                        callback.onError("3037", e.toString());
                                                    }
                                                }

                                                @Override
                                                public void onSuccess(int value) {
                                                    L.i(TAG, "readSupportedFabrics: " + value);
                                                    if (callback != null) {
                                                        callback.onSuccess(value);
                                                    }
                                                }
                                            });
                                } else {
                                    L.e(TAG, "readSupportedFabrics onConnectionFailure");
                                    if (callback != null) {
                                        callback.onError("3036", "Connect failed.");
                                    }
                                }
                            }
                        });
            } else {
                if (callback != null) {
                    callback.onError("3028", "Matter device uninitialized or be removed");
                }
            }
        } else {
            if (callback != null) {
                callback.onError("3027","The device is not connected to the matter network.");
            }
        }
    }

    /**
     * Reads the Access Control cluster's ACL attribute and flattens the subjects of every entry
     * into one list of longs, kept in entry order and then subject order. Error codes follow the
     * other readers: 3027, 3028, 3036, and 3037 for a failed read.
     */
    @Override
    public void readAccessControlSubjects(IThingDataCallback<List<Long>> callback) {
        ThingMatterDeviceConnectManager connectManager = ThingMatterDeviceConnectManager.INSTANCE;
        if (connectManager.isDiscovered(devId)) {
            MatterDeviceCache cache = MatterDeviceCache.getInstance();
            ThingMatterDeviceBean deviceBean = cache.getMatterDeviceBean(devId);
            if (deviceBean != null) {
                long fabricId = deviceBean.getFabricId();
                long nodeId = deviceBean.getNodeId();
                MatterClusterManager.INSTANCE.getAccessControlCluster(fabricId, nodeId,
                        new MatterClusterManager.ClusterCallback<ChipClusters.AccessControlCluster>() {
                            @Override
                            public void onResult(@Nullable ChipClusters.AccessControlCluster cluster) {
                                if (cluster != null) {
                                    cluster.readAclAttribute(
                                            new ChipClusters.AccessControlCluster.AclAttributeCallback() {

                                                @Override
                                                public void onError(Exception e) {
                                                    L.e(TAG, "readAccessControlSubjects onError: ", e);
                                                    if (callback != null) {
                                                        callback.onError("3037", e.toString());
                                                    }
                                                }

                                                @Override
                                                public void onSuccess(List<ChipStructs.AccessControlClusterAccessControlEntry> value) {
                                                    L.i(TAG, "readAccessControlSubjects : " + value);
                                                    // The list is built only when a caller is listening.
                                                    // With a null callback the reply is just logged.
                                                    if (callback != null) {
                                                        ArrayList<Long> subjects = new ArrayList<>();
                                                        // A null or empty ACL gives an empty list, which is
                                                        // still sent through onSuccess rather than as an
                                                        // error.
                                                        if (value != null && !value.isEmpty()) {
                                                            for (ChipStructs.AccessControlClusterAccessControlEntry entry : value) {
                                                                // An entry whose subjects list is null adds nothing.
                                                                // Subjects are not de-duplicated, so a subject named
                                                                // in two entries appears twice.
                                                                ArrayList<Object> arrayList = entry.subjects;
                                                                if (arrayList != null) {
                                                                    for (Object temp : arrayList) {
                                                                        // Subjects come back as untyped objects boxed as
                                                                        // either Long or Integer. Both are turned into long
                                                                        // through their decimal text, e.g. Integer 5 becomes
                                                                        // "5" and then 5L. Any other type is silently
                                                                        // dropped.
                                                                        if (temp instanceof Long
                                                                                || temp instanceof Integer) {
                                                                            subjects.add(Long.parseLong(String.valueOf(temp)));
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Called once, after every entry has been walked, so
                                                        // the caller gets the complete list in one go.
                                                        callback.onSuccess(subjects);
                                                    }
                                                }
                                            });
                                } else {
                                    L.e(TAG, "readAccessControlSubjects onConnectionFailure");
                                    if (callback != null) {
                                        callback.onError("3036", "Connect failed.");
                                    }
                                }
                            }
                        });
            } else {
                if (callback != null) {
                    callback.onError("3028", "Matter device uninitialized or be removed");
                }
            }
        } else {
            if (callback != null) {
                callback.onError("3027","The device is not connected to the matter network.");
            }
        }
    }

    /**
     * Reports the network ID of the first network listed by the Network Commissioning cluster. It
     * first checks the feature map to confirm the device uses Wi-Fi. Any other feature map value
     * fails with 3042, and both failed reads use 3037.
     */
    @Override
    public void getWifiDeviceSsid(IThingDataCallback<String> callback) {
        ThingMatterDeviceConnectManager connectManager = ThingMatterDeviceConnectManager.INSTANCE;
        if (connectManager.isDiscovered(devId)) {
            MatterDeviceCache cache = MatterDeviceCache.getInstance();
            ThingMatterDeviceBean deviceBean = cache.getMatterDeviceBean(devId);
            if (deviceBean != null) {
                long fabricId = deviceBean.getFabricId();
                long nodeId = deviceBean.getNodeId();
                MatterClusterManager.INSTANCE.getNetworkCommissioningCluster(fabricId, nodeId,
                        new MatterClusterManager.ClusterCallback<ChipClusters.NetworkCommissioningCluster>() {
                            @Override
                            public void onResult(@Nullable ChipClusters.NetworkCommissioningCluster cluster) {
                                if (cluster != null) {
                                    // The feature map is read before the networks list so that a
                                    // non-Wi-Fi device is rejected before its networks are asked
                                    // for.
                                    cluster.readFeatureMapAttribute(
                                            new ChipClusters.LongAttributeCallback() {

                                                @Override
                                                public void onError(Exception e) {
                                                    L.e(TAG, "getWifiDeviceSsid readFeatureMapAttribute onError: ", e);
                                                    if (callback != null) {
                                                        callback.onError("3037", "read featureMap attribute attribute failed."+e);
                                                    }
                                                }

                                                @Override
                                                public void onSuccess(long value) {
                                                    // feature map value 1 marks a Wi-Fi network interface
                                                    if (value == 1) {
                                                        // Chained inside the feature-map callback, so it
                                                        // runs only after the Wi-Fi check has passed. It
                                                        // reuses the same cluster object.
                                                        cluster.readNetworksAttribute(
                                                                new ChipClusters.NetworkCommissioningCluster.NetworksAttributeCallback() {

                                                                    @Override
                                                                    public void onError(Exception error) {
                                                                        L.e(TAG, "getWifiDeviceSsid readNetworksAttribute onError: ", error);
                                                                        if (callback != null) {
                                                                            callback.onError("3037", "read networks attribute failed."+error);
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onSuccess(List<ChipStructs.NetworkCommissioningClusterNetworkInfo> value) {
                                                                        L.i(TAG, "getWifiDeviceSsid readNetworksAttribute onSuccess: " + value);
                                                                        // Only the first entry is reported. Its networkID
                                                                        // bytes become a String through the platform default
                                                                        // charset.
                                                                        if (value != null && !value.isEmpty() && callback != null) {
                                                                            callback.onSuccess(new String(value.get(0).networkID));
                                                                        }
                                                                    }
                                                                });
                                                    } else {
                                                        L.e(TAG, "getWifiDeviceSsid not wifi device.");
                                                        if (callback != null) {
                                                            callback.onError("3042","Not wifi device.");
                                                        }
                                                    }
                                                }
                                            }
                                    );
                                } else {
                                    L.e(TAG, "getWifiDeviceSsid onConnectionFailure");
                                    if (callback != null) {
                                        callback.onError("3036", "Connect failed.");
                                    }
                                }
                            }
                        });
            } else {
                if (callback != null) {
                    callback.onError("3028", "Matter device uninitialized or be removed");
                }
            }
        } else {
            if (callback != null) {
                callback.onError("3027","The device is not connected to the matter network.");
            }
        }

    }

    /**
     * Subscribes to the CommissionedFabrics attribute with 1 and 300 as the minimum and maximum
     * reporting intervals, so later fabric-count reports keep arriving. Reports and errors are
     * only logged and nothing is passed to a caller. A null cluster ends the call quietly. It is
     * called from PairingWindowCallback once a window has opened.
     */
    final void registerCommissionedFabricListener(long fabricId, long nodeId, long devicePointer) {
        MatterClusterManager.INSTANCE.getOperationalCredentialsCluster(fabricId, nodeId,
                new MatterClusterManager.ClusterCallback<ChipClusters.OperationalCredentialsCluster>() {

                    @Override
                    public void onResult(@Nullable ChipClusters.OperationalCredentialsCluster cluster) {
                        if (cluster != null) {
                            cluster.subscribeCommissionedFabricsAttribute(
                                    new ChipClusters.IntegerAttributeCallback() {
                                        @Override
                                        public void onSuccess(int value) {
                                            L.i(TAG, "Commissioned fabric count: " + value);
                                        }

                                        @Override
                                        public void onError(Exception ex) {
                                            L.i(TAG, "Commissioned fabric onError: ", ex);
                                        }
                                    }, 1, 300);
                        }
                    }
                });
    }

    /**
     * Each call creates a new MatterCloudApi. It wraps callback in a PasscodeCallback together
     * with this device, and the passcode reaches the caller through that wrapper.
     */
    private void getMultipleFabricPasscode(boolean forceRefresh, IThingDataCallback<MultipleFabricPasscode> callback) {
        MatterCloudApi api = new MatterCloudApi();
        api.getPasscode(devId, forceRefresh, new PasscodeCallback(this, callback));
    }

    /**
     * Builds a Matter setup QR string locally from the passcode's vendor ID, product ID, version,
     * PIN and discriminator, and adds devId as optional string data. If the parser throws
     * SetupPayloadException, the trace is printed and the initial empty string is returned, so
     * callers get "" rather than an exception.
     */
    @Override
    public String generateQrCodeStr(MultipleFabricPasscode multipleFabricPasscode) {
        String qrCodeStr = "";
        try {
            SetupPayload payload = new SetupPayload();
            payload.vendorId = multipleFabricPasscode.vendorId;
            payload.productId = multipleFabricPasscode.pid;
            payload.version = multipleFabricPasscode.version;
            // In the Matter setup payload, commissioning flow 0 is the standard flow. ON_NETWORK
            // is the only discovery capability listed, matching a device that is found over IP
            // rather than by BLE or SoftAP.
            payload.commissioningFlow = 0;
            HashSet<DiscoveryCapability> discoveryCapabilities = new HashSet<>();
            discoveryCapabilities.add(DiscoveryCapability.ON_NETWORK);
            payload.discoveryCapabilities = discoveryCapabilities;
            payload.setupPinCode = multipleFabricPasscode.passcode;
            payload.discriminator = multipleFabricPasscode.discriminator;
            OptionalQRCodeInfo optionalQRCodeInfo = new OptionalQRCodeInfo();
            optionalQRCodeInfo.tag = 233;
            optionalQRCodeInfo.data = devId;
            optionalQRCodeInfo.type = OptionalQRCodeInfo.OptionalQRCodeInfoType.TYPE_STRING;

            // Optional info has to be attached before generation, because the parser encodes only
            // what the payload holds when generateQrCodeFromPayload runs.
            payload.addOptionalQRCodeInfo(optionalQRCodeInfo);

            SetupPayloadParser parser = new SetupPayloadParser();
            qrCodeStr = parser.generateQrCodeFromPayload(payload);
        } catch (SetupPayloadParser.SetupPayloadException e) {
            e.printStackTrace();
        }
        return qrCodeStr;
    }

    /**
     * Carries the state of one sendEnhancedCommissioningCommand call across the asynchronous
     * connection step. Its fields are public and final, so PairingWindowCallback reads them
     * through its parent reference and none can change mid-flow.
     */
    public static class EnhancedCommissioningCallback implements ConnectedDeviceCallback {

        public final long fabricId;
        public final IThingMatterMultipleFabricDevice.MultipleFabricPasscode passcode;
        public final IThingDataCallback<String> callback;
        public final long nodeId;
        public final ThingMatterMultipleFabricDevice device;

        public EnhancedCommissioningCallback(ThingMatterMultipleFabricDevice device, long fabricId, IThingMatterMultipleFabricDevice.MultipleFabricPasscode passcode, IThingDataCallback<String> callback, long nodeId) {
            this.device = device;
            this.fabricId = fabricId;
            this.passcode = passcode;
            this.callback = callback;
            this.nodeId = nodeId;
        }

        /**
         * A failed connection reports the library's errorMessage under 3036, the same code the
         * cluster-based methods use when no cluster is returned.
         */
        @Override
        public void onConnectionFailure(long deviceId, String errorMessage) {
            L.e("ThingMatterMultipleFabricDevice", "sendEnhancedCommissioningCommand onConnectionFailure: " + errorMessage);
            IThingDataCallback<String> callback = this.callback;
            if (callback != null) {
                callback.onError("3036", errorMessage);
            }
        }

        /**
         * Looks up the controller that belongs to this fabric. If there is none, the call ends
         * with 3028, even though the device itself was reached.
         */
        @Override
        public void onDeviceConnected(long devicePointer) {
            ChipDeviceController chipDeviceController = ChipControllerManager.getInstance().getController(this.fabricId);
            if (chipDeviceController != null) {
                // The order of the arguments counts: duration, iteration, discriminator, then the
                // PIN. The device pointer is handed on so the success path can pass it to
                // registerCommissionedFabricListener.
                chipDeviceController.openPairingWindowWithPINCallback(devicePointer, this.passcode.duration, this.passcode.iteration, this.passcode.discriminator, this.passcode.passcode, new PairingWindowCallback(
                        this,
                        devicePointer));
            } else if (this.callback != null) {
                this.callback.onError("3028", "Matter device controller uninitialized.");
            }
        }

        /**
         * The last stage of the enhanced-commissioning flow. On failure it maps the controller's
         * status to 3999. On success it reports the QR string and starts the fabric-count
         * subscription.
         */
        public static class PairingWindowCallback implements OpenCommissioningCallback {

            public final EnhancedCommissioningCallback parent;
            public final long devicePointer;

            public PairingWindowCallback(EnhancedCommissioningCallback enhancedCommissioningCallback, long devicePointer) {
                this.parent = enhancedCommissioningCallback;
                this.devicePointer = devicePointer;
            }

            /**
             * The int status from the controller is appended to the message so that the cause can
             * still be seen under the catch-all code 3999.
             */
            @Override
            public void onError(int status, long deviceId) {
                L.e("ThingMatterMultipleFabricDevice", "sendEnhancedCommissioningCommand onError: " + status);
                IThingDataCallback<String> callback = this.parent.callback;
                if (callback != null) {
                    callback.onError("3999", "open pairing window failed: " + status);
                }
            }

            /**
             * The qrCode and manualPairingCode from the controller are only logged. The caller
             * instead gets generateQrCodeStr's output, which also carries devId. The subscription
             * is registered after the caller is told, and it runs even when callback is null.
             */
            @Override
            public void onSuccess(long deviceId, String manualPairingCode, String qrCode) {
                L.i("ThingMatterMultipleFabricDevice", "sendEnhancedCommissioningCommand : qrCode=" + qrCode + " manualPairingCode=" + manualPairingCode);
                EnhancedCommissioningCallback enhancedCallback = this.parent;
                if (enhancedCallback.callback != null) {
                    enhancedCallback.callback.onSuccess(this.parent.device.generateQrCodeStr(this.parent.passcode));
                }
                this.parent.device.registerCommissionedFabricListener(this.parent.fabricId, this.parent.nodeId, this.devicePointer);
            }
        }
    }
}
