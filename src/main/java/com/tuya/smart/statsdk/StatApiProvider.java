/*
 * Default ApiProvider backed by the host SDK. It supplies the device id from the phone utilities,
 * wall-clock time and a stored preferences value for the database key. It also sends log reports
 * through a StatBusiness instance and provides a Log adapter that forwards each level to the SDK
 * logger.
 */
package com.tuya.smart.statsdk;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.statsdk.utils.Log;

class StatApiProvider implements ApiProvider {
    private StatBusiness mStatBusiness;

    public StatApiProvider() {
        // One StatBusiness per provider; both reportLog and onDestroy pass through to it.
        mStatBusiness = new StatBusiness();
    }

    @Override
    public String getDeviceId() {
        return PhoneUtil.getDeviceID(TuyaSdk.getApplication());
    }

    @Override
    public Long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }

    @Override
    public String getDBKey() {
        return PreferencesUtil.getGlobalPrefrencesKey("IotOs");
    }


    @Override
    public BusinessResult<Boolean> reportLog(String data) {
        return mStatBusiness.reportLog(data);
    }

    @Override
    public void onDestroy() {
        mStatBusiness.onDestroy();
    }

    @Override
    public Log getLog() {
        // A new adapter is created on each call and forwards tag and message unchanged, so any tag
        // prefix comes from the caller, such as LogUtils.
        return new Log() {
            @Override
            public void v(String tag, String msg) {
                L.v(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                L.i(tag, msg);

            }

            @Override
            public void d(String tag, String msg) {
                L.d(tag, msg);

            }

            @Override
            public void e(String tag, String msg) {
                L.e(tag, msg);

            }
        };
    }
}
