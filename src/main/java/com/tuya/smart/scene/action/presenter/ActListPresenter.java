/*
 * Builds and edits the actions of a scene from a list of device, area or entity functions. The
 * constructor reads the launching Intent to decide between editing one parsed SceneTask and
 * creating new ones, and hands mHandler to ActionListModel so loading results come back through
 * handleMessage and updateView. Tapping a row opens an in-place dialog: an enum choice, seek bar
 * or countdown for common functions, or a colour panel for light functions. Each confirm stores
 * the choice in maps keyed by function id, and getActionData later turns those maps into SceneTask
 * objects. Subclasses supply initList and onTaskClick, and the event-bus registration made in the
 * constructor is removed in onDestroy.
 */
package com.tuya.smart.scene.action.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.EntityBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.activity.LightActivity;
import com.tuya.smart.scene.action.activity.OperateListActivity;
import com.tuya.smart.scene.action.model.ActionListModel;
import com.tuya.smart.scene.action.model.IActionListModel;
import com.tuya.smart.scene.action.view.IFuncListView;
import com.tuya.smart.scene.base.bean.ExtraPropertyBean;
import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;
import com.tuya.smart.scene.base.bean.LightingSchemaExt;
import com.tuya.smart.scene.base.bean.OperateBean;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.event.SceneModifyFunctionEvent;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.base.event.model.SceneModifyFunctionEventModel;
import com.tuya.smart.scene.base.event.model.ScenePageCloseModel;
import com.tuya.smart.scene.base.manager.OperatorGenerateDataManager;
import com.tuya.smart.scene.base.utils.ColorTemperatureUtils;
import com.tuya.smart.scene.base.utils.MeshDeviceStatusUtil;
import com.tuya.smart.scene.base.utils.PercentUtils;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.base.utils.TimeTransferUtils;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.shortcutview.api.ShortcutDialogUtil;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.uispecs.component.util.TempUnitTransferUtils;
import com.tuya.smart.utils.NumberUtils;
import com.tuyasmart.stencil.bean.ActionBeanWrapper;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.bean.SceneDeviceTaskBean;
import com.tuyasmart.stencil.utils.ActivityUtils;
import com.tuyasmart.stencil.utils.TemperatureUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Abstract presenter that also subscribes to scene events: a page-close event finishes the host
 * activity, and a modify-function event refreshes the rows and calls onTaskClick. Subclasses start
 * loading in initList and commit the collected choices in onTaskClick, usually through
 * getActionData.
 */
public abstract class ActListPresenter extends BasePresenter implements SceneModifyFunctionEvent, ScenePageCloseEvent {

    private static final String TAG = "ActListPresenter";
    /**
     * Target for list refreshes, toasts and finishing the screen; the dialogs call updateList
     * again after they change a row subtitle.
     */
    private IFuncListView mView;
    protected final Activity mContext;
    protected String mSceneId;
    protected boolean isGroup;
    /**
     * EXTRA_GROUP_NAME through EXTRA_IS_GROUP are the keys the constructor reads only when no task
     * is being edited.
     */
    public static final String EXTRA_GROUP_NAME = "extra_group_name";
    public static final String EXTRA_ROOM_NAME = "extra_room_name";
    public static final String EXTRA_HAS_SELECT_DPS = "extra_has_select_dps";
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_IS_GROUP = "extra_is_group";
    public static final String EXTRA_ENTITY_NAME = "roomDetailInfo";

    protected String groupName;
    private String mRoomName;
    /**
     * Dp ids, as strings, already chosen elsewhere; updateView moves the rows for these dps after
     * the others and records their tags in mMenuTag. Null when the Intent lacks the extra or a
     * task is being edited.
     */
    protected List<String> mDps;
    protected String mDevId;
    protected final String mProductId;
    private String parentAreaId;
    /**
     * Read from the Intent with default 0. In edit mode, 1 gives the "dpIssue" executor and 2 or 3
     * give "commerceLightDpIssue". Types 2 and 3 are also passed as the area flag to deviceMap,
     * and type 3 hides "toggle" enum options.
     */
    protected int executorType;
    protected String entityId;
    protected String entityName;
    protected String iconUrl;
    /**
     * Read as a long from the same "extra_area_id" key that parentAreaId reads as a string, so
     * whichever type the Intent holds, the other read yields its default (0 or null).
     */
    protected long selectedAreaId;
    public boolean isMultiple;
    protected String multipleAreaId;
    /**
     * Comma-joined product ids of the selected entities, built in the constructor; for example,
     * products "p1" and "p2" give "p1,p2".
     */
    public String multipleProductId;
    /**
     * Starts empty, so the entity branch of getActionData creates no tasks unless the constructor
     * replaced the list with the "EXTRA_MULTIPLE" extra.
     */
    private List<EntityBean> multipleBeans = new ArrayList<>();


    protected IActionListModel mModel;
    private boolean isEdit = false;
    /**
     * Task being edited, parsed from "extra_task_data"; it stays null when the screen creates new
     * tasks. In edit mode getActionData clones it once per confirmed function.
     */
    public SceneTask mSceneTask = null;
    /**
     * Temporary task id taken from the Intent in edit mode; -1 when the extra is absent.
     */
    public int mTempId;
    /**
     * Message codes handled by handleMessage; the model is built with mHandler so it can reach
     * that method.
     */
    public static final int MSG_GET_FUNCTION_LIST_SUCC = 1201;
    public static final int MSG_GET_FUNCTION_LIST_FAIL = 1202;
    /**
     * Prefix of a light row subtitle, followed by the hex ARGB colour, for example "RGB:" plus the
     * colour text from ColorTemperatureUtils.
     */
    public static final String RGB_COLON = "RGB:";
    /**
     * Key under which the light dialog stores the chosen colour in the extra property map of the
     * first light wrapper.
     */
    public static final String RGBA = "rgba";

    /**
     * True when editing a "roomDpIssue" task or when the Intent sets EXTRA_IS_GROUP. It makes the
     * light dialog key values by dp code instead of dp id, and makes getActionData create one task
     * per area.
     */
    protected boolean isArea;
    /**
     * Area ids as strings. In edit mode this holds only the edited task's entity id; otherwise it
     * comes from the "chooseAreaIds" extra.
     */
    protected List<String> mAreaList;
    protected long areaId;
    /**
     * Tags of rows whose dp was preselected; updateView appends to it on each rebuild, and
     * getDpsMenu exposes it.
     */
    protected List<String> mMenuTag;
    /**
     * These four maps go from row tag (function id as string) to true. spliceMenuBeanSubTitle
     * fills them while formatting, and chooseAct and showFunctionDialog read them back. A missing
     * key means the flag is off.
     */
    private Map<String, Boolean> mIsPercentMap;
    private Map<String, Boolean> mIsPercent1Map;
    private Map<String, Boolean> mIsSecondToHourMap;
    private Map<String, Boolean> mIsSecondToHour1Map;
    /**
     * Rows handed to the view. Both dialog confirm handlers find their row here by tag and change
     * its subtitle in place before calling updateList again.
     */
    protected ArrayList<MenuBean> menuBeanArrayList = new ArrayList<>();

    public ActListPresenter(Activity activity, IFuncListView iFuncBaseView) {
        super(activity);
        mContext = activity;
        mView = iFuncBaseView;
        Intent intent = activity.getIntent();
        // A non-empty "extra_task_data" JSON selects edit mode; otherwise the selection extras for
        // new tasks are read instead.
        String taskBeanDataJson = intent.getStringExtra("extra_task_data");
        if (!TextUtils.isEmpty(taskBeanDataJson)) {
            // editing an existing task
            mSceneTask = JSONObject.parseObject(taskBeanDataJson, SceneTask.class, Feature.DisableCircularReferenceDetect);
            mSceneId = activity.getIntent().getStringExtra("extra_scene_id");
            mTempId = activity.getIntent().getIntExtra("extra_task_temp_id", -1);
            isEdit = true;
            // For a "roomDpIssue" task the entity id is an area id: it becomes the only entry of
            // mAreaList and is parsed into areaId. A non-numeric id throws NumberFormatException
            // here.
            if (TextUtils.equals(mSceneTask.getActionExecutor(), "roomDpIssue")) {
                isArea = true;
                mAreaList = new ArrayList<>();
                mAreaList.add(mSceneTask.getEntityId());
                areaId = Long.parseLong(mSceneTask.getEntityId());
            }
        } else {
            groupName = intent.getStringExtra(EXTRA_GROUP_NAME);
            mRoomName = intent.getStringExtra(EXTRA_ROOM_NAME);
            mSceneId = intent.getStringExtra("extra_scene_id");
            // Unchecked casts of serializable extras; each is null when the extra is missing.
            mDps = (List<String>) intent.getSerializableExtra(EXTRA_HAS_SELECT_DPS);
            areaId = intent.getLongExtra(EXTRA_GROUP_ID, 0);
            isArea = intent.getBooleanExtra(EXTRA_IS_GROUP, false);
            mAreaList = (List<String>) intent.getSerializableExtra("chooseAreaIds");
        }
        // These extras are read in both modes, after the branch above.
        mDevId = activity.getIntent().getStringExtra("devId");
        mProductId = activity.getIntent().getStringExtra("extra_product_id");
        parentAreaId = activity.getIntent().getStringExtra("extra_area_id");
        executorType = activity.getIntent().getIntExtra("extra_executor_type", 0);
        entityId = activity.getIntent().getStringExtra("extra_entity_id");
        entityName = activity.getIntent().getStringExtra("extra_entity_name");
        iconUrl = activity.getIntent().getStringExtra("extra_icon_url");
        selectedAreaId = activity.getIntent().getLongExtra("extra_area_id", 0);

        // Multi-select mode collects the chosen entities and joins their product ids with commas,
        // adding the separator only once the builder already holds text.
        isMultiple = activity.getIntent().getBooleanExtra("EXTRA_MULTIPLE_CHECK", false);
        if (isMultiple) {
            multipleBeans = (List<EntityBean>) activity.getIntent().getSerializableExtra("EXTRA_MULTIPLE");
            multipleAreaId = activity.getIntent().getStringExtra("EXTRA_AREA_ID_STRING");
            StringBuilder multipleProductBuilder = new StringBuilder();
            for (EntityBean multipleBean : multipleBeans) {
                if (multipleProductBuilder.toString().isEmpty()) {
                    multipleProductBuilder.append(multipleBean.getProductId());
                } else {
                    multipleProductBuilder.append(",");
                    multipleProductBuilder.append(multipleBean.getProductId());
                }
            }
            multipleProductId = multipleProductBuilder.toString();
        }

        // The model gets this presenter's handler, so its loading results come back through
        // handleMessage on this presenter.
        mModel = new ActionListModel(activity, mHandler);
        // Registers for the two onEvent callbacks; onDestroy unregisters.
        TuyaSdk.getEventBus().register(this);
        mMenuTag = new ArrayList<>();
        mIsPercentMap = new HashMap<>();
        mIsPercent1Map = new HashMap<>();
        mIsSecondToHourMap = new HashMap<>();
        mIsSecondToHour1Map = new HashMap<>();
    }

    /**
     * Subclasses start loading the function list here; the loaded list reaches the screen through
     * handleMessage and updateView.
     */
    public abstract void initList();

    /**
     * Rebuilds the rows from the model. Action and function wrappers are paired by position: the
     * function wrapper at the same index supplies the schema map used to format the subtitle. Rows
     * for dps in mDps are placed after the others, and within each group a repeated tag is
     * skipped. For example, ids 5, 6 and 7 with only 6's dp in mDps give rows 5, 7, 6.
     */
    private void updateView() {
        List<ActionBeanWrapper> actionBeanWrappers = mModel.getActionList();
        List<FunctionListBeanWrapper> functionListBeanWrappers = mModel.getFunctionList();
        if (actionBeanWrappers != null && !actionBeanWrappers.isEmpty()) {
            ArrayList<MenuBean> beans1 = new ArrayList<>();
            ArrayList<MenuBean> beans2 = new ArrayList<>();
            int index = 0;
            for (ActionBeanWrapper actionBeanWrapper : actionBeanWrappers) {
                boolean isExists = false;
                MenuBean bean = new MenuBean();
                bean.setTitle(actionBeanWrapper.getName());
                bean.setUri("mock");
                bean.setTag(String.valueOf(actionBeanWrapper.getId()));
                bean.setData(new IMenuBean());
                bean.setEventName(JSONObject.toJSONString(actionBeanWrapper));
                // Falls back to an empty FunctionListBeanWrapper when the function list is shorter
                // than the action list, so the index never goes out of range.
                FunctionListBeanWrapper actionBeanWrapper1 = functionListBeanWrappers != null && !functionListBeanWrappers.isEmpty() && functionListBeanWrappers.size() > index ? functionListBeanWrappers.get(index) : new FunctionListBeanWrapper();
                Map<String, LightingSchemaExt> schemaMap = SceneUtil.getSchemaMap(actionBeanWrapper1);
                String subTitle = spliceMenuBeanSubTitle(schemaMap, actionBeanWrapper);
                if (actionBeanWrapper instanceof FunctionListBeanWrapper) {
                    FunctionListBeanWrapper functionListBeanWrapper = (FunctionListBeanWrapper) actionBeanWrapper;
                    // A stored RGBA colour replaces the formatted value, so light rows keep
                    // showing "RGB:" with the colour after a rebuild.
                    if (functionListBeanWrapper.getExtraProperty() != null && !TextUtils.isEmpty(functionListBeanWrapper.getExtraProperty().getRgba())) {
                        subTitle = RGB_COLON + functionListBeanWrapper.getExtraProperty().getRgba();
                    }
                }
                bean.setSubTitle(new SpannableString(subTitle));
                // The dp id is compared as a string because mDps holds strings.
                if (mDps != null && mDps.contains(String.valueOf(actionBeanWrapper.getDpId()))) {
                    mMenuTag.add(String.valueOf(actionBeanWrapper.getId()));
                    for (MenuBean menuBean : beans2) {
                        if (menuBean.getTag().equals(String.valueOf(actionBeanWrapper.getId()))) {
                            isExists = true;
                        }
                    }
                    if (!isExists) {
                        beans2.add(bean);
                    }
                } else {
                    for (MenuBean menuBean : beans1) {
                        if (menuBean.getTag().equals(String.valueOf(actionBeanWrapper.getId()))) {
                            isExists = true;
                        }
                    }
                    if (!isExists) {
                        beans1.add(bean);
                    }
                }
                index++;
            }
            // menuBeanArrayList is cleared before it is refilled, because updateView runs again
            // after a modify event.
            menuBeanArrayList.clear();
            menuBeanArrayList.addAll(beans1);
            menuBeanArrayList.addAll(beans2);
        }
        // Runs even when the action list is null or empty, in which case the view receives the
        // existing rows, which are empty before the first successful load.
        mView.updateList(menuBeanArrayList);
    }

    /**
     * Formats a temperature subtitle that onConfirm has already converted. For a "value" function
     * with a value schema and non-empty text, it appends the app's current temperature unit sign;
     * in every other case it returns an empty string.
     */
    private String spliceMenuBeanSubTitle(ActionBeanWrapper wrapper, String subTitle) {
        if ((!TextUtils.isEmpty(subTitle) && wrapper.getType().equals("value")) && wrapper.getValueSceheamData() != null) {
            subTitle += TemperatureUtils.getTempUnitSign();
        } else {
            subTitle = "";
        }
        return subTitle;
    }

    /**
     * Turns the raw chosen value into the row subtitle. The checks run in a fixed order: percent,
     * percent-from-one, seconds-to-hour, the second seconds-to-hour variant, then plain scaling.
     * The first match is also recorded in its flag map under the row tag, even when there is no
     * value yet. Plain scaling divides by 10^scale; for example, scale 2, raw "1234" and unit "V"
     * give "12.34V". String.format uses the default locale for the decimal mark.
     */
    private String spliceMenuBeanSubTitle(Map<String, LightingSchemaExt> dps, ActionBeanWrapper wrapper) {
        String subTitle = wrapper.getChooseRangeValue();
        // Without a schema map the raw chosen value is returned unchanged, and it may be null.
        if (dps == null) {
            return subTitle;
        }

        boolean percent = PercentUtils.isPercent(dps, String.valueOf(wrapper.getDpId()));
        boolean percent1 = PercentUtils.isPercent1(dps, String.valueOf(wrapper.getDpId()));
        boolean secondHour = SceneUtil.isSecndsToHour(dps, String.valueOf(wrapper.getDpId()));
        boolean secondHour1 = SceneUtil.isSecndsToHour1(dps, String.valueOf(wrapper.getDpId()));

        if (percent) {
            mIsPercentMap.put(String.valueOf(wrapper.getId()), true);
            if(!TextUtils.isEmpty(subTitle)) {
                // Percent branches parse the value as an int and scale it against the value
                // schema's min and max, so they need a value schema and integer text.
                subTitle = PercentUtils.getPercent(Integer.parseInt(subTitle), wrapper.getValueSceheamData().getMin(), wrapper.getValueSceheamData().getMax());
            }
        } else if (percent1) {
            mIsPercent1Map.put(String.valueOf(wrapper.getId()), true);
            if(!TextUtils.isEmpty(subTitle)) {
                subTitle = PercentUtils.getPercentFromOne(Integer.parseInt(subTitle), wrapper.getValueSceheamData().getMin(), wrapper.getValueSceheamData().getMax());
            }
        } else if (secondHour) {
            mIsSecondToHourMap.put(String.valueOf(wrapper.getId()), true);
            if(!TextUtils.isEmpty(subTitle)) {
                // Both seconds-to-hour variants show the value, read as whole seconds, as the same
                // time text.
                subTitle = TimeTransferUtils.secondToShowText(mContext, Integer.parseInt(subTitle));
            }
        } else if (secondHour1) {
            mIsSecondToHour1Map.put(String.valueOf(wrapper.getId()), true);
            if(!TextUtils.isEmpty(subTitle)) {
                subTitle = TimeTransferUtils.secondToShowText(mContext, Integer.parseInt(subTitle));
            }
        } else {
            if (!TextUtils.isEmpty(subTitle) && wrapper.getType().equals("value")) {
                ValueSchemaBean valueSceheamBean = wrapper.getValueSceheamData();
                // A "value" function without a value schema keeps its raw text.
                if (valueSceheamBean == null) {
                    return subTitle;
                }
                if (valueSceheamBean.getScale() > 0) {
                    double pow = Math.pow(10, valueSceheamBean.getScale());
                    String format = "%." + valueSceheamBean.getScale() + "f";
                    subTitle = String.format(format, Integer.parseInt(subTitle) / pow) + valueSceheamBean.getUnit();
                } else {
                    // With scale 0 the raw text only gains the unit; for example, "30" with unit
                    // "min" gives "30min".
                    subTitle += valueSceheamBean.getUnit();
                }

            }
        }

        return subTitle;
    }

    /**
     * Returns the live list, so later updateView calls keep appending to what the caller holds.
     */
    public List<String> getDpsMenu() {
        return mMenuTag;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_GET_FUNCTION_LIST_SUCC: {
                ProgressUtils.hideLoadingViewFullPage();
                updateView();
                break;
            }
            case MSG_GET_FUNCTION_LIST_FAIL: {
                ProgressUtils.hideLoadingViewFullPage();
                Result result = (Result) msg.obj;
                mView.showToast(result.getError());
                break;
            }
            default: {
                return super.handleMessage(msg);
            }
        }
        return true;
    }

    /**
     * Builds the summary for the device mDevId from the SDK's cached DeviceBean. When the device
     * is not cached, a bean with no fields set is returned. A BLE mesh device gets the
     * gateway-not-connected status when its mesh Wi-Fi check fails; any other device gets the
     * offline status only when it is offline, so an online device has no status.
     */
    protected SceneDeviceTaskBean getSceneDeviceTaskBean(String subTitle) {
        SceneDeviceTaskBean taskDeviceBean = new SceneDeviceTaskBean();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean != null) {
            taskDeviceBean.setDevId(mDevId);
            taskDeviceBean.setTitle(deviceBean.getName());
            taskDeviceBean.setSubTitle(subTitle);
            taskDeviceBean.setIconUrl(deviceBean.getIconUrl());
            boolean isBleMesh = deviceBean.isBleMesh();
            if (isBleMesh) {
                boolean devWifiOnline = MeshDeviceStatusUtil.isMeshDevWifiOnline(deviceBean);
                if (!devWifiOnline) {
                    taskDeviceBean.setStatus(mContext.getString(R.string.ty_mesh_ble_not_cnnct_gw));
                }
            } else if (!deviceBean.getIsOnline()) {
                taskDeviceBean.setStatus(mContext.getString(R.string.ty_smart_scene_device_offline));
            }
        }
        return taskDeviceBean;
    }

    /**
     * Turns every confirmed function into SceneTask objects, one pass per executorPropertyMap
     * entry, in HashMap order rather than the order of the user's choices. Edit mode yields one
     * clone of mSceneTask per function. New area mode yields one task per area per function; for
     * example, two areas and three functions give six tasks. Otherwise each function yields one
     * task per selected entity.
     */
    protected List<SceneTask> getActionData() {
        List<SceneTask> list = new ArrayList<>();
        for (Map.Entry<Long, Map<String, Object>> mapEntry : executorPropertyMap.entrySet()) {
            int isToggle = 0;
            for (Map.Entry<String, Object> stringObjectEntry : mapEntry.getValue().entrySet()) {
                // A function becomes a toggle task if any of its dp values equals "toggle".
                if (stringObjectEntry.getValue().equals("toggle")) {
                    isToggle = 1;
                }
            }
            if (isEdit) {
                SceneTask sceneTask = cloneSceneTask(mSceneTask);
                // The cast requires the stored executor map to be a HashMap.
                sceneTask.setExecutorProperty((HashMap) mapEntry.getValue());
                if (extraPropertyMap.containsKey(mapEntry.getKey())) {
                    // Edited area tasks fill a missing "areaName" from the cached area of the
                    // task's entity. They also set "actionDisplay" from a display entry with at
                    // least two texts; for example, ["Brightness", "50%"] gives "Brightness:50%",
                    // and when several entries qualify the last one iterated wins.
                    if (isArea) {
                        Map<String, Object> stringObjectHashMap = extraPropertyMap.get(mapEntry.getKey());
                        if (stringObjectHashMap != null) {
                            if (stringObjectHashMap.get("areaName") == null) {
                                stringObjectHashMap.put("areaName", SceneUtil.getAreaBean(Long.parseLong(sceneTask.getEntityId())).getName());
                            }
                            sceneTask.setExtraProperty(stringObjectHashMap);
                        }
                        Map<String, List<String>> stringListMap = actionMapMap.get(mapEntry.getKey());
                        if (stringListMap != null) {
                            for (Map.Entry<String, List<String>> stringEntry : stringListMap.entrySet()) {
                                List<String> value = stringEntry.getValue();
                                if (value != null && value.size() > 1) {
                                    stringObjectHashMap.put("actionDisplay", value.get(0) + ":" + value.get(1));
                                }
                            }
                        }
                    } else {
                        sceneTask.setExtraProperty(extraPropertyMap.get(mapEntry.getKey()));
                    }
                }
                // Only functions confirmed in the common dialog have display text; light functions
                // leave the cloned task's display as it was.
                if (actionMapMap.containsKey(mapEntry.getKey())) {
                    sceneTask.setActionDisplayNew(actionMapMap.get(mapEntry.getKey()));
                }
                // "toggle" takes priority. Otherwise executor types 1 to 3 choose the executor,
                // and any other type keeps the one cloned from mSceneTask, such as "roomDpIssue".
                if (isToggle != 0) {
                    sceneTask.setActionExecutor("toggle");
                } else {
                    if (executorType == 1) {
                        sceneTask.setActionExecutor("dpIssue");
                    } else if (executorType == 2) {
                        sceneTask.setActionExecutor("commerceLightDpIssue");
                    } else if (executorType == 3) {
                        sceneTask.setActionExecutor("commerceLightDpIssue");
                    }
                }
                list.add(sceneTask);
            } else {
                if (isArea) {
                    for (int i = 0; i < mAreaList.size(); i++) {
                        String areaEntityId = "" + mAreaList.get(i);
                        // Each area task gets its own copy of the dp values, so tasks never share
                        // one property map.
                        HashMap<String, Object> dpTaskHashMap = (HashMap<String, Object>) mapEntry.getValue();
                        HashMap<String, Object> dpTaskResultHashMap = new HashMap<>();
                        Set<Map.Entry<String, Object>> dpTaskResultEntry = dpTaskHashMap.entrySet();
                        for (Map.Entry<String, Object> dpEntry : dpTaskResultEntry) {
                            dpTaskResultHashMap.put(dpEntry.getKey(), dpEntry.getValue());
                        }
                        SceneTask task = TuyaHomeSdk.getSceneManagerInstance().createDpTask(mDevId, dpTaskResultHashMap);
                        task.setEntityId(areaEntityId);
                        // The area id must be numeric or parseLong throws. The entity name and
                        // "areaName" are set only when the area is found in the cache.
                        AreaBean areaBean = SceneUtil.getAreaBean(Long.parseLong(areaEntityId));
                        if (areaBean != null) {
                            task.setEntityName(areaBean.getName());
                        }
                        task.setActionExecutor("roomDpIssue");
                        Map<String, Object> createDpTaskExtraProperty = extraPropertyMap.get(mapEntry.getKey());
                        Map<String, Object> putCreateDpTaskExtraProperty = new HashMap<>();
                        if (createDpTaskExtraProperty != null && !createDpTaskExtraProperty.isEmpty()) {
                            Set<Map.Entry<String, Object>> createDpTaskExtraPropertyEntry = createDpTaskExtraProperty.entrySet();
                            for (Map.Entry<String, Object> createObj1 : createDpTaskExtraPropertyEntry) {
                                putCreateDpTaskExtraProperty.put(createObj1.getKey(), createObj1.getValue());
                            }
                        }
                        if (areaBean != null) {
                            putCreateDpTaskExtraProperty.put("areaName", areaBean.getName());
                        }
                        task.setExtraProperty(putCreateDpTaskExtraProperty);
                        // The display entry is flattened the same way as in edit mode, as the
                        // first two texts joined by a colon.
                        Map<String, List<String>> actionExtraProperty = actionMapMap.get(mapEntry.getKey());
                        if (actionExtraProperty != null) {
                            for (Map.Entry<String, List<String>> actionEntry1 : actionExtraProperty.entrySet()) {
                                List<String> value = actionEntry1.getValue();
                                if (value != null && value.size() > 1) {
                                    putCreateDpTaskExtraProperty.put("actionDisplay", value.get(0) + ":" + value.get(1));
                                }
                            }
                        }
                        list.add(task);
                    }
                } else {
                    // When no entities were selected, multipleBeans is empty and this branch adds
                    // no task.
                    for(EntityBean entityBean : multipleBeans) {
                        HashMap<String, Object> dpTaskHashMap = (HashMap<String, Object>) mapEntry.getValue();
                        HashMap<String, Object> dpTaskResultHashMap = new HashMap<>();
                        Set<Map.Entry<String, Object>> dpTaskResultEntry = dpTaskHashMap.entrySet();
                        for (Map.Entry<String, Object> dpEntry : dpTaskResultEntry) {
                            dpTaskResultHashMap.put(dpEntry.getKey(), dpEntry.getValue());
                        }

                        // Each selected entity becomes its own task with that entity's id, name,
                        // icon and product id, plus the shared multipleAreaId.
                        SceneTask task = TuyaHomeSdk.getSceneManagerInstance().createEntityTask(executorType, entityBean.getEntityId(), entityBean.getEntityName(),
                                entityBean.getIconUrl(), dpTaskResultHashMap);
                        task.setProductId(entityBean.getProductId());
                        task.setAreaId(multipleAreaId);
                        // The log line prints the presenter's own entity fields, not the entity of
                        // this loop pass.
                        L.i(TAG, String.format("sceneTask--executorType:%s  entityId:%s  entityName:%s  iconUrl:%s",
                                executorType, entityId, entityName, iconUrl));
                        if (extraPropertyMap.containsKey(mapEntry.getKey())) {
                            Map<String, Object> createGroupTaskExtraProperty = extraPropertyMap.get(mapEntry.getKey());
                            Map<String, Object> PutcreateGroupTaskExtraProperty = new HashMap<>();
                            // The extra property is copied per task before "roomName" is added.
                            // The room name comes from the current project's area cache, and is
                            // looked up only when parentAreaId is all digits.
                            PutcreateGroupTaskExtraProperty.putAll(createGroupTaskExtraProperty);
                            if (parentAreaId != null
                                    && !parentAreaId.isEmpty()
                                    && isNumeric(parentAreaId)) {
                                SimpleAreaBean bean1 = TuyaLightingKitSDK.getInstance().newAreaInstance(ProjectManager.getInstance().getCurrentProjectId(), Long.parseLong(parentAreaId)).getCurrentAreaCache();
                                if (bean1 != null) {
                                    PutcreateGroupTaskExtraProperty.put("roomName", bean1.getName());
                                }
                            }
                            task.setExtraProperty(PutcreateGroupTaskExtraProperty);
                        }
                        if (actionMapMap.containsKey(mapEntry.getKey())) {
                            Map<String, List<String>> actionGroupTaskExtraProperty = actionMapMap.get(mapEntry.getKey());
                            Map<String, List<String>> putActionGroupTaskExtraProperty = new HashMap<>();
                            putActionGroupTaskExtraProperty.putAll(actionGroupTaskExtraProperty);
                            task.setActionDisplayNew(putActionGroupTaskExtraProperty);
                        }
                        // Without a toggle value the executor stays as createEntityTask set it.
                        if (isToggle != 0) {
                            task.setActionExecutor("toggle");
                        }
                        list.add(task);
                    }
                }
            }
        }
        return list;
    }


    /**
     * matches() tests the whole string, so "12a" returns false. A null argument throws.
     */
    public boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        if(!pattern.matcher(str).matches()){
            return false;
        }
        return true;
    }

    /**
     * Starts from SceneTask's copy constructor, then sets each listed field explicitly from the
     * source task.
     */
    public SceneTask cloneSceneTask(SceneTask sceneTask) {
        SceneTask sceneTaskNew = new SceneTask(sceneTask);
        sceneTaskNew.setExtraProperty(sceneTask.getExtraProperty());
        sceneTaskNew.setDevIcon(sceneTask.getDevIcon());
        sceneTaskNew.setDevOnline(sceneTask.isDevOnline());
        sceneTaskNew.setUiid(sceneTask.getUiid());
        sceneTaskNew.setProductId(sceneTask.getProductId());
        sceneTaskNew.setProductPic(sceneTask.getProductPic());
        sceneTaskNew.setDevDelMark(sceneTask.isDevDelMark());
        sceneTaskNew.setDeleteDevIcon(sceneTask.getDeleteDevIcon());
        sceneTaskNew.setExecutorType(sceneTask.getExecutorType());
        sceneTaskNew.setIconUrl(sceneTask.getIconUrl());
        sceneTaskNew.setAreaId(sceneTask.getAreaId());
        return sceneTaskNew;
    }

    /**
     * Opens a full page for the tapped row instead of a dialog. Rows of function type 0 go to
     * OperateListActivity with that wrapper and its recorded flags. Rows of type 1 go to
     * LightActivity with every wrapper sharing the tag, plus either the group's areaId when
     * isGroup is set or mDevId otherwise. Other types, and tags with no wrappers, do nothing.
     */
    public void chooseAct(Activity activity, MenuBean menuBean) {
        List<ActionBeanWrapper> actionBeanWrappers = mModel.getActionBeanWrapper(Integer.parseInt(menuBean.getTag()));
        if (actionBeanWrappers.isEmpty()) {
            return;
        }
        ActionBeanWrapper actionBeanWrapper = actionBeanWrappers.get(0);
        if (actionBeanWrapper instanceof FunctionListBeanWrapper) {
            FunctionListBeanWrapper functionListBeanWrapper = (FunctionListBeanWrapper) actionBeanWrapper;
            if (functionListBeanWrapper.getFunctionType() == 0) {
                Intent intent = new Intent(activity, OperateListActivity.class);
                intent.putExtra("extra_operate_data", actionBeanWrapper);
                // A missing flag gives a null Boolean, which Java routes to putExtra's
                // Serializable overload, so the extra is stored as null instead of failing.
                Boolean isPercent = mIsPercentMap.get(menuBean.getTag());
                intent.putExtra("extra_operate_percent", isPercent);
                Boolean isPercent1 = mIsPercent1Map.get(menuBean.getTag());
                intent.putExtra("extra_operate_percent_1", isPercent1);
                Boolean isSecondToHour = mIsSecondToHourMap.get(menuBean.getTag());
                intent.putExtra("extra_operate_second_to_hour", isSecondToHour);
                intent.putExtra("extra_scene_id", mSceneId);
                ActivityUtils.startActivity(activity, intent, 0, false);
            } else if (functionListBeanWrapper.getFunctionType() == 1) {
                Intent intent = new Intent(activity, LightActivity.class);
                intent.putExtra("extra_operate_data", (Serializable) actionBeanWrappers);
                if (isGroup) {
                    intent.putExtra("extra_task_goup_id", areaId);
                } else {
                    intent.putExtra("devId", mDevId);
                }
                intent.putExtra("extra_scene_id", mSceneId);
                ActivityUtils.startActivity(activity, intent, 0, false);
            }
        }
    }

    /**
     * Opens the in-place dialog for a tapped row. Type 0 passes the recorded flags, with missing
     * ones read as false. Type 1 passes all wrappers that share the tag to the light dialog.
     */
    public void showFunctionDialog(MenuBean menuBean) {
        List<ActionBeanWrapper> actionBeanWrappers = mModel.getActionBeanWrapper(Integer.parseInt(menuBean.getTag()));
        if (actionBeanWrappers.isEmpty()) {
            return;
        }
        ActionBeanWrapper actionBeanWrapper = actionBeanWrappers.get(0);
        if (actionBeanWrapper instanceof FunctionListBeanWrapper) {
            FunctionListBeanWrapper functionListBeanWrapper = (FunctionListBeanWrapper) actionBeanWrapper;
            if (functionListBeanWrapper.getFunctionType() == 0) {
                Boolean isPercent = mIsPercentMap.get(menuBean.getTag()) == null ? false : mIsPercentMap.get(menuBean.getTag());
                Boolean isPercent1 = mIsPercent1Map.get(menuBean.getTag()) == null ? false : mIsPercent1Map.get(menuBean.getTag());
                Boolean isSecondToHour = mIsSecondToHourMap.get(menuBean.getTag()) == null ? false : mIsSecondToHourMap.get(menuBean.getTag());
                Boolean isSecondToHour1 = mIsSecondToHour1Map.get(menuBean.getTag()) == null ? false : mIsSecondToHour1Map.get(menuBean.getTag());
                handleCommonFunction((FunctionListBeanWrapper) actionBeanWrapper, isPercent, isPercent1, isSecondToHour, isSecondToHour1);
            } else if (functionListBeanWrapper.getFunctionType() == 1) {
                List<FunctionListBeanWrapper> wrappers = new ArrayList<>();
                for (ActionBeanWrapper actionBeanWrapper1 : actionBeanWrappers) {
                    if (actionBeanWrapper1 instanceof FunctionListBeanWrapper) {
                        wrappers.add((FunctionListBeanWrapper) actionBeanWrapper1);
                    }
                }
                handleLightFunction(wrappers);
            }
        }
    }


    /**
     * Chooses the dialog body from the wrapper. Non-"value" types get a single-choice list. Values
     * that are seconds get a countdown, in the plain or the hour-minute form. Other values get a
     * seek bar. On confirm, the new value is stored on the wrapper, the row subtitle is redrawn,
     * and the executor, extra-property and display maps are rebuilt for this function id.
     */
    private void handleCommonFunction(final FunctionListBeanWrapper wrapper, final boolean isPercent, final boolean isPercent1, final boolean isSecondToHour, final boolean isSecondToHour1) {
        ContentViewPagerBean viewPagerBean = new ContentViewPagerBean();
        viewPagerBean.setTitle(wrapper.getName());
        viewPagerBean.setShowFooter(true);
        AbsContentTypeViewBean contentTypeProvider;
        if (wrapper.getType() == null || !wrapper.getType().equals("value")) {
            viewPagerBean.setContentType(ContentTypeEnum.TYPE_SINGLECHOOSE);
            contentTypeProvider = new ContentTypeSingleChooseBean();
            // titleList is kept in a field because the confirm listener maps the chosen index back
            // through it to an option key.
            titleList = enumSchema(wrapper);
            String[] items = new String[titleList.size()];
            // Stays -1 when no option matches the current key, so nothing is preselected.
            int titleSelect = -1;
            for (int i = 0; i < titleList.size(); i++) {
                OperateBean bean = titleList.get(i);
                items[i] = bean.getTitle();
                if (bean.isChoose()) {
                    titleSelect = i;
                }
            }
            ((ContentTypeSingleChooseBean) contentTypeProvider).setChooseItem(titleSelect);
            ((ContentTypeSingleChooseBean) contentTypeProvider).setItems(items);
        } else {
            // Countdown bodies take their bounds from the schema and start at the current key
            // parsed as an int, or at the schema minimum when nothing was chosen.
            if (isSecondToHour) {
                viewPagerBean.setContentType(ContentTypeEnum.TYPE_COUNT_DOWN);
                contentTypeProvider = new ContentTypeCountDownBean();
                ValueSchemaBean schemaBeanTime = wrapper.getValueSceheamData();
                ((ContentTypeCountDownBean) contentTypeProvider).setMaxTime(schemaBeanTime.getMax());
                ((ContentTypeCountDownBean) contentTypeProvider).setMinTime(schemaBeanTime.getMin());
                ((ContentTypeCountDownBean) contentTypeProvider).setTime(wrapper.getChooseKey() == null ? schemaBeanTime.getMin() : Integer.parseInt(wrapper.getChooseKey() + ""));
                ((ContentTypeCountDownBean) contentTypeProvider).setNeedStartCounting(false);
            } else if (isSecondToHour1) {
                viewPagerBean.setContentType(ContentTypeEnum.TYPE_COUNT_DOWN_HM);
                contentTypeProvider = new ContentTypeCountDownBean();
                ValueSchemaBean schemaBeanTime = wrapper.getValueSceheamData();
                ((ContentTypeCountDownBean) contentTypeProvider).setMaxTime(schemaBeanTime.getMax());
                ((ContentTypeCountDownBean) contentTypeProvider).setMinTime(schemaBeanTime.getMin());
                ((ContentTypeCountDownBean) contentTypeProvider).setTime(wrapper.getChooseKey() == null ? schemaBeanTime.getMin() : Integer.parseInt(wrapper.getChooseKey() + ""));
                ((ContentTypeCountDownBean) contentTypeProvider).setNeedStartCounting(false);
            } else {
                // The seek bar starts at the current key only when NumberUtils reads it as a
                // number; otherwise it starts at the schema minimum.
                viewPagerBean.setContentType(ContentTypeEnum.TYPE_SEEKBAR);
                contentTypeProvider = new ContentTypeSeekBarBean();
                ValueSchemaBean schemaBean = wrapper.getValueSceheamData();
                ((ContentTypeSeekBarBean) contentTypeProvider).setStep(schemaBean.getStep());
                ((ContentTypeSeekBarBean) contentTypeProvider).setScale(schemaBean.getScale());
                ((ContentTypeSeekBarBean) contentTypeProvider).setCurrent(NumberUtils.isNumber(String.valueOf(wrapper.getChooseKey())) ? Integer.parseInt(wrapper.getChooseKey() + "") : schemaBean.getMin());

                // A °F or °C schema whose unit differs from the app's temperature unit gets type 0
                // with both source and target units, so the bar can convert. Other values get type
                // 2 for percent, 3 for percent-from-one, or type 0 with the schema unit.
                if ((TextUtils.equals(schemaBean.getUnit(), TemperatureUtils.TEMPER_FAHRENHEIT_SIGN)
                        || TextUtils.equals(schemaBean.getUnit(), TemperatureUtils.TEMPER_CELSIUS_SIGN))
                        && !TextUtils.equals(schemaBean.getUnit(), TemperatureUtils.getTempUnitSign())) {
                    ((ContentTypeSeekBarBean) contentTypeProvider).setMax(schemaBean.getMax());
                    ((ContentTypeSeekBarBean) contentTypeProvider).setMin(schemaBean.getMin());
                    ((ContentTypeSeekBarBean) contentTypeProvider).setType(0);
                    ((ContentTypeSeekBarBean) contentTypeProvider).setUnit(schemaBean.getUnit());
                    ((ContentTypeSeekBarBean) contentTypeProvider).setTargetUnit(TemperatureUtils.getTempUnitSign());
                } else {
                    ((ContentTypeSeekBarBean) contentTypeProvider).setMax(schemaBean.getMax());
                    ((ContentTypeSeekBarBean) contentTypeProvider).setMin(schemaBean.getMin());
                    if (isPercent) {
                        ((ContentTypeSeekBarBean) contentTypeProvider).setType(2);
                    } else if (isPercent1) {
                        ((ContentTypeSeekBarBean) contentTypeProvider).setType(3);
                    } else {
                        ((ContentTypeSeekBarBean) contentTypeProvider).setType(0);
                        ((ContentTypeSeekBarBean) contentTypeProvider).setUnit(schemaBean.getUnit());
                    }
                }
            }
        }
        viewPagerBean.setContentTypeViewBean(contentTypeProvider);
        List<ContentViewPagerBean> list = new ArrayList<>();
        list.add(viewPagerBean);
        // Each handler returns true, and errors inside onConfirm are only printed.
        ShortcutDialogUtil.showBottomTabDialog(mContext, list, new FamilyDialogUtils.SingleChooseConfirmAndCancelListener() {

            @Override
            public boolean onConfirm(Object chooseValue) {
                try {
                    if (wrapper.getType() == null || !wrapper.getType().equals("value")) {
                        // A single-choice body reports an index, which is turned into the option
                        // key; for keys ["on", "off"], index 1 becomes "off".
                        chooseValue = titleList.get((int) chooseValue).key;
                    }
                    boolean isTemp = false;
                    String strTempText = "";
                    // Only a function with a value schema can be treated as a temperature.
                    if (wrapper.getValueSceheamData() != null && (TextUtils.equals(wrapper.getValueSceheamData().getUnit(), TemperatureUtils.TEMPER_FAHRENHEIT_SIGN)
                            || TextUtils.equals(wrapper.getValueSceheamData().getUnit(), TemperatureUtils.TEMPER_CELSIUS_SIGN))) {
                        isTemp = true;
                        // For temperature functions, the chosen raw value is converted from the
                        // schema unit to the app's unit at the schema's scale; the row subtitle
                        // shows this text.
                        strTempText = TempUnitTransferUtils.showOriginToTransfer(wrapper.getValueSceheamData().getUnit(),TemperatureUtils.getTempUnitSign(), chooseValue + "", wrapper.getValueSceheamData().getScale());
                    }
                    final boolean finalIsTemp = isTemp;
                    final String finalStrTempText = strTempText;
                    // The wrapper is updated before the subtitle and the data maps are built from
                    // it.
                    wrapper.setChooseKey(chooseValue);
                    for (MenuBean menuBean : menuBeanArrayList) {
                        String beanTag = menuBean.getTag();
                        long wrapperId = wrapper.getId();
                        // Row tags hold the function id as text, so they are parsed back to long
                        // for the match.
                        if (Long.parseLong(beanTag) == wrapperId) {
                            if (finalIsTemp) {
                                menuBean.setSubTitle(new SpannableString(spliceMenuBeanSubTitle(wrapper, finalStrTempText)));
                            } else {
                                // Non-temperature rows are reformatted with the wrapper's own
                                // schema map, which also refreshes its flag maps.
                                menuBean.setSubTitle(new SpannableString(spliceMenuBeanSubTitle(SceneUtil.getSchemaMap(wrapper), wrapper)));
                            }
                        }
                    }
                    mView.updateList(menuBeanArrayList);
                    Map<String, List<String>> stringListMap = new HashMap<>();
                    Map<String, List<String>> stringListMapMid = new HashMap<>();
                    Map<String, List<String>> stringListMapMid1 = new HashMap<>();
                    // The flags chosen when the dialog opened go into the extra property.
                    // Temperature functions also record their original unit and the dp scale, so
                    // the value can be read back in the right unit.
                    Map<String, Object> extraProperty = OperatorGenerateDataManager.generateDeviceInputTypeExtraProperty(wrapper,isPercent, isPercent1, isSecondToHour, isSecondToHour1, stringListMap);
                    if (finalIsTemp) {
                        extraProperty.put("originTempUnit", TextUtils.equals(wrapper.getValueSceheamData().getUnit(), TemperatureUtils.TEMPER_FAHRENHEIT_SIGN) ? TemperatureUtils.TEMPER_FAHRENHEIT : TemperatureUtils.TEMPER_CELSIUS);
                        extraProperty.put("dpScale", wrapper.getValueSceheamData().getScale());
                    }
                    // The third argument is true for area tasks and for executor types 2 and 3.
                    Map<String, Object> dev = OperatorGenerateDataManager.deviceMap(wrapper, chooseValue, isArea || executorType == 2 || executorType == 3);
                    Map<String, List<String>> stringListMap1 = OperatorGenerateDataManager.deviceActionMap(mContext, wrapper, isPercent, isPercent1, isSecondToHour, isSecondToHour1, finalIsTemp, finalStrTempText,isArea);
                    // All three maps use the function id as key, so confirming the same function
                    // again replaces the earlier choice.
                    extraPropertyMap.put(wrapper.getId(), extraProperty);
                    executorPropertyMap.put(wrapper.getId(), dev);
                    actionMapMap.put(wrapper.getId(), stringListMap1);

                    // In edit mode each confirm goes straight to onTaskClick; new tasks wait for
                    // the subclass to call it.
                    if (isEdit) {
                        onTaskClick();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                // Cancelling closes the dialog and leaves the wrapper and all maps unchanged.
                return true;
            }

            @Override
            public void onChoose(Object value) {

            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Subclass hook that commits the current choices. It is called after each dialog confirm in
     * edit mode and after every modify-function event.
     */
    public abstract void onTaskClick();

    /**
     * Options of the most recently opened enum dialog; each new dialog overwrites it.
     */
    List<OperateBean> titleList = new ArrayList<>();


    /**
     * Pairs range titles and keys by index, so the key list must be at least as long as the title
     * list. An option is marked chosen when its key's text equals the current key's text, so 1 and
     * "1" match. Under executor type 3 the "toggle" option is left out, and selection indexes
     * refer to the shortened list.
     */
    private List<OperateBean> enumSchema(FunctionListBeanWrapper wrapper) {
        List<String> titles = wrapper.getRangeValues();
        List<Object> keys = wrapper.getRangeKeys();
        List<OperateBean> list = new ArrayList<>();
        int length = titles.size();
        for (int i = 0; i < length; i++) {
            OperateBean bean = new OperateBean();
            bean.setTitle(titles.get(i));
            Object key = keys.get(i);
            bean.setKey(key);
            if (String.valueOf(wrapper.getChooseKey()).equals(String.valueOf(key))) {
                bean.setChoose(true);
            } else {
                bean.setChoose(false);
            }
            if (executorType == 3 && String.valueOf(key).equals("toggle")) {
                // "toggle" is not offered for executor type 3
            } else {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Extra property per function id, used as a SceneTask's extra property by getActionData.
     */
    private Map<Long, Map<String, Object>> extraPropertyMap = new HashMap<>();
    /**
     * Dp values per function id. Only ids present here produce tasks in getActionData.
     */
    private Map<Long, Map<String, Object>> executorPropertyMap = new HashMap<>();
    /**
     * Display texts per function id; only the common dialog fills it.
     */
    private Map<Long, Map<String, List<String>>> actionMapMap = new HashMap<>();

    /**
     * Builds one colour panel from every wrapper sharing a tag, skipping non-editable ones. Index
     * 0 of the max/min arrays and of hsv carries brightness, or saturation for colour modes, and
     * index 1 carries temperature, or value. The wrappers are read in list order: a colour wrapper
     * replaces hsv completely, so values set by an earlier brightness or temperature wrapper are
     * dropped.
     */
    private void handleLightFunction(List<FunctionListBeanWrapper> wrapperList) {
        ContentViewPagerBean viewPagerBean = new ContentViewPagerBean();
        viewPagerBean.setTitle(wrapperList.get(0).getName());
        viewPagerBean.setShowFooter(true);

        float[] hsv = new float[3];
        int[] colorMax = new int[2];
        int[] colorMin = new int[2];
        // Default brightness bounds for the old colour mode; a brightness wrapper earlier in the
        // list replaces them.
        int oldColorMax = 255;
        int oldColorMin = 0x1B;
        for (FunctionListBeanWrapper tempWrapper : wrapperList) {
            if (!tempWrapper.getEditable()) {
                continue;
            }
            Object chooseKey = tempWrapper.getChooseKey();
            String valueType = tempWrapper.getValueType();
            if (valueType.equals("color2")) {
                viewPagerBean.setContentType(ContentTypeEnum.TYPE_LIGHT_COLOR_NEW);
                if (chooseKey == null) {
                    // A fixed colour string is used when nothing has been chosen yet.
                    hsv = ColorTemperatureUtils.stringToHSV("000003e803e8");
                } else {
                    hsv = ColorTemperatureUtils.stringToHSV((String) chooseKey);
                }
                colorMax[0] = 1000;
                colorMax[1] = 1000;
                colorMin[0] = 0;
                colorMin[1] = 0;
            } else if (valueType.equals("color1")) {
                viewPagerBean.setContentType(ContentTypeEnum.TYPE_LIGHT_COLOR_OLD);
                if (chooseKey == null) {
                    hsv = ColorTemperatureUtils.rgbHSVToHSV("ff00000000ffff");
                } else {
                    hsv = ColorTemperatureUtils.rgbHSVToHSV((String) chooseKey);
                }
                colorMax[0] = 255;
                // The old colour mode copies the brightness bounds as they stand at this point in
                // the loop.
                colorMax[1] = oldColorMax;
                colorMin[0] = 0;
                colorMin[1] = oldColorMin;
            } else {
                int max = 0;
                int min = 0;
                if (tempWrapper.getValueSceheamData() != null) {
                    max = tempWrapper.getValueSceheamData().getMax();
                    min = tempWrapper.getValueSceheamData().getMin();
                }
                if (valueType.equals("bright")) {
                    if (max != 0) {
                        oldColorMax = max;
                    }
                    // The brightness floor is 1 percent of the schema range, computed by
                    // PercentUtils.percentToValue.
                    oldColorMin = PercentUtils.percentToValue(1, min, max);
                    // Brightness sets the white-brightness type only when no type is set yet, and
                    // a later colour or temperature wrapper still replaces it.
                    if (viewPagerBean.getContentType() == null) {
                        viewPagerBean.setContentType(ContentTypeEnum.TYPE_LIGHT_WHITE_B);
                    }
                    if (chooseKey == null) {
                        hsv[0] = oldColorMax;
                    } else {
                        hsv[0] = Float.valueOf(chooseKey + "");
                    }
                    colorMax[0] = oldColorMax;
                    colorMin[0] = oldColorMin;
                } else if (valueType.equals("light_temp")) {
                    viewPagerBean.setContentType(ContentTypeEnum.TYPE_LIGHT_WHITE_BAT);
                    if (chooseKey == null) {
                        hsv[1] = min;
                    } else {
                        hsv[1] = Float.valueOf(chooseKey + "");
                    }
                    colorMax[1] = max;
                    colorMin[1] = min;
                }
            }
        }


        ContentTypeLightBean contentTypeLightBean = new ContentTypeLightBean();
        contentTypeLightBean.setColorCurrent(hsv);
        contentTypeLightBean.setColorMax(colorMax);
        contentTypeLightBean.setColorMin(colorMin);
        viewPagerBean.setContentTypeViewBean(contentTypeLightBean);
        // Falls back to the white-brightness panel when no editable wrapper chose a type.
        if (viewPagerBean.getContentType() == null) {
            viewPagerBean.setContentType(ContentTypeEnum.TYPE_LIGHT_WHITE_B);
        }
        List<ContentViewPagerBean> list = new ArrayList<>();
        list.add(viewPagerBean);
        // On confirm, the row of the first wrapper shows the picked colour. Each wrapper's value
        // goes into one executor map, keyed by dp code for areas or by dp id otherwise. Colour
        // wrappers send the converted HSV text, brightness and temperature wrappers send the
        // chosen numbers, and non-editable wrappers of other types send their default value.
        ShortcutDialogUtil.showBottomTabDialog(mContext, list, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object value) {
                ContentTypeLightBackBean light = (ContentTypeLightBackBean) value;
                MenuBean lightMenu = null;
                for (MenuBean bean : menuBeanArrayList) {
                    if (TextUtils.equals("" + bean.getTag(), "" + wrapperList.get(0).getId())) {
                        lightMenu = bean;
                    }
                }
                if (lightMenu != null) {
                    lightMenu.setSubTitle(new SpannableString(RGB_COLON + ColorTemperatureUtils.hsvToHexArgb(light.getPointHSV())));
                }
                mView.updateList(menuBeanArrayList);
                Map<String, Object> mapTitle = new HashMap<>();
                Map<String, Object> mapExecutorProperty = new HashMap<>();
                mapTitle.put(RGBA, ColorTemperatureUtils.hsvToHexArgb(light.getPointHSV()));
                for (FunctionListBeanWrapper beanWrapper : wrapperList) {
                    ExtraPropertyBean extraProperty = new ExtraPropertyBean();
                    extraProperty.setRgba(ColorTemperatureUtils.hsvToHexArgb(light.getPointHSV()));
                    if (beanWrapper.getValueType().equals("color1")) {
                        if (isArea) {
                            mapExecutorProperty.put(String.valueOf(beanWrapper.getDpCode()), ColorTemperatureUtils.hsvToRGBHSV(light.getPointHSV(), light.getValueHSV()));
                        } else {
                            mapExecutorProperty.put(String.valueOf(beanWrapper.getDpId()), ColorTemperatureUtils.hsvToRGBHSV(light.getPointHSV(), light.getValueHSV()));
                        }
                        mapTitle.put("functionCode", "color_light");
                        extraProperty.setFunctionCode("color_light");
                    } else if (beanWrapper.getValueType().equals("color2")) {
                        if (isArea) {
                            mapExecutorProperty.put(String.valueOf(beanWrapper.getDpCode()), ColorTemperatureUtils.hsvToString(light.getValueHSV()));
                        } else {
                            mapExecutorProperty.put(String.valueOf(beanWrapper.getDpId()), ColorTemperatureUtils.hsvToString(light.getValueHSV()));
                        }
                        mapTitle.put("functionCode", "color_light");
                        extraProperty.setFunctionCode("color_light");
                    } else if (beanWrapper.getValueType().equals("bright")) {
                        if (isArea) {
                            mapExecutorProperty.put(String.valueOf(beanWrapper.getDpCode()), light.getBrightness());
                        } else {
                            mapExecutorProperty.put(String.valueOf(beanWrapper.getDpId()), light.getBrightness());
                        }
                        mapTitle.put("functionCode", "white_light");
                        extraProperty.setFunctionCode("white_light");
                    } else if (beanWrapper.getValueType().equals("light_temp")) {
                        if (isArea) {
                            mapExecutorProperty.put(String.valueOf(beanWrapper.getDpCode()), light.getTemp());
                        } else {
                            mapExecutorProperty.put(String.valueOf(beanWrapper.getDpId()), light.getTemp());
                        }
                    } else if (!beanWrapper.getEditable()) {
                        if (isArea) {
                            mapExecutorProperty.put(String.valueOf(beanWrapper.getDpCode()), beanWrapper.getDefaultValue());
                        } else {
                            mapExecutorProperty.put(String.valueOf(beanWrapper.getDpId()), beanWrapper.getDefaultValue());
                        }
                    }
                    // Every wrapper gets an extra property holding the colour and its new choose
                    // key, so reopening the panel starts from the value just sent. A wrapper with
                    // no entry gets null.
                    beanWrapper.setExtraProperty(extraProperty);
                    if (isArea) {
                        beanWrapper.setChooseKey(mapExecutorProperty.get(String.valueOf(beanWrapper.getDpCode())));
                    } else {
                        beanWrapper.setChooseKey(mapExecutorProperty.get(String.valueOf(beanWrapper.getDpId())));
                    }
                }
                // Both maps are stored under the first wrapper's id, the same id as the row tag;
                // no display text is stored for light functions.
                extraPropertyMap.put(wrapperList.get(0).getId(), mapTitle);
                executorPropertyMap.put(wrapperList.get(0).getId(), mapExecutorProperty);
                if (isEdit) {
                    onTaskClick();
                }
                return true;
            }

            @Override
            public boolean onCancel(Object value) {
                return true;
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Calls SceneEventSender.closeBeforeActivity, then has the view finish this screen.
     */
    public void backActivity() {
        SceneEventSender.closeBeforeActivity();
        mView.finishActivity();
    }


    /**
     * Holder for one task's property map, task-list subtitle, room name, subtitle map and extra
     * property. The maps start empty, so a getter returns null only after a setter stored null.
     */
    public static class SceneTaskTemp {
        private Map<String, Object> map = new HashMap<>();
        private String subTitleForTaskList;
        private String roomName;
        private Map<String, List<String>> subTitleMap = new HashMap<>();
        private Map<String, Object> extraProperty = new HashMap<>();

        public Map<String, Object> getMap() {
            return map;
        }

        public void setMap(Map<String, Object> map) {
            this.map = map;
        }

        public String getSubTitleForTaskList() {
            return subTitleForTaskList;
        }

        public void setSubTitleForTaskList(String subTitleForTaskList) {
            this.subTitleForTaskList = subTitleForTaskList;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public Map<String, List<String>> getSubTitleMap() {
            return subTitleMap;
        }

        public void setSubTitleMap(Map<String, List<String>> subTitleMap) {
            this.subTitleMap = subTitleMap;
        }

        public Map<String, Object> getExtraProperty() {
            return extraProperty;
        }

        public void setExtraProperty(Map<String, Object> extraProperty) {
            this.extraProperty = extraProperty;
        }
    }

    @Override
    public void onEvent(ScenePageCloseModel model) {
        mContext.finish();
    }

    @Override
    public void onEvent(SceneModifyFunctionEventModel model) {
        if (mModel.updateActionWrapper(model.getBean())) {
            updateView();
        }
        onTaskClick();
    }

    // merges the "percent"/"percent1" maps of the second into the first; returns the second if the first is empty
    protected Map<String, Object> mergeExtraProperty(Map<String, Object> extra1, Map<String, Object> extra2) {
        if (extra1 == null) {
            extra1 = new HashMap<>();
        }
        if (extra2 == null) {
            extra2 = new HashMap<>();
        }
        // Only keys present in both maps are considered, and only the nested "percent" and
        // "percent1" maps are merged, in place inside the first map. For example, first
        // {"percent": {"a": x}} and second {"percent": {"b": y}} give {"percent": {"a": x, "b":
        // y}}. Other keys of the second map are ignored, and the nested values must be maps.
        for (Map.Entry<String, Object> extra1Entry : extra1.entrySet()) {
            if (extra2.containsKey(extra1Entry.getKey())) {
                if (extra1Entry.getKey().equals("percent") && extra1Entry.getValue() != null && extra2.get(extra1Entry.getKey()) != null) {
                    ((Map<String, Object>) extra1Entry.getValue()).putAll((Map<String, Object>) extra2.get(extra1Entry.getKey()));
                }
                if (extra1Entry.getKey().equals("percent1") && extra1Entry.getValue() != null && extra2.get(extra1Entry.getKey()) != null) {
                    ((Map<String, Object>) extra1Entry.getValue()).putAll((Map<String, Object>) extra2.get(extra1Entry.getKey()));
                }
            }
        }
        return extra1.isEmpty() ? extra2 : extra1;
    }

    /**
     * Updates the first map's nested "percent" and "percent1" maps in place and returns it, or a
     * new empty map when it was null. Only keys already in the first map are overwritten; for
     * example, {"a": x} edited by {"a": z, "c": w} becomes {"a": z}.
     */
    protected Map<String, Object> editExtraProperty(Map<String, Object> extra1, Map<String, Object> extra2) {
        if (extra1 == null) {
            extra1 = new HashMap<>();
        }
        if (extra2 == null) {
            extra2 = new HashMap<>();
        }

        if (extra1.get("percent") != null && extra2.get("percent") != null) {
            Map<String, Object> p1Property = (Map<String, Object>) extra1.get("percent");
            Map<String, Object> p2Property = (Map<String, Object>) extra2.get("percent");
            for (Map.Entry<String, Object> propertyEntry : p2Property.entrySet()) {
                if (p1Property.containsKey(propertyEntry.getKey())) {
                    p1Property.put(propertyEntry.getKey(), propertyEntry.getValue());
                }
            }
        }


        if (extra1.get("percent1") != null && extra2.get("percent1") != null) {
            Map<String, Object> p1Property = (Map<String, Object>) extra1.get("percent1");
            Map<String, Object> p2Property = (Map<String, Object>) extra2.get("percent1");
            for (Map.Entry<String, Object> propertyEntry : p2Property.entrySet()) {
                if (p1Property.containsKey(propertyEntry.getKey())) {
                    p1Property.put(propertyEntry.getKey(), propertyEntry.getValue());
                }
            }
        }
        return extra1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }


}
