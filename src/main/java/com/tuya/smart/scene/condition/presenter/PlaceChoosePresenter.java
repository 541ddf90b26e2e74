/*
 * Drives a city picker: it loads a city list for a region, tries to resolve the user's current
 * city, and reports a chosen city as an event before finishing the screen. getData asks
 * PlaceChooseModel for the list and then calls reLocate. reLocate uses a cached location from
 * TuyaLocationManager or falls back to live updates from the Android LocationManager. Model
 * results come back through mHandler into handleMessage, which fills the view and keeps the
 * located city for onLocationLocal. onDestroy removes the location updates that getLocation
 * registers.
 */
package com.tuya.smart.scene.condition.presenter;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.condition.model.PlaceChooseModel;
import com.tuya.smart.scene.condition.view.IPlaceChooseView;
import com.tuyasmart.stencil.bean.PlaceFacadeBean;
import com.tuyasmart.stencil.bean.location.LocationBean;
import com.tuyasmart.stencil.event.EventSender;
import com.tuya.smart.location.util.TuyaLocationManager;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;
import com.tuyasmart.stencil.utils.CountryUtils;

import java.util.ArrayList;

public class PlaceChoosePresenter extends BasePresenter {
    private final Context mContext;
    private final IPlaceChooseView mView;
    public static final String CN = "cn";
    private PlaceChooseModel mModel;
    private LocationManager mLocationManager;
    private String mSelectIndex;

    private PlaceFacadeBean mLocalBean;

    /**
     * Ignores callbacks once onDestroy has cleared mLocationManager, and skips a fix at exactly
     * (0,0), which this class treats as no fix. Longitude is passed before latitude, as in
     * reLocate.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mLocationManager == null) return;
            if (location.getLatitude() == 0 && location.getLongitude() == 0) {
                return;
            }
            mModel.getCityInfo(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };



    /**
     * The context must be an Activity. mSelectIndex holds the id of the currently chosen city as a
     * decimal string, or null when the extra is absent.
     */
    public PlaceChoosePresenter(Context context, IPlaceChooseView view) {
        this.mContext = context;
        this.mView = view;
        mModel = new PlaceChooseModel(mContext, mHandler);
        mSelectIndex = ((Activity) mContext).getIntent().getStringExtra("intent_select_city_index");
    }

    public void getData() {
        // The region is "cn" unless the app reports a foreign setup and a non-empty country code.
        // For example, a foreign setup with code "US" loads "US".
        String countryCode = TuyaUtil.getCountryCode(mContext, CN);
        String area;
        if (!CountryUtils.isForeign() || TextUtils.isEmpty(countryCode)) {
            area = CN;
        } else {
            area = countryCode;
        }
        mModel.getCityData(area);
        reLocate();
    }

    public void reLocate() {
        // A null cached location does nothing, so no current city is shown. A cached (0,0) counts
        // as unknown and triggers a live request instead.
        LocationBean location = TuyaLocationManager.getInstance(mContext).getLocation();
        if (location != null) {
            double lat = location.getLat();
            double lon = location.getLon();
            if (lat == 0 && lon == 0) {
                getLocation();
            } else {
                mModel.getCityInfo(String.valueOf(location.getLon()), String.valueOf(location.getLat()));
            }

        }
    }

    public void getLocation() {
        try {
            // If either permission check returns false, the method stops without registering for
            // updates.
            if (!CheckPermissionUtils.requestPermission((Activity) mContext, "android.permission.ACCESS_FINE_LOCATION",
                    1, mContext.getString(R.string.location_permission))) {
                return;
            }
            if (!CheckPermissionUtils.requestPermission((Activity) mContext, "android.permission.ACCESS_COARSE_LOCATION",
                    1, mContext.getString(R.string.location_permission))) {
                return;
            }

            if (mLocationManager == null) {
                mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            }
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            // 设置是否允许运营商收费
            criteria.setCostAllowed(false);
            // 设置是否需要方位信息
            criteria.setBearingRequired(false);
            // 设置是否需要海拔信息
            criteria.setAltitudeRequired(false);
            // 设置对电源的需求
            criteria.setPowerRequirement(Criteria.POWER_MEDIUM);

            String provider = mLocationManager.getBestProvider(criteria, true);
            // Interval 2*60*60*1000 = 7,200,000 ms, which is two hours, with a 50 m minimum
            // distance. The catch below prints these exceptions instead of rethrowing them.
            mLocationManager.requestLocationUpdates(provider, 2 * 60 * 60 * 1000,
                    50, mLocationListener);
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case PlaceChooseModel.WHAT_GET_CITY_INFO_FAILURE:
                mView.showToast(((Result) msg.obj).getError());
                break;
            case PlaceChooseModel.WHAT_GET_CITY_INFO_SUCCESS:
                mLocalBean = (PlaceFacadeBean) ((Result) msg.obj).getObj();
                mView.setLocationCityName(mLocalBean);
                break;
            case PlaceChooseModel.WHAT_GET_CITY_LIST_FAILURE:
                mView.showToast(((Result) msg.obj).getError());
                break;
            case PlaceChooseModel.WHAT_GET_CITY_LIST_SUCCESS:
                Result result = (Result) msg.obj;
                ArrayList<PlaceFacadeBean> listData = (ArrayList<PlaceFacadeBean>) result.getObj();
                // Marks the city whose id equals mSelectIndex. A non-numeric value makes
                // Long.parseLong throw NumberFormatException.
                if (!TextUtils.isEmpty(mSelectIndex)) {
                    long id = Long.parseLong(mSelectIndex);
                    for (PlaceFacadeBean bean : listData) {
                        if (id == bean.getCityId()) {
                            bean.setChoose(true);
                        }
                    }
                }

                mView.updatePlaceList(listData);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // Removing the updates and then nulling the manager makes any late listener callback
        // return early.
        super.onDestroy();
        mModel.onDestroy();
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        mLocationManager = null;
    }


    public void onItemClick(PlaceFacadeBean cityInfoBean) {
        EventSender.placeChoose(cityInfoBean);
        mView.finishActivity();
    }

    /**
     * Does nothing until a city-info success has stored mLocalBean.
     */
    public void onLocationLocal() {
        if (mLocalBean != null) {
            onItemClick(mLocalBean);
        }
    }
}
