/*
 * Handles device-level edits for a panel. It uploads a new device image through the injected
 * repository, and it uses its own PanelMoreBusiness to ask whether the device icon is the default
 * or to reset it. Each method turns the lower layer's result into one call on the caller's
 * callback. Every callback may be null; the request still runs but its result is dropped.
 * onDestroy passes teardown on to the business object, so call it when the owner goes away.
 */
package com.tuya.smart.panel.usecase.panelmore.interactor.impl;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.usecase.panelmore.business.PanelMoreBusiness;
import com.tuya.smart.panel.usecase.panelmore.interactor.ModifyDevInfoInteractor;
import com.tuya.smart.panel.usecase.panelmore.interactor.repository.DeviceInfoRepository;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.io.File;

public class ModifyDevInfoInteractorImpl implements ModifyDevInfoInteractor {
    private final DeviceInfoRepository mUploadDeviceInfoRepository;
    /**
     * Created in the constructor and owned by this instance. Both icon requests go through it, and
     * onDestroy forwards to it.
     */
    private PanelMoreBusiness panelMoreBusiness;

    public ModifyDevInfoInteractorImpl(DeviceInfoRepository uploadDeviceInfoRepository) {
        this.mUploadDeviceInfoRepository = uploadDeviceInfoRepository;
        panelMoreBusiness = new PanelMoreBusiness();
    }

    @Override
    public void modifyDeviceImg(String devId, String imgName, File imgFile, final ModifyDeviceImgCallback modifyDeviceImgCallback) {
        // The URL that the repository reports for the uploaded image is passed on unchanged as the
        // success value.
        mUploadDeviceInfoRepository.uploadDeviceImg(devId, imgName, imgFile, new DeviceInfoRepository.UploadDeviceImgCallback() {
            @Override
            public void onUploadSuccess(String learnUrl) {
                if (modifyDeviceImgCallback != null) {
                    modifyDeviceImgCallback.onModifyDeviceImgSuccess(learnUrl);
                }
            }

            @Override
            public void onUploadFailure() {
                if (modifyDeviceImgCallback != null) {
                    modifyDeviceImgCallback.onModifyDeviceImgFailure();
                }
            }
        });
    }

    @Override
    public void isDefaultIcon(String devId, final ITuyaDataCallback<Boolean> callback) {
        panelMoreBusiness.isDefaultIcon(devId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject apiResult, String apiVersion) {
                if (callback != null) {
                    // Server-side failures keep the error code and message from the response, so
                    // callers can tell them apart from the local "300000" code used below.
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject apiResult, String apiVersion) {
                if (callback != null) {
                    // A success with no body, or a body without the "defaultIcon" key, is still
                    // reported as an error with the fixed code "300000" and message "data error".
                    // Only a body that carries the key reaches onSuccess.
                    if (apiResult == null) {
                        callback.onError("300000", "data error");
                        return;
                    }
                    if (!apiResult.containsKey("defaultIcon")) {
                        callback.onError("300000", "data error");
                        return;
                    }
                    callback.onSuccess(apiResult.getBoolean("defaultIcon"));
                }
            }
        });
    }

    @Override
    public void resetDefaultIcon(String devId, final ITuyaDataCallback<String> callback) {
        panelMoreBusiness.resetDefaultIcon(devId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject apiResult, String apiVersion) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject apiResult, String apiVersion) {
                if (callback != null) {
                    if (apiResult == null) {
                        callback.onError("300000", "data error");
                        return;
                    }
                    // Uses the same checks as isDefaultIcon, but the required key is "newIcon",
                    // and its string value is delivered as the new icon.
                    if (!apiResult.containsKey("newIcon")) {
                        callback.onError("300000", "data error");
                        return;
                    }
                    callback.onSuccess(apiResult.getString("newIcon"));
                }
            }
        });
    }

    public void onDestroy() {
        panelMoreBusiness.onDestroy();
    }
}
