/*
 * Caches Matter cluster objects for each connected device and hands them out asynchronously. A
 * getter creates a loader, which asks the connect manager for a device pointer, records it under a
 * fabricID_nodeID key, and keeps one holder map of clusters per pointer, keyed by tag. Cluster
 * creation and the session-expiry check run under a global lock, and an expired session triggers
 * one reload before the callback gets null. removeCluster and clearClusters drop these mappings,
 * so later loads build fresh clusters.
 */
package com.calverex.sdk.matterlib;

import androidx.annotation.Nullable;

import chip.devicecontroller.ChipClusters.AccessControlCluster;
import chip.devicecontroller.ChipClusters.AdministratorCommissioningCluster;
import chip.devicecontroller.ChipClusters.BaseChipCluster;
import chip.devicecontroller.ChipClusters.BasicCluster;
import chip.devicecontroller.ChipClusters.NetworkCommissioningCluster;
import chip.devicecontroller.ChipClusters.OperationalCredentialsCluster;
import chip.devicecontroller.ChipDeviceController;

import com.calverex.sdk.matter.api.ConnectedDeviceCallback;
import com.calverex.sdk.matter.presenter.ThingMatterDeviceConnectManager;
import com.calverex.smart.android.common.utils.L;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 负责 Cluster 的创建、管理。
 * 加载 Cluster 是一个异步过程，若在加载过程中会话状态发生变化，则需要有处理手段并通知调用者
 */
public class MatterClusterManager {
    public static final String LOG_TAG = "thing_matter  ClusterManager";
    public static final String KEY_SEPARATOR = "_";

    public static final MatterClusterManager INSTANCE = new MatterClusterManager();

    /**
     * Static, so a single lock serializes session checks and cluster creation across every manager
     * instance and every device.
     */
    public static final Object LOCK = new Object();

    /**
     * Maps a device pointer to a map of tag to cluster; the wildcard lets one outer map hold
     * holders of different cluster types.
     */
    private final Map<Long, Map<String, ? extends BaseChipCluster>> clusterHolders = new ConcurrentHashMap<>();

    /**
     * Records the mapping between the key "fabricID_nodeID" and the device pointer.
     */
    private final Map<String, Long> devicePointers = new ConcurrentHashMap<>();

    public interface ClusterCallback<T extends BaseChipCluster> {
        void onResult(@Nullable T cluster);
    }

    /**
     * Each getter builds a new loader, so retry counts are kept per request. It calls loadCluster
     * directly with the exact string that loader's putCluster writes, because the result is read
     * back by tag.
     */
    public void getAccessControlCluster(long fabricID, long nodeID, final ClusterCallback<AccessControlCluster> callback) {
        new AccessControlClusterLoader(this).loadCluster("AccessControlCluster", fabricID, nodeID, callback);
    }

    public void getBasicCluster(long fabricID, long nodeID, final ClusterCallback<BasicCluster> callback) {
        new BasicClusterLoader(this).loadCluster("BasicCluster", fabricID, nodeID, callback);
    }

    public void getOperationalCredentialsCluster(long fabricID, long nodeID,
                                                 final ClusterCallback<OperationalCredentialsCluster> callback) {
        new OperationalCredentialsClusterLoader(this).loadCluster("OperationalCredentialsCluster", fabricID, nodeID, callback);
    }

    public void getNetworkCommissioningCluster(long fabricID, long nodeID,
                                               final ClusterCallback<NetworkCommissioningCluster> callback) {
        new NetworkCommissioningClusterLoader(this).loadCluster("NetworkCommissioningCluster", fabricID, nodeID, callback);
    }

    public void getAdministratorCommissioningCluster(long fabricID, long nodeID,
                                                     final ClusterCallback<AdministratorCommissioningCluster> callback) {
        new AdministratorCommissioningClusterLoader(this).loadCluster("AdministratorCommissioningCluster", fabricID, nodeID, callback);
    }

    private boolean checkSessionExpired(ChipDeviceController controller, long devicePointer) {
        return controller.sessionExpired(devicePointer);
    }

    /**
     * Removes the key mapping first and then the holder for its pointer; if no pointer was
     * recorded, nothing is removed. For fabric 1 and node 42 the key is 1_42.
     */
    public void removeCluster(long fabricID, long nodeID) {
        String key = fabricID + KEY_SEPARATOR + nodeID;
        Long pointer = devicePointers.remove(key);
        if (pointer != null) {
            L.i(LOG_TAG, "remove cluster holder. " + key);
            Map map = clusterHolders.remove(pointer);
            if (map != null) {
                map.clear();
                L.i(LOG_TAG, "remove cluster holder success.");
            }
        }
    }

    public void clearClusters() {
        L.i(LOG_TAG, "clear cluster holder.");
        devicePointers.clear();
        clusterHolders.clear();
    }

    /**
     * retryCount lives on the loader instance, so it counts expired sessions for a single request
     * only.
     */
    public abstract class ClusterLoader<T extends BaseChipCluster> {
        private int retryCount = 0;

        /**
         * Retry entry point, reached after an expired session has already bumped retryCount. The
         * first attempt and one retry run; on the second expiry the count is 2, and the callback
         * gets null.
         */
        public void load(String tag, final long fabricID, final long nodeID, final ClusterCallback<T> callback) {
            L.i(LOG_TAG, tag + " retryCount: " + retryCount);
            if (retryCount >= 2) {
                callback.onResult(null);
                return;
            }
            loadCluster(tag, fabricID, nodeID, callback);
        }

        /**
         * Must put a new cluster for pointer into holder under the same string passed as tag, or
         * loadCluster will read back null.
         */
        public abstract void putCluster(long pointer, Map<String, T> holder);

        /**
         * A null callback aborts with only a warning, and a fabric with no controller yields null
         * at once; otherwise the result arrives from the connect manager's callback.
         */
        public void loadCluster(final String tag, final long fabricID, final long nodeID, final ClusterCallback<T> callback) {
            String loadingInfo = tag + " fabricId=" + fabricID + " nodeId=" + nodeID;
            if (callback == null) {
                L.w(LOG_TAG, tag + " callback is null.");
                return;
            }

            final ChipDeviceController controller = ChipControllerManager.getInstance().getController(fabricID);
            if (controller == null) {
                L.e(LOG_TAG, tag + " DeviceController is uninitialized.");
                callback.onResult(null);
                return;
            }

            ThingMatterDeviceConnectManager.INSTANCE.getConnectedDevicePointer(fabricID, nodeID, new ConnectedDeviceCallback() {
                @Override
                public void onDeviceConnected(long devicePointer) {
                    String connectedInfo = tag + "onDeviceConnected devicePointer=" + devicePointer;
                    // Only when no pointer is yet recorded for this key, any holder already stored
                    // under the new pointer value is emptied before the mapping is written, so
                    // clusters cached earlier under that pointer are not reused.
                    Long existedPointer = devicePointers.get(fabricID + KEY_SEPARATOR + nodeID);
                    if (existedPointer == null) {
                        final Map<String, ? extends BaseChipCluster> existedHolder = clusterHolders.get(devicePointer);
                        if (existedHolder != null) {
                            L.i(LOG_TAG, "remove expired clusters.");
                            existedHolder.clear();
                        }
                        devicePointers.put(fabricID + KEY_SEPARATOR + nodeID, devicePointer);
                    }
                    Map<String, T> holder = (Map<String, T>) clusterHolders.get(devicePointer);
                    if (holder == null) {
                        L.i(LOG_TAG, tag + " new holder");
                        holder = new ConcurrentHashMap<>();
                        clusterHolders.put(devicePointer, holder);
                    }

                    synchronized (LOCK) {
                        // On an expired session, the cached cluster for this tag is dropped and
                        // the whole connect step is redone through load. The method then returns
                        // without a success callback.
                        if (checkSessionExpired(controller, devicePointer)) {
                            holder.remove(tag);
                            L.i(LOG_TAG, tag + " device session is expired");
                            retryCount++;
                            load(tag, fabricID, nodeID, callback);
                            return;
                        }
                        // Creating the cluster inside the lock means two concurrent loads for the
                        // same tag on the same pointer produce only one cluster.
                        if (holder.get(tag) == null) {
                            L.i(LOG_TAG, tag + " new cluster");
                            putCluster(devicePointer, holder);
                        }
                    }

                    L.i(LOG_TAG, holder.get(tag) + " result success.");
                    callback.onResult(holder.get(tag));
                }

                @Override
                public void onConnectionFailure(long devicePointer, String errorMsg) {
                    L.e(LOG_TAG, tag + " onConnectionFailure: " + errorMsg);
                    // A connection failure gives null without a retry, and the cached maps are
                    // left untouched.
                    callback.onResult(null);
                }
            });
        }

    }
}
