/*
 * Stand-in of Matter's chip library (chip.devicecontroller), which no registry serves: a
 * controller of one fabric. It meets device stand-ins (com.valrerix.matter.MatterNodeStandIn)
 * instead of a radio: PASE over a BLE connection or at a network address opens the device with its
 * passcode; commissioning checks the device's attestation, hands it the network and adds it to
 * the fabric under the node id given; CASE finds a commissioned node of the fabric. Answers come
 * on the engine's own thread, as the library's do.
 */
package chip.devicecontroller;

import android.bluetooth.BluetoothGatt;

import chip.platform.AndroidBleManager;

import com.valrerix.matter.MatterNodeStandIn;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChipDeviceController {
    /** CHIP_ERROR_INCORRECT_STATE, CHIP_ERROR_TIMEOUT, the PASE failure and the attestation failure. */
    public static final int ERROR_INCORRECT_STATE = 0x03;
    public static final int ERROR_TIMEOUT = 0x32;
    public static final int ERROR_PASE_FAILED = 0x51;
    public static final int ERROR_ATTESTATION = 0xAC;

    static final ExecutorService ENGINE = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "chip-engine");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<Long, ChipDeviceController> CONTROLLERS = new ConcurrentHashMap<>();
    private static long nextControllerPtr = 1;

    private final long deviceControllerPtr;
    private final long fabricId;
    private final long controllerNodeId;
    private final long compressedFabricId;
    private final AndroidBleManager bleManager;
    private final Map<Long, MatterNodeStandIn> beingCommissioned = new ConcurrentHashMap<>();
    private final Map<Long, NetworkCredentials> waitingOnAttestation = new ConcurrentHashMap<>();
    private volatile CompletionListener completionListener;

    public interface CompletionListener {
        void onConnectDeviceComplete();

        void onStatusUpdate(int status);

        void onPairingComplete(int errorCode);

        void onPairingDeleted(int errorCode);

        void onCommissioningComplete(long nodeId, int errorCode);

        void onNotifyChipConnectionClosed();

        void onCloseBleComplete();

        void onError(Throwable error);

        void onOpCSRGenerationComplete(byte[] csr);
    }

    /** A controller of fabricId, itself node controllerNodeId, under the fabric's root certificate. */
    public ChipDeviceController(long fabricId, long controllerNodeId, byte[] rootCertificate, AndroidBleManager bleManager) {
        synchronized (ChipDeviceController.class) {
            deviceControllerPtr = nextControllerPtr++;
        }
        CONTROLLERS.put(deviceControllerPtr, this);
        this.fabricId = fabricId;
        this.controllerNodeId = controllerNodeId;
        this.bleManager = bleManager;
        this.compressedFabricId = compress(rootCertificate, fabricId);
    }

    /** The fabric's root key and fabric id hashed to 64 bits, as the compressed fabric id is. */
    private static long compress(byte[] rootCertificate, long fabricId) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(ByteBuffer.allocate(8).putLong(fabricId).array());
            digest.update(rootCertificate == null ? new byte[0] : rootCertificate);
            // Plain SHA-256 over the fabric id and the whole certificate stands in for the
            // specification's key derivation over the root public key, so the value differs from
            // what a real controller computes. The OR sets a fixed high bit and the AND clears the
            // sign bit, so the result is always positive and nonzero.
            return (ByteBuffer.wrap(digest.digest()).getLong() | 0x1000000000000000L) & Long.MAX_VALUE;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The controller that the engine knows by its native pointer. */
    public static ChipDeviceController byPointer(long deviceControllerPtr) {
        return CONTROLLERS.get(deviceControllerPtr);
    }

    public long getCompressedFabricId() {
        return compressedFabricId;
    }

    public long getFabricId() {
        return fabricId;
    }

    public void setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }

    /** PASE over the BLE connection that the platform's BLE manager knows by connId. */
    public void establishPaseConnection(long deviceId, int connId, long setupPincode) {
        BluetoothGatt gatt = bleManager.getConnection(connId);
        MatterNodeStandIn node = gatt == null ? null : MatterNodeStandIn.byBleAddress(gatt.getDevice().getAddress());
        pase(deviceId, node, setupPincode, null);
    }

    /** PASE at the device's network address, then commissioning on the network it is on. */
    public void pairDeviceAddressWithDeviceAttestationDelegate(long deviceId, String address, int port, int discriminator,
                                                               long pinCode, byte[] csrNonce,
                                                               MatterDeviceAttestationDelegate delegate,
                                                               int failSafeExpiryTimeoutSecs) {
        MatterNodeStandIn node = MatterNodeStandIn.byIpAddress(address, port);
        if (node != null && node.discriminator != discriminator && node.windowStatus == 0) {
            node = null;
        }
        pase(deviceId, node, pinCode, () -> commission(deviceId, null, delegate));
    }

    private void pase(long deviceId, MatterNodeStandIn node, long pinCode, Runnable then) {
        ENGINE.execute(() -> {
            CompletionListener listener = completionListener;
            if (node == null || !node.opens(pinCode)) {
                if (listener != null) {
                    // A missing device is answered at once with ERROR_TIMEOUT, while the library
                    // answers only after its session timeout runs out.
                    listener.onPairingComplete(node == null ? ERROR_TIMEOUT : ERROR_PASE_FAILED);
                }
                return;
            }
            beingCommissioned.put(deviceId, node);
            if (listener != null) {
                listener.onPairingComplete(0);
            }
            if (then != null) {
                then.run();
            }
        });
    }

    public long getDeviceBeingCommissionedPointer(long nodeId) {
        MatterNodeStandIn node = beingCommissioned.get(nodeId);
        if (node == null) {
            throw new IllegalStateException("no PASE session with node " + nodeId);
        }
        return node.pointer;
    }

    /** Commissioning over the open PASE session: attestation, network, then the fabric. */
    public void commissionDeviceWithDeviceAttestationDelegate(long deviceId, NetworkCredentials credentials,
                                                              MatterDeviceAttestationDelegate delegate) {
        ENGINE.execute(() -> commission(deviceId, credentials, delegate));
    }

    private void commission(long deviceId, NetworkCredentials credentials, MatterDeviceAttestationDelegate delegate) {
        MatterNodeStandIn node = beingCommissioned.get(deviceId);
        if (node == null) {
            complete(deviceId, ERROR_INCORRECT_STATE);
            return;
        }
        if (!node.attestationValid) {
            waitingOnAttestation.put(deviceId, credentials == null ? NetworkCredentials.forWiFi(null) : credentials);
            if (delegate != null) {
                delegate.deviceAttestationFailed(node.pointer, ERROR_ATTESTATION, 0);
            } else {
                complete(deviceId, ERROR_ATTESTATION);
            }
            return;
        }
        finish(deviceId, node, credentials);
    }

    public void continueCommissioningAfterAttestationFailure(long devicePtr, boolean ignoreAttestationFailure) {
        ENGINE.execute(() -> {
            for (Map.Entry<Long, NetworkCredentials> waiting : waitingOnAttestation.entrySet()) {
                long deviceId = waiting.getKey();
                MatterNodeStandIn node = beingCommissioned.get(deviceId);
                if (node == null || (node.pointer != devicePtr && devicePtr != deviceId)) {
                    continue;
                }
                waitingOnAttestation.remove(deviceId);
                if (ignoreAttestationFailure) {
                    finish(deviceId, node, waiting.getValue().getWiFiCredentials() == null
                            && waiting.getValue().getThreadCredentials() == null ? null : waiting.getValue());
                } else {
                    complete(deviceId, ERROR_ATTESTATION);
                }
                return;
            }
        });
    }

    private void finish(long deviceId, MatterNodeStandIn node, NetworkCredentials credentials) {
        if (credentials != null && credentials.getWiFiCredentials() != null) {
            node.networks.clear();
            node.networks.add(new ChipStructs.NetworkCommissioningClusterNetworkInfo(
                    credentials.getWiFiCredentials().ssid.getBytes(), true));
            node.wifiPassword = credentials.getWiFiCredentials().password;
        } else if (credentials != null && credentials.getThreadCredentials() != null) {
            node.networks.clear();
            node.networks.add(new ChipStructs.NetworkCommissioningClusterNetworkInfo(
                    credentials.getThreadCredentials().operationalDataset, true));
        }
        MatterNodeStandIn.Fabric fabric = node.join(compressedFabricId, fabricId, deviceId);
        node.acl.add(new ChipStructs.AccessControlClusterAccessControlEntry(5, 2,
                java.util.Collections.singletonList(controllerNodeId), null, fabric.fabricIndex));
        complete(deviceId, 0);
    }

    private void complete(long deviceId, int errorCode) {
        CompletionListener listener = completionListener;
        if (listener != null) {
            listener.onCommissioningComplete(deviceId, errorCode);
        }
    }

    /** CASE with a commissioned node of this fabric that is in reach. */
    public void getConnectedDevicePointer(long nodeId, GetConnectedDeviceCallbackJni.GetConnectedDeviceCallback callback) {
        ENGINE.execute(() -> {
            MatterNodeStandIn node = MatterNodeStandIn.operational(compressedFabricId, nodeId);
            if (node == null) {
                callback.onConnectionFailure(nodeId, new Exception("node " + Long.toHexString(nodeId) + " not found"));
            } else {
                callback.onDeviceConnected(node.pointer);
            }
        });
    }

    public boolean sessionExpired(long devicePointer) {
        MatterNodeStandIn node = MatterNodeStandIn.byPointer(devicePointer);
        return node == null || node.fabric(compressedFabricId) == null;
    }

    public void disconnectDevice(long nodeId) {
        beingCommissioned.remove(nodeId);
    }

    public void openPairingWindowWithPINCallback(long devicePtr, int duration, long iteration, int discriminator,
                                                 long setupPinCode, OpenCommissioningCallback callback) {
        ENGINE.execute(() -> {
            MatterNodeStandIn node = MatterNodeStandIn.byPointer(devicePtr);
            if (node == null || node.fabric(compressedFabricId) == null) {
                callback.onError(ERROR_INCORRECT_STATE, devicePtr);
                return;
            }
            // duration and iteration are ignored, and the window stays open until revoked. The raw
            // setup pin code is handed back as the manual pairing code with no QR code, whereas
            // the library encodes a manual code and a QR code from the setup payload.
            node.windowStatus = 1;
            node.windowPasscode = setupPinCode;
            node.windowDiscriminator = discriminator;
            callback.onSuccess(devicePtr, String.valueOf(setupPinCode), null);
        });
    }

    /** Ends the commissioning link: PASE sessions and commissionings waiting on an attestation answer. */
    public void close() {
        // Only the two session maps are cleared: the controller stays in CONTROLLERS and can still
        // be used. The library's close frees the native controller.
        beingCommissioned.clear();
        waitingOnAttestation.clear();
    }
}
