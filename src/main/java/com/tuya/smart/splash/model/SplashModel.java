/*
 * Drives the splash screen's data requests and reports results through the base model under the
 * RESULT_ codes declared here. checkIsPerience and getAdSplashs go through a SplashBusiness
 * created in the constructor. getConfigCode instead uses the user plugin's user instance and
 * writes to storage rather than reporting. onDestroy passes teardown on to the business object.
 */
package com.tuya.smart.splash.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IWhiteListCallback;
import com.tuya.smart.android.user.bean.WhiteList;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.sdk.api.ITuyaUser;
import com.tuya.smart.splash.bean.ExperienceBean;
import com.tuya.smart.splash.bean.SplashAdBean;
import com.tuya.smart.splash.business.SplashBusiness;

import java.util.ArrayList;

public class SplashModel extends BaseModel {
    private static final String TAG = "SplashModel";
    public static final int RESULT_CHECK_IS_PERIENCE_FAILURE = 101;
    public static final int RESULT_CHECK_IS_PERIENCE_SUCCESS = 102;
    public static final int RESULT_GET_AD_SPLASH_FAILURE = 103;
    public static final int RESULT_GET_AD_SPLASH_SUCCESS = 104;
    /**
     * Storage key under which getConfigCode saves the whitelist country codes.
     */
    public static final String congifCountryCode = "CountryCode";
    private SplashBusiness business;
    public SplashModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        business = new SplashBusiness();
    }

    /**
     * Failure reports RESULT_CHECK_IS_PERIENCE_FAILURE with the server's error code and message.
     * Success reports RESULT_CHECK_IS_PERIENCE_SUCCESS with the bean only when the bean is
     * non-null, so a null body produces no report at all.
     */
    public void checkIsPerience(){
        if (business != null){
            business.queryIsExperience(new Business.ResultListener<ExperienceBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ExperienceBean bizResult, String apiName) {
                    L.i("SplashPresenter", "checkIsPerience onFailure:" + bizResponse.getErrorMsg());
                    resultError(RESULT_CHECK_IS_PERIENCE_FAILURE, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ExperienceBean bizResult, String apiName) {
                    if (bizResult != null){
                        resultSuccess(RESULT_CHECK_IS_PERIENCE_SUCCESS, bizResult);}
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (business != null){
            business.onDestroy();
        }
    }

    /**
     * Failure is only logged and reports nothing. Success reports RESULT_GET_AD_SPLASH_SUCCESS
     * with the list as received, with no null or empty check.
     */
    public void getAdSplashs(int width, int height){
        if (business == null) {
            return;
        }
        business.getAdSplashs(width, height, new Business.ResultListener<ArrayList<SplashAdBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<SplashAdBean> bizResult, String apiName) {
                L.e(TAG, "getAdSplashs onFailure： " + bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<SplashAdBean> bizResult, String apiName) {
                L.d(TAG, "getAdSplashs onSuccess" + bizResponse.getResult());
                resultSuccess(RESULT_GET_AD_SPLASH_SUCCESS, bizResult);
            }
        });
    }


    /**
     * Does nothing when the user plugin or its user instance is missing. On success with non-empty
     * codes, it saves a JSON object with one field, countryCodes, under the CountryCode key; for
     * example, codes "86,1" are stored as {"countryCodes":"86,1"}. An empty or null result keeps
     * whatever was stored before, and errors are only logged with their code.
     */
    public void getConfigCode() {
        ITuyaUserPlugin service = PluginManager.service(ITuyaUserPlugin.class);
        if (service != null) {
            ITuyaUser tuyaUser = service.getUserInstance();
            if (tuyaUser != null) {
                tuyaUser.getWhiteListWhoCanSendMobileCodeSuccess(new IWhiteListCallback() {
                    @Override
                    public void onSuccess(WhiteList whiteList) {
                        //国家码保存
                        if (whiteList != null) {
                            String countryCodes = whiteList.getCountryCodes();
                            if (!TextUtils.isEmpty(countryCodes)) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("countryCodes", countryCodes);
                                StorageHelper.setStringValue(congifCountryCode, jsonObject.toString());
                            }
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        L.e(TAG, "error: , code: " + errorCode);
                    }
                });
            }
        }
    }


}
