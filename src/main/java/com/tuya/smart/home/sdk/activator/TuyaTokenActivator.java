/*
 * Runs the poll loop on the main thread's Handler. start() posts mPoll at once; mPoll checks the
 * deadline and calls query(); the answer to the query calls next(), which posts mPoll again two
 * seconds later. The next poll is scheduled only after an answer, so polls never overlap, and the
 * gap is two seconds plus the request time. mReported, mFoundAny and mRunning are shared across
 * these steps, and subclasses replace query() while feeding report() and next() themselves.
 */
package com.tuya.smart.home.sdk.activator;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.config.bean.ConfigDevResp;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A pairing run by token. The device learns the network and the token over the radio (EZ
 * broadcast, AP hotspot, QR code, a router's help; no radio here, so nothing is sent), then comes
 * online in the cloud with the token. Until the time-out the run asks the cloud every two seconds
 * which devices came with the token and reports each new one once: found, bound, paired; devices
 * that the cloud refused come as error "1007" with their list. With none at the time-out it
 * reports "1006".
 */
public class TuyaTokenActivator extends Business implements ITuyaActivator {
    public static final String API_LIST_BY_TOKEN = "tuya.m.device.list.token";
    static final String STEP_FIND = "device_find";
    static final String STEP_BIND = "device_bind_success";
    /**
     * The delay, in milliseconds, from an answer to the next poll.
     */
    private static final long POLL_INTERVAL = 2000L;

    private final String mToken;
    private final long mTimeOutMillis;
    private final ITuyaSmartActivatorListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the ids of found devices already passed on, plus "error:"-prefixed keys for refused
     * ones. It is never cleared, so restarting the same object after stop() does not report them
     * again.
     */
    private final Set<String> mReported = new HashSet<>();
    private long mDeadline;
    /**
     * True from start() until stop(); mPoll and next() check it so that nothing is rescheduled
     * after stop().
     */
    private boolean mRunning;
    /**
     * Set by any found or refused device; it decides whether the time-out error is sent.
     */
    private boolean mFoundAny;

    private final Runnable mPoll = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            // A query that starts just before the deadline still has its answer reported, and the
            // following poll then ends the run. With a time-out of 0 seconds, the first poll
            // posted by start() already ends the run with "1006".
            if (System.currentTimeMillis() >= mDeadline) {
                // stop() runs first, so no further poll or request follows the error.
                stop();
                if (!mFoundAny && mListener != null) {
                    mListener.onError("1006", "time-out: no device came online with the token");
                }
                return;
            }
            query();
        }
    };

    public TuyaTokenActivator(String token, long timeOutSeconds, ITuyaSmartActivatorListener listener) {
        mToken = token;
        // Converts seconds to milliseconds: 90 gives 90000.
        mTimeOutMillis = timeOutSeconds * 1000L;
        mListener = listener;
    }

    /** The token part of a pairing token (region + token + secret). */
    static String tokenPart(String activatorToken) {
        // Takes characters 2 to 9: "AY12345678abcd" gives "12345678". A null string, or one
        // shorter than ten characters, is returned unchanged, so a 9-character token is sent
        // whole.
        if (activatorToken != null && activatorToken.length() >= 10) {
            return activatorToken.substring(2, 10);
        }
        return activatorToken;
    }

    @Override
    public void start() {
        // A second start() while running is ignored, so it neither resets the deadline nor posts a
        // second poll loop.
        if (mRunning) {
            return;
        }
        mRunning = true;
        mDeadline = System.currentTimeMillis() + mTimeOutMillis;
        mHandler.post(mPoll);
    }

    @Override
    public void stop() {
        mRunning = false;
        // removeCallbacks drops a poll that is already posted, and cancelAll goes to Business for
        // requests in flight.
        mHandler.removeCallbacks(mPoll);
        cancelAll();
    }

    @Override
    public void onDestroy() {
        stop();
    }

    /** Asks the cloud once; the answer goes to report(), then the next poll is due. */
    protected void query() {
        ApiParams apiParams = new ApiParams(API_LIST_BY_TOKEN, "1.0");
        apiParams.setSessionRequire(true);
        // Only the part that tokenPart cuts out is sent to the cloud, not the whole joined string.
        apiParams.putPostData("token", tokenPart(mToken));
        asyncRequest(apiParams, ConfigDevResp.class, new ResultListener<ConfigDevResp>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ConfigDevResp bizResult, String apiName) {
                // A failed request is not reported; the run simply tries again after the interval,
                // until the deadline.
                next();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ConfigDevResp bizResult, String apiName) {
                report(bizResult);
                next();
            }
        });
    }

    protected void next() {
        if (mRunning) {
            mHandler.postDelayed(mPoll, POLL_INTERVAL);
        }
    }

    protected void report(ConfigDevResp resp) {
        if (resp == null || mListener == null) {
            return;
        }
        if (resp.getSuccessDevices() != null) {
            for (final ConfigDevResp.SuccessDevice device : resp.getSuccessDevices()) {
                // Entries with no id are skipped, and add returns false for an id already
                // reported, which skips repeats across polls.
                if (device.getId() == null || !mReported.add(device.getId())) {
                    continue;
                }
                // Set before the device lookup returns, so a device found just before the deadline
                // already prevents the "1006" error.
                mFoundAny = true;
                mListener.onStep(STEP_FIND, device.getId());
                // Fetches the full DeviceBean; the bind and success callbacks come only once this
                // answer arrives.
                TuyaHomeSdk.getDataInstance().queryDev(device.getId(), new ITuyaDataCallback<DeviceBean>() {
                    @Override
                    public void onSuccess(DeviceBean result) {
                        paired(result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // When the lookup fails, a DeviceBean is built from the fields the token
                        // answer carried, so the device is still reported as paired.
                        DeviceBean bean = new DeviceBean();
                        bean.setDevId(device.getId());
                        bean.setName(device.getName());
                        bean.setIconUrl(device.getIconUrl());
                        bean.setUuid(device.getUuid());
                        bean.setIsOnline(device.getIsOnline());
                        paired(bean);
                    }
                });
            }
        }
        List<ConfigDevResp.ErrorDevice> refused = new ArrayList<>();
        if (resp.getErrorDevices() != null) {
            for (ConfigDevResp.ErrorDevice device : resp.getErrorDevices()) {
                // Refused devices are keyed by uuid, or by id when the uuid is null, under an
                // "error:" prefix so they cannot clash with found-device ids. When both are null
                // the key is "error:null", so only the first such device is passed on.
                String key = "error:" + (device.getUuid() != null ? device.getUuid() : device.getId());
                if (mReported.add(key)) {
                    refused.add(device);
                }
            }
        }
        // All newly refused devices of one answer go out together in a single "1007" error as a
        // JSON array.
        if (!refused.isEmpty()) {
            mFoundAny = true;
            mListener.onError("1007", JSON.toJSONString(refused));
        }
    }

    private void paired(DeviceBean bean) {
        // Called only from report's lookups, which are made only when mListener is non-null.
        mListener.onStep(STEP_BIND, bean);
        mListener.onActiveSuccess(bean);
    }
}
