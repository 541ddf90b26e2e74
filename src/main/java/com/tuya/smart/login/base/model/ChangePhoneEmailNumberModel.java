/*
 * Decides whether the current user may still change their mobile number or email, and requests
 * notification-subscription info from the server. getChangeNumber reads a per-user, per-type
 * counter from PreferencesUtil through a two-step key scheme, and isNotMaxCount compares it
 * against MAX_NUMBER. getNotifyServer hands its answer to the handler as message 10 on success or
 * 11 on failure. mLoginBusiness is set only by the two-argument constructor.
 */
package com.tuya.smart.login.base.model;

import android.content.Context;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.bean.NotifyInfoBean;
import com.tuya.smart.login.base.business.LoginBusiness;

public class ChangePhoneEmailNumberModel extends BaseModel {


    /**
     * Change limit: isNotMaxCount returns false once the stored count reaches 5.
     */
    private final int MAX_NUMBER = 5;

    public ChangePhoneEmailNumberModel(Context context) {
        super(context);
    }

    private LoginBusiness mLoginBusiness;

    public ChangePhoneEmailNumberModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        mLoginBusiness = new LoginBusiness();
    }


    /**
     * Looks up the stored time of the first change under uid + "mobile" or uid + "email", then
     * reads the count stored under that time's decimal string. With no user or no saved time it
     * returns 0. An expired entry has both keys deleted so counting starts again.
     */
    private int getChangeNumber(boolean isMobile) {

        long currentTime = System.currentTimeMillis();
        int changeNumber = 0;
        String change = isMobile ? "mobile" : "email";
        User user = getUserInfo();
        if (user != null) {
            String key = user.getUid().concat(change);
            long saveLongTime = PreferencesUtil.getLong(key, 0L);
            String longKey = String.valueOf(saveLongTime);
            if (saveLongTime != 0) {
                // the count is kept for one day after the first change
                if ((saveLongTime + 86400000L) >= currentTime) {
                    changeNumber = PreferencesUtil.getInt(longKey, 0);
                } else {
                    PreferencesUtil.remove(key);
                    PreferencesUtil.remove(longKey);
                }
            }
        }

        return changeNumber;
    }

    /**
     * True for counts 0 through 4, false from 5 up, and true when no user is logged in.
     */
    public boolean isNotMaxCount(boolean isMobile) {
        int changeNumber = getChangeNumber(isMobile);
        return changeNumber < MAX_NUMBER;
    }


    public User getUserInfo(){
        return   TuyaHomeSdk.getUserInstance().getUser();
    }

    /**
     * Uses mLoginBusiness, which is only set by the two-argument constructor.
     */
    public void getNotifyServer() {
        mLoginBusiness.getNotificationSubscribeInfo(new Business.ResultListener<NotifyInfoBean>() {
            @Override
            public void onFailure(BusinessResponse response, NotifyInfoBean bean, String apiName) {
                resultError(11, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, NotifyInfoBean bean, String apiName) {
                resultSuccess(10, bean);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mLoginBusiness != null) {
            mLoginBusiness.onDestroy();
        }
    }
}
