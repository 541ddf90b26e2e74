/*
 * Presenter that picks a map model when it is built, forwards lifecycle and user actions to it,
 * and turns the model's handler messages into calls on IMapView. Foreign accounts use the Google
 * map service. Other accounts use the Amap service, or the Google one when Amap is not registered.
 * If neither yields a model, the no-op MapModel is used. Each chosen model receives the
 * presenter's mHandler and posts WHAT_MSG_* messages whose obj is a Result, which handleMessage
 * unwraps for the view.
 */
package com.tuya.smart.map.mvp.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.map.AbsAmapService;
import com.tuya.smart.map.AbsGoogleMapService;
import com.tuya.smart.map.R;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.mvp.model.IMapModel;
import com.tuya.smart.map.mvp.model.MapModel;
import com.tuya.smart.map.mvp.view.IMapView;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.utils.ToastUtil;

import java.util.List;

public class MapPresenter extends BasePresenter {

    /**
     * 地图定位成功返回消息
     */
    public static final int WHAT_MSG_MAP_ADDRESS = 1;
    /**
     * 地图移动消息
     */
    public static final int WHAT_MSG_MAP_MOVE = 2;
    /**
     * 地图准备就绪
     */
    public static final int WHAT_MSG_MAP_READY = 3;
    /**
     * 验证地图key不可用
     */
    public static final int WHAT_MSG_MAP_FAIL = 4;
    /**
     * 返回地理围栏半径
     */
    public static final int WHAT_MSG_GEOFENCE_RADIUS = 5;
    /**
     * 地理围栏搜索地址结果
     */
    public static final int WHAT_MSG_GEOFENCE_SEARCH_ADDRESS = 6;
    /**
     * 跳转下一步
     */
    public static final int WHAT_MSG_NEXT = 7;
    /**
     * 返回查询的地点
     */
    public static final int WHAT_MSG_SHOW_PLACES = 8;

    private Context mContext;

    /**
     * Never null once the constructor finishes, because the fallback MapModel fills any gap.
     */
    private IMapModel mapModel;

    private IMapView mapView;

    public MapPresenter(Context context, IMapView mapView) {
        super(context);
        this.mContext = context;
        if (TuyaBaseSdk.isForeignAccount()) {
            // The lookup is by interface class name and yields null when no such service is
            // registered.
            AbsGoogleMapService absGoogleMapService = MicroServiceManager.getInstance().findServiceByInterface(AbsGoogleMapService.class.getName());
            if (absGoogleMapService != null) {
                // The model gets this presenter's handler, so its results come back through
                // handleMessage.
                mapModel = absGoogleMapService.getMapModel(context, mHandler);
                // A true result means the Google key is empty or "error". The user is warned, but
                // the model is still kept.
                if (checkGoogleKey()) {
                    ToastUtil.shortToast(mContext, mContext.getString(R.string.location_map_key_null));
                }
            }
        } else {
            AbsAmapService absAmapService = MicroServiceManager.getInstance().findServiceByInterface(AbsAmapService.class.getName());
            if (absAmapService != null) {
                mapModel = absAmapService.getMapModel(context, mHandler);
                if (checkAmapKey()) {
                    ToastUtil.shortToast(mContext, mContext.getString(R.string.location_map_key_null));
                }
            } else {
                // Non-foreign accounts fall back to Google only when no Amap service is
                // registered.
                AbsGoogleMapService absGoogleMapService = MicroServiceManager.getInstance().findServiceByInterface(AbsGoogleMapService.class.getName());
                if (absGoogleMapService != null) {
                    mapModel = absGoogleMapService.getMapModel(context, mHandler);
                    if (checkGoogleKey()) {
                        ToastUtil.shortToast(mContext, mContext.getString(R.string.location_map_key_null));
                    }
                }
            }
        }
        // Reached when no service was found or the service returned no model. The same key warning
        // is shown.
        if (mapModel == null) {
            mapModel = new MapModel();
            ToastUtil.shortToast(mContext, mContext.getString(R.string.location_map_key_null));

        }
        // The view is stored after model creation, and every handleMessage case depends on it.
        this.mapView = mapView;
    }

    /**
     * 根据AndroidManifest.xml meta-data 中的高德地图key判断key是否为空
     */
    private boolean checkAmapKey() {
        // True means the Amap key is missing or empty. If the package lookup throws, the result
        // stays false and no warning appears.
        boolean isGet = false;
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                // metaData is null when the manifest has no meta-data; that case reports an
                // empty key.
                isGet = appInfo.metaData == null || TextUtils.isEmpty(appInfo.metaData.getString("com.amap.api.v2.apikey"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isGet;
    }

    /**
     * 判断google地图key是否不可用（为空或为"error"）
     */
    private boolean checkGoogleKey() {
        boolean isCanUse = false;
        // For example, a google_maps_key resource of "error" or "" gives true.
        if (TextUtils.equals(mContext.getString(R.string.google_maps_key), "error") || TextUtils.isEmpty(mContext.getString(R.string.google_maps_key))) {
            isCanUse = true;
        }
        return isCanUse;
    }

    public void setGeoFenceAddress(LocationInfo info) {
        mapModel.setGeoFences(info);
    }

    public Fragment getMapView() {
        return mapModel.getMapView();
    }

    public void manualPositioning() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked. A device with just network location enabled still gets
        // noLocationGPS.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mapModel.manualPositioning();
        } else {
            mapView.noLocationGPS();
        }
    }

    public LocationInfo getLocationInfo() {
        return mapModel.locationInfo();
    }

    public void onCreate(Bundle savedInstanceState) {
        // initMap runs before the model's onCreate, and its boolean result is ignored.
        mapModel.initMap();
        mapModel.onCreate(savedInstanceState);
    }

    public void onResume() {
        mapModel.onResume();
    }

    public void positioning() {
        mapModel.positioning();
    }


    public void onPause() {
        mapModel.onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        mapModel.onSaveInstanceState(outState);
    }

    public void onLowMemory() {
        mapModel.onLowMemory();
    }

    @Override
    public void onDestroy() {
        // The base presenter is torn down first, then the model.
        super.onDestroy();
        mapModel.onDestroy();
    }

    public boolean isGoogleMap() {
        // True only when the model reports foreign. The fallback MapModel always reports false.
        return mapModel != null && mapModel.isForeign();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each case casts msg.obj to the Result type that message code carries. A mismatched
        // payload throws ClassCastException.
        switch (msg.what) {
            case WHAT_MSG_MAP_ADDRESS:
                Result<String> strResult = (Result<String>) msg.obj;
                mapView.showAddress(strResult.obj);
                break;
            case WHAT_MSG_MAP_MOVE:
                mapView.mapMove();
                break;
            case WHAT_MSG_MAP_READY:
                mapView.mapViewReady();
                break;
            case WHAT_MSG_MAP_FAIL:
                mapView.mapViewFail();
                break;
            case WHAT_MSG_GEOFENCE_RADIUS:
                Result<Object> radiusResult = (Result<Object>) msg.obj;
                // For example, obj 100 gives the radius label, then ": ", then "100", then the
                // meter label.
                mapView.showRadius(mContext.getResources().getString(R.string.ty_geofence_radius) + ": " +
                        radiusResult.obj + mContext.getResources().getString(R.string.ty_geofence_meter));
                break;
            case WHAT_MSG_GEOFENCE_SEARCH_ADDRESS:
                Result<Object> result = (Result<Object>) msg.obj;
                // String.valueOf turns a null obj into the text "null".
                mapView.showAddress(String.valueOf(result.obj));
                break;
            case WHAT_MSG_NEXT:
                Result<Boolean> boolResult = (Result<Boolean>) msg.obj;
                mapView.nextStatus(boolResult.obj);
                break;
            case WHAT_MSG_SHOW_PLACES:
                Result<List<TuyaLatLonAddress>> addressesResult = (Result<List<TuyaLatLonAddress>>) msg.obj;
                List<TuyaLatLonAddress> addresses = addressesResult.obj;
                mapView.showPlacesAddresses(addresses);
                break;
            default:
                break;
        }
        // Every message, known or not, is passed on to the base presenter after dispatch.
        return super.handleMessage(msg);
    }

    public void searchAddress(String query) {
        mapModel.searchAddress(query);
    }

    public void showPlaceAddress(TuyaLatLonAddress tuyaLatLonAddress) {
        mapModel.showPlaceAddress(tuyaLatLonAddress);
    }
}
