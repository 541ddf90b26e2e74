package com.tuya.smart.android.blemesh;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.connect.DpsSender;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshCache;
import com.tuya.sdk.bluemesh.mesh.utils.ByteUtils;
import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.action.TuyaVendorCommonSetAction;
import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.sigmesh.util.AddressUtils;
import com.tuya.sdk.sigmesh.util.ByteHelper;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.device.TuyaDevice;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.data.TuyaHomeDataManager;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One mesh network (classic or SIG) and its nodes. Commands go through the cloud, as they do when
 * the phone is out of the mesh's reach (data points to one node, or to each device of the group
 * with that local id); a SIG mesh node's points and a group's local publishing go over the
 * phone's link to the mesh when there is one. Changes the cloud confirms are written to the
 * loaded devices and told, by node id, to every listener of the mesh; so are the points of a
 * node's status (0xCD, encoded as the Bluetooth points are), with which it answers a set over the
 * link, and they are reported to the cloud.
 */
public class TuyaBlueMeshDevice extends Business implements ITuyaBlueMeshDevice {
    public static final String ERROR_NO_NODE = "11002";
    private static final String API_DP_REPORT = "tuya.m.device.dp.report";
    private static final int OP_STATUS = 0xCD;
    private static final Business REPORT = new Business();

    private static final List<TuyaBlueMeshDevice> sInstances = new CopyOnWriteArrayList<>();

    private final String mMeshId;
    private IMeshDevListener mListener;

    static {
        SigMeshLocalManager.getInstance().addMessageListener(new SigMeshLocalManager.IMessageListener() {
            @Override
            public void onMessage(AccessMessage message) {
                String meshId = SigMeshLocalManager.getInstance().getMeshId();
                if (message.getOpCode() != OP_STATUS || meshId == null) {
                    return;
                }
                for (DeviceBean device : TuyaHomeSdk.getDataInstance().getMeshDeviceList(meshId)) {
                    if (device.getNodeId() != null && ByteUtils.hexToInt(device.getNodeId()) == ByteHelper.byte2ToInt(message.getSrc())) {
                        JSONObject dps = new JSONObject(BLEDpResponseBean.parse(ByteBuffer.wrap(message.getParameters())).getDps());
                        ApiParams apiParams = params(API_DP_REPORT, device.getDevId());
                        apiParams.putPostData("dps", dps.toJSONString());
                        REPORT.asyncRequest(apiParams);
                        dpsChanged(meshId, device.getDevId(), device.getNodeId(), dps);
                    }
                }
            }
        });
    }

    public TuyaBlueMeshDevice(String meshId) {
        mMeshId = meshId;
        sInstances.add(this);
    }

    @Override
    public void registerMeshDevListener(IMeshDevListener listener) {
        mListener = listener;
    }

    @Override
    public void unRegisterMeshDevListener() {
        mListener = null;
    }

    @Override
    public DeviceBean getMeshSubDevBeanByNodeId(String nodeId) {
        for (DeviceBean device : TuyaHomeSdk.getDataInstance().getMeshDeviceList(mMeshId)) {
            if (nodeId != null && nodeId.equals(device.getNodeId())) {
                return device;
            }
        }
        return null;
    }

    /** The nodes' states as the loaded devices hold them. */
    @Override
    public void queryAllOnLineStatusByLocal(IResultCallback callback) {
        List<String> online = new ArrayList<>();
        List<String> offline = new ArrayList<>();
        for (DeviceBean device : TuyaHomeSdk.getDataInstance().getMeshDeviceList(mMeshId)) {
            (device.getIsOnline() ? online : offline).add(device.getNodeId());
        }
        if (mListener != null) {
            mListener.onStatusChanged(online, offline, mMeshId);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The vendor's point is read with the node's other points, from the cloud. */
    @Override
    public void publishDps(String venderId, String nodeId, com.tuya.smart.android.blemesh.bean.DpsParseBean parseBean, IResultCallback callback) {
        querySubDevStatusByLocal(null, nodeId, callback);
    }

    /**
     * Reads the node's device from the cloud and reports its data points, unless the device's points
     * changed while the read was on its way (a node's status then is newer than the cloud's answer).
     */
    @Override
    public void querySubDevStatusByLocal(String category, final String nodeId, final IResultCallback callback) {
        final DeviceBean device = getMeshSubDevBeanByNodeId(nodeId);
        if (device == null) {
            noNode(nodeId, callback);
            return;
        }
        final Map<String, Object> held = device.getDps() == null ? null : new HashMap<>(device.getDps());
        ApiParams apiParams = params(TuyaHomeDataManager.API_DEVICE_GET, device.getDevId());
        asyncRequest(apiParams, DeviceBean.class, new Listener<DeviceBean>(callback) {
            @Override
            protected void done(DeviceBean result) {
                if (result != null && result.getDps() != null && Objects.equals(held, TuyaHomeSdk.getDataInstance().getDps(device.getDevId()))) {
                    dpsChanged(mMeshId, device.getDevId(), nodeId, new JSONObject(result.getDps()));
                }
            }
        });
    }

    @Override
    public void publishDps(final String nodeId, String category, String dps, IResultCallback callback) {
        final DeviceBean device = getMeshSubDevBeanByNodeId(nodeId);
        if (device == null) {
            noNode(nodeId, callback);
            return;
        }
        if (!sendLocal(ByteUtils.hexToInt(nodeId), device.getSchemaMap(), dps, callback)) {
            publish(device, dps, callback);
        }
    }

    @Override
    public void multicastDps(String localId, String category, String dps, IResultCallback callback) {
        List<DeviceBean> devices = new ArrayList<>();
        for (GroupBean group : TuyaHomeSdk.getDataInstance().getMeshGroupList(mMeshId)) {
            if (localId != null && localId.equals(group.getLocalId())) {
                devices.addAll(TuyaHomeSdk.getDataInstance().getGroupDeviceList(group.getId()));
            }
        }
        if (devices.isEmpty()) {
            if (callback != null) {
                callback.onError(ERROR_NO_NODE, "no device in group " + localId + " of mesh " + mMeshId);
            }
            return;
        }
        final AtomicInteger left = new AtomicInteger(devices.size());
        final IResultCallback[] first = {callback};
        IResultCallback each = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                IResultCallback cb = first[0];
                first[0] = null;
                if (cb != null) {
                    cb.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (left.decrementAndGet() == 0 && first[0] != null) {
                    first[0].onSuccess();
                }
            }
        };
        for (DeviceBean device : devices) {
            publish(device, dps, each);
        }
    }

    /** The same as multicastDps: there is no local link. */
    @Override
    public void localMulticastDps(String localId, String category, String dps, IResultCallback callback) {
        multicastDps(localId, category, dps, callback);
    }

    /**
     * With the phone linked to this SIG mesh, the points go to the group's address (0xC000 and up)
     * over the link; else through the cloud, as multicastDps.
     */
    @Override
    public void localSigMeshMulticastDps(String localId, Map<String, SchemaBean> schemaMap, String category, String dps, final IResultCallback callback) {
        if (!sendLocal(ByteUtils.hexToInt(localId) | 0xC000, schemaMap, dps, callback)) {
            multicastDps(localId, category, dps, callback);
        }
    }

    /**
     * Sends the points to a node or group address of this SIG mesh as one vendor message, encoded
     * by the schema as the Bluetooth points are. False, with nothing sent, when the phone is not
     * linked to this mesh or the schema types none of the points.
     */
    private boolean sendLocal(int address, Map<String, SchemaBean> schemaMap, String dps, final IResultCallback callback) {
        TuyaSigMeshBean local = TuyaBlueMeshCache.getInstance().getTuyaSigMesh(mMeshId);
        DpsSender.Combine combine = DpsSender.combineSendDps(DpsSender.schema(schemaMap), dps);
        if (local == null || !mMeshId.equals(SigMeshLocalManager.getInstance().getMeshId()) || combine.dpIdList.isEmpty()) {
            return false;
        }
        byte[] data = TuyaDataPacket.generateDpsData(combine.dpIdList, combine.dpTypeList, combine.valueList);
        new TuyaVendorCommonSetAction(data).executeSend(local.getProvisionedMeshNode().getNodeMac(), local.getAppkey(),
                SigMeshLocalManager.getInstance().getMeshTransport(), SigMeshLocalManager.getInstance().getProvisionerAddress(),
                AddressUtils.getUnicastAddressBytes(address), new BlueMeshAction.IAction() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        if (callback != null) {
                            callback.onError(code, error);
                        }
                    }
                });
        return true;
    }

    @Override
    public void removeMeshSubDev(final String devId, IResultCallback callback) {
        asyncRequest(params(TuyaDevice.API_REMOVE, devId), Boolean.class, new Listener<Boolean>(callback) {
            @Override
            protected void done(Boolean result) {
                ((TuyaHomeDataManager) TuyaHomeSdk.getDataInstance()).removeDevice(devId);
                for (IMeshDevListener listener : listeners(mMeshId)) {
                    listener.onRemoved(devId);
                }
            }
        });
    }

    @Override
    public void renameMeshSubDev(final String devId, final String name, IResultCallback callback) {
        ApiParams apiParams = params(TuyaDevice.API_RENAME, devId);
        apiParams.putPostData("name", name);
        asyncRequest(apiParams, Boolean.class, new Listener<Boolean>(callback) {
            @Override
            protected void done(Boolean result) {
                DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (device != null) {
                    device.setName(name);
                }
                for (IMeshDevListener listener : listeners(mMeshId)) {
                    listener.onDevInfoUpdate(devId);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mListener = null;
        sInstances.remove(this);
        super.onDestroy();
    }

    private void publish(final DeviceBean device, String dps, IResultCallback callback) {
        ApiParams apiParams = params(TuyaDevice.API_DP_PUBLISH, device.getDevId());
        apiParams.putPostData("dps", dps);
        asyncRequest(apiParams, JSONObject.class, new Listener<JSONObject>(callback) {
            @Override
            protected void done(JSONObject changed) {
                dpsChanged(mMeshId, device.getDevId(), device.getNodeId(), changed);
            }
        });
    }

    private static void dpsChanged(String meshId, String devId, String nodeId, JSONObject changed) {
        if (changed == null || changed.isEmpty()) {
            return;
        }
        TuyaDevice.dpsChanged(devId, changed);
        String dps = JSON.toJSONString(changed);
        for (IMeshDevListener listener : listeners(meshId)) {
            listener.onDpUpdate(nodeId, dps, false);
        }
    }

    private static List<IMeshDevListener> listeners(String meshId) {
        List<IMeshDevListener> list = new ArrayList<>();
        for (TuyaBlueMeshDevice instance : sInstances) {
            if (instance.mMeshId.equals(meshId) && instance.mListener != null) {
                list.add(instance.mListener);
            }
        }
        return list;
    }

    private void noNode(String nodeId, IResultCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NO_NODE, "no device of node " + nodeId + " in mesh " + mMeshId);
        }
    }

    private static ApiParams params(String api, String devId) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        return apiParams;
    }
}
