/*
 * Checks whether a device is reachable on the local network and reports the answer once through a
 * callback. A device with no stored bean is reported offline at once, and one already flagged
 * local-online is reported online at once. Otherwise the check waits until either a listener sees
 * the device come online or a timeout posted on the main thread expires. Whichever comes first
 * delivers the result and then tears down both the timer and the listener.
 */
package com.tuya.smart.bleota.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceOnlineCheck {

    /**
     * Bound to the main looper, so the timeout callback and its result run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String mDevId = null;
    private OnlineCheckCallback checkCallback;
    /**
     * Only online transitions produce a result here; offline updates are ignored, so the timeout
     * is what reports false.
     */
    private TuyaDevListener tuyaDevListener = new TuyaDevListener() {
        @Override
        public void onStatusChanged(String devId, boolean online) {
            if (online) {
                onResult(true);
            }
        }

    };

    public void checkoutLocalOnline(long timeout, String devId, OnlineCheckCallback checkCallback) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            if (checkCallback != null) {
                checkCallback.onResult(false);
            }
            return;
        }
        if (deviceBean.getIsLocalOnline()) {
            if (checkCallback != null) {
                checkCallback.onResult(true);
            }
            return ;
        }
        // Stored before arming, because onResult and destroy read these fields to deliver the
        // result and unregister.
        mDevId = devId;
        this.checkCallback = checkCallback;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onResult(false);
            }
        }, timeout);
        TuyaHomeSdk.newDeviceInstance(devId).registerDevListener(tuyaDevListener);
    }

    private void onResult(boolean isOnLine) {
        if (checkCallback != null) {
            checkCallback.onResult(isOnLine);
        }
        // Cleanup right after the callback removes the pending timeout and the listener, so the
        // other path cannot report a second result.
        destroy();
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        // mDevId is empty when no wait was armed, for example after an early return, so there is
        // no listener to unregister.
        if (!TextUtils.isEmpty(mDevId)) {
            TuyaHomeSdk.newDeviceInstance(mDevId).unRegisterDevListener();
        }
        mDevId = null;
        checkCallback = null;
    }
}
