/*
 * Builds the room list and the selectable device and group entries for a scene chooser, then
 * passes them to the base model's success or error result. The constructor reads the current
 * home's rooms once. Each device request clears the shared devices list and fills it with one
 * entry per fetched device, plus groups in the default branch. Room membership then overwrites
 * matching entries. Every success result carries the same live rooms and devices lists under
 * "rooms" and "devices", so a later request changes what an earlier result holds.
 */
package com.tuya.smart.scene.action.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SceneDeviceBean;
import com.tuya.smart.scene.base.business.SceneBusiness;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuyasmart.stencil.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceChooseModel extends BaseModel implements IDeviceChooseModel {
    /**
     * Rooms of the home read at construction; stays an empty list when the home or its room list
     * is null, which leaves the room overwrite passes with nothing to do.
     */
    private List<RoomBean> roomBeans = new ArrayList<>();
    /**
     * Chooser rooms: index 0 is the all-devices entry with id -1, followed by one entry per room
     * in roomBeans order; built once and never rebuilt.
     */
    private List<RoomUIBean> rooms = new ArrayList<>();
    /**
     * Entries reported by every successful request; each success callback clears it first, so it
     * reflects only the latest response.
     */
    private List<SceneDeviceBean> devices = new ArrayList<>();
    /**
     * Per-device extra maps from the last default-branch response, looked up by getPanelUiid with
     * the id it is given; replaced only when a response carries non-null exts, otherwise the
     * earlier contents are kept.
     */
    private Map<String, Map> mExts = new HashMap<>();
    private SceneBusiness mBusiness;

    /**
     * initRooms needs mContext from the base constructor for the all-devices label, so it must run
     * after super.
     */
    public DeviceChooseModel(Context context, SafeHandler handler) {
        super(context, handler);
        initRooms();
        mBusiness = new SceneBusiness();
    }

    @Override
    public void onDestroy() {
        // Releases only the scene business object; requests made through TuyaHomeSdk are left as
        // they are.
        if (mBusiness != null){
            mBusiness.onDestroy();
        }
    }

    @Override
    public void getDevList(int actionType) {
        // Branches on actionType: 2, 9 and 11 each fetch from a different source, and any other
        // value fetches devices and groups together with their exts.
        if (actionType == 2) {
            TuyaHomeSdk.getSceneManagerInstance().getConditionDevList(SceneUtil.getHomeId(), new ITuyaResultCallback<List<DeviceBean>>() {
                @Override
                public void onSuccess(List<DeviceBean> deviceBeans) {
                    devices.clear();
                    transferDevice(deviceBeans);
                    Map<String, List> result = new HashMap<>();
                    result.put("rooms", rooms);
                    result.put("devices", devices);
                    // Result code 0 marks success and 1 marks failure in every branch of this
                    // model.
                    resultSuccess(0, result);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(1, errorCode, errorMessage);
                }
            });
        } else if (actionType == 9) {
            // This source returns only ids; each is resolved through getDeviceBean and ids for
            // which it returns null are dropped, so the list can be shorter than the response.
            mBusiness.getFaceDevList(new Business.ResultListener<ArrayList<String>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<String> datas, String apiName) {
                    resultError(1, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse response, ArrayList<String> datas, String apiName) {
                    List<DeviceBean> list = new ArrayList<>();
                    for (String uuId : datas) {
                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(uuId);
                        if (deviceBean != null) {
                            list.add(deviceBean);
                        }
                    }
                    // Clear before converting, as in the other branches.
                    devices.clear();
                    transferDevice(list);
                    Map<String, List> result = new HashMap<>();
                    result.put("rooms", rooms);
                    result.put("devices", devices);
                    resultSuccess(0, result);
                }
            });
        } else if (actionType == 11) {
            // Same flow as the actionType 2 branch, with 11 passed through to the SDK call.
            TuyaHomeSdk.getSceneManagerInstance().getSceneConditionDevList(SceneUtil.getHomeId(), 11, new ITuyaResultCallback<List<DeviceBean>>() {
                @Override
                public void onSuccess(List<DeviceBean> result) {
                    devices.clear();
                    transferDevice(result);
                    Map<String, List> resultMap = new HashMap<>();
                    resultMap.put("rooms", rooms);
                    resultMap.put("devices", devices);
                    resultSuccess(0, resultMap);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(1, errorCode, errorMessage);
                }
            });
        } else {
            TuyaHomeSdk.getSceneManagerInstance().getTaskDevAndGoupList(SceneUtil.getHomeId(), new ITuyaResultCallback<SceneTaskGroupDevice>() {
                @Override
                public void onSuccess(SceneTaskGroupDevice sceneTaskGroupDevice) {
                    List<DeviceBean> deviceBeans = sceneTaskGroupDevice.getDevices();
                    List<GroupBean> groupBeans = sceneTaskGroupDevice.getGoups();
                    Map<String, Map> tempExts = sceneTaskGroupDevice.getExts();
                    // A null exts leaves mExts from an earlier response in place.
                    if (tempExts != null) {
                        mExts.clear();
                        mExts.putAll(tempExts);
                    }
                    // Devices are converted before groups, and transferGroup appends at the end,
                    // so group entries always follow device entries.
                    devices.clear();
                    if (deviceBeans != null) {
                        transferDevice(deviceBeans);
                    }
                    if (groupBeans != null) {
                        transferGroup(groupBeans);
                    }
                    Map<String, List> result = new HashMap<>();
                    result.put("rooms", rooms);
                    result.put("devices", devices);
                    resultSuccess(0, result);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(1, errorCode, errorMessage);
                }
            });
        }
    }

    @Override
    public String getPanelUiid(String mDeviceId) {
        String uiid = "";
        // Returns an empty string when there are no exts, no map for the id, or no uiid key; for
        // example with mExts {d1: {uiid: u1}}, d1 gives u1 and d2 gives the empty string.
        if (mExts != null && !mExts.isEmpty()) {
            Map innerMap = mExts.get(mDeviceId);
            if (innerMap != null && !innerMap.isEmpty()) {
                Object mUi = innerMap.get("uiid");
                if (mUi != null) {
                    uiid = (String) mUi;
                }
            }
        }
        return uiid;
    }

    @Override
    public void getZigbeeDevList(String mGatewayId) {
        // Fetches all task devices of the home, keeps ZigBee sub-devices whose mesh id equals
        // mGatewayId and which getDeviceBean also returns, then converts them as getDevList does;
        // TextUtils.equals counts two nulls as equal.
        TuyaHomeSdk.getSceneManagerInstance().getTaskDevList(SceneUtil.getHomeId(), new ITuyaResultCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> deviceBeans) {
                List<DeviceBean> zigbeeDevices = new ArrayList<>();
                for (DeviceBean device : deviceBeans) {
                    if (TextUtils.equals(device.getMeshId(), mGatewayId) && device.isZigBeeSubDev()) {
                        if (TuyaHomeSdk.getDataInstance().getDeviceBean(device.getDevId()) != null) {
                            zigbeeDevices.add(device);
                        }
                    }
                }
                devices.clear();
                transferDevice(zigbeeDevices);
                Map<String, List> result = new HashMap<>();
                result.put("rooms", rooms);
                result.put("devices", devices);
                resultSuccess(0, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1, errorCode, errorMessage);
            }
        });
    }

    /**
     * 将房间对象设置到表现用的实体
     */
    private void initRooms() {
        // Read once here, so rooms added to the home later do not appear until a new model is
        // built.
        HomeBean current = TuyaHomeSdk.newHomeInstance(SceneUtil.getHomeId()).getHomeBean();
        if (current != null && current.getRooms() != null) {
            roomBeans = current.getRooms();
        }

        RoomUIBean all = new RoomUIBean();
        // -1 is the same id the transfer methods put in roomBelongList for entries not taken from
        // a room.
        all.setId(-1L);
        all.setName(mContext.getString(R.string.ty_all_devices));
        rooms.add(all);

        for (RoomBean bean : roomBeans) {
            RoomUIBean room = new RoomUIBean();
            room.setId(bean.getRoomId());
            room.setName(bean.getName());
            rooms.add(room);
        }
    }

    /**
     * 将组转换成成员列表
     *
     * @param groupBeans 组列表
     */
    private void transferGroup(List<GroupBean> groupBeans) {
        // Groups are built in a local list first so the room pass below can replace entries before
        // anything reaches devices.
        List<SceneDeviceBean> tempGroups = new ArrayList<>();
        for (GroupBean bean : groupBeans) {
            SceneDeviceBean deviceBean = new SceneDeviceBean();
            deviceBean.setDefaultUrl("scene_mist_icon_qt");
            deviceBean.setGroupId(bean.getId());
            deviceBean.setGroupName(bean.getName());
            deviceBean.setGroup(true);
            deviceBean.setRoomName("");
            deviceBean.getRoomBelongList().add(-1L);
            deviceBean.setIconUrl(bean.getIconUrl());
            // A group with members takes its first member's device id, time and name, and that
            // member's icon only when the group's own icon is empty.
            if (bean.getDeviceBeans() != null && bean.getDeviceBeans().size() > 0) {
                DeviceBean tempDevice = bean.getDeviceBeans().get(0);
                deviceBean.setDevId(tempDevice.getDevId());
                deviceBean.setTime(tempDevice.getTime());
                if (tempDevice.getIconUrl() != null && TextUtils.isEmpty(deviceBean.getIconUrl())) {
                    deviceBean.setIconUrl(tempDevice.getIconUrl());
                }
                deviceBean.setName(tempDevice.name);
            }
            tempGroups.add(deviceBean);
        }
        //通过遍历房间内的组来去重，并覆盖
        for (RoomBean roomBean : roomBeans) {
            // Rebuilds each room group from getGroupBean with the room's name and id; the rebuilt
            // entry replaces an equal entry in tempGroups, and a room group with no equal entry is
            // not added, so the response decides which groups appear.
            for (GroupBean groupBean : roomBean.getGroupList()) {
                GroupBean saveGroupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupBean.getId());
                SceneDeviceBean deviceBean = new SceneDeviceBean();
                deviceBean.setGroupId(saveGroupBean.getId());
                deviceBean.setGroupName(saveGroupBean.getName());
                deviceBean.setGroup(true);
                deviceBean.setRoomName(roomBean.getName());
                deviceBean.setIconUrl(saveGroupBean.getIconUrl());
                deviceBean.getRoomBelongList().add(roomBean.getRoomId());
                if (saveGroupBean.getDeviceBeans() != null && saveGroupBean.getDeviceBeans().size() > 0) {
                    DeviceBean tempDevice = saveGroupBean.getDeviceBeans().get(0);
                    deviceBean.setDevId(tempDevice.getDevId());
                    if (tempDevice.getIconUrl() != null && TextUtils.isEmpty(deviceBean.getIconUrl())) {
                        deviceBean.setIconUrl(tempDevice.getIconUrl());
                    }
                    deviceBean.setTime(tempDevice.getTime());
                    deviceBean.setName(tempDevice.name);
                }
                // The index is read before remove because remove drops the first equal entry,
                // which sits at that index; re-adding there keeps order, e.g. [A, B, C] with a
                // match for B gives [A, B', C]. Equality is whatever SceneDeviceBean.equals
                // defines.
                int index = tempGroups.indexOf(deviceBean);
                //包含则移除
                if (tempGroups.remove(deviceBean)) {
                    //移除成功则添加，相当于覆盖
                    tempGroups.add(index, deviceBean);
                }
            }
        }

        // Appends after the device entries already in the list.
        devices.addAll(tempGroups);
    }

    /**
     * 将设备转换成成员
     *
     * @param deviceBeans 设备列表
     */
    private void transferDevice(List<DeviceBean> deviceBeans) {
        // Appends rather than replaces, so callers clear devices first; entries start with an
        // empty room name and -1 as their only room.
        for (DeviceBean bean : deviceBeans) {
            SceneDeviceBean deviceBean = new SceneDeviceBean();
            deviceBean.setDevId(bean.getDevId());
            deviceBean.setIconUrl(bean.getIconUrl());
            deviceBean.setName(bean.name);
            deviceBean.setTime(bean.getTime());
            deviceBean.setRoomName("");
            deviceBean.getRoomBelongList().add(-1L);
            deviceBean.setGroup(false);
            devices.add(deviceBean);
        }
        //通过遍历房间内的设备来去重，并覆盖设备
        for (RoomBean room : roomBeans) {
            // A room entry carries the room name and only that room's id, and replaces an equal
            // entry in place; room devices absent from the response are not added.
            for (DeviceBean bean : room.getDeviceList()) {
                SceneDeviceBean deviceBean = new SceneDeviceBean();
                deviceBean.setDevId(bean.getDevId());
                deviceBean.setIconUrl(bean.getIconUrl());
                deviceBean.setTime(bean.getTime());
                deviceBean.setName(bean.name);
                deviceBean.setRoomName(room.getName());
                deviceBean.getRoomBelongList().add(room.getRoomId());
                deviceBean.setGroup(false);
                // Same in-place swap as in transferGroup: with devices [X, Y] and a room entry
                // equal to X, index is 0 and the list becomes [X', Y].
                int index = devices.indexOf(deviceBean);
                //包含则移除
                if (devices.remove(deviceBean)) {
                    //移除成功则添加，相当于覆盖
                    devices.add(index, deviceBean);
                }
            }
        }
    }


}
