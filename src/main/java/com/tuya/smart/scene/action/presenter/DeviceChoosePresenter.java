/*
 * Device picker used when adding device actions or conditions to a scene. The model loads device
 * lists and replies through this presenter's handler. handleMessage sorts the devices newest first
 * and hands rooms and devices to the view. Choosing a device opens one of several screens: a
 * device panel when the model reports a panel ui id, the action list, the condition list, face
 * detection or door recognition. Each screen carries the scene id from the launching intent. Face
 * detection takes two steps: gotoFaceDetectActivity stores the device id and requests conditions
 * by event, and onEvent then opens the screen. The presenter registers on the SDK event bus in the
 * constructor and unregisters in onDestroy.
 */
package com.tuya.smart.scene.action.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.activity.ActionCreateListActivity;
import com.tuya.smart.scene.action.model.DeviceChooseModel;
import com.tuya.smart.scene.action.model.IDeviceChooseModel;
import com.tuya.smart.scene.action.view.IDeviceChooseView;
import com.tuya.smart.scene.base.bean.SceneDeviceBean;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.event.SceneFaceConditionsSendEvent;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.base.event.model.SceneFaceConditionsSendModel;
import com.tuya.smart.scene.base.event.model.ScenePageCloseModel;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.condition.activity.DevConditionCreateListActivity;
import com.tuya.smart.scene.condition.activity.DoorRecoginitionActivity;
import com.tuya.smart.scene.condition.activity.FaceDetectActivity;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DeviceChoosePresenter extends BasePresenter implements  SceneFaceConditionsSendEvent, ScenePageCloseEvent {
    /**
     * Message codes handled in handleMessage. The model is built with mHandler so it can report
     * results.
     */
    public static final int WHAT_DEV_LIST_SUC = 0;
    public static final int WHAT_DEV_LIST_FAIL = 1;
    private IDeviceChooseModel mModel;
    private IDeviceChooseView mView;
    private Activity mContext;
    private String mSceneId;

    /**
     * Read from the intent's "isRNZigbee" extra, default false. It is one of the two cases that
     * forward previously selected dps.
     */
    private boolean isRnZigbee;

    /**
     * The context must be an Activity because it is cast and its intent is read here.
     */
    public DeviceChoosePresenter(final Context context, IDeviceChooseView sHomeManageView) {
        mContext = (Activity) context;
        mModel = new DeviceChooseModel(context, mHandler);
        mSceneId = mContext.getIntent().getStringExtra("extra_scene_id");
        isRnZigbee = mContext.getIntent().getBooleanExtra("isRNZigbee", false);
        mView = sHomeManageView;
        TuyaSdk.getEventBus().register(this);
    }

    public void getDevList(int actionType) {
        mModel.getDevList(actionType);
    }
    public void getZigbeeDevList(String roomId) {
        mModel.getZigbeeDevList(roomId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_DEV_LIST_SUC:
                // On success, the Result's obj is a map holding "rooms" and "devices".
                Result result = (Result) msg.obj;
                Map<String, Object> maps = (Map<String, Object>) result.getObj();
                List rooms = (List) maps.get("rooms");
                List<SceneDeviceBean> deviceBeans = (List<SceneDeviceBean>) maps.get("devices");
                // Sorts by time in descending order, so a device with time 200 comes before one
                // with 100.
                Collections.sort(deviceBeans, new Comparator<SceneDeviceBean>() {
                    @Override
                    public int compare(SceneDeviceBean o1, SceneDeviceBean o2) {
                        return (int) (o2.getTime() - o1.getTime());
                    }
                });
                mView.updateData(rooms, deviceBeans);
                break;
            case WHAT_DEV_LIST_FAIL:
                Result result1 = (Result) msg.obj;
                mView.getDataFail(result1.error);
                break;
            default:

                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * The caller's "taskDevDp" extra maps a device id, or a group id as a string, to its already
     * selected dp ids.
     */
    public void gotoActionActivity(String devName, String devId, String roomName, boolean isGroup, long groupId) {
        Map<String, List<Integer>> dpIds = (Map<String, List<Integer>>) mContext.getIntent().getSerializableExtra("taskDevDp");
        Intent intent = new Intent(mContext, ActionCreateListActivity.class);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // If the SDK knows no device with this id, nothing opens.
        if (deviceBean != null) {
            // An offline Zigbee sub-device picked as a single device, not as a group, only shows a
            // toast.
            if (deviceBean.isZigBeeSubDev() && !deviceBean.getIsOnline() && !isGroup) {
                ToastUtil.shortToast(mContext, R.string.scene_zigbee_offline);
                return;
            }
            // A non-empty panel ui id sends the user to the device panel. Otherwise the action
            // list screen opens.
            String uiid = mModel.getPanelUiid(devId);
            if (!TextUtils.isEmpty(uiid)) {
                //用新的接口来判断是走新的面板还是老的面板
                AbsPanelCallerService mPanelService = (AbsPanelCallerService) MicroServiceManager.getInstance()
                        .findServiceByInterface(AbsPanelCallerService.class.getName());

                // The copy is built by serializing and parsing back, so the ui override below
                // leaves the SDK's cached bean unchanged.
                String json = JSONObject.toJSONString(deviceBean);
                final DeviceBean clone = JSONObject.parseObject(json, DeviceBean.class, Feature.DisableCircularReferenceDetect);
                clone.getUi();
                SceneDataModelManager.getInstance().saveSceneDevUiid(devId, uiid);
                if (!TextUtils.isEmpty(uiid)) {
                    try {
                        // The ui id is JSON with "id" and "android_online", and the copy's ui
                        // becomes "<id>_<android_online>". A parse error is only printed, and the
                        // panel opens with the copy's original ui.
                        JSONObject jsonObject = JSONObject.parseObject(uiid, Feature.DisableCircularReferenceDetect);
                        String id = (String) jsonObject.get("id");
                        String android_online = (String) jsonObject.get("android_online");
                        clone.getProductBean().getUiInfo().setUi(id+"_"+android_online);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
           // Without a registered panel service, no screen opens.
           if(mPanelService!=null){
               mPanelService.goPanel(mContext, clone);
           }

            } else {
                intent.putExtra("devId", devId);
                intent.putExtra("extra_room_name", roomName);
                intent.putExtra("extra_is_group", isGroup);
                intent.putExtra("extra_group_id", groupId);
                intent.putExtra("extra_group_name", devName);
                intent.putExtra("extra_scene_id", mSceneId);
                // Selected dps are forwarded only when the intent had "taskDevDp" and either the
                // RN Zigbee flag is set or the capability is 8192. Groups are looked up by group
                // id and devices by devId.
                if (dpIds != null && (isRnZigbee || deviceBean.getProductBean().getCapability() == 8192)) {
                    List<Integer> selectedDps = isGroup ? dpIds.get(groupId + "") : dpIds.get(devId);
                    if (selectedDps != null) {
                        intent.putExtra("extra_has_select_dps", (Serializable) selectedDps);
                    }
                }
                ActivityUtils.startActivity(mContext, intent, 0, false);
            }
        }

    }

    /**
     * Opens the device condition list only for a device the SDK knows. Otherwise it does nothing.
     */
    public void gotoConditionDevActionActivity(String devId, String roomName) {
        Intent intent = new Intent(mContext, DevConditionCreateListActivity.class);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
                intent.putExtra("devId", devId);
                intent.putExtra("extra_room_name", roomName);
                intent.putExtra("extra_scene_id", mSceneId);
                ActivityUtils.startActivity(mContext, intent, 0, false);
        }

    }

    /**
     * Shared between the face detection request and the onEvent handler that answers it. Door
     * recognition also sets it.
     */
    private String mDevId;

    public void gotoFaceDetectActivity(String devId) {
        mDevId = devId;
        SceneEventSender.getFaceCondtionsData(devId);
    }

    /**
     * Keeps only conditions whose entity id equals mDevId. The conditions extra is added only when
     * at least one matches.
     */
    @Override
    public void onEvent(SceneFaceConditionsSendModel eventModel) {
        Intent intent = new Intent(mContext, FaceDetectActivity.class);
        intent.putExtra("devId", mDevId);
        intent.putExtra("extra_scene_id", mSceneId);
        List<SceneCondition> mAllConditions = eventModel.getConditions();
        List<SceneCondition> mConditions = new ArrayList<>();
        for (SceneCondition condition : mAllConditions) {
            if (condition.getEntityId().equals(mDevId)) {
                mConditions.add(condition);
            }
        }
        if (!mConditions.isEmpty()) {
            intent.putExtra("extra_condtions_data", JSONObject.toJSONString(mConditions));
        }
        ActivityUtils.startActivity(mContext, intent, 0, false);
    }

    /**
     * Any page close event finishes the host Activity.
     */
    @Override
    public void onEvent(ScenePageCloseModel eventModel) {
        mContext.finish();
    }

    /**
     * Clears the model and context, then unregisters from the event bus so no further events
     * arrive.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel = null;
        mContext = null;
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * Forwards the launching intent's "entitySubId" extra unchanged.
     */
    public void gotoDoorRecoginition(String devId) {
        Intent intent = new Intent(mContext, DoorRecoginitionActivity.class);
        mDevId = devId;
        intent.putExtra("devId", devId);
        intent.putExtra("entitySubId", mContext.getIntent().getStringExtra("entitySubId"));
        intent.putExtra("extra_scene_id", mSceneId);
        ActivityUtils.startActivity(mContext, intent, 0, false);
    }

}
