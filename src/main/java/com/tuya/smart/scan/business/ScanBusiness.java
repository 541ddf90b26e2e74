/*
 * Sends a scanned code as the post field "code" to the tuya.m.qrcode.parse API at version 4.0, and
 * delivers the parsed ScanBean or the error to the listener asynchronously.
 */
package com.tuya.smart.scan.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuyasmart.stencil.bean.scan.ScanBean;

public class ScanBusiness extends Business {

    private static final String API_SCAN_PARSE = "tuya.m.qrcode.parse";

    public void parseScanResult(String code, ResultListener<ScanBean> listener) {
        ApiParams apiParams = new ApiParams(API_SCAN_PARSE, "4.0");
        apiParams.putPostData("code", code);
        asyncRequest(apiParams, ScanBean.class, listener);
    }
}
