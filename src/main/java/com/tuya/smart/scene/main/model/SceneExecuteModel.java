/*
 * Follows the execution of one scene's actions. getSceneTaskExecuteList turns the actions into
 * SceneTaskWrapper items and attaches each delay to the action after it. The constructor registers
 * status listeners for the scene's device, mesh and room targets. When a listener sees a
 * data-point update for a listed item, it marks that item successful and posts
 * MSG_ITEM_STATUS_CHANGE with the item's index to the handler. The listeners read mDataList, which
 * stays empty until getSceneTaskExecuteList runs, so updates that arrive before then change
 * nothing. resetTimeOut and resetTaskTimeOut later flag items that never reported, and onDestroy
 * removes the listeners.
 */
package com.tuya.smart.scene.main.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.IAreaStatusChangedListener;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SceneTaskWrapper;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneTaskManager;
import com.tuya.smart.scene.base.utils.MeshDeviceStatusUtil;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuyasmart.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneExecuteModel extends BaseModel implements ISceneExecuteModel, IAreaStatusChangedListener {

    /**
     * Handler message id; the message carries the changed item's index in mDataList.
     */
    public static final int MSG_ITEM_STATUS_CHANGE = 909;

    /**
     * Mesh device handles whose listeners were registered, kept so unRegisterDev can remove them.
     */
    private List<ITuyaBlueMeshDevice> mBleList = new ArrayList<>();
    private List<ITuyaDevice> mList = new ArrayList<>();
    /**
     * Parallel to mDelayDataList: entry i is the delay in seconds before wrapper i there.
     */
    private List<Integer> mDelayTimes = new ArrayList<Integer>();
    private List<SceneTaskWrapper> mDelayDataList = new ArrayList<SceneTaskWrapper>();
    /**
     * Filled once by getSceneTaskExecuteList; the status listeners search it for the updated
     * entity.
     */
    private List<SceneTaskWrapper> mDataList;
    private SmartSceneBean mSceneBean;
    /**
     * Ensures the area listener is registered once, however many room actions the scene has.
     */
    private boolean hasRigsterArea = false;


    public SceneExecuteModel(Context context, SafeHandler handler, SmartSceneBean smartSceneBean) {
        super(context, handler);
        mSceneBean = smartSceneBean;
        mDataList = new ArrayList<SceneTaskWrapper>();
        registerDev();
    }

    /**
     * Runs from the constructor; devIds collects ids already handled, so a device used by several
     * actions gets one listener.
     */
    private void registerDev() {
        List<SceneTask> list = mSceneBean.getActions();
        List<String> devIds = new ArrayList<>();
        if (list != null) {
            for (SceneTask sceneTask : list) {
                String devId = sceneTask.getEntityId();
                if (TextUtils.equals("deviceGroupDpIssue", sceneTask.getActionExecutor())) {
                    // An empty id becomes group 0; a non-numeric id makes parseLong throw.
                    long groupId = TextUtils.isEmpty(devId) ? 0 : Long.parseLong(devId);
                    GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                    if (groupBean != null && !TextUtils.isEmpty(groupBean.getMeshId())) {
                        int type = groupBean.getType();
                    }
                } else if (TextUtils.equals("roomDpIssue", sceneTask.getActionExecutor())) {
                    //模式类型，area，实时监听
                    if (!hasRigsterArea) {
                        TuyaLightingKitSDK.getInstance().getAreaObserverManager().registerAreaStatusChangedListener(this);
                        hasRigsterArea = true;
                    }
                } else {
                    // A null or empty id is looked up as "", and an unknown device gets no
                    // listener.
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(TextUtils.isEmpty(devId) ? "" : devId);
                    if (deviceBean != null) {
                        if (!devIds.contains(devId)) {
                            // A BLE mesh device that is neither Blue mesh nor SIG mesh gets no
                            // listener, but its id is still recorded.
                            if (deviceBean.isBleMesh()) {
                                if (deviceBean.isBlueMesh()) {
                                    meshListener(deviceBean.getMeshId());
                                } else if (deviceBean.isSigMesh()) {//SIG,
                                    sigMeshListener(deviceBean.getMeshId());
                                }
                            } else {
                                deviceListener(devId);
                            }
                            devIds.add(devId);
                        }
                    }
                }
            }
        }
    }

    private void deviceListener(String devId) {
        ITuyaDevice mTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        mTuyaDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                L.e("DPUPDATE", "devId：" + devId + ":" + dpStr);
                // Any non-empty dp string counts as success; its contents are not checked, and
                // every wrapper with this entity id is flagged and posted.
                for (SceneTaskWrapper bean : mDataList) {
                    if (bean.getEntityId().equals(devId)) {
                        if (!TextUtils.isEmpty(dpStr)) {
                            bean.setExecuteSuccess(true);
                            mHandler.sendMessage(MessageUtil.getMessage(MSG_ITEM_STATUS_CHANGE, mDataList.indexOf(bean)));
                        }
                    }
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
        mList.add(mTuyaDevice);
    }

    private void meshListener(String meshId) {
        ITuyaBlueMeshDevice mDevice = TuyaHomeSdk.newBlueMeshDeviceInstance(meshId);
        mDevice.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr, boolean flag) {
                L.e("DPUPDATE_MESH", "devId：" + devId + ":" + dpStr + ":" + flag);
                // Mesh callbacks report a node id, so each wrapper's entity is resolved to its
                // DeviceBean and matched on node id; wrappers that are not known devices are
                // skipped.
                for (SceneTaskWrapper bean : mDataList) {
                    String entityId = bean.getEntityId();
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
                    if (deviceBean != null && TextUtils.equals(deviceBean.getNodeId(), devId)) {
                        if (!TextUtils.isEmpty(dpStr)) {
                            bean.setExecuteSuccess(true);
                            mHandler.sendMessage(MessageUtil.getMessage(MSG_ITEM_STATUS_CHANGE, mDataList.indexOf(bean)));
                        }
                    }
                }
            }

            @Override
            public void onRemoved(String devId) {

            }

            @Override
            public void onStatusChanged(List<String> list, List<String> list1, String devId) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean online) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {

            }

            @Override
            public void onRawDataUpdate(byte[] bytes) {

            }
        });
        mBleList.add(mDevice);
    }

    //SIG mesh 状态监听
    private void sigMeshListener(String meshId) {
        ITuyaBlueMeshDevice mDevice = TuyaHomeSdk.newSigMeshDeviceInstance(meshId);
        mDevice.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr, boolean flag) {
                L.e("DPUPDATE_SIGMESH", "devId：" + devId + ":" + dpStr + ":" + flag);
                for (SceneTaskWrapper bean : mDataList) {
                    String entityId = bean.getEntityId();
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
                    if (deviceBean != null && TextUtils.equals(deviceBean.getNodeId(), devId)) {
                        if (!TextUtils.isEmpty(dpStr)) {
                            bean.setExecuteSuccess(true);
                            mHandler.sendMessage(MessageUtil.getMessage(MSG_ITEM_STATUS_CHANGE, mDataList.indexOf(bean)));
                        }
                    }
                }
            }

            @Override
            public void onRemoved(String devId) {

            }

            @Override
            public void onStatusChanged(List<String> list, List<String> list1, String devId) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean online) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {

            }

            @Override
            public void onRawDataUpdate(byte[] bytes) {

            }
        });
        mBleList.add(mDevice);
    }

    /**
     * Called from onDestroy; the handle lists are not emptied here.
     */
    private void unRegisterDev() {
        if (!mList.isEmpty()) {
            for (ITuyaDevice tuyaDevice : mList) {
                tuyaDevice.unRegisterDevListener();
            }
        }

        if (!mBleList.isEmpty()) {
            for (ITuyaBlueMeshDevice meshDevice : mBleList) {
                meshDevice.unRegisterMeshDevListener();
            }
        }

        if (hasRigsterArea) {
            TuyaLightingKitSDK.getInstance().getAreaObserverManager().unregisterAreaStatusChangedListener(this);
        }
    }

    public List<Integer> getDelayTimes() {
        return mDelayTimes;
    }

    public List<SceneTaskWrapper> getDelayDatas() {
        return mDelayDataList;
    }

    /**
     * Built only on the first call with a non-empty result; later calls return the same list, so
     * changes to the scene's actions are not picked up.
     */
    public List<SceneTaskWrapper> getSceneTaskExecuteList() {
        if (mDataList.isEmpty()) {
            List<SceneTask> list = mSceneBean.getActions();
            if (list != null) {
                boolean isDeley = false;
                String deleyTime = null;
                int delayTime = 0;
                for (SceneTask task : list) {
                    if (TextUtils.equals(task.getActionExecutor(), "delay")) {
                        // Minutes and seconds are read as strings; if minutes is neither Integer
                        // nor String, both stay "0", even when seconds is set.
                        Object mi = task.getExecutorProperty().get("minutes");
                        Object se = task.getExecutorProperty().get("seconds");
                        String mis = "0",ses = "0";
                        if (mi instanceof Integer || mi instanceof String) {
                            mis = String.valueOf(mi);
                            ses = se == null ? "0" : String.valueOf(se);
                        }
                        isDeley = true;
                        // Example: minutes 1 and seconds 30 give the label 1 plus the minute unit,
                        // then 30 plus the second unit, and delayTime 1*60+30 = 90.
                        if (!TextUtils.isEmpty(mis) && !TextUtils.equals(mis, "0")) {
                            deleyTime = mis + mContext.getString(R.string.scene_time_unit_minute);
                        }
                        if (!TextUtils.isEmpty(ses) && !TextUtils.equals(ses, "0")) {
                            // When both parts are non-zero the seconds label follows the minutes
                            // label, so the label shows both units.
                            deleyTime = (!TextUtils.isEmpty(mis) && !TextUtils.equals(mis, "0") ? deleyTime : "")
                                    + ses + mContext.getString(R.string.scene_time_unit_second);
                        }
                        // A value such as "1.5" or "abc" makes parseInt throw and aborts the whole
                        // build.
                        delayTime = Integer.parseInt(mis) * 60 + Integer.parseInt(ses);
                    } else {
                        SceneTaskWrapper wrapper = new SceneTaskWrapper(task);
                        // Items start as not yet successful and wait for a dp update.
                        wrapper.setExecuteSuccess(false);
                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(wrapper.getEntityId());
                        if (deviceBean != null) {
                            wrapper.setDevIconUrl(deviceBean.getIconUrl());
                            //BleDevice显示wifi状态
                            if (deviceBean.isBleMesh()) {
                                // An online mesh device counts as successful from the start, so it
                                // needs no dp update to show as done.
                                boolean online = MeshDeviceStatusUtil.isMeshDevWifiOnline(deviceBean);
                                wrapper.setOnline(online);
                                if (online) {
                                    //在线时默认执行成功
                                    wrapper.setExecuteSuccess(true);
                                }
                            } else {
                                wrapper.setOnline(deviceBean.getIsOnline());
                            }

                        } else {
                            wrapper.setDevIconUrl("");
                        }
                        if (TextUtils.equals(wrapper.getActionExecutor(), "deviceGroupDpIssue")) {
                            // The group's icon replaces the device icon when there is one; the
                            // entity id must be numeric here.
                            long groupId = Long.parseLong(task.getEntityId());
                            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                            if (groupBean != null && groupBean.getIconUrl() != null) {
                                wrapper.setDevIconUrl(groupBean.getIconUrl());
                            }
                        }


                        // isDeley, the time and the label are cleared after each action, so only
                        // the action right after a delay is flagged as delayed.
                        if (isDeley) {
                            wrapper.setDelay(true);
                            wrapper.setDeleyTime(deleyTime);
                            // The time and the wrapper are appended together, which keeps the two
                            // delay lists index-aligned.
                            mDelayTimes.add(delayTime);
                            mDelayDataList.add(wrapper);
                        }
                        wrapper.setExtraProperty(task.getExtraProperty());
                        // A wrapper of an unknown type is left out of mDataList, but if it was
                        // delayed it still stays in the delay lists.
                        if (SceneTaskManager.getInstance().taskTypeIsKnown(wrapper.getActionExecutor())) {
                            mDataList.add(wrapper);
                        }
                        isDeley = false;
                        deleyTime = null;
                        delayTime = 0;
                    }
                }
            }

        }
        return mDataList;
    }

    @Override
    public boolean resetTimeOut() {
        boolean isUpdata = false;
        if (mDataList != null) {
            for (SceneTaskWrapper wrapper : mDataList) {
                if (TextUtils.equals("roomDpIssue", wrapper.getActionExecutor())) {
                    // Room items need numeric entity ids, or parseLong throws.
                    long areaId = Long.parseLong(wrapper.getEntityId());
                    if (SceneUtil.getAreaBean(areaId) == null) {
                        continue;
                    }
                    wrapper.setTimeOut(true);
                    isUpdata = true;
                } else {
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(wrapper.getEntityId());
                    if (deviceBean != null) {
                        if (deviceBean.getIsOnline()) {
                            if (!wrapper.isExecuteSuccess()) {
                                wrapper.setTimeOut(true);
                                isUpdata = true;
                            }
                        }
                    }
                }
            }
        }
        return isUpdata;
    }

    /**
     * Applies the device rule of resetTimeOut to the items for one entity id only.
     */
    public boolean resetTaskTimeOut(String devId) {
        boolean isUpdata = false;
        if (mDataList != null) {
            for (SceneTaskWrapper wrapper : mDataList) {
                if (TextUtils.equals(devId, wrapper.getEntityId())) {
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(wrapper.getEntityId());
                    if (deviceBean != null) {
                        if (deviceBean.getIsOnline()) {
                            if (!wrapper.isExecuteSuccess()) {
                                wrapper.setTimeOut(true);
                                isUpdata = true;
                            }
                        }
                    }
                }
            }
        }
        return isUpdata;
    }

    @Override
    public void setSceneBean(SmartSceneBean bean) {

    }

    public String getSceneName() {
        return mSceneBean.getName();
    }

    @Override
    public void delayFinish(SceneTaskWrapper delayTask) {
        if (mDataList != null) {
            for (SceneTaskWrapper wrapper : mDataList) {
                if (TextUtils.equals(delayTask.getEntityId(), wrapper.getEntityId())) {
                    wrapper.setDelayFinish(true);
                }
            }
        }
    }

    public List<SceneTaskWrapper> getErrorSceneTaskList() {
        return null;
    }

    @Override
    public boolean executeStatus() {
        return false;
    }

    @Override
    public boolean getSceneStatus() {
        return false;
    }

    @Override
    public void onDestroy() {
        unRegisterDev();
    }

    @Override
    public void onDpUpdate(long areaId, String dps) {
        L.e("DPUPDATE_AREA", "areaId：" + areaId + ":dps:");
        for (SceneTaskWrapper bean : mDataList) {
            // The area id is compared as its decimal string; for example, area 42 matches entity
            // id "42" but not "042".
            if (bean.getEntityId().equals(areaId + "")) {
                bean.setExecuteSuccess(true);
                mHandler.sendMessage(MessageUtil.getMessage(MSG_ITEM_STATUS_CHANGE, mDataList.indexOf(bean)));
            }
        }
    }

    @Override
    public void onAreaPowerUpdate(long areaId, String powerOnBehavior) {

    }

    @Override
    public void onAreaSwitchUpdate(long areaId, boolean isOn) {

    }
}
