/*
 * Drives the scene list screen: user actions such as add, edit, sort, execute, enable toggle and
 * delete become model requests or activity launches, and model results and app-wide events become
 * view updates. The model is built with the presenter's handler, so its request results come back
 * as message codes to handleMessage, which ends the view's loading state and rebroadcasts list
 * updates to the other scene fragments. Family, device and scene-manager listeners and the event
 * bus are registered in the constructor and released in onSearchDestroy, which onDestroy also
 * calls. The static start flag and the default background list are shared by every instance, and
 * refreshPage is held back by a flag that handleMessage clears on every message.
 */
package com.tuya.smart.scene.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.api.SceneMainService;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.FragmentUpdateDataEvent;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.event.SceneListUpdateEvent;
import com.tuya.smart.scene.base.event.SceneSearchFragmentUpdateDataEvent;
import com.tuya.smart.scene.base.event.model.FragmentUpdateDataEventModel;
import com.tuya.smart.scene.base.event.model.ManualAndSmartSearchFragmentUpdateDataEventModel;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.manager.SceneTaskManager;
import com.tuya.smart.scene.base.utils.SceneLocalExecuteUtils;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.dialog.SceneCreateDialog;
import com.tuya.smart.scene.edit.activity.ManualAddActivity;
import com.tuya.smart.scene.edit.activity.ManualEditActivity;
import com.tuya.smart.scene.edit.activity.ScheduleEditActivity;
import com.tuya.smart.scene.edit.activity.SmartAddActivity;
import com.tuya.smart.scene.edit.activity.SmartEditActivity;
import com.tuya.smart.scene.main.activity.MatrixSceneExecuteActivity;
import com.tuya.smart.scene.main.activity.SceneAddChooseActivity;
import com.tuya.smart.scene.main.activity.SceneSortActivity;
import com.tuya.smart.scene.main.model.ISceneListModel;
import com.tuya.smart.scene.main.model.SceneListModel;
import com.tuya.smart.scene.main.model.SceneListUpdateModel;
import com.tuya.smart.scene.main.view.ISceneListView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.event.EventSender;
import com.tuyasmart.stencil.event.SceneListModifyEvent;
import com.tuyasmart.stencil.event.SceneRefreshEvent;
import com.tuyasmart.stencil.event.UIUpdateEvent;
import com.tuyasmart.stencil.event.type.MainSceneViewUpdateModel;
import com.tuyasmart.stencil.event.type.SceneListModifyEventModel;
import com.tuyasmart.stencil.event.type.SceneRefreshModel;
import com.tuyasmart.stencil.event.type.UIUpdateEventModel;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneListPresenter extends BasePresenter
        implements SceneListModifyEvent, SceneRefreshEvent, UIUpdateEvent, SceneListUpdateEvent, FragmentUpdateDataEvent, SceneSearchFragmentUpdateDataEvent {

    protected static final int REQUEST_SCENE_CREATE = 910;
    /**
     * Request code for the edit screens; onEventMainThread also compares a UI update event's type
     * against this value to decide whether to refresh after an edit.
     */
    protected static final int REQUEST_SCENE_EDIT = 909;

    /**
     * Message codes the model reports through the handler passed to it; codes with a case in
     * handleMessage are handled there, and the rest go to the base presenter.
     */
    public static final int MSG_GET_SCENE_LIST_FAIL = 1234;
    public static final int MSG_GET_SCENE_LIST_SUCC = 1235;
    public static final int MSG_SCENE_EXECUTE_FAIL = 1236;
    public static final int MSG_SCENE_EXECUTE_SUCC = 1237;
    public static final int MSG_SCENE_DELETE_FAIL = 1238;
    public static final int MSG_SCENE_DELETE_SUCC = 1239;
    public static final int WHAT_UPDATE_SCENE_SUC = 20002;
    public static final int WHAT_UPDATE_SCENE_FAIL = 20003;
    public static final int WHAT_GET_DEFAULT_BG_SUC = 20005;
    public static final int MSG_GET_SEARCH_SCENE_LIST_SUCC = 122;
    public static final int MSG_GET_SCHEDULE_LIST_SUCC = 2222;
    public static final int MSG_GET_LINKAGE_LIST_SUCC = 2223;
    public static final String EXTRA_EXECUTE_SCENE = "extra_execute_scene";
    public static final String EXTRA_SCENE_CONTAIN = "extra_scene_contain";
    public static final String EXTRA_MANUAL_SCENE_AREA_ID = "EXTRA_MANUAL_SCENE_AREA_ID";
    public static final String EXTRA_DEV_ID = "devId";
    public static final String EXTRA_DEV_PRODUCT_ID = "EXTRA_DEV_PRODUCT_ID";
    public static final String EXTRA_GATEWAY_ID = "gwId";

    public static final String EXTRA_SCENE_FOLDER_ID = "add_scene_folder_id";

    public static final int TYPE_SCENE_TIMER = 0;
    public static final int TYPE_SCENE_MANUAL = 1;
    public static final int TYPE_SCENE_SMART = 2;
    /**
     * Shares the value 2 with TYPE_SCENE_SMART, so the two cannot be told apart by value.
     */
    public static final int TYPE_SCENE_SMART_CONDITION = 2;


    public static final String EXTRA_SMART_TYPE = "add_smart_type";
    public static final String EXTRA_DEFAULT_BG = "defaultBg";
    public static final String EXTRA_IS_RN_ZIGBEE = "isRNZigbee";

    public static final int EVENT_SCENE_DATA_MANUAL = 2002;
    public static final int EVENT_SCENE_DATA_SMART = 2003;


    private final Activity mActivity;
    protected ISceneListModel mModel;
    protected ISceneListView mView;
    /**
     * Static list of default background URLs shared by every presenter instance; handleMessage
     * appends to it when the backgrounds arrive, and onSearchDestroy clears it, so one destroyed
     * presenter empties it for the others.
     */
    public static ArrayList<String> defualtBgs = new ArrayList<>();
    /**
     * Static gate read by the scene-manager listener; setStart writes the static field, so a call
     * on any instance turns automatic refreshing on or off for all instances.
     */
    private static boolean start = true;

    private StatService statService;
    private AbsFamilyService mAbsFamilyService;

    public void setStart(boolean start) {
        SceneListPresenter.start = start;
    }

    /**
     * Registered with the scene manager only when the view is a Fragment; a smart-scene change
     * triggers refreshPage while the shared start flag is true.
     */
    private ISmartUpdateListener mSmartUpdateListener = new ISmartUpdateListener() {
        @Override
        public void onSmartUpdateListener() {
            if (start)
                refreshPage();
        }

        @Override
        public void onCollectionsUpdateListener() {

        }
    };

    private AbsDeviceService mAbsDeviceService;

    /**
     * Reloads the scene list when a device is removed or a group dissolved, since scenes may refer
     * to them; other device and group changes are ignored.
     */
    private OnDeviceServiceListener mDeviceServiceListener = new OnDeviceServiceListener() {
        @Override
        public void onGroupAdd(long groupId) {

        }

        @Override
        public void onDevicesAdd(List<String> devIds, boolean smooth) {

        }

        @Override
        public void onDeviceNameChanged(String devId, String name) {

        }

        @Override
        public void onDeviceRemoved(String devId) {
            getSceneList();
        }

        @Override
        public void onGroupNameChanged(long groupId, String name) {

        }

        @Override
        public void onGroupDissolved(long groupId) {
            getSceneList();
        }

        @Override
        public void onShareFamilyRemoved() {

        }

        @Override
        public void onShareDeviceChanged(List<DeviceBean> deviceBeans) {

        }

        @Override
        public void onShareGroupChanged(List<GroupBean> groupBeans) {

        }
    };

    /**
     * Shows the current home name only when a home with a nonzero id is selected. If the name
     * equals the localized default home name, it is shown only when the home has rooms, and
     * otherwise the family title is hidden; the loop body returns on its first pass, so it acts as
     * a single check.
     */
    public void updateFamilyName() {

        if (null != mAbsFamilyService && 0 != mAbsFamilyService.getCurrentHomeId()) {

            HomeBean bean = TuyaHomeSdk.newHomeInstance(mAbsFamilyService.getCurrentHomeId()).getHomeBean();
            while (TextUtils.equals(mAbsFamilyService.getCurrentHomeName(), mActivity.getString(R.string.ty_home_default_home_name))) {
                if (bean != null && !bean.getRooms().isEmpty()) {
                    mView.updateFamilyName(mAbsFamilyService.getCurrentHomeName());
                } else {
                    mView.isShowFaimlyTitle(false);
                }
                return;
            }
            mView.updateFamilyName(mAbsFamilyService.getCurrentHomeName());

        }
    }

    /**
     * Keeps the title in step with family changes; removal and no-family notices are ignored here.
     */
    private OnFamilyChangeExObserver2 observer = new OnFamilyChangeExObserver2() {

        @Override
        public void onNotifyNoneFamily() {
        }

        @Override
        public void onNotifyNoneFamily(boolean isCurrent) {

        }

        @Override
        public void onNotifyAvailableFamiliesChanged(List<HomeBean> list, HomeBean currentHome) {
            // A null current home leaves the title unchanged.
            if (currentHome != null){
                mView.updateFamilyName(currentHome.getName());
            }
        }

        @Override
        public void onCurrentFamilyNameChanged(String currentFamilyName) {
            mView.updateFamilyName(currentFamilyName);
        }

        @Override
        public void onCurrentFamilyRemoved(long currentFamilyId, String removedFamilyName, boolean wasOnline) {

        }

        @Override
        public void onFamilyShift(long currentFamilyId, String familyName) {
            mView.updateFamilyName(familyName);
            // A zero id means no family is current, so the list and folder-fragment reloads are
            // skipped; the view still returns to the first tab either way.
            if (currentFamilyId != 0) {
                getSceneList();
                SceneEventSender.sendFolderFragmentUpdate(1);
            }
            mView.switchTabByPos(0, true);
        }
    };


    /**
     * The model receives mHandler here, so model results are delivered to handleMessage; each
     * registration below is undone in onSearchDestroy.
     */
    public SceneListPresenter(Activity activity, ISceneListView view) {
        super(activity);
        mActivity = activity;
        mModel = new SceneListModel(activity, mHandler);
        mView = view;
        // Either lookup may return null; later uses of statService and mAbsFamilyService check for
        // null first.
        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        mAbsFamilyService = (AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        if(mView instanceof Fragment){
            regiseterSmartUpdateListener();
        }
        if (mAbsFamilyService != null) {
            mAbsFamilyService.registerFamilyShiftObserver(observer);
        }

        // The device listener is registered only when this lookup finds the service.
        mAbsDeviceService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());

        if (null != mAbsDeviceService){
            mAbsDeviceService.registerDeviceServiceListener(mDeviceServiceListener);
        }
        // Subscribes the onEvent and onEventMainThread methods below to the SDK event bus.
        TuyaSmartSdk.getEventBus().register(this);
    }

    private void regiseterSmartUpdateListener() {
        TuyaHomeSdk.getSceneManagerInstance().registerSmartUpdateListener(mSmartUpdateListener);
    }

    /**
     * Only asks the view to re-check the default scene tip; no data is reloaded on resume.
     */
    public void onResume() {
        mView.checkDefaultSceneTip();
    }

    /**
     * Maps a scene status code to a string resource id for the warning to show: 0 stays 0, codes 1
     * to 3 map to the offline, removed and abnormal messages, and anything else gives -1. For
     * example, status 2 returns the all-devices-removed string id and status 5 returns -1, so
     * callers must treat 0 and -1 as values that are not resources.
     */
    public static int analysisSceneStatus(int statusCode) {
        int status;
        switch (statusCode) {
            case 0:
                status = 0;
                break;
            case 1:
                status = R.string.ty_smart_scene_all_device_offline;
                break;
            case 2:
                status = R.string.ty_smart_scene_all_device_remove;
                break;
            case 3:
                status = R.string.ty_smart_scene_all_device_abnor;
                break;
            default:
                status = -1;
        }
        return status;
    }

    public void delete(SceneMenuBean scene) {
        mModel.delete(scene);
    }

    /**
     * Reloads without showing the loading state; the result arrives as MSG_GET_SCENE_LIST_SUCC or
     * MSG_GET_SCENE_LIST_FAIL in handleMessage.
     */
    public void getSceneList() {
        getSceneListNeedRefresh(false);
    }

    /**
     * The request is sent before loadStart is called; handleMessage ends the loading state on
     * either the success code or the failure code.
     */
    public void getSceneListNeedRefresh(boolean needRefresh) {
        mModel.requestSceneList();
        if (needRefresh) {
            mView.loadStart();
        }
    }

    /**
     * All grouping and paging flags are forwarded unchanged; only the last one, needLoadMore,
     * decides whether the view shows its loading state here, and MSG_GET_SCHEDULE_LIST_SUCC ends
     * it.
     */
    public void getScheduleList(String group, String folderId, int smartType, boolean hasGroup, boolean isNeedLoadMore, boolean needLoadMore) {
        mModel.getScheduleList(group, folderId, smartType, hasGroup, isNeedLoadMore, needLoadMore);
        if (needLoadMore) {
            mView.loadStart();
        }
    }

    /**
     * Same flag handling as getScheduleList; MSG_GET_LINKAGE_LIST_SUCC ends the loading state.
     */
    public void getLinkageList(String group, String folderId, int smartType, boolean hasGroup, boolean isNeedLoadMore, boolean needLoadMore) {
        mModel.getLinkageList(group, folderId, smartType, hasGroup, isNeedLoadMore, needLoadMore);
        if (needLoadMore) {
            mView.loadStart();
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Clearing the flag on every incoming message lets the next refreshPage run; without it,
        // one refresh would block all later ones.
        repeatRefreshFlag = false;
        switch (msg.what) {
            // A search result only ends loading and notifies the search fragment; no app-wide
            // scene list update is sent.
            case MSG_GET_SEARCH_SCENE_LIST_SUCC:
                mView.loadFinish();
                SceneEventSender.sendSearchFragmentUpdate();
                break;
            // A deleted scene falls through to the fail branch, which runs loadFinish again.
            case MSG_SCENE_DELETE_SUCC:
                mView.removeScene((SceneMenuBean) msg.obj);
                // fall through
            case MSG_GET_SCENE_LIST_FAIL:
                mView.loadFinish();
                break;
            // After a schedule or linkage list loads, each sends a different number with the
            // fragment update, and the app-wide scene list update is sent with no payload.
            case MSG_GET_SCHEDULE_LIST_SUCC:
                mView.loadFinish();
                SceneEventSender.sendFragmentUpdata(1);
                EventSender.sendUpdateSceneList(null);
                break;
            case MSG_GET_LINKAGE_LIST_SUCC:
                mView.loadFinish();
                SceneEventSender.sendFragmentUpdata(3);
                EventSender.sendUpdateSceneList(null);
                break;
            case MSG_GET_SCENE_LIST_SUCC:

                mView.loadFinish();
                SceneEventSender.sendFragmentUpdata();
                EventSender.sendUpdateSceneList(null);
                break;
            // Both failure codes carry a Result in msg.obj, and its error text is toasted as is.
            case MSG_SCENE_EXECUTE_FAIL:
            case MSG_SCENE_DELETE_FAIL:
                Result result = (Result) msg.obj;
                mView.showToast(result.getError());
                break;
            case MSG_SCENE_EXECUTE_SUCC:
                mView.showToast(R.string.ty_smart_scene_start_succ);
                break;
            // The error text is read from the map under the key error; a null map shows nothing,
            // and a missing key passes null to updateFail.
            case WHAT_UPDATE_SCENE_FAIL:
                Result resultF = (Result) msg.obj;
                Map<String, Object> map = (Map<String, Object>) resultF.getObj();
                if (map != null) {
                    String error = (String) map.get("error");
                    mView.updateFail(error);
                }
                break;
            // Appends rather than replaces, so entries from repeated requests accumulate, because
            // nothing here removes or de-duplicates them; a null payload is treated as an empty
            // list.
            case WHAT_GET_DEFAULT_BG_SUC:
                ArrayList<String> res = (ArrayList<String>) ((Result) msg.obj).getObj();
                if (res == null) {
                    res = new ArrayList<>();
                }
                defualtBgs.addAll(res);
                break;
            // Codes without a case here, such as WHAT_UPDATE_SCENE_SUC, are left to the base
            // presenter; handled codes return true.
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    @Override
    public void onEvent(SceneListModifyEventModel event) {
        // A list-modify event refetches directly through the model, without showing the loading
        // state.
        mModel.requestSceneList();
    }

    @Override
    public void onEvent(SceneRefreshModel sceneRefreshModel) {
        getSceneList();
    }

    /**
     * Sends the execute request and opens the execute dialog right away, without waiting for
     * MSG_SCENE_EXECUTE_SUCC or MSG_SCENE_EXECUTE_FAIL, which later show a toast.
     */
    public void execute(SmartSceneBean sceneBean, boolean activate) {
        mModel.execute(sceneBean);
        mView.showExecuteDialog(sceneBean);
    }

    /**
     * Runs each task directly on local devices or groups, choosing the call by the task's executor
     * and by the kind of group or device.
     */
    private void localExecute(List<SceneTask> taskList) {
        for (SceneTask task : taskList) {

            // Group tasks: the entity id is parsed as a long group id, so a non-numeric id throws
            // NumberFormatException; groups missing from the local cache are skipped.
            if (TextUtils.equals(task.getActionExecutor(), "deviceGroupDpIssue")) {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                if (groupBean != null) {
                    JSONObject jsonObject = new JSONObject(task.getExecutorProperty());
                    // Mesh groups of type 1 go through SIG mesh when a SIG mesh bean exists for
                    // their mesh id, and through the other mesh call otherwise; all remaining
                    // groups use the plain group call.
                    if (!TextUtils.isEmpty(groupBean.getMeshId()) && groupBean.getType() == 1) {
                        if (TuyaHomeSdk.getSigMeshInstance().getSigMeshBean(groupBean.getMeshId()) != null) {
                            SceneLocalExecuteUtils.sigMeshGoupExecute(groupBean, jsonObject.toJSONString());
                        } else {
                            SceneLocalExecuteUtils.meshGoupExecute(groupBean, jsonObject.toJSONString());
                        }
                    } else {
                        SceneLocalExecuteUtils.groupExecute(groupBean, jsonObject.toJSONString());
                    }

                }
            } else if (SceneTaskManager.getInstance().taskIsCanLocalExecute(task.getActionExecutor())) {
                DeviceBean deBpba = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                if (deBpba != null) {
                    JSONObject jsonObject = new JSONObject(task.getExecutorProperty());
                    // A BLE mesh device that is neither Blue mesh nor SIG mesh gets no call.
                    if (deBpba.isBleMesh()) {
                        if (deBpba.isBlueMesh()) {
                            SceneLocalExecuteUtils.meshDeviceExecute(deBpba, jsonObject.toJSONString());
                        } else if (deBpba.isSigMesh()) {
                            SceneLocalExecuteUtils.sigMeshDeviceExecute(deBpba, jsonObject.toJSONString());
                        }
                    } else {
                        // IR tasks copy the executor properties into a new map so that decodeRaw
                        // works on the copy, and the decoded map is sent instead of the original
                        // properties.
                        if (TextUtils.equals("irIssueVii",task.getActionExecutor())) {
                            Map<String, Object> postData = new HashMap<>();
                            postData.putAll(task.getExecutorProperty());
                            SceneLocalExecuteUtils.decodeRaw(deBpba.devId,postData);
                            SceneLocalExecuteUtils.wifiDeviceExecute(deBpba.devId, new JSONObject(postData).toJSONString());

                        } else {
                            SceneLocalExecuteUtils.wifiDeviceExecute(deBpba.devId, jsonObject.toJSONString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes a ZigBee sub-device's payload through its gateway, whose id is read from the device's
     * mesh id: locally when the device is online on the local network, through the cloud
     * otherwise. Unknown devices and devices that are not ZigBee sub-devices get no call.
     */
    private void newZigbeeGateWayExecute(SceneTask task, String postData) {
        String devId = task.getEntityId();
        DeviceBean deBpba = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deBpba != null && deBpba.isZigBeeSubDev()) {
            String gatewayId = deBpba.getMeshId();
            if (deBpba.getIsLocalOnline()) {
                mModel.executeLocalZigbeeNew(gatewayId, postData);
            } else {
                mModel.executeSceneOnline(gatewayId, postData);
            }
        }
    }

    /**
     * Returns the model's list, which is separate from the static defualtBgs filled by
     * handleMessage.
     */
    public ArrayList<String> getDefaultBgs() {
        return mModel.getDefaultBgs();
    }

    /**
     * Writes the static field, so the new list replaces the shared one for every instance and is
     * the one that onSearchDestroy later clears.
     */
    public void setDefualtBgs(ArrayList<String> defualtBgs) {
        this.defualtBgs = defualtBgs;
    }

    /**
     * The result arrives as WHAT_GET_DEFAULT_BG_SUC and is appended to defualtBgs.
     */
    public void requestDefaultBgs() {
        mModel.requestDefaultBgs();
    }

    /**
     * Passes the model's default backgrounds, whereas the direct add methods below pass the static
     * defualtBgs.
     */
    public void chooseSceneCreateType() {
        Intent intent = SceneAddChooseActivity.getStartSceneAddIntent(mActivity);
        intent.putExtra(EXTRA_DEFAULT_BG, mModel.getDefaultBgs());
        ActivityUtils.startActivity(mActivity, intent, 3, false);
    }

    /**
     * The type is forwarded as EXTRA_SMART_TYPE for the add screen.
     */
    public void gotoAddManualScene(int type) {
        Intent intent = ManualAddActivity.getAddManualSceneIntent(mActivity);
        intent.putExtra(EXTRA_DEFAULT_BG, defualtBgs);
        intent.putExtra(EXTRA_SMART_TYPE, type);
        ActivityUtils.startActivity(mActivity, intent, 3, false);
    }

    /**
     * Returns without navigating for a null bean. When the data manager holds a bean with the same
     * scene id, that bean becomes the current edit bean and the edit screen works on it; otherwise
     * the current edit bean is left as it was.
     */
    public void gotoEditManualScene(SmartSceneBean sceneBean, TextView subTitle, TextView mCategory) {
        if (sceneBean == null) {
            return;
        }
        Intent intent = ManualEditActivity.getEditManualActivityIntent(mActivity);
        SmartSceneBean newSceneBean = SceneDataModelManager.getInstance().getSmartSceneBeanBySceneId(sceneBean.getId());
        if (newSceneBean != null) {
            SceneDataModelManager.getInstance().setCurEditSmartSceneBean(newSceneBean);
        }
        intent.putExtra("imageUri", sceneBean.getBackground());
        ActivityUtils.startActivityForResult(mActivity, intent, REQUEST_SCENE_EDIT, 3, false);
    }

    /**
     * Chooses the edit screen by type: TYPE_SCENE_TIMER (0) opens the schedule editor with the
     * bean looked up by scene id, and any other type, for example 2, opens the smart editor with
     * the bean looked up by rule id. A menu bean the model cannot resolve stops here.
     */
    public void gotoEditSmartScene(SceneMenuBean menuBean, String background, int type) {
        SmartSceneBean sceneBean = mModel.getSceneInfo(menuBean);
        if (sceneBean == null) {
            return;
        }
        if (type == TYPE_SCENE_TIMER) {
            Intent intent = new Intent(mActivity, ScheduleEditActivity.class);
            SmartSceneBean newSceneBean = SceneDataModelManager.getInstance().getSmartSceneBeanBySceneId(sceneBean.getId());
            if (newSceneBean != null) {
                SceneDataModelManager.getInstance().setCurEditSmartSceneBean(newSceneBean);
            }
            SceneDataModelManager.getInstance().setCurEditSmartSceneBean(newSceneBean);
            intent.putExtra("imageUri", background);
            intent.putExtra(EXTRA_SMART_TYPE, type);
            ActivityUtils.startActivityForResult(mActivity, intent, REQUEST_SCENE_EDIT, 3, false);
        } else {
            Intent intent = SmartEditActivity.getEditSmartActivityIntent(mActivity);
            SmartSceneBean newSceneBean = SceneDataModelManager.getInstance().getSmartSceneBeanByRuleId(sceneBean.getId());
            if (newSceneBean != null) {
                SceneDataModelManager.getInstance().setCurEditSmartSceneBean(newSceneBean);
            }
            intent.putExtra("imageUri", background);
            intent.putExtra(EXTRA_SMART_TYPE, type);
            ActivityUtils.startActivityForResult(mActivity, intent, REQUEST_SCENE_EDIT, 3, false);
        }

    }

    /**
     * Same lookup as the three-argument overload, but starts the activity directly on mActivity
     * instead of through ActivityUtils.
     */
    public void gotoEditManualScene(SmartSceneBean sceneBean) {
        if (sceneBean == null) {
            return;
        }
        Intent intent = ManualEditActivity.getEditManualActivityIntent(mActivity);
        SmartSceneBean newSceneBean = SceneDataModelManager.getInstance().getSmartSceneBeanBySceneId(sceneBean.getId());
        if (newSceneBean != null) {
            SceneDataModelManager.getInstance().setCurEditSmartSceneBean(newSceneBean);
        }
        intent.putExtra("imageUri", sceneBean.getBackground());
        mActivity.startActivityForResult(intent, REQUEST_SCENE_EDIT);
    }

    public void gotoAddSmartScene(int type) {
        Intent intent = SmartAddActivity.getAddSmartActivityIntent(mActivity);
        intent.putExtra(EXTRA_DEFAULT_BG, defualtBgs);
        intent.putExtra(EXTRA_SMART_TYPE, type);
        ActivityUtils.startActivity(mActivity, intent, 3, false);
    }


    /**
     * Unlike the typed overload, always opens the smart editor and looks the bean up by scene id,
     * not by rule id.
     */
    public void gotoEditSmartScene(SceneMenuBean menuBean, String background) {
        Intent intent = SmartEditActivity.getEditSmartActivityIntent(mActivity);
        SmartSceneBean sceneBean = SceneDataModelManager.getInstance().getSmartSceneBeanBySceneId(menuBean.getId());
        if (sceneBean != null) {
            SceneDataModelManager.getInstance().setCurEditSmartSceneBean(sceneBean);
        }
        intent.putExtra("imageUri", background);
        mActivity.startActivityForResult(intent, REQUEST_SCENE_EDIT);
    }

    boolean first = true;
    /**
     * Set by refreshPage and cleared at the start of handleMessage, so only one refresh runs until
     * the next handler message arrives.
     */
    boolean repeatRefreshFlag = false;

    /**
     * Reacts only to UI update events whose type is REQUEST_SCENE_EDIT (909). When the model
     * reports no top scene, the main scene view is told to update first, and then the page is
     * refreshed.
     */
    @Override
    public void onEventMainThread(UIUpdateEventModel uiUpdateEventModel) {
        if (uiUpdateEventModel.getTpye() == REQUEST_SCENE_EDIT) {
            if (!mModel.hasTopScene()) {
                TuyaSdk.getEventBus().post(new MainSceneViewUpdateModel(1000));
            }
            refreshPage();

        }
    }

    /**
     * Ignored while a previous refresh is pending; otherwise asks the view to refresh and tells
     * the folder fragment to update with the smart scene type (2).
     */
    private void refreshPage() {
        if (repeatRefreshFlag) {
            return;
        }
        repeatRefreshFlag = true;
        mView.refreshRequest();
        SceneEventSender.sendFolderFragmentUpdate(TYPE_SCENE_SMART);
    }


    public Map<String, SmartSceneBean> getSceneMap() {
        return mModel.getSceneMap();
    }




    /**
     * Updates one entry's enabled state in the model by entity id instead of reloading the whole
     * list.
     */
    @Override
    public void onEvent(SceneListUpdateModel sceneListUpdataModel) {
        mModel.updateSceneList(sceneListUpdataModel.getEntityId(), sceneListUpdataModel.isEnable());
    }


    /**
     * Runs the full teardown and then also releases the SDK scene manager, which onSearchDestroy
     * alone leaves alive.
     */
    @Override
    public void onDestroy() {
        onSearchDestroy();
        TuyaHomeSdk.getSceneManagerInstance().onDestroy();
    }

    /**
     * Releases everything the constructor registered; the scene listener field is set to null
     * after it is unregistered, so a second call skips it.
     */
    public void onSearchDestroy() {
        super.onDestroy();
        // The list is static, so clearing it empties the backgrounds for every other presenter
        // still in use.
        if (defualtBgs != null) {
            defualtBgs.clear();
        }
        TuyaSmartSdk.getEventBus().unregister(this);
        if (mModel != null) {
            mModel.onDestroy();
        }

        if (mSmartUpdateListener != null) {
            TuyaHomeSdk.getSceneManagerInstance().unRegisterSmartUpdateListener(mSmartUpdateListener);
            mSmartUpdateListener = null;
        }

        if (mAbsFamilyService != null) {

            mAbsFamilyService.unRegisterFamilyShiftObserver(observer);
        }

        if (null != mAbsDeviceService){
            mAbsDeviceService.unregisterDeviceServiceListener(mDeviceServiceListener);
        }
    }

    /**
     * Admin-only: a home id of 0 returns silently, a non-admin sees the no-permission dialog, and
     * a missing home bean does nothing. Sort type 0 opens the sort screen with type 1 and sort
     * type 1 with type 2, while other values open nothing; for example, type 1 reaches
     * gotoSortActivity(2), which takes its default branch.
     */
    public void showSortScene(int type) {
        if (null != statService) {
            statService.event("4JCV9KIyRh5GDTnfazwPP");
        }
        if (SceneUtil.getHomeId() == 0) {
            return;
        }
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtil.getHomeId()).getHomeBean();
        if (homeBean != null) {
            if (homeBean.isAdmin()) {
                if (type == 0) {
                    gotoSortActivity(1);
                } else if (type == 1) {
                    gotoSortActivity(2);
                }
            } else {
                mView.showNoPermissionDialog();
            }

        }
    }

    /**
     * Same checks, but lets the view ask which list to sort instead of opening the sort screen.
     */
    public void showSortScene() {
        if (null != statService) {
            statService.event("4JCV9KIyRh5GDTnfazwPP");
        }
        if (SceneUtil.getHomeId() == 0) {
            return;
        }
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtil.getHomeId()).getHomeBean();
        if (homeBean != null) {
            if (homeBean.isAdmin()) {
                mView.showSelectSortDialog();
            } else {
                mView.showNoPermissionDialog();
            }

        }
    }


    /**
     * Logs a statistic for each sort type except 0, then opens the sort screen with the type in
     * the extra named type.
     */
    public void gotoSortActivity(int type) {
        switch (type) {
            case 0:
                break;
            case 1:
                if (null != statService) {
                    statService.event("4CaLmZEldK93aOKPRq9YV");
                }
                break;
            default:
                if (null != statService) {
                    statService.event("4rq8QbbcR31aS27nxmkc3");
                }
                break;
        }
        Intent intent = new Intent(mActivity, SceneSortActivity.class);
        intent.putExtra("type", type);
        ActivityUtils.startActivity(mActivity, intent, 3, false);
    }

    /**
     * Only one label reaches the dialog: type 0 passes the automation label and any other type
     * passes the manual one. The dialog is created before the permission checks but is shown only
     * to an admin of a home with a nonzero id.
     */
    public void addScene(int type, String auto, String manual) {
        String smartScene = null, manualScene = null;
        if (type == 0) {
            smartScene = auto;
        } else {
            manualScene = manual;
        }
        SceneCreateDialog dialog = new SceneCreateDialog(mActivity, smartScene, manualScene);
        dialog.setOwnerActivity(mActivity);
        if (SceneUtil.getHomeId() == 0) {
            mView.showNoPermissionDialog();
            return;
        }
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtil.getHomeId()).getHomeBean();
        if (homeBean != null) {
            if (homeBean.isAdmin()) {
                dialog.show();
            } else {
                mView.showNoPermissionDialog();
            }
        }
    }

    /**
     * Unlike showSortScene, a zero home id shows the no-permission dialog; admins go on to the
     * scene-type chooser.
     */
    public void addScene() {
        if (null != statService) {
            statService.event("4fnu2ayJFRu9fjtUQ3R5j");
        }
        if (SceneUtil.getHomeId() == 0) {
            mView.showNoPermissionDialog();
            return;
        }
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtil.getHomeId()).getHomeBean();
        if (homeBean != null) {
            if (homeBean.isAdmin()) {
                chooseSceneCreateType();
            } else {
                mView.showNoPermissionDialog();
            }
        }
    }

    /**
     * There is no check for a zero home id before the home bean is loaded, and a missing bean is
     * handled like a non-admin. Scenes with geofencing conditions only show a notice whose confirm
     * does nothing, and they are not opened for editing.
     */
    public void smartItemClick(SmartSceneBean sceneBean, int sceneType) {
        if (null != statService) {
            statService.event("4IcQ6sVFL2HnMqYlVPMHo");
        }
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtil.getHomeId()).getHomeBean();
        if (homeBean != null && homeBean.isAdmin()) {
            if (SceneUtil.isContainGeoFencing(sceneBean.getConditions())) {
                Activity activity = mActivity;
                FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(R.string.scene_android_not_support), "", new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {

                    }
                });
                return;
            }
            gotoEditSmartScene(sceneBean, sceneBean.getBackground(), sceneType);

        } else {
            mView.showNoPermissionDialog();
        }

    }

    /**
     * The statistic records the state before the toggle; the model then sends the enable change.
     */
    public void switchSmartClick(SmartSceneBean sceneBean) {


        if (sceneBean.isEnabled()) {
            if (null != statService) {
                statService.event("4E4qq5oF9Xtm4RS51VbIn");
            }
        } else {
            if (null != statService) {
                statService.event("4BLsLTOqS52dfV04KBOva");
            }
        }
        mModel.updateSmartEnable(sceneBean);
    }

    /**
     * Opens the execute screen named by the scene main service when it provides a class name, and
     * the built-in screen otherwise; a class name that cannot be loaded also falls back to the
     * built-in screen. Both screens receive the scene as a JSON string together with the current
     * scene map.
     */
    public void showExecuteActivity(SmartSceneBean sceneBean) {
        try {
            SceneMainService service = (SceneMainService) MicroContext.getServiceManager().findServiceByInterface(SceneMainService.class.getName());
            if(null == service || TextUtils.isEmpty(service.getSceneExecuteActivity())) {
                gotoLocalExcuteActivity(sceneBean);
            } else {
                Class<?> clazz;
                clazz = Class.forName(service.getSceneExecuteActivity());
                Intent intent = new Intent(mActivity, clazz);
                intent.putExtra(EXTRA_EXECUTE_SCENE, JSONObject.toJSONString(sceneBean));
                intent.putExtra(EXTRA_SCENE_CONTAIN, (Serializable) getSceneMap());
                ActivityUtils.startActivity(mActivity, intent, 5, false);
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            gotoLocalExcuteActivity(sceneBean);
        }
    }

    private void gotoLocalExcuteActivity(SmartSceneBean sceneBean) {
        Intent intent = new Intent(mActivity, MatrixSceneExecuteActivity.class);
        intent.putExtra(EXTRA_EXECUTE_SCENE, JSONObject.toJSONString(sceneBean));
        intent.putExtra(EXTRA_SCENE_CONTAIN, (Serializable) getSceneMap());
        ActivityUtils.startActivity(mActivity, intent, 5, false);
    }

    @Override
    public void onEvent(FragmentUpdateDataEventModel event) {
        // Forwards the fragment type from the event so the view updates the matching list.
        mView.updateSceneList(event.fragmentType);

    }

    @Override
    public void onEvent(ManualAndSmartSearchFragmentUpdateDataEventModel event) {
        // Search updates always use fragment type 0.
        mView.updateSceneList(0);
    }

}
