/*
 * Stand-in for the Bluetooth LE scan of mesh devices (the radio). This host has no Bluetooth
 * radio: a scan reports the mesh devices that were put in reach (as a device stand-in advertises
 * them) whose advertised service is one the scan asks for, once each; when its time is up it
 * reports onSearchNothing if it found none; stopSearch before then reports onSearchCanceled.
 */
package com.tuya.sdk.tuyamesh.blemesh.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.tuyamesh.blemesh.response.BlueMeshSearchRespone;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BlueMeshSearch {
    private static final Map<SearchDeviceBean, UUID> IN_REACH = new ConcurrentHashMap<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<SearchDeviceBean> mFound = new CopyOnWriteArrayList<>();
    private BlueMeshSearchRespone mRespone;
    private final Runnable mTimeUp = new Runnable() {
        @Override
        public void run() {
            BlueMeshSearchRespone respone = mRespone;
            mRespone = null;
            if (respone != null && mFound.isEmpty()) {
                respone.onSearchNothing();
            }
        }
    };

    public BlueMeshSearch(Context context) {
    }

    /** A mesh device that advertises service from now on; null takes every device out of reach. */
    public static void putInReach(SearchDeviceBean device, UUID service) {
        if (device == null) {
            IN_REACH.clear();
        } else {
            IN_REACH.put(device, service);
        }
    }

    public void searchDeviceUnConnect(UUID[] serviceUuids, long timeout, BlueMeshSearchRespone respone) {
        stopSearch();
        mRespone = respone;
        mFound.clear();
        for (final Map.Entry<SearchDeviceBean, UUID> device : IN_REACH.entrySet()) {
            if (Arrays.asList(serviceUuids).contains(device.getValue())) {
                mFound.add(device.getKey());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRespone != null) {
                            mRespone.onSearchRespone(device.getKey());
                        }
                    }
                });
            }
        }
        mHandler.postDelayed(mTimeUp, Math.max(timeout, 0));
    }

    public void stopSearch() {
        mHandler.removeCallbacksAndMessages(null);
        BlueMeshSearchRespone respone = mRespone;
        mRespone = null;
        if (respone != null) {
            respone.onSearchCanceled();
        }
    }
}
