/*
 * Backs the experience-centre exit page. It sends a logout request through ExperienceBusiness and
 * fetches common service configuration from the user SDK for the privacy and service pages. Every
 * answer reaches the presenter through resultSuccess or resultError with one of the codes 48 to 53
 * below. onDestroy releases the ExperienceBusiness.
 */
package com.tuya.smart.login.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.business.ExperienceBusiness;

/**
 * 体验中心退出页面代理
 */
public class ExperienceExitMode extends BaseModel {
    /**
     * Message codes come in success/fail pairs, one pair per request: 48/49 logout, 50/51 privacy,
     * 52/53 service.
     */
    public static final int APPLY_LOG_OUT_SUCCESS = 48;
    public static final int APPLY_LOG_OUT_FAIL = 49;
    public static final int RESULT_GET_PRIVACY_SUCCESS = 50;
    public static final int RESULT_GET_PRIVACY_FAIL = 51;
    public static final int RESULT_GET_SERVICE_SUCCESS = 52;
    public static final int RESULT_GET_SERVICE_FAIL = 53;

    /**
     * Created with the instance, so it is already set when a constructor finishes.
     */
    private ExperienceBusiness mBusiness = new ExperienceBusiness();

    public ExperienceExitMode(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    /**
     * Sends the logout for the given uiId and reports the Boolean the server returns under
     * APPLY_LOG_OUT_SUCCESS.
     */
    public void applyLogOut(String uiId) {

        if (null == mBusiness) {
            return;
        }

        mBusiness.appLoginOut(uiId, new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {

                // With a null response no failure message is sent, so the caller never hears about
                // that failure.
                if (null != response) {
                    resultError(APPLY_LOG_OUT_FAIL, response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {

                resultSuccess(APPLY_LOG_OUT_SUCCESS, result);
            }
        });
    }

    /**
     * Fetches the common config and tags it with the privacy codes. getService makes the same call
     * and differs only in the codes, which is what tells the receiver which page asked.
     */
    public void getPrivacy() {
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean result) {
                resultSuccess(RESULT_GET_PRIVACY_SUCCESS, result);
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(RESULT_GET_PRIVACY_FAIL, errorCode, error);
            }
        });
    }

    public void getService() {
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean result) {
                resultSuccess(RESULT_GET_SERVICE_SUCCESS, result);
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(RESULT_GET_SERVICE_FAIL, errorCode, error);
            }
        });
    }

    /**
     * Releases the ExperienceBusiness so a reply arriving after the page closes is not delivered.
     */
    @Override
    public void onDestroy() {

        if (null != mBusiness) {
            mBusiness.onDestroy();
        }
    }
}
