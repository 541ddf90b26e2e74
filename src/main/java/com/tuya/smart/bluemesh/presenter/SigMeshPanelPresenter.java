/*
 * Bridges one SIG mesh device to a React Native control panel. The constructor resolves the cached
 * device bean and its mesh id, then registers listeners on a plain device handle, a mesh handle
 * and, for SIG mesh Wi-Fi devices, a gateway handle; each listener forwards matching events to the
 * inherited mManager. Panel requests flow the other way: send parses a JSON dp map, may drop an
 * unchanged work_mode value, and publishes the rest to the mesh node addressed by node id and
 * category. The flag isAlreadyRequestStatus is shared by the status listener and
 * requestDeviceInfo, so a local status query repeats only until one succeeds or after the node
 * goes offline. onDestroy unregisters the listeners and releases the handles.
 */
package com.tuya.smart.bluemesh.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.activity.MeshAlarmActivity;
import com.tuya.smart.bluemesh.util.DeviceRNWrap;
import com.tuya.smart.bluemesh.util.ParseMeshUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.event.SelfRemove;
import com.tuya.smart.panel.base.presenter.RNPanelPresenter;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.panel.newota.manager.OTABaseCheckManager;
import com.tuya.smart.rnplugin.tyrctpanelmanager.utils.PanelUtil;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SigMeshPanelPresenter extends RNPanelPresenter {
    private static final String TAG="SigMeshPanelPresenter";

    /**
     * Mesh handle built from mMeshId; it carries the mesh listener, the local status query and dp
     * publishing to the node.
     */
    private ITuyaBlueMeshDevice mTuyaBlueMeshDevice;
    /**
     * Set only in initGateWay, so it stays null unless the bean reports SIG mesh Wi-Fi; onDestroy
     * checks for null before unregistering.
     */
    private ITuyaGateway mGateWayDevice;
    /**
     * Taken from the device bean and replaced by an empty string when the bean or its mesh id is
     * null, so the mesh handle is never built from null.
     */
    private String mMeshId;

    /**
     * Set by onEvent when a SelfRemove event arrives; while true, removal of this device does not
     * route back to the home page with the unbind dialog.
     */
    private boolean isSelfRemove;
    /**
     * True after a local status query succeeds. It is reset on query error and when this node
     * appears in the offline list, so the next online report queries again.
     */
    private boolean isAlreadyRequestStatus = false;
    /**
     * Bean read once in the constructor; the mesh dp filter, send and getDp take schema, node id
     * and category from it rather than from a fresh cache read.
     */
    private DeviceBean devBean;

    private final String mDevId;
    /**
     * Plain device handle for this devId; it carries virtual-device dp updates, dp-info queries
     * and property reads and writes.
     */
    private ITuyaDevice iTuyaDevice;


    public SigMeshPanelPresenter(Activity activity, String devId) {
        super(activity);
        mDevId = devId;
        // The cache may have no entry for this id, in which case the mesh id falls back to empty
        // and the initial online notice is skipped.
        devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if(devBean!=null){
            mMeshId=devBean.getMeshId();
        }
        if(mMeshId==null){
            mMeshId="";
        }
        mTuyaBlueMeshDevice = TuyaHomeSdk.newSigMeshDeviceInstance(mMeshId);
        iTuyaDevice= TuyaHomeSdk.newDeviceInstance(mDevId);
        // Only virtual devices forward dp updates from this listener; real mesh nodes get theirs
        // through the mesh listener's onDpUpdate below.
        iTuyaDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                if(devBean.isVirtual()) {
                    publishDpsToPanel(dpStr);
                }
            }
            @Override
            public void onRemoved(String devId) {

            }

            @Override
            public void onStatusChanged(String devId, boolean online) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean online) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {

            }
        });
        L.d(TAG,"devId:"+mDevId+"  mMeshId:"+mMeshId);
        mTuyaBlueMeshDevice.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onRemoved(String devId) {
                L.e(TAG,"onRemoved currentId:"+mDevId+"  removeId"+devId);
                // Removal of this device sends the user home with a dialog unless it was started
                // here or the activity is already finishing. Removal of another node reaches the
                // panel as a sub-device removal only when the bean is BLE mesh Wi-Fi.
                if (devId.equals(mDevId)) {
                    if (!isSelfRemove && !activity.isFinishing()) {
                        UrlBuilder builder = new UrlBuilder(mContext, "home");
                        builder.putString("event_type", "show_dialog");
                        builder.putString("dialog_id", "devRemove");
                        builder.putString("dialog_txt", mContext.getString(R.string.device_has_unbinded));
                        //设备被解绑，跳回首页并弹出提示
                        UrlRouter.execute(builder);
                    }
                }else{
                    if(devBean.isBleMeshWifi()) {
                        //通知面板子设备已删除
                        L.e(TAG,"publishSubDevAddOrRemove "+devId);
                        mManager.publishSubDevAddOrRemove(devId, "rm", null);
                    }
                }
            }

            @Override
            public void onDpUpdate(String devId, String dps, boolean isReportCmd) {
                // Mesh dp reports are keyed by node id, not dev id. For example, a report from
                // node "02" reaches the panel only when this bean's node id is also "02"; report
                // and non-report commands both go through the schema filter.
                L.d(TAG,"nodeId:"+devId+" now nodeId:"+devBean.getNodeId()+"  dps:"+dps);
                //过滤不是自己的nodeId的dp
                if(devBean.getNodeId().equals(devId)) {
                    if (isReportCmd) {
                        publishDpsToPanel(dps);
                    } else {
                        publishDpsToPanel(dps);
                    }
                }

            }

            @Override
            public void onDevInfoUpdate(String devId) {
                if (mDevId.equals(devId)) {//设备本身信息变化
                    mManager.deviceChanged();
                }
            }

            @Override
            public void onNetworkStatusChanged(String meshId, boolean online) {
                // Network changes arrive per mesh, so the mesh id, not the dev id, is compared.
                if (TextUtils.equals(meshId, mMeshId)) {
                    mManager.networkChanged(online);
                }
            }

            @Override
            public void onStatusChanged(List<String> onlineLists, List<String> offlineLists, String meshId) {
                // The bean is re-read here so the online flag is current; if the device is gone
                // from the cache, the whole status change is ignored.
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);

                if (deviceBean == null){
                    return;
                }

                if (onlineLists != null) {
                    for (String nodeId : onlineLists) {
                        if (TextUtils.equals(deviceBean.getNodeId(), nodeId)) {
                            L.d(TAG, "notify panel online:" + deviceBean.getIsOnline());
                            // The online branch derives its state through
                            // ParseMeshUtils.isMeshOnline, while the offline branch below passes
                            // the bean's own online flag.
                            mManager.notifyDevOnline(ParseMeshUtils.isMeshOnline(deviceBean));

                            // 尚未成功查询过状态时才发起查询
                            if (!isAlreadyRequestStatus) {
                                requestDeviceInfo();//去查询子设备的信息
                            }
                        }
                    }
                }
                if (offlineLists != null) {
                    for (String nodeId : offlineLists) {
                        if (TextUtils.equals(deviceBean.getNodeId(), nodeId)) {
                            L.d(TAG, "notify panel online:" + deviceBean.getIsOnline());
                            // Clearing the flag makes the next online report for this node start a
                            // fresh status query.
                            isAlreadyRequestStatus = false;
                            mManager.notifyDevOnline(deviceBean.getIsOnline());
                        }
                    }
                }
            }

            @Override
            public void onRawDataUpdate(byte[] rawData) {

            }
        });
        // Initial sync: push the cached online state to the panel and start a status query without
        // waiting for the first mesh status event.
        if (devBean != null) {
            L.e(TAG,"requestDeviceInfo  "+devBean.getIsOnline());
            mManager.notifyDevOnline(devBean.getIsOnline());
            requestDeviceInfo();
        }
        // Any throwable from scheduling the upgrade check is swallowed, so the constructor still
        // reaches gateway setup.
        try {
            initUpgrade();
        } catch (Throwable e) {
        }
        // Gateway listeners are set up only for SIG mesh Wi-Fi beans.
        if (devBean != null && devBean.isSigMeshWifi()) {
            initGateWay();
        }
    }

    /**
     * Runs the automatic OTA check on the UI thread. An upgrade already in progress on a SIG mesh
     * Wi-Fi device opens the OTA screen directly. A ready upgrade on an online device shows a
     * dialog first, and its confirm opens either the OTA screen (SIG mesh Wi-Fi) or the
     * update_firmware route with devId, meshId and isNight false. Other states and errors do
     * nothing.
     */
    private void initUpgrade() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Captured final so the nested callbacks test the device type and online state as
                // read when the check started.
                final DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
                if (deviceBean == null) {
                    return;
                }
                OTABaseCheckManager.autoCheck(mContext, mDevId, new OTABaseCheckManager.ICheckResult() {
                    @Override
                    public void onSuccess(List<UpgradeInfoBean> list, OTABaseCheckManager.CheckStatusEnum checkStatusEnum) {
                        if (checkStatusEnum == OTABaseCheckManager.CheckStatusEnum.UPDATING) {
                            if (deviceBean.isSigMeshWifi()) {
                                OTAUpdateActivity.gotoOTAActivity(mContext, mDevId, false);
                            }
                        } else if (checkStatusEnum == OTABaseCheckManager.CheckStatusEnum.READY && deviceBean.getIsOnline())   {
                            OTABaseCheckManager.showUpgradeInfoDialog(mContext, mDevId, list, new OTABaseCheckManager.ICheckResult() {
                                @Override
                                public void onSuccess(List<UpgradeInfoBean> list, OTABaseCheckManager.CheckStatusEnum checkStatusEnum) {
                                    if (deviceBean.isSigMeshWifi()) {
                                        OTAUpdateActivity.gotoOTAActivity(mContext, mDevId, false);
                                    }
                                    else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("devId", mDevId);
                                        bundle.putString("meshId", mMeshId);
                                        bundle.putBoolean("isNight",false);
                                        UrlBuilder urlBuilder = new UrlBuilder(mContext, "update_firmware");
                                        urlBuilder.putExtras(bundle);
                                        UrlRouter.execute(urlBuilder);
                                    }
                                }

                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {

                    }
                });

            }
        });
    }
    /**
     * Registers a sub-device listener on a gateway handle for this devId. Each event becomes a
     * panel sub-device call, and node ids are mapped back to real device ids through the data
     * cache.
     */
    private void initGateWay() {
        mGateWayDevice = TuyaHomeSdk.newGatewayInstance(mDevId);

        ISubDevListener iSubDevListener = new ISubDevListener() {
            @Override
            public void onSubDevDpUpdate(String nodeId, String dpStr) {
                L.d(TAG, "onSubDevDpUpdate() called with: cid = [" + nodeId + "], dpStr = [" + dpStr + "]");
                //nodeId 唯一，可据此找到对应的子设备
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getSubDeviceBeanByNodeId(mDevId, nodeId);
                if (deviceBean != null) {
                    String realDevId = deviceBean.getDevId();
                    //面板需要子设备真正的DevId，而不是nodeId
                    if (TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId).is433Wifi()) {
                        mManager.publishWifiSubDevDpDataChange(realDevId, dpStr);
                    } else {
                        mManager.publishSubDevDps(realDevId, dpStr);
                    }
                }
            }

            @Override
            public void onSubDevRemoved(String devId) {
                L.d(TAG, "onSubDevRemoved() called with: devId = [" + devId + "]");
                // Looked up by dev id and passed on unchecked, so a missing cache entry reaches
                // getDevInfo as null.
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                //子设备删除了
                mManager.publishSubDevAddOrRemove(devId, "rm", getDevInfo(deviceBean));
            }

            @Override
            public void onSubDevAdded(String devId) {
                L.d(TAG, "onSubDevAdded() called with: devId = [" + devId + "]");
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                //子设备添加了
                mManager.publishSubDevAddOrRemove(devId, "add", getDevInfo(deviceBean));
            }

            @Override
            public void onSubDevInfoUpdate(String devId) {
                L.d(TAG, "onSubDevInfoUpdate() called with: devId = [" + devId + "]");
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                //子设备信息变化
                mManager.publishSubInfoUpdate(devId, getDevInfo(deviceBean));
            }

            @Override
            public void onSubDevStatusChanged(List<String> onlineList, List<String> offlineList) {
                L.d(TAG, "onSubDevStatusChanged() called with: onlineList = [" + onlineList + "], offlineList = [" + offlineList + "]");
                // Online and offline node ids are handled alike: each is resolved to its
                // sub-device bean and the panel receives its refreshed info. Node ids with no
                // matching bean are skipped.
                for (String nodeId : onlineList) {
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getSubDeviceBeanByNodeId(mDevId, nodeId);
                    if (deviceBean != null) {
                        mManager.publishSubInfoUpdate(deviceBean.getDevId(), getDevInfo(deviceBean));
                    }
                }
                for (String nodeId : offlineList) {
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getSubDeviceBeanByNodeId(mDevId, nodeId);
                    if (deviceBean != null) {
                        mManager.publishSubInfoUpdate(deviceBean.getDevId(), getDevInfo(deviceBean));
                    }
                }
            }
        };
        if (mGateWayDevice != null) {
            mGateWayDevice.registerSubDevListener(iSubDevListener);
        }
    }
    /**
     * Asks the mesh over the local connection whether this node is alive, using the bean's
     * category and node id. The callback only records success or failure in
     * isAlreadyRequestStatus.
     */
    private void requestDeviceInfo() {
        /*
        判断子设备是否存活的命令
         */
        mTuyaBlueMeshDevice.querySubDevStatusByLocal(devBean.getCategory(), devBean.getNodeId(), new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                isAlreadyRequestStatus = false;
            }

            @Override
            public void onSuccess() {
                isAlreadyRequestStatus = true;
            }
        });
    }

    /**
     * Keeps only dp ids present in the device schema before publishing. For example, with schema
     * ids 1 and 2, input {"1":true,"3":5} publishes {"1":true}. The result is a HashMap, so input
     * key order is not kept. An input with no known ids publishes an empty object, and nothing is
     * published when the bean has no schema map.
     */
    private void publishDpsToPanel(String dps) {
        Map<String, SchemaBean> schemaMap = devBean.getSchemaMap();
        if (schemaMap != null) {
            //只保留schema中存在的dp
            LinkedHashMap<String, Object> newDpsMap = JSONObject.parseObject(dps,new TypeReference<LinkedHashMap<String, Object>>() {});
            Map<String,Object> newDps=new HashMap<>();
            for(Map.Entry<String, Object> stringObjectEntry : newDpsMap.entrySet()) {
                if(schemaMap.containsKey(stringObjectEntry.getKey())){
                    newDps.put(stringObjectEntry.getKey(),stringObjectEntry.getValue());
                }
            }
            JSONObject json = new JSONObject(newDps);
            mManager.publishDps(json.toJSONString());
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first; then the mesh listener is unregistered before the mesh
        // handle itself is destroyed.
        super.onDestroy();
        if (mTuyaBlueMeshDevice != null) {
            mTuyaBlueMeshDevice.unRegisterMeshDevListener();
        }
        if (mTuyaBlueMeshDevice != null) {
            mTuyaBlueMeshDevice.onDestroy();
        }
        if(mGateWayDevice!=null){
            mGateWayDevice.unRegisterSubDevListener();
        }
        if(iTuyaDevice!=null){
            iTuyaDevice.onDestroy();
        }
        // Pending toasts are dismissed so none outlive the panel.
        ToastUtil.cancel();
    }

    /**
     * Commands go through send instead; this override does nothing and never calls the callback.
     */
    @Override
    public void sendByIntranet(String command, IResultCallback callback) {

    }

    @Override
    public void sendByInternet(String command, IResultCallback callback) {

    }

    @Override
    public int getMenuType() {
        L.d(TAG,"rn getMenuType");
        if (isShare()) {
            return 4;
        } else if (devBean.isSupportGroup()) {
            return 6;
        } else {
            return 8;
        }
    }

    @Override
    public String getTitle() {
        // Reads the name fresh from the cache so a rename shows; returns an empty string when the
        // device is not cached.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        String name = "";
        if (deviceBean != null) {
            name = deviceBean.getName();
        }
        return name;
    }

    @Override
    public WritableMap getDevInfo(DeviceBean deviceBean) {
        return DeviceRNWrap.wrapRNDeviceBean(deviceBean);
    }

    @Override
    public Object getDevInfo() {
        // Returns null rather than an empty map when the device is missing from the cache.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean == null) return null;
        return getDevInfo(deviceBean);
    }

    @Override
    public void gotoAlarmActivity(String s) {

    }

    @Override
    public void gotoDpAlarmActivity(String dpCode, String title, int period, int color) {
        // The same device id fills both the gateway and device extras; the mesh id is passed
        // alongside the dp code, title, repeat mode and color.
        Intent intent = new Intent(mContext, MeshAlarmActivity.class);
        intent.putExtra("extra_gwid",mDevId);
        intent.putExtra("extra_devid", mDevId);
        intent.putExtra("extra_dp", dpCode);
        intent.putExtra("extra_task_name", title);
        intent.putExtra("extra_repeat_mode", period);
        intent.putExtra("extra_title_background_color", color);
        intent.putExtra("extra_mesh_id", mMeshId);
        ActivityUtils.startActivity(mContext, intent, 0, false);
    }

    @Override
    public void getDpsInfo(List<Integer> dpIds, IResultCallback callback) {
        // When the device handle is null, the query is skipped and the callback is not called.
        if (iTuyaDevice != null) {
            iTuyaDevice.getInitiativeQueryDpsInfoWithDpsArray(dpIds,callback);
        }
    }

    @Override
    public void send(String command, IResultCallback callback) {
        L.d(TAG,"rn sendCommand:"+command+"  nodeId"+devBean.getNodeId());
        if(devBean.isVirtual()){
            L.d(TAG,"control vdevo");
            iTuyaDevice.publishDps(command,callback);
            return;
        }
        LinkedHashMap<String, Object> newDpsMap = JSONObject.parseObject(command,new TypeReference<LinkedHashMap<String, Object>>() {});
        Map<String, SchemaBean> schemaMap = devBean.getSchemaMap();
        //只对第一个work_mode类型的dp进行特殊处理
        for(Map.Entry<String, Object> stringObjectEntry : newDpsMap.entrySet()) {
            String key=stringObjectEntry.getKey();
            SchemaBean bean=schemaMap.get(key);
            if(!TextUtils.equals("work_mode",bean.getCode())){
                continue;
            }
            // Re-read for the current cached dps; this local shadows the field only inside the
            // loop.
            DeviceBean devBean=TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
            if(devBean!=null) {
                String oldWorkMode = (String) devBean.getDps().get(key);
                if (TextUtils.equals((String) stringObjectEntry.getValue(), oldWorkMode)) {//两次变化一致
                    //只更新缓存
                    Map<String,Object> cacheDps=new LinkedHashMap<>();
                    cacheDps.put(key,stringObjectEntry.getValue());
                    JSONObject json = new JSONObject(cacheDps);
                    mManager.publishDps(json.toJSONString());
                    //不再进行向设备发送
                    newDpsMap.remove(key);
                }
            }
            break;
        }
        // An empty map means nothing is left to change on the device, so the caller is told
        // success directly.
        if(newDpsMap.size()==0) {
            L.d(TAG,"no effective data send");
            callback.onSuccess();
            return;
        }
        // WriteMapNullValue keeps dp ids whose value is null in the JSON instead of dropping them.
        String compress = JSONObject.toJSONString(newDpsMap, SerializerFeature.WriteMapNullValue);
        // Sent to the node through the mesh handle, addressed by the field bean's node id and
        // category.
        mTuyaBlueMeshDevice.publishDps(devBean.getNodeId(), devBean.getCategory(), compress, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG,"rn send onError :"+code+"  "+error);
                callback.onError(code,error);
                if (code.equals("13002")) {
                    //错误码13002时手动把设备置为离线
                    mManager.notifyDevOnline(false);
                }
            }

            @Override
            public void onSuccess() {
                L.e(TAG,"rn send onSuccess ");
                callback.onSuccess();
            }
        });
    }

    @Override
    public void getDp(String command, IResultCallback callback) {
        L.d(TAG, "rn sendCommand:");
        Map<String, Object> newDpsMap = new LinkedHashMap<>();
        newDpsMap.put(command, null);
        String compress = JSONObject.toJSONString(newDpsMap, SerializerFeature.WriteMapNullValue);
        mTuyaBlueMeshDevice.publishDps(devBean.getNodeId(), devBean.getCategory(), compress, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "rn send onError :" + code + "  " + error);
                callback.onError(code, error);
                if (code.equals("13002")) {
                    //错误码13002时手动把设备置为离线
                    mManager.notifyDevOnline(false);
                }
            }

            @Override
            public void onSuccess() {
                L.e(TAG, "rn send onSuccess ");
                callback.onSuccess();
            }
        });
    }

    /**
     * Re-serializes the command through an ordered map and publishes it to the panel only, without
     * sending anything to the device.
     */
    private void updateCache(String command) {
        LinkedHashMap<String, Object> hashMap = JSONObject.parseObject(command,new TypeReference<LinkedHashMap<String, Object>>() {});
        JSONObject json = new JSONObject(hashMap);
        mManager.publishDps(json.toJSONString());
    }

    @Override
    public void gotoMoreActivity() {
        // Menu type and title are computed at call time, so the sharing state and name are current
        // when the More screen opens.
        PanelUtil.gotoMoreActivity(mContext, false, getMenuType(), mDevId, getTitle(), -1L);
    }


    @Override
    public void getDeviceProperty(IPropertyCallback<Map> iPropertyCallback) {
        // Property reads and writes are delegated directly to the plain device handle.
        iTuyaDevice.getDeviceProperty(iPropertyCallback);
    }

    @Override
    public void saveDeviceProperty(String code, String value, IResultCallback iResultCallback) {
        iTuyaDevice.saveDeviceProperty(code,value,iResultCallback);
    }



    /**
     * Handler for SelfRemove. Once set, the flag stays true for this presenter, so later removal
     * callbacks for this device skip the home-page dialog.
     */
    public void onEvent(SelfRemove selfRemove) {
        isSelfRemove = true;
    }
}
