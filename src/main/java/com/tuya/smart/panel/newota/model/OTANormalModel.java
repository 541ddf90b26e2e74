/*
 * Drives a cloud-managed firmware upgrade through the SDK's ITuyaOta and turns its listener events
 * into numeric status updates for the IOTAControlModel. init picks the OTA instance for the cached
 * device, and initListener registers this object as its listener. checkOTAInfo and startOTA then
 * query and start the upgrade. Every listener callback is posted to the UI thread through
 * mContext, which must be an Activity. onDestroy detaches the listener and clears mModel, so
 * updates still queued are dropped. The class also wraps cloud progress queries, the auto-upgrade
 * switch and cancellation.
 */
package com.tuya.smart.panel.newota.model;

import android.app.Activity;
import android.content.Context;

import com.tuya.ota.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.newota.bean.OTAProgressBean;
import com.tuya.smart.panel.newota.business.OTABusiness;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;

import java.util.List;

public class OTANormalModel extends OTABaseModel implements IOtaListener {

    private static final String TAG = "OTANormalModel";
    /**
     * Null when the device was not cached at init; the methods that check it then do nothing.
     */
    ITuyaOta iTuyaOta;
    DeviceBean deviceBean;

    public OTANormalModel(Context context, SafeHandler mHandler, String devId, IOTAView.IOTAControlModel model) {
        super(context, mHandler, devId, model);
        // The base constructor already dispatched to this init, so this second call rereads the
        // device and rebuilds iTuyaOta and otaBusiness.
        init();
    }

    public OTANormalModel(Context context, SafeHandler mHandler, String devId) {
        super(context, mHandler, devId);
        init();
    }

    public OTANormalModel(Context context, String devId) {
        super(context, devId);
        init();
    }


    @Override
    public void init() {
        // On a cache miss this returns early and assigns neither iTuyaOta nor otaBusiness, so on
        // first construction both stay null.
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean == null) {
            L.d(TAG, "devicebean == null");
            return;
        }

        // ZigBee sub-devices get an instance addressed by mesh id and node id as well as the
        // device id; every other device uses its id alone.
        if (deviceBean.isZigBeeSubDev()) {
            iTuyaOta = TuyaHomeSdk.newOTAInstance(
                    deviceBean.getMeshId(),
                    mDevId,
                    deviceBean.getNodeId());
        } else {
            iTuyaOta = TuyaHomeSdk.newOTAInstance(mDevId);
        }
        otaBusiness = new OTABusiness();
    }

    @Override
    public void initListener() {
        // The only place in this class that registers it with ITuyaOta, so none of the
        // IOtaListener callbacks below reach mModel until this is called.
        if (iTuyaOta != null) {
            iTuyaOta.setOtaListener(this);
        }
    }

    public void setListener(IOTAView.IOTAControlModel model) {
        mModel = model;
    }

    /**
     * 检查ota信息
     */
    @Override
    public void checkOTAInfo(final IUpdateInfoParse iUpdateInfoParse) {
        // With no OTA instance, the parser receives neither onReceivedInfo nor onError.
        if (iTuyaOta != null) {
            iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
                @Override
                public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                    if (iUpdateInfoParse != null) {
                        iUpdateInfoParse.onReceivedInfo(upgradeInfoBeans);
                    }
                }

                @Override
                public void onFailure(String code, String error) {
                    if (iUpdateInfoParse != null) {
                        iUpdateInfoParse.onError(code, error);
                    }
                }
            });
        }
    }

    @Override
    public void startOTA() {
        // The upgrade starts only when the device is cloud-online, and status 0 is reported right
        // after the start request. Offline, status 10 is sent instead, with the dual-mode message
        // when isWifiBleDevice is true.
        if (checkDevNetwok()) {
            iTuyaOta.startOta();
            if (mModel != null) {
                mModel.onStatusChanged(0, -1, mDevId, null);
            }
        } else if (mModel != null) {
            if (isWifiBleDevice()) {
                mModel.onStatusChanged(10, -1, mDevId, new Result(null, mContext.getString(R.string.dualmode_equipment_network_error)));
            } else {
                mModel.onStatusChanged(10, -1, mDevId, new Result(null, mContext.getString(R.string.equipment_network_error)));
            }
        }
    }

    /**
     * Reports status 3 with the SDK's otaType. The cast below requires mContext to be an Activity.
     */
    @Override
    public void onSuccess(final int otaType) {
        L.d(TAG, "ota onsuccess type:" + otaType);
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mModel is checked again inside the Runnable because onDestroy may clear it
                // between posting and running.
                if (mModel != null) {
                    mModel.onStatusChanged(3, otaType, mDevId, null);
                }
            }
        });
    }

    /**
     * The code and error text are not forwarded: status 2 goes out with a null result, unlike
     * onFailureWithText.
     */
    @Override
    public void onFailure(final int otaType, String code, String error) {
        L.d(TAG, "ota failed type:" + otaType);
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mModel != null) {
                    mModel.onStatusChanged(2, otaType, mDevId, null);
                }
            }
        });
    }

    @Override
    public void onFailureWithText(final int otaType, String code, final OTAErrorMessageBean messageBean) {
        L.d(TAG, "ota failed type:" + otaType);
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mModel != null) {
                    // The message bean's title and text become the Result, so messageBean must be
                    // non-null.
                    Result result = new Result(messageBean.getTitle(), messageBean.getText());
                    mModel.onStatusChanged(2, otaType, mDevId, result);
                }
            }
        });
    }

    /**
     * Status 1 carries the raw progress int as its payload.
     */
    @Override
    public void onProgress(final int otaType, final int progress) {
        L.d(TAG, "ota onsuccess progress:" + progress);
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mModel != null) {
                    mModel.onStatusChanged(1, otaType, mDevId, progress);
                }
            }
        });
    }

    /**
     * A timeout is reported as status 11 with no payload.
     */
    @Override
    public void onTimeout(final int otaType) {
        L.d(TAG, "ota ontimeout");
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mModel != null) {
                    mModel.onStatusChanged(11, otaType, mDevId, null);
                }
            }
        });
    }

    /**
     * Only status 5 is forwarded to mModel; any other value is just logged.
     */
    @Override
    public void onStatusChanged(int status, final int otaType) {
        L.d(TAG, "receive ota status: " + status + ", otaType: " + otaType);
        if (status == 5) {
            if (mModel != null) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mModel != null) {
                            mModel.onStatusChanged(5, otaType, mDevId, null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Only the cloud-online flag counts, and an uncached device is treated as offline.
     */
    private boolean checkDevNetwok() {
        return deviceBean != null && deviceBean.isCloudOnline();
    }

    /**
     * True for a Bluetooth device whose product reports Wi-Fi; a missing product bean gives false.
     */
    private boolean isWifiBleDevice() {
        return deviceBean != null && deviceBean.isBluetooth() && deviceBean.getProductBean() != null && deviceBean.getProductBean().hasWifi();
    }

    @Override
    public void onDestroy() {
        // The listener is detached before the instance is destroyed so no late events reach this
        // object. Clearing mModel makes any Runnables already posted skip their update.
        super.onDestroy();
        mHandler = null;
        if (iTuyaOta != null) {
            iTuyaOta.setOtaListener(null);
            iTuyaOta.onDestroy();
        }
        mModel = null;
        iTuyaOta = null;
    }

    /*******
     * 查询OTA进度
     ****/
    public void queryOTAProgress(String devId, int type, final ITuyaResultCallback<OTAProgressBean> callback) {
        // Relies on otaBusiness, which init creates only for a cached device. The result is
        // adapted the same way as queryRssiSupport.
        otaBusiness.queryOtaProgress(devId, type, new Business.ResultListener<OTAProgressBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, OTAProgressBean bizResult, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, OTAProgressBean bizResult, String apiName) {
                callback.onSuccess(bizResult);
            }
        });
    }

    /*******
     * 获取自动升级开关状态
     ****/
    public void getAutoUpgradeState(final ITuyaDataCallback<Integer> callback) {
        // With no OTA instance the callback is never invoked; otherwise the switch state integer
        // is passed through unchanged.
        if (iTuyaOta != null) {
            iTuyaOta.getAutoUpgradeSwitchState(new ITuyaDataCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    if (callback != null) {
                        callback.onSuccess(integer);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }
            });
        }
    }

    /*******
     * 打开关闭自动升级开关
     ****/
    public void switchAutoUpgradeState(int status, final IResultCallback callback) {
        if (iTuyaOta != null) {
            // status goes to the SDK unchanged, and both outcomes are forwarded only when callback
            // is non-null.
            iTuyaOta.changeAutoUpgradeSwitchState(status, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        }
    }

    /*******
     * 取消ota
     ****/
    public void cancelFirmwareUpgrade(int type) {
        // The outcome is reported through the inherited result helpers, code 18 on error and 19 on
        // success, not through mModel. With no OTA instance nothing is reported.
        if (iTuyaOta != null) {
            iTuyaOta.cancelUpgradeFirmware(type, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(18, errorCode, errorMessage);
                }

                @Override
                public void onSuccess() {
                    resultSuccess(19, null);
                }
            });
        }
    }
}
