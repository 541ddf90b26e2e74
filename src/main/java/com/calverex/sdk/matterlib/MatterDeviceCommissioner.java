/*
 * Commissions a Matter device and then activates it in the cloud, reporting the result through the
 * builder's listener. Wi-Fi devices enter at startCommissionWifi, devices already on the network
 * enter at startNetworkDiscovery, which discovers them over NSD and gets a node id from the cloud
 * before pairing by address, and Thread devices enter at resolveParentNode, which finds the
 * gateway's node id and asks the gateway over LAN for the Thread dataset. Every path ends in the
 * shared completion listener, which goes on with a token write, an ACL write plus gateway
 * activation, or a cloud activation for non-Thing devices. The mutable deviceBean, the controller
 * field and the global MatterStatus.currentStatus are shared along the way, and every failure goes
 * through reportError.
 */
package com.calverex.sdk.matterlib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.ChipStructs;
import chip.devicecontroller.MatterDeviceAttestationDelegate;
import chip.devicecontroller.NetworkCredentials;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.matter.api.IMatterNsdDiscoverListener;
import com.calverex.sdk.matter.bean.FabricInfo;
import com.calverex.sdk.matter.business.ModuleBusiness;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.IDeviceHardwareResponseListener;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.interior.enums.FrameTypeEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.api.IThingMatterActivatorCallback;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.DeviceNodeBean;
import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;
import com.calverex.smart.sdk.bean.MatterQRCodeInfoPayload;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;
import com.calverex.smart.sdk.bean.ThirdMatterActiveBean;
import com.calverex.smart.sdk.bean.ThreadNetworkInfoBean;
import com.calverex.smart.sdk.builder.MatterCommissionBuilder;
import com.calverex.smart.sdk.enums.DiscoveryCapability;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class MatterDeviceCommissioner implements Handler.Callback{
    private static final String TAG = "thing_matter CommissionDevice";
    /**
     * One-shot guard for network discovery: whichever of the timeout, the discovery result, the
     * discovery error or cancel() counts it down first wins, and the others see a count below 1
     * and do nothing.
     */
    private CountDownLatch discoveryLatch;
    /**
     * Main controller fetched again by commissionWithCredentials and pairByAddress, and closed
     * once commissioning completes successfully.
     */
    private ChipDeviceController controller;

    private MatterCloudApi cloudService;

    /**
     * Filled in step by step during the flow (node id, fabric id, parent node id, uuid, devId),
     * and later steps read the values that earlier steps stored.
     */
    private final ThingMatterDeviceBean deviceBean;
    /**
     * Set to null by cancel(), after which reportError and the success paths deliver nothing.
     */
    private IThingMatterActivatorCallback<DeviceBean> callback;
    private MatterCommissionBuilder builder;

    /**
     * Discovery timeout posted by startNetworkDiscovery and removed when discovery ends or on
     * cancel().
     */
    private Runnable timeoutTask;
    /**
     * Message code that starts the token write for Thing devices that are not Thread devices,
     * carrying the commissioned node id in msg.obj.
     */
    private final int MSG_WRITE_TOKEN = 16;
    /**
     * Message code that starts the ACL write for Thread devices.
     */
    private final int MSG_THREAD_ACTIVATE = 17;
    /**
     * Bound to the main looper with this class as its callback, so handleMessage, the discovery
     * timeout and the posted active-status check all run on the main thread.
     */
    private SafeHandler handler = new SafeHandler(Looper.getMainLooper(), this);
    public MatterDeviceCommissioner(MatterCommissionBuilder builder) {
        this.builder = builder;
        // builder is only stored on the line above and not yet used, so this check still throws
        // before getmListener could be called on a null builder.
        Objects.requireNonNull(builder, "builder cannot be null");
        callback = builder.getmListener();
        deviceBean = builder.getMatterDeviceBean();
        cloudService = new MatterCloudApi();
    }

    /**
     * Stores the gateway's node id in deviceBean.parentNodeId before requesting Thread parameters,
     * because writeAclEntries later adds that id to the ACL subjects. The cached gateway bean is
     * tried first, and the node list from the fabric manager is the fallback.
     */
    public void resolveParentNode() {
        ThingMatterDeviceBean gwMatterDevBean = MatterDeviceCache.getInstance().getMatterDeviceBean(deviceBean.getParentDevId());

        if (gwMatterDevBean != null) {
            long parentNodeId = gwMatterDevBean.getNodeId();
            L.i(TAG, "get device parent id success node id is: " + parentNodeId);
            deviceBean.setParentNodeId(parentNodeId);
            requestThreadParams(deviceBean.getParentDevId());
        } else {
            //获取网关 Nodeid
            Set<String> set = new HashSet<>();
            set.add(deviceBean.getParentDevId());

            // Only the gateway's devId is in the set, so the first result is taken as the
            // gateway's node.
            MatterFabricManager.getInstance().fetchDeviceNodes(set, new IThingDataCallback<ArrayList<DeviceNodeBean>>() {
                    @Override
                    public void onSuccess(ArrayList<DeviceNodeBean> result) {
                        // An empty node list counts as a failure (3018) and stops the flow here.
                        if (result.size() == 0) {
                            L.i(TAG, "get gateway device node id fail ");
                            reportError("3018", "fetch gateway nodeId failed");
                            return;
                        }
                        DeviceNodeBean gwBean = result.get(0);
                        long parentNodeId = gwBean.nodeId;

                        L.i(TAG, "get device parent id success node id is: " + parentNodeId);
                        deviceBean.setParentNodeId(parentNodeId);
                        requestThreadParams(deviceBean.getParentDevId());
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        L.i(TAG, "get device parent id fail " + errorMessage);
                        reportError(errorCode, errorMessage);
                    }
                }
            );
        }
    }

    /**
     * Reads the discriminator and setup PIN from the QR payload, arms a timeout, then starts NSD
     * discovery, and the first discovered service is paired through pairOnNetwork.
     */
    public void startNetworkDiscovery() {
        L.i(TAG, "start discover on network matter service");
        MatterQRCodeInfoPayload qrCodeInfoPayload = deviceBean.getMatterQRCodeInfoPayload();

        final int discriminator = qrCodeInfoPayload.getDiscriminator();
        final long pinCode = qrCodeInfoPayload.getSetupPinCode();

        MatterStatus.currentStatus = MatterStatus.SCAN_STATUS_KEY;
        L.i(TAG, "[ON_NETWORK] current activator status is: " + MatterStatus.currentStatus);

        // A fresh latch on each call, so a discovery left over from an earlier run cannot block
        // this one.
        discoveryLatch = new CountDownLatch(1);

        // Runs on the main looper after builder.getTimeOut() milliseconds. If discovery has
        // already counted the latch down, it does nothing, and otherwise it takes the latch itself
        // and reports 3052.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (discoveryLatch.getCount() <  1) {
                    handler.removeCallbacks(this);
                    return;
                } else {
                    discoveryLatch.countDown();
                    L.i(TAG, "discover service timeout !!!");
                    reportError("3052", "DiscoveryServices timeout");
                }
            }
        };

        handler.postDelayed(timeoutTask, builder.getTimeOut());

        // Tells the NSD discovery whether the QR payload lists on-network commissioning among its
        // capabilities.
        boolean commissionOnNetwork
                = qrCodeInfoPayload.getDiscoveryCapabilities().contains(DiscoveryCapability.ON_NETWORK);

        MatterDiscoverServiceImpl.getInstance().startDiscoveryServicesByNsd(discriminator, commissionOnNetwork, new IMatterNsdDiscoverListener() {
            @Override
            public void matterDnsDiscover(MatterDiscoveryInfo discoveryInfo) {
                // Later results arriving after the first one, or after the timeout or cancel(),
                // are dropped here, so pairing starts at most once for each latch.
                if (discoveryLatch.getCount() < 1) {
                    return;
                }

                discoveryLatch.countDown();
                // The timeout is removed only after the latch has been taken, so a timeout that
                // runs in between finds a count of 0 and returns without reporting an error.
                handler.removeCallbacks(timeoutTask);
                L.i(TAG, "start connect on network device");
                L.i(TAG, "start pairDeviceWithAddress");
                pairOnNetwork(discoveryInfo, discriminator, pinCode);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (discoveryLatch.getCount() < 1) {
                    return;
                }

                // The discovery error is reported only if no result, timeout or cancel came first.
                handler.removeCallbacks(timeoutTask);
                discoveryLatch.countDown();
                reportError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Only the SSID is checked. The password is passed to the Wi-Fi credentials unchanged, so an
     * open network can use an empty one.
     */
    public void startCommissionWifi(String ssid, String wifiPassword) {
        if (TextUtils.isEmpty(ssid)) {
            reportError("3013", "ssid cannot be empty");
            return;
        }

        MatterStatus.currentStatus = MatterStatus.CASE_STATUS_KEY;
        L.i(TAG, "[COMMISSION ] current activator status is: " + MatterStatus.currentStatus);
        NetworkCredentials networkCredentials
                = NetworkCredentials.forWiFi(
                new NetworkCredentials.WiFiCredentials(ssid, wifiPassword));

        commissionWithCredentials(networkCredentials);
    }

    /**
     * Stops the flow from the outside: the latch makes late discovery callbacks ignore themselves,
     * the timeout is dropped, and clearing the callback stops every later report. Callbacks
     * already in progress still run but have no listener to report to.
     */
    public void cancel() {
        if (discoveryLatch != null && discoveryLatch.getCount() > 0) {
            discoveryLatch.countDown();
        }

        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }

        if (callback != null) {
            callback = null;
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_WRITE_TOKEN:
                try{
                    long localNodeId = (long) msg.obj;
                    // Clears any other queued token-write messages, so duplicate commissioning
                    // completions lead to a single write.
                    handler.removeMessages(MSG_WRITE_TOKEN);

                    writeActiveToken(builder.getToken(), localNodeId, new ChipClusters.DefaultClusterCallback() {
                        @Override
                        public void onError(Exception error) {
                            L.i(TAG, "writeActiveToken failed. e=" + error);
                            reportError("3005", "Device wrote token failed");
                        }

                        @Override
                        public void onSuccess() {
                            L.i(TAG, "writeActiveToken success");
                            // The active-status check is posted back onto the main looper instead
                            // of running in the cluster callback.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    L.i(TAG, "current thread is: " + Thread.currentThread().getName());
                                    checkActiveStatus(deviceBean.getMatterDevUuid(), builder.getToken());
                                }
                            });
                        }
                    });
                }catch (Exception e) {
                    L.i(TAG, "writeActiveToken Exception. e=" + e);
                    reportError("3005", "Device wrote token failed");
                }
                break;
            case MSG_THREAD_ACTIVATE:
                writeAclEntries();
                break;
        }
        return true;
    }


    /**
     * A new listener is set on the controller for each commissioning attempt, and each of its
     * callbacks reaches this instance's deviceBean, handler and callback.
     */
    public ChipDeviceController.CompletionListener createCompletionListener() {
        ChipDeviceController.CompletionListener completionListener = new ChipDeviceController.CompletionListener() {
            @Override
            public void onConnectDeviceComplete() {
                L.i(TAG, "onConnectDeviceComplete ");
            }

            @Override
            public void onStatusUpdate(int status) {
                L.i(TAG, "onStatusUpdate " + status);
            }

            @Override
            public void onPairingComplete(int code) {
                L.i(TAG, "onPairingComplete " + code);
                // Code 0 only logs, and the flow goes on in onCommissioningComplete. Any other
                // code is reported as a pairing failure.
                if (code != 0) {
                    reportError("3005", "Device pairing failed");
                }
            }

            @Override
            public void onPairingDeleted(int code) {
                L.i(TAG, "onPairingDeleted :" + code);
                reportError("3031", "pair cancel");
            }

            @Override
            public void onCommissioningComplete(long nodeId, int errorCode) {
                L.i(TAG, "onCommissioningComplete code：" + errorCode + " ,nodeId is: "+ nodeId);
                if (errorCode == 0) {
                    setFabricName(nodeId);

                    if (deviceBean.isThingMatter()) {
                        if (deviceBean.getDeviceTypeEnum() == MatterDeviceTypeEnum.THREAD) {
                            //thread device write acl to thread subdevice
                            L.i(TAG, "start thread matter device active.");
                            Message msg = handler.obtainMessage();
                            msg.what = MSG_THREAD_ACTIVATE;
                            msg.obj = nodeId;
                            handler.sendMessage(msg);
                        } else {
                            L.i(TAG, "start write token to device");
                            Message msg = handler.obtainMessage();
                            msg.what = MSG_WRITE_TOKEN;
                            msg.obj = nodeId;
                            handler.sendMessage(msg);
                        }
                    } else {
                        activateThirdDevice();
                    }

                    try {
                        // The close happens right after the message is queued, so it runs before
                        // the handler processes the token or ACL step. A failed close is only
                        // logged and does not affect the result.
                        controller.close();
                    } catch (Throwable th) {
                        L.w(TAG, "Commissioning complete close exception " + th);
                    }
                } else {
                    L.e(TAG, "matter device commissioning failed.");
                    reportError("3005", "Device commission failed");
                }
            }

            @Override
            public void onNotifyChipConnectionClosed() {
                L.i(TAG, "onNotifyChipConnectionClosed");
                reportError("3030", "chip connection closed");
            }

            @Override
            public void onCloseBleComplete() {
                L.i(TAG, "onCloseBleComplete");
            }

            @Override
            public void onOpCSRGenerationComplete(byte[] csr) {
            }

            @Override
            public void onError(Throwable error) {
                L.i(TAG, "onError :" + error.getMessage());
                reportError("3032", error.getMessage());
            }
        };
        return completionListener;
    }

    /**
     * Activates a non-Thing device with the cloud using the QR payload fields, the space id and
     * the commissioned node id. It then queries the new devId so that a full DeviceBean can be
     * returned to the listener.
     */
    private void activateThirdDevice() {
        L.i(TAG, "third matter device active start");

        MatterQRCodeInfoPayload matterQRCodeInfoPayload = deviceBean.getMatterQRCodeInfoPayload();

        final String setupPinCode = matterQRCodeInfoPayload.getProductId();
        final String vendorId = matterQRCodeInfoPayload.getVendorId();
        final int discriminator = matterQRCodeInfoPayload.getDiscriminator();

        final long nodeId = deviceBean.getNodeId();

        String platformProductId = deviceBean.getThingProductId();
        cloudService.thirdDeviceActive(deviceBean.getSpaceId(), platformProductId, vendorId, setupPinCode, discriminator,
            nodeId, null, new IThingDataCallback<ThirdMatterActiveBean>() {
                @Override
                public void onSuccess(ThirdMatterActiveBean result) {
                    String devId = result.devId;
                    // The devId from the cloud is stored on deviceBean before the query that uses
                    // it.
                    deviceBean.setDevId(devId);
                    L.i(TAG, "third matter device active success " + devId);

                    IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
                    //查询 device
                    MatterStatus.currentStatus = MatterStatus.ACTIVATOR_STATUS_KEY;
                    L.i(TAG, "[THREAD_ACTIVATOR ] current activator status is: " + MatterStatus.currentStatus);

                    devicePlugin.getThingSmartDeviceInstance().queryDev(deviceBean.getSpaceId(), devId,
                        new IThingDataCallback<DeviceBean>() {
                            @Override
                            public void onSuccess(DeviceBean device) {
                                L.i(TAG, "third matter device query device success: " + devId);
                                // The global status goes back to unknown only on this success
                                // path. Error paths leave it at the activator state.
                                MatterStatus.currentStatus = MatterStatus.UNKNOWN_STATUS;
                                if (callback != null) {
                                    callback.onActivatorSuccess(device);
                                }

                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                L.i(TAG, "third matter device query device onError: " + devId);
                                reportError("3016", "Device query failed");
                            }
                        });
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.e(TAG, "third matter device active fail");
                    reportError("3017", "Device active failed");
                }
        });
    }

    /**
     * Labels the device's fabric with the application name and reads its fabrics attribute. Both
     * results are only logged, so a failure here never stops commissioning, and an empty
     * application name skips the step.
     */
    private void setFabricName(final long nodeId) {
        final String name = ThingUtil.getApplicationName(ThingSmartNetWork.getAppContext());
        if (TextUtils.isEmpty(name)) {
            return;
        }

        L.i(TAG, "start set fabric name: " + name);
        MatterClusterManager.INSTANCE.getOperationalCredentialsCluster(deviceBean.getFabricId(),
                nodeId, new MatterClusterManager.ClusterCallback<ChipClusters.OperationalCredentialsCluster>() {
            @Override
            public void onResult(@Nullable ChipClusters.OperationalCredentialsCluster result) {
                if (result != null) {
                    result.updateFabricLabel(new ChipClusters.OperationalCredentialsCluster.NOCResponseCallback() {

                        @Override
                        public void onSuccess(Integer integer, Optional<Integer> optional, Optional<String> optional1) {
                            L.i(TAG, "set fabric name onSuccess: " + name + " fabricIndex=" + optional + " statusCode="
                                    + integer + " debugText=" + optional1);
                        }

                        @Override
                        public void onError(Exception e) {
                            L.w(TAG, "set fabric name onError: ", e);
                        }
                    }, name);

                    result.readFabricsAttribute(new ChipClusters.OperationalCredentialsCluster.FabricsAttributeCallback() {
                        @Override
                        public void onSuccess(List<ChipStructs.OperationalCredentialsClusterFabricDescriptor> fabrics) {
                            L.i(TAG, "readFabricsAttribute onSuccess: " + fabrics);
                        }

                        @Override
                        public void onError(Exception ex) {
                            L.w(TAG, "readFabricsAttribute onError: " + ex);
                        }
                    });
                }
            }
        });
    }

    /**
     * The one route by which errors reach the listener, and it does nothing once cancel() has
     * cleared the callback.
     */
    private void reportError(final String errorCode, final String errorMsg) {
        L.e(TAG, "activeError errorCode: " + errorCode + " errorMsg" + errorMsg);
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }

    /**
     * The node id used for commissioning must already be on deviceBean: the builder supplies it
     * for Wi-Fi, and for Thread it is kept from before the gateway request. A null main controller
     * stops the flow with 3005.
     */
    private void commissionWithCredentials(NetworkCredentials networkCredentials) {
        try {
            controller = ChipControllerManager.getInstance().getMainController();
            if (controller == null) {
                reportError("3005", "DeviceController is illegal");
                return;
            }

            controller.setCompletionListener(createCompletionListener());

            final long deviceId = deviceBean.getNodeId();
            L.i(TAG, " start connecting device ... nodeId: " + deviceId );
            controller.commissionDeviceWithDeviceAttestationDelegate(deviceId, networkCredentials,
                    new MatterDeviceAttestationDelegate() {
                @Override
                public void deviceAttestationFailed(long devId, long errorCode, int result) {
                    L.w(TAG, "commissionDevice device attestation failed: errorCode=" + result);
                    // The callback is read once into a local, so the null check and the later call
                    // on the executor use the same reference even if cancel() clears the field in
                    // between.
                    final IThingMatterActivatorCallback<DeviceBean> attestationCallback = callback;
                    if (attestationCallback != null) {
                        ThingExecutor.getInstance().executeSingleThread(new Runnable() {
                            @Override
                            public void run() {
                                attestationCallback.onDeviceAttestationFailed(devId, errorCode, result);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            L.w(TAG, "commission fail: ", e);
            // This exception text is only logged differently. 3005 is still reported below.
            if (e.toString().contains("0x00000003")) {
                L.w(TAG, "commissionDevice duplicate invoke");
            }

            reportError("3005", "Device commission failed");
        }
    }

    /**
     * Asks the cloud for the node id to pair with, using the uuid triple that the discovered
     * service advertised. Without uuid info the uuid, counter and encrypted data stay null and
     * nodeRecovery stays false.
     */
    private synchronized void pairOnNetwork(MatterDiscoveryInfo discoveryInfo, final int discriminator,
                                            final long pinCode) {
        L.i(TAG, "[ON_NETWORK] start pair device with address");
        long homeId = builder.getSpaceId();
        String uuid = null;
        String counter = null;
        String encryptedData = null;
        boolean nodeRecovery = false;
        MatterDiscoveryInfo.UuidInfo uuidInfo = discoveryInfo.uuidInfo;
        if (uuidInfo != null) {
            String debugInfo = "[ON_NETWORK]  uuidInfo uuid : " + uuidInfo.uuid + " counter: " + uuidInfo.counter
                    + " encryptedData: " + uuidInfo.encryptedData + " homeId: " + homeId;
            uuid = uuidInfo.uuid;
            counter = uuidInfo.counter;
            encryptedData = uuidInfo.encryptedData;
            nodeRecovery = uuidInfo.nodeIdReuseFlag;
        }

        HashMap<String, Object> extraMap = new HashMap<>();
        extraMap.put("nodeRecovery", nodeRecovery);
        // The cloud gets the recovery flag as JSON, for example {"nodeRecovery":false} when the
        // service carried no uuid info.
        String bizContent = JSON.toJSONString(extraMap);
        // Stored even when null. checkActiveStatus and requestThreadNetworkParams read this uuid
        // later.
        deviceBean.setMatterDevUuid(uuid);
        //从三元组中解析nodeId
        cloudService.getMatterDevNodeId(homeId, uuid, counter, encryptedData, null, bizContent,
            new IThingDataCallback<Long>() {
                @Override
                public void onSuccess(Long nodeId) {
                    FabricInfo fabricInfo = ChipControllerManager.getInstance().getFabricInfo();
                    // The fabric id is copied from the controller manager when it has fabric info,
                    // before the node id check, so it is set even when the cloud returns 0.
                    if (fabricInfo != null) {
                        deviceBean.setFabricId(fabricInfo.fabricId);
                    }

                    L.i(TAG, "[ON_NETWORK] Cloud distribution node id is: " + nodeId);
                    deviceBean.setNodeId(nodeId);
                    L.i(TAG, "[ON_NETWORK] matter device node id is: " + nodeId );
                    // A node id of 0 from the cloud is treated as a failure (3000) and pairing
                    // does not start.
                    if (nodeId.longValue() == 0) {
                        reportError("3000", "fetch node id fail");
                        return;
                    }

                    pairByAddress(nodeId, discoveryInfo, discriminator, pinCode);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.w(TAG, "[ON_NETWORK] Cloud distribution node id fail " + errorMessage);
                    reportError(errorCode, errorMessage);
                }
        });
    }

    /**
     * Pairs with the discovered service at its IP address and port under the cloud-assigned node
     * id, reusing the shared completion listener, so a success continues in
     * onCommissioningComplete just as in the Wi-Fi and Thread paths.
     */
    private void pairByAddress(Long nodeId, MatterDiscoveryInfo discoveryInfo, final int discriminator, final long pinCode) {
        try {
            controller = ChipControllerManager.getInstance().getMainController();
            if (controller == null) {
                reportError("3005", "DeviceController is illegal");
                return;
            }

            controller.setCompletionListener(createCompletionListener());

            deviceBean.setNodeId(nodeId);

            MatterStatus.currentStatus = MatterStatus.CASE_STATUS_KEY;
            L.i(TAG, "[ON_NETWORK] current activator status is: " + MatterStatus.currentStatus);
            controller.pairDeviceAddressWithDeviceAttestationDelegate(nodeId,
                    discoveryInfo.ipAddress, discoveryInfo.port, discriminator,
                    pinCode, null,
                    new MatterDeviceAttestationDelegate() {
                        @Override
                        public void deviceAttestationFailed(long devId, long errorCode, int result) {
                            L.w(TAG, "pairDeviceAddress device attestation failed: errorCode=" + result);
                            final IThingMatterActivatorCallback<DeviceBean> attestationCallback = callback;
                            if (attestationCallback != null) {
                                ThingExecutor.getInstance().executeSingleThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        attestationCallback.onDeviceAttestationFailed(devId, errorCode, result);
                                    }
                                });
                            }
                        }
                    }, 600);
        } catch (Throwable e) {
            // Throwable is caught here, so errors thrown from the native pairing call are also
            // reported as 3005.
            L.w(TAG, "pair device address with device attestation exception: ", e);
            reportError("3005", "Device commission failed");
        }
    }


    /**
     * Opens the AccessControl cluster on the newly commissioned Thread device and writes one entry
     * whose subjects are the gateway's node id and this controller's node id. A successful write
     * goes on to requestThreadNetworkParams.
     */
    private void writeAclEntries() {
        L.i(TAG, "start activator thread sub device");

        L.i(TAG, "thread sub device nodeId is: " + deviceBean.getNodeId());

        MatterClusterManager.INSTANCE.getAccessControlCluster(deviceBean.getFabricId(), deviceBean.getNodeId(),
                new MatterClusterManager.ClusterCallback<ChipClusters.AccessControlCluster>() {
                    @Override
                    public void onResult(@Nullable ChipClusters.AccessControlCluster result) {
                        if (result != null) {
                            // Set by resolveParentNode earlier in the Thread flow.
                            long aclSubJectNodeId = deviceBean.getParentNodeId();
                            L.i(TAG, "gwMatterDevBean.getMatterDeviceNodeId() : " + aclSubJectNodeId + " gwDevice id is: " + deviceBean.getParentDevId());
                            List<ChipStructs.AccessControlClusterAccessControlEntry> entryList = new ArrayList<>();

                            List<Object> allowSubJectsList = new ArrayList();
                            allowSubJectsList.add(aclSubJectNodeId);
                            allowSubJectsList.add(ChipControllerManager.getInstance().getNodeId()); // 添加发现此设备的控制器nodeId

                            // privilege 5 (administer), auth mode 2 (CASE), no targets, fabric index 1
                            ChipStructs.AccessControlClusterAccessControlEntry aclEntry
                                    = new ChipStructs.AccessControlClusterAccessControlEntry(
                                    5, 2, allowSubJectsList, null, 1);
                            entryList.add(aclEntry);

                            result.writeAclAttribute(new ChipClusters.DefaultClusterCallback() {
                                @Override
                                public void onSuccess() {
                                    requestThreadNetworkParams();
                                }

                                @Override
                                public void onError(Exception error) {
                                    //write acl failed
                                    L.e(TAG, "[Thread sub device ] ACL fail");
                                    reportError("3010", error.getMessage());
                                }
                            }, entryList);

                        } else {
                            // A null cluster means no session to the device could be opened, and
                            // the flow stops with 3036.
                            reportError("3036", "Thread device connect failed." );
                        }
                    }
                });
    }

    /**
     * Asks the gateway over LAN for the Thread operational dataset, and when the matching reply
     * arrives it commissions the device with that dataset as Thread credentials.
     */
    private void requestThreadParams(String devId) {
        JSONObject reqParams = new JSONObject();
        reqParams.put("reqType", "thread_network_params_req");
        ModuleBusiness business = ModuleBusiness.INSTANCE;
        IThingDeviceListManager deviceListManager = business.getThingDeviceInstance();
        if (deviceListManager == null) {
            reportError("3005", "IThingDeviceListManager is empty");
            return;
        }

        IDeviceHardwareResponseListener responseListener
                    = new IDeviceHardwareResponseListener() {
            @Override
            public void onResponse(String deviceId, int frameIndex, boolean isComplete, byte[] result){
                try{
                    // Replies from other devices are ignored, and the listener stays registered to
                    // wait for the gateway's own reply.
                    if (devId.equals(deviceId)) {
                        if (result.length != 0) {
                            String responseInfo = "response: " + JSON.toJSONString(result);
                            // The reply bytes are decoded as a JSON string, and only its "data"
                            // object is used. A reply without that object is skipped and the
                            // listener keeps waiting.
                            JSONObject payload =
                                    JSON.parseObject(new String(result))
                                            .getJSONObject("data");

                            if (payload == null) {
                                return;
                            }

                            ThreadNetworkInfoBean threadNetworkInfo
                                    = JSON.parseObject(payload.toJSONString(), ThreadNetworkInfoBean.class);
                            if (threadNetworkInfo != null
                                    && !TextUtils.equals(threadNetworkInfo.getDevId(), deviceId)) {
                                String threadInfo = "[Thread sub device ] threadNetworkInfo: " + payload.toJSONString()
                                        + "devId is： " + deviceId;
                                String dataSet = threadNetworkInfo.getDataSet();
                                // A reply without a dataset is skipped, and the listener stays
                                // registered.
                                if(TextUtils.isEmpty(dataSet)){
                                    return;
                                }

                                // The dataset arrives as a hex string and is turned into the raw
                                // bytes that the Thread credentials take.
                                byte[] dataSetBytes = HexUtil.hexStringToBytes(dataSet);

                                NetworkCredentials networkCredentials
                                        = NetworkCredentials.forThread(new NetworkCredentials.ThreadCredentials(dataSetBytes));
                                commissionWithCredentials(networkCredentials);
                                // The listener is removed only after commissioning has started, so
                                // a later reply cannot start a second commissioning. Here, this is
                                // the anonymous listener itself.
                                deviceListManager.unRegisterDeviceHardwareResponseListener(this);
                            }
                        }
                    }
                }catch (Exception e) {
                    L.e(TAG, "hardware response error", e);
                }
            }
        };

        // The listener is registered before the LAN request is sent, so a fast reply is not
        // missed. It is unregistered again when the gateway is offline or the request fails.
        deviceListManager.registerDeviceHardwareResponseListener(
                FrameTypeEnum.FRM_LAN_EXT_STREAM.getType(), responseListener);

        // This local is the gateway's DeviceBean and hides the deviceBean field inside this
        // method.
        DeviceBean deviceBean = business.getDeviceBean(devId);

        // The request is sent only when the gateway is known and online over LAN, and otherwise
        // the flow stops with 3019.
        if (deviceBean != null && deviceBean.getCommunicationOnline(CommunicationEnum.LAN)) {
            deviceListManager.lanControl(devId,
                    reqParams, FrameTypeEnum.FRM_LAN_EXT_STREAM.getType(), new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            String errorInfo = "[Thread sub device ] lanControl error: " + error;
                            deviceListManager.unRegisterDeviceHardwareResponseListener(responseListener);
                            reportError("3005", error);
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
        } else {
            deviceListManager.unRegisterDeviceHardwareResponseListener(responseListener);
            reportError("3019", "Gateway does not exist or LAN is not online");
        }
    }
    /**
     * Writes a small JSON holding the activation token and the node id in hex into the
     * NetworkCommissioning cluster. For example, node id 255 and token "abc" give
     * {"t":"abc","n":"ff"}.
     */
    private void writeActiveToken(String token, long nodeId, ChipClusters.DefaultClusterCallback callback) {
        L.i(TAG, "writeActiveToken start");
        // A fabric id of 0 means none was stored earlier, so the controller's current fabric id is
        // used.
        if (deviceBean.getFabricId() == 0) {
            deviceBean.setFabricId(ChipControllerManager.getInstance().getFabricInfo().fabricId);
        }

        MatterClusterManager.INSTANCE.getNetworkCommissioningCluster(deviceBean.getFabricId(),
                deviceBean.getNodeId(),
                new MatterClusterManager.ClusterCallback<ChipClusters.NetworkCommissioningCluster>() {
                    @Override
                    public void onResult(@Nullable ChipClusters.NetworkCommissioningCluster result) {
                        if (result != null) {
                            String nodeId16 = Long.toHexString(nodeId);
                            String tokenResult = "{\"t\":\"" + token + "\",\"n\":\"" + nodeId16 + "\"}";
                            L.i(TAG, "write active token attribute for node: " + nodeId16);
                            result.writeActiveTokenAttribute(callback, tokenResult);
                        } else {
                            // A cluster that could not be opened is passed to the same error
                            // callback as a failed write, which reports 3005.
                            callback.onError(new RuntimeException("Connect failed."));
                        }
                    }
                });
    }

    /**
     * Sends the gateway the sub-device's node id, the compressed fabric id and this controller's
     * node id, so that the gateway can activate the device. The gateway's activator loop then
     * reports the activated DeviceBean.
     */
    private void requestThreadNetworkParams() {
        long fabricId = ChipControllerManager.getInstance().getMainController().getCompressedFabricId();
        String fabricId16 = Long.toHexString(fabricId);
        String aclSubJectNodeId = Long.toString(ChipControllerManager.getInstance().getNodeId(), 16);
        L.i(TAG, "compressedFabricId is :" + fabricId);
        //格式
        long subDevNodeId = deviceBean.getNodeId();
        // The node id is zero-padded to 16 hex digits. For example, 0x1A2B gives
        // "0000000000001a2b", while the fabric id and admin node above are not padded.
        String subDevNodeId16 = String.format("%016x", subDevNodeId);
        JSONObject reqParams = new JSONObject();
        reqParams.put("reqType", "thread_network_params_req");
        JSONObject data = new JSONObject();
        data.put("nodeId", subDevNodeId16);
        data.put("fabricId", fabricId16);
        data.put("adminNode", aclSubJectNodeId);
        String matterDevUuid = deviceBean.getMatterDevUuid();
        // When no Matter uuid was stored, the padded node id is sent as the uuid.
        String uuid = !TextUtils.isEmpty(matterDevUuid) ? matterDevUuid : subDevNodeId16;
        data.put("uuid", uuid);
        reqParams.put("data", data);
        L.i(TAG, "[Thread sub device ] thread_network_params_req data: " + data.toJSONString());
        ModuleBusiness business = ModuleBusiness.INSTANCE;
        IThingDeviceListManager deviceListManager = business.getThingDeviceInstance();
        if (deviceListManager == null) {
            reportError("3005", "IThingDeviceListManager is empty");
            return;
        }

        String gwDeviceId = deviceBean.getParentDevId();
        DeviceBean gwDevice = business.getDeviceBean(gwDeviceId);
        // The gateway must be known and online over LAN. Otherwise the flow stops with 3019 and no
        // request is sent.
        if (gwDevice != null && gwDevice.getCommunicationOnline(CommunicationEnum.LAN)) {
            deviceListManager.lanControl(gwDeviceId,
                reqParams, FrameTypeEnum.FRM_LAN_EXT_STREAM.getType(), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        L.i(TAG, "[Thread sub device ] thread_network_params_req error");
                        reportError("3005", error);
                    }

                    @Override
                    public void onSuccess() {
                        L.i(TAG, "[Thread sub device ] thread_network_params_req success " + "start loop");
                        MatterStatus.currentStatus = MatterStatus.ACTIVATOR_STATUS_KEY;
                        L.i(TAG, "[THREAD_ACTIVATOR ] current activator status is: " + MatterStatus.currentStatus );
                        // Polls through the gateway with the builder's timeout. The request's
                        // success only means it was sent, and the device counts as activated only
                        // when onActiveSuccess arrives.
                        MatterActivatorManager2.getInstance().startDeviceActivator(deviceBean.getParentDevId(),
                                builder.getTimeOut(), new IThingSmartActivatorListener() {
                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                L.e(TAG, "[Thread sub device ] activator fail： " + errorMessage);
                                reportError(errorCode, errorMessage);
                            }

                            @Override
                            public void onActiveSuccess(DeviceBean devResp) {
                                //active success
                                MatterStatus.currentStatus = MatterStatus.UNKNOWN_STATUS;
                                L.i(TAG, "[Thread sub device ] activatorThreadDevice success " + devResp.getDevId());
                                // Only an activated device whose uuid matches the stored Matter
                                // uuid is delivered, and others found through the same gateway are
                                // ignored.
                                if (TextUtils.equals(deviceBean.getMatterDevUuid(), devResp.getUuid())) {
                                    if (callback != null) {
                                        callback.onActivatorSuccess(devResp);
                                    }
                                }
                            }

                            @Override
                            public void onStep(String step, Object data) {
                                L.i(TAG, "[Thread sub device ] activator onStep： " + step);
                            }
                        });
                    }
                }
            );
        } else {
            reportError("3019", "Gateway does not exist or LAN is not online");
        }
    }

    /**
     * Polls the cloud with the written token and the device's uuid until the device reports as
     * activated, and then hands the DeviceBean to the listener. This runs only after the token
     * write has succeeded.
     */
    private void checkActiveStatus(String uuid, String token) {

        MatterStatus.currentStatus = MatterStatus.ACTIVATOR_STATUS_KEY;
        L.i(TAG, "[ACTIVATOR ] current activator status is: " + MatterStatus.currentStatus );
        MatterActivatorManager2.getInstance().checkDeviceActiveStatus(token, uuid, new IThingSmartActivatorListener() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                L.i(TAG, "checkDeviceActiveStatus fail " + errorCode + " errorMsg: " + errorMessage);
                reportError(errorCode, errorMessage);
            }

            @Override
            public void onActiveSuccess(DeviceBean device) {
                String activeInfo = "lastDeviceId :" + deviceBean.getNodeId() + " deviceId: " + device.getDevId();
                MatterStatus.currentStatus = MatterStatus.UNKNOWN_STATUS;
                L.i(TAG, "[ACTIVATOR ] current activator status is: SUCCESS" );
                if (callback != null) {
                    callback.onActivatorSuccess(device);
                }
            }

            @Override
            public void onStep(String step, Object data) {
                String stepInfo = "onStep: " + step;
            }
        });
    }
}
