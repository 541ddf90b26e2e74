/*
 * Stand-in of Matter's chip library (chip.devicecontroller), which no registry serves: the
 * clusters of a device that a PASE or CASE session reaches, by the device pointer that the
 * controller gave. They read and write the device stand-in (com.valrerix.matter.MatterNodeStandIn)
 * and answer on the engine's thread; a pointer that reaches no device answers with an error.
 */
package chip.devicecontroller;

import com.valrerix.matter.MatterNodeStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

public class ChipClusters {

    public interface BaseAttributeCallback {
        void onError(Exception ex);

        default void onSubscriptionEstablished() {
        }
    }

    public interface DefaultClusterCallback {
        void onSuccess();

        void onError(Exception error);
    }

    public interface IntegerAttributeCallback extends BaseAttributeCallback {
        void onSuccess(int value);
    }

    public interface LongAttributeCallback extends BaseAttributeCallback {
        void onSuccess(long value);
    }

    public interface CharStringAttributeCallback extends BaseAttributeCallback {
        void onSuccess(String value);
    }

    public abstract static class BaseChipCluster {
        protected final long chipClusterPtr;
        protected final int endpointId;

        /**
         * The stub keeps the device pointer itself as chipClusterPtr, so run() can find the device
         * with it, and endpointId is stored but read by no request. The library instead creates a
         * native cluster object for that device and endpoint and keeps that object's pointer.
         */
        public BaseChipCluster(long devicePtr, int endpointId) {
            this.chipClusterPtr = devicePtr;
            this.endpointId = endpointId;
        }

        /** Runs the request on the engine's thread against the device, or fails it. */
        protected void run(Consumer<Exception> onError, Consumer<MatterNodeStandIn> request) {
            ChipDeviceController.ENGINE.execute(() -> {
                MatterNodeStandIn node = MatterNodeStandIn.byPointer(chipClusterPtr);
                if (node == null) {
                    onError.accept(new IllegalStateException("device 0x" + Long.toHexString(chipClusterPtr) + " not reachable"));
                } else {
                    request.accept(node);
                }
            });
        }
    }

    public static class BasicCluster extends BaseChipCluster {
        public interface VendorIDAttributeCallback extends BaseAttributeCallback {
            void onSuccess(Integer value);
        }

        public BasicCluster(long devicePtr, int endpointId) {
            super(devicePtr, endpointId);
        }

        public void readVendorIDAttribute(VendorIDAttributeCallback callback) {
            run(callback::onError, node -> callback.onSuccess(node.vendorId));
        }

        public void readProductIDAttribute(IntegerAttributeCallback callback) {
            run(callback::onError, node -> callback.onSuccess(node.productId));
        }

        public void readSerialNumberAttribute(CharStringAttributeCallback callback) {
            run(callback::onError, node -> callback.onSuccess(node.serialNumber));
        }
    }

    public static class AccessControlCluster extends BaseChipCluster {
        public interface AclAttributeCallback extends BaseAttributeCallback {
            void onSuccess(List<ChipStructs.AccessControlClusterAccessControlEntry> value);
        }

        public AccessControlCluster(long devicePtr, int endpointId) {
            super(devicePtr, endpointId);
        }

        /** Replaces the entries of the fabric that writes them (the entries' fabric index). */
        public void writeAclAttribute(DefaultClusterCallback callback, List<ChipStructs.AccessControlClusterAccessControlEntry> value) {
            run(callback::onError, node -> {
                for (ChipStructs.AccessControlClusterAccessControlEntry entry : value) {
                    if (entry.privilege == null || entry.privilege < 1 || entry.privilege > 5
                            || entry.authMode == null || entry.authMode < 1 || entry.authMode > 3) {
                        callback.onError(new IllegalArgumentException("constraint error: " + entry));
                        return;
                    }
                }
                List<Integer> writers = new ArrayList<>();
                for (ChipStructs.AccessControlClusterAccessControlEntry entry : value) {
                    writers.add(entry.fabricIndex);
                }
                for (ChipStructs.AccessControlClusterAccessControlEntry entry : node.acl) {
                    if (writers.contains(entry.fabricIndex)) {
                        node.acl.remove(entry);
                    }
                }
                node.acl.addAll(value);
                callback.onSuccess();
            });
        }

        public void readAclAttribute(AclAttributeCallback callback) {
            run(callback::onError, node -> callback.onSuccess(new ArrayList<>(node.acl)));
        }
    }

    public static class OperationalCredentialsCluster extends BaseChipCluster {
        public interface NOCResponseCallback {
            void onSuccess(Integer statusCode, Optional<Integer> fabricIndex, Optional<String> debugText);

            void onError(Exception error);
        }

        public interface FabricsAttributeCallback extends BaseAttributeCallback {
            void onSuccess(List<ChipStructs.OperationalCredentialsClusterFabricDescriptor> value);
        }

        public OperationalCredentialsCluster(long devicePtr, int endpointId) {
            super(devicePtr, endpointId);
        }

        public void removeFabric(NOCResponseCallback callback, Integer fabricIndex) {
            run(callback::onError, node -> {
                boolean removed = node.leave(fabricIndex);
                // NOC status 0 OK, 11 invalid fabric index
                callback.onSuccess(removed ? 0 : 11, Optional.of(fabricIndex), Optional.empty());
            });
        }

        /** Labels the fabric that is the latest to have added the device. */
        public void updateFabricLabel(NOCResponseCallback callback, String label) {
            run(callback::onError, node -> {
                if (label == null || label.length() > 32 || node.fabrics.isEmpty()) {
                    callback.onSuccess(label == null || label.length() > 32 ? 5 : 11, Optional.empty(), Optional.empty());
                    return;
                }
                MatterNodeStandIn.Fabric fabric = node.fabrics.get(node.fabrics.size() - 1);
                fabric.label = label;
                callback.onSuccess(0, Optional.of(fabric.fabricIndex), Optional.empty());
            });
        }

        public void readFabricsAttribute(FabricsAttributeCallback callback) {
            run(callback::onError, node -> {
                List<ChipStructs.OperationalCredentialsClusterFabricDescriptor> fabrics = new ArrayList<>();
                for (MatterNodeStandIn.Fabric fabric : node.fabrics) {
                    fabrics.add(new ChipStructs.OperationalCredentialsClusterFabricDescriptor(
                            fabric.fabricId, fabric.nodeId, fabric.label, fabric.fabricIndex));
                }
                callback.onSuccess(fabrics);
            });
        }

        public void readCommissionedFabricsAttribute(IntegerAttributeCallback callback) {
            run(callback::onError, node -> callback.onSuccess(node.fabrics.size()));
        }

        public void readSupportedFabricsAttribute(IntegerAttributeCallback callback) {
            run(callback::onError, node -> callback.onSuccess(node.supportedFabrics));
        }

        /**
         * minInterval and maxInterval are ignored and the count is reported just once. The library
         * keeps sending reports within those intervals while the subscription lasts.
         */
        public void subscribeCommissionedFabricsAttribute(IntegerAttributeCallback callback, int minInterval, int maxInterval) {
            run(callback::onError, node -> {
                callback.onSubscriptionEstablished();
                callback.onSuccess(node.fabrics.size());
            });
        }
    }

    public static class NetworkCommissioningCluster extends BaseChipCluster {
        public interface ScanNetworksResponseCallback {
            void onSuccess(Integer networkingStatus, Optional<String> debugText,
                           Optional<ArrayList<ChipStructs.NetworkCommissioningClusterWiFiInterfaceScanResult>> wiFiScanResults,
                           Optional<ArrayList<ChipStructs.NetworkCommissioningClusterThreadInterfaceScanResult>> threadScanResults);

            void onError(Exception error);
        }

        public interface NetworksAttributeCallback extends BaseAttributeCallback {
            void onSuccess(List<ChipStructs.NetworkCommissioningClusterNetworkInfo> value);
        }

        public NetworkCommissioningCluster(long devicePtr, int endpointId) {
            super(devicePtr, endpointId);
        }

        /** A Thread device reports the networks it hears; a Wi-Fi device none on the Thread side. */
        public void scanNetworks(ScanNetworksResponseCallback callback, Optional<byte[]> ssid, Optional<Long> breadcrumb) {
            // ssid and breadcrumb are ignored: every heard Thread network is reported and nothing
            // is filtered or recorded. The library sends both to the device with the command.
            run(callback::onError, node -> {
                boolean thread = (node.featureMap & 2) != 0;
                callback.onSuccess(0, Optional.empty(),
                        thread ? Optional.empty() : Optional.of(new ArrayList<>()),
                        thread ? Optional.of(new ArrayList<>(node.threadNetworksHeard)) : Optional.empty());
            });
        }

        public void readFeatureMapAttribute(LongAttributeCallback callback) {
            run(callback::onError, node -> callback.onSuccess(node.featureMap));
        }

        public void readNetworksAttribute(NetworksAttributeCallback callback) {
            run(callback::onError, node -> callback.onSuccess(new ArrayList<>(node.networks)));
        }

        /** The vendor's attribute that carries the cloud's activation token to the device. */
        public void writeActiveTokenAttribute(DefaultClusterCallback callback, String value) {
            run(callback::onError, node -> {
                node.activeToken = value;
                callback.onSuccess();
            });
        }
    }

    public static class ThreadNetworkDiagnosticsCluster extends BaseChipCluster {
        public interface MeshLocalPrefixAttributeCallback extends BaseAttributeCallback {
            void onSuccess(byte[] value);
        }

        public ThreadNetworkDiagnosticsCluster(long devicePtr, int endpointId) {
            super(devicePtr, endpointId);
        }

        public void readMeshLocalPrefixAttribute(MeshLocalPrefixAttributeCallback callback) {
            run(callback::onError, node -> callback.onSuccess((node.featureMap & 2) != 0 ? node.meshLocalPrefix : null));
        }
    }

    public static class AdministratorCommissioningCluster extends BaseChipCluster {
        public AdministratorCommissioningCluster(long devicePtr, int endpointId) {
            super(devicePtr, endpointId);
        }

        public void readWindowStatusAttribute(IntegerAttributeCallback callback) {
            run(callback::onError, node -> callback.onSuccess(node.windowStatus));
        }

        public void revokeCommissioning(DefaultClusterCallback callback, int timedInvokeTimeoutMs) {
            // timedInvokeTimeoutMs is ignored here. The library sends this command as a timed
            // invoke with that timeout.
            run(callback::onError, node -> {
                if (node.windowStatus == 0) {
                    callback.onError(new IllegalStateException("window not open"));
                    return;
                }
                node.windowStatus = 0;
                callback.onSuccess();
            });
        }
    }
}
