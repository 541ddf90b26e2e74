/*
 * One instance addresses one device; built with a mesh id, it also sends the mesh id and node id
 * with each request. getOtaInfo lists the firmware on offer; startOta confirms the upgrade and
 * turns the cloud's list of upgraded module types into progress and success calls on the listener.
 * The cancel and auto-upgrade calls pass the cloud's result on through Business helpers.
 */
package com.tuya.sdk.device;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaOta;

import java.util.ArrayList;

/**
 * Firmware upgrade of one device (a Zigbee sub-device also by its gateway and node id) through the
 * cloud: it offers firmware per module; the device takes what is confirmed and reports each module
 * upgraded, which the listener hears as progress and success.
 */
public class TuyaOta extends Business implements ITuyaOta {
    public static final String API_UPGRADE_INFO = "tuya.m.device.upgrade.info";
    public static final String API_UPGRADE_CONFIRM = "tuya.m.device.upgrade.confirm";
    public static final String API_UPGRADE_CANCEL = "tuya.m.device.upgrade.cancel";
    public static final String API_AUTO_UPGRADE_GET = "tuya.m.device.auto.upgrade.get";
    public static final String API_AUTO_UPGRADE_SET = "tuya.m.device.auto.upgrade.set";

    /**
     * Null for a device that is not a mesh sub-device; params() sends the mesh and node ids only
     * when it is set.
     */
    private final String mMeshId;
    private final String mDevId;
    private final String mNodeId;
    /**
     * Set by setOtaListener and cleared in onDestroy; read when a response arrives, so responses
     * after destroy are dropped.
     */
    private IOtaListener mListener;

    public TuyaOta(String devId) {
        this(null, devId, null);
    }

    public TuyaOta(String meshId, String devId, String nodeId) {
        mMeshId = meshId;
        mDevId = devId;
        mNodeId = nodeId;
    }

    @Override
    public void getOtaInfo(final IGetOtaInfoCallback callback) {
        asyncArrayList(params(API_UPGRADE_INFO), UpgradeInfoBean.class, new ResultListener<ArrayList<UpgradeInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<UpgradeInfoBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<UpgradeInfoBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public void setOtaListener(IOtaListener listener) {
        mListener = listener;
    }

    /** Confirms every offered module; each module that the device reports upgraded is told to the listener. */
    @Override
    public void startOta() {
        asyncArrayList(params(API_UPGRADE_CONFIRM), Integer.class, new ResultListener<ArrayList<Integer>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<Integer> bizResult, String apiName) {
                if (mListener != null) {
                    // A failed confirm is not tied to one module, so it is reported with type 0.
                    mListener.onFailure(0, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<Integer> upgraded, String apiName) {
                // Each module type in the result is told as 100 percent and then success, with no
                // steps in between; an empty list tells nothing.
                for (Integer type : upgraded) {
                    if (mListener != null) {
                        mListener.onProgress(type, 100);
                        mListener.onSuccess(type);
                    }
                }
            }
        });
    }

    @Override
    public void cancelUpgradeFirmware(int otaType, IResultCallback callback) {
        ApiParams apiParams = params(API_UPGRADE_CANCEL);
        apiParams.putPostData("type", otaType);
        asyncRequest(apiParams, Boolean.class, done(callback));
    }

    @Override
    public void getAutoUpgradeSwitchState(final ITuyaDataCallback<Integer> callback) {
        asyncRequest(params(API_AUTO_UPGRADE_GET), Integer.class, data(callback));
    }

    @Override
    public void changeAutoUpgradeSwitchState(int state, IResultCallback callback) {
        ApiParams apiParams = params(API_AUTO_UPGRADE_SET);
        apiParams.putPostData("state", state);
        asyncRequest(apiParams, Boolean.class, done(callback));
    }

    @Override
    public void onDestroy() {
        mListener = null;
        super.onDestroy();
    }

    private ApiParams params(String api) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", mDevId);
        if (mMeshId != null) {
            apiParams.putPostData("meshId", mMeshId);
            // The node id goes with the mesh id, so a sub-device is addressed through both.
            apiParams.putPostData("nodeId", mNodeId);
        }
        return apiParams;
    }
}
