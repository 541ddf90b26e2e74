/*
 * Device stand-in: a Matter node as the chip library's stand-in meets it. It waits to be
 * commissioned (found by its discriminator, over BLE at its address or on the network at its IP
 * address and port, opened with its setup passcode), and once commissioned it belongs to the
 * fabrics that added it, under the node id each gave it. Its clusters hold what they are written
 * and answer reads: basic information, access control, operational credentials (fabrics,
 * labels), network commissioning (networks, the joined Wi-Fi or Thread network, the cloud's
 * active token, scans), Thread diagnostics, administrator commissioning (its window) and the
 * application attributes that the data-point engine reads and writes by "endpoint/cluster/attribute".
 * Once commissioned it announces itself on the LAN (its operational DNS-SD service), as a node does.
 * Tests put nodes in reach with place() and give the LAN that hears the announcements with onLan().
 */
package com.valrerix.matter;

import chip.devicecontroller.ChipStructs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class MatterNodeStandIn {
    private static final List<MatterNodeStandIn> IN_REACH = new CopyOnWriteArrayList<>();
    private static final AtomicLong POINTERS = new AtomicLong(0x5000);
    private static volatile Lan lan;

    /** The LAN's DNS-SD that hears a commissioned node announce its operational service. */
    public interface Lan {
        void operational(MatterNodeStandIn node);
    }

    public final int vendorId;
    public final int productId;
    public final int discriminator;
    public final long passcode;
    public final long pointer = POINTERS.incrementAndGet();
    public String serialNumber = "SN0001";
    public String bleAddress;
    public String ipAddress = "127.0.0.1";
    public int port = 5540;
    /** Network commissioning feature map: 1 Wi-Fi, 2 Thread, 4 Ethernet. */
    public long featureMap = 1;
    public boolean attestationValid = true;
    public byte[] meshLocalPrefix = {(byte) 0xfd, 0, 0, 0, 0, 0, 0, 1};
    public final List<ChipStructs.NetworkCommissioningClusterThreadInterfaceScanResult> threadNetworksHeard = new ArrayList<>();
    public final List<Fabric> fabrics = new CopyOnWriteArrayList<>();
    public final List<ChipStructs.AccessControlClusterAccessControlEntry> acl = new CopyOnWriteArrayList<>();
    public final List<ChipStructs.NetworkCommissioningClusterNetworkInfo> networks = new CopyOnWriteArrayList<>();
    public final Map<String, Object> attributes = new ConcurrentHashMap<>();
    public String wifiPassword;
    public String activeToken;
    public int supportedFabrics = 5;
    /** Administrator commissioning window: 0 closed, 1 enhanced window open. */
    public int windowStatus;
    public long windowPasscode;
    public int windowDiscriminator;

    public static final class Fabric {
        public final long compressedFabricId;
        public final long fabricId;
        public final long nodeId;
        public final int fabricIndex;
        public String label = "";

        Fabric(long compressedFabricId, long fabricId, long nodeId, int fabricIndex) {
            this.compressedFabricId = compressedFabricId;
            this.fabricId = fabricId;
            this.nodeId = nodeId;
            this.fabricIndex = fabricIndex;
        }
    }

    public MatterNodeStandIn(int vendorId, int productId, int discriminator, long passcode) {
        this.vendorId = vendorId;
        this.productId = productId;
        this.discriminator = discriminator;
        this.passcode = passcode;
    }

    public static void place(MatterNodeStandIn node) {
        IN_REACH.add(node);
    }

    public static void onLan(Lan heard) {
        lan = heard;
    }

    public static void clear() {
        IN_REACH.clear();
        lan = null;
    }

    public static MatterNodeStandIn byPointer(long pointer) {
        for (MatterNodeStandIn node : IN_REACH) {
            if (node.pointer == pointer) {
                return node;
            }
        }
        return null;
    }

    public static MatterNodeStandIn byBleAddress(String address) {
        for (MatterNodeStandIn node : IN_REACH) {
            if (node.bleAddress != null && node.bleAddress.equalsIgnoreCase(address)) {
                return node;
            }
        }
        return null;
    }

    public static MatterNodeStandIn byIpAddress(String ipAddress, int port) {
        for (MatterNodeStandIn node : IN_REACH) {
            if (node.ipAddress.equals(ipAddress) && node.port == port) {
                return node;
            }
        }
        return null;
    }

    public static MatterNodeStandIn operational(long compressedFabricId, long nodeId) {
        for (MatterNodeStandIn node : IN_REACH) {
            if (node.fabric(compressedFabricId) != null && node.fabric(compressedFabricId).nodeId == nodeId) {
                return node;
            }
        }
        return null;
    }

    public Fabric fabric(long compressedFabricId) {
        for (Fabric fabric : fabrics) {
            if (fabric.compressedFabricId == compressedFabricId) {
                return fabric;
            }
        }
        return null;
    }

    /** PASE: the passcode of the label, or of an open enhanced window. */
    public boolean opens(long setupPinCode) {
        return setupPinCode == passcode || (windowStatus == 1 && setupPinCode == windowPasscode);
    }

    /** Commissioning complete: the node joins the fabric under the given node id and announces itself. */
    public Fabric join(long compressedFabricId, long fabricId, long nodeId) {
        Fabric fabric = addFabric(compressedFabricId, fabricId, nodeId);
        Lan heard = lan;
        if (heard != null) {
            heard.operational(this);
        }
        return fabric;
    }

    private synchronized Fabric addFabric(long compressedFabricId, long fabricId, long nodeId) {
        Fabric old = fabric(compressedFabricId);
        if (old != null) {
            fabrics.remove(old);
        }
        int index = 1;
        for (Fabric fabric : fabrics) {
            index = Math.max(index, fabric.fabricIndex + 1);
        }
        Fabric fabric = new Fabric(compressedFabricId, fabricId, nodeId, index);
        fabrics.add(fabric);
        windowStatus = 0;
        return fabric;
    }

    public boolean leave(int fabricIndex) {
        for (Fabric fabric : fabrics) {
            if (fabric.fabricIndex == fabricIndex) {
                fabrics.remove(fabric);
                for (ChipStructs.AccessControlClusterAccessControlEntry entry : acl) {
                    if (entry.fabricIndex != null && entry.fabricIndex == fabricIndex) {
                        acl.remove(entry);
                    }
                }
                return true;
            }
        }
        return false;
    }
}
