/*
 * Stand-in of Matter's chip library (chip.devicecontroller), which no registry serves: the
 * structures that the clusters' attributes and answers carry.
 */
package chip.devicecontroller;

import java.util.ArrayList;
import java.util.List;

public class ChipStructs {

    public static class AccessControlClusterAccessControlEntry {
        public Integer privilege;
        public Integer authMode;
        public ArrayList<Object> subjects;
        public ArrayList<Object> targets;
        public Integer fabricIndex;

        @SuppressWarnings("unchecked")
        public AccessControlClusterAccessControlEntry(Integer privilege, Integer authMode, List<Object> subjects,
                                                      List<Object> targets, Integer fabricIndex) {
            this.privilege = privilege;
            this.authMode = authMode;
            // the entry holds the list it is given, as the library's does: callers fill it afterwards
            this.subjects = subjects == null || subjects instanceof ArrayList ? (ArrayList<Object>) subjects : new ArrayList<>(subjects);
            // Targets, unlike subjects, are copied into a new list, so later changes to the
            // caller's list don't reach the entry; the library's generated constructor keeps the
            // list it is given.
            this.targets = targets == null ? null : new ArrayList<>(targets);
            this.fabricIndex = fabricIndex;
        }

        @Override
        public String toString() {
            // Targets are left out of this one-line text, while the library's generated toString
            // prints every field, one per line.
            return "{privilege=" + privilege + ", authMode=" + authMode + ", subjects=" + subjects
                    + ", fabricIndex=" + fabricIndex + "}";
        }
    }

    public static class OperationalCredentialsClusterFabricDescriptor {
        public Long fabricID;
        public Long nodeID;
        public String label;
        public Integer fabricIndex;

        public OperationalCredentialsClusterFabricDescriptor(Long fabricID, Long nodeID, String label, Integer fabricIndex) {
            this.fabricID = fabricID;
            this.nodeID = nodeID;
            this.label = label;
            this.fabricIndex = fabricIndex;
        }
    }

    public static class NetworkCommissioningClusterNetworkInfo {
        public byte[] networkID;
        public Boolean connected;

        public NetworkCommissioningClusterNetworkInfo(byte[] networkID, Boolean connected) {
            this.networkID = networkID;
            this.connected = connected;
        }
    }

    public static class NetworkCommissioningClusterWiFiInterfaceScanResult {
        public byte[] ssid;
        public Integer rssi;

        public NetworkCommissioningClusterWiFiInterfaceScanResult(byte[] ssid, Integer rssi) {
            this.ssid = ssid;
            this.rssi = rssi;
        }
    }

    public static class NetworkCommissioningClusterThreadInterfaceScanResult {
        public Integer panId;
        public Long extendedPanId;
        public String networkName;
        public Integer channel;

        public NetworkCommissioningClusterThreadInterfaceScanResult(Integer panId, Long extendedPanId,
                                                                    String networkName, Integer channel) {
            this.panId = panId;
            this.extendedPanId = extendedPanId;
            this.networkName = networkName;
            this.channel = channel;
        }
    }
}
