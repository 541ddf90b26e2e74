/*
 * Presents the data points of one device, named in the launching intent, as a list of scene
 * conditions and turns the user's selections into a condition payload. The model is built with
 * this presenter's handler: message 2 from it rebuilds the menu rows through updateView, and
 * message 1 shows its error. getChooseValue formats each row's subtitle and records which data
 * points use percent or seconds-to-hour display. getConditionData reads those flags when it
 * converts selections into expressions and extra info. The constructor registers on the SDK event
 * bus and onDestroy unregisters; subclasses supply initList and onTaskClick.
 */
package com.tuya.smart.scene.condition.presenter;

import android.app.Activity;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.view.IFuncListView;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.LightingSchemaExt;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.base.event.model.ScenePageCloseModel;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.MeshDeviceStatusUtil;
import com.tuya.smart.scene.base.utils.PercentUtils;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.condition.activity.ConditionCreateListActivity;
import com.tuya.smart.scene.condition.model.DevConditionListModel;
import com.tuya.smart.scene.condition.model.IConditionListModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.statapi.StatService;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.bean.SceneDeviceConditionBean;
import com.tuyasmart.stencil.event.SceneModifyActionEvent;
import com.tuyasmart.stencil.event.type.SceneModifyActionEventModel;
import com.tuyasmart.stencil.utils.TemperatureUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DevConditionListPresenter2
        extends BasePresenter
        implements ScenePageCloseEvent, SceneModifyActionEvent {
    protected final Activity mContext;
    protected IConditionListModel mModel;
    protected String mDevId;
    protected String mSceneId;
    public static final String EXTRA_DEV_ID = "devId";

    /**
     * Fixed-entry tags, written as strings into MenuBean tags, alongside item rows whose tags are
     * their condition ids.
     */
    private final static int TIMER_TAG = 12345;
    private final static int DEV_TAG = 12346;
    public final static int MAUNAL_TAG = 12349;

    private StatService statService;

    /**
     * Fixed menu entries, rebuilt on each updateView call but only when the host activity is
     * ConditionCreateListActivity; otherwise they stay null and no timer, device or manual row is
     * shown.
     */
    private MenuBean menuBean_maunal;
    private MenuBean menuBean_timer;
    private MenuBean menuBean_dev;

    private IFuncListView mView;
    private final int mConditionType;
    /**
     * Schema extensions of the device keyed by dp id as a string, built once in the constructor
     * and queried by getChooseValue to pick percent or time formatting.
     */
    private final Map<String, LightingSchemaExt> mSchemaMap;
    /**
     * Flags keyed by condition item id, set to true by getChooseValue and never removed here;
     * getConditionData reads the two percent maps to attach converted percent values to the extra
     * info.
     */
    protected Map<String, Boolean> mIsPercentMap;
    protected Map<String, Boolean> mIsPercent1Map;
    protected Map<String, Boolean> mSecondToHourMap;
    protected Map<String, Boolean> mSecondToHour1Map;


    public DevConditionListPresenter2(Activity context, IFuncListView view) {
        super(context);
        mContext = context;
        mView = view;
        mDevId = mContext.getIntent().getStringExtra(EXTRA_DEV_ID);
        mSceneId = mContext.getIntent().getStringExtra("extra_scene_id");
        mConditionType = mContext.getIntent().getIntExtra("condition_type", 0);
        L.i(TAG, "mConditionType:" + mConditionType);
        // Pairs with the unregister in onDestroy; without it neither onEvent method receives
        // page-close or modify-action events.
        TuyaSdk.getEventBus().register(this);
        // getModel is an overridable hook called during construction, so an override runs before
        // the subclass's own field initialisers; the model gets mHandler, which routes its
        // messages to handleMessage.
        mModel = getModel();
        mSchemaMap = SceneUtil.getSchemaMap(TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId));
        mIsPercentMap = new HashMap<>();
        mIsPercent1Map = new HashMap<>();
        mSecondToHourMap = new HashMap<>();
        mSecondToHour1Map = new HashMap<>();
        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    }

    protected IConditionListModel getModel() {
        return new DevConditionListModel(mContext, mHandler);
    }

    public String getSceneId() {
        return mSceneId;
    }


    public abstract void initList();

    public boolean isEdit() {
        return false;
    }

    /**
     * Builds the menu rows from the model's items. In the create-list activity a manual row
     * (disabled if the scene being edited already has conditions) and a device row come first,
     * then one row per item. The timer row goes just before the first item of entity type 9 or 11,
     * or after all items if any item has entity type 3. Rows whose item belongs to mesh groups are
     * disabled and moved to the end.
     */
    private void updateView() {
        List<ConditionBeanWrapper> items = mModel.getConditionBeanList();
        // An empty or missing list leaves the view unchanged rather than clearing it.
        if (null == items || items.isEmpty()) {
            return;
        }

        List<MenuBean> originalList = new ArrayList<>();
        List<MenuBean> disableList = new ArrayList<>();
        if (mContext instanceof ConditionCreateListActivity) {//手动和设备放在开头
            menuBean_timer = new MenuBean();
            menuBean_timer.setTitle(mContext.getString(R.string.timer));
            menuBean_timer.setUri("mock");

            menuBean_timer.setTag(String.valueOf(TIMER_TAG));

            menuBean_dev = new MenuBean();
            menuBean_dev.setTitle(mContext.getString(R.string.ty_smart_scene_device));
            menuBean_dev.setUri("mock");
            menuBean_dev.setTag(String.valueOf(DEV_TAG));

            menuBean_maunal = new MenuBean();
            List<SceneCondition> conditionsSelected = SceneDataModelManager.getInstance().getCurEditSmartSceneBean().conditions;
            if (conditionsSelected != null && !conditionsSelected.isEmpty()) {
                menuBean_maunal.setDisable(true);
            }
            menuBean_maunal.setTitle(mContext.getString(R.string.scene_maunal_execute));
            menuBean_maunal.setUri("mock");
            menuBean_maunal.setTag(String.valueOf(MAUNAL_TAG));
            originalList.add(menuBean_maunal);

            originalList.add(menuBean_dev);
        }

        // Records whether any item has entity type 3, which decides after the loop whether the
        // timer row is appended.
        boolean isDev = false;
        for (ConditionBeanWrapper bean : items) {//实体
            MenuBean menuBean = new MenuBean();
            menuBean.setIcon(bean.getIconUrl());
            menuBean.setTitle(bean.getName());
            menuBean.setUri("mock");
            menuBean.setTag(String.valueOf(bean.getId()));
            menuBean.setData(new IMenuBean());

            String chooseValue = getChooseValue(bean);
            List<String> mcGroupNames = bean.getMcGroupNames();

            if (bean.getEntityType() == 3) {
                isDev = true;
            }

            // Items in mesh groups show the first group name instead of their value and are
            // collected so they can be moved below the enabled rows.
            if (mcGroupNames != null && !mcGroupNames.isEmpty()) {
                menuBean.setSubTitle(new SpannableString(mcGroupNames.get(0)));
                menuBean.setDisable(true);
                disableList.add(menuBean);
            } else {
                menuBean.setSubTitle(new SpannableString(chooseValue));
                menuBean.setDisable(false);
            }

            // The contains check keeps the timer row to a single insertion, before the first type
            // 9 or 11 item; later such items only add their own row.
            if (bean.getEntityType() == 9) {
                if (menuBean_timer != null && !originalList.contains(menuBean_timer)) {
                    originalList.add(menuBean_timer);
                }
            }

            if (bean.getEntityType() == 11) {
                if (menuBean_timer != null && !originalList.contains(menuBean_timer)) {
                    originalList.add(menuBean_timer);
                }
            }

            originalList.add(menuBean);
        }

        // Reached only if no type 9 or 11 item already inserted the timer; it then goes last,
        // after all item rows, when a type 3 item exists.
        if (menuBean_timer != null && !originalList.isEmpty() && !originalList.contains(menuBean_timer)) {
            if (isDev) {//添加定时
                originalList.add(menuBean_timer);
            }
        }

        // Removing and re-adding the disabled rows moves them to the end while keeping their
        // relative order, e.g. rows A, B(disabled), C, D(disabled) become A, C, B, D.
        originalList.removeAll(disableList);
        originalList.addAll(disableList);

        mView.updateList(originalList);
    }

    /**
     * Builds the display text for one item's chosen value: for type "value" an operator prefix,
     * then the range value formatted by the data point's schema kind, then the unit. Percent and
     * seconds-to-hour kinds return early without the unit. Each matched kind records a true flag
     * for the item id in its map.
     */
    protected String getChooseValue(ConditionBeanWrapper bean) {
        StringBuilder chooseValue = new StringBuilder();
        if (bean.getType().equals("value")){
            String choosedOperator = bean.getChoosedOperator();
            if (!TextUtils.isEmpty(choosedOperator)) {
                chooseValue.append(SceneUtil.getChoosedOperator(choosedOperator));
            }
        }
        // The four schema checks are exclusive and tried in the order percent, percent1,
        // seconds-to-hour, seconds-to-hour1; a matching kind with an empty range value still
        // records its flag and falls through to the generic formatting below.
        String chooseRangeValue = bean.getChooseRangeValue();
        // 判断百分比状态
        if (PercentUtils.isPercent(mSchemaMap, String.valueOf(bean.getDpId()))) {
            mIsPercentMap.put(String.valueOf(bean.getId()), true);
            // The range value must parse as an int here; min and max come from the value schema,
            // and PercentUtils maps the value into a percent string.
            if (!TextUtils.isEmpty(chooseRangeValue)) {
                int max = bean.getValueSceheamData().getMax();
                int min = bean.getValueSceheamData().getMin();
                return chooseValue.append(PercentUtils.getPercent(Integer.parseInt(chooseRangeValue), min, max)).toString();
            }

        } else if (PercentUtils.isPercent1(mSchemaMap, String.valueOf(bean.getDpId()))) {
            mIsPercent1Map.put(String.valueOf(bean.getId()), true);
            if (!TextUtils.isEmpty(chooseRangeValue)) {
                int max = bean.getValueSceheamData().getMax();
                int min = bean.getValueSceheamData().getMin();
                return chooseValue.append(PercentUtils.getPercentFromOne(Integer.parseInt(chooseRangeValue), min, max)).toString();
            }
        } else if (SceneUtil.isSecndsToHour(mSchemaMap, String.valueOf(bean.getDpId()))) {  // 判断时间状态
            mSecondToHourMap.put(String.valueOf(bean.getId()), true);
            if (!TextUtils.isEmpty(chooseRangeValue)) {
                return chooseValue.append(chooseRangeValue).toString();
            }

        } else if (SceneUtil.isSecndsToHour1(mSchemaMap, String.valueOf(bean.getDpId()))) {
            mSecondToHour1Map.put(String.valueOf(bean.getId()), true);
            if (!TextUtils.isEmpty(chooseRangeValue)) {
                return chooseValue.append(chooseRangeValue).toString();
            }
        }

        // For value types the stored integer is divided by 10 to the power of the schema scale;
        // e.g. scale 1 and "255" give a divisor of 10.0 and "25.5", while scale 0 gives a divisor
        // of 1 and the raw text is kept.
        if (!TextUtils.isEmpty(chooseRangeValue)) {
            //转换成小数
            if (bean.getType().equals("value")) {
                int scale = bean.getValueSceheamData().getScale();
                double txtScale = Math.pow(10, scale);
                if (txtScale == 1) {
                    chooseValue.append(chooseRangeValue);
                } else {
                    chooseValue.append(String.format("%." + scale + "f", Integer.parseInt(chooseRangeValue) / txtScale));
                }
            } else {
                chooseValue.append(chooseRangeValue);
            }
        }
        // The unit is appended only when something was written before it, so an item with neither
        // operator nor value yields an empty string.
        if (!TextUtils.isEmpty(chooseValue)) {
            chooseValue.append(bean.getValueUnit());
        }

        return chooseValue.toString();
    }


    /**
     * Message 1 carries a Result whose error is shown as a toast, and message 2 triggers a list
     * rebuild; both return true, and other codes go to the base presenter.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Result result = (Result) msg.obj;
                mView.showToast(result.getError());
                break;
            case 2:
                updateView();
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * Applies an edited condition item to the model and rebuilds the list only if the model
     * accepted it; onTaskClick runs either way, so subclasses react even when the update failed.
     */
    @Override
    public void onEvent(SceneModifyActionEventModel model) {
        ConditionBeanWrapper bean = (ConditionBeanWrapper) model.getBean();
        boolean success = mModel.updateConditionActionWrapper(bean);
        if (success) {
            updateView();
        }
        onTaskClick();
    }

    /**
     * Unregisters from the event bus registered in the constructor, so the presenter receives no
     * events after its page is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    private static final String TAG = "DevConditionListPresenter ggg";

    /**
     * Any scene page close event finishes the host activity.
     */
    @Override
    public void onEvent(ScenePageCloseModel model) {
        mContext.finish();
    }

    protected abstract void onTaskClick();

    /**
     * Builds the header card for the current device: name, icon and the given subtitle, plus a
     * status text only when the device is unreachable. If the device is not found, the bean is
     * returned with none of these set.
     */
    protected SceneDeviceConditionBean getSceneDeviceConditionBean(String subTitle) {
        SceneDeviceConditionBean bean = new SceneDeviceConditionBean();
        DeviceBean item = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (item != null) {
            bean.setDevId(mDevId);
            bean.setTitle(item.getName());
            bean.setSubTitle(subTitle);
            bean.setIconUrl(item.getIconUrl());
            // Mesh devices are judged by gateway Wi-Fi reachability through MeshDeviceStatusUtil,
            // and other devices by their online flag.
            if (item.isBleMesh()) {
                if (!MeshDeviceStatusUtil.isMeshDevWifiOnline(item)) {
                    bean.setStatus(mContext.getString(R.string.ty_mesh_ble_not_cnnct_gw));
                }
                return bean;
            } else {
                if (!item.getIsOnline()) {//离线设置状态 离线
                    bean.setStatus(mContext.getString(R.string.ty_smart_scene_device_offline));
                }
            }
        }
        return bean;
    }

    /**
     * Converts every item with a non-null choose key into one expression and merges their metadata
     * into a single SceneConditionTemp. Each expression has the shape ["$dp" + dpId, operator,
     * typed value], or just ["$dp" + dpId] for raw items. Subtitle, icon and entity type come from
     * the last selected item, and entitySubIds joins all selected dp ids. With no selections the
     * result has an empty expression list, null entitySubIds, entity type 1 and an empty subtitle.
     */
    protected SceneConditionTemp getConditionData() {
        List<ConditionBeanWrapper> items = mModel.getConditionBeanList();
        ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
        // Default temperature unit from TemperatureUtils, replaced below by any non-empty unit in
        // an item's own extra info.
        extraInfoBean.setTempUnit(TemperatureUtils.getTempUnit());
        List<Object> expr = new ArrayList<>();
        // Stays null, so condType is left unset on the result, unless a raw item is selected,
        // which sets it to 2.
        Integer condType = null;
        String subTitle = "";

        String iconUrl = "";
        String entitySubIds = null;
        int entityType = 1;
        for (ConditionBeanWrapper item : items) {
            Object chooseKey = item.getChooseKey();
            if (chooseKey != null) {
                // An entity type of 0 is treated as unset and keeps the previous value, which
                // starts at 1.
                if (item.getEntityType() != 0) {//默认就已经够是1了，若没改，会是0...
                    entityType = item.getEntityType();
                }

                //所有选中的 dpId 以逗号拼接
                String entitySubId = String.valueOf(item.getDpId());
                // e.g. selecting dp 1 then dp 3 gives "1" and then "1,3".
                entitySubIds = addEntitySubIds(entitySubIds, entitySubId);
                List<Object> ex = new ArrayList<>();
                String exprType = item.getType();
                ex.add("$dp" + entitySubId);
                // Raw items carry no operator and no value, and their subtitle is the name alone;
                // other items call getChooseValue here, before the percent maps are read below, so
                // those flags exist even if the list was never drawn.
                if (!TextUtils.equals(exprType, "raw")) {
                    ex.add(item.getChoosedOperator());
                    subTitle = item.getName() + ":" + getChooseValue(item);
                } else {
                    subTitle = item.getName();
                    condType = 2;
                }

                ConditionExtraInfoBean extraInfoBean1  =  item.getExtraInfo();
                if (extraInfoBean1 != null) {
                    if (!TextUtils.isEmpty(extraInfoBean1.getTempUnit())) {
                        extraInfoBean.setTempUnit(extraInfoBean1.getTempUnit());
                    }
                    if (!TextUtils.isEmpty(extraInfoBean1.getCityName())) {
                        extraInfoBean.setCityName(extraInfoBean1.getCityName());
                    }
                }

                // The percent map is keyed by entitySubIds as accumulated so far, e.g. "1,3" for a
                // second selected dp, and each percent item replaces the whole map on the extra
                // info, so only the last one remains.
                Boolean isPercent = mIsPercentMap.get(String.valueOf(item.getId()));
                if (isPercent != null && isPercent) {
                    // The choose key must be an Integer here; it is converted with the schema min
                    // and max, as getChooseValue does for display.
                    int chooseKeyInt = (Integer) chooseKey;
                    int min = item.getValueSceheamData().getMin();
                    int max = item.getValueSceheamData().getMax();
                    String percent = PercentUtils.getPercent(chooseKeyInt, min, max);
                    Map<String, String> mapTmp = new HashMap<>();
                    mapTmp.put(entitySubIds, percent);
                    extraInfoBean.setPercent(mapTmp);
                }

                Boolean isPercent1 = mIsPercent1Map.get(String.valueOf(item.getId()));
                if (isPercent1 != null && isPercent1) {
                    int chooseKeyInt = (Integer) chooseKey;
                    int min = item.getValueSceheamData().getMin();
                    int max = item.getValueSceheamData().getMax();
                    String percent = PercentUtils.getPercentFromOne(chooseKeyInt, min, max);
                    Map<String, String> mapTmp = new HashMap<>();
                    mapTmp.put(entitySubIds, percent);
                    extraInfoBean.setPercent1(mapTmp);
                }

                // For entity type 7 the choose key is also stored as the delay time string.
                if (item.getEntityType() == 7) { // 延迟
                    extraInfoBean.setDelayTime(String.valueOf(chooseKey));
                }

                // The value is typed by the item type: Integer for "value" (the key text must
                // parse as an int), Boolean for "bool", nothing for "raw", and a string for an
                // empty or any other type.
                if (TextUtils.isEmpty(exprType)) {
                    ex.add(String.valueOf(chooseKey));
                } else {
                    switch (exprType) {
                        case "value":
                            ex.add(Integer.valueOf(String.valueOf(chooseKey)));
                            break;
                        case "bool":
                            ex.add(Boolean.valueOf(String.valueOf(chooseKey)));
                            break;
                        case "raw":
                            break;
                        default:
                            ex.add(String.valueOf(chooseKey));
                    }
                }
                expr.add(ex);
                // Later selected items overwrite the icon, so the last one's icon is used.
                iconUrl = item.getIconUrl();
            }
        }

        SceneConditionTemp bean = new SceneConditionTemp();
        bean.setExtraInfo(extraInfoBean);
        bean.setEntityType(entityType);
        bean.setEntitySubIds(entitySubIds);
        bean.setSubTitleForTaskList(subTitle);
        bean.setExpr(expr);
        if (null != condType) {
            bean.setCondType(condType);
        }
        bean.setIconUrl(iconUrl);
        return bean;
    }

    /**
     * Joins dp ids with commas; an empty or null first argument yields the second unchanged, e.g.
     * (null, "1") gives "1" and ("1", "3") gives "1,3".
     */
    protected static String addEntitySubIds(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return b;
        }
        return a + "," + b;
    }

    /**
     * Plain holder for the condition assembled by getConditionData; id, entityId and entityName
     * are not set there and stay null unless a caller sets them.
     */
    public static class SceneConditionTemp {
        private String id;

        private String subTitleForTaskList;
        private String entitySubIds;//all selected dpids
        private int entityType;
        private List<Object> expr;
        private String entityId;
        private String entityName;
        private ConditionExtraInfoBean extraInfo;
        private String iconUrl;

        /**
         * Null means no condition type was chosen; getConditionData sets 2 only for raw items.
         */
        private Integer condType;

        public String getSubTitleForTaskList() {
            return subTitleForTaskList;
        }

        public void setSubTitleForTaskList(String subTitleForTaskList) {
            this.subTitleForTaskList = subTitleForTaskList;
        }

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
