/*
 * Stand-in for the Amap location SDK (not served by the registry): a location client that hands
 * the phone's last known fix (GPS first when the option asks, else network, then GPS) to its
 * listener on the main thread, or error 12 when the phone has none or may not be asked.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** Amap's code for "no location permission or no fix". */
    private static final int ERROR_NO_FIX = 12;

    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        final AMapLocation fix = lastFix();
        mMain.post(() -> {
            if (mListener != null) {
                mListener.onLocationChanged(fix);
            }
        });
    }

    public void stopLocation() {
        mMain.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private AMapLocation lastFix() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = mOption.isGpsFirst()
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        for (String provider : providers) {
            try {
                Location location = manager == null ? null : manager.getLastKnownLocation(provider);
                if (location != null) {
                    return new AMapLocation(location);
                }
            } catch (SecurityException | IllegalArgumentException e) {
                break;
            }
        }
        AMapLocation none = new AMapLocation("lbs");
        none.setErrorCode(ERROR_NO_FIX);
        none.setErrorInfo("no location");
        return none;
    }
}
