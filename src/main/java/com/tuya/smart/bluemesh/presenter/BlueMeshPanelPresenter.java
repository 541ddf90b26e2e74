/*
 * Connects a React Native device panel to one Bluetooth mesh sub-device. The constructor looks up
 * the device bean and creates a mesh instance and a plain device instance. It registers listeners
 * on both, queries the node's status over the local link and starts a firmware check. Data point
 * reports pass through a schema filter before reaching mManager. Panel commands go out through the
 * mesh, or through the plain device for virtual devices, and some successful commands are echoed
 * back and merged into the cached dps. Offline reports are delayed through mHandler, and onDestroy
 * releases both instances.
 */
package com.tuya.smart.bluemesh.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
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
import com.tuya.smart.panel.newota.manager.OTABaseCheckManager;
import com.tuya.smart.rnplugin.tyrctpanelmanager.utils.PanelUtil;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BlueMeshPanelPresenter extends RNPanelPresenter {

    private static final String TAG = "BlueMeshRN";

    /**
     * What code of the delayed offline message: it is posted when this node goes offline and
     * removed when it comes back online.
     */
    private static final int MSG_OFFLINE_WHAT = 241;
    /**
     * Carries real mesh traffic (status queries, dp publishing, mesh events); iTuyaDevice below
     * serves virtual devices and property storage.
     */
    private ITuyaBlueMeshDevice mTuyaBlueMeshDevice;
    private ITuyaDevice iTuyaDevice;
    /**
     * Looked up once in the constructor and never refreshed; the listeners and send read this
     * copy, while getTitle, getDevInfo and the status listener look the bean up again.
     */
    private DeviceBean devBean;
    /**
     * Holds the device category; requestDeviceInfo passes it to the local status query.
     */
    private String mVendorId;


    /**
     * Compared by updateCache: a command holding key 1, key 49 or any key from 42 to 47 is not
     * echoed or cached.
     */
    public static final String BLE_SWITCH = "1";

    public static final String BLE_ELE_SET_TIMER = "48";
    public static final String BLE_ELE_GET_TIMER = "49";
    public static final String BLE_ELE_SUB_SWITCH_1 = "42";
    public static final String BLE_ELE_SUB_SWITCH_2 = "43";
    public static final String BLE_ELE_SUB_SWITCH_3 = "44";
    public static final String BLE_ELE_SUB_SWITCH_4 = "45";
    public static final String BLE_ELE_SUB_SWITCH_5 = "46";
    public static final String BLE_ELE_SUB_SWITCH_6 = "47";
    /**
     * Set by onEvent(SelfRemove); while true, the removal dialog in onRemoved is not shown.
     */
    private boolean isSelfRemove;

    private String mMeshId;

    /**
     * Created with the no-argument Handler, so it is bound to the looper of the thread that builds
     * the presenter.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_OFFLINE_WHAT) {
                mManager.notifyDevOnline(false);
            }
        }
    };

    /**
     * True after a successful local status query; it is reset on query error or when the node goes
     * offline, so the next online report queries again.
     */
    private boolean isAlreadyRequestStatus = false;
    private final String mDevId;

    public BlueMeshPanelPresenter(Activity activity, String devId) {
        super(activity);
        this.mDevId = devId;
        devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (null != devBean) {
            mMeshId = devBean.getMeshId();
            mVendorId = devBean.getCategory();
        }
        // The mesh instance is created with an empty mesh id when the device bean or its mesh id
        // is missing, so it is never given null. devBean itself can stay null; the listeners
        // read it without a check, and requestDeviceInfo skips the query then.
        if (null == mMeshId) {
            mMeshId = "";
        }
        mTuyaBlueMeshDevice = TuyaHomeSdk.newBlueMeshDeviceInstance(mMeshId);
        iTuyaDevice = TuyaHomeSdk.newDeviceInstance(mDevId);


        // For real devices this listener does nothing; their dp updates arrive through the mesh
        // listener below.
        iTuyaDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                if (devBean.isVirtual()) {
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
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {

            }
        });

        L.d(TAG, "devId:" + mDevId + "  mMeshId:" + mMeshId + " " + mDevId + " mVendorId:" + mVendorId);

        mTuyaBlueMeshDevice.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onDpUpdate(String nodeId, String property, boolean isLocal) {
                L.d(TAG, "nodeId:" + nodeId + " now nodeId:" + devBean.getNodeId() + "  dps:" + property);
                // Reports for other nodes of the same mesh are dropped.
                if (devBean.getNodeId().equals(nodeId)) {
                    if (isLocal) {
                        publishDpsToPanel(property);
                    } else {
                        //只有在设备 蓝牙 断开的前提下，才走云路
                        if (!devBean.getIsLocalOnline()) {
                            publishDpsToPanel(property);
                        }
                    }
                }
            }


            @Override
            public void onStatusChanged(List<String> onlineNodeId, List<String> offlineNodeId, String meshId) {
                // Looks the bean up again instead of reading devBean, and ignores the event if the
                // device is no longer in the data cache.
                DeviceBean dev = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
                if (dev == null) {
                    return;
                }
                //因为只订阅了当前设备所属meshid的 上下线，所以不需要判断meshid

                if (onlineNodeId != null) {
                    for (String s : onlineNodeId) {
                        if (TextUtils.equals(dev.getNodeId(), s)) {
                            // Removing the pending offline message means a node that goes offline
                            // and returns within 2 s never shows as offline on the panel.
                            mHandler.removeMessages(MSG_OFFLINE_WHAT);
                            mManager.notifyDevOnline(true);

                            if (!isAlreadyRequestStatus){
                                // Runs only when no query has succeeded since the last offline, so
                                // repeated online reports do not send repeated queries.
                                requestDeviceInfo();
                            }
                        }
                    }
                }

                if (offlineNodeId != null) {
                    for (String s : offlineNodeId) {
                        if (TextUtils.equals(dev.getNodeId(), s)) {
                            //收到离线后延迟2s再通知离线
                            L.d(TAG, "delay 2s to notify offline");
                            // If several offline entries match, each posts another message; one
                            // online report removes all of them.
                            mHandler.sendEmptyMessageDelayed(MSG_OFFLINE_WHAT, 2000);
                            isAlreadyRequestStatus = false;
                        }
                    }
                }


            }

            //网络环境切换（wifi，4g）
            @Override
            public void onNetworkStatusChanged(String meshId, boolean online) {
                // Only changes on this device's own mesh are forwarded.
                if (TextUtils.equals(meshId, mMeshId)) {
                    mManager.networkChanged(online);
                }
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                if (mDevId.equals(devId)) {
                    mManager.deviceChanged();
                }
            }

            @Override
            public void onRemoved(String devId) {
                L.d(TAG, "onRemoved" + devId);
                // The dialog is routed through the "home" URL with event_type show_dialog rather
                // than shown in this activity.
                if (devId.equals(mDevId)) {
                    if (!isSelfRemove && !activity.isFinishing()) {
                        //当前界面为面板界面,并且没有被外界隐藏,显示移除信息
                        UrlBuilder urlBuilder = new UrlBuilder(mContext, "home");
                        urlBuilder.putString("event_type", "show_dialog");
                        urlBuilder.putString("dialog_id", "devRemove");
                        urlBuilder.putString("dialog_txt", mContext.getString(R.string.device_has_unbinded));
                        UrlRouter.execute(urlBuilder);
                    }

                }
            }

            @Override
            public void onRawDataUpdate(byte[] data) {

            }
        });

        // The first status query is sent once the listeners are in place, so its result can come
        // back through onDpUpdate.
        requestDeviceInfo();
        //检查更新
        try {
            // Any Throwable from the firmware check is swallowed, so the presenter is still built
            // when that check fails.
            initUpgrade();
        } catch (Throwable e) {
        }
    }

    /**
     * 检查更新
     */
    private void initUpgrade() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bean is read here and captured, so getIsOnline below reads this copy when
                // the check result arrives.
                DeviceBean dev = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
                if (dev == null) {
                    return;
                }
                OTABaseCheckManager.autoCheck(mContext, mDevId, new OTABaseCheckManager.ICheckResult() {
                    @Override
                    public void onSuccess(List<UpgradeInfoBean> upgradeInfoList, OTABaseCheckManager.CheckStatusEnum checkStatusEnum) {
                        // Only a READY result with the device online leads to the upgrade dialog;
                        // every other status and every error are ignored.
                        if (checkStatusEnum == OTABaseCheckManager.CheckStatusEnum.READY) {
                            //只在设备在线的时候去做升级弹窗
                            if (dev.getIsOnline()) {
                                OTABaseCheckManager.showUpgradeInfoDialog(mContext, mDevId, upgradeInfoList, new OTABaseCheckManager.ICheckResult() {
                                    @Override
                                    public void onSuccess(List<UpgradeInfoBean> upgradeInfoList, OTABaseCheckManager.CheckStatusEnum checkStatusEnum) {
                                        // On success of the dialog callback, the app opens the
                                        // update_firmware route with the device id, the mesh id
                                        // and isNight set to false.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("devId", mDevId);
                                        bundle.putString("meshId", mMeshId);
                                        bundle.putBoolean("isNight", false);
                                        UrlBuilder urlBuilder = new UrlBuilder(mContext, "update_firmware");
                                        urlBuilder.putExtras(bundle);
                                        UrlRouter.execute(urlBuilder);
                                    }

                                    @Override
                                    public void onError(String code, String error) {

                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String error) {

                    }
                });
            }
        });
    }


    /**
     * 只把 schema 中存在的 dp 推送到面板
     */
    private void publishDpsToPanel(String dps) {
        // With no schema map nothing is published. Example: dps {"1":true,"99":5} with only "1" in
        // the schema publishes {"1":true}.
        Map<String, SchemaBean> schemaMap = devBean.getSchemaMap();
        if (null != schemaMap) {
            LinkedHashMap<String, Object> data = JSONObject.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
            });
            // A plain HashMap, so the key order of the incoming report is not kept in what is
            // published.
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                String key = entry.getKey();
                if (schemaMap.containsKey(key)) {
                    map.put(key, entry.getValue());
                }
            }
            JSONObject jsonObject = new JSONObject(map);
            mManager.publishDps(jsonObject.toJSONString());
        }

    }


    private void requestDeviceInfo() {
        // Without a bean there is no node id to query, and isAlreadyRequestStatus stays false.
        if (null == devBean) {
            return;
        }
        mTuyaBlueMeshDevice.querySubDevStatusByLocal(mVendorId, devBean.getNodeId(), new IResultCallback() {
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


    @Override
    public void gotoMoreActivity() {
        // The menu type comes from getMenuType, and the title is looked up fresh.
        PanelUtil.gotoMoreActivity(mContext, false, getMenuType(), mDevId, getTitle(), -1L);
    }

    @Override
    public void getDp(String command, final IResultCallback callback) {
        // Only logs; callback is never called.
        L.e(TAG, "rn getDp:" + command);
    }


    @Override
    public void send(final String command, final IResultCallback callback) {

        L.d(TAG, "rn sendCommand:" + command + "  nodeId" + devBean.getNodeId());
        // Virtual devices go through the plain device instance, with no cache update or echo after
        // success.
        if (devBean.isVirtual()) {
            L.d(TAG, "control vdevo");
            iTuyaDevice.publishDps(command, callback);
        } else {
            LinkedHashMap<String, Object> data = JSONObject.parseObject(command, new TypeReference<LinkedHashMap<String, Object>>() {
            });
            Set<String> keySet = data.keySet();
            // The command's dp keys and the device category are passed to ParseMeshUtils to pick
            // the vendor id used for this publish.
            mTuyaBlueMeshDevice.publishDps(devBean.getNodeId(), ParseMeshUtils.getVenderIdFromDp(keySet, devBean.getCategory()), command, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.e(TAG, "rn send onError :" + code + "  " + error);
                    // The caller is notified first; error code "13002" also marks the panel
                    // offline.
                    callback.onError(code, error);
                    if (code.equals("13002")) {
                        mManager.notifyDevOnline(false);
                    }
                }

                @Override
                public void onSuccess() {
                    L.e(TAG, "rn send onSuccess ");
                    callback.onSuccess();
                    // Runs after the caller's callback, so the echo to the panel follows the
                    // success report.
                    updateCache(command);
                }
            });

        }


    }


    private void updateCache(String command) {
        // Keys are parsed with Integer.parseInt below when neither equals check matches, so a key
        // that is not a whole number throws NumberFormatException.
        LinkedHashMap<String, Object> data = JSONObject.parseObject(command, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        // getDevRespBean's result is used without a null check; only its dps map is checked before
        // merging.
        Map<String, Object> dps = TuyaHomeSdk.getDataInstance().getDevRespBean(mDevId).getDps();

        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String dp = entry.getKey();
            // One matching key ends the method. Example: {"20":true,"45":false} stops at "45",
            // because 42 ≤ 45 ≤ 47, so nothing is published or cached, not even "20".
            if (TextUtils.equals(dp, BLE_SWITCH) || TextUtils.equals(dp, BLE_ELE_GET_TIMER) ||
                    (Integer.parseInt(dp) >= Integer.parseInt(BLE_ELE_SUB_SWITCH_1) && Integer.parseInt(dp) <= Integer.parseInt(BLE_ELE_SUB_SWITCH_6))
            ) {
                return;
            }
        }
        // Unlike publishDpsToPanel, this echo is not filtered by the schema.
        JSONObject jsonObject = new JSONObject(data);
        mManager.publishDps(jsonObject.toJSONString());
        if (dps != null) {
            // The sent values are merged into the shared cached dps, overwriting the same keys.
            dps.putAll(data);
        }

    }

    @Override
    public void sendByIntranet(final String command, final IResultCallback callback) {
        // 不支持
        L.e(TAG, "rn sendByIntranet:" + command);
    }

    @Override
    public void sendByInternet(String command, IResultCallback callback) {

    }

    @Override
    public void gotoAlarmActivity(String dp) {
    }

    @Override
    public void gotoDpAlarmActivity(String dpId, String title1, int size, int color) {
        Intent intent = new Intent(mContext, MeshAlarmActivity.class);
        // The device id is sent both as the gateway id and as the device id.
        intent.putExtra("extra_gwid", mDevId);
        intent.putExtra("extra_devid", mDevId);
        intent.putExtra("extra_dp", dpId);
        intent.putExtra("extra_task_name", title1);
        intent.putExtra("extra_repeat_mode", size);
        intent.putExtra("extra_title_background_color", color);
        intent.putExtra("extra_mesh_id", mMeshId);
        ActivityUtils.startActivity(mContext, intent, 0, false);
    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> iPropertyCallback) {
        // Properties are read and saved through the plain device instance, not the mesh one.
        iTuyaDevice.getDeviceProperty(iPropertyCallback);
    }

    @Override
    public void saveDeviceProperty(String properties, String values, IResultCallback iResultCallback) {
        iTuyaDevice.saveDeviceProperty(properties, values, iResultCallback);
    }

    @Override
    public void onDestroy() {
        // The mesh listener is unregistered before the instance is destroyed, so no event reaches
        // the listener after that point.
        super.onDestroy();
        if (null != mTuyaBlueMeshDevice) {
            mTuyaBlueMeshDevice.unRegisterMeshDevListener();
        }
        if (null != mTuyaBlueMeshDevice) {
            mTuyaBlueMeshDevice.onDestroy();
        }
        if (null != iTuyaDevice) {
            iTuyaDevice.onDestroy();
        }
        ToastUtil.cancel();
    }


    @Override
    public int getMenuType() {
        L.d(TAG, "rn getMenuType");
        // A shared device gets 4 before the group check; otherwise 6 with group support and 8
        // without. Reads devBean without a null check.
        if (isShare()) {
            return 4;
        }
        if (devBean.isSupportGroup()) {
            return 6;
        }
        return 8;
    }

    @Override
    public String getTitle() {
        // Returns an empty string when the device is no longer cached.
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        return device != null ? device.getName() : "";
    }


    @Override
    public Object getDevInfo() {
        // This local variable hides the devBean field, so the result reflects the current cache
        // and not the bean captured at construction.
        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (devBean == null) {
            return null;
        }
        return getDevInfo(devBean);
    }

    @Override
    public WritableMap getDevInfo(DeviceBean devBean) {
        L.d(TAG, "rn bluemesh getDevInfo");
        return DeviceRNWrap.wrapRNDeviceBean(devBean);
    }


    /**
     * Event handler for SelfRemove; once set, the flag is never cleared, so later removal reports
     * show no dialog.
     */
    public void onEvent(SelfRemove selfRemove) {
        isSelfRemove = true;
    }

}
