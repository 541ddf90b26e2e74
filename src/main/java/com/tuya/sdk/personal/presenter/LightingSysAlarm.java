/*
 * Adapts the SDK system alarm interface onto SysAlarmBusiness. Each public method forwards its
 * arguments to the matching request and wraps the caller's ITuyaResultCallback in a
 * Business.ResultListener. On failure the error code and message come from the BusinessResponse.
 * On success the parsed bean is passed on. A null callback is allowed, and the result is then
 * dropped. One lazily created instance owns the only SysAlarmBusiness it uses.
 */
package com.tuya.sdk.personal.presenter;

import com.tuya.sdk.personal.business.SysAlarmBusiness;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.SysAlarmCountsBean;
import com.tuya.smart.lighting.sdk.bean.SysAlarmListBean;
import com.tuya.smart.sdk.api.ILightingSysAlarm;

/**
 * @Description SysAlarm
 */
public class LightingSysAlarm implements ILightingSysAlarm {

    private final SysAlarmBusiness business;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile LightingSysAlarm instance;

    public SysAlarmBusiness getBusiness() {
        return business;
    }

    /**
     * Double-checked locking. The first unsynchronized check avoids taking the lock once the
     * instance exists. The second check inside the lock stops two threads that both saw null from
     * each creating an instance.
     */
    public static LightingSysAlarm getInstance() {
        if (instance == null) {
            synchronized (LightingSysAlarm.class) {
                if (instance == null) {
                    instance = new LightingSysAlarm();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private LightingSysAlarm() {
        business = new SysAlarmBusiness();
    }

    @Override
    public void getSysAlarmList(long gid, int offsetKey, int limit , int alarmType, ITuyaResultCallback<SysAlarmListBean> callback) {
        getBusiness().getSysAlarmList(gid, offsetKey, limit,alarmType, new Business.ResultListener<SysAlarmListBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SysAlarmListBean sysAlarmListBean, String errorMsg) {
                if (callback != null) {
                    // Reads the code and message from bizResponse and ignores the errorMsg
                    // parameter of onFailure.
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SysAlarmListBean sysAlarmListBean, String errorMsg) {
                if (callback != null) {
                    // Forwards the bean exactly as the listener received it.
                    callback.onSuccess(sysAlarmListBean);
                }
            }
        });
    }

    @Override
    public void dismissAlarm(long gid, String relationId, ITuyaResultCallback<Boolean> callback) {
        getBusiness().dismissAlarm(gid, relationId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean isSuccess, String errorMsg) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean isSuccess, String errorMsg) {
                if (callback != null) {
                    // Forwards the Boolean parsed from the reply unchanged.
                    callback.onSuccess(isSuccess);
                }
            }
        });
    }

    @Override
    public void getUnhandledAlarmCounts(long gid, ITuyaResultCallback<SysAlarmCountsBean> callback) {
        // Same wrapping as the list and dismiss calls, with SysAlarmCountsBean as the payload.
        getBusiness().getUnhandledAlarmCounts(gid, new Business.ResultListener<SysAlarmCountsBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SysAlarmCountsBean sysAlarmCountsBean, String errorMsg) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SysAlarmCountsBean sysAlarmCountsBean, String errorMsg) {
                if (callback != null) {
                    callback.onSuccess(sysAlarmCountsBean);
                }
            }
        });
    }
}
