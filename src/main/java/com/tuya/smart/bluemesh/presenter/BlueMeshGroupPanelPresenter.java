/*
 * Drives a React Native panel for a Bluetooth mesh group through one representative device. The
 * constructor looks that device up by gwId to get its mesh id and category. It registers a mesh
 * listener that forwards the device's dp updates to the panel after filtering them by the device's
 * schema. It then binds the group if the group is cached, and asks for the device's status. send
 * parses the panel's JSON command, multicasts it to the group's local id and, on success,
 * republishes the dps and merges them into the cached device response. onDestroy unregisters the
 * listeners and releases the device and group handles.
 */
package com.tuya.smart.bluemesh.presenter;

import android.app.Activity;
import android.content.Intent;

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
import com.tuya.smart.bluemesh.util.ParseMeshUtils;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BlueMeshGroupPanelPresenter extends RNPanelPresenter implements GroupNameEditEvent, IGroupListener {


    private static String TAG = "BlueMeshRNGroup huohuo";
    private String mMeshId;
    private long groupId;

    /**
     * Id of the representative device; used for cache lookups, property calls and as both gwid and
     * devid for the alarm screen.
     */
    private final String mDevId;
    /**
     * Holds the representative device's category, which requestDeviceInfo passes to the local
     * status query.
     */
    private String mVendorId;
    private ITuyaBlueMeshGroup mGroup;
    private GroupBean groupBean;
    /**
     * Null when the device is not in the cache; the mesh id, category and status query each check
     * for that.
     */
    private DeviceBean firstDevBean;
    private ITuyaBlueMeshDevice mTuyaBlueMeshDevice;
    private ITuyaDevice iTuyaDevice;

    /**
     * Set to true by a SelfRemove event; nothing in this class resets it.
     */
    private boolean isSelfRemove;

    public BlueMeshGroupPanelPresenter(Activity activity, String gwId, long groupId) {
        super(activity);
        mDevId = gwId;
        this.groupId = groupId;
        firstDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (firstDevBean != null) mMeshId = firstDevBean.getMeshId();

        // Empty-string fallback so newBlueMeshDeviceInstance gets a non-null mesh id even when the
        // device is not cached.
        if (mMeshId == null) mMeshId = "";
        mTuyaBlueMeshDevice = TuyaHomeSdk.newBlueMeshDeviceInstance(mMeshId);
        iTuyaDevice = TuyaHomeSdk.newDeviceInstance(mDevId);
        if (firstDevBean != null) mVendorId = firstDevBean.getCategory();

        L.d(TAG,"BlueMeshGroupPanelPresenter  groupId:" + groupId +"  mVendorId:" + mVendorId);

        //监听蓝牙设备dp点变化
        mTuyaBlueMeshDevice.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onDpUpdate(String devId, String dataPoints, boolean isZigBee) {
                L.d(TAG,"nodeId:" + devId + "  dps:" + dataPoints);
                // Only updates from the representative device's node id are forwarded; other nodes
                // in the mesh are ignored.
                if (devId.equals(firstDevBean.getNodeId())) {

                    // Zigbee reports always reach the panel; other reports pass only while the
                    // cached bean says the device is not locally online.
                    if (isZigBee) {
                        publishDpsToPanel(dataPoints);
                    } else {
                        if (!firstDevBean.getIsLocalOnline()) {
                            publishDpsToPanel(dataPoints);
                        }

                    }
                }
            }


            @Override
            public void onDevInfoUpdate(String devId) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onRemoved(String devId) {

            }

            @Override
            public void onStatusChanged(List<String> devIds, List<String> modelIds, String ver) {

            }

            @Override
            public void onRawDataUpdate(byte[] data) {

            }


        });

        // The mesh listener is already registered here, so any dp update that follows the status
        // query below is picked up.
        initGroup();
        //获取一次设备数据
        requestDeviceInfo();
    }

    private void requestDeviceInfo() {

        if (firstDevBean == null) return;
        // No callback is given, so the query's outcome is not reported back to this method.
        mTuyaBlueMeshDevice.querySubDevStatusByLocal(mVendorId,firstDevBean.getNodeId(),null);
    }

    private void initGroup() {
        // Read once from the cache; if the group is missing, mGroup stays null and checkGroupInit
        // refuses every later send.
        groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean == null) {
            return;
        }
        mGroup = TuyaHomeSdk.newBlueMeshGroupInstance(groupId);
        mGroup.registerGroupListener(this);
    }

    @Override
    public void gotoMoreActivity() {
        L.e(TAG, "rn gotoMoreActivity");
        // Passes the menu type (5 or 7) and the group's cached name as title.
        PanelUtil.gotoMoreActivity(mContext, false, getMenuType(), mDevId, getTitle(),groupId);
    }


    @Override
    public void getDp(String dpId, IResultCallback iResultCallback) {
        L.e(TAG, "rn getDp:" + dpId);
    }


    @Override
    public void send(final String command, final IResultCallback callback) {
        L.e(TAG, "rn send:" + command);
        // When no group was bound, the panel is told the device is offline and the caller's
        // callback is never called.
        if (!checkGroupInit()) {
            return;
        }
        // The command's keys are dp ids; for example {"1":true,"2":50} gives the key set
        // {"1","2"}, from which the vendor id is chosen.
        LinkedHashMap<String, Object> parsedMap = JSONObject.parseObject(command, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        Set<String> typeSet = parsedMap.keySet();
        // The target is the group's local id, and the vendor id comes from the dp ids plus the
        // representative device's category.
        mTuyaBlueMeshDevice.multicastDps(groupBean.getLocalId(), ParseMeshUtils.getVenderIdFromDp(typeSet, firstDevBean.getCategory()), command, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e(TAG, "rn send onError :" + errorCode + "  " + errorMessage);
                callback.onError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                L.d(TAG, "rn send onSuccess ");
                callback.onSuccess();
                // The cache is updated only after the caller has been told of success.
                updateCache(command);
            }

        });
    }

    /**
     * Has a side effect: when false, it also sends an offline notice to the panel.
     */
    public boolean checkGroupInit() {
        if (mGroup == null) {
            mManager.notifyDevOnline(false);
            return false;
        }
        return true;
    }

    private void updateCache(String dps) {
        DeviceRespBean deviceRespBean = TuyaHomeSdk.getDataInstance().getDevRespBean(mDevId);
        Map<String, Object> parseMap = JSONObject.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
        });


        Map<String, Object> cacheDps = deviceRespBean.getDps();

        // The sent dps are republished to the panel before the cache merge; for example, sending
        // {"1":false} publishes {"1":false} and then sets cached dp 1 to false.
        JSONObject jsonObject = new JSONObject(parseMap);
        String dpsString = jsonObject.toJSONString();
        mManager.publishDps(dpsString);
        // The merge is skipped when the cached response has no dps map.
        if (cacheDps != null)
            cacheDps.putAll(parseMap);
    }

    @Override
    public void sendByIntranet(String commands, IResultCallback iResultCallback) {
        L.d(TAG, "rn sendByIntranet:" + commands);
    }

    @Override
    public void sendByInternet(String s, IResultCallback iResultCallback) {

    }

    @Override
    public void gotoDpAlarmActivity(String dpId, String taskName, int repeatMode, int titleBackgroundColor) {

        Intent dpAlarmIntent = new Intent(mContext, MeshAlarmActivity.class);
        // Both ids are the representative device; the group id and mesh id added below carry the
        // group context.
        dpAlarmIntent.putExtra("extra_gwid", mDevId);
        dpAlarmIntent.putExtra("extra_devid", mDevId);
        dpAlarmIntent.putExtra("extra_dp", dpId);
        dpAlarmIntent.putExtra("extra_task_name", taskName);
        dpAlarmIntent.putExtra("extra_repeat_mode", repeatMode);
        dpAlarmIntent.putExtra("extra_group_id", groupId);
        dpAlarmIntent.putExtra("extra_title_background_color", titleBackgroundColor);
        dpAlarmIntent.putExtra("extra_mesh_id", mMeshId);

        ActivityUtils.startActivity(mContext, dpAlarmIntent, 0, false);

    }


    @Override
    public void getDeviceProperty(IPropertyCallback<Map> iPropertyCallback) {
        // Properties are read and saved through the representative device, not through the group.
        iTuyaDevice.getDeviceProperty(iPropertyCallback);
    }


    @Override
    public void saveDeviceProperty(String code, String value, IResultCallback iResultCallback) {
        iTuyaDevice.saveDeviceProperty(code, value, iResultCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed before the device handle is destroyed; both steps are guarded
        // because the field is checked for null.
        if (mTuyaBlueMeshDevice != null) mTuyaBlueMeshDevice.unRegisterMeshDevListener();
        if (mTuyaBlueMeshDevice != null) mTuyaBlueMeshDevice.onDestroy();
        iTuyaDevice.onDestroy();
        if (mGroup != null) {
            mGroup.unRegisterGroupListener();
            mGroup.onDestroy();
        }
    }

    @Override
    public int getMenuType() {
        L.e(TAG, "rn getMenuType");
        // Returns 5 for a shared group, otherwise 7; gotoMoreActivity passes this value on.
        if (isShare())
            return 5;
        else
            return 7;
    }



    @Override
    public String getTitle() {
        // Rereads the cache on every call, so a renamed group shows its new name; returns an empty
        // string when the group is gone.
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        String name = "";
        if (groupBean != null) {
            name = groupBean.getName();
        }
        return name;
    }

    @Override
    public Object getDevInfo() {
        // The panel's device info comes from the representative device, wrapped together with the
        // group id; null if the device is not cached.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean == null) {
            return null;
        }
        return getDevInfo(deviceBean);
    }

    @Override
    public WritableMap getDevInfo(DeviceBean deviceBean) {
        L.d(TAG, "rn getDevInfo");
        return DeviceRNWrap.wrapRNDeviceBean(deviceBean, groupId);
    }

    private void publishDpsToPanel(String dps) {

        // Nothing is published when the device has no schema map.
        Map<String, SchemaBean> schemaSetMap = firstDevBean.getSchemaMap();
        if (schemaSetMap != null) {
            LinkedHashMap<String, Object> dpsMap = (LinkedHashMap) com.alibaba.fastjson.JSONObject.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
            });
            Map<String, Object> hashMap = new HashMap();
            Iterator iterator = dpsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = (Map.Entry) iterator.next();
                // Keeps only dp ids present in the schema; for example, {"1":true,"99":3} with
                // schema keys {"1"} publishes {"1":true}. The HashMap does not keep the incoming
                // key order.
                if (schemaSetMap.containsKey(entry.getKey())) {
                    hashMap.put(entry.getKey(), entry.getValue());
                }
            }
            JSONObject jsonObject = new JSONObject(hashMap);
            String dpsString = jsonObject.toJSONString();
            mManager.publishDps(dpsString);
        }


    }


    @Override
    public void gotoAlarmActivity(String s) {

    }

    @Override
    public void onEvent(GroupNameEditEventModel groupNameEditEventModel) {
        // A group rename tells the panel manager that the device changed, so the panel can refresh
        // the title.
        mManager.deviceChanged();
    }

    @Override
    public void onDpUpdate(long l, String s) {

    }

    @Override
    public void onGroupRemoved(long groupId) {
        // Removal of the group is only logged; the panel stays open.
        L.d(TAG, "onRemoved" + groupId);

    }

    @Override
    public void onDpCodeUpdate(long l, Map<String, Object> map) {


    }

    @Override
    public void onGroupInfoUpdate(long l) {
    }

    public void onEvent(SelfRemove event) {
        isSelfRemove = true;
    }


}
