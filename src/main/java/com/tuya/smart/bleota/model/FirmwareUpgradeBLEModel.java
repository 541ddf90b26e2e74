/*
 * Wraps the cloud's upgrade-info request for a device and a downloader for one module's package.
 * Both report only through resultSuccess and resultError with the codes below. Only one download
 * runs at a time: a new request or onDestroy cancels the running one.
 */
package com.tuya.smart.bleota.model;

import android.content.Context;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.bluemesh.IRequestUpgradeInfoCallback;
import com.tuyasmart.stencil.component.download.Downloader;
import com.tuyasmart.stencil.component.download.OkHttpDownloader;
import com.tuyasmart.stencil.utils.StorageUtil;

import java.util.ArrayList;

/**
 * The firmware of a Bluetooth device, as the BLE upgrade presenters read it: the modules that the
 * cloud offers (1001 with the list, 1002 on an error), and a module's package downloaded to the
 * cache (1004 with "version#path", which the presenter hands to the Bluetooth upgrade, 1003 on an
 * error).
 */
public class FirmwareUpgradeBLEModel extends BaseModel implements IFirmwareUpgradeBLEModel {

    private Downloader mDownloader;

    public FirmwareUpgradeBLEModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void bleFirmwareUpgradeCheck(String devId) {
        TuyaHomeSdk.getMeshInstance().requestUpgradeInfo(devId, new IRequestUpgradeInfoCallback() {
            @Override
            public void onSuccess(ArrayList<BLEUpgradeBean> list) {
                // The cloud's list is passed on unchanged.
                resultSuccess(1001, list);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(1002, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void downloadUpgradePackage(final BLEUpgradeBean upgradeBean) {
        // Cancelling the previous download first keeps a single download in flight, for the latest
        // module requested.
        if (mDownloader != null) {
            mDownloader.cancelDownload();
        }
        mDownloader = new OkHttpDownloader(mContext);
        mDownloader.setListener(new Downloader.OnDownloaderListener() {
            @Override
            public void onDownloadProgress(int progress) {
            }

            @Override
            public void onDownloadFinish(String destPath) {
                // For example, version "1.2.0" saved to "<cache>/BLE/f.bin" gives
                // "1.2.0#<cache>/BLE/f.bin".
                resultSuccess(1004, upgradeBean.getVersion() + "#" + destPath);
            }

            @Override
            public void onDownloadError(int errorCode, String errorMsg) {
                // The downloader's int code is turned into a string to match resultError's
                // parameter.
                resultError(1003, String.valueOf(errorCode), errorMsg);
            }
        });
        // The package goes to a BLE folder under the deletable cache, and the expected file size
        // from the upgrade bean is passed to the downloader.
        mDownloader.download(upgradeBean.getUrl(), StorageUtil.getTuyaDeletableCacheDirectory() + "/BLE", upgradeBean.getFileSize());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a download that is still running when the model is destroyed.
        if (mDownloader != null) {
            mDownloader.cancelDownload();
        }
    }
}
