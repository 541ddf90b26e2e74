/*
 * Sends two asynchronous requests through one Business and reports each outcome through
 * BaseModel's resultSuccess or resultError with a what code. getInfo posts the token and returns
 * the reply's appName text. tokenLogin posts the token and home id and forwards the Boolean reply.
 * onDestroy passes on to that Business.
 */
package com.tuya.smart.qrlogin.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

/**
 * QR login approval: the logged-in phone reads which app shows the token and lets that login in.
 * Results: 4 login failed, 5 login done, 6 no app info, 7 the app's name.
 */
public class QRCodeLoginModel extends BaseModel implements IQRCodeModel {
    private static final String API_TOKEN_LOGIN = "tuya.m.user.qr.token.authorize";
    private static final String API_TOKEN_INFO = "tuya.m.user.qr.token.info";

    /**
     * Both requests share this instance, so the single onDestroy call covers both.
     */
    private final Business mBusiness = new Business();

    public QRCodeLoginModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void tokenLogin(long homeId, String token) {
        ApiParams params = new ApiParams(API_TOKEN_LOGIN, "1.0");
        params.putPostData("token", token);
        // Sent as a long; by the interface's contract, 0 means no home.
        params.putPostData("homeId", homeId);
        mBusiness.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                // The cloud's error code and message are forwarded unchanged under what 4.
                resultError(4, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                // The Boolean is forwarded as is, so a false reply still arrives under the success
                // code 5.
                resultSuccess(5, result);
            }
        });
    }

    @Override
    public void getInfo(String token) {
        ApiParams params = new ApiParams(API_TOKEN_INFO, "1.0");
        params.putPostData("token", token);
        mBusiness.asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                resultError(6, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                // fastjson's getString gives null for a missing key, so a reply without appName
                // reports 7 with null.
                resultSuccess(7, result.getString("appName"));
            }
        });
    }

    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
    }
}
