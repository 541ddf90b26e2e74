/*
 * Stand-in for the Bluetooth LE scan of mesh devices. This host has no Bluetooth radio, so a scan
 * finds nothing: when its time is up it reports onSearchNothing; stopSearch before then reports
 * onSearchCanceled.
 */
package com.tuya.sdk.tuyamesh.blemesh.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.tuyamesh.blemesh.response.BlueMeshSearchRespone;

import java.util.UUID;

public class BlueMeshSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BlueMeshSearchRespone mRespone;
    private final Runnable mTimeUp = new Runnable() {
        @Override
        public void run() {
            BlueMeshSearchRespone respone = mRespone;
            mRespone = null;
            if (respone != null) {
                respone.onSearchNothing();
            }
        }
    };

    public BlueMeshSearch(Context context) {
    }

    public void searchDeviceUnConnect(UUID[] serviceUuids, long timeout, BlueMeshSearchRespone respone) {
        stopSearch();
        mRespone = respone;
        mHandler.postDelayed(mTimeUp, Math.max(timeout, 0));
    }

    public void stopSearch() {
        mHandler.removeCallbacks(mTimeUp);
        BlueMeshSearchRespone respone = mRespone;
        mRespone = null;
        if (respone != null) {
            respone.onSearchCanceled();
        }
    }
}
