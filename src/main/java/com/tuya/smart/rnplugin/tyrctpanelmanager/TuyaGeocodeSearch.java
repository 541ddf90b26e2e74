/*
 * Resolves addresses for a list of coordinates by choosing a map service looked up at runtime. It
 * prefers the Amap service for non-foreign accounts and otherwise falls back to the Google
 * service. Results reach the caller only through the listener.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager;

import android.app.Activity;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.map.AbsAmapService;
import com.tuya.smart.map.AbsGoogleMapService;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.List;

/**
 * 用于处理获取设备位置的对象
 */

public class TuyaGeocodeSearch {
        /**
         * 获取地址 ：google
         */
        public void getGoogleLocationAddress(Activity activity, List<TuyaLatLonPoint> tuyaLatLonPoints, OnTuyaGeocodeSearchListener listener) {
            // If no Google map service is registered, nothing is called, so the listener never
            // fires.
            AbsGoogleMapService service = MicroServiceManager.getInstance().findServiceByInterface(AbsGoogleMapService.class.getName());
            if (service != null) {
                service.getLocationAddress(activity,tuyaLatLonPoints, listener);
            }
        }

        /**
         * 获取地址 ： 看是中国版还是海外版
         */
    public void getTuyaLocationAddress(Activity activity, List<TuyaLatLonPoint> tuyaLatLonPoints, OnTuyaGeocodeSearchListener listener) {

        AbsAmapService service = MicroServiceManager.getInstance().findServiceByInterface(AbsAmapService.class.getName());
        // A missing Amap service and a foreign account both take the same Google path.
        if (service == null) {
            getGoogleLocationAddress(activity,tuyaLatLonPoints, listener);

        } else if (TuyaSdk.isForeginAccount()){
            getGoogleLocationAddress(activity,tuyaLatLonPoints, listener);
        } else {
            // Reached only when the Amap service exists and TuyaSdk does not report a foreign
            // account.
            service.getLocationAddress(activity,tuyaLatLonPoints, listener);
        }
    }
}
