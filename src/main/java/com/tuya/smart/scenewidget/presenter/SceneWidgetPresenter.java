/*
 * Runs scenes from the widget and keeps its view in step with the current family's scene list.
 * Refreshes come from the event bus, device removal, group dissolution and family changes; each
 * calls requestCurrentFamilyInfo, whose mGetter callback loads the home detail if needed and maps
 * scenes without conditions to WidgetItemBean. Running a scene splits out tasks for locally online
 * ZigBee sub-devices, runs them locally, and runs the scene by id unless only local tasks exist. A
 * per-scene status map steps through ExecuteStatus on the main thread and is copied into
 * SceneDataManager after each change.
 */
package com.tuya.smart.scenewidget.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scenewidget.SceneDataManager;
import com.tuya.smart.scenewidget.bean.ShortcutCommandBean;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;
import com.tuya.smart.scenewidget.iview.SceneContract;
import com.tuya.smart.scenewidget.utils.SceneUtils;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuyasmart.stencil.event.UIUpdateEvent;
import com.tuyasmart.stencil.event.type.UIUpdateEventModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SceneWidgetPresenter implements SceneContract.Presenter, UIUpdateEvent {

    private static final String TAG = "SceneWidgetPresenter";

    private AbsFamilyService mFamilyService;

    private SceneContract.View mView;

    /**
     * Maps each scene id to its run status; while a scene is EXECUTING, a new run for it is
     * refused until its result arrives.
     */
    private HashMap<String, ExecuteStatus> executor;
    /**
     * Maps each scene id to the time its run started, in milliseconds; notifyResult uses it to
     * keep EXECUTING visible for at least one second.
     */
    private HashMap<String, Long> executorTime;
    /**
     * Main-looper handler, so status changes and view updates posted from SDK callbacks run on the
     * UI thread.
     */
    private Handler mHandler;
    private AbsDeviceService mDeviceService;

    public SceneWidgetPresenter(Context context, SceneContract.View view){
        mView = view;
        // Registers with the event bus and, when they are found, with the device and family
        // services; onDestroy undoes all three, and onAccountChanged toggles the two service
        // listeners with the login state.
        mView.setPresenter(this);
        TuyaSdk.getEventBus().register(this);
        executor = new HashMap<>();
        executorTime = new HashMap<>();
        mHandler = new Handler(Looper.getMainLooper());
        mDeviceService = (AbsDeviceService) MicroContext.findServiceByInterface(AbsDeviceService.class.getName());
        mFamilyService = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());

        if (mDeviceService != null){
            mDeviceService.registerDeviceServiceListener(onDeviceServiceListener);
        }

        if (mFamilyService != null){
            mFamilyService.registerFamilyShiftObserver(observer);
        }
    }

    private OnCurrentFamilyGetter mGetter = new OnCurrentFamilyGetter() {
        @Override
        public void onCurrentFamilyInfoGet(final long id, String name) {
            L.d(TAG, "onCurrentFamilyInfoGet() called with: id = [" + id + "], name = [" + name + "]");
            // Sets the title, then makes sure the home detail has been fetched before loading
            // scenes; the list is requested on both success and error, so a failed detail fetch
            // still refreshes the grid.
            mView.updateTitle(name);
            if (TuyaHomeSdk.newHomeInstance(id).getHomeBean() == null){
                TuyaHomeSdk.newHomeInstance(id).getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean homeBean) {
                        L.d(TAG, "onSuccess() called with: homeBean.getName() = [" + homeBean.getName() + "]");
                        getSceneList();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        getSceneList();
                    }
                });
            }else {
                getSceneList();
            }
        }
    };

    private void dataUpdate(){
        requestSceneList();
    }

    @Override
    public void requestSceneList() {
        // The family service is looked up anew on each request; when none is found, nothing is
        // refreshed.
        AbsFamilyService service =
                (AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        if (service != null){
            service.requestCurrentFamilyInfo(mGetter);
        }
    }

    @Override
    public void onEventMainThread(UIUpdateEventModel model) {
        // Any UI update event on the bus triggers a full scene reload.
        dataUpdate();
    }

    public void getSceneList() {
        // A home id of 0 or no scene manager means there is no home to read from, so the view
        // shows its no-home state instead.
        if (SceneUtils.getHomeId() == 0 || TuyaHomeSdk.getSceneManagerInstance() == null){
            mView.noHome();
        }else {
            TuyaHomeSdk.getSceneManagerInstance().getSceneList(SceneUtils.getHomeId(), new ITuyaResultCallback<List<SceneBean>>() {
                @Override
                public void onSuccess(List<SceneBean> result) {
                    if (result == null){
                        result = new ArrayList<>();
                    }
                    List<WidgetItemBean> beanList = new ArrayList<>(result.size());
                    for (SceneBean bean: result){
                        // Scenes with conditions are skipped, so only scenes without trigger
                        // conditions reach the widget; for example, 5 scenes of which 2 have
                        // conditions give 3 items.
                        if (bean.getConditions() != null && bean.getConditions().size() != 0){
                            continue;
                        }
                        WidgetItemBean itemBean = new WidgetItemBean();
                        itemBean.setName(bean.getName());
                        itemBean.setId(bean.getId());
                        itemBean.setIconUrl(bean.getBackground());
                        // Every item is shown as switched on and online; run state is tracked
                        // separately through ExecuteStatus.
                        itemBean.setSwitchOn(true);
                        itemBean.setOnline(true);
                        itemBean.setActions(bean.getActions());
                        beanList.add(itemBean);
                    }

                    mView.updateGridView(beanList);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });

        }
    }

    @Override
    public void operateOpenScene(final ShortcutCommandBean bean) {
        operateScene(bean.getId());
    }

    private void operateScene(final String sceneId){

        List<SceneTask> localTasks = new ArrayList<>();

        //查找对应id的场景数据
        WidgetItemBean b = null;
        // The scene is looked up in SceneDataManager's data, so only a scene the widget currently
        // holds has actions to split.
        for (WidgetItemBean bean: SceneDataManager.getInstance().getData()){
            if (TextUtils.equals(bean.getId(), sceneId)){
                b = bean;
                break;
            }
        }
        // The actions are copied so that removing local tasks below does not change the stored
        // item; an unknown id or missing actions gives an empty list.
        List<SceneTask> actions = b == null ? null : b.getActions() == null ? null : new ArrayList<>(b.getActions());
        if (actions == null){
            actions = new ArrayList<>();
        }

        for (SceneTask task: actions){
            String devId = task.getEntityId();
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            // A task is run locally only if its device is known, is a ZigBee sub-device and is
            // locally online, and SceneUtils accepts the task as local.
            boolean needExecuteLocal = deviceBean != null && deviceBean.isZigBeeSubDev() && deviceBean.getIsLocalOnline();
            if (needExecuteLocal && SceneUtils.isLocalSceneTask(task)){
                localTasks.add(task);
            }
        }

        actions.removeAll(localTasks);
        // Example: 3 actions of which 2 are local give onlyLocal false, so the 2 run locally and
        // executeScene also runs the scene by id. With 2 actions that are both local, onlyLocal is
        // true and only the local run happens.
        boolean onlyLocal = !localTasks.isEmpty() && actions.isEmpty();

        // The local run always starts first, even with an empty task list; its status is tracked
        // only when it is the sole path.
        executeLocalScene(sceneId, onlyLocal, localTasks);

        if (!onlyLocal){
            executeScene(sceneId);
        }
    }

    private void executeLocalScene(final String sceneId, final boolean onlyLocal, List<SceneTask> tasks) {
        L.d(TAG, "executeLocalScene() called with: sceneId = [" + sceneId + "], tasks = [" + tasks + "]");
        // When the local run is the only path, it owns the status cycle and uses the same
        // already-running guard as executeScene; otherwise executeScene tracks the status and
        // local results are only logged.
        if (onlyLocal){
            ExecuteStatus status = executor.get(sceneId);
            if (status != null && status == ExecuteStatus.EXECUTING){
                L.e(TAG, "operateOpenScene: already executing");
                return;
            }

            executor.put(sceneId, ExecuteStatus.EXECUTING);
            executorTime.put(sceneId, System.currentTimeMillis());
            updateStatus();
        }

        // A ZigBee local-scene object is built with two empty lists and used just to run the given
        // tasks.
        TuyaHomeSdk.getSceneManagerInstance().newTuyaZigBeeLocalScene(new ArrayList<>(), new ArrayList<>())
                .executeLocalScene(tasks, new IResultCallback() {

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.i("HHHHHH_Zigbee", "exe local net zigbee error" + errorCode + ":" + errorMessage);
                if(onlyLocal) {
                    notifyResult(sceneId, false);
                }
            }

            @Override
            public void onSuccess() {
                L.i("HHHHHH_Zigbee", "exe local net zigbee suc");
                if(onlyLocal) {
                    notifyResult(sceneId, true);
                }
            }
        });
    }

    private void executeScene(final String sceneId){
        // A scene still EXECUTING is not sent again; its existing cycle finishes on its own.
        ExecuteStatus status = executor.get(sceneId);
        if (status != null && status == ExecuteStatus.EXECUTING){
            L.e(TAG, "operateOpenScene: already executing");
            return;
        }

        executor.put(sceneId, ExecuteStatus.EXECUTING);
        executorTime.put(sceneId, System.currentTimeMillis());
        updateStatus();

        TuyaHomeSdk.newSceneInstance(sceneId).executeScene(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.d(TAG, "onError() called with: code = [" + code + "], error = [" + error + "]");
                notifyResult(sceneId, false);
            }

            @Override
            public void onSuccess() {
                L.d(TAG, "onSuccess() called");
                notifyResult(sceneId, true);
            }
        });
    }

    /**
     * Status cycle of a scene run: EXECUTING while waiting, EXECUTED or EXECUTE_FAIL for one
     * second after the result, then NORMAL.
     */
    public enum ExecuteStatus{
        EXECUTING,
        EXECUTED,
        EXECUTE_FAIL,
        NORMAL
    }

    private void notifyResult(final String id, final boolean isSuccess){
        // Delays the result so that EXECUTING shows for at least 1000 ms from the start. Example:
        // a result after 300 ms gives delta 700; after 1500 ms delta is -500 and the post runs at
        // once.
        final long delta = 1000 - (System.currentTimeMillis() - executorTime.get(id));
        L.i(TAG, "notifyResult: delta = " + delta);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                executor.put(id, isSuccess ? ExecuteStatus.EXECUTED : ExecuteStatus.EXECUTE_FAIL);
                updateStatus();

                // The success or failure state stays for 1000 ms before the scene returns to
                // NORMAL.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        executor.put(id, ExecuteStatus.NORMAL);
                        updateStatus();
                    }
                }, 1000);
            }
        }, delta > 0 ? delta : 0);
    }

    /**
     * Copies the whole status map into SceneDataManager before the view redraws, so the view reads
     * current statuses.
     */
    private void updateStatus(){
        SceneDataManager.getInstance().updateExecuteStatus(executor);
        mView.updateExecuteStatus();
    }

    @Override
    public void onAccountChanged() {

        // Service listeners are kept only while a user is logged in: logging out removes them and
        // logging in adds them back.
        if (TuyaHomeSdk.getUserInstance().isLogin()){
            if (mDeviceService != null){
                mDeviceService.registerDeviceServiceListener(onDeviceServiceListener);
            }

            if (mFamilyService != null){
                mFamilyService.registerFamilyShiftObserver(observer);
            }
        }else {
            if (mDeviceService != null){
                mDeviceService.unregisterDeviceServiceListener(onDeviceServiceListener);
            }

            if (mFamilyService != null){
                mFamilyService.unRegisterFamilyShiftObserver(observer);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The event bus and the device and family listeners are unregistered here.
        TuyaSdk.getEventBus().unregister(this);
        if (mDeviceService != null){
            mDeviceService.unregisterDeviceServiceListener(onDeviceServiceListener);
        }

        if (mFamilyService != null){
            mFamilyService.unRegisterFamilyShiftObserver(observer);
        }
    }

    /**
     * Only device removal and group dissolution trigger a reload; the other device and group
     * events do nothing.
     */
    private OnDeviceServiceListener onDeviceServiceListener = new OnDeviceServiceListener() {
        public void onDeviceAdd(String devId) {
        }

        @Override
        public void onGroupNameChanged(long groupId, String name) {

        }

        @Override
        public void onDeviceRemoved(String devId) {
            L.d(TAG, "onDeviceRemoved() called with: devId = [" + devId + "]");
            dataUpdate();
        }

        @Override
        public void onGroupAdd(long groupId) {

        }

        @Override
        public void onDeviceNameChanged(String devId, String name) {

        }

        @Override
        public void onGroupDissolved(long groupId) {
            L.d(TAG, "onGroupDissolved() called with: groupId = [" + groupId + "]");
            dataUpdate();
        }

        @Override
        public void onShareDeviceChanged(List<DeviceBean> deviceListInfo) {

        }

        @Override
        public void onShareGroupChanged(List<GroupBean> groupBeanList) {

        }

        @Override
        public void onShareFamilyRemoved() {

        }
    };

    /**
     * Family name changes and shifts to a nonzero family reload the scenes; no family, or a shift
     * to id 0, shows the no-home state; removal of the current family does nothing here.
     */
    private OnFamilyChangeObserver observer = new OnFamilyChangeExObserver() {
        @Override
        public void onCurrentFamilyNameChanged(String currentFamilyName) {
            dataUpdate();
        }

        @Override
        public void onNotifyNoneFamily() {
            mView.noHome();
        }

        @Override
        public void onFamilyShift(long currentFamilyId, String currentFamilyName) {
            L.d(TAG, "onFamilyShift() called with: familyId = [" + currentFamilyId + "], familyName = [" + currentFamilyName + "]");
            if (currentFamilyId == 0){
                mView.noHome();
            }else {
                dataUpdate();
            }
        }

        @Override
        public void onCurrentFamilyRemoved(long familyId, String newFamilyName, boolean isTipFamilyRemoved) {
        }
    };
}
