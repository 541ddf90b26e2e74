/*
 * Implements ILocation with the AMap location client. start configures the client and begins
 * periodic high-accuracy fixes with this object as listener. onLocationChanged passes each
 * accepted fix, with converted coordinates, to the ILocationManager as a LocationBean. stop
 * releases the client, so a later start builds a new one.
 */
package com.tuya.chinalocation;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.utils.PositionUtil;
import com.tuyasmart.listener.ILocation;
import com.tuyasmart.listener.ILocationManager;
import com.tuyasmart.stencil.bean.location.LocationBean;

/**
 * 高德定位实现类
 *
 */
public class AmapLocation implements ILocation, AMapLocationListener {

    public static final String TAG = "AmapLocation";
    private Context mContext;
    private ILocationManager mLocationManager;
    private AMapLocationClient mlocationClient;

    public AmapLocation(Context context, ILocationManager locationManager) {
        mContext = context;
        mLocationManager = locationManager;
    }

    @Override
    public void start() {
        L.d(TAG, "start Locate");
        // Repeated start calls reuse one client and only replace its listener and options.
        if (null == mlocationClient) {
            mlocationClient = new AMapLocationClient(mContext);
        }
        //设置定位协议为https
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        // The protocol is set through a static method on the option class, not on this option
        // instance.
        AMapLocationClientOption option = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        // High-accuracy mode with an interval of 2 * 60 * 60 * 1000L = 7,200,000 ms gives about
        // one fix every two hours for as long as the client runs.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //可根据实际情况缩短或延长定位间隔
        option.setInterval(2 * 60 * 60 * 1000L);
        option.setGpsFirst(false);
        //关闭定位缓存
        option.setLocationCacheEnable(false);
        mlocationClient.setLocationOption(option);
        mlocationClient.startLocation();
    }

    @Override
    public void stop() {
        L.d(TAG, "stop Locate");
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.unRegisterLocationListener(this);
            mlocationClient.onDestroy();
        }
        // Clearing the field means the next start always creates a fresh client.
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        L.logInLocal("TuyaLocationManager",
                "TuyaLocationManager status:" + (amapLocation == null ? "-1" : amapLocation.getErrorCode() + "; msg: " + amapLocation.getErrorInfo()));

        // Only fixes with error code 0 and both latitude and longitude above 0.05 are passed on; a
        // fix at 0,0 or with a negative latitude or longitude is dropped after the log line.
        if (amapLocation != null && amapLocation.getErrorCode() == 0
                && amapLocation.getLatitude() > 0.05 && amapLocation.getLongitude() > 0.05) {

            L.logInLocal("TuyaLocationManager",
                    "TuyaLocationManager >> loc: " + amapLocation.getLongitude()
                            + "," + amapLocation.getLatitude());

            LocationBean bean = new LocationBean();
            bean.setCityCode(amapLocation.getCityCode());
            bean.setCityName(amapLocation.getCity());
            bean.setAddress(amapLocation.getAddress());
            // The bean stores wgLat and wgLon from PositionUtil.gcj_To_Gps84 rather than the raw
            // AMap values, while city code, city name and address are copied as they are.
            PositionUtil.Gps gps = PositionUtil.gcj_To_Gps84(amapLocation.getLatitude(), amapLocation.getLongitude());
            bean.setLat(gps.getWgLat());
            bean.setLon(gps.getWgLon());

            mLocationManager.onLocation(bean);
        }

    }
}
