/*
 * Presenter logic shared by the scene create and edit screens. It reads launch extras to pick a
 * cover image, ZigBee state and tips, and sends taps on conditions, tasks, effective periods and
 * special days to the matching editor activity, keyed by the current scene id. Model results come
 * back to handleMessage as Message objects carrying a Result, which it turns into toasts, cache
 * updates and closing the screen. Editor activities report back through event bus events; the
 * presenter registers for them on construction and unregisters in onDestroy. Each event sets
 * hasUpdate, which hasSceneEdit reports as unsaved work. Subclasses supply the model and the save
 * step.
 */
package com.tuya.smart.scene.edit.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingDevice;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.DateTrigger;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.activity.ActionChooseActivity;
import com.tuya.smart.scene.action.activity.ActionSmartManualActivity;
import com.tuya.smart.scene.action.activity.DelayActivity;
import com.tuya.smart.scene.action.activity.DevicesAndGroupActivity;
import com.tuya.smart.scene.action.activity.PushOperatorActivity;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.ConditionMutileWrapperBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.business.SceneActionBusiness;
import com.tuya.smart.scene.base.event.AddSceneListEvent;
import com.tuya.smart.scene.base.event.AddSceneNoticeTaskEvent;
import com.tuya.smart.scene.base.event.SceneConditionRefreshEvent;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.event.SceneFaceConditionsGetEvent;
import com.tuya.smart.scene.base.event.SceneTaskRefreshEvent;
import com.tuya.smart.scene.base.event.UpdateEffectivePeriodEvent;
import com.tuya.smart.scene.base.event.UpdateEvent;
import com.tuya.smart.scene.base.event.UpdateSpecialDayEvent;
import com.tuya.smart.scene.base.event.model.AddSceneListTaskEventModel;
import com.tuya.smart.scene.base.event.model.AddSceneNoticeTaskventModel;
import com.tuya.smart.scene.base.event.model.CoverUpdateModel;
import com.tuya.smart.scene.base.event.model.EventSceneZigbeeModel;
import com.tuya.smart.scene.base.event.model.SceneConditionRefreshModel;
import com.tuya.smart.scene.base.event.model.SceneFaceConditionsGetModel;
import com.tuya.smart.scene.base.event.model.SceneTaskRefreshModel;
import com.tuya.smart.scene.base.event.model.UpdateEffectivePeriodModel;
import com.tuya.smart.scene.base.event.model.UpdateSpecialDayModel;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.condition.activity.ConditionCreateListActivity;
import com.tuya.smart.scene.condition.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.condition.activity.ConditionTimerActivity;
import com.tuya.smart.scene.condition.activity.ConditionValueOperatorActivity;
import com.tuya.smart.scene.condition.activity.DoorRecoginitionActivity;
import com.tuya.smart.scene.condition.activity.FaceDetectActivity;
import com.tuya.smart.scene.edit.activity.ActionEditListActivity;
import com.tuya.smart.scene.edit.activity.CoverSettingActivity;
import com.tuya.smart.scene.edit.activity.EffectivePeriodActivity;
import com.tuya.smart.scene.edit.activity.SpecialDayActivity;
import com.tuya.smart.scene.edit.model.IBaseSceneModel;
import com.tuya.smart.scene.edit.view.ISceneEditView;
import com.tuya.smart.scene.main.presenter.SceneListPresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.utils.CommonUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.event.EventSender;
import com.tuyasmart.stencil.event.SceneModifyActionEvent;
import com.tuyasmart.stencil.event.type.SceneModifyActionEventModel;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseScenePresenter extends BasePresenter implements AddSceneListEvent, UpdateEvent, SceneModifyActionEvent, AddSceneNoticeTaskEvent, SceneConditionRefreshEvent, SceneTaskRefreshEvent, UpdateEffectivePeriodEvent, SceneFaceConditionsGetEvent, UpdateSpecialDayEvent {
    public static final String EXTRA_KEY_SCENE_DATA = "scene_data";
    public static final String DATA_SCENES = "scenes";
    public static final String DATA_ENTITY_ID = "entityId";
    public static final String DATA_AREA_ID = "areaId";
    /**
     * Handler codes that handleMessage switches on; anything else is passed to the base presenter,
     * so new codes must not collide with the ones it handles.
     */
    public static final int MSG_SCENE_CREATE_SUCC = 1102;
    public static final int MSG_SCENE_CREATE_FAIL = 1103;
    public static final int MSG_SCENE_DELETE_SUCC = 1104;
    public static final int MSG_SCENE_DELETE_FAIL = 1105;
    public static final int MSG_SCENE_MODIFY_SUCC = 1106;
    public static final int MSG_SCENE_MODIFY_FAIL = 1107;
    /**
     * Codes from here on are chained off MSG_SCENE_MODIFY_FAIL (1107), giving 1108, 1109, 1110,
     * 1111 and 1112, then 1113 and 1114 for the two condition codes; inserting a constant in the
     * chain shifts every later value.
     */
    public static final int WHAT_ZIGBEE_VALIDATE = MSG_SCENE_MODIFY_FAIL + 1;
    public static final int WHAT_ZIGBEE_RETRY = WHAT_ZIGBEE_VALIDATE + 1;
    public static final int WHAT_ZIGBEE_VALIDATE_DELETE = WHAT_ZIGBEE_RETRY + 1;
    public static final int WHAT_ZIGBEE_DELETE_RETRY = WHAT_ZIGBEE_VALIDATE_DELETE + 1;
    public static final int WHAT_ZIGBEE_EDIT_SHOW_EMPTY = WHAT_ZIGBEE_DELETE_RETRY + 1;
    public static final int WHAR_SCENE_GET_SCENE_CONDITION_SUCCESS = WHAT_ZIGBEE_EDIT_SHOW_EMPTY + 1;
    public static final int WHAR_SCENE_GET_SCENE_CONDITION_FAIL = WHAR_SCENE_GET_SCENE_CONDITION_SUCCESS + 1;
    /**
     * Dirty flag read by hasSceneEdit. Nothing in this class sets it back to false, so once any
     * edit path raises it the screen counts as edited for the rest of its life.
     */
    private boolean hasUpdate = false;
    /**
     * Set in initView when the launching device is a ZigBee sub-device, or when a panel-bound
     * scene has a task whose entity resolves to a device. It drives the manual tips, the fallback
     * cover list, the extras given to the action chooser and the failed-create report.
     */
    protected boolean isRnZigbee;
    protected boolean isMaunalCondition = false;
    /**
     * Taken from the "add_smart_type" extra, 0 when absent; forwarded as condition_type, passed to
     * deleteScene, enables the ZigBee check in delete when 1, and shows the special-day row when 0
     * or 2.
     */
    protected int sceneType = 0;
    /**
     * Read from the "EXTRA_MANUAL_SCENE_AREA_ID" extra; -1 when the intent does not carry it.
     */
    protected long areaId = -1L;
    /**
     * Entity or executor type codes compared against condition and task types in editCondition and
     * addTask; the same methods also test the literal codes 9, 10, 11 and 13.
     */
    public static final int ENTITY_TYPE_DEVICE = 1;
    public static final int ENTITY_TYPE_WEATHER = 3;
    public static final int ENTITY_TYPE_TIMER = 6;
    public static final int ENTITY_TYPE_PIR = 7;
    protected Activity mContext;
    protected ISceneEditView mView;
    protected IBaseSceneModel mModel;
    /**
     * Mesh id of the ZigBee device found in initView, sent to the action chooser as "gwId".
     */
    private String mGatewayId;
    /**
     * Candidate cover images, from the intent or the list presenter's defaults; one is shown at
     * random and the whole list is handed to the cover picker.
     */
    private ArrayList<String> mDefaultBg;
    /**
     * Value of the "isAutoType" extra, -1 when absent; 2 triggers initAutoData and the auto-scene
     * success report after creation.
     */
    private int mAutoType;
    public static final String EXTRA_KEY_SCENE_MAP_DATA = "scene_map_data";
    public static final String EXTRA_KEY_SCENE_PRECONDITIONS = "scene_preconditions";

    /**
     * getDataModel is called while the base class is still being built, so a subclass
     * implementation cannot rely on its own field initializers having run. The event bus
     * registration here must be matched by the unregister in onDestroy.
     */
    public BaseScenePresenter(Activity context, ISceneEditView view) {
        super(context);
        this.mContext = context;
        this.mView = view;
        mModel = getDataModel();
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * Called exactly once, from the constructor; every presenter method reads and writes scene
     * state through the returned model.
     */
    protected abstract IBaseSceneModel getDataModel();

    public int getSceneType() {
        return sceneType;
    }

    public abstract void saveScene();

    public abstract boolean isMaunalCondition();

    public void setMaunalCondition(boolean isMaunalCondition) {
        this.isMaunalCondition = isMaunalCondition;
    }

    /**
     * Each handled code returns true. Apart from the condition failure branch, the result branches
     * assume msg.obj is a non-null Result whose payload has the type cast below.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Hides the full-page loader that editCondition shows before the async condition
            // lookup; a toast appears only when the error text is non-empty.
            case WHAR_SCENE_GET_SCENE_CONDITION_FAIL:
                ProgressUtils.hideLoadingViewFullPage();
                Result resultFail = (Result) msg.obj;
                if (resultFail != null && !TextUtils.isEmpty(resultFail.getError())) {
                    ToastUtil.showToast(mContext, resultFail.getError());
                }
                break;
            // The loader stays visible here; getSchemaExt hides it once the product lookup ends.
            case WHAR_SCENE_GET_SCENE_CONDITION_SUCCESS:
                ConditionMutileWrapperBean conditionBeanWrapper = (ConditionMutileWrapperBean) ((Result) msg.obj).getObj();
                if (conditionBeanWrapper != null) {
                    getSchemaExt(conditionBeanWrapper);
                }
                break;
            // Puts the new scene into the shared scene map under its id before closing, so the
            // list reads it without a reload.
            case MSG_SCENE_CREATE_SUCC:
                ToastUtil.showToast(mContext.getApplicationContext(), R.string.save_success);
                SceneBean sceneBean = (SceneBean) ((Result) msg.obj).getObj();
                Map<String, SmartSceneBean> map = SceneDataModelManager.getInstance().getSceneBeanMap();
                map.put(sceneBean.getId(), new SmartSceneBean(sceneBean));
                backAndUpdateSceneList(null, 1);
                // The ZigBee create result is always reported as success here, while the failure
                // branch reports it only when isRnZigbee is set.
                new SceneActionBusiness().createZigbee(mContext, true);
                if (mAutoType == 2) {
                    new SceneActionBusiness().createAutoSuc(mContext, sceneBean.getId());
                }
                break;
            case MSG_SCENE_CREATE_FAIL:
                if (isRnZigbee) {
                    new SceneActionBusiness().createZigbee(mContext, false);
                }
                Result createResult = (Result) msg.obj;
                mView.showToast(createResult.getError());
                break;
            // Reports the deleted scene id, then closes the editor with RESULT_OK.
            case MSG_SCENE_DELETE_SUCC:
                ToastUtil.showToast(mContext.getApplicationContext(), R.string.ty_del_scene_succ);
                SmartSceneBean mSceneDelete = (SmartSceneBean) ((Result) msg.obj).getObj();
                new SceneActionBusiness().sceneDelete(mContext, mSceneDelete.getId());
                backAndUpdateSceneList(mSceneDelete, 2);
                break;

            case MSG_SCENE_DELETE_FAIL:
                Result deleteResult = (Result) msg.obj;
                mView.showToast(deleteResult.getError());
                break;
            case MSG_SCENE_MODIFY_SUCC:
                ToastUtil.showToast(mContext.getApplicationContext(), R.string.save_success);
                backAndUpdateSceneList((SmartSceneBean) ((Result) msg.obj).getObj(), 3);
                mContext.finish();
                break;
            case MSG_SCENE_MODIFY_FAIL:
                Result modifyResult = (Result) msg.obj;
                mView.showToast(modifyResult.getError());
                break;
            // Validation and retry answers share one view callback; the two delete variants below
            // share hideZigbeeViewDelete.
            case WHAT_ZIGBEE_VALIDATE:
                Map<String, Object> maps = (Map<String, Object>) ((Result) msg.obj).getObj();
                mView.hideZigbeeView(maps);

                break;
            case WHAT_ZIGBEE_RETRY:
                Map<String, Object> maps1 = (Map<String, Object>) ((Result) msg.obj).getObj();
                mView.hideZigbeeView(maps1);
                break;
            case WHAT_ZIGBEE_VALIDATE_DELETE:
                Map<String, Object> maps2 = (Map<String, Object>) ((Result) msg.obj).getObj();
                mView.hideZigbeeViewDelete(maps2);
                break;

            case WHAT_ZIGBEE_DELETE_RETRY:
                Map<String, Object> maps3 = (Map<String, Object>) ((Result) msg.obj).getObj();
                mView.hideZigbeeViewDelete(maps3);
                break;
            // Posts an edit-type ZigBee event with an empty list after hiding the loading dialog.
            case WHAT_ZIGBEE_EDIT_SHOW_EMPTY:
                mView.hideLoadingDialog();
                TuyaSdk.getEventBus().post(new EventSceneZigbeeModel(EventSceneZigbeeModel.TYPE_EDIT, new ArrayList<>()));
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * Sends a one-element product id set for the current project to the lighting device manager.
     * When a returned product has a matching id, its schema extension is passed to
     * jumpToEditCondition. An empty or null reply, or no matching id, only hides the loader, so no
     * editor opens.
     */
    private void getSchemaExt(final ConditionMutileWrapperBean mConditionBeanWrapper) {
        HashSet<String> pidCode = new HashSet<>();
        pidCode.add(mConditionBeanWrapper.getProductId());

        TuyaCommercialLightingDevice.getLightingDeviceManager()
                .getProductBean(ProjectManager.getInstance().getCurrentProjectId(), pidCode, new ITuyaResultCallback<List<ProductBean>>() {
                    @Override
                    public void onSuccess(List<ProductBean> productBeans) {
                        ProgressUtils.hideLoadingViewFullPage();
                        if (productBeans == null || productBeans.isEmpty()) {
                            return;
                        }
                        for (ProductBean productBean : productBeans) {
                            if (productBean.getId().equals(mConditionBeanWrapper.getProductId())) {
                                jumpToEditCondition(mConditionBeanWrapper, productBean.getSchemaInfo().getSchemaExt());
                                return;
                            }
                        }

                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ProgressUtils.hideLoadingViewFullPage();
                        ToastUtil.shortToast(mContext, errorMsg);
                    }
                });

    }

    /**
     * Asks for a UI refresh, sets RESULT_OK for the calling screen, then closes via the view. Both
     * arguments are ignored by the body.
     */
    private void backAndUpdateSceneList(SmartSceneBean sceneBean, int sceneType) {
        EventSender.sendUIUpdateRequest();
        mContext.setResult(Activity.RESULT_OK);
        mView.finishActivity();
    }


    public void addSceneCondition() {
        Intent intent = new Intent(mContext, ConditionCreateListActivity.class);
        intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
        ActivityUtils.startActivity(mContext, intent, 0, false);
    }

    /**
     * Display type 0 opens the timer condition screen and 2 the general creation list with the
     * current sceneType; any other value does nothing.
     */
    public void addSceneCondition(int displayType) {
        if (displayType == 0) {
            Intent intent = new Intent();
            intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
            intent.setClass(mContext, ConditionTimerActivity.class);
            ActivityUtils.startActivity(mContext, intent, 0, false);
        } else if (displayType == 2) {
            Intent intent = new Intent(mContext, ConditionCreateListActivity.class);
            intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
            intent.putExtra("condition_type", sceneType);
            ActivityUtils.startActivity(mContext, intent, 0, false);
        }

    }

    public void chooseEffectivePeriod() {
        Intent intent = new Intent(mContext, EffectivePeriodActivity.class);
        intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
        ActivityUtils.startActivity(mContext, intent, 0, false);
    }


    /**
     * Reads the launch extras, then takes one of two branches on mAutoType. The last two view
     * calls run on both branches: the effective-period row is always hidden, and the special-day
     * row shows only for sceneType 0 or 2, so an add_smart_type of 1 hides it.
     */
    public void initView() {
        mAutoType = mContext.getIntent().getIntExtra("isAutoType", -1);
        sceneType = mContext.getIntent().getIntExtra("add_smart_type", 0);
        areaId = mContext.getIntent().getLongExtra("EXTRA_MANUAL_SCENE_AREA_ID", -1L);



        // The auto branch is posted to the handler, so it runs after initView returns; only type 2
        // has any effect.
        if (mAutoType != -1) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mAutoType == 2) {
                        initAutoData();
                    }
                }
            });
        } else {
            String devId = mContext.getIntent().getStringExtra("devId");
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null && deviceBean.isZigBeeSubDev()) {
                mGatewayId = deviceBean.getMeshId();
                isRnZigbee = true;
            }

            //下面是判断是否存在zigbee和开关类型联动，如果存在，即回填的时候提示
            boolean isSmartConditon = false;
            // Local-linkage tips and panel-bound detection apply only to the edit subclass and
            // need a loaded scene bean. In the panel loop, the first task whose entity id resolves
            // to any known device sets the ZigBee state, without a further ZigBee check.
            if (this instanceof SceneEditPresenter && mModel.getSceneBean() != null) {
                boolean isBoundForPanel = mModel.getSceneBean().isBoundForPanel();
                isSmartConditon = mModel.getSceneBean().isLocalLinkage();
                if (isBoundForPanel) {
                    List<SceneTask> mTaskList = mModel.getAllSceneTaskList();
                    for (SceneTask mSceneTask : mTaskList) {
                        String mDevId = mSceneTask.getEntityId();
                        DeviceBean mBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
                        if (mBean != null) {
                            isRnZigbee = true;
                            mGatewayId = mBean.getMeshId();
                            break;
                        }
                    }
                }
            }

            mDefaultBg = mContext.getIntent().getStringArrayListExtra("defaultBg");
            // The list presenter's shared defaults are used only by the create subclass for ZigBee
            // scenes that arrived without a cover list.
            if (isRnZigbee && (mDefaultBg == null || mDefaultBg.isEmpty()) && this instanceof SceneCreatePresenter) {
                mDefaultBg = SceneListPresenter.defualtBgs;
            }
            // An existing image is kept. Otherwise nextInt(size) picks an index, 0 to 4 for five
            // candidates, and the model's image is used when there are no candidates.
            if (mView.getImageUri().isEmpty()) {
                if (mDefaultBg != null && mDefaultBg.size() > 0) {
                    int position = new Random().nextInt(mDefaultBg.size());
                    mView.displaySceneImage(mDefaultBg.get(position));
                } else {
                    mView.displaySceneImage(mModel.getSceneImage());
                }

            }
            // Unlike the check above, this line assumes the model already holds a scene bean.
            if (isRnZigbee || mModel.getSceneBean().isNewLocalScene()) {
                mView.showManualTips();
            }

            if (isSmartConditon) {
                mView.showSmartTips();
            }
        }
        mView.setEffectivePeriodVisible(false);
        mView.setSpecialVisible(sceneType == 2 || sceneType == 0);
    }

    /**
     * Builds one device task from the launch extras and stores it as the current scene's first
     * action. The value extra is typed: "true" and "false" become booleans, an all-digit text such
     * as "25" becomes Integer 25, and anything else, such as "on", stays a String. Digit strings
     * beyond int range make Integer.valueOf throw. An empty value leaves the property map empty.
     */
    private void initAutoData() {
        mDefaultBg = SceneListPresenter.defualtBgs;
        if (mDefaultBg != null && mDefaultBg.size() > 0) {
            int position = new Random().nextInt(mDefaultBg.size());
            mView.displaySceneImage(mDefaultBg.get(position));
        }
        String devId = mContext.getIntent().getStringExtra("devId");
        String dpid = mContext.getIntent().getStringExtra("dpId");
        String dpValue = mContext.getIntent().getStringExtra("dpValue");
        String taskDisplay = mContext.getIntent().getStringExtra("actionDisplay");
        mContext.getIntent().getStringExtra("actionExcutor");
        Map<String, Object> excuterProperty = new HashMap<>();
        if (!TextUtils.isEmpty(dpValue)) {
            if (dpValue.equals("true")) {
                excuterProperty.put(dpid, true);
            } else if (dpValue.equals("false")) {
                excuterProperty.put(dpid, false);
            } else {
                if (isNumeric(dpValue)) {
                    excuterProperty.put(dpid, Integer.valueOf(dpValue));
                } else {
                    excuterProperty.put(dpid, dpValue);
                }
            }
        }
        SceneTask sceneTask = TuyaHomeSdk.getSceneManagerInstance().createDpTask(devId, excuterProperty);

        Map<String, List<String>> displayMap=new HashMap<>();
        List<String> rushExecutorProperty=new ArrayList<>();
        // The display text is split on an ASCII colon if it has one, else on a full-width colon,
        // so "Switch:On" becomes ["Switch", "On"]. Text with neither colon becomes a single entry.
        // The parts are stored under the same dp id as the value.
        if(!TextUtils.isEmpty(taskDisplay)){
            String[] display = null;
            if(taskDisplay.contains(":")){
                display=taskDisplay.split(":");

            }else {
                display=taskDisplay.split("：");
            }
            if(display.length > 0){
                for (String s:display) {
                    rushExecutorProperty.add(s);

                }
            }
            displayMap.put(dpid,rushExecutorProperty);
        }
        sceneTask.setActionDisplayNew(displayMap);
        // The task goes into the shared scene data manager, not into mModel directly;
        // updateSceneTask(-1) then signals the change.
        SceneDataModelManager.getInstance().sceneTaskCreate(null,sceneTask);

        SceneEventSender.updateSceneTask(-1);

    }

    /**
     * matches() needs the whole string to be digits, and the pattern allows zero of them, so ""
     * returns true while "-5" and "2.5" return false. The only caller in this class rejects empty
     * values first.
     */
    public boolean isNumeric(String value) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(value);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * ZigBee cleanup is needed only for non-local-linkage scenes of sceneType 1. It is required
     * when some task targets a ZigBee sub-device, is a local scene task and has a non-empty mesh
     * id; the first such task ends the search. The delete is logged before it starts. A ZigBee
     * scene shows the validation view and hands every task to zigbeeAllDelete; any other scene is
     * deleted straight away.
     */
    public void delete() {
        List<SceneTask> taskList = mModel.getAllSceneTaskList();
        SmartSceneBean sceneBean = mModel.getSceneBean();
        boolean isSmartConditon = sceneBean.isLocalLinkage();
        boolean isZigbeeLinkage = false;
        if (!isSmartConditon) {
            if (getSceneType() == 1) {
                for (SceneTask task : taskList) {
                    String taskId = task.getEntityId();
                    DeviceBean tasksInfoByGid = TuyaHomeSdk.getDataInstance().getDeviceBean(taskId);
                    if (tasksInfoByGid != null && tasksInfoByGid.isZigBeeSubDev() && SceneUtil.isLocalSceneTask(task)) {
                        String meshId = tasksInfoByGid.getMeshId();
                        if (!TextUtils.isEmpty(meshId)) {
                            isZigbeeLinkage = true;
                            break;
                        }
                    }
                }
            }
        }
        if (sceneBean != null) {
            eventDeleteSceneLog(sceneBean);
        }
        if (isZigbeeLinkage) {
            mView.showDeleteZigbeeValidateView();
            mModel.zigbeeAllDelete(taskList);
        } else {
            mModel.deleteScene(sceneType);
        }
    }

    /**
     * Sends a delete event with the rule id and the full JSON of the scene bean, only when the
     * statistics service is registered; otherwise nothing is logged.
     */
    private void eventDeleteSceneLog(SmartSceneBean sceneBean) {
        if (sceneBean == null) {
            return;
        }
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            Map<String, String> map = new HashMap<>();
            map.put("ruleId", sceneBean.getRuleId());
            map.put("data", JSONObject.toJSONString(sceneBean));
            statService.event("ty_HiIRybf3fV5cAzsfcTuARWLGx8gZXTYB", map);
        }
    }


    /**
     * Deletes without the ZigBee task scan that delete performs.
     */
    public void modelDelete() {
        mModel.deleteScene(sceneType);
    }

    public void sceneUpdate() {
        hasUpdate = true;
    }

    /**
     * The model removes the task before its menu list is read, so the redrawn list no longer holds
     * it.
     */
    public void deleteTask(SceneTask task, int position) {
        mModel.deleteTask(task, position);
        mView.updateTaskList(mModel.getTaskMenuList());
        hasUpdate = true;
    }

    public Map<String, SmartSceneBean> getSceneMap() {
        return mModel.getSceneMap();
    }


    public void deleteCondition(SceneCondition condition, int position) {
        mModel.deleteCondition(condition, position);
        mView.updateConditionList(mModel.getConditionMenuList());
        hasUpdate = true;
    }

    /**
     * Sorts the current tasks into extras for the action chooser so it can show what already
     * exists. Among "rule..." executors, "ruleTrigger" goes to manualTask, executor type 6 to
     * smartTask and the rest to timingTask. Push and phone tasks only set flags. Device tasks
     * merge their dp keys per entity id: two tasks on entity "d1" with keys {1} and {2,3} give
     * "d1" -> [1,2,3], with repeated keys kept.
     */
    public void addTask(int limitLeast) {
        List<SceneTask> allTaskList = mModel.getAllSceneTaskList();
        List<SceneTask> smartSceneList = new ArrayList<>();
        List<SceneTask> timingSceneList = new ArrayList<>();
        List<SceneTask> mSmartTaskList = new ArrayList<>();
        Map<String, List<Object>> taskProperty = new HashMap<>();
        Intent intent = new Intent(mContext, ActionChooseActivity.class);
        for (SceneTask task : allTaskList) {
            if (!TextUtils.isEmpty(task.getActionExecutor()) && task.getActionExecutor().startsWith("rule")) {
                if (TextUtils.equals(task.getActionExecutor(), "ruleTrigger")) {
                    mSmartTaskList.add(task);
                } else if (task.getExecutorType() == ENTITY_TYPE_TIMER) {
                    smartSceneList.add(task);
                } else {
                    timingSceneList.add(task);
                }

            } else {
                if (TextUtils.equals(task.getActionExecutor(), "appPushTrigger")) {
                    intent.putExtra("isChoosePush", true);
                } else if (TextUtils.equals(task.getActionExecutor(), "mobileVoiceSend")) {
                    intent.putExtra("isChoosePhone", true);
                } else {
                    List<Object> entitIdTaskPropertyList = taskProperty.get(task.getEntityId());
                    Map<String, Object> executorProperty = task.getExecutorProperty();
                    if (entitIdTaskPropertyList == null) {
                        entitIdTaskPropertyList = new ArrayList<>();
                    }
                    if (executorProperty != null) {
                        entitIdTaskPropertyList.addAll(executorProperty.keySet());
                    }
                    taskProperty.put(task.getEntityId(), entitIdTaskPropertyList);
                }
            }
        }
        intent.putExtra("condition_type", sceneType);
        intent.putExtra("type", limitLeast);
        // The casts work because the lists are ArrayLists and the map is a HashMap, both
        // Serializable.
        intent.putExtra("smartTask", (Serializable) smartSceneList);
        intent.putExtra("timingTask", (Serializable) timingSceneList);
        intent.putExtra("manualTask", (Serializable) mSmartTaskList);
        intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
        intent.putExtra("taskDevDp", (Serializable) taskProperty);
        if (isRnZigbee) {
            intent.putExtra("isRNZigbee", true);
            intent.putExtra("gwId", mGatewayId);
        }
        ActivityUtils.startActivity(mContext, intent, 0, false);
    }

    /**
     * The area id is sent as a String, and the screen is started with a plain startActivity
     * instead of ActivityUtils.
     */
    public void gotoDeviceAndGroupActivity(long areaId) {
        Intent intent = new Intent(mContext, DevicesAndGroupActivity.class);
        intent.putExtra(DATA_AREA_ID, String.valueOf(areaId));
        intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
        mContext.startActivity(intent);
    }


    /**
     * Opens the editor that matches the condition's entity type and passes tempId so the edited
     * condition replaces the right entry. Types 7, 1 and 13 need product data first, so they show
     * a loader and fetch asynchronously; the other types open at once. Type 10 shows a
     * not-supported toast, and types not listed do nothing.
     */
    public void editCondition(SceneCondition sceneCondition, int tempId) {
        boolean isBooleanType;
        if (sceneCondition.getEntityType() == ENTITY_TYPE_WEATHER) {
            isBooleanType = false;
            // Weather is a value comparison when the third item of the first expression is an
            // Integer, as in [["temp", ">", 25]]. A text third item, or any cast failure caught
            // below, falls back to the option list screen.
            try {
                List<Object> expr = sceneCondition.getExpr();
                if (expr != null && expr.size() > 0) {
                    List<Object> expr1 = (List<Object>) expr.get(0);
                    if (expr1 != null && expr1.size() > 2) {
                        Object o = expr1.get(2);
                        if (o instanceof Integer) {
                            isBooleanType = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //天气
            if (isBooleanType) {
                //值比较
                Intent intent = new Intent(mContext, ConditionValueOperatorActivity.class);
                intent.putExtra("extra_condition_temp_id", tempId);
                intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
                intent.putExtra("extra_operate_data", JSONObject.toJSONString(sceneCondition));
                intent.putExtra("extra_is_edit", true);
                ActivityUtils.startActivity(mContext, intent, 0, false);
            } else {
                Intent intent = new Intent(mContext, ConditionOperateListActivity.class);
                intent.putExtra("extra_condition_temp_id", tempId);
                intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
                intent.putExtra("extra_task_data", JSONObject.toJSONString(sceneCondition));
                intent.putExtra("extra_is_edit", true);
                ActivityUtils.startActivity(mContext, intent, 0, false);
            }
        } else if (sceneCondition.getEntityType() == ENTITY_TYPE_TIMER) {
            //时间
            Intent intent = new Intent(mContext, ConditionTimerActivity.class);
            intent.putExtra("extra_condition_temp_id", tempId);
            intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
            // The timer screen gets the condition object itself rather than its JSON.
            intent.putExtra("extra_timer_condition", sceneCondition);
            ActivityUtils.startActivity(mContext, intent, 0, false);
        } else if (sceneCondition.getEntityType() == 9) {
            // Face conditions are passed as the whole set for that device, not just the tapped
            // one.
            List<SceneCondition> faceConditions = mModel.getAllFaceConditions(sceneCondition.getEntityId());
            Intent intent = new Intent(mContext, FaceDetectActivity.class);
            intent.putExtra("devId", sceneCondition.getEntityId());
            intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
            intent.putExtra("extra_condtions_data", JSONObject.toJSONString(faceConditions));
            ActivityUtils.startActivity(mContext, intent, 0, false);
        } else if (sceneCondition.getEntityType() == 11) {
            //屏门锁
            Intent intent = new Intent(mContext, DoorRecoginitionActivity.class);
            intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
            intent.putExtra("devId", sceneCondition.getEntityId());
            intent.putExtra("extra_condition_temp_id", tempId);
            intent.putExtra("extra_condtion_data", JSONObject.toJSONString(sceneCondition));
            ActivityUtils.startActivity(mContext, intent, 0, false);
        } else if (sceneCondition.getEntityType() == ENTITY_TYPE_PIR || sceneCondition.getEntityType() == ENTITY_TYPE_DEVICE || sceneCondition.getEntityType() == 13) {
            // A missing or empty product id returns before the loader is shown, so the tap has no
            // effect.
            if (sceneCondition.getProductId() == null || sceneCondition.getProductId().isEmpty()) {
                return;
            }
            ProgressUtils.showLoadingViewFullPage(mContext);
            mModel.getConditionBeanWrapper(sceneCondition, sceneCondition.getEntityId(), sceneCondition.getProductId(), tempId);

        } else if (sceneCondition.getEntityType() == 10) {
            //android暂不支持
            ToastUtil.shortToast(mContext, R.string.scene_android_not_support);

        }

    }

    /**
     * Second step of device condition editing, reached through getSchemaExt. A wrapper of type
     * "value" opens the comparison screen, and anything else opens the option list.
     * "extra_operate_data" carries the condition JSON in the first case and the wrapper JSON in
     * the second.
     */
    private void jumpToEditCondition(ConditionMutileWrapperBean result, String schemaExt) {
        SceneCondition sceneCondition = result.getSceneCondition();
        String productId = result.getProductId();
        ConditionBeanWrapper conditionBeanWrapper = result.getConditionBeanWrapper();
        int tempId = result.getPosition();
        boolean isBooleanType = conditionBeanWrapper.getType() != null && conditionBeanWrapper.getType().equals("value");
        if (isBooleanType) {
            //值比较
            Intent intent = new Intent(mContext, ConditionValueOperatorActivity.class);
            intent.putExtra("extra_is_edit", true);
            intent.putExtra("EXTRA_DEV_PRODUCT_ID", productId);
            intent.putExtra("devId", sceneCondition.getEntityId());
            intent.putExtra("extra_condition_temp_id", tempId);
            intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
            intent.putExtra("EXTRA_SCENE_CONDITION_WRAPPER", JSONObject.toJSONString(conditionBeanWrapper));
            intent.putExtra("extra_operate_data", JSONObject.toJSONString(sceneCondition));
            intent.putExtra("EXTRA_CONDITION_SCHEMA_EXT", schemaExt);

            ActivityUtils.startActivity(mContext, intent, 0, false);
        } else {
            Intent intent = new Intent(mContext, ConditionOperateListActivity.class);
            intent.putExtra("devId", sceneCondition.getEntityId());
            intent.putExtra("EXTRA_DEV_PRODUCT_ID", productId);
            intent.putExtra("extra_condition_temp_id", tempId);
            intent.putExtra("extra_operate_data", JSONObject.toJSONString(conditionBeanWrapper));
            intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
            intent.putExtra("extra_task_data", JSONObject.toJSONString(sceneCondition));
            intent.putExtra("EXTRA_CONDITION_SCHEMA_EXT", schemaExt);
            ActivityUtils.startActivity(mContext, intent, 0, false);
        }
    }


    /**
     * Sends a tapped task to the editor for its executor. Rule executors other than "ruleTrigger"
     * open the manual-scene screen with all enable and disable tasks; a "ruleTrigger" task opens
     * nothing. Push and voice tasks open one shared screen with a flag for each kind already
     * present. Delay tasks open the delay screen, IR tasks open the device panel, and all others
     * open the device or group action editor.
     */
    public void editTask(SceneTask task, int position, int tempId) {
        String excutorType = task.getActionExecutor();
        mModel.getTaskMenuList();
        if (!TextUtils.isEmpty(excutorType) && excutorType.startsWith("rule")) {

            List<SceneTask> allTaskList = mModel.getAllSceneTaskList();
            List<SceneTask> mStopTaskList = new ArrayList<>();
            if (!TextUtils.equals(excutorType, "ruleTrigger")) {
                for (SceneTask sceneTask : allTaskList) {
                    if (!TextUtils.isEmpty(sceneTask.getActionExecutor())) {
                        if (sceneTask.getActionExecutor().equals("ruleEnable") || sceneTask.getActionExecutor().equals("ruleDisable")) {
                            mStopTaskList.add(sceneTask);
                        }
                    }
                }

                Intent intent = new Intent(mContext, ActionSmartManualActivity.class);
                intent.putExtra(DATA_SCENES, (Serializable) mStopTaskList);
                intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
                intent.putExtra("EXTRA_SCENE_TYPE", 1);
                ActivityUtils.startActivity(mContext, intent, 0, false);
            }
        } else {
            if (TextUtils.equals(excutorType, "appPushTrigger") || TextUtils.equals(excutorType, "mobileVoiceSend")) {
                Intent intent = new Intent(mContext, PushOperatorActivity.class);
                List<SceneTask> allSceneTaskList = mModel.getAllSceneTaskList();
                for (SceneTask sceneTask : allSceneTaskList) {
                    if (TextUtils.equals(sceneTask.getActionExecutor(), "appPushTrigger")) {
                        intent.putExtra("isChoosePush", true);
                    }
                    if (TextUtils.equals(sceneTask.getActionExecutor(), "mobileVoiceSend")) {
                        intent.putExtra("isChoosePhone", true);
                    }
                }
                intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
                ActivityUtils.startActivity(mContext, intent, 0, false);
            } else if (TextUtils.equals(excutorType, "delay")) {
                Intent intent = new Intent(mContext, DelayActivity.class);
                intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
                intent.putExtra("extra_task_temp_id", tempId);
                ActivityUtils.startActivity(mContext, intent, 0, false);
            } else if (TextUtils.equals(excutorType, "irIssueVii")) {
                AbsPanelCallerService service = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
                String devId = task.getEntityId();
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null) {
                    String stringDevBean = JSONObject.toJSONString(deviceBean);
                    // The device bean is copied through a JSON round trip so that the UI override
                    // below changes only the copy.
                    DeviceBean devBean = JSONObject.parseObject(stringDevBean, DeviceBean.class, Feature.DisableCircularReferenceDetect);
                    String uiid = task.getUiid();
                    if (!TextUtils.isEmpty(uiid)) {
                        try {
                            // The uiid JSON's "id" and "android_online" are joined with "_", so
                            // {"id":"a","android_online":"b"} gives "a_b". A parse or cast failure
                            // is printed, and the panel then opens with the copy's existing UI.
                            JSONObject object = JSONObject.parseObject(uiid, Feature.DisableCircularReferenceDetect);
                            String uiidid = (String) object.get("id");
                            String uiSub = (String) object.get("android_online");
                            devBean.getProductBean().getUiInfo().setUi(uiidid + "_" + uiSub);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // The panel opens only when the panel caller service and the device are both
                    // found. Every extraProperty value must be a String, because each is cast
                    // before it goes into the bundle.
                    if (service != null) {
                        Bundle bundle = new Bundle();
                        Map<String, Object> extraProperty = task.getExtraProperty();
                        Set<Map.Entry<String, Object>> entries = extraProperty.entrySet();
                        for (Map.Entry<String, Object> entry : entries) {
                            bundle.putString(entry.getKey(), (String) entry.getValue());
                        }
                        bundle.putString("executorProperty", JSONObject.toJSONString(task.getExecutorProperty()));
                        bundle.putInt("taskPosition", tempId);

                        service.goPanel(mContext, devBean, null, bundle);
                    }
                }
            } else {
                Intent intent = new Intent(mContext, ActionEditListActivity.class);
                intent.putExtra("extra_product_id", task.getProductId());
                intent.putExtra("extra_executor_type", task.getExecutorType());
                intent.putExtra("extra_entity_id", task.getEntityId());
                intent.putExtra("extra_area_id", task.getAreaId());
                intent.putExtra("devId", task.getEntityId());
                intent.putExtra("extra_task_data", JSONObject.toJSONString(task));
                intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
                intent.putExtra("extra_task_temp_id", tempId);
                // Group tasks carry a numeric entity id; Long.valueOf throws if it is not one.
                if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
                    intent.putExtra("extra_group_id", Long.valueOf(task.getEntityId()));
                    intent.putExtra("extra_is_group", true);
                }
                ActivityUtils.startActivity(mContext, intent, 0, false);
            }
        }

    }


    /**
     * Reports unsaved work when the typed name differs from the model's name, the model reports an
     * edit, or any presenter path set hasUpdate.
     */
    public boolean hasSceneEdit() {
        return !mView.getSceneName().equals(mModel.getSceneName()) || mModel.hasEdit() || hasUpdate;
    }

    /**
     * Validation before saving: a blank or all-space name opens the rename dialog, and an empty
     * task list shows a toast. Conditions are not checked, so a scene with only actions passes.
     */
    protected boolean checkSceneIsOk() {
        String sceneName = mView.getSceneName();
        if (TextUtils.isEmpty(sceneName) || CommonUtil.isStringAllSpace(sceneName)) {
            mView.showEditNameDialog(sceneType);
            return false;
        }
        List<SceneTask> taskList = mModel.getAllSceneTaskList();
        if (null == taskList || taskList.isEmpty()) {
            mView.showToast(R.string.actions_not_empty);
            return false;
        }
        return true;

    }


    /**
     * Answers a face-condition request by sending back the model's face conditions for that
     * device.
     */
    @Override
    public void onEvent(SceneFaceConditionsGetModel event) {
        String deviceId = event.getDevId();
        SceneEventSender.sendFaceCondtionsData(mModel.getAllFaceConditions(deviceId));
    }

    @Override
    public void onEvent(AddSceneNoticeTaskventModel addSceneNoticeTaskventModel) {
        hasUpdate = true;
        mView.updateTaskList(mModel.getTaskMenuList());
    }


    /**
     * Also marks the model as edited, so hasSceneEdit sees the change through the model as well as
     * through hasUpdate.
     */
    @Override
    public void onEvent(SceneConditionRefreshModel eventModel) {
        hasUpdate = true;
        mModel.sceneHasEdit();
        mView.updateConditionList(mModel.getConditionMenuList());
    }

    /**
     * updateAction runs before the menu list is read, so the redrawn task list includes the
     * change.
     */
    @Override
    public void onEventMainThread(SceneTaskRefreshModel sceneTaskRefreshModel) {
        hasUpdate = true;
        mModel.sceneHasEdit();
        mModel.updateAction();
        mView.updateTaskList(mModel.getTaskMenuList());
    }

    @Override
    public void onEvent(AddSceneListTaskEventModel eventModel) {
        hasUpdate = true;
        mView.updateTaskList(mModel.getTaskMenuList());
    }

    /**
     * Unregistering stops bus events from reaching a destroyed presenter. The cast needs the model
     * returned by getDataModel to extend BaseModel.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        ((BaseModel) mModel).onDestroy();
    }

    /**
     * Gives the picker the same default cover list initView chose from.
     */
    public void setCover() {
        Intent intent = new Intent(mContext, CoverSettingActivity.class);
        intent.putExtra("defaultBg", mDefaultBg);
        ActivityUtils.startActivityForResult(mContext, intent, 0, 0, false);
    }

    /**
     * Only the "cover" entry is read; when it is null the image is left as is and the dirty flag
     * is not set.
     */
    @Override
    public void onEventMainThread(CoverUpdateModel model) {
        Map map = model.getMap();
        String imagePath = (String) map.get("cover");
        if (imagePath != null) {
            hasUpdate = true;
            mView.displaySceneImage(imagePath);

        }
    }

    @Override
    public void onEvent(UpdateEffectivePeriodModel updateEffectivePeriodModel) {
        hasUpdate = true;
        mView.updateEffectivePeriod();
    }

    /**
     * Reads special days from the bean held by the shared data manager; it needs at least one
     * precondition, since only the first one's date triggers are shown.
     */
    @Override
    public void onEvent(UpdateSpecialDayModel updateSpecialDayModel) {
        hasUpdate = true;
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        List<PreCondition> preConditions = smartSceneBean.getPreConditions();
        mView.updateSpecialDay(preConditions.get(0).getExpr().getDateTriggers());
    }

    @Override
    public void onEvent(SceneModifyActionEventModel event) {

    }

    public void setStickTop(boolean top) {
        hasUpdate = true;
        mModel.setStickTop(top);
    }

    /**
     * The and/or type is stored in the model and mirrored to the view so the selector matches what
     * will be saved.
     */
    public void setConditionType(int and_or_type) {
        hasUpdate = true;
        mModel.setConditionType(and_or_type);
        mView.updateConditionType(and_or_type);
    }


    /**
     * The current special days go in a bundle as a Serializable list, so the screen starts from
     * the existing entries.
     */
    public void chooseSpecialDay(List<DateTrigger> specialDayList) {
        Intent intent = new Intent(mContext, SpecialDayActivity.class);
        intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_local_date_trigger", (Serializable) specialDayList);
        intent.putExtras(bundle);
        ActivityUtils.startActivity(mContext, intent, 0, false);
    }


    /**
     * Same as chooseSpecialDay, plus the index and trigger of the tapped entry so that entry can
     * be edited.
     */
    public void onSpecialClick(int itemIndex, DateTrigger dateTrigger, List<DateTrigger> specialDayList) {
        Intent intent = new Intent(mContext, SpecialDayActivity.class);
        intent.putExtra("itemIndex", itemIndex);
        intent.putExtra("trigger", dateTrigger);
        intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_local_date_trigger", (Serializable) specialDayList);
        intent.putExtras(bundle);
        ActivityUtils.startActivity(mContext, intent, 0, false);
    }

    /**
     * Removes the entry from the live trigger list inside the shared bean, so the change lands in
     * the scene being edited. An index at or past the end is ignored but the view is still
     * refreshed; a negative index makes remove throw.
     */
    public void deleteSpecialItem(int itemIndex) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        List<PreCondition> preConditions = smartSceneBean.getPreConditions();
        List<DateTrigger> dateTriggers = preConditions.get(0).getExpr().getDateTriggers();

        if (itemIndex < dateTriggers.size()) {
            dateTriggers.remove(itemIndex);
        }
        mView.updateSpecialDay(dateTriggers);
    }
}
