package com.tuya.smart.statsdk;

import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.statsdk.utils.Log;

/**
 * What the analytics engine takes from its host: device id, clock, database key, log upload and
 * logging.
 */
public interface ApiProvider {
    String getDeviceId();

    Long getCurrentTimeStamp();

    String getDBKey();

    BusinessResult<Boolean> reportLog(String data);

    void onDestroy();

    Log getLog();
}
