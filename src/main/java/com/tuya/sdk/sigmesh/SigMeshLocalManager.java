package com.tuya.sdk.sigmesh;

import com.tuya.sdk.ble.service.BleInstance;
import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.blelib.connect.response.BleWriteResponse;
import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.bean.Message;
import com.tuya.sdk.sigmesh.bean.ProvisionedMeshNode;
import com.tuya.sdk.sigmesh.cache.TuyaSigMeshCacheManager;
import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.sigmesh.transport.TransportLayerCallback;
import com.tuya.sdk.sigmesh.util.ByteHelper;
import com.tuya.sdk.sigmesh.util.ExtendedInvalidCipherTextException;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.sdk.sigmesh.util.UuidInfo;
import com.tuya.sdk.tuyamesh.bean.CommandBean;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.TuyaBaseSdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone's side of the local SIG mesh: the mesh transport of the network it is linked to, the
 * phone's own (provisioner) address, the link's MTU, the writing of PDUs to the node's GATT
 * service one after another, and the access messages that come back through the proxy, handed to
 * whoever waits for them.
 */
public class SigMeshLocalManager {
    private static final String TAG = "SigMeshLocalManager";
    /** The phone's unicast address in every mesh it provisions. */
    public static final int PROVISIONER_ADDRESS = 0x7F00;

    /** Told of each access message the link receives. */
    public interface IMessageListener {
        void onMessage(AccessMessage message);
    }

    private static final SigMeshLocalManager INSTANCE = new SigMeshLocalManager();

    private volatile MeshTransport mMeshTransport;
    private ProvisionedMeshNode mNode;
    private String mMeshId;
    private int mMtuSize = BluetoothClient.DEFAULT_MTU;
    private final List<IMessageListener> mListeners = new CopyOnWriteArrayList<>();

    public static SigMeshLocalManager getInstance() {
        return INSTANCE;
    }

    public BluetoothClient getBluetoothClient() {
        BleInstance.getInstance().newInstance(TuyaBaseSdk.getApplication());
        return BleInstance.getInstance().getTool();
    }

    /** The default network of fast provisioning, reached through node. */
    public void initSigMeshFastLocalManager(ProvisionedMeshNode node, String appKey, String netKey, byte[] ivIndex, TransportLayerCallback callback) {
        init(null, node, appKey, netKey, ivIndex, callback);
    }

    /** A provisioned mesh (mesh id, keys) reached through node. */
    public void initSigMeshLocalManager(String meshId, ProvisionedMeshNode node, String appKey, String netKey, TransportLayerCallback callback) {
        init(meshId, node, appKey, netKey, new byte[0], callback);
    }

    private void init(String meshId, ProvisionedMeshNode node, String appKey, String netKey, byte[] ivIndex, TransportLayerCallback callback) {
        int iv = 0;
        for (byte b : ivIndex) {
            iv = (iv << 8) | (b & 0xff);
        }
        MeshTransport transport = new MeshTransport(SigMeshUtil.toByteArray(netKey), SigMeshUtil.toByteArray(appKey), iv, callback);
        transport.setSeqNumber(TuyaSigMeshCacheManager.getSigMeshInstance().getSigMeshSeqCache(meshId));
        mMeshId = meshId;
        mNode = node;
        mMeshTransport = transport;
    }

    public MeshTransport getMeshTransport() {
        return mMeshTransport;
    }

    public ProvisionedMeshNode getProvisionedMeshNode() {
        return mNode;
    }

    public String getMeshId() {
        return mMeshId;
    }

    public byte[] getProvisionerAddress() {
        return ByteHelper.intToByte2(PROVISIONER_ADDRESS);
    }

    public int getSeqNumber() {
        return mMeshTransport == null ? 0 : mMeshTransport.getSeqNumber();
    }

    public void setMtuSize(int mtuSize) {
        mMtuSize = mtuSize;
    }

    public int getMtuSize() {
        return mMtuSize;
    }

    /** Writes the PDUs to mac in order, each after the last was written; the action hears how it went. */
    public void send(final String mac, final List<CommandBean> commands, final BlueMeshAction.IAction action) {
        if (commands.isEmpty()) {
            if (action != null) {
                action.onSuccess();
            }
            return;
        }
        final CommandBean command = commands.get(0);
        boolean fast = command.getType() == CommandBean.CommandType.FAST_PROXY;
        getBluetoothClient().write(mac, fast ? UuidInfo.MESH_PROVISION_UUID : UuidInfo.MESH_PROXY_UUID,
                fast ? UuidInfo.MESH_PROVISION_DATA_IN : UuidInfo.MESH_PROXY_DATA_IN, command.getData(), true, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code != BluetoothClient.REQUEST_SUCCESS) {
                            if (action != null) {
                                action.onFailure(String.valueOf(code), "write of " + command.getOp() + " failed");
                            }
                            return;
                        }
                        send(mac, commands.subList(1, commands.size()), action);
                    }
                });
    }

    /** A proxy PDU the node notified: whole access messages go to the listeners. */
    public void onNotify(byte[] pdu) {
        MeshTransport transport = mMeshTransport;
        if (transport == null) {
            return;
        }
        try {
            Message message = transport.parsePdu(pdu);
            if (message instanceof AccessMessage) {
                for (IMessageListener listener : mListeners) {
                    listener.onMessage((AccessMessage) message);
                }
            }
        } catch (ExtendedInvalidCipherTextException e) {
            L.e(TAG, "Decryption failed in " + e.getTag() + " : " + e.getMessage());
        }
    }

    public void addMessageListener(IMessageListener listener) {
        mListeners.add(listener);
    }

    public void removeMessageListener(IMessageListener listener) {
        mListeners.remove(listener);
    }
}
