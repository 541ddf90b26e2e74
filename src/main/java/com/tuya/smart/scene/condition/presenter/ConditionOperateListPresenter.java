/*
 * Drives the screen where a scene condition's value and comparison operator are picked, extending
 * the shared operate-list presenter with weather-city and duration handling. Condition data
 * arrives in the launching intent as JSON: when a ready wrapper is included it is shown at once,
 * otherwise the model is asked for the condition list and the screen is built later in
 * handleMessage. Entity type 3 is treated as a weather condition, which needs a city. That city
 * can come from the stored coordinates, a location update, the map picker's result or a
 * place-choose event, and each path ends in setLocation, which writes it into the wrapper. The
 * presenter registers on the SDK event bus when built and unregisters in onDestroy, so those two
 * calls must stay paired.
 */
package com.tuya.smart.scene.condition.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.presenter.OperateListPresenter;
import com.tuya.smart.scene.action.view.IOperateListView;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.OperateBean;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.base.event.model.ScenePageCloseModel;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.condition.activity.ChooseTimeActivity;
import com.tuya.smart.scene.condition.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.condition.activity.PlaceChooseActivity;
import com.tuya.smart.scene.condition.model.PlaceChooseModel;
import com.tuya.smart.sdk.TuyaSdk;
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

public class ConditionOperateListPresenter extends OperateListPresenter implements PlaceChooseEvent, LocationUpdateEvent, ScenePageCloseEvent {

    private static final String TAG = "ConditionOperateListPresenter ggg";

    /**
     * The registration made here is undone in onDestroy; when not editing, locationShow fills in
     * the weather city straight away.
     */
    public ConditionOperateListPresenter(Activity activity, IOperateListView view) {
        super(activity, view);
        TuyaSdk.getEventBus().register(this);
        if (!isEdit) {
            locationShow();
        }
    }

    /**
     * Intent extra keys shared with other scene screens; ConditionTimerPresenter, for one, reads
     * the scene id and template index through these names.
     */
    public static final String EXTRA_TASK_DATA = "extra_task_data";

    public static final String EXTRA_SCENE_IMG_URL = "extra_scene_img_url";

    public static final String EXTRA_CONDITION_TYPE = "condition_type";

    public static final String EXTRA_CONDITION_TEMP_ID = "extra_condition_temp_id";

    public static final String EXTRA_SCENE_ID = "extra_scene_id";

    public static final String EXTRA_SCENE_NAME = "extra_scene_name";

    public static final String EXTRA_DEV_ID = "devId";

    public static final String EXTRA_SCENE_ENTITY_ID = "extra_scene_entity_id";

    public static final String EXTRA_SCENE_TYPE = "EXTRA_SCENE_TYPE";

    /**
     * Message codes from the condition model: handleMessage reads the success message's Result
     * object as a ConditionBeanWrapper and shows the failure message's error text.
     */
    public static final int WHAT_GET_CONDITION_ACTION_LIST_SUCCESS = 40001;

    public static final int WHAT_GET_CONDITION_ACTION_LIST_FAILURE = 40002;

    /**
     * Condition being edited; mData points at the same object, so the operator and city set here
     * are what the base class sees through mData.
     */
    private ConditionBeanWrapper mConditionBeanWrapper;
    private String mProductId;

    /**
     * Looks up city data from coordinates and reports back through mHandler, so its results land
     * in handleMessage.
     */
    private PlaceChooseModel mPlaceModel = new PlaceChooseModel(mContext, mHandler);
    /**
     * City data from the map picker; when it has a city name, setLocation uses that name instead
     * of the one returned by the lookup.
     */
    private PlaceFacadeBean mGoogleBean;

    @Override
    protected void initData() {
        // The "extra_operate_data" extra decides the mode: when present the wrapper is ready and
        // shown now, when absent the screen is in edit mode and the wrapper is fetched
        // asynchronously.
        mConditionBeanWrapper = JSONObject.parseObject(mContext.getIntent().getStringExtra("extra_operate_data"), ConditionBeanWrapper.class, Feature.DisableCircularReferenceDetect);
        isPercent = mContext.getIntent().getBooleanExtra("extra_operate_percent", false);
        isPercent1 = mContext.getIntent().getBooleanExtra("extra_operate_percent_1", false);
        // -1 when the extra is missing; it is passed on unchanged to the duration picker.
        mTempId = mContext.getIntent().getIntExtra(EXTRA_CONDITION_TEMP_ID, -1);
        mSceneId = mContext.getIntent().getStringExtra(EXTRA_SCENE_ID);
        mProductId = mContext.getIntent().getStringExtra("EXTRA_DEV_PRODUCT_ID");
        if (mConditionBeanWrapper == null) {
            isEdit = true;
            mSceneCondition = JSONObject.parseObject(mContext.getIntent().getStringExtra(EXTRA_TASK_DATA), SceneCondition.class, Feature.DisableCircularReferenceDetect);
            mDevId = mContext.getIntent().getStringExtra(EXTRA_DEV_ID);
            if (TextUtils.isEmpty(mDevId)) {
                // Without a device id the list is requested from the condition alone; with one,
                // the device and product ids are sent as well.
                mModel.getConditionList(mSceneCondition);
            } else {
                mModel.getConditionList(mSceneCondition, mDevId, mProductId);
            }
        } else {
            mSceneCondition = JSONObject.parseObject(mContext.getIntent().getStringExtra(EXTRA_TASK_DATA), SceneCondition.class, Feature.DisableCircularReferenceDetect);
            mDevId = mContext.getIntent().getStringExtra(EXTRA_DEV_ID);
            mData = mConditionBeanWrapper;
            // Remembers the key selected on entry before the view is built from mData.
            mInitChooseKey = mData.getChooseKey();
            initView();
            locationShow();
        }
    }

    private void showDurationView() {
        mView.showDurationView();
    }

    /**
     * Only weather conditions (entity type 3) show the location row; a missing city id triggers a
     * lookup from the SDK's stored longitude and latitude, while a known city just shows its saved
     * name.
     */
    private void locationShow() {
        if (mConditionBeanWrapper.getEntityType() == 3) {
            mView.showLocation();
            if (TextUtils.isEmpty(mConditionBeanWrapper.getEntityId())) {
                // Creates the model lazily if the field is still null at this point.
                if (null == mPlaceModel) {
                    mPlaceModel = new PlaceChooseModel(mContext, mHandler);
                }
                mPlaceModel.getCityInfo(TuyaSdk.getLongitude(), TuyaSdk.getLatitude());
            } else {
                mView.setLocationCityName(mConditionBeanWrapper.getEntityName());
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // After this switch every message is still passed to super.handleMessage, so the base
        // class sees the codes handled here too.
        switch (msg.what) {
            case WHAT_GET_CONDITION_ACTION_LIST_SUCCESS:
                // The fetched wrapper replaces the current one; a null result leaves the screen
                // unbuilt.
                mConditionBeanWrapper = (ConditionBeanWrapper) ((Result) msg.obj).getObj();
                mData = mConditionBeanWrapper;
                if (mData != null) {
                    mInitChooseKey = mData.getChooseKey();
                    initView();
                    locationShow();
                }
                break;
            case WHAT_GET_CONDITION_ACTION_LIST_FAILURE:
                Result result = (Result) msg.obj;
                if (result != null && !TextUtils.isEmpty(result.getError())) {
                    mView.showToast(result.getError());
                }
                break;
            // A failed city lookup only shows the error text; the wrapper keeps its previous city.
            case PlaceChooseModel.WHAT_GET_CITY_INFO_FAILURE:
            case PlaceChooseModel.WHAT_GET_CITY_INFO_BY_ID_FALIURE:
                mView.showToast(((Result) msg.obj).getError());
                break;
            case PlaceChooseModel.WHAT_GET_CITY_INFO_SUCCESS:
            case PlaceChooseModel.WHAT_GET_CITY_INFO_BY_ID_SUCCESS:
                // results carrying a PlaceFacadeBean
                setLocation((PlaceFacadeBean) ((Result) msg.obj).getObj());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void showEnumSchemaView() {
        // Weather conditions do not get the base enum list; every other type does.
        if (mConditionBeanWrapper.getEntityType() != 3) {
            super.showEnumSchemaView();
        }
    }

    @Override
    public void onValueItemClick(OperateBean bean) {
        // A virtual operate opens the duration picker instead of saving; for a non-weather
        // condition a tap saves and closes this page and the one before it, while a tap on a
        // weather option does nothing here.
        if (bean.isVirtualOperate()) {
            gotoDurationTimer(bean);
        } else if (mConditionBeanWrapper.getEntityType() != 3) {
            saveOperationData();
            SceneEventSender.closeBeforeActivity();
            mView.finishActivity();
        }
    }

    @Override
    protected void valueSchema() {
        // Sets up a numeric condition: the picker takes the schema's range, step and scale, and a
        // missing chosen value starts at the schema minimum.
        mIsValueType = true;
        ValueSchemaBean schemaBean = mConditionBeanWrapper.getValueSceheamData();
        if (schemaBean != null) {
            mValueUnit = schemaBean.getUnit();
            mView.showNumPicker(schemaBean.getMax(), schemaBean.getMin(), schemaBean.getStep(), schemaBean.getScale());
            if (mConditionBeanWrapper.getChooseKey() == null) {
                mConditionBeanWrapper.setChooseKey(schemaBean.getMin());
            }
        }
        if (mConditionBeanWrapper.getOperators() != null) {
            mView.showOperateList(mConditionBeanWrapper.getOperators());
        }

        // The chosen key must print as a whole number, since it goes through Integer.parseInt: 25
        // becomes "25" and then 25.
        int numDefault = Integer.parseInt(String.valueOf(mConditionBeanWrapper.getChooseKey()));
        mView.setNumPikerDefaultValue(numDefault);
        String operateDefault = mConditionBeanWrapper.getChoosedOperator();
        List<String> operateList = mConditionBeanWrapper.getOperators();
        // Selects the operator whose text equals the saved one; with operators "<", "==", ">" and
        // saved ">", the picker is set to index 2.
        if (operateDefault != null && operateList != null) {
            int count = operateList.size();
            for (int index = 0; index < count; index++) {
                if (TextUtils.equals(operateList.get(index), operateDefault)) {
                    mView.setOperatePickerDefaultValue(index);
                }
            }
        }
    }

    @Override
    protected void enumSchema() {
        super.enumSchema();
        // Enum conditions always compare by equality.
        mConditionBeanWrapper.setChoosedOperator("==");
    }

    @Override
    public void saveOperationData() {
        // Nothing is saved until the condition has an entity id, which for weather is the city id
        // written by setLocation.
        if (TextUtils.isEmpty(mConditionBeanWrapper.getEntityId())) {
            return;
        }
        //如果当前条件为天气且City为空，不能下一步
        if (mConditionBeanWrapper.getEntityType() == 3) {
            if (mContext instanceof ConditionOperateListActivity) {
                if (((ConditionOperateListActivity) mContext).isCityEmpty()) {
                    return;
                }
            }
        }
        if (mIsValueType) {
            // The operator picker's index picks the operator text; with operators "<", "==", ">"
            // and index 0, "<" is stored.
            int operer = mView.getOperater();
            if (mConditionBeanWrapper.getOperators() != null && mConditionBeanWrapper.getOperators().size() > 0) {
                mConditionBeanWrapper.setChoosedOperator(mConditionBeanWrapper.getOperators().get(operer));
            }
        }
        super.saveOperationData();
    }

    @Override
    public void onDestroy() {
        // Stops the city model and then unregisters from the event bus joined in the constructor.
        super.onDestroy();
        mPlaceModel.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(PlaceChooseEventModel event) {
        PlaceFacadeBean placeBean = event.getBean();
        setLocation(placeBean);
    }

    /**
     * Writes the city into the wrapper: the city id becomes the entity id, and the name goes to
     * both the entity name and the extra info. A map pick's city name takes precedence over the
     * looked-up one, and extra info is created with the current temperature unit when missing.
     */
    private void setLocation(PlaceFacadeBean placeBean) {
        if (mGoogleBean != null && !TextUtils.isEmpty(mGoogleBean.getCity())) {
            placeBean.setCity(mGoogleBean.getCity());
        }
        mConditionBeanWrapper.setEntityId(String.valueOf(placeBean.getCityId()));
        mConditionBeanWrapper.setEntityName(placeBean.getCity());
        if (mConditionBeanWrapper.getExtraInfo() == null) {
            ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
            extraInfoBean.setTempUnit(TemperatureUtils.getTempUnit());
            mConditionBeanWrapper.setExtraInfo(extraInfoBean);
        }

        mConditionBeanWrapper.getExtraInfo().setCityName(placeBean.getCity());

        mView.setLocationCityName(placeBean);
    }

    @Override
    public void onEvent(LocationEventModel locationEventModel) {
        LocationBean bean = locationEventModel.getLocation();
        // A location update only triggers a lookup for a weather condition that has no city yet,
        // so a city already set is not replaced this way.
        if (bean != null && isWeatherType() && TextUtils.isEmpty(mConditionBeanWrapper.getEntityId())) {
            mPlaceModel.getCityInfo(String.valueOf(bean.getLon()), String.valueOf(bean.getLat()));
        }
    }

    @Override
    public void gotoSelectLocation() {
        Intent intent = new Intent();
        // Asks for coarse location permission, with request code 1, before either picker opens.
        CheckPermissionUtils.requestPermission(mContext, "android.permission.ACCESS_COARSE_LOCATION", 1, mContext.getString(R.string.location_permission));
        // The map route needs both a map API key in the app's meta-data and a foreign account; it
        // is launched with MAP_RESULT_OK as its request code, and onActivityResult accepts data
        // whose result code is MAP_RESULT_OK.
        if (!TextUtils.isEmpty(SceneUtil.getMetaString("com.google.android.geo.API_KEY", mContext)) && TuyaSdk.isForeginAccount()) {
            Bundle bundle = new Bundle();
            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "map_location_setting", bundle, MAP_RESULT_OK));
        } else {
            intent.setClass(mContext, PlaceChooseActivity.class);
            // The current city id is passed only when a city name is already set.
            if (!TextUtils.isEmpty(mConditionBeanWrapper.getEntityName())) {
                intent.putExtra("intent_select_city_index", mConditionBeanWrapper.getEntityId());
            }
            ActivityUtils.startActivity(mContext, intent, 0, false);
        }
    }

    //----------------------------------------------------------------
    // 持续时间设置
    //----------------------------------------------------------------

    public void gotoDurationTimer(OperateBean bean) {
        // Opens the duration picker with the wrapper serialized under "conditionWraper", along
        // with the template index, scene id, product id and, when present, the scene condition.
        Intent intent = new Intent(mContext, ChooseTimeActivity.class);
        intent.putExtra("title", mContext.getString(R.string.ty_scene_dp_duration));
        ConditionExtraInfoBean extraInfoBean = ((ConditionBeanWrapper) mData).getExtraInfo();
        if (extraInfoBean != null) {
            intent.putExtra("condType", extraInfoBean.getCalType());
            intent.putExtra("maxSeconds", extraInfoBean.getMaxSeconds());
            // The saved time window is carried over only when the tapped option is the one already
            // chosen; picking a different option opens without it.
            if (bean.getKey().equals(mData.getChooseKey())) {
                intent.putExtra("timeWindow", extraInfoBean.getTimeWindow());
            }
        }
        //源数据的值被修改了
        Object value = bean.getKey();
        mData.setChooseKey(value);

        intent.putExtra("conditionWraper", JSONObject.toJSONString(mData));
        intent.putExtra(EXTRA_CONDITION_TEMP_ID, mTempId);
        intent.putExtra(EXTRA_SCENE_ID, mSceneId);
        intent.putExtra("EXTRA_DEV_PRODUCT_ID", mProductId);
        if (mSceneCondition != null) {
            intent.putExtra(EXTRA_TASK_DATA, JSONObject.toJSONString(mSceneCondition));
        }
        ActivityUtils.startActivity(mContext, intent, 0, false);
    }

    public boolean isWeatherType() {
        // Also returns false while no wrapper has been loaded yet.
        return mConditionBeanWrapper != null && mConditionBeanWrapper.getEntityType() == 3;
    }
    //----------------------------------------------------------------
    // 持续时间设置结束
    //----------------------------------------------------------------


    //----------------------------------------------------------------
    // 谷歌地图设置
    //----------------------------------------------------------------
    public static final int MAP_RESULT_OK = 10001;
    /**
     * Extra keys read from the map picker's result intent.
     */
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    public static final String ADDRESS = "address";
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String COUNTRY = "country";

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The displayed name falls back from city to province to country, then to empty; with no
        // city and province "P", it becomes "P". The coordinates are then looked up, and
        // setLocation applies this name over the looked-up one.
        if (resultCode == MAP_RESULT_OK && data != null) {
            double lat = data.getDoubleExtra(LAT, 0);
            double lon = data.getDoubleExtra(LNG, 0);
            String country = data.getStringExtra(COUNTRY);
            String province = data.getStringExtra(PROVINCE);
            String city = data.getStringExtra(CITY);
            String address = data.getStringExtra(ADDRESS);
            if (TextUtils.isEmpty(address)) {
                address = "";
            }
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
            // Longitude goes first, matching the other getCityInfo calls.
            mPlaceModel.getCityInfo(lon + "", lat + "");
        }
    }

    @Override
    public void onEvent(ScenePageCloseModel model) {
        // Closes this page whenever a scene page-close event arrives.
        mContext.finish();
    }
    //----------------------------------------------------------------
    // 谷歌地图设置结束
    //----------------------------------------------------------------
}
