/*
 * Drives a screen where the user picks a value for one device data point, either as a scene action
 * or as a scene condition, and then writes that pick back. Setup reads the launching Intent. A
 * ready wrapper means create mode; without one the screen is in edit mode, parses a SceneTask from
 * JSON and asks the model for the function list, whose reply comes back through handleMessage and
 * then initView. initView shows a number picker for "value" types and an option list for every
 * other type. saveOperationData and onValueItemClick copy the view's choice into mData, then
 * either update the scene through SceneDataModelManager and post an update event, or send a modify
 * event carrying the wrapper. A one-shot flag lets only the first of these calls act.
 */
package com.tuya.smart.scene.action.presenter;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.model.IOperateListModel;
import com.tuya.smart.scene.action.model.OperateListModel;
import com.tuya.smart.scene.action.view.IOperateListView;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;
import com.tuya.smart.scene.base.bean.OperateBean;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.manager.OperatorGenerateDataManager;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.MeshDeviceStatusUtil;
import com.tuya.smart.scene.base.utils.TimeTransferUtils;
import com.tuya.smart.scene.condition.presenter.ConditionOperateListPresenter;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.bean.ActionBeanWrapper;
import com.tuyasmart.stencil.bean.SceneDeviceTaskBean;
import com.tuyasmart.stencil.bean.SceneDeviceTaskWapperBean;
import com.tuyasmart.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 执行列表
 */
public class OperateListPresenter extends BasePresenter {
    /**
     * Intent extra keys. The presence of an ActionBeanWrapper under EXTRA_OPERATE_DATA selects
     * create mode in initData.
     */
    public static final String EXTRA_OPERATE_DATA = "extra_operate_data";
    public static final String EXTRA_OPERATE_DATA_BEAN = "extra_operate_data_bean";
    public static final String EXTRA_TASK_TEMP_ID = "extra_task_temp_id";

    /**
     * Group id extra. When it is non-empty, the function list is requested by group instead of by
     * device id.
     */
    public static final String EXTRA_TASK_GOUP_ID = "extra_task_goup_id";
    /**
     * Display flags read by initData and passed on to OperatorGenerateDataManager when building
     * condition text, task subtitles and task properties.
     */
    public static final String EXTRA_OPERATE_PERCENT = "extra_operate_percent";
    public static final String _DURATION = "_duration";
    public static final String EXTRA_OPERATE_PERCENT_1 = "extra_operate_percent_1";
    public static final String EXTRA_OPERATE_SECOND_TO_HOUR_1 = "extra_operate_second_to_hour_1";

    public static final String EXTRA_OPERATE_SECOND_TO_HOUR = "extra_operate_second_to_hour";
    /**
     * Codes the model posts to mHandler; handleMessage dispatches on them.
     */
    public static final int MSG_GET_FUNCTION_LIST_SUCC = 30001;
    public static final int MSG_GET_FUNCTION_LIST_FAIL = 30002;
    public static final int MSG_GET_FUNCTION_LIST_DP_CHANGED = 30003;
    /**
     * Stays -1 when the extra is absent. It keys the SceneDataModelManager updates and the
     * SceneEventSender update events.
     */
    protected int mTempId = -1;
    /**
     * editCondition and editDevCondtion fill its fields only when it is non-null, but they pass it
     * to sceneConditionUpdate either way. enumSchema leaves the entity type at -1 when it is null.
     */
    protected SceneCondition mSceneCondition;
    protected final Activity mContext;
    protected IOperateListModel mModel;
    /**
     * Set from the Intent in create mode, or from the first list item on
     * MSG_GET_FUNCTION_LIST_SUCC in edit mode. The save paths overwrite its choose key before
     * building any output.
     */
    protected ActionBeanWrapper mData;
    protected IOperateListView mView;
    protected String mDevId;
    protected String mSceneId;
    protected Object mInitChooseKey;//初始时Choose的key值
    protected boolean mIsValueType = false;//是否是value类型的选择
    /**
     * True when no wrapper extra was passed. Saving then goes through editTask, editCondition or
     * editDevCondtion instead of sending modify events.
     */
    protected boolean isEdit = false;
    protected boolean isPercent = false;
    protected boolean isPercent1 = false;
    /**
     * Parsed only in edit mode. editTask reads and mutates it, so editTask needs edit mode.
     */
    private SceneTask mSceneTask;
    /**
     * Set by the first call to saveOperationData or onValueItemClick and not reset in this class,
     * so later calls, such as a double tap, do nothing.
     */
    private boolean isSendModify = false;
    /**
     * Empty until valueSchema copies the schema unit.
     */
    protected String mValueUnit = "";
    protected boolean isSecondToHour = false;
    protected boolean isSecondToHour1 = false;

    protected String mGoupId;

    /**
     * The model is built with mHandler before initData runs, because in edit mode initData at once
     * issues the request whose reply returns through that handler.
     */
    public OperateListPresenter(Activity context, IOperateListView view) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new OperateListModel(mContext, mHandler);
        initData();
    }

    public boolean isEditType() {
        return isEdit;
    }

    protected void initData() {
        mData = (ActionBeanWrapper) mContext.getIntent().getSerializableExtra(EXTRA_OPERATE_DATA);
        isPercent = mContext.getIntent().getBooleanExtra(EXTRA_OPERATE_PERCENT, false);
        isPercent1 = mContext.getIntent().getBooleanExtra(EXTRA_OPERATE_PERCENT_1, false);
        isSecondToHour = mContext.getIntent().getBooleanExtra(EXTRA_OPERATE_SECOND_TO_HOUR, false);
        isSecondToHour1 = mContext.getIntent().getBooleanExtra(EXTRA_OPERATE_SECOND_TO_HOUR_1, false);
        // The scene id is read in both modes; it is the target of every scene update call.
        mSceneId = mContext.getIntent().getStringExtra("extra_scene_id");
        if (mData == null) {
            isEdit = true;
            mDevId = mContext.getIntent().getStringExtra("devId");
            mGoupId = mContext.getIntent().getStringExtra(EXTRA_TASK_GOUP_ID);
            String data = mContext.getIntent().getStringExtra("extra_task_data");
            mTempId = mContext.getIntent().getIntExtra(EXTRA_TASK_TEMP_ID, -1);
            // Parsed with fastjson's circular-reference detection disabled.
            mSceneTask = JSONObject.parseObject(data, SceneTask.class, new Feature[]{Feature.DisableCircularReferenceDetect});
            // An empty or missing group id selects the device request; otherwise the request goes
            // by group. Both requests receive the parsed task.
            if (TextUtils.isEmpty(mGoupId)) {
                mModel.requestActionListWithChooseData(mDevId, mSceneTask);
            } else {
                mModel.requestActionListWithChooseDataByGroup(mGoupId, mSceneTask);
            }
        } else {
            isEdit = false;
            // In create mode the wrapper's current key becomes the initial choice, without any
            // request.
            mInitChooseKey = mData.getChooseKey();
        }
    }

    public boolean isPercent() {
        return isPercent;
    }

    public boolean isPercent1() {
        return isPercent1;
    }

    public boolean isSecondToHour() {
        return isSecondToHour;
    }

    public boolean isSecondToHour1() {
        return isSecondToHour1;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result = null;
        switch (msg.what) {
            case MSG_GET_FUNCTION_LIST_SUCC:
                result = (Result) msg.obj;
                List<ActionBeanWrapper> list = (List<ActionBeanWrapper>) result.getObj();
                mData = list.get(0);
                if (mData != null) {
                    mInitChooseKey = mData.getChooseKey();
                    initView();
                }
                break;
            case MSG_GET_FUNCTION_LIST_FAIL:
                result = (Result) msg.obj;
                ToastUtil.shortToast(mContext, result.error);
                break;
            case MSG_GET_FUNCTION_LIST_DP_CHANGED:
                mView.showDpChanged();
                break;
        }
        return super.handleMessage(msg);
    }

    public String getValueUnit() {
        return mValueUnit;
    }

    /**
     * Only the exact type "value" gets the number picker; a null or any other type gets the option
     * list. The bar title is set from the wrapper's name in both cases.
     */
    public void initView() {
        if (mData.getType() != null && mData.getType().equals("value")) {
            valueSchema();
        } else {
            showEnumSchemaView();
            enumSchema();
        }

        mView.setBarTitle(mData.getName());
    }

    /**
     * Overridable hook; here it only hides the finish menu, because the list saves on item click.
     */
    protected void showEnumSchemaView() {
        mView.hideFinishMenu();
    }

    /**
     * Builds one row per range entry, pairing display text and key by index, so the key list must
     * be at least as long as the display list. For a condition wrapper whose extra info has
     * calType "duration", it also builds a non-clickable duration row per entry and appends these
     * after the plain rows. Example: values [on, off] with duration gives the rows on, off,
     * on:duration, off:duration.
     */
    protected void enumSchema() {
        List<String> displayList = mData.getRangeValues();
        List<Object> keyList = mData.getRangeKeys();
        List<OperateBean> chooseList = new ArrayList<>();
        List<OperateBean> extraList = null;
        boolean showDuration = false;
        ConditionExtraInfoBean conditionExtraInfoBean = null;
        int entityType = -1;
        if (mData instanceof ConditionBeanWrapper) {
            conditionExtraInfoBean = ((ConditionBeanWrapper) mData).getExtraInfo();
            if (conditionExtraInfoBean != null) {
                showDuration = TextUtils.equals(conditionExtraInfoBean.getCalType(), "duration");
                if (showDuration) {
                    extraList = new ArrayList<>();
                }
            }
            if (mSceneCondition != null) {
                entityType = mSceneCondition.getEntityType();
            }
        }

        for (int i = 0; i < displayList.size(); i++) {
            OperateBean operateBean = new OperateBean();
            //持续时间的bean
            OperateBean extraBean = new OperateBean();
            //对于enum来说，此项目不可点击，且不是item中的内容
            extraBean.setVirtualOperate(true);
            operateBean.setTitle(displayList.get(i));
            extraBean.setTitle(displayList.get(i) + ":" + mContext.getString(R.string.ty_scene_dp_duration));
            Object rangeKey = keyList.get(i);
            operateBean.setKey(rangeKey);
            extraBean.setKey(rangeKey);
            // Comparing as strings lets an Integer key 1 match a String key "1".
            if (String.valueOf(mData.getChooseKey()).equals(String.valueOf(rangeKey))) {
                // For entity type 13 with extra info, the duration row is marked chosen instead of
                // the plain row. It shows timeWindow seconds as text, cast to int.
                if (conditionExtraInfoBean != null && 13 == entityType) {
                    extraBean.setChoose(true);
                    operateBean.setChoose(false);
                    long waitTime = conditionExtraInfoBean.getTimeWindow();
                    extraBean.setVirtualValue(TimeTransferUtils.secondToShowText(mContext, (int) waitTime));
                } else {
                    operateBean.setChoose(true);
                    extraBean.setChoose(false);
                }
            } else {
                operateBean.setChoose(false);
                extraBean.setChoose(false);
            }
            chooseList.add(operateBean);
            // Without a duration calType the extra beans are built but discarded.
            if (extraList != null) {
                extraList.add(extraBean);
            }
        }
        //需要展示持续时间
        if (extraList != null) {
            chooseList.addAll(extraList);
        }
        mView.showChooseList(chooseList);
    }

    /**
     * A missing choose key defaults to the schema minimum. The key must print as a plain integer
     * for parseInt. Example: min 0, max 100, key null gives a picker default of 0.
     */
    protected void valueSchema() {
        mIsValueType = true;
        ValueSchemaBean schemaBean = mData.getValueSceheamData();
        if (mData.getChooseKey() == null) {
            mData.setChooseKey(schemaBean.getMin());
        }
        int defaultValue = Integer.parseInt(String.valueOf(mData.getChooseKey()));
        mView.showNumPicker(schemaBean.getMax(), schemaBean.getMin(), schemaBean.getStep(), schemaBean.getScale());
        mView.setNumPikerDefaultValue(defaultValue);
        mValueUnit = schemaBean.getUnit();
    }

    /**
     * The view's choice is stored first so each edit path builds from it. In edit mode the
     * condition subclass goes to editCondition for entity type 3 and to editDevCondtion otherwise,
     * while actions go to editTask. In create mode a condition with a scene condition present is
     * edited directly; otherwise a modify event carries mData, cast to FunctionListBeanWrapper on
     * the action path. Unlike onValueItemClick, this does not finish the activity.
     */
    public void saveOperationData() {
        if (!isSendModify) {
            isSendModify = true;
            Object chooseKey = mView.getChoose(mIsValueType);
            mData.setChooseKey(chooseKey);
            if (isEdit) {
                if (this instanceof ConditionOperateListPresenter) {
                    if (((ConditionBeanWrapper) mData).getEntityType() == 3) {
                        editCondition();
                    } else {
                        editDevCondtion();
                    }
                } else {
                    editTask();
                }

                return;
            }
            if (this instanceof ConditionOperateListPresenter) {
                if (null != mSceneCondition) {
                    editDevCondtion();
                    return;
                }
                EventSender.modifySceneTaskAction(mData);
            } else {
                SceneEventSender.modifySceneTaskFunction((FunctionListBeanWrapper) mData);
            }
        }

    }

    /**
     * Tapping the value already stored clears it. Example: stored 1, tap 1, key becomes null. In
     * edit mode editTask then builds an empty executor map and returns without updating. The
     * activity is finished afterwards in every case that passes the flag.
     */
    public void onValueItemClick(OperateBean item) {
        if (!isSendModify) {
            isSendModify = true;
            Object chooseKey = mView.getChoose(mIsValueType);

            if (null != chooseKey && null != mData.getChooseKey() && TextUtils.equals(String.valueOf(chooseKey), String.valueOf(mData.getChooseKey()))) {
                //重复选择，取消选择,
                mData.setChooseKey(null);
            } else {
                mData.setChooseKey(chooseKey);
            }
            if (isEdit) {
                editTask();
            } else {
                SceneEventSender.modifySceneTaskFunction((FunctionListBeanWrapper) mData);
            }
            mView.finishActivity();
        }
    }

    public void gotoSelectLocation() {
    }

    //编辑状态触发器
    public void editCondition() {
        // Does nothing when the choose key is null. Otherwise it builds the entity ids, extra
        // info, the text "name:value" and an expression with the "$" prefix, writes them into
        // mSceneCondition with entity type 3, and then updates the scene and posts the event for
        // mTempId.
        boolean isUpdate = false;
        ConditionBeanWrapper wrapperBean = (ConditionBeanWrapper) mData;
        String sceneConditionEntityId = "";
        String sceneConditionEntitySub = null;
        List<Object> expr = new ArrayList<>();
        ConditionExtraInfoBean conditionExtraInfoBean = new ConditionExtraInfoBean();
        //显示文本
        String showText = "";
        String iconUrl = "";
        String entityName = null;
        if (wrapperBean.getChooseKey() != null) {
            sceneConditionEntitySub = wrapperBean.getEntitySubId();
            sceneConditionEntityId = wrapperBean.getEntityId();
            conditionExtraInfoBean = OperatorGenerateDataManager.generateExtraInfoBean(wrapperBean, isPercent, isPercent1, wrapperBean.getChooseKey(), sceneConditionEntitySub);
            showText = wrapperBean.getName() + ":" + OperatorGenerateDataManager.getChooseValue(wrapperBean, isPercent, isPercent1);
            expr = OperatorGenerateDataManager.generateDeviceConditionExpr(wrapperBean, wrapperBean.getChooseKey(), "$", sceneConditionEntitySub);
            isUpdate = true;
            entityName = wrapperBean.getEntityName();
            iconUrl = wrapperBean.getIconUrl();
        }
        if (isUpdate) {
            //修改了数据
            if (mSceneCondition != null) {
                mSceneCondition.setEntityId(sceneConditionEntityId);
                mSceneCondition.setExpr(expr);
                mSceneCondition.setEntityName(entityName);
                mSceneCondition.setEntitySubIds(sceneConditionEntitySub);
                mSceneCondition.setEntityType(3);
                mSceneCondition.setExtraInfo(conditionExtraInfoBean);
                mSceneCondition.setExprDisplay(showText);
                mSceneCondition.setIconUrl(iconUrl);
            }
            SceneDataModelManager.getInstance().sceneConditionUpdate(mSceneId, mSceneCondition, mTempId);
            SceneEventSender.updateSceneCondition(mTempId);

        }
    }

    //设备触发器
    public void editDevCondtion() {
        // Same flow as editCondition, with these differences: the sub id is the dp id as a string,
        // the entity id is mDevId and the expression prefix is "$dp".
        boolean isUpdate = false;
        ConditionBeanWrapper wrapperBean = (ConditionBeanWrapper) mData;
        String sceneConditionEntitySub = null;
        String iconUrl = "";
        List<Object> expr = new ArrayList<>();
        ConditionExtraInfoBean conditionExtraInfoBean = new ConditionExtraInfoBean();
        //显示文本
        String showText = "";
        if (wrapperBean.getChooseKey() != null) {
            sceneConditionEntitySub = String.valueOf(wrapperBean.getDpId());
            conditionExtraInfoBean = OperatorGenerateDataManager.generateExtraInfoBean(wrapperBean, isPercent, isPercent1, wrapperBean.getChooseKey(), sceneConditionEntitySub);
            //如果是RAW类型，则没有后面：xx的显示
            if (TextUtils.equals(wrapperBean.getType(), "raw")) {
                showText = wrapperBean.getName();
            } else {
                showText = wrapperBean.getName() + ":" + OperatorGenerateDataManager.getChooseValue(wrapperBean, isPercent, isPercent1);
            }
            expr = OperatorGenerateDataManager.generateDeviceConditionExpr(wrapperBean, wrapperBean.getChooseKey(), "$dp", sceneConditionEntitySub);
            iconUrl = wrapperBean.getIconUrl();
            isUpdate = true;
        }

        if (isUpdate) {
            //修改了数据
            if (mSceneCondition != null) {
                mSceneCondition.setIconUrl(iconUrl);
                mSceneCondition.setEntityId(mDevId);
                mSceneCondition.setExpr(expr);
                mSceneCondition.setEntitySubIds(sceneConditionEntitySub);
                // An entity type of 0 becomes 1; any other value is kept, for example 7 stays 7.
                mSceneCondition.setEntityType(wrapperBean.getEntityType() == 0 ? 1 : wrapperBean.getEntityType());
                // The extra info bean is freshly generated, so a non-zero area id from the old one
                // is copied across to keep it.
                if (mSceneCondition.getExtraInfo() != null && mSceneCondition.getExtraInfo().getAreaId() != 0) {
                    conditionExtraInfoBean.setAreaId(mSceneCondition.getExtraInfo().getAreaId());
                }
                mSceneCondition.setExtraInfo(conditionExtraInfoBean);
                mSceneCondition.setExprDisplay(showText);
            }
            SceneDataModelManager.getInstance().sceneConditionUpdate(mSceneId, mSceneCondition, mTempId);
            SceneEventSender.updateSceneCondition(mTempId);

        }
    }

    /**
     * Needs mSceneTask, so it is only valid in edit mode. The executor, display and extra maps are
     * generated only when a choose key is set. An empty executor map, from a null key or from the
     * generator, returns before anything is updated.
     */
    public void editTask() {
        String sceneDeviceSubTitle = "";
        Map<String, Object> executorProperty = new HashMap<>();
        Map<String, List<String>> actionDisplay = new HashMap<>();
        Map<String, Object> extraProperty = mSceneTask.getExtraProperty();
        // A null extra map is replaced so the generator always receives a map to fill.
        if (null == extraProperty) {
            extraProperty = new HashMap<>();
        }
        if (mData.getChooseKey() != null) {
            //构造执行器信息
            executorProperty = OperatorGenerateDataManager.deviceMap(mData, mData.getChooseKey());
            sceneDeviceSubTitle = OperatorGenerateDataManager.deviceShowValue(mContext, mData, isPercent, isPercent1, isSecondToHour);
            actionDisplay = OperatorGenerateDataManager.deviceActionMap(mContext, mData, isPercent, isPercent1, isSecondToHour,isSecondToHour1);
            extraProperty = OperatorGenerateDataManager.generateDeviceInputTypeExtraProperty(mData, isPercent, isPercent1, isSecondToHour,isSecondToHour1,extraProperty);
        }
        if (executorProperty.isEmpty()) {
            return;
        }
        SceneDeviceTaskWapperBean wapperBean = new SceneDeviceTaskWapperBean();
        wapperBean.setDeviceTaskBean(getSceneDeviceTaskBean(sceneDeviceSubTitle));
        // For group executors the entity id must parse as a long. The group's name and icon
        // replace the device ones only when they are non-empty.
        if (TextUtils.equals(mSceneTask.getActionExecutor(), "deviceGroupDpIssue")) {
            String entityId = mSceneTask.getEntityId();
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(entityId));
            if (groupBean != null && !TextUtils.isEmpty(groupBean.getName())) {
                wapperBean.getDeviceTaskBean().setTitle(groupBean.getName());
            }
            if (groupBean != null && !TextUtils.isEmpty(groupBean.getIconUrl())) {
                wapperBean.getDeviceTaskBean().setIconUrl(groupBean.getIconUrl());
            }
        }
        wapperBean.setTempId(mTempId);
        // The shared task is mutated in place before it is handed to the scene update keyed by
        // mTempId.
        mSceneTask.setExtraProperty(extraProperty);
        mSceneTask.setExecutorProperty(executorProperty);
        mSceneTask.setActionDisplayNew(actionDisplay);
        wapperBean.setTask(mSceneTask);
        SceneDataModelManager.getInstance().sceneTaskUpdate(mSceneId, mSceneTask, mTempId);
        SceneEventSender.updateSceneTask(mTempId);
    }

    /**
     * Returns an empty bean when mDevId has no cached device. Status is set only when the device
     * is offline: mesh devices are checked through their Wi-Fi gateway state, others through
     * getIsOnline. Online devices leave it unset.
     */
    protected SceneDeviceTaskBean getSceneDeviceTaskBean(String sceneDeviceSubTitle) {
        SceneDeviceTaskBean sceneDeviceTaskBean = new SceneDeviceTaskBean();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);

        if (deviceBean != null) {
            sceneDeviceTaskBean.setDevId(mDevId);
            sceneDeviceTaskBean.setTitle(deviceBean.getName());
            sceneDeviceTaskBean.setSubTitle(sceneDeviceSubTitle);
            sceneDeviceTaskBean.setIconUrl(deviceBean.getIconUrl());
            if (deviceBean.isBleMesh()) {
                if (!MeshDeviceStatusUtil.isMeshDevWifiOnline(deviceBean)) {
                    sceneDeviceTaskBean.setStatus(mContext.getString(R.string.ty_mesh_ble_not_cnnct_gw));
                }
            } else if (!deviceBean.getIsOnline()) {
                sceneDeviceTaskBean.setStatus(mContext.getString(com.tuyasmart.stencil.R.string.ty_smart_scene_device_offline));
            }
        }

        return sceneDeviceTaskBean;
    }

    public boolean isValueType() {
        return mIsValueType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
