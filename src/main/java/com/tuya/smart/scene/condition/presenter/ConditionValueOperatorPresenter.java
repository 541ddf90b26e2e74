/*
 * Drives a screen that creates or edits a scene condition that compares a device data point or a
 * weather field against a chosen operator and number. The constructor reads the launching
 * Activity's intent. In edit mode it parses the stored condition and, when no wrapper was passed,
 * asks OperateListModel for one; the reply arrives in handleMessage. In create mode it parses the
 * wrapper directly. For weather conditions the city comes from the stored coordinates, a
 * place-choose event or the map page result, and all three paths end in setLocation, which fills
 * mPlaceFacadeBean for saveCondition to read. saveCondition builds the SceneCondition, stores it
 * through SceneDataModelManager, sends the update events and finishes the Activity.
 */
package com.tuya.smart.scene.condition.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.ValueRule;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.model.IOperateListModel;
import com.tuya.smart.scene.action.model.OperateListModel;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.LightingSchemaExt;
import com.tuya.smart.scene.base.bean.ShowValueBean;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.manager.OperatorGenerateDataManager;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.PercentUtils;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.condition.activity.PlaceChooseActivity;
import com.tuya.smart.scene.condition.model.PlaceChooseModel;
import com.tuya.smart.scene.condition.view.IConditionValueOperatorView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.bean.PlaceFacadeBean;
import com.tuyasmart.stencil.bean.location.LocationBean;
import com.tuyasmart.stencil.event.LocationUpdateEvent;
import com.tuyasmart.stencil.event.PlaceChooseEvent;
import com.tuyasmart.stencil.event.type.LocationEventModel;
import com.tuyasmart.stencil.event.type.PlaceChooseEventModel;
import com.tuyasmart.stencil.utils.ActivityUtils;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;
import com.tuyasmart.stencil.utils.TemperatureUtils;

import java.util.List;
import java.util.Map;

/**
 * Implements both event interfaces so that the SDK event bus, registered in the constructor,
 * delivers PlaceChooseEventModel and LocationEventModel to the two onEvent methods.
 */
public class ConditionValueOperatorPresenter extends BasePresenter implements PlaceChooseEvent, LocationUpdateEvent {
    private SceneCondition mCondition;
    private boolean isEdit;
    private ConditionBeanWrapper mConditionBeanWrapper;
    private IConditionValueOperatorView mView;
    private Activity mContext;
    private String mDevId;
    private IOperateListModel mModel;
    private String mSceneId;
    /**
     * Stays -1 in create mode and is passed unchanged to sceneConditionUpdate; in edit mode it
     * comes from the extra_condition_temp_id extra.
     */
    private int mTempId = -1;
    private String mSceneName;
    private String mSceneUrl;
    private String mEntityId;
    private String schemaExt;
    private String mProductId;
    /**
     * Zero means no area. The create path copies it into the extra info only when it is nonzero.
     */
    private long areaId;

    /**
     * Assigned only by showContentView, and only for conditions of type "value". saveCondition
     * dereferences it without a check, so saving assumes a value condition.
     */
    private ShowValueBean mShowValueBean;

    public ConditionValueOperatorPresenter(Context context, IConditionValueOperatorView view) {
        // The cast requires an Activity, because initData reads its intent and saveCondition
        // finishes it.
        mContext = (Activity) context;
        mView = view;
        // initData can already call the view and start model requests, so the view must accept
        // calls while the presenter is still being constructed.
        initData();
        TuyaSdk.getEventBus().register(this);
    }

    private void initData() {
        schemaExt = mContext.getIntent().getStringExtra("EXTRA_CONDITION_SCHEMA_EXT");
        isEdit = mContext.getIntent().getBooleanExtra("extra_is_edit", false);
        mSceneId = mContext.getIntent().getStringExtra("extra_scene_id");
        mProductId = mContext.getIntent().getStringExtra("EXTRA_DEV_PRODUCT_ID");
        areaId = mContext.getIntent().getLongExtra("extra_area_id", 0);
        if (isEdit) {
            // The model exists only in edit mode. It gets mHandler so that its replies come back
            // through handleMessage.
            mModel = new OperateListModel(mContext, mHandler);
            mTempId = mContext.getIntent().getIntExtra("extra_condition_temp_id", -1);
            // In edit mode extra_operate_data must hold a SceneCondition in JSON, because its
            // entity type is read right below without a null check.
            mCondition = JSONObject.parseObject(mContext.getIntent().getStringExtra("extra_operate_data"), SceneCondition.class, Feature.DisableCircularReferenceDetect);
            mConditionBeanWrapper = JSONObject.parseObject(mContext.getIntent().getStringExtra("EXTRA_SCENE_CONDITION_WRAPPER"), ConditionBeanWrapper.class, Feature.DisableCircularReferenceDetect);
            if (mConditionBeanWrapper != null) {
                mView.setToolBarTitle(mConditionBeanWrapper.getName());
            }
            // entity type 1: device, 3: weather
            if (mCondition.getEntityType() == 1) {
                // If a wrapper came with the intent, the screen renders at once; otherwise the
                // wrapper is fetched for the devId extra and rendered when the success message
                // arrives.
                if (mConditionBeanWrapper != null) {
                    showContentView();
                } else {
                    mDevId = mContext.getIntent().getStringExtra("devId");
                    mModel.getConditionList(mCondition, mDevId, mProductId);
                }
            } else if (mCondition.getEntityType() == 3) {
                // Weather conditions always refetch the wrapper, even when one was passed. The
                // success branch of handleMessage then runs locationShow and showContentView.
                mModel.getConditionList(mCondition);
            }
        } else {
            mSceneName = mContext.getIntent().getStringExtra("extra_scene_name");
            mSceneUrl = mContext.getIntent().getStringExtra("extra_scene_img_url");
            mEntityId = mContext.getIntent().getStringExtra("extra_scene_entity_id");
            // Here extra_operate_data holds a ConditionBeanWrapper rather than the SceneCondition
            // it holds in edit mode. mCondition stays null until saveCondition builds it.
            mConditionBeanWrapper = JSONObject.parseObject(mContext.getIntent().getStringExtra("extra_operate_data"), ConditionBeanWrapper.class, Feature.DisableCircularReferenceDetect);
            mView.setToolBarTitle(mConditionBeanWrapper.getName());
            // For weather, the location row and the city lookup start before the value view is
            // shown.
            if (mConditionBeanWrapper.getEntityType() == 3) {
                locationShow();
            } else if (mConditionBeanWrapper.getEntityType() == 1) {
                mDevId = mConditionBeanWrapper.getEntityId();
            }
            showContentView();
        }
    }

    private void showContentView() {
        List<String> operatorList = mConditionBeanWrapper.getOperators();
        // The operator picker appears only when there are at least two operators. A single
        // operator is still chosen by index in saveCondition, where the view passes position 0.
        if (operatorList != null && operatorList.size() > 1) {
            mView.showOperatorsView(operatorList, mConditionBeanWrapper.getChoosedOperator());
        }
        // Other condition types get only the operator view, and mShowValueBean stays null.
        if (TextUtils.equals(mConditionBeanWrapper.getType(), "value")) {
            mShowValueBean = new ShowValueBean();
            mShowValueBean.setMaxValue(mConditionBeanWrapper.getValueSceheamData().getMax());
            mShowValueBean.setMinValue(mConditionBeanWrapper.getValueSceheamData().getMin());
            mShowValueBean.setScale(mConditionBeanWrapper.getValueSceheamData().getScale());
            mShowValueBean.setStep(mConditionBeanWrapper.getValueSceheamData().getStep());
            mShowValueBean.setUnit(mConditionBeanWrapper.getValueSceheamData().getUnit());
            if (mConditionBeanWrapper.getChooseKey() != null) {
                // A previous choice must be an Integer, or the cast throws. Without one, the
                // current value starts at the schema minimum.
                mShowValueBean.setCurrentValue((Integer) mConditionBeanWrapper.getChooseKey());
            } else {
                mShowValueBean.setCurrentValue(mConditionBeanWrapper.getValueSceheamData().getMin());
            }
            // Both flags come from the schema extension looked up by the dp id. Within each chain
            // the first matching check wins, but the two chains are independent, so one dp can get
            // both an input type and an input style. If the extension is empty, neither is set.
            if (!TextUtils.isEmpty(schemaExt)) {
                Map<String, LightingSchemaExt> map = SceneUtil.getSchemaMap(schemaExt);
                if (SceneUtil.isSecndsToHour(map, String.valueOf(mConditionBeanWrapper.getDpId()))) {
                    mShowValueBean.setIntputType(1);
                } else if (SceneUtil.isSecndsToHour1(map, String.valueOf(mConditionBeanWrapper.getDpId()))) {
                    mShowValueBean.setIntputType(2);
                } else if (PercentUtils.isPercent(map, String.valueOf(mConditionBeanWrapper.getDpId()))) {
                    mShowValueBean.setIntputType(4);
                } else if (PercentUtils.isPercent1(map, String.valueOf(mConditionBeanWrapper.getDpId()))) {
                    mShowValueBean.setIntputType(8);
                }

                if (SceneUtil.isBright(map, String.valueOf(mConditionBeanWrapper.getDpId()))) {
                    mShowValueBean.setInputStyle(16);
                } else if (SceneUtil.isTemp(map, String.valueOf(mConditionBeanWrapper.getDpId()))) {
                    mShowValueBean.setInputStyle(32);
                }

            }
            mView.showValueTypeView(mShowValueBean);
            if (mShowValueBean.isShowDisplay()) {
                mView.showDisplayDataView();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message is also passed to super.handleMessage, and its result is returned.
        switch (msg.what) {
            case ConditionOperateListPresenter.WHAT_GET_CONDITION_ACTION_LIST_SUCCESS:
                Result result1 = (Result) msg.obj;
                mConditionBeanWrapper = (ConditionBeanWrapper) result1.getObj();
                // A null wrapper in the reply leaves the screen without content.
                if (mConditionBeanWrapper != null) {
                    mView.setToolBarTitle(mConditionBeanWrapper.getName());
                    if (mConditionBeanWrapper.getEntityType() == 3) {
                        locationShow();
                    }
                    showContentView();
                }
                break;
            case ConditionOperateListPresenter.WHAT_GET_CONDITION_ACTION_LIST_FAILURE:
                Result result2 = (Result) msg.obj;
                // Failures show a toast only when the result carries error text; otherwise they
                // are silent.
                if (result2 != null && !TextUtils.isEmpty(result2.getError())) {
                    ToastUtil.shortToast(mContext, result2.getError());
                }
                break;
            case PlaceChooseModel.WHAT_GET_CITY_INFO_SUCCESS:
                Result result3 = (Result) msg.obj;
                // The city lookup result goes through setLocation, the same as a place chosen by
                // the user.
                setLocation((PlaceFacadeBean) result3.getObj());
                break;
        }
        return super.handleMessage(msg);
    }

    private PlaceChooseModel mPlaceModel;

    private PlaceFacadeBean mGoogleBean;

    private com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean mPlaceFacadeBean;

    private void locationShow() {
        // Creating the place model here also turns on onEvent(LocationEventModel), which checks
        // that this model is non-null.
        mPlaceModel = new PlaceChooseModel(mContext, mHandler);
        mView.showLocationView();
        // An empty entity id means no city is set yet. The city is then looked up from the
        // coordinates stored in the SDK, and the answer returns as WHAT_GET_CITY_INFO_SUCCESS.
        if (TextUtils.isEmpty(mConditionBeanWrapper.getEntityId())) {
            mPlaceModel.getCityInfo(TuyaSdk.getLongitude(), TuyaSdk.getLatitude());
        } else {
            mView.setLocationCityName(mConditionBeanWrapper.getEntityName());
        }
    }

    /**
     * position indexes the wrapper's operator list. inputValue is the raw number from the view,
     * converted below for percent inputs before anything uses it.
     */
    public void saveCondition(int position, int inputValue) {
        if (mShowValueBean.isPersent()) {
            inputValue = PercentUtils.percentToValue(inputValue, mShowValueBean.getMinValue(), mShowValueBean.getMaxValue());
        } else if (mShowValueBean.isPersent1()) {
            inputValue = PercentUtils.percentToValueFromOne(inputValue, mShowValueBean.getMinValue(), mShowValueBean.getMaxValue());
        }
        // The chosen value and operator are written into the wrapper before the weather check. A
        // save that is refused still leaves them on the wrapper.
        mConditionBeanWrapper.setChooseKey(inputValue);
        mConditionBeanWrapper.setChoosedOperator(mConditionBeanWrapper.getOperators().get(position));
        // A weather condition needs a city, either picked through setLocation or already present
        // as an entity id. Otherwise a toast is shown and nothing is saved.
        if (mConditionBeanWrapper.getEntityType() == 3) {
            if (mPlaceFacadeBean == null) {
                if (TextUtils.isEmpty(mConditionBeanWrapper.getEntityId())) {
                    ToastUtil.showToast(mContext, R.string.location_permission);
                    return;
                }
            }
        }
        if (mConditionBeanWrapper.getChooseKey() == null) {
            ToastUtil.shortToast(mContext, R.string.scene_please_choose_condition);
            return;
        }
        // The rule is built only for value conditions and is used only in the create branch; the
        // edit branch regenerates expr instead.
        ValueRule rule = null;
        if (TextUtils.equals(mConditionBeanWrapper.getType(), "value")) {
            boolean isXieyi = mConditionBeanWrapper.getEntityType() == 3;
            // Devices key the rule by data point: dpId 3 gives "dp3". Weather conditions use the
            // entity sub id instead.
            String dp = "dp" + mConditionBeanWrapper.getDpId();
            if (isXieyi) {
                dp = mConditionBeanWrapper.getEntitySubId();
            }
            rule = ValueRule.newInstance(dp, mConditionBeanWrapper.getOperators().get(position), inputValue);
        }
        ConditionExtraInfoBean extraInfoBean = OperatorGenerateDataManager.generateExtraInfoBean(mConditionBeanWrapper, mShowValueBean.isPersent(), mShowValueBean.isPersent1(), inputValue, mConditionBeanWrapper.getEntitySubId());
        // Built after setChooseKey, so the display text reflects the converted value, in the form
        // "name:" followed by the formatted choice.
        String exprDisplay = mConditionBeanWrapper.getName() + ":" + OperatorGenerateDataManager.getChooseValue(
                mConditionBeanWrapper,
                mShowValueBean.isPersent(),
                mShowValueBean.isPersent1(),
                mShowValueBean.isCountDown() || mShowValueBean.isCountDown1());
        if (isEdit) {
            if (mConditionBeanWrapper.getEntityType() == 3) {
                // The stored city is replaced only when a new one was picked in this session;
                // otherwise the condition keeps its old entity id and name.
                if ((mPlaceFacadeBean != null)) {
                    mCondition.setEntityId(String.valueOf(mPlaceFacadeBean.getCityId()));
                    mCondition.setEntityName(mPlaceFacadeBean.getCity());
                }
            }

            List<Object> expr = OperatorGenerateDataManager.generateDeviceConditionExpr(
                    mConditionBeanWrapper,
                    inputValue,
                    "$",
                    mConditionBeanWrapper.getEntitySubId());
            mCondition.setExpr(expr);
            // extraInfoBean is newly generated, so a nonzero area id from the old extra info is
            // carried over here, or it would be lost when setExtraInfo replaces it.
            if (mCondition.getExtraInfo() != null && mCondition.getExtraInfo().getAreaId() != 0) {
                extraInfoBean.setAreaId(mCondition.getExtraInfo().getAreaId());
            }
        } else {
            if (mConditionBeanWrapper.getEntityType() == 1) {
                DeviceBean deviceBean = new DeviceBean();
                // The device id and name come from the extra_scene_entity_id and extra_scene_name
                // extras, not from the wrapper.
                deviceBean.setDevId(mEntityId);
                deviceBean.setName(mSceneName);
                mCondition = SceneCondition.createDevCondition(deviceBean, String.valueOf(mConditionBeanWrapper.getDpId()), rule);
            } else if (mConditionBeanWrapper.getEntityType() == 3) {
                // With no city picked, the check at 210 guarantees a nonempty entity id, which
                // must also parse as a long here.
                if (mPlaceFacadeBean == null) {
                    mPlaceFacadeBean = new com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean();
                    mPlaceFacadeBean.setCity(mConditionBeanWrapper.getEntityName());
                    mPlaceFacadeBean.setCityId(Long.parseLong(mConditionBeanWrapper.getEntityId()));
                }
                mCondition = SceneCondition.createWeatherCondition(mPlaceFacadeBean, mConditionBeanWrapper.getEntitySubId(), rule);
            }
            mCondition.setProductId(mProductId);
            if (areaId != 0) {
                extraInfoBean.setAreaId(areaId);
            }
        }
        // Falls back to the scene image URL extra when the wrapper has no icon.
        mCondition.setIconUrl(mConditionBeanWrapper.getIconUrl() == null ? mSceneUrl : mConditionBeanWrapper.getIconUrl());
        mCondition.setExprDisplay(exprDisplay);
        mCondition.setExtraInfo(extraInfoBean);
        // Stores the condition first, then signals the change and closes the previous Activity and
        // this one, in that order.
        SceneDataModelManager.getInstance().sceneConditionUpdate(mSceneId, mCondition, mTempId);
        SceneEventSender.updateSceneCondition(-1);
        SceneEventSender.closeBeforeActivity();
        mContext.finish();
    }

    public void gotoLocation() {
        Intent intent = new Intent();
        // Only starts the permission request; the code below runs without waiting for the user's
        // answer.
        CheckPermissionUtils.requestPermission(mContext, "android.permission.ACCESS_COARSE_LOCATION", 1, mContext.getString(R.string.location_permission));
        // The map page is used only when the manifest metadata holds a Google geo API key and the
        // account is foreign. Its result returns to onActivityResult with MAP_RESULT_OK.
        if (!TextUtils.isEmpty(SceneUtil.getMetaString("com.google.android.geo.API_KEY", this.mContext)) && TuyaSdk.isForeginAccount()) {
            Bundle bundle = new Bundle();
            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "map_location_setting", bundle, ConditionOperateListPresenter.MAP_RESULT_OK));
        } else {
            intent.setClass(mContext, PlaceChooseActivity.class);
            // The current entity id preselects a city only when a city name is already set.
            if (!TextUtils.isEmpty(mConditionBeanWrapper.getEntityName())) {
                intent.putExtra("intent_select_city_index", mConditionBeanWrapper.getEntityId());
            }
            ActivityUtils.startActivity(mContext, intent, 0, false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in the constructor, so no events reach a destroyed presenter.
        TuyaSdk.getEventBus().unregister(this);
        // The place model exists only if locationShow ran.
        if (mPlaceModel != null) {
            mPlaceModel.onDestroy();
        }
    }

    @Override
    public void onEvent(PlaceChooseEventModel placeChooseEventModel) {
        setLocation(placeChooseEventModel.getBean());
    }

    /**
     * mPlaceModel is only created by locationShow, so device conditions ignore location events,
     * and so does a weather condition that already has its city.
     */
    @Override
    public void onEvent(LocationEventModel model) {
        LocationBean bean = model.getLocation();
        if (bean != null && mPlaceModel != null && TextUtils.isEmpty(mConditionBeanWrapper.getEntityId())) {
            mPlaceModel.getCityInfo(String.valueOf(bean.getLon()), String.valueOf(bean.getLat()));
        }
    }

    /**
     * Called with either a place-choose result or a city lookup reply. It rewrites the wrapper's
     * city and builds mPlaceFacadeBean, which saveCondition uses.
     */
    private void setLocation(PlaceFacadeBean bean) {
        // A city name from the map page overrides the looked-up name on the passed bean itself.
        // The city id still comes from the lookup.
        if (mGoogleBean != null && !TextUtils.isEmpty(mGoogleBean.getCity())) {
            bean.setCity(mGoogleBean.getCity());
        }
        mConditionBeanWrapper.setEntityId(String.valueOf(bean.getCityId()));
        mConditionBeanWrapper.setEntityName(bean.getCity());
        // Extra info is created lazily, with the current temperature unit, the first time a city
        // is set.
        if (mConditionBeanWrapper.getExtraInfo() == null) {
            ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
            extraInfoBean.setTempUnit(TemperatureUtils.getTempUnit());
            mConditionBeanWrapper.setExtraInfo(extraInfoBean);
        }
        mConditionBeanWrapper.getExtraInfo().setCityName(bean.getCity());
        mView.setLocationCityName(bean.getCity());

        // A new bean on every call; its presence lets saveCondition skip the missing-city check.
        mPlaceFacadeBean = new com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean();
        mPlaceFacadeBean.setCity(bean.getCity());
        mPlaceFacadeBean.setCityId(bean.getCityId());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode, so only the map page's result code is handled.
        switch (resultCode) {
            // result of the map location page
            case ConditionOperateListPresenter.MAP_RESULT_OK:
                if (data != null) {
                    double lat = data.getDoubleExtra(ConditionOperateListPresenter.LAT, 0);
                    double lon = data.getDoubleExtra(ConditionOperateListPresenter.LNG, 0);
                    String country = data.getStringExtra(ConditionOperateListPresenter.COUNTRY);
                    String province = data.getStringExtra(ConditionOperateListPresenter.PROVINCE);
                    String city = data.getStringExtra(ConditionOperateListPresenter.CITY);
                    String address = data.getStringExtra(ConditionOperateListPresenter.ADDRESS);
                    if (TextUtils.isEmpty(address)) {
                        address = "";
                    }
                    // The display name takes the most specific non-empty part: if city is empty
                    // and province is set, the province becomes the name; if all three are empty,
                    // the name is "".
                    mGoogleBean = new PlaceFacadeBean();
                    if (!TextUtils.isEmpty(city)) {
                        mGoogleBean.setCity(city);
                    } else if (!TextUtils.isEmpty(province)) {
                        mGoogleBean.setCity(province);
                    } else if (!TextUtils.isEmpty(country)) {
                        mGoogleBean.setCity(country);
                    } else {
                        mGoogleBean.setCity("");
                    }
                    mGoogleBean.setAddress(address);
                    mGoogleBean.setProvince(province);
                    // Coordinates are turned into strings for the lookup. The reply reaches
                    // setLocation, which then applies mGoogleBean's name. This needs mPlaceModel,
                    // so locationShow must have run.
                    mPlaceModel.getCityInfo(lon + "", lat + "");
                }
                break;
        }
    }
}
