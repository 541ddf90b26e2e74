/*
 * Runs the QR code login screen. getAppInfo checks a scanned token and either asks the model for
 * the app's name or shows a cloud platform tip. qrCodeAuthLogin asks the model to log in with the
 * token and the current home id. The model is given the inherited mHandler, and handleMessage
 * turns message codes 4 to 7 into view updates. onDestroy passes teardown on to the model.
 */
package com.tuya.smart.qrlogin.present;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.qrlogin.R;
import com.tuya.smart.qrlogin.activity.QRCodeOverTimeActivity;
import com.tuya.smart.qrlogin.model.IQRCodeModel;
import com.tuya.smart.qrlogin.model.QRCodeLoginModel;
import com.tuya.smart.qrlogin.view.IQRCodeAuthView;
import com.tuyasmart.stencil.utils.ActivityUtils;

public class QRCodeAuthPresenter extends BasePresenter {
    /**
     * Expected in the last two characters of a cloud platform token.
     */
    public static final String QR_TOKEN_CLOUD_PLATFORM_FLAG = "01";
    /**
     * A token is treated as a cloud platform token only when its length is exactly this value.
     */
    public static final int QR_TOKEN_MAX_LENGTH = 56;

    private Context context;
    private IQRCodeModel model;
    private IQRCodeAuthView view;
    private final AbsFamilyService familyService;

    public QRCodeAuthPresenter(Context context, IQRCodeAuthView view) {
        this.context = context;
        this.view = view;
        // The model gets mHandler, so the results it posts there reach handleMessage below.
        model = new QRCodeLoginModel(context, mHandler);
        // May be null if no family service is registered, in which case login falls back to home
        // id 0.
        familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
    }

    public void qrCodeAuthLogin(String token) {
        if (model != null) {
            if (familyService != null) {
                model.tokenLogin(familyService.getCurrentHomeId(), token);
            } else {
                model.tokenLogin(0L, token);
            }
        }
    }

    public void getAppInfo(String token) {
        // handleToken runs first, so an expired cloud token can open the overtime page and still
        // get the tip below.
        boolean isValidToken = handleToken(token);
        if (model != null && isValidToken) {
            model.getInfo(token);
        } else {
            // Shown for a cloud platform token, and also whenever the model is null.
            view.reFreshQRLoginTips(context.getString(R.string.ty_login_cloud_platform));
        }
    }

    /**
     * Returns true for any token that is not in cloud format, including null. Returns false for
     * every cloud token, whether it has expired, is still valid or has a bad time slice. For
     * example, a 56-character token ending in "01" with a past time in characters 41 to 53 opens
     * the overtime page and returns false.
     */
    private boolean handleToken(String token) {
        //cloud platform tokens are not handled here; an expired one opens the overtime page
        if (token != null && token.length() == QR_TOKEN_MAX_LENGTH && token.substring(54, 56).equalsIgnoreCase(QR_TOKEN_CLOUD_PLATFORM_FLAG)) {
            // Characters 41 to 53 are 13 digits read as epoch milliseconds, the expiry time. A
            // non-numeric slice rejects the token.
            long qrTokenTime;
            try {
                qrTokenTime = Long.parseLong(token.substring(41, 54));
            } catch (NumberFormatException e) {
                return false;
            }
            if (System.currentTimeMillis() > qrTokenTime) {
                Intent intent = new Intent(context, QRCodeOverTimeActivity.class);
                // Casts context to Activity, so this presenter must be built with an Activity when
                // cloud tokens can arrive.
                ActivityUtils.startActivity((Activity) context, intent, 0, true);
            }
            // An unexpired cloud token is also rejected, just without the overtime page.
            return false;
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 4: { // token login failed
                Result result = (Result) msg.obj;
                view.loginFailure(result.getError());
                L.i("QRCodeAuthPresenter", "GET_QR_TOKEN_LOGIN_FAILED");
                break;
            }
            case 5: { // token login succeeded
                L.i("QRCodeAuthPresenter", "GET_QR_TOKEN_LOGIN_SUCCESS");
                view.loginSuccess();
                break;
            }
            case 6: { // app info failed
                view.reFreshAppInfo(context.getString(R.string.login_qr_defalut_device));
                break;
            }
            case 7: { // app info succeeded
                Result result = (Result) msg.obj;
                // Expects the success result to carry the app name as a String.
                String appName = (String) result.getObj();
                view.reFreshAppInfo(appName);
                break;
            }
        }
        // Every message, handled or not, is still passed to the base presenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (model != null) {
            model.onDestroy();
        }
    }
}
