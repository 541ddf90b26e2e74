/*
 * Asks the server to parse a scanned code and reports the outcome to the handler given to
 * BaseModel, using one of three message codes. Success carries the ScanBean only for the four
 * device network-configuration actions. Any other action, a missing bean or action name, or the
 * server error QR_PROTOCOL_NOT_RECOGNIZED produce WHAT_SCAN_PARSE_ERROR carrying the raw scanned
 * text, so the caller can fall back on its own handling. Other server errors produce
 * WHAT_SCAN_PARSE_FAILURE with the error code and message.
 */
package com.tuya.smart.scan.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuyasmart.stencil.bean.scan.ScanBean;
import com.tuya.smart.scan.business.ScanBusiness;

public class ScanModel extends BaseModel {
    /**
     * These values are the msg.what codes that ScanPresenter.handleMessage switches on.
     */
    public static final int WHAT_SCAN_PARSE_FAILURE = 4;
    public static final int WHAT_SCAN_PARSE_SUCCESS = 5;
    public static final int WHAT_SCAN_PARSE_ERROR = 6;

    private final ScanBusiness mScanBusiness;

    public ScanModel(Context context, SafeHandler handler) {
        super(context, handler);
        mScanBusiness = new ScanBusiness();
    }

    @Override
    public void onDestroy() {
        mScanBusiness.onDestroy();
    }

    public void parseScanResult(final String scanResult) {
        mScanBusiness.parseScanResult(scanResult, new Business.ResultListener<ScanBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ScanBean scanBean, String errorMessage) {
                // An unrecognised QR protocol is reported through resultSuccess with the raw text,
                // not as a failure, so the presenter shows its URL or "scan failed" dialog instead
                // of a toast that closes the screen.
                if(bizResponse.getErrorCode().equals("QR_PROTOCOL_NOT_RECOGNIZED")) {
                    resultSuccess(WHAT_SCAN_PARSE_ERROR, scanResult);
                } else {
                    resultError(WHAT_SCAN_PARSE_FAILURE, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ScanBean scanBean, String errorMessage) {
                // A response without an action can't be routed, so it is treated the same as an
                // unrecognised code.
                if(scanBean == null || scanBean.getActionName() == null) {
                    resultSuccess(WHAT_SCAN_PARSE_ERROR, scanResult);
                    return;
                }
                /**
                 * 定义  设备配网配置
                 * device_net_conn 正常设备配置
                 * device_net_conn_multi_ver 设备多版本配置
                 * device_net_conn_bind_nb NB设备配置
                 * device_net_conn_virtual 虚拟设备配置
                 */
                if (scanBean.getActionName().equals("device_net_conn")
                        || scanBean.getActionName().equals("device_net_conn_multi_ver")
                        || scanBean.getActionName().equals("device_net_conn_bind_nb")
                        || scanBean.getActionName().equals("device_net_conn_virtual")) {
                    resultSuccess(WHAT_SCAN_PARSE_SUCCESS, scanBean);
                } else {
                    resultSuccess(WHAT_SCAN_PARSE_ERROR, scanResult);
                }
            }
        });
    }
}
