/*
 * Sends collected log data to the real-time log API as an encrypted request under the post field
 * data, and waits on the call for the Boolean business result.
 */
package com.tuya.smart.statsdk;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.base.EncryptApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.business.BusinessResult;

class StatBusiness extends Business {
    public static final String API_REPORT_LOG = "m.hades.app.real.time.log";

    public BusinessResult<Boolean> reportLog(String log) {
        ApiParams apiParams = new EncryptApiParams(API_REPORT_LOG, "1.0");
        apiParams.putPostData("data", log);
        return syncRequest(apiParams, Boolean.class);
    }
}
