/*
 * Turns the Wi-Fi name, password and token given at construction into a QR code image for a camera
 * to scan, then passes the same three values on to the activation screen. createQRCode() asks the
 * model for a URL asynchronously. On success the URL goes to createQRCode(String), which renders a
 * bitmap sized to the screen and posts it to the view on the UI thread; a model error is shown as
 * a toast instead. startActivator chooses the config mode from whether the SSID is empty and then
 * closes the hosting activity.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.WriterException;
import com.tuya.smart.activator.core.api.callback.IDataCallBack;
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.ui.body.ui.activity.CameraConfigHelpActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.contract.model.CameraQRCodeModel;
import com.tuya.smart.activator.ui.body.ui.contract.model.ICameraQRCodeModel;
import com.tuya.smart.activator.ui.body.ui.contract.view.ICameraView;
import com.tuya.smart.qrlogin.utils.QRCodeUtils;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;
import com.tuya.smart.utils.DensityUtil;
import com.tuya.smart.utils.ToastUtil;

public class CameraQRCodeFragmentPresenter extends BaseQRCodePresenter {


    protected ITuyaCameraDevActivator mTuyaActivator;
    private ICameraView mView;
    private ICameraQRCodeModel mModel;
    private Activity context;
    private String mSsid;
    private String mPass;
    private String mToken;

    public CameraQRCodeFragmentPresenter(Context context, ICameraView cameraView, String ssid, String pass, String token) {
        mView = cameraView;
        // The context must be an Activity, or this cast throws ClassCastException; runOnUiThread
        // and finish below depend on it.
        this.context = (Activity) context;
        mModel = new CameraQRCodeModel();
        mSsid = ssid;
        mPass = pass;
        mToken = token;
    }

    @Override
    public void createQRCode() {
        mModel.createQRCodeUrl(mSsid, mPass, mToken, new IDataCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The model's result is cast to String, so any other result type throws here.
                createQRCode((String) result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.showToast(context, errorMessage);
            }
        });
    }

    @Override
    public void gotoHelpActivity(Context context) {
        Intent intent = new Intent(context, CameraConfigHelpActivity.class);
        // NEW_TASK lets the start succeed even when the given context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void startActivator() {
        // TextUtils.isEmpty is true for null or "", so a missing SSID selects QC_NO_WIFI and any
        // other value selects QC.
        ConfigModeEnum configModeEnum = TextUtils.isEmpty(mSsid) ? ConfigModeEnum.QC_NO_WIFI : ConfigModeEnum.QC;
        DeviceActivatorActivity.Companion.actionStart(context, mSsid, mPass, mToken, configModeEnum);
        // Closing this screen once activation starts removes the QR page from the back stack.
        context.finish();
    }

    public  void createQRCode(final String url) {
        // The QR side is the screen width less a 50 dp margin; for example, a 1080 px wide screen
        // at density 3.0 gives 1080 - 150 = 930 px.
        final int widthPix = DensityUtil.getScreenDispalyWidth(context) - DensityUtil.dip2px(context, 50);
        Bitmap bitmap = null;
        try {
            bitmap = QRCodeUtils.createQRCode(url, widthPix);
        } catch (WriterException e) {
            // On an encoding failure the bitmap stays null, and that null is still passed to
            // showQRCode.
            e.printStackTrace();
        }

        final Bitmap finalBitmap = bitmap;
        // The model callback may arrive off the main thread, so the view update is posted to the
        // UI thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mView) {
                    mView.showQRCode(finalBitmap);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activator is optional here and is released only when one has been assigned.
        if (mTuyaActivator != null) {
            mTuyaActivator.onDestroy();
        }
    }
}
