/*
 * Looks up city data for scene conditions through the home SDK scene manager in three ways: by
 * coordinates, by city id, or as a list for the string given to getCityData. Each SDK place bean
 * is copied into the stencil place bean, and the answer comes back through a callback under one of
 * the WHAT_ codes, so callers match on those constants. getGeoAddres also runs the platform
 * Geocoder on the success path to add an address line and, when the SDK gave no city, a province
 * and city. mContext is cast to Activity for the permission request, so the model must be built
 * with an Activity.
 */
package com.tuya.smart.scene.condition.model;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.R;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlaceChooseModel extends BaseModel {

    /**
     * Also used for a failed getGeoAddres lookup, so this code alone does not show which of the
     * two calls failed.
     */
    public static final int WHAT_GET_CITY_INFO_FAILURE = 1;

    public static final int WHAT_GET_CITY_INFO_SUCCESS = 2;

    public static final int WHAT_GET_CITY_LIST_FAILURE = 3;

    public static final int WHAT_GET_CITY_LIST_SUCCESS = 4;

    public static final int WHAT_GET_CITY_INFO_BY_ID_SUCCESS = 5;

    public static final int WHAT_GET_CITY_INFO_BY_ID_FALIURE = 6;

    /**
     * Sent by getGeoAddres whenever the SDK lookup succeeds, even when the Geocoder step throws or
     * finds nothing.
     */
    public static final int WHAT_GET_GEOCODER_ADDRESS = 7;

    public PlaceChooseModel(Context context, SafeHandler handler) {
        super(context, handler);
    }


    @Override
    public void onDestroy() {

    }

    public void uploadCityData() {
    }


    public void getCityInfo(String lon, String lat) {
        // The lookup only runs when requestPermission returns true; when it returns false nothing
        // is reported and no toast is shown.
        if (CheckPermissionUtils.requestPermission((Activity) mContext, Manifest.permission.ACCESS_COARSE_LOCATION, 1, "")) {
            // When either coordinate is null or empty, the location-permission toast is shown and
            // no result is sent.
            if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
                TuyaHomeSdk.getSceneManagerInstance().getCityByLatLng(lon, lat, new ITuyaResultCallback<PlaceFacadeBean>() {
                    @Override
                    public void onSuccess(PlaceFacadeBean placeFacadeBean) {
                        resultSuccess(WHAT_GET_CITY_INFO_SUCCESS, convertPlaceFacadeBean(placeFacadeBean));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        resultError(WHAT_GET_CITY_INFO_FAILURE, errorCode, errorMessage);
                    }
                });
            } else {
                ToastUtil.shortToast(mContext, mContext.getResources().getString(R.string.location_permission));
            }
        }

    }

    /**
     * Only choose, area, province, city, cityId and pinyin are copied; the address stays unset
     * unless getGeoAddres fills it later.
     */
    private com.tuyasmart.stencil.bean.PlaceFacadeBean convertPlaceFacadeBean(PlaceFacadeBean sdkPlaceFacadeBean) {
        com.tuyasmart.stencil.bean.PlaceFacadeBean placeFacadeBean = new com.tuyasmart.stencil.bean.PlaceFacadeBean();
        placeFacadeBean.setChoose(sdkPlaceFacadeBean.isChoose());
        placeFacadeBean.setArea(sdkPlaceFacadeBean.getArea());
        placeFacadeBean.setProvince(sdkPlaceFacadeBean.getProvince());
        placeFacadeBean.setCity(sdkPlaceFacadeBean.getCity());
        placeFacadeBean.setCityId(sdkPlaceFacadeBean.getCityId());
        placeFacadeBean.setPinyin(sdkPlaceFacadeBean.getPinyin());
        return placeFacadeBean;
    }


    /**
     * Unlike the coordinate overload, this one requests no permission.
     */
    public void getCityInfo(long cityId) {
        TuyaHomeSdk.getSceneManagerInstance().getCityByCityIndex(cityId, new ITuyaResultCallback<PlaceFacadeBean>() {
            @Override
            public void onSuccess(PlaceFacadeBean placeFacadeBean) {
                resultSuccess(WHAT_GET_CITY_INFO_BY_ID_SUCCESS, convertPlaceFacadeBean(placeFacadeBean));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_GET_CITY_INFO_BY_ID_FALIURE, errorCode, errorMessage);
            }
        });
    }


    /**
     * The argument is passed on as the country code for the city list request.
     */
    public void getCityData(String message) {
        TuyaHomeSdk.getSceneManagerInstance().getCityListByCountryCode(message, new ITuyaResultCallback<List<PlaceFacadeBean>>() {
            @Override
            public void onSuccess(List<PlaceFacadeBean> placeConfigList) {
                // Beans are converted one by one in the order the SDK returned them; an empty SDK
                // list gives an empty success list.
                List<com.tuyasmart.stencil.bean.PlaceFacadeBean> placeConfigList1 = new ArrayList<>();
                for (PlaceFacadeBean bean : placeConfigList) {
                    placeConfigList1.add(convertPlaceFacadeBean(bean));
                }
                resultSuccess(WHAT_GET_CITY_LIST_SUCCESS, placeConfigList1);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_GET_CITY_LIST_FAILURE, errorCode, errorMessage);
            }
        });
    }

    public void getGeoAddres(final LatLng latLng, final Context context) {
        // The permission result is not awaited; the lookup goes ahead with the given coordinates
        CheckPermissionUtils.requestPermission((Activity) mContext, Manifest.permission.ACCESS_COARSE_LOCATION, 1, "");
        if (!TextUtils.isEmpty(String.valueOf(latLng.longitude)) && !TextUtils.isEmpty(String.valueOf(latLng.latitude))) {
            // Longitude goes first and latitude second, the same order getCityInfo(lon, lat) uses.
            TuyaHomeSdk.getSceneManagerInstance().getCityByLatLng(String.valueOf(latLng.longitude), String.valueOf(latLng.latitude), new ITuyaResultCallback<PlaceFacadeBean>() {
                @Override
                public void onSuccess(PlaceFacadeBean placeFacadeBean) {
                    com.tuyasmart.stencil.bean.PlaceFacadeBean placeFacadeBean2 = convertPlaceFacadeBean(placeFacadeBean);
                    Geocoder gc = new Geocoder(context);
                    List<Address> list = null;
                    try {
                        // Geocoder takes latitude first, and at most one address is asked for.
                        list = gc.getFromLocation(latLng.latitude, latLng.longitude, 1);
                        if (list != null && !list.isEmpty()) {
                            Address locations = list.get(0);
                            String detailAddress = "";
                            // The index bound is inclusive, and the lines are joined with no
                            // separator: lines "A" and "B" give "AB". A max index of -1 skips the
                            // loop and leaves the address empty.
                            for (int i = 0; i <= locations.getMaxAddressLineIndex(); i++) {
                                detailAddress += i == 0 ? locations.getAddressLine(i) : "" + locations.getAddressLine(i);
                            }
                            // Geocoder values are used only when the SDK city is empty: the
                            // province takes the admin area, and the city takes the locality, or
                            // the admin area when the locality is empty.
                            if (TextUtils.isEmpty(placeFacadeBean2.getCity())) {
                                placeFacadeBean2.setProvince(locations.getAdminArea());
                                if (!TextUtils.isEmpty(locations.getLocality())) {
                                    placeFacadeBean2.setCity(locations.getLocality());
                                } else {
                                    placeFacadeBean2.setCity(locations.getAdminArea());
                                }
                            }
                            // The address is set whenever an address came back, even when the SDK
                            // already supplied the city.
                            placeFacadeBean2.setAddress(detailAddress);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    resultSuccess(WHAT_GET_GEOCODER_ADDRESS, placeFacadeBean2);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(WHAT_GET_CITY_INFO_FAILURE, errorCode, errorMessage);
                }
            });
        } else {
            ToastUtil.shortToast(mContext, mContext.getResources().getString(R.string.location_permission));
        }

    }

}
