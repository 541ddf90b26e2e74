/*
 * Adapts Android's LocationManager to the ILocation start/stop contract as the fallback location
 * source. start picks the best enabled provider for fine accuracy without cost and subscribes
 * using TuyaLocationManager's interval and distance. Each fix not at exactly (0, 0) becomes a
 * LocationBean holding only latitude and longitude. That bean is passed to the ILocationManager
 * given at construction. stop unsubscribes when a location permission is held and then clears the
 * manager reference, after which arriving fixes are dropped.
 */
package com.tuya.smart.location.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.tuya.smart.android.common.utils.L;
import com.tuyasmart.listener.ILocation;
import com.tuyasmart.listener.ILocationManager;
import com.tuyasmart.stencil.bean.location.LocationBean;

public class SystemLocation implements ILocation {
    public static final String TAG = "SystemLocation";

    private Context mContext;

    private ILocationManager mTuyaLocationManager;

    private LocationManager mLocationManager;

    public SystemLocation(Context context, ILocationManager locationManager) {
        mContext = context;
        mTuyaLocationManager = locationManager;
    }

    @Override
    public void start() {
        try {
            // The system service is fetched lazily and reused until stop clears it.
            if (mLocationManager == null) {
                mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            }
            // 查找到服务信息
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE); // 高精度
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(false); // 不允许产生费用
            criteria.setPowerRequirement(Criteria.POWER_MEDIUM);// 中等功耗

            // If no provider matches, the null name makes requestLocationUpdates throw
            // IllegalArgumentException, which the second catch logs.
            String provider = mLocationManager.getBestProvider(criteria, true);
            L.d("TuyaLocationManager", "bestProvider:" + provider);
            // Updates arrive no more often than every two hours and only after 50 m of movement.
            mLocationManager.requestLocationUpdates(provider, TuyaLocationManager.MIN_TIME, TuyaLocationManager.MIN_DISTANCE, mLocationListener);

        } catch (SecurityException e) {
            // If not granted, just ignore
            L.i(TAG, "fail to request location update, ignore" + e);
        } catch (IllegalArgumentException e) {
            L.d(TAG, "provider does not exist " + e.getMessage());
        }
    }

    @Override
    public void stop() {

        if (null != mLocationManager) {
            // Without either location permission the method returns before unsubscribing and
            // before clearing mLocationManager.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission
                    .ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mLocationManager.removeUpdates(mLocationListener);
        }
        // With the reference cleared, onLocationChanged ignores later fixes and the next start
        // fetches the service again.
        mLocationManager = null;
    }

    private LocationListener mLocationListener = new LocationListener() {

        /**
         * Provider被disable时触发此函数，比如GPS被关闭
         */
        @Override
        public void onProviderDisabled(String provider) {

        }

        /**
         * Provider被enable时触发此函数，比如GPS被打开
         */
        @Override
        public void onProviderEnabled(String provider) {

        }

        /**
         * Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
         */
        @Override
        public void onStatusChanged(String provider, int status,
                                    Bundle extras) {

        }

        /**
         * 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
         */
        @Override
        public void onLocationChanged(Location location) {

            if (mLocationManager == null) {
                return;
            }
            L.d(TAG, "onLocationChanged");

            // A fix at exactly (0, 0) is treated as no fix and is not forwarded.
            if (location.getLatitude() == 0f && location.getLongitude() == 0f) {
                return;
            }

            L.d(TAG, "" + location.getLatitude() + "," + location.getLongitude());

            // City code, name and address are left empty; only coordinates come from the fix, and
            // any country lookup is up to the receiving manager.
            LocationBean bean = new LocationBean();
            bean.setCityCode("");
            bean.setCityName("");
            bean.setAddress("");
            bean.setLat(location.getLatitude());
            bean.setLon(location.getLongitude());

            mTuyaLocationManager.onLocation(bean);
        }
    };
}
