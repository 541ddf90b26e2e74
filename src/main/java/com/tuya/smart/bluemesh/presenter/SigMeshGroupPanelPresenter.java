package com.tuya.smart.bluemesh.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.bluemesh.activity.MeshAlarmActivity;
import com.tuya.smart.bluemesh.util.DeviceRNWrap;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.panel.base.event.SelfRemove;
import com.tuya.smart.panel.base.presenter.RNPanelPresenter;
import com.tuya.smart.rnplugin.tyrctpanelmanager.utils.PanelUtil;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuyasmart.stencil.event.GroupNameEditEvent;
import com.tuyasmart.stencil.event.type.GroupNameEditEventModel;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SigMeshGroupPanelPresenter extends RNPanelPresenter implements GroupNameEditEvent, IGroupListener {
    private final String mDevId;
    private ITuyaBlueMeshDevice mTuyaBlueMeshDevice;
    private ITuyaDevice iTuyaDevice;
    private ITuyaBlueMeshGroup mGroup;
    private long groupId;
    private String mMeshId;
    /**
     * Read once from the data cache at construction and never refreshed; supplies the node id,
     * category, local-online flag and schema used for filtering and multicasting.
     */
    private DeviceBean firstDevBean;
    private static String TAG = "SigMeshRNGroup";
    private boolean isSelfRemove;
    private GroupBean groupBean;

    public SigMeshGroupPanelPresenter(Activity activity, String devId, long groupId) {
        super(activity);
        this.mDevId = devId;
        this.groupId = groupId;
        firstDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (firstDevBean != null) mMeshId = firstDevBean.getMeshId();
        // Falls back to an empty id so the mesh instance factory and later TextUtils.equals
        // comparisons get a non-null value.
        if (mMeshId == null) mMeshId = "";
        mTuyaBlueMeshDevice = TuyaHomeSdk.newSigMeshDeviceInstance(mMeshId);
        iTuyaDevice = TuyaHomeSdk.newDeviceInstance(mDevId);
        L.d(TAG, "BlueMeshGroupPanelPresenter  groupId:" + groupId);
        mTuyaBlueMeshDevice.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onDpUpdate(String nodeId, String dps, boolean isLocal) {
                L.d(TAG, "nodeId:" + nodeId + "  dps:" + dps);
                // Only reports from the representative node are forwarded; updates from other
                // group members are dropped here.
                if (nodeId.equals(firstDevBean.getNodeId())) {
                    if (isLocal) {
                        publishDpsToPanel(dps);
                    } else {
                        // remote updates are only shown while the device is not reachable locally
                        if (!firstDevBean.getIsLocalOnline()) {
                            publishDpsToPanel(dps);
                        }
                    }
                }
            }

            @Override
            public void onRemoved(String nodeId) {

            }

            @Override
            public void onStatusChanged(List<String> devIds, List<String> meshIds, String online) {
            }

            @Override
            public void onNetworkStatusChanged(String meshId, boolean online) {
                // Network changes are passed to the panel manager only for the mesh this device
                // belongs to.
                if (TextUtils.equals(mMeshId, meshId)) {
                    mManager.networkChanged(online);
                }
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                // Only info changes of the representative device make the panel reload its device
                // data.
                if (TextUtils.equals(mDevId, devId)) {
                    mManager.deviceChanged();
                }
            }


            @Override
            public void onRawDataUpdate(byte[] bytes) {

            }
        });
        // Runs after the mesh listener is registered, so dp updates that arrive after the status
        // query is sent are already routed to the panel.
        initGroup();
        requestDeviceInfo();

    }

    private void requestDeviceInfo() {
        // Without a cached device there is no node id or category to query, so nothing is sent.
        if (firstDevBean == null) return;
        // No callback is passed, so nothing here observes whether the query succeeds or fails.
        mTuyaBlueMeshDevice.querySubDevStatusByLocal(firstDevBean.getCategory(), firstDevBean.getNodeId(), null);
    }


    private void initGroup() {
        // When the group is not in the cache, mGroup stays null, and checkGroupInit later blocks
        // every send.
        groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean == null) {
            return;
        }
        mGroup = TuyaHomeSdk.newSigMeshGroupInstance(groupId);
        mGroup.registerGroupListener(this);
    }


    @Override
    public int getMenuType() {
        L.e(TAG, "rn getMenuType");
        // Shared devices get menu type 5 and owned ones 7; gotoMoreActivity passes the same value
        // on.
        if (isShare()) {
            return 5;
        } else {
            return 7;
        }
    }

    @Override
    public String getTitle() {
        // Reads the cache on every call, so a renamed group shows its new name; an unknown group
        // yields an empty title.
        GroupBean bean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (bean != null) {
            return bean.getName();
        } else {
            return "";
        }
    }

    @Override
    public void gotoMoreActivity() {
        L.e(TAG, "rn gotoMoreActivity");
        PanelUtil.gotoMoreActivity(mContext, false, getMenuType(), mDevId, getTitle(), groupId);
    }

    @Override
    public Object getDevInfo() {
        // Fetches a fresh bean instead of reusing firstDevBean, and returns null once the device
        // is gone from the cache.
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (bean == null) return null;
        return getDevInfo(bean);
    }

    @Override
    public WritableMap getDevInfo(DeviceBean bean) {
        L.d(TAG, "rn group getDevInfo");
        // The group id is wrapped in with the device data so the panel sees the group context.
        return DeviceRNWrap.wrapRNDeviceBean(bean, groupId);
    }

    @Override
    public void getDp(String data, IResultCallback callback) {
        L.e(TAG, "rn getDp:" + data);

    }

    @Override
    public void send(final String data, final IResultCallback callback) {
        L.e(TAG, "rn send:" + data);
        if (!checkGroupInit()) {
            return;
        }
        // Sends to the group's local id with the representative device's category. On success the
        // caller's callback runs first, then the same data is published to the panel, so the panel
        // shows the new values without waiting for a device report.
        mTuyaBlueMeshDevice.multicastDps(groupBean.getLocalId(), firstDevBean.getCategory(), data, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "rn send onError :" + code + "  " + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                L.d(TAG, "rn send onSuccess ");
                callback.onSuccess();
                mManager.publishDps(data);
            }
        });
    }

    /**
     * Returns false when initGroup found no cached group, and before that tells the panel the
     * device is offline.
     */
    public boolean checkGroupInit() {
        if (mGroup == null) {
            mManager.notifyDevOnline(false);
            return false;
        }
        return true;
    }


    private void updateCache(String protocols) {
        DeviceRespBean bean = TuyaHomeSdk.getDataInstance().getDevRespBean(mDevId);
        LinkedHashMap<String, Object> result = JSONObject.parseObject(protocols, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        Map<String, Object> dps = bean.getDps();
        JSONObject dpsJsonObj = new JSONObject(result);
        mManager.publishDps(dpsJsonObj.toJSONString());
        if (dps != null) {
            dps.putAll(result);
        }
    }

    @Override
    public void sendByIntranet(String protocol, IResultCallback callback) {
        L.d(TAG, "rn sendByIntranet:" + protocol);
    }

    @Override
    public void sendByInternet(String protocol, IResultCallback callback) {
    }

    @Override
    public void gotoAlarmActivity(String dpId) {
    }

    @Override
    public void gotoDpAlarmActivity(String dpId, String taskName, int repeatMode, int titleBackgroundColor) {
        Intent mIntent = new Intent(mContext, MeshAlarmActivity.class);
        // The same device id fills both the gateway and device extras; the group and mesh ids let
        // the alarm screen work on the group.
        mIntent.putExtra("extra_gwid", mDevId);
        mIntent.putExtra("extra_devid", mDevId);
        mIntent.putExtra("extra_dp", dpId);
        mIntent.putExtra("extra_task_name", taskName);
        mIntent.putExtra("extra_repeat_mode", repeatMode);
        mIntent.putExtra("extra_group_id", groupId);
        mIntent.putExtra("extra_title_background_color", titleBackgroundColor);
        mIntent.putExtra("extra_mesh_id", mMeshId);
        ActivityUtils.startActivity(mContext, mIntent, 0, false);
    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> callback) {
        // Property reads and writes go through the generic device instance for mDevId, not through
        // the mesh instance.
        iTuyaDevice.getDeviceProperty(callback);
    }

    @Override
    public void saveDeviceProperty(String propertyDps, String propertyId, IResultCallback callback) {
        iTuyaDevice.saveDeviceProperty(propertyDps, propertyId, callback);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first; each listener is then unregistered before its instance is
        // destroyed.
        super.onDestroy();
        if (mTuyaBlueMeshDevice != null) mTuyaBlueMeshDevice.unRegisterMeshDevListener();
        if (mTuyaBlueMeshDevice != null) mTuyaBlueMeshDevice.onDestroy();
        // Always created in the constructor, so no null check is needed.
        iTuyaDevice.onDestroy();
        // mGroup exists only when initGroup found the group in the cache.
        if (mGroup != null) {
            mGroup.unRegisterGroupListener();

            mGroup.onDestroy();
        }
    }

    @Override
    public void onGroupRemoved(long groupId) {
        L.d(TAG, "onRemoved" + groupId);
    }

    @Override
    public void onGroupInfoUpdate(long groupId) {

    }

    @Override
    public void onDpUpdate(long l, String s) {

    }

    @Override
    public void onDpCodeUpdate(long l, Map<String, Object> map) {

    }


    /**
     * Keeps only dp ids found in the representative device's schema map. For example, dps
     * {"1":true,"101":5} with a schema holding only "1" publishes {"1":true}. With no schema,
     * nothing is published.
     */
    private void publishDpsToPanel(String dps) {
        Map<String, SchemaBean> mapSchema = firstDevBean.getSchemaMap();
        if (mapSchema != null) {
            Map<String, Object> result = JSONObject.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
            });
            Map<String, Object> publishDps = new HashMap<>();
            for (Map.Entry<String, Object> entry : result.entrySet()) {
                if (mapSchema.containsKey(entry.getKey())) {
                    publishDps.put(entry.getKey(), entry.getValue());
                }
            }
            JSONObject dpsJsonObj = new JSONObject(publishDps);
            mManager.publishDps(dpsJsonObj.toJSONString());
        }
    }

    @Override
    public void onEvent(GroupNameEditEventModel groupNameEditEventModel) {
        // A group rename makes the panel reload, and getTitle then reads the new name from the
        // cache.
        mManager.deviceChanged();
    }

    public void onEvent(SelfRemove event) {
        isSelfRemove = true;
    }

}
