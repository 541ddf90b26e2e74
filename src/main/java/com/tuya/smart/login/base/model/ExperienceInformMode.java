/*
 * Backs the experience-centre notice page. It registers and logs in a guest account through
 * ExperienceBusiness and fetches common service configuration for the privacy and service links.
 * Results reach the presenter through resultSuccess or resultError with the codes 1001 to 1006,
 * which do not overlap those of ExperienceExitMode. onDestroy releases the ExperienceBusiness.
 */
package com.tuya.smart.login.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.business.ExperienceBusiness;

public class ExperienceInformMode extends BaseModel {

    /**
     * Success/fail pairs: 1001/1002 guest login, 1003/1004 privacy, 1005/1006 service.
     */
    public static final int RESULT_TOURIST_LOGIN_SUCCESS = 1001;
    public static final int RESULT_TOURIST_LOGIN_FAIL = 1002;
    public static final int RESULT_GET_PRIVACY_SUCCESS = 1003;
    public static final int RESULT_GET_PRIVACY_FAIL = 1004;
    public static final int RESULT_GET_SERVICE_SUCCESS = 1005;
    public static final int RESULT_GET_SERVICE_FAIL = 1006;

    private ExperienceBusiness mBusiness = new ExperienceBusiness();

    public ExperienceInformMode(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    /**
     * Sends the device uuId, app key and token unchanged in a single request that both registers
     * and logs in.
     */
    public void touristRegisterAndLogin(String uuId, String appKey, String token) {
        mBusiness.touristRegisterAndLogin(uuId, appKey, token, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse response, User user, String apiName) {
                // A failure with a null response sends nothing, so the page gets no answer in that
                // case.
                if (null != response) {
                    resultError(RESULT_TOURIST_LOGIN_FAIL, response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, User user, String apiName) {
                // The guest account is logged in from here on, as a password login saves its user.
                TuyaHomeSdk.getUserInstance().saveUser(user);
                // The saved User is also passed on so the page can act on it right away.
                resultSuccess(RESULT_TOURIST_LOGIN_SUCCESS, user);
            }
        });
    }

    /**
     * Same getCommonServices call as getService; only the result codes differ.
     */
    public void getPrivacy() {
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean bean) {
                resultSuccess(RESULT_GET_PRIVACY_SUCCESS, bean);
            }

            @Override
            public void onError(String code, String error) {
                resultError(RESULT_GET_PRIVACY_FAIL, code, error);
            }
        });
    }

    public void getService() {
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean bean) {
                resultSuccess(RESULT_GET_SERVICE_SUCCESS, bean);
            }

            @Override
            public void onError(String code, String error) {
                resultError(RESULT_GET_SERVICE_FAIL, code, error);
            }
        });
    }

    /**
     * Releasing the business here stops replies from reaching a destroyed page.
     */
    @Override
    public void onDestroy() {

        if (null != mBusiness) {
            mBusiness.onDestroy();
        }
    }
}
