/*
 * Drives firmware upgrades for Bluetooth mesh devices on top of the normal OTA presenter. getModel
 * builds a MeshOtaModel whose listener turns waking, progress, success and failure callbacks into
 * onStatusChanged calls, reporting the type of currentUpdradeBean when one is set. confirm picks
 * the entry to upgrade. Type 0 goes straight to the model's startOTA. Type 1 first downloads the
 * package, checks its size and MD5 in fileCheck, then hands the file to the model. A mesh scan is
 * requested through the router after a successful non-type-1 upgrade, when the device is offline
 * with Bluetooth on, and 500 ms after destroy.
 */
package com.tuya.smart.panel.newota.presenter;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.model.MeshOtaModel;
import com.tuya.smart.panel.newota.model.OTABaseModel;
import com.tuya.smart.panel.newota.utils.BluetoothUtils;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.R;
import com.tuyasmart.stencil.component.download.Downloader;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 蓝牙Mesh升级
 */
public class MeshOTAPresenter extends OTANormalPresenter {
    private static final String TAG = "MeshOTAPresenter";

    private String mMeshId;
    /**
     * Entry chosen by confirm, null until confirm first runs; its type replaces the otaType the
     * model reports in every status callback, and the download listener, fileCheck, updatingUI and
     * getSingleVerion all read it.
     */
    BLEUpgradeBean currentUpdradeBean;

    public MeshOTAPresenter(Context context, String devId, String meshId, IOtaUpdateView iOtaUpdateView) {
        super(context, devId, iOtaUpdateView);
        mMeshId = meshId;
    }

    @Override
    public OTABaseModel getModel(Context context, String devId, IOtaUpdateView iOtaUpdateView) {
        // Each callback maps to a status code for onStatusChanged: 5 waking, 1 progress, 3
        // success, 2 failure.
        return new MeshOtaModel(context, mHandler, devId, this, new IOtaListener() {

            @Override
            public void onStatusChanged(int status, int otaType) {
                // Only status 5 is forwarded; any other status change from the model is ignored
                // here.
                if (status == 5) {
                    L.d(TAG, "onUpgrade otaType:" + otaType + " onWaking...");
                    MeshOTAPresenter.this.onStatusChanged(5, currentUpdradeBean != null ? currentUpdradeBean.getType() : otaType, mDevId, null);
                }
            }

            @Override
            public void onSuccess(int otaType) {
                L.d(TAG, "onUpgrade onSuccess:" + otaType);
                // Success for otaType 1 only shows the reconnection text; other types restart the
                // mesh scan, report status 3 and may chain into the next pending entry.
                if (otaType != 1) {
                    startMeshClient();
                    MeshOTAPresenter.this.onStatusChanged(3, currentUpdradeBean != null ? currentUpdradeBean.getType() : otaType, mDevId, null);
                    // Runs confirm again while an entry is still at status 1, so several firmware
                    // entries upgrade one after another.
                    if (checkContinueOta())
                        confirm();
                } else {
                    iView.setProgressBarLeftText(true, mContext.getText(R.string.bluetooth_reconnection).toString());
                }
            }

            @Override
            public void onFailure(int otaType, String code, String error) {
                L.d(TAG, "onUpgrade otaType:" + otaType + "   onFailure:" + code + "  " + error);
                MeshOTAPresenter.this.onStatusChanged(2, currentUpdradeBean != null ? currentUpdradeBean.getType() : otaType, mDevId, null);
            }

            @Override
            public void onTimeout(int otaType) {
                // A timeout is handled only when the current entry is type 0; with type 1 or no
                // entry chosen it is ignored.
                if (currentUpdradeBean != null && currentUpdradeBean.getType() == 0) {
                    otaTimeOut();
                }
            }

            @Override
            public void onProgress(int otaType, int percent) {
                L.d(TAG, "onUpgrade otaType:" + otaType + "   percent:" + percent);
                MeshOTAPresenter.this.onStatusChanged(1, currentUpdradeBean != null ? currentUpdradeBean.getType() : otaType, mDevId, percent);
            }

            @Override
            public void onFailureWithText(int otaType, String code, OTAErrorMessageBean messageBean) {

            }
        });
    }

    /**
     * True when any entry has upgrade status 1; false for a null or empty list.
     */
    private boolean checkContinueOta() {
        if (upgradeInfoBeanList == null || upgradeInfoBeanList.size() == 0) {
            return false;
        }
        for (UpgradeInfoBean infoBean : upgradeInfoBeanList) {
            if (infoBean.getUpgradeStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void confirm() {
        // Starts from the first entry, then takes the last one whose status is 1; e.g. statuses
        // [0,1,1] pick index 2. The list must be non-empty and hold BLEUpgradeBean instances.
        currentUpdradeBean = (BLEUpgradeBean) upgradeInfoBeanList.get(0);
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeanList) {
            if (upgradeInfoBean.getUpgradeStatus() == 1) {
                currentUpdradeBean = (BLEUpgradeBean) upgradeInfoBean;
            }
        }
        // Types other than 0 and 1 fall through and start nothing.
        if (currentUpdradeBean.getType() == 0) {
            mModel.startOTA();
        } else if (currentUpdradeBean.getType() == 1) {
            // Type 1 needs the device locally online: it reports start (0), sets the upgrading
            // text, reports progress 0, then downloads; downloaderListener continues from there.
            if (TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId).getIsLocalOnline()) {
                onStatusChanged(0, currentUpdradeBean != null ? currentUpdradeBean.getType() : -1, mDevId, null);
                iView.setProgressBarLeftText(true, mContext.getString(com.tuya.ota.R.string.ota_upgrading_firmware));
                onStatusChanged(1, currentUpdradeBean.getType(), mDevId, 0);
                ((MeshOtaModel) mModel).downloadUpgradePackage(currentUpdradeBean, downloaderListener);
            } else {
                // Offline device: with Bluetooth on it triggers a mesh scan and shows the
                // disconnect tip, otherwise it asks for Bluetooth to be turned on. mContext must
                // be an Activity for these dialogs.
                if (BluetoothUtils.isBluetoothEnabled()) {
                    startMeshClient();
                    FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(com.tuya.ota.R.string.bluemesh_device_disconnect_tip), null);
                } else {
                    FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(com.tuya.ota.R.string.bluemesh_please_open_bluetooth), null);
                }
            }
        }
    }

    /**
     * Receives the type-1 package download started in confirm; download progress is only logged,
     * not shown.
     */
    Downloader.OnDownloaderListener downloaderListener = new Downloader.OnDownloaderListener() {
        @Override
        public void onDownloadProgress(int progress) {
            L.d(TAG, "onDownloadProgress: " + progress);
        }

        @Override
        public void onDownloadFinish(String destPath) {
            // Only a file matching the expected size and MD5 reaches the model's startOTA;
            // otherwise status 2 is reported with code -1.
            if (fileCheck(destPath, currentUpdradeBean)) {
                L.e(TAG, "onDownloadFinish: " + destPath);
                ((MeshOtaModel) mModel).startOTA(currentUpdradeBean, destPath);
            } else {
                onStatusChanged(2, currentUpdradeBean != null ? currentUpdradeBean.getType() : -1, mDevId, new Result(String.valueOf(-1), "download fail"));
            }
        }

        @Override
        public void onDownloadError(int errorCode, String errorMsg) {
            L.e(TAG, "onDownloadError: " + errorCode + "  " + errorMsg);
            onStatusChanged(2, currentUpdradeBean != null ? currentUpdradeBean.getType() : -1, mDevId,
                    new Result(String.valueOf(errorCode), errorMsg));
        }
    };


    /**
     * Checks in order existence, exact byte length against getFileSize, then the Base64 MD5 digest
     * against getMd5; any mismatch or an IOException while reading returns false.
     */
    private boolean fileCheck(String filePath, BLEUpgradeBean upgradeInfoBean) {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        if (file.length() != upgradeInfoBean.getFileSize()) {
            return false;
        }

        try {
            if (!MD5Util.md5AsBase64(file).equals(upgradeInfoBean.getMd5())) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void newVersionUpdate(List<UpgradeInfoBean> upgradingState) {
        super.newVersionUpdate(upgradingState);
        // After the base update, shows the upgrading description of the first entry at status 1,
        // if there is one.
        for (UpgradeInfoBean infoBean : upgradingState) {
            if (infoBean.getUpgradeStatus() == 1) {
                iView.setDescription(infoBean.getUpgradingDesc());
                break;
            }
        }
    }

    @Override
    protected void queryProgress(int otaType) {
        // 蓝牙不用每隔一段时间去进行进度的查询
    }

    /**
     * 更新OTA状态到升级中
     *
     * @param size
     */
    public void updatingUI(List<UpgradeInfoBean> size) {
        // Replaces the description set by the base method with the current entry's upgrading text
        // once confirm has chosen an entry.
        super.updatingUI(size);
        if(currentUpdradeBean != null){
            iView.setDescription(currentUpdradeBean.getUpgradingDesc());
        }

    }

    /**
     * Version of the current entry when its status is 1 or 2; an empty string otherwise, including
     * before confirm has run.
     */
    protected String getSingleVerion() {
        String singleVer = "";
        if (currentUpdradeBean != null) {
            if (currentUpdradeBean.getUpgradeStatus() == 1
                    || currentUpdradeBean.getUpgradeStatus() == 2
            ) {
                singleVer = currentUpdradeBean.getVersion();
            }
        }
        return singleVer;
    }


    @Override
    public boolean moduleCheckSupport() {
        // ble不需要通过module固件检测
        return false;
    }

    private void startMeshClient() {
        // Runs the router's meshScan action through meshAction.
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "meshAction").putString("action", "meshScan"));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scan is posted 500 ms later on mHandler rather than run inside onDestroy.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                startMeshClient();
            }
        }, 500);
    }

}
