/*
 * Edits when and where a scene may run (its time window, repeat days, time zone and city) and
 * stores them as the scene's first pre-condition. The constructor registers on the event bus and
 * picks or creates that pre-condition, then `initView` fills the view from it. The city can come
 * from a lookup by id, from location events, from the map screen result or from a place-choose
 * event. Each path ends in `setLocation`, which updates the cached city id and name.
 * `saveCondition` builds a new "timeCheck" pre-condition from the view and those cached fields.
 * `onDestroy` must run to unregister from the bus and release the place model.
 */
package com.tuya.smart.scene.edit.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.condition.activity.ConditionTimerOptionActivity;
import com.tuya.smart.scene.condition.activity.PlaceChooseActivity;
import com.tuya.smart.scene.condition.model.PlaceChooseModel;
import com.tuya.smart.scene.edit.view.IEffectivePeriodView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.bean.PlaceFacadeBean;
import com.tuyasmart.stencil.bean.location.LocationBean;
import com.tuyasmart.stencil.event.LocationUpdateEvent;
import com.tuyasmart.stencil.event.PlaceChooseEvent;
import com.tuyasmart.stencil.event.type.LocationEventModel;
import com.tuyasmart.stencil.event.type.PlaceChooseEventModel;
import com.tuyasmart.stencil.utils.ActivityUtils;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import java.util.List;

public class EffectivePeriodPresenter extends BasePresenter implements PlaceChooseEvent,LocationUpdateEvent {

    /**
     * This extra tells the repeat option screen it was opened for an effective period;
     * `gotoOptionActivity` sets it to 1.
     */
    public static final String EXTRA_TYPE_EFFECTIVE_PERIOD = "extra_type_effective_period";
    private IEffectivePeriodView mView;
    private Activity mActivity;
    private PlaceChooseModel mPlaceModel;

    /**
     * This holds the place built from the map screen result. When it has a non-empty city, that
     * name replaces the city name returned by the later lookup in `setLocation`.
     */
    private PlaceFacadeBean mGoogleBean;
    private String mSceneId = "";
    private PreCondition mPreCondition;
    public static final String EFFECTIVE_PERIOD_START = "00:00";
    public static final String EFFECTIVE_PERIOD_END = "23:59";
    /**
     * Repeat-days string from the pre-condition or the option screen; it is written into the
     * expr's loops on save.
     */
    private String mOption = "";
    /**
     * An empty id means no city is known yet, which is the only case where a location event starts
     * a city lookup.
     */
    private String mCityId = "";
    private String mCityName = "";


    public EffectivePeriodPresenter(Activity activity, IEffectivePeriodView view) {
        this.mActivity = activity;
        mView = view;
        // Registration is needed to receive `LocationEventModel` and `PlaceChooseEventModel`;
        // `onDestroy` undoes it.
        TuyaSdk.getEventBus().register(this);
        // The scene id keys both pre-condition creation and the final update.
        mSceneId = activity.getIntent().getStringExtra("extra_scene_id");
        List<PreCondition> preList = SceneDataModelManager.getInstance().getCurEditSmartSceneBean().getPreConditions();
        if (preList != null && preList.size() > 0) {
            mPreCondition = preList.get(0);
            // The first pre-condition is kept as is when it has an expr that already has a time
            // interval; otherwise it is replaced by a freshly created one below.
            if (null != mPreCondition.getExpr() && !TextUtils.isEmpty(mPreCondition.getExpr().getTimeInterval()))
                ;
            else {
                PreCondition preCondition = SceneDataModelManager.getInstance().scenePreCondtionCreate(mSceneId).get(0);
                // Date triggers from the discarded pre-condition are copied onto the new one, so
                // they survive the replacement when present and non-empty.
                if (null != mPreCondition.getExpr() && null != mPreCondition.getExpr().getDateTriggers() &&
                        !mPreCondition.getExpr().getDateTriggers().isEmpty()) {
                    preCondition.getExpr().setDateTriggers(mPreCondition.getExpr().getDateTriggers());
                }
                mPreCondition = preCondition;
            }
        } else {
            // A null or empty pre-condition list gets a freshly created pre-condition.
            mPreCondition = SceneDataModelManager.getInstance().scenePreCondtionCreate(mSceneId).get(0);
        }

        // The place model must exist before `initView`, because the failure path of the city-by-id
        // lookup calls `locationShow`, which uses it.
        mPlaceModel = new PlaceChooseModel(mActivity, mHandler);

        initView();
    }

    private void initView() {
        mCityId = mPreCondition.getExpr().getCityId();
        mCityName = mPreCondition.getExpr().getCityName();
        // A stored city name is shown directly. If there is only an id, the name is fetched
        // asynchronously by index. If there is neither, no city is shown here.
        if (!TextUtils.isEmpty(mCityName)) {
            mView.setLocationCityName(mCityName);
        } else if (!TextUtils.isEmpty(mCityId)) {

        TuyaHomeSdk.getSceneManagerInstance().getCityByCityIndex(Long.parseLong(mCityId), new
                ITuyaResultCallback<com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean>() {
                    @Override
                    public void onSuccess(com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean result) {
                        mView.setLocationCityName(result.getCity());
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // If the lookup by id fails, the city is resolved from the SDK's stored
                        // coordinates instead.
                        locationShow();
                    }
                });
        }

        mView.setStartTime(mPreCondition.getExpr().getStart());
        mView.setEndTime(mPreCondition.getExpr().getEnd());
        mView.setTimeZoneId(mPreCondition.getExpr().getTimeZoneId());
        mView.initChooseState(mPreCondition.getExpr().getTimeInterval());
        // The loop string is cached because the option screen and `saveCondition` read it, not the
        // view.
        mOption = mPreCondition.getExpr().getLoops();
        mView.setRepeateTime(mOption);
    }


    public String getCityId() {
        return mCityId;
    }


    /**
     * Saves the effective period as the scene's time-check pre-condition.
     */
    public void saveCondition() {
        // A fresh expr is built from the view's current values plus the cached repeat option and
        // city, so `mPreCondition` itself is never modified.
        PreConditionExpr expr = new PreConditionExpr();
        expr.setLoops(mOption);
        expr.setStart(mView.getStartTime());
        expr.setEnd(mView.getEndTime());
        expr.setTimeInterval(mView.getTimeInterval());
        expr.setCityId(mCityId);
        expr.setCityName(mCityName);
        expr.setTimeZoneId(mView.getTimeZone());
        PreCondition preCondition = new PreCondition();
        // The existing id is copied only when non-empty, tying the update to the pre-condition
        // already held by the scene.
        if (!TextUtils.isEmpty(mPreCondition.getId())) {
            preCondition.setId(mPreCondition.getId());
        }

        preCondition.setCondType("timeCheck");
        preCondition.setExpr(expr);

        // The pre-condition is stored first, then the effective-period update event is sent and
        // the earlier screen is closed.
        SceneDataModelManager.getInstance().scenePreConditionUpdate(mSceneId, preCondition);
        SceneEventSender.updateSceneEffectivePeriod();
        SceneEventSender.closeBeforeActivity();
    }


    public void gotoOptionActivity() {
        // The current repeat option is passed in so the option screen can preselect it; request
        // code 1001 is matched in `onActivityResult`.
        Intent intent = new Intent(mActivity, ConditionTimerOptionActivity.class);
        intent.putExtra("extra_choose_day_mode", mOption);
        intent.putExtra(EXTRA_TYPE_EFFECTIVE_PERIOD, 1);
        ActivityUtils.startActivityForResult(mActivity, intent, 1001, 0, false);
    }


    /**
     * Handles results of the repeat option screen and the map location screen.
     *
     * @param requestCode request code
     * @param resultCode result code
     * @param data from activity
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Repeat results (1001) are read only when the result is OK. Map location results (10001)
        // are read in the branch where the result code is anything other than `RESULT_OK`.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                //Repeat
                mOption = data.getStringExtra("extra_choose_day");
                mView.setRepeateTime(mOption);
            }
        } else {
            if (requestCode == 10001) {
                if (data != null) {
                    String country = data.getStringExtra("country");
                    String province = data.getStringExtra("province");
                    String city = data.getStringExtra("city");
                    String address = data.getStringExtra("address");
                    // Missing coordinates default to 0.
                    double lat = data.getDoubleExtra("lat", 0);
                    double lng = data.getDoubleExtra("lng", 0);

                    if (TextUtils.isEmpty(address)) {
                        address = "";
                    }
                    mGoogleBean = new PlaceFacadeBean();
                    // The displayed name falls back from city to province to country to "". For
                    // example, an empty city with province "P" gives the name "P".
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

                    // Longitude goes first, then latitude, both as strings. The lookup result
                    // comes back through `handleMessage` into `setLocation`.
                    mPlaceModel.getCityInfo(lng + "", lat + "");

                }

            }

        }

    }

    /**
     * The id always comes from the lookup result, while a non-empty city from `mGoogleBean`
     * overrides the result's name. For example, a result city "A" and a map city "B" give id from
     * the result and name "B".
     */
    private void setLocation(PlaceFacadeBean bean) {
        mCityId = bean.getCityId() + "";
        if (mGoogleBean != null && !TextUtils.isEmpty(mGoogleBean.getCity())) {
            bean.setCity(mGoogleBean.getCity());
        }
        mCityName = bean.getCity();
        mView.setLocationCityName(bean);
    }

    /**
     * location
     */
    public void gotoSelectLocation() {
        Intent intent = new Intent();
        // The permission request is fired but not awaited; navigation continues immediately.
        CheckPermissionUtils.requestPermission(mActivity, "android.permission.ACCESS_COARSE_LOCATION",
                1, mActivity.getString(R.string.location_permission));
        // The routed map screen opens only when the map API key meta-data is present and the
        // account is foreign; its result returns with request code 10001. Every other case opens
        // `PlaceChooseActivity` without a request code, and its choice arrives as a
        // `PlaceChooseEventModel`.
        if (!TextUtils.isEmpty(SceneUtil.getMetaString("com.google.android.geo.API_KEY", mActivity))) {
            if (TuyaSdk.isForeginAccount()) {
                UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "map_location_setting"
                        , new Bundle(), 10001));
            } else {
                intent.setClass(mActivity, PlaceChooseActivity.class);
                ActivityUtils.startActivity(mActivity, intent, 0, false);
            }
        } else {
            intent.setClass(mActivity, PlaceChooseActivity.class);
            ActivityUtils.startActivity(mActivity, intent, 0, false);
        }
    }

    @Override
    public void onEvent(LocationEventModel event) {
        LocationBean bean = event.getLocation();
        // The lookup runs only when no city is set, so a location update never replaces a city
        // that is already known.
        if (bean != null && TextUtils.isEmpty(mCityId)) {
            mPlaceModel.getCityInfo(String.valueOf(bean.getLon()), String.valueOf(bean.getLat()));
        }
    }

    @Override
    public void onEvent(PlaceChooseEventModel event) {
        setLocation(event.getBean());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPlaceModel.onDestroy();
        // Unregistering stops bus events from reaching this presenter after the screen is gone.
        TuyaSdk.getEventBus().unregister(this);
    }

    private void locationShow() {
        // These are the coordinates stored in the SDK, used as the fallback city source.
        String latitude = TuyaSdk.getLatitude();
        String longitude = TuyaSdk.getLongitude();
        mPlaceModel.getCityInfo(longitude, latitude);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case PlaceChooseModel.WHAT_GET_CITY_INFO_FAILURE:
                Result failResult = (Result)msg.obj;
                ToastUtil.shortToast(mActivity, failResult.getError());
                break;
            // Lookups by coordinates and by id both end in `setLocation`; a failed lookup only
            // shows its error as a toast.
            case PlaceChooseModel.WHAT_GET_CITY_INFO_SUCCESS:
            case PlaceChooseModel.WHAT_GET_CITY_INFO_BY_ID_SUCCESS:
                Result successResult = (Result)msg.obj;
                PlaceFacadeBean tempBean = (PlaceFacadeBean)successResult.getObj();
                setLocation(tempBean);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }
}
