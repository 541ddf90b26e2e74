/*
 * Builds the list of trigger conditions a user can pick while creating or editing a scene for one
 * device, and turns the user's choices into a condition expression. The constructor reads the
 * scene, device and entity context from the launching intent and registers on the event bus. The
 * model loads condition entries and reports back through handleMessage, which rebuilds the menu
 * via updateView. Building the menu runs getChooseValue on each entry, which fills the percent and
 * seconds-to-hour flag maps that chooseAct reads afterwards. chooseAct routes a tapped entry to
 * the next screen, edited entries come back through onEvent, and subclasses supply initList and
 * onTaskClick.
 */
package com.tuya.smart.scene.condition.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.activity.AreaSelectActivity;
import com.tuya.smart.scene.action.activity.DeviceChooseActivity;
import com.tuya.smart.scene.action.view.IFuncListView;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.LightingSchemaExt;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.base.event.model.ScenePageCloseModel;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.MeshDeviceStatusUtil;
import com.tuya.smart.scene.base.utils.PercentUtils;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.condition.activity.ConditionCreateListActivity;
import com.tuya.smart.scene.condition.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.condition.activity.ConditionTimerActivity;
import com.tuya.smart.scene.condition.activity.ConditionValueOperatorActivity;
import com.tuya.smart.scene.condition.model.DevConditionListModel;
import com.tuya.smart.scene.condition.model.IConditionListModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.bean.SceneDeviceConditionBean;
import com.tuyasmart.stencil.event.SceneModifyActionEvent;
import com.tuyasmart.stencil.event.type.SceneModifyActionEventModel;
import com.tuyasmart.stencil.utils.ActivityUtils;
import com.tuyasmart.stencil.utils.TemperatureUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives scene page close events and modified-condition events; registration happens in the
 * constructor and is undone in onDestroy, so an instance that never reaches onDestroy stays
 * registered.
 */
public abstract class DevConditionListPresenter extends BasePresenter implements ScenePageCloseEvent, SceneModifyActionEvent {
    protected final Activity mContext;
    protected IConditionListModel mModel;
    public static final String EXTRA_DEV_ID = "devId";
    /**
     * Numeric tags for the fixed menu entries (timer, device, manual). chooseAct parses every tag
     * as an int and compares it with these values only when the model has no condition bean for
     * that tag, so condition ids must not equal them.
     */
    public static final int MAUNAL_TAG = 12349;
    private static final String TAG = "DevConditionListPresenter ggg";
    /**
     * Read from the "condition_type" extra, default 0. In the create activity, 0 shows only the
     * timer entry, 1 only manual execution, 2 the device-change entry plus sunrise/sunset entries,
     * and any other value the full list.
     */
    private final int mConditionType;
    /**
     * Fixed entries are kept as fields so addConditions can test list.contains against the same
     * timer instance and insert it at most once.
     */
    private MenuBean menuBean_timer;
    private MenuBean menuBean_dev;
    private MenuBean menuBean_maunal;
    private static final int TIMER_TAG = 12345;
    private static final int DEV_TAG = 12346;
    private IFuncListView mView;
    protected String mSceneId;
    protected String mDevId;
    protected String entityName;
    protected String entityId;
    protected String iconUrl;
    protected long areaId;
    protected final String mProductId;
    protected String schemaExt;
    /**
     * Parsed once from the schema-ext extra; getChooseValue looks up each entry's dp id here to
     * decide percent or seconds-to-hour display.
     */
    private final Map<String, LightingSchemaExt> mSchemaMap;
    /**
     * Flag maps keyed by condition id as a string, the same text used as the menu tag.
     * getChooseValue only ever puts true and never removes an entry, so an id that is missing
     * means the flag is off.
     */
    protected Map<String, Boolean> mIsPercentMap;
    protected Map<String, Boolean> mIsPercent1Map;
    protected int executorType;
    protected Map<String, Boolean> mSecondToHourMap;
    protected Map<String, Boolean> mSecondToHour1Map;

    private StatService statService;

    public DevConditionListPresenter(Activity context, IFuncListView view) {
        super(context);

        mContext = context;
        this.mView = view;
        this.mDevId = mContext.getIntent().getStringExtra(EXTRA_DEV_ID);
        this.mSceneId = mContext.getIntent().getStringExtra("extra_scene_id");
        mConditionType = mContext.getIntent().getIntExtra("condition_type", 0);
        L.i(TAG, "mConditionType:" + mConditionType);

        this.mProductId = mContext.getIntent().getStringExtra("extra_product_id");

        this.executorType = mContext.getIntent().getIntExtra("extra_executor_type",0);

        this.entityId = mContext.getIntent().getStringExtra("extra_entity_id");
        this.entityName = mContext.getIntent().getStringExtra("extra_entity_name");
        this.iconUrl = mContext.getIntent().getStringExtra("extra_icon_url");
        this.areaId = mContext.getIntent().getLongExtra("extra_area_id", 0);
        // 注册事件总线
        TuyaSdk.getEventBus().register(this);
        // getModel is called from this constructor, so an override runs before a subclass's own
        // field initializers and constructor body and must not depend on them.
        mModel = getModel();
        schemaExt = mContext.getIntent().getStringExtra("EXTRA_CONDITION_SCHEMA_EXT");
        mSchemaMap = SceneUtil.getSchemaMap(schemaExt);
        mIsPercentMap = new HashMap<>();
        mIsPercent1Map = new HashMap<>();
        mSecondToHourMap = new HashMap<>();
        mSecondToHour1Map = new HashMap<>();
        // statService may be null when no implementation is registered, so every statistics call
        // below checks it first.
        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    }

    /**
     * The default model is given this presenter's handler; the success and failure message codes
     * it defines are the ones handleMessage reacts to.
     */
    protected IConditionListModel getModel() {
        return new DevConditionListModel(mContext, mHandler);
    }

    public abstract void initList();

    public String getSceneId() {
        return mSceneId;
    }

    /**
     * Builds a fresh list on every call and hands the whole list to the view, so the fixed-entry
     * fields are recreated each time.
     */
    private void updateView() {
        ArrayList<MenuBean> list = new ArrayList<>();
        // Only the create activity honours mConditionType; any other host always gets the full
        // list from addConditions.
        if (mContext instanceof ConditionCreateListActivity) {
            if (mConditionType == 0) {
                addTimerCondition(list);
            } else if (mConditionType == 2) {
                addDeviceCondition(list);
                addSunsetRise(list);
            } else if (mConditionType == 1) {
                addManualCondition(list);
            } else {
                addConditions(list);
            }
        } else {
            addConditions(list);
        }

        mView.updateList(list);
    }

    private void addTimerCondition(ArrayList<MenuBean> list) {
        menuBean_timer = new MenuBean();
        menuBean_timer.setTitle(mContext.getString(R.string.timer));
        menuBean_timer.setUri("mock");
        menuBean_timer.setTag(String.valueOf(TIMER_TAG));
        list.add(menuBean_timer);
    }

    private void addManualCondition(ArrayList<MenuBean> list) {
        // The manual entry is disabled when the scene being edited already has conditions;
        // chooseAct then shows a toast instead of adding it.
        menuBean_maunal = new MenuBean();
        List<SceneCondition> conditionBeans = SceneDataModelManager.getInstance().getCurEditSmartSceneBean().conditions;
        if (conditionBeans != null && !conditionBeans.isEmpty()) {
            menuBean_maunal.setDisable(true);
        }
        menuBean_maunal.setTitle(mContext.getString(R.string.scene_maunal_execute));
        menuBean_maunal.setUri("mock");
        menuBean_maunal.setTag(String.valueOf(MAUNAL_TAG));
        list.add(menuBean_maunal);
    }

    private void addDeviceCondition(ArrayList<MenuBean> list) {
        menuBean_dev = new MenuBean();
        menuBean_dev.setTitle(mContext.getString(R.string.cl_scene_smart_device_change));
        menuBean_dev.setUri("mock");
        menuBean_dev.setTag(String.valueOf(DEV_TAG));
        list.add(menuBean_dev);
    }

    /**
     * Only entries whose entity sub id is "sunsetrise" reach the list, but getChooseValue runs for
     * every entry first so the flag maps cover all of them. These entries get no subtitle.
     */
    private void addSunsetRise(ArrayList<MenuBean> list) {
        List<ConditionBeanWrapper> conditionBeanList = this.mModel.getConditionBeanList();
        if (conditionBeanList == null || conditionBeanList.isEmpty())
            return;
        for (ConditionBeanWrapper bean : conditionBeanList) {
            MenuBean menuBean = new MenuBean();
            menuBean.setIcon(bean.getIconUrl());
            menuBean.setTitle(bean.getName());
            menuBean.setUri("mock");
            menuBean.setTag(String.valueOf(bean.getId()));
            menuBean.setData(new IMenuBean());
            getChooseValue(bean);
            if (!TextUtils.equals(bean.getEntitySubId(), "sunsetrise"))
                continue;
            list.add(menuBean);
        }
    }

    /**
     * In the create activity the list starts with the manual entry and then the device entry,
     * followed by condition entries. The timer is inserted just before the first entry with entity
     * type 9 or 11, or appended at the end if none had that type but some had entity type 3.
     * Example: types [1, 9, 9] give manual, device, 1, timer, 9, 9. Outside the create activity
     * menuBean_timer stays null, so no timer appears.
     */
    private void addConditions(ArrayList<MenuBean> list) {
        List<ConditionBeanWrapper> conditionBeanList = this.mModel.getConditionBeanList();
        // An empty or missing list returns before the fixed entries are built, so the create
        // activity then shows nothing.
        if (conditionBeanList == null || conditionBeanList.isEmpty())
            return;
        boolean mesh = false;
        List<MenuBean> enableList = new ArrayList<>();
        if (mContext instanceof ConditionCreateListActivity) {
            menuBean_timer = new MenuBean();
            menuBean_timer.setTitle(mContext.getString(R.string.timer));
            menuBean_timer.setUri("mock");
            menuBean_timer.setTag(String.valueOf(TIMER_TAG));

            menuBean_dev = new MenuBean();
            menuBean_dev.setTitle(mContext.getString(R.string.ty_smart_scene_device));
            menuBean_dev.setUri("mock");
            menuBean_dev.setTag(String.valueOf(DEV_TAG));

            menuBean_maunal = new MenuBean();
            List<SceneCondition> conditionBeans = SceneDataModelManager.getInstance().getCurEditSmartSceneBean().conditions;
            if (conditionBeans != null && !conditionBeans.isEmpty()) {
                menuBean_maunal.setDisable(true);
            }
            menuBean_maunal.setTitle(mContext.getString(R.string.scene_maunal_execute));
            menuBean_maunal.setUri("mock");
            menuBean_maunal.setTag(String.valueOf(MAUNAL_TAG));
            list.add(menuBean_maunal);
            list.add(menuBean_dev);
        }
        for (ConditionBeanWrapper bean : conditionBeanList) {
            MenuBean menuBean = new MenuBean();
            menuBean.setIcon(bean.getIconUrl());
            menuBean.setTitle(bean.getName());
            menuBean.setUri("mock");
            menuBean.setTag(String.valueOf(bean.getId()));
            menuBean.setData(new IMenuBean());

            // Subtitle text comes from getChooseValue, which also records this entry in the flag
            // maps.
            String choose = getChooseValue(bean);
            List<String> groupNames = bean.getMcGroupNames();
            if (bean.getEntityType() == 3)
                mesh = true;
            // Entries with group names are disabled, subtitled with the first group name and
            // collected in enableList so they can be moved to the end after the loop.
            if (groupNames != null && !groupNames.isEmpty()) {
                menuBean.setSubTitle(new SpannableString(groupNames.get(0)));
                menuBean.setDisable(true);
                enableList.add(menuBean);
            } else {
                menuBean.setSubTitle(new SpannableString(choose));
                menuBean.setDisable(false);
            }
            if (bean.getEntityType() == 9 && menuBean_timer != null && !list.contains(menuBean_timer)) {
                list.add(menuBean_timer);
            }
            if (bean.getEntityType() == 11 && menuBean_timer != null && !list.contains(menuBean_timer)) {
                list.add(menuBean_timer);
            }
            list.add(menuBean);
        }
        // The entity type 3 case only adds the timer when neither type 9 nor type 11 already
        // placed it, and then it lands after all entries.
        if (menuBean_timer != null && !list.isEmpty() && !list.contains(menuBean_timer) && mesh) {
            list.add(menuBean_timer);
        }
        // 带分组名的条目移到列表末尾
        list.removeAll(enableList);
        list.addAll(enableList);
    }

    /**
     * Display text is built in this order: an operator prefix for "value" entries, then the first
     * of the percent, percent-from-one, seconds-to-hour and seconds-to-hour-1 checks that matches
     * the dp id. A matching branch records the entry's flag and returns early, without a unit,
     * when the value is non-empty. Otherwise the generic path below scales the value and appends
     * the unit. getType must be non-null.
     */
    protected String getChooseValue(ConditionBeanWrapper bean) {
        StringBuilder choose = new StringBuilder();
        if (bean.getType().equals("value")) {
            String operator = bean.getChoosedOperator();
            if (!TextUtils.isEmpty(operator)) {
                String op = SceneUtil.getChoosedOperator(operator);
                choose.append(op);
            }
        }
        String value = bean.getChooseRangeValue();
        // When a special branch matches but the value is empty, the flag is still recorded and
        // control falls through to the generic path, where only an operator prefix and the unit
        // can appear.
        if (PercentUtils.isPercent(mSchemaMap, String.valueOf(bean.getDpId()))) {
            mIsPercentMap.put(String.valueOf(bean.getId()), true);
            if (!TextUtils.isEmpty(value)) {
                int max = bean.getValueSceheamData().getMax();
                int min = bean.getValueSceheamData().getMin();
                // Percent branches need the value to parse as an int and take min and max from the
                // entry's value schema.
                choose.append(PercentUtils.getPercent(Integer.parseInt(value), min, max));
                return choose.toString();
            }
        } else if (PercentUtils.isPercent1(mSchemaMap, String.valueOf(bean.getDpId()))) {
            mIsPercent1Map.put(String.valueOf(bean.getId()), true);
            if (!TextUtils.isEmpty(value)) {
                int max = bean.getValueSceheamData().getMax();
                int min = bean.getValueSceheamData().getMin();
                String percent = PercentUtils.getPercentFromOne(Integer.parseInt(value), min, max);
                choose.append(percent);
                return choose.toString();
            }
        } else if (SceneUtil.isSecndsToHour(mSchemaMap, String.valueOf(bean.getDpId()))) {
            mSecondToHourMap.put(String.valueOf(bean.getId()), true);
            if (!TextUtils.isEmpty(value)) {
                choose.append(value);
                return choose.toString();
            }
        } else if (SceneUtil.isSecndsToHour1(mSchemaMap, String.valueOf(bean.getDpId()))) {
            mSecondToHour1Map.put(String.valueOf(bean.getId()), true);
            if (!TextUtils.isEmpty(value)) {
                choose.append(value);
                return choose.toString();
            }
        }
        // Example: value "235" with scale 1 gives pow 10.0 and 235 / 10.0 = 23.5, formatted with
        // "%.1f" as "23.5", then the unit is appended. Scale 0 gives pow 1.0 and the text is kept
        // as is. String.format uses the default locale, so the decimal separator follows the
        // device.
        if (!TextUtils.isEmpty(value)) {
            if (bean.getType().equals("value")) {
                int scale = bean.getValueSceheamData().getScale();
                double pow = Math.pow(10, scale);
                if (pow == 1.0) {
                    choose.append(value);
                } else {
                    int rawValue = Integer.parseInt(value);
                    double scaledValue = rawValue / pow;
                    String format = "%." + scale + "f";
                    String resultValue = String.format(format, scaledValue);
                    choose.append(resultValue);
                }
            } else {
                choose.append(value);
            }
        }
        // The unit is appended only when something was written, so an entry with no operator and
        // no value yields an empty string.
        if (!TextUtils.isEmpty(choose)) {
            choose.append(bean.getValueUnit());
        }
        return choose.toString();
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for the two model results and defers every other message to the base
        // presenter. On failure the model's Result error text is shown.
        switch (msg.what) {
            case DevConditionListModel.WHAT_GET_CONDITION_ACTION_LIST_SUCCESS:
                updateView();
                break;
            case DevConditionListModel.WHAT_GET_CONDITION_ACTION_LIST_FAILURE:
                Result result = (Result) msg.obj;
                mView.showToast(result.getError());
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    public void chooseAct(Activity activity, MenuBean menuBean) {
        // The tag is parsed as an int. The fixed entries have no bean in the model, so they fall
        // into the null block and are matched by tag.
        ConditionBeanWrapper conditionBeanWrapper = mModel.getConditionActionBean(Integer.parseInt(menuBean.getTag()));
        Intent intent = new Intent();
        intent.putExtra("extra_scene_id", mSceneId);
        if (conditionBeanWrapper == null) {
            if (Integer.valueOf(menuBean.getTag()) == TIMER_TAG) {
                if (statService != null) {
                    statService.event("45JQaYU93B1DdciCMDbMg");
                }
                intent.setClass(activity, ConditionTimerActivity.class);
                ActivityUtils.startActivity(activity, intent, 0, false);
            } else if (Integer.valueOf(menuBean.getTag()) == DEV_TAG) {
                if (statService != null) {
                    statService.event("4yEto3s8j3KNE65tp1nJF");
                }
                // The device entry opens area selection for this scene instead of a condition
                // screen.
                AreaSelectActivity.jump(activity, "0", false, 0, mSceneId, false);
            } else if (Integer.valueOf(menuBean.getTag()) == MAUNAL_TAG) {
                if (menuBean.isDisable()) {
                    ToastUtil.shortToast(mContext, R.string.scene_maunal_execute_not_exsit_with_other);
                } else {
                    // Manual execution is stored as a condition with entity type -1, passed with
                    // index -1 to the scene data manager. The same -1 is sent as a count event,
                    // and then this screen closes.
                    SceneCondition conditionAction = new SceneCondition();
                    conditionAction.setEntityType(-1);
                    SceneDataModelManager.getInstance().sceneConditionUpdate(mSceneId, conditionAction, -1);
                    //发送更新任务count Event
                    SceneEventSender.updateSceneCondition(-1);

                    mContext.finish();
                }
            }
            return;
        }
        // "value" entries go to the operator screen with the serialized bean and the entity, area,
        // product and schema context, so that screen can render operators, percent and units
        // itself.
        if (TextUtils.equals(conditionBeanWrapper.getType(), "value")) {
            if (TextUtils.equals("temp", conditionBeanWrapper.getEntitySubId())) {
                if (statService != null) {
                    statService.event("4iwhgfLMZoYnjqczbMoCZ");
                }
            }
            intent.setClass(activity, ConditionValueOperatorActivity.class);
            intent.putExtra("extra_scene_id", mSceneId);
            intent.putExtra("extra_operate_data", JSONObject.toJSONString(conditionBeanWrapper));
            intent.putExtra("extra_scene_name", this.entityName);
            intent.putExtra("extra_scene_entity_id", this.entityId);
            intent.putExtra("extra_scene_img_url", this.iconUrl);
            intent.putExtra("extra_area_id", this.areaId);
            intent.putExtra("EXTRA_DEV_PRODUCT_ID", this.mProductId);
            intent.putExtra("EXTRA_CONDITION_SCHEMA_EXT", schemaExt);
            ActivityUtils.startActivity(activity, intent, 0, false);
        } else {
            // Other entries log a statistic chosen by entity sub id (temp, humidity, condition,
            // pm25, aqi, sunsetrise) and then open the operate list.
            if (!TextUtils.isEmpty(conditionBeanWrapper.getEntitySubId())) {
                if (TextUtils.equals("temp", conditionBeanWrapper.getEntitySubId())) {
                    if (statService != null) {
                        statService.event("4iwhgfLMZoYnjqczbMoCZ");
                    }
                } else if (TextUtils.equals("humidity", conditionBeanWrapper.getEntitySubId())) {
                    if (statService != null) {
                        statService.event("4wWsQvb9r9pUBE9E8JqIG");
                    }
                } else if (TextUtils.equals("condition", conditionBeanWrapper.getEntitySubId())) {
                    if (statService != null) {
                        statService.event("4Kutb5ugXFIoXe4USYgZO");
                    }
                } else if (TextUtils.equals("pm25", conditionBeanWrapper.getEntitySubId())) {
                    if (statService != null) {
                        statService.event("4eKNM64Ea9vOlT2D6GagL");
                    }
                } else if (TextUtils.equals("aqi", conditionBeanWrapper.getEntitySubId())) {
                    if (statService != null) {
                        statService.event("4xwKXh00EpR2YJTBpPyRR");
                    }
                } else if (TextUtils.equals("sunsetrise", conditionBeanWrapper.getEntitySubId())) {
                    if (statService != null) {
                        statService.event("4zfFVQu24K1CxKOJLTDBl");
                    }
                }
            }
            intent.setClass(activity, ConditionOperateListActivity.class);
            intent.putExtra("EXTRA_DEV_PRODUCT_ID", this.mProductId);
            // Entity types 11 and 9 switch the target to the device chooser, which receives only
            // the type and sub id, not the serialized bean.
            if (conditionBeanWrapper.getEntityType() == 11 || conditionBeanWrapper.getEntityType() == 9) {
                try {
                    intent.putExtra("type", conditionBeanWrapper.getEntityType());
                    intent.putExtra("entitySubId", conditionBeanWrapper.getEntitySubId());
                    intent.setClass(activity, DeviceChooseActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Percent flags come from maps filled by getChooseValue during the last list
                // build. If serialization throws, "{}" is sent so the next screen still gets
                // parseable data.
                try {
                    intent.putExtra("extra_operate_data", JSONObject.toJSONString(conditionBeanWrapper));
                    intent.putExtra("extra_operate_percent", mIsPercentMap.get(menuBean.getTag()));
                    intent.putExtra("extra_operate_percent_1", mIsPercent1Map.get(menuBean.getTag()));
                } catch (Exception e) {
                    intent.putExtra("extra_operate_data", "{}");
                    e.printStackTrace();
                }
            }
            ActivityUtils.startActivity(activity, intent, 0, false);
        }
    }

    @Override
    public void onEvent(SceneModifyActionEventModel model) {
        // The model decides whether the returned wrapper changed its list, and only then is the
        // menu rebuilt; onTaskClick runs for every event either way.
        if (mModel.updateConditionActionWrapper((ConditionBeanWrapper) model.getBean())) {
            updateView();
        }
        onTaskClick();
    }

    @Override
    public void onEvent(ScenePageCloseModel model) {
        // Any close event finishes the host activity; its payload is not inspected.
        mContext.finish();
    }

    protected abstract void onTaskClick();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in the constructor, so this presenter stops receiving scene
        // events once its screen is destroyed.
        TuyaSdk.getEventBus().unregister(this);
    }

    public boolean isEdit() {
        // Returns false here; subclasses may override it.
        return false;
    }

    /**
     * Builds the header card for mDevId from the home data cache. If the device is not found, an
     * empty bean is returned. The subtitle is the caller's deviceName. Status text is set only
     * when the device is unreachable: BLE mesh devices are judged by
     * MeshDeviceStatusUtil.isMeshDevWifiOnline, others by getIsOnline.
     */
    protected SceneDeviceConditionBean getSceneDeviceConditionBean(String deviceName) {
        SceneDeviceConditionBean deviceBean = new SceneDeviceConditionBean();

        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (bean != null) {
            deviceBean.setDevId(mDevId);
            deviceBean.setTitle(bean.getName());
            deviceBean.setSubTitle(deviceName);
            deviceBean.setIconUrl(bean.getIconUrl());
            if (bean.isBleMesh()) {
                if (!MeshDeviceStatusUtil.isMeshDevWifiOnline(bean)) {
                    deviceBean.setStatus(mContext.getString(R.string.ty_mesh_ble_not_cnnct_gw));
                }
            } else {
                if (!bean.getIsOnline()) {
                    deviceBean.setStatus(mContext.getString(R.string.ty_smart_scene_device_offline));
                }
            }
        }
        return deviceBean;
    }

    /**
     * Merges every entry that has a non-null chosen key into one condition whose expr is a list of
     * per-dp lists. The extra info starts with the app temperature unit and areaId, and entries
     * may override the unit and city name.
     */
    protected SceneConditionTemp getConditionData() {
        List<ConditionBeanWrapper> list = mModel.getConditionBeanList();
        List<Object> expr = null;
        SceneConditionTemp condition = null;
        String schName = "";
        ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
        extraInfoBean.setTempUnit(TemperatureUtils.getTempUnit());
        extraInfoBean.setAreaId(areaId);
        expr = new ArrayList<>();
        String entityId = null;
        // entityType starts at 1 and takes the last non-zero entity type among chosen entries;
        // schName and iconUrl likewise end up holding the last chosen entry's values.
        int entityType = 1;
        String iconUrl = "";
        Integer type = null;
        for (ConditionBeanWrapper conditionBeanWrapper : list) {
            Object choosedValue = conditionBeanWrapper.getChooseKey();
            if (choosedValue != null) {
                if (conditionBeanWrapper.getEntityType() != 0) {
                    entityType = conditionBeanWrapper.getEntityType();
                }
                String entitySubId = String.valueOf(conditionBeanWrapper.getDpId());
                entityId = addEntitySubIds(entityId, entitySubId);
                List<Object> item = new ArrayList<>();
                String conditionType = conditionBeanWrapper.getType();
                // Example: dp 1, type "value", operator "<" and chosen key 30 give ["$dp1", "<",
                // 30]. A "raw" entry gives only ["$dp5"] and sets condType to 2.
                item.add("$dp" + entitySubId);
                if (!TextUtils.equals(conditionType, "raw")) {
                    item.add(conditionBeanWrapper.getChoosedOperator());
                    // Calling getChooseValue here also fills the flag maps read just below, so
                    // non-raw entries are flagged even without an earlier list build. Raw entries
                    // skip it and rely on an earlier build.
                    String chooseValue = getChooseValue(conditionBeanWrapper);
                    schName = conditionBeanWrapper.getName() + ":" + chooseValue;
                } else {
                    schName = conditionBeanWrapper.getName();
                    type = 2;
                }
                ConditionExtraInfoBean infoBean = conditionBeanWrapper.getExtraInfo();
                if (infoBean != null) {
                    if (!TextUtils.isEmpty(infoBean.getTempUnit())) {
                        extraInfoBean.setTempUnit(infoBean.getTempUnit());
                    }
                    if (!TextUtils.isEmpty(infoBean.getCityName()))
                        extraInfoBean.setCityName(infoBean.getCityName());
                }
                // The percent text goes into a new map keyed by entityId, which at this point is
                // the comma-joined dp ids so far (for example "1,4" for the second chosen entry).
                // A later percent entry replaces the whole map. The cast needs the chosen key to
                // be an Integer.
                Boolean isPercent = mIsPercentMap.get(String.valueOf(conditionBeanWrapper.getId()));
                if (isPercent != null && isPercent) {
                    int min = conditionBeanWrapper.getValueSceheamData().getMin();
                    int max = conditionBeanWrapper.getValueSceheamData().getMax();
                    String percent = PercentUtils.getPercent((Integer) choosedValue, min, max);
                    Map<String, String> spMap = new HashMap<>();
                    spMap.put(entityId, percent);
                    extraInfoBean.setPercent(spMap);
                }

                Boolean isPercent1 = mIsPercent1Map.get(String.valueOf(conditionBeanWrapper.getId()));
                if (isPercent1 != null && isPercent1) {
                    int min = conditionBeanWrapper.getValueSceheamData().getMin();
                    int max = conditionBeanWrapper.getValueSceheamData().getMax();
                    String percent = PercentUtils.getPercentFromOne((Integer) choosedValue, min, max);
                    Map<String, String> spMap = new HashMap<>();
                    spMap.put(entityId, percent);
                    extraInfoBean.setPercent1(spMap);
                }

                // For entity type 7 the chosen value is also stored as the delay time.
                if (conditionBeanWrapper.getEntityType() == 7) {
                    extraInfoBean.setDelayTime(String.valueOf(choosedValue));
                }
                // An empty type stores the value as text. "bool" uses Boolean.valueOf, so any text
                // other than "true" (ignoring case) becomes false. "value" uses Integer.valueOf
                // and throws on non-integer text. "raw" adds nothing after the dp key.
                if (TextUtils.isEmpty(conditionType)) {
                    item.add(String.valueOf(choosedValue));
                } else {
                    switch (conditionType) {
                        case "bool":
                            item.add(Boolean.valueOf(String.valueOf(choosedValue)));
                            break;
                        case "value":
                            item.add(Integer.valueOf(String.valueOf(choosedValue)));
                            break;
                        case "raw":
                            break;
                        default:
                            item.add(String.valueOf(choosedValue));
                            break;
                    }

                }
                expr.add(item);
                iconUrl = conditionBeanWrapper.getIconUrl();
            }
        }
        // A condition is returned even when nothing was chosen: expr is then empty, entitySubIds
        // null, entityType 1, the subtitle "" and iconUrl "".
        condition = new SceneConditionTemp();
        condition.setExtraInfo(extraInfoBean);
        condition.setEntityType(entityType);
        condition.setEntitySubIds(entityId);
        condition.setSubTitleForTaskList(schName);
        condition.setExpr(expr);
        if (type != null) {
            condition.setCondType(type);
        }
        condition.setIconUrl(iconUrl);
        return condition;
    }

    /**
     * Joins dp ids with commas: null plus "1" gives "1", and "1" plus "4" gives "1,4".
     */
    protected static String addEntitySubIds(String entityId, String entitySubId) {
        if (TextUtils.isEmpty(entityId)) {
            entityId = entitySubId;
        } else {
            entityId = entityId + "," + entitySubId;
        }
        return entityId;
    }

    /**
     * Holds what getConditionData produces. That method leaves entityName, entityId and id unset
     * for callers to fill, and condType stays null unless a raw entry was chosen.
     */
    public static class SceneConditionTemp {
        private String entityName;
        private String entitySubIds;
        private String entityId;
        private List<Object> expr;
        private int entityType;
        private ConditionExtraInfoBean extraInfo;
        private String iconUrl;
        private Integer condType;
        private String id;

        public String getSubTitleForTaskList() {
            return subTitleForTaskList;
        }

        public void setSubTitleForTaskList(String subTitleForTaskList) {
            this.subTitleForTaskList = subTitleForTaskList;
        }

        /**
         * Set by getConditionData to "name:value" of the last chosen entry, or just the name for a
         * raw entry.
         */
        private String subTitleForTaskList;

        public String getEntitySubIds() {
            return entitySubIds;
        }

        public void setEntitySubIds(String entitySubIds) {
            this.entitySubIds = entitySubIds;
        }

        public int getEntityType() {
            return entityType;
        }

        public void setEntityType(int entityType) {
            this.entityType = entityType;
        }

        public List<Object> getExpr() {
            return expr;
        }

        public void setExpr(List<Object> expr) {
            this.expr = expr;
        }

        public void setEntityId(String entityId) {
            this.entityId = entityId;
        }

        public String getEntityId() {
            return entityId;
        }

        public String getEntityName() {
            return entityName;
        }

        public void setEntityName(String entityName) {
            this.entityName = entityName;
        }

        public ConditionExtraInfoBean getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(ConditionExtraInfoBean extraInfo) {
            this.extraInfo = extraInfo;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public Integer getCondType() {
            return condType;
        }

        public void setCondType(Integer condType) {
            this.condType = condType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

}
