/*
 * When a panel is launched with a scene, fetches that scene's UI info from the server and re-runs
 * the chain with a device copy that carries it. onDeal fails for a null device or an empty device
 * id. It starts the request only while mIsReady is false and the bundle's "scene" is neither empty
 * nor "0". updateData caches the returned UiInfo and app RN version in global preferences keyed by
 * product id and scene, then calls updateUIInfoToNext unless hasCache is set. Either callback sets
 * mIsReady, so the next pass goes on to DEAL_WAITING_NEXT.
 */
package com.tuya.smart.panelcaller.check;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.panelcaller.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

public class SceneSourceCheck extends BaseClickDeal<DeviceBean> {

    static final String SCENE_KEY = "scene";

    Activity mActivity;
    Bundle mLaunchBundle;
    Business mBusinessReq;
    /**
     * Stays false until a request callback runs, which stops the scene request from being sent
     * again on re-entry.
     */
    boolean mIsReady;

    public SceneSourceCheck(Activity activity, Bundle launchBundle) {
        mLaunchBundle = launchBundle;
        mActivity = activity;
    }

    @Override
    public int onDeal(final DeviceBean device) {
        if (device == null || TextUtils.isEmpty(device.getDevId())) {
            ToastUtil.showToast(mActivity, R.string.no_device_found);
            return DEAL_OPEN_ERROR;
        }
        // A scene of "0" counts as no scene, the same as an empty or absent one.
        if (mLaunchBundle != null && !mIsReady && !TextUtils.isEmpty(mLaunchBundle.getString(SCENE_KEY)) && !"0".equals(mLaunchBundle.getString(SCENE_KEY))) {
            // hasCache is false here, so a successful result is pushed on through the chain and a
            // failure shows an error.
            updateData(device, mLaunchBundle.getString(SCENE_KEY), false);
            return DEAL_WAITING_FOR;
        }

        return DEAL_WAITING_NEXT;
    }

    @Override
    public void onCancel() {
        if (mBusinessReq != null) {
            mBusinessReq.cancelAll();
        }
    }

    private void updateData(final DeviceBean deviceBean, final String sceneType, final boolean hasCache) {
        mBusinessReq = new Business();
        ApiParams apiParams = new ApiParams("tuya.p.ui.info.get", "2.0");
        apiParams.putPostData("pid", deviceBean.getProductId());
        // Long.valueOf throws for a non-numeric scene. The catch swallows the exception, so the
        // request is then sent without scene or extension.
        try {
            apiParams.putPostData("scene", Long.valueOf(sceneType));
            if (mLaunchBundle.getString("extension") != null) {
                apiParams.putPostData("extension", mLaunchBundle.getString("extension"));
            }
        } catch (Exception e) {

        }
        mBusinessReq.asyncRequest(apiParams, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject object, String errorMessage) {
                // Failure also sets mIsReady, but deal is not called, so the chain does not
                // continue from here.
                mIsReady = true;
                if(!hasCache){
                    NetworkErrorHandler.showErrorTip(mActivity, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject jsonObject, String responseObject) {
                // A null body changes nothing and leaves mIsReady false.
                if (jsonObject != null) {
                    UiInfo uiInfo = new UiInfo();
                    final String uiString = jsonObject.getString("ui");
                    if (!TextUtils.isEmpty(uiString)) {
                        uiInfo.setUi(uiString);
                    } else {
                        // An empty ui only shows a toast; the UiInfo is still cached and passed on
                        // without a ui value.
                        ToastUtil.showToast(mActivity, "tuya.m.device.ui.get ui is null");
                    }
                    String appRnVersion = jsonObject.getString("appRnVersion");
                    uiInfo.setRnFind(jsonObject.getBoolean("rnFind"));
                    final String type = jsonObject.getString("type");
                    if (!TextUtils.isEmpty(appRnVersion)) {
                        uiInfo.setAppRnVersion(appRnVersion);
                    }
                    if (!TextUtils.isEmpty(type)) {
                        uiInfo.setType(type);
                    }
                    String phase = jsonObject.getString("phase");
                    if(!TextUtils.isEmpty(phase)){
                        uiInfo.setPhase(phase);
                    }
                    mIsReady = true;
                    // The keys join product id and scene, so pid "p1" with scene "3" gives "p1_3"
                    // and "p1_3_appRnVersion".
                    PreferencesGlobalUtil.set(deviceBean.getProductId()+"_"+ sceneType, JSONObject.toJSON(uiInfo).toString());
                    PreferencesGlobalUtil.set(deviceBean.getProductId()+"_"+ sceneType +"_appRnVersion", appRnVersion);
                    if(!hasCache){
                        updateUIInfoToNext(deviceBean,uiInfo,appRnVersion);
                    }
                }
            }
        });
    }

    public void updateUIInfoToNext(DeviceBean deviceBean, UiInfo uiInfo, String appRnVersion) {
        // Round-tripping the device through JSON builds a separate bean, so setting the new UiInfo
        // leaves the caller's device untouched.
        String dataTem = JSONObject.toJSON(deviceBean).toString();
        DeviceBean dataBean = JSON.parseObject(dataTem,DeviceBean.class);
        if (!TextUtils.isEmpty(appRnVersion)) {
            dataBean.setAppRnVersion(appRnVersion);
        }
        dataBean.getProductBean().setUiInfo(uiInfo);
        deal(dataBean);
    }
}
