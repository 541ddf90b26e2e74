/*
 * Stand-in for a SIG mesh node (this host has no radio and no device). It offers the mesh proxy
 * service (0x1828) and the provisioning service (0x1827) of a device still in the factory's
 * default network, opens what the phone writes with its network and application keys (the
 * project's MeshTransport), hands each PDU on to the nodes in its radio range (its neighbours),
 * and answers the vendor messages addressed to it or to a group it joined, through the node the
 * phone is linked to:
 * - 0xC0 fast search: 0xC1 with its MAC (only while in the default network);
 * - 0xC2 fast provision data (new address, network key, application key): 0xC3 with its MAC,
 *   0xC4 provision complete: it moves to the new network;
 * - 0xC9 data points set (the points as the Bluetooth points are encoded): kept as a command,
 *   answered with its status 0xCD, the points set at the values it now holds;
 * - any other vendor opcode: kept as a command, answered with the same opcode and parameters.
 */
package com.valrerix.ble;

import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.bean.Message;
import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.sigmesh.util.ByteHelper;
import com.tuya.sdk.sigmesh.util.ExtendedInvalidCipherTextException;
import com.tuya.sdk.sigmesh.util.SecureUtils;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.sdk.sigmesh.util.UuidInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class SigMeshNodeStandIn extends BleDeviceStandIn {
    private static final int COMPANY = 0x07D0;
    /** The node agrees to the MTU the phone asks for. */
    private static final int MTU = 517;

    private final List<SigMeshNodeStandIn> neighbours = new ArrayList<>();
    private final List<AccessMessage> commands = new ArrayList<>();
    private final List<Integer> groups = new ArrayList<>();
    private byte[] appKey;
    private int address;
    private boolean inDefaultNetwork;
    private MeshTransport transport;
    private byte[] pending;
    private UUID lastService = UuidInfo.MESH_PROXY_UUID;

    public SigMeshNodeStandIn(String mac, String netKey, String appKey, int address, boolean inDefaultNetwork) {
        super(mac);
        addService(UuidInfo.MESH_PROXY_UUID, UuidInfo.MESH_PROXY_DATA_IN, UuidInfo.MESH_PROXY_DATA_OUT);
        addService(UuidInfo.MESH_PROVISION_UUID, UuidInfo.MESH_PROVISION_DATA_IN, UuidInfo.MESH_PROVISION_DATA_OUT);
        this.inDefaultNetwork = inDefaultNetwork;
        join(netKey, appKey, address);
    }

    private void join(String netKey, String appKeyHex, int newAddress) {
        appKey = SigMeshUtil.toByteArray(appKeyHex);
        address = newAddress;
        transport = new MeshTransport(SigMeshUtil.toByteArray(netKey), appKey, 0, null);
    }

    /** A node in this node's radio range. */
    public void addNeighbour(SigMeshNodeStandIn node) {
        neighbours.add(node);
        node.neighbours.add(this);
    }

    /** The node hears the messages sent to this group address too. */
    public void subscribe(int group) {
        groups.add(group);
    }

    public int getAddress() {
        return address;
    }

    public boolean isInDefaultNetwork() {
        return inDefaultNetwork;
    }

    /** The vendor commands this node was sent (not the fast provisioning ones). */
    public List<AccessMessage> getCommands() {
        return commands;
    }

    @Override
    protected void answer(UUID service, UUID character, byte[] value) {
        lastService = service;
        hear(value, this, null);
    }

    private void hear(byte[] pdu, SigMeshNodeStandIn linked, SigMeshNodeStandIn from) {
        for (SigMeshNodeStandIn neighbour : neighbours) {
            if (neighbour != from && neighbour != linked) {
                neighbour.hear(pdu, linked, this);
            }
        }
        Message message;
        try {
            message = transport.parsePdu(pdu);
        } catch (ExtendedInvalidCipherTextException e) {
            return;
        }
        if (!(message instanceof AccessMessage)) {
            return;
        }
        int dst = ByteHelper.byte2ToInt(message.getDst());
        if (dst != address && dst != 0xFFFF && !groups.contains(dst)) {
            return;
        }
        AccessMessage access = (AccessMessage) message;
        byte[] mac = SigMeshUtil.toByteArray(getMac().replace(":", ""));
        switch (access.getOpCode()) {
            case 0xC0:
                if (inDefaultNetwork) {
                    reply(linked, access, 0xC1, mac);
                }
                break;
            case 0xC2:
                pending = access.getParameters();
                reply(linked, access, 0xC3, mac);
                break;
            case 0xC4:
                if (pending != null) {
                    join(ByteHelper.bytesToHexString(Arrays.copyOfRange(pending, 2, 18)),
                            ByteHelper.bytesToHexString(Arrays.copyOfRange(pending, 18, 34)), ByteHelper.byte2ToInt(pending));
                    inDefaultNetwork = false;
                    pending = null;
                }
                break;
            default:
                commands.add(access);
                reply(linked, access, access.getOpCode() == 0xC9 ? 0xCD : access.getOpCode(), access.getParameters());
        }
    }

    private void reply(SigMeshNodeStandIn linked, AccessMessage to, int opCode, byte[] parameters) {
        byte[] pdu = MeshTransport.createAccessPdu(opCode, COMPANY, parameters);
        for (byte[] proxy : transport.createAccessMessage(ByteHelper.intToByte2(address), to.getSrc(), appKey, 1,
                SecureUtils.calculateK4(appKey), pdu, MTU)) {
            UUID out = UuidInfo.MESH_PROVISION_UUID.equals(linked.lastService) ? UuidInfo.MESH_PROVISION_DATA_OUT : UuidInfo.MESH_PROXY_DATA_OUT;
            linked.push(linked.lastService, out, proxy);
        }
    }
}
