/*
 * Connects to a virtual camera: connect asks the cloud API for a play URL and secret key and puts
 * them in a ConfigCameraBean. The underlying ICameraP2P then creates the device and connects, and
 * errors go to the caller's callback. requestCameraInfo answers from a fixed built-in camera
 * description instead of a network call. Both methods write fixed audio and video defaults into
 * the device's preferences. createCameraP2P must have set up the underlying player before connect
 * or startPreview can reach it, and destroyCameraBusiness releases the Business that connect
 * creates.
 */
package com.tuya.smart.camera.middleware.p2p;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.tuya.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.utils.AppUtils;
import com.tuya.smart.camera.utils.SharedPreferencesUtil;

import java.lang.reflect.Constructor;

/**
 * 自建虚拟设备通信对象
 */
public class TuyaSmartVirtualCameraP2P extends TuyaSmartCameraP2P {

    public static final String TAG = TuyaSmartVirtualCameraP2P.class.getName();

    /**
     * Set by each connect call, which replaces any earlier instance; kept so destroyCameraBusiness
     * can release it.
     */
    public Business business;

    public TuyaSmartVirtualCameraP2P(int sdkProvider, String devId) {
        super(sdkProvider, devId);
    }

    /**
     * Overwrites the same five keys in the preferences store named by devId: hardware capability 4
     * with count 2, call mode 1, clarity 4 and two video streams.
     */
    private void setLocalCallMode(String devId) {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), devId);
        sharedPreferencesUtil.putIntValue("hardwareCapability", 4);
        sharedPreferencesUtil.putIntValue("hardwareCapability_count", 2);
        sharedPreferencesUtil.putIntValue("callmode", 1);
        sharedPreferencesUtil.putIntValue("camera_video_clarity", 4);
        sharedPreferencesUtil.putIntValue("video_num", 2);
    }

    /**
     * Succeeds only after the API reply, createDevice and the inner connect all succeed; the
     * callback may be null, in which case failures are dropped.
     */
    @Override
    public void connect(final String devId, boolean isPreview, final OperationDelegateCallBack callBack) {
        business = new Business();
        // Cloud request for the virtual camera's play URL and secret key, sent with devId as post
        // data.
        ApiParams apiParams = new ApiParams("tuya.m.ipc.virtual.video.get", "1.0");
        apiParams.putPostData("devId", devId);

        business.asyncRequest(apiParams, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject object, String errorMsg) {
                if(callBack != null){
                    // Network or API failure is reported with session and request ids 0 and error
                    // code -10001.
                    callBack.onFailure(0, 0, -10001);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject object, String errorMsg) {
                try {
                    String playUrl = object.getString("url");
                    String encryptKey = object.getString("secretKey");
                    // An empty url or key is logged and reported to the callback as a failure.
                    if (!TextUtils.isEmpty(playUrl) && !TextUtils.isEmpty(encryptKey)) {
                        // A null mCameraP2P is also reported as a failure; createCameraP2P must have
                        // succeeded first.
                        if (mCameraP2P != null && devId != null) {
                            ConfigCameraBean bean = new ConfigCameraBean();
                            bean.setVirtualCameraUrl(playUrl);
                            bean.setVirtualCameraEncryptKey(encryptKey);
                            bean.setDevId(devId);
                            // The device must be created from the URL and key before connecting,
                            // so the inner connect runs only from this success callback and
                            // receives the caller's callback unchanged.
                            mCameraP2P.createDevice(new OperationDelegateCallBack() {
                                @Override
                                public void onSuccess(int sessionId, int requestId, String data) {
                                    mCameraP2P.connect(callBack);
                                }

                                @Override
                                public void onFailure(int sessionId, int requestId, int errCode) {
                                    if(callBack != null){
                                        callBack.onFailure(sessionId, requestId, errCode);
                                    }
                                }
                            }, bean);
                        } else if (callBack != null) {
                            // A missing player or device id is reported as ERROR_NO_PLAYER with
                            // session and request ids 0.
                            callBack.onFailure(0, 0, ERROR_NO_PLAYER);
                        }
                    } else {
                        L.i(TAG, "playUrl or encryptKey is null");
                        if (callBack != null) {
                            callBack.onFailure(0, 0, -10001);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        // Runs as soon as the request has been issued, whatever its outcome.
        setLocalCallMode(devId);
    }

    /**
     * Builds the player by reflection from the class that CameraStrategy maps sdkProvider to,
     * using its public no-argument constructor. On any failure mCameraP2P keeps its previous value
     * and only a log entry records it.
     */
    @Override
    public void createCameraP2P(String devId) {
        try {
            Class clazz = CameraStrategy.getCamera(sdkProvider);
            Constructor constructor = clazz.getConstructor();
            mCameraP2P = (ICameraP2P) constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            L.i(TAG, "generateCamera failed, provider: " + sdkProvider);
        }
    }

    /**
     * Releases the parent's resources first, then the Business from connect; if connect never ran
     * there is nothing extra to release.
     */
    @Override
    public void destroyCameraBusiness() {
        super.destroyCameraBusiness();
        if(business != null){
            business.onDestroy();
        }
    }

    /**
     * Answers synchronously without a network call. It parses a fixed camera-info JSON into a
     * CameraInfoBean, sets the same JSON as the response result and passes both to
     * listener.onSuccess with an empty message.
     */
    @Override
    public void requestCameraInfo(String devId, final Business.ResultListener listener) {
        if (listener != null) {
            CameraInfoBean cameraInfoBean = new CameraInfoBean();
            BusinessResponse businessResponse = new BusinessResponse();
            try {
                String skill = "{\"vedioClarity\":4,\"id\":\"6c3a42121c0e631ff7hum3\",\"skill\":\"{\\\"cloudGW\\\":1,\\\"videos\\\":[{\\\"streamType\\\":2,\\\"codecType\\\":4,\\\"sampleRate\\\":90000,\\\"profileId\\\":\\\"\\\",\\\"width\\\":1920,\\\"height\\\":1080},{\\\"streamType\\\":4,\\\"codecType\\\":4,\\\"width\\\":640,\\\"height\\\":360}],\\\"audios\\\":[{\\\"codecType\\\":101,\\\"sampleRate\\\":8000,\\\"dataBit\\\":16,\\\"channels\\\":1}],\\\"p2p\\\":3,\\\"cloudStorage\\\":1,\\\"doorbellStorage\\\":1,\\\"aiDetect\\\":1,\\\"localStorage\\\":16777217,\\\"cascade\\\":1,\\\"sdk_version\\\":\\\"5.0.1\\\",\\\"cloudStorage\\\":1,\\\"webrtc\\\":3,\\\"video_num\\\": 2}\",\"upgradeRelay\":true,\"p2pSpecifiedType\":4,\"password\":\"add97497\",\"p2pPolicy\":0,\"p2pId\":\"6c3a42121c0e631ff7hum3\",\"p2pType\":4,\"isLowPower\":false,\"timeZoneId\":\"Asia\\/Shanghai\",\"audioAttributes\":{\"hardwareCapability\":[1,2],\"callMode\":[1,2]}}";
                // If parsing throws, the empty bean created above is passed on instead.
                cameraInfoBean = JSONObject.parseObject(skill,CameraInfoBean.class);
            } catch (Exception e) {
                L.e(TAG, "config JSON parseObject error");
            }
            businessResponse.setResult("{\"vedioClarity\":4,\"id\":\"6c3a42121c0e631ff7hum3\",\"skill\":\"{\\\"cloudGW\\\":1,\\\"videos\\\":[{\\\"streamType\\\":2,\\\"codecType\\\":4,\\\"sampleRate\\\":90000,\\\"profileId\\\":\\\"\\\",\\\"width\\\":1920,\\\"height\\\":1080},{\\\"streamType\\\":4,\\\"codecType\\\":4,\\\"width\\\":640,\\\"height\\\":360}],\\\"audios\\\":[{\\\"codecType\\\":101,\\\"sampleRate\\\":8000,\\\"dataBit\\\":16,\\\"channels\\\":1}],\\\"p2p\\\":3,\\\"cloudStorage\\\":1,\\\"doorbellStorage\\\":1,\\\"aiDetect\\\":1,\\\"localStorage\\\":16777217,\\\"cascade\\\":1,\\\"sdk_version\\\":\\\"5.0.1\\\",\\\"cloudStorage\\\":1,\\\"webrtc\\\":3,\\\"video_num\\\": 2}\",\"upgradeRelay\":true,\"p2pSpecifiedType\":4,\"password\":\"add97497\",\"p2pPolicy\":0,\"p2pId\":\"6c3a42121c0e631ff7hum3\",\"p2pType\":4,\"isLowPower\":false,\"timeZoneId\":\"Asia\\/Shanghai\",\"audioAttributes\":{\"hardwareCapability\":[1,2],\"callMode\":[1,2]}}");
            // Clarity is forced to 4 whether or not parsing succeeded.
            cameraInfoBean.setVedioClarity(4);
            listener.onSuccess(businessResponse, cameraInfoBean, "");
        }
        // The preferences are written even when listener is null.
        setLocalCallMode(devId);
    }

    /**
     * Does nothing when no player has been created, and the callback is then never invoked.
     */
    @Override
    public void startPreview(int quality, OperationDelegateCallBack callBack) {
        if (mCameraP2P != null) {
            mCameraP2P.startPreview(quality, callBack);
        }
    }
}
