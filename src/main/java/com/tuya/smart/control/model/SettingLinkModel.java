/*
 * Loads and saves the settings of one link between a main device and a linked entry, and can first
 * fetch the main device's data point names. requestDeviceDpInfo always chains into getDate once
 * the data point request ends, whether it succeeded or failed, so one call yields both results. On
 * success, save posts only its code.
 */
package com.tuya.smart.control.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.control.bean.DeviceDpInfoBean;
import com.tuya.smart.control.bean.LinkInfoBean;
import com.tuya.smart.control.business.LinkBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SettingLinkModel extends BaseModel {

    /**
     * SUCCESS_GET_DP_INFO has no failure partner, so a failed data point request is never reported
     * itself.
     */
    public static final int FAILURE_GET_INFO = 1;
    public static final int SUCCESS_GET_INFO = 2;
    public static final int FAILURE_SAVE_INFO = 3;
    public static final int SUCCESS_SAVE_INFO = 4;
    public static final int SUCCESS_GET_DP_INFO = 5;

    private LinkBusiness mBusiness;

    public SettingLinkModel(Context context, SafeHandler handler) {
        super(context, handler);
        mBusiness = new LinkBusiness();
    }

    /**
     * Reports the link info bean under SUCCESS_GET_INFO, or the response's error under
     * FAILURE_GET_INFO.
     */
    public void getDate(final String mainId, String linkId) {
        mBusiness.queryLinkInfo(mainId, linkId, new Business.ResultListener<LinkInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, LinkInfoBean linkInfoBean, String s) {
                resultError(FAILURE_GET_INFO, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, LinkInfoBean linkInfoBean, String s) {
                resultSuccess(SUCCESS_GET_INFO, linkInfoBean);
            }
        });
    }

    public void save(String mainId,String linkId, String conditionList) {
        mBusiness.saveLinkInfo(mainId, linkId,conditionList, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                resultError(FAILURE_SAVE_INFO, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                mHandler.sendEmptyMessage(SUCCESS_SAVE_INFO);
            }
        });
    }

    public void requestDeviceDpInfo(final String mainId, final String linkId) {
        mBusiness.getDeviceDpInfo(mainId, new Business.ResultListener<ArrayList<DeviceDpInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DeviceDpInfoBean> deviceDpInfoBeen, String s) {
                // Data point names are optional here, so the link info is still requested after a
                // failure.
                getDate(mainId,linkId);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DeviceDpInfoBean> deviceDpInfoBeen, String s) {
                if (deviceDpInfoBeen != null) {
                    // Maps each data point id to its name, and a repeated id keeps the last name:
                    // the entries (1, A) and (1, B) give {1: B}.
                    Map<String, String>  dpInfoBean = new HashMap();
                    for (DeviceDpInfoBean deviceDpInfoBean : deviceDpInfoBeen) {
                        dpInfoBean.put(deviceDpInfoBean.getDpId(), deviceDpInfoBean.getName());
                    }
                    // The map is reported before getDate is issued. A null list skips the map but
                    // still loads the link info.
                    resultSuccess(SUCCESS_GET_DP_INFO, dpInfoBean);
                }
                getDate(mainId,linkId);
            }
        });
    }

    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
    }
}
