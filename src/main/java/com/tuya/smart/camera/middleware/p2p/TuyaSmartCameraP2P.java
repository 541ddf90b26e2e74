/*
 * Builds the camera SDK player for a device by reflection and connects it: connect first fetches
 * the P2P id, password and type from the cloud config request, then has the player create the
 * device and, only once that succeeds, connect. The preview, snapshot and disconnect calls pass
 * straight to the player and do nothing when it is null. destroyCameraBusiness ends just the
 * config request, not the P2P link.
 */
package com.tuya.smart.camera.middleware.p2p;

import android.content.Context;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.tuya.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.lang.reflect.Constructor;

/**
 * A device's camera: the player that CameraStrategy names for the device's SDK provider, given the
 * P2P id and password of the camera configuration that the cloud keeps
 * (tuya.m.ipc.config.get).
 */
public class TuyaSmartCameraP2P implements ITuyaSmartCameraP2P {
    public static final String TAG = TuyaSmartCameraP2P.class.getSimpleName();
    /** Answered when the camera configuration can't be had or no player was made. */
    public static final int ERROR_NO_CONFIG = -10001;
    /**
     * Given by connect at once, before any cloud request, when createCameraP2P left mCameraP2P
     * null.
     */
    public static final int ERROR_NO_PLAYER = -10002;

    protected final int sdkProvider;
    protected final String devId;
    protected ICameraP2P mCameraP2P;
    private Business mConfigBusiness;

    public TuyaSmartCameraP2P(String devId) {
        // The provider number comes from the device bean held by the home SDK's data instance.
        this(CameraConstant.getSdkProvider(TuyaHomeSdk.getDataInstance().getDeviceBean(devId)), devId);
    }

    public TuyaSmartCameraP2P(int sdkProvider, String devId) {
        this.sdkProvider = sdkProvider;
        this.devId = devId;
        createCameraP2P(devId);
    }

    @Override
    public void createCameraP2P(String devId) {
        try {
            // getConstructor needs a public no-argument constructor; a missing one, a failed
            // instantiation or a class that isn't an ICameraP2P all land in the catch.
            Constructor constructor = CameraStrategy.getCamera(sdkProvider).getConstructor();
            mCameraP2P = (ICameraP2P) constructor.newInstance();
        } catch (Exception e) {
            // Failure is only logged: mCameraP2P stays null and later calls check for it.
            L.e(TAG, "no camera player for provider " + sdkProvider + ": " + e);
        }
    }

    @Override
    public void requestCameraInfo(String devId, Business.ResultListener listener) {
        // A new Business is made per call and replaces the last one, so destroyCameraBusiness
        // reaches only the newest request.
        mConfigBusiness = new Business();
        ApiParams apiParams = new ApiParams("tuya.m.ipc.config.get", "2.0");
        apiParams.putPostData("devId", devId);
        mConfigBusiness.asyncRequest(apiParams, CameraInfoBean.class, listener);
    }

    @Override
    public void connect(final String devId, boolean isPreview, final OperationDelegateCallBack callBack) {
        if (mCameraP2P == null) {
            // Session and request ids are 0 because no session exists yet.
            callBack.onFailure(0, 0, ERROR_NO_PLAYER);
            return;
        }
        requestCameraInfo(devId, new Business.ResultListener<CameraInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CameraInfoBean bean, String apiName) {
                // Any failure of the config request maps to ERROR_NO_CONFIG; the server's code and
                // message are dropped.
                callBack.onFailure(0, 0, ERROR_NO_CONFIG);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CameraInfoBean info, String apiName) {
                ConfigCameraBean bean = new ConfigCameraBean();
                bean.setDevId(devId);
                bean.setP2pId(info.getP2pId());
                bean.setPassword(info.getPassword());
                bean.setP2pType(info.getP2pType());
                // createDevice must succeed before mCameraP2P.connect runs; the caller's callback
                // then gets the connect result directly.
                mCameraP2P.createDevice(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        mCameraP2P.connect(callBack);
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                }, bean);
            }
        });
    }

    @Override
    public boolean isConnecting() {
        return mCameraP2P != null && mCameraP2P.isConnecting();
    }

    @Override
    public void startPreview(int quality, OperationDelegateCallBack callBack) {
        // With no player the callback is never called, so callers waiting on it get no answer.
        if (mCameraP2P != null) {
            mCameraP2P.startPreview(quality, callBack);
        }
    }

    @Override
    public void stopPreview(OperationDelegateCallBack callBack) {
        if (mCameraP2P != null) {
            mCameraP2P.stopPreview(callBack);
        }
    }

    @Override
    public void snapshot(String dir, Context context, OperationDelegateCallBack callBack) {
        if (mCameraP2P != null) {
            mCameraP2P.snapshot(dir, context, callBack);
        }
    }

    @Override
    public void disconnect(OperationDelegateCallBack callBack) {
        if (mCameraP2P != null) {
            mCameraP2P.disconnect(callBack);
        }
    }

    @Override
    public void destroyCameraBusiness() {
        if (mConfigBusiness != null) {
            mConfigBusiness.onDestroy();
        }
    }

    @Override
    public ICameraP2P getCameraP2P() {
        return mCameraP2P;
    }
}
