/*
 * Runs firmware upgrades for Bluetooth mesh nodes. checkOTAInfo asks the mesh SDK which upgrades
 * are available, and downloadUpgradePackage fetches a package into the cache. startOTA(bean, path)
 * reads a package file into memory and hands it, with the node's mesh id, node id, product id and
 * MAC, to a new mesh OTA manager. That manager's progress and results pass through mListener to
 * the IOtaListener given at construction. The manager is destroyed as soon as the upgrade either
 * succeeds or fails.
 */
package com.tuya.smart.panel.newota.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.api.MeshUpgradeListener;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.bluemesh.IRequestUpgradeInfoCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.component.download.Downloader;
import com.tuyasmart.stencil.component.download.OkHttpDownloader;
import com.tuyasmart.stencil.utils.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MeshOtaModel extends OTANormalModel {

    /**
     * The downloader built in the constructor is cancelled and replaced by the first
     * downloadUpgradePackage call, and each later call replaces it again.
     */
    private OkHttpDownloader mDefaultDownloader;
    private DeviceBean mDevBean;
    /**
     * Null until startOTA(bean, path) builds a manager; each such call replaces it.
     */
    private ITuyaBlueMeshOta mMeshOta;
    private static final String TAG = "MeshOtaModel";
    private IOtaListener mOtaListener;
    /**
     * Maps mesh manager events onto IOtaListener's numeric types: progress and send success use
     * type 1, final success uses type 3 and failure uses type 0. Both terminal events also release
     * the manager.
     */
    private MeshUpgradeListener mListener = new MeshUpgradeListener() {
        @Override
        public void onUpgrade(int object) {
            if (mOtaListener != null) {
                mOtaListener.onProgress(1, object);
            }
        }

        @Override
        public void onSendSuccess() {
            if (mOtaListener != null) {
                mOtaListener.onSuccess(1);
            }
        }

        @Override
        public void onUpgradeSuccess() {
            if (mOtaListener != null) {
                mOtaListener.onSuccess(3);
            }
            if (mMeshOta != null) {
                mMeshOta.onDestroy();
            }

        }

        @Override
        public void onFail(String code, String error) {
            if (mOtaListener != null) {
                mOtaListener.onFailure(0, code, error);
            }
            if (mMeshOta != null) {
                mMeshOta.onDestroy();
            }
        }
    };

    public MeshOtaModel(Context context, SafeHandler handler, String devId, IOTAView.IOTAControlModel model, IOtaListener listener) {
        super(context, handler, devId, model);
        // init is also reached through the parent constructors, and each call rereads the cached
        // device and rebuilds iTuyaOta and otaBusiness.
        init();
        mDefaultDownloader = new OkHttpDownloader(mContext);
        // Null when the device is not in the SDK cache, which sends startOTA(bean, path) to its
        // file-check failure branch.
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        mOtaListener = listener;
    }

    @Override
    public void checkOTAInfo(final IUpdateInfoParse iUpdateInfoParse) {
        // Upgrade info for mesh nodes comes from the mesh API, not from the ITuyaOta instance the
        // parent uses.
        TuyaHomeSdk.getMeshInstance().requestUpgradeInfo(mDevId, new IRequestUpgradeInfoCallback() {
            @Override
            public void onSuccess(ArrayList<BLEUpgradeBean> object) {
                L.e(TAG, "upgradeCheck success:   " + JSONObject.toJSONString(object));
                // addAll compiles only because BLEUpgradeBean is a subtype of UpgradeInfoBean, so
                // the beans are copied into the wider list type that IUpdateInfoParse accepts.
                List<UpgradeInfoBean> bleUpgradeList = new ArrayList<UpgradeInfoBean>();
                bleUpgradeList.addAll(object);
                iUpdateInfoParse.onReceivedInfo(bleUpgradeList);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e(TAG, "upgradeCheck error:   " + errorCode + "  " + errorMsg);
                iUpdateInfoParse.onError(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void startOTA() {
        // The no-argument form keeps the parent's cloud-online check and ITuyaOta path; the mesh
        // upgrade itself runs only through the overload below.
        super.startOTA();
    }

    public void startOTA(BLEUpgradeBean upgradeBean, String path) {
        L.e(TAG, "downloadOverRequestFirmwareUpgrade path:" + path);

        // Null when the file is missing or reading it throws.
        byte[] data = getFromFile(path);

        if (data != null && mDevBean != null) {
            // A new manager is wired to mListener for each run. With a null bean the version sent
            // is "1.0".
            mMeshOta = TuyaHomeSdk.newMeshOtaManagerInstance(new TuyaBlueMeshOtaBuilder()
                    .setData(data)
                    .setMeshId(mDevBean.getMeshId())
                    .setProductKey(mDevBean.getProductId())
                    .setNodeId(mDevBean.getNodeId())
                    .setTuyaBlueMeshActivatorListener(mListener)
                    .setDevId(mDevId)
                    .setMac(mDevBean.getMac())

                    .setVersion(upgradeBean == null ? "1.0" : upgradeBean.getVersion())
                    .bulid());
            mMeshOta.startOta();
        } else {
            // Status 2 with the "-9" result reports a missing or unreadable file, or a device the
            // SDK has not cached. No OTA manager is created in that case.
            mModel.onStatusChanged(2, -1, mDevId, new Result("-9", "file check fail"));
        }
    }

    public void downloadUpgradePackage(BLEUpgradeBean upgradeBean, Downloader.OnDownloaderListener downloadListener) {
        // The destination is the same fixed MESH path under the deletable cache directory on every
        // call.
        String path = StorageUtil.getTuyaDeletableCacheDirectory() + "/MESH";
        if (mDefaultDownloader != null) {
            // An earlier transfer is cancelled first, so two downloads never target this path with
            // different listeners at once.
            mDefaultDownloader.cancelDownload();
        }
        mDefaultDownloader = new OkHttpDownloader(mContext);
        mDefaultDownloader.setListener(downloadListener);
        // upgradeBean must be non-null; its URL and expected file size go to the downloader.
        mDefaultDownloader.download(upgradeBean.getUrl(), path, upgradeBean.getFileSize());
    }

    /**
     * Returns the file's bytes, or null if the file does not exist or any exception is thrown; the
     * stream is closed in finally on both paths.
     */
    private byte[] getFromFile(String path) {
        byte[] data = null;
        FileInputStream fis = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                L.e(TAG, "bin file not exist. ");
                return null;
            }

            fis = new FileInputStream(file);
            // The buffer is sized from the stream's available() count and filled with a single
            // read call.
            data = new byte[fis.available()];
            fis.read(data);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return data;
    }

    /**
     * The parent teardown runs first, then the mesh manager is destroyed, even if a terminal
     * callback already destroyed it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMeshOta != null) {
            mMeshOta.onDestroy();
        }
    }
}
