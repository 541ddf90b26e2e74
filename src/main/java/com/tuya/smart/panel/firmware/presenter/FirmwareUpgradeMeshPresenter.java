/*
 * Drives the firmware upgrade of a mesh device. The constructor reads the device bean from the SDK
 * cache, builds the model with this presenter's handler and the device and mesh ids, and registers
 * an OTA listener. Model results come back as handler messages. A successful check opens a confirm
 * dialog. That either starts a Wi-Fi upgrade, or, for a Bluetooth device that is locally online,
 * downloads the package, whose path then feeds upgradeMeshDevice. upgradeInfoBean is set by the
 * check and reused by the download and upgrade steps, so a check must succeed first.
 */
package com.tuya.smart.panel.firmware.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeInfoBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.firmware.model.FirmwareUpgradeMeshModel;
import com.tuya.smart.panel.firmware.model.IFirmwareUpgradeMeshModel;
import com.tuya.smart.panel.newota.utils.BluetoothUtils;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.R;

public class FirmwareUpgradeMeshPresenter extends FirmwareUpgradeBasePresenter {

    /**
     * Codes dispatched by handleMessage. upgradeCheck posts MSG_CHECK_UPGRADE_FAIL itself when
     * there is no device id.
     */
    public static final int MSG_CHECK_UPGRADE_SUCC = 1001;
    public static final int MSG_CHECK_UPGRADE_FAIL = 1002;
    public static final int MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL = 1003;
    public static final int MSG_DOWNLOAD_UPGRADE_PACKAGE_SUCC = 1004;
    public static final int MSG_FIRMWARE_UPGRADE_FAILE = 1005;
    public static final int MSG_AUTO_CHECK_UPDATE = 1008;

    private static final String TAG = "FirmwareBLEHuohuo";

    private String mMeshId;
    private DeviceBean mDevBean;
    /**
     * Null until a version check succeeds; later steps read it without a null check.
     */
    private BLEUpgradeInfoBean upgradeInfoBean;
    private IFirmwareUpgradeMeshModel iFirmwareUpgradeMeshModel;

    public FirmwareUpgradeMeshPresenter(Context context, String devId) {
        super(context, devId);
        // The device must already be in the SDK cache, because the bean is dereferenced at once
        // for its mesh id.
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        mMeshId = mDevBean.getMeshId();
        iFirmwareUpgradeMeshModel = new FirmwareUpgradeMeshModel(context, mHandler, mDevId,mMeshId);
        // OTA callbacks from the model land in iOtaListener at the end of this class.
        iFirmwareUpgradeMeshModel.setUpgradeDeviceUpdateAction(iOtaListener);
    }

    @Override
    public boolean handleMessage(Message msg) {
        L.d(TAG, "handleMessage:" + msg.what);
        switch (msg.what) {
            case MSG_CHECK_UPGRADE_SUCC:
            // Auto-check results take the same path as a manual check, so they also show the
            // upgrade prompt or the latest-version tip.
            case MSG_AUTO_CHECK_UPDATE:
                checkVersionSuccess(msg);
                break;
            case MSG_CHECK_UPGRADE_FAIL:
                ProgressUtil.hideLoading();
                // obj is null when upgradeCheck sends the bare failure message, so only the
                // loading indicator is hidden and no toast appears.
                if (msg.obj != null) {
                    Result upgradeInfoBeanResult = (Result) msg.obj;
                    ToastUtil.shortToast(mContext, upgradeInfoBeanResult.getError());
                }
                break;
            case MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL:
                ProgressUtil.hideLoading();
                ToastUtil.shortToast(mContext, "download fail");
                break;
            case MSG_DOWNLOAD_UPGRADE_PACKAGE_SUCC:
                ProgressUtil.hideLoading();
                this.downloadOverRequestFirmwareUpgrade(msg);
                break;
            case MSG_FIRMWARE_UPGRADE_FAILE:
                // The model is released and a mesh scan restarted first. After 5000 ms the loading
                // is hidden, progress reset to 0 and the failure view shown.
                iFirmwareUpgradeMeshModel.onDestroy();
                startMeshClient();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ProgressUtil.hideLoading();
                        mView.showProgress(0);
                        mView.showFailureView();
                    }
                }, 5000);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * 检查自动升级成功
     * check auto update success.
     *
     * @param msg
     */
    private void checkAutoUpdateSuccess(Message msg) {
        // Unlike checkVersionSuccess, this starts the download without asking the user, and only
        // while the device is locally online; otherwise it does nothing. Cancelling the loading
        // dialog cancels the download.
        upgradeInfoBean = (BLEUpgradeInfoBean) ((Result) msg.obj).getObj();
        if (mDevBean.getIsLocalOnline()) {
            ProgressUtil.showLoading(mContext, mContext.getString(com.tuya.ota.R.string.update_downloading, upgradeInfoBean.getGw().getVersion()), new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    L.e(TAG, "ProgressUtil onCancel");
                    iFirmwareUpgradeMeshModel.cancelDownload();
                }
            });
            iFirmwareUpgradeMeshModel.downloadUpgradePackage(upgradeInfoBean);
        }
    }

    /**
     * 下载成功，请求升级。
     * download success  to request upgrade.
     *
     * @param msg
     */
    private void downloadOverRequestFirmwareUpgrade(Message msg) {
        // msg.obj is a Result wrapping the downloaded file path. The view switches to its
        // upgrading state before the upgrade starts with the bean from the earlier check.
        mView.showProgressSpin();
        mView.showDevUpgrading();
        mView.showDialog();
        String path = (String) ((Result) msg.obj).getObj();
        L.e(TAG, "downloadOverRequestFirmwareUpgrade path:" + path);
        iFirmwareUpgradeMeshModel.upgradeMeshDevice(upgradeInfoBean, path);
    }

    /**
     * 检查版本
     * check upgrade
     *
     * @param msg
     */
    private void checkVersionSuccess(Message msg) {
        // msg.obj must be a Result wrapping a BLEUpgradeInfoBean, as resultSuccess builds it.
        upgradeInfoBean = (BLEUpgradeInfoBean) ((Result) msg.obj).getObj();
        if (upgradeInfoBean.isNeedUpgrade()) {
            L.d(TAG, "showUpgradeConfimDiaolg show");
            // mContext is cast to Activity here and in every tip dialog, so this presenter needs
            // an Activity context.
            FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext,
                    mContext.getString(com.tuya.ota.R.string.firmware_has_upgrade_title),
                    upgradeInfoBean.getGw().getDesc(),
                    mContext.getString(R.string.firmware_upgrade_now),
                    mContext.getString(R.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    // 根据不同的设备类型，进行不同的升级操作
                    if (upgradeInfoBean.getGw().getType() == 0) {
                        // WIFI设备
                        mView.showDialog();
                        // Type 0 goes straight to the Wi-Fi upgrade with no download step.
                        iFirmwareUpgradeMeshModel.upgradeWifiDevice();

                    } else if (upgradeInfoBean.getGw().getType() == 1) {
                        // 蓝牙设备
                        if (mDevBean.getIsLocalOnline()) {
                            // Type 1 with the device locally online shows a cancellable loading
                            // dialog and downloads the package. Success comes back as
                            // MSG_DOWNLOAD_UPGRADE_PACKAGE_SUCC.
                            ProgressUtil.showLoading(mContext, mContext.getString(com.tuya.ota.R.string.update_downloading, upgradeInfoBean.getGw().getVersion()), new DialogInterface.OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    L.e(TAG, "ProgressUtil onCancel");
                                    iFirmwareUpgradeMeshModel.cancelDownload();
                                }
                            });
                            iFirmwareUpgradeMeshModel.downloadUpgradePackage(upgradeInfoBean);
                        } else {
                            // 判断手机蓝牙是否打开
                            if (BluetoothUtils.isBluetoothEnabled()) {
                                // Bluetooth is on but the device is not locally online, so a mesh
                                // scan is restarted and the user is told the device is
                                // disconnected. Types other than 0 and 1 do nothing.
                                startMeshClient();
                                FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(com.tuya.ota.R.string.bluemesh_device_disconnect_tip), null);
                            } else {
                                //提示打开蓝牙开关
                                FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(com.tuya.ota.R.string.bluemesh_please_open_bluetooth), null);
                            }
                        }
                    }
                }

                @Override
                public void onCancelClick() {

                }
            });
        } else {
            // 当前版本已经是最新版
            String tips = mContext.getString(R.string.firmware_no_update_one);
            // The tip shown is the no-update text followed directly by the bean's version hint.
            String mess = upgradeInfoBean.getVersionHintMessage();
            FamilyDialogUtils.simpleTipDialog((Activity) mContext, (tips + mess), null);

        }
        L.d(TAG, "ProgressUtil.hideLoading");
        // The dialogs above do not block, so this runs at once and removes the loading shown by
        // upgradeCheck in both branches.
        ProgressUtil.hideLoading();
    }

    @Override
    public void autoCheck() {
        // Unlike upgradeCheck, no loading indicator is shown.
        iFirmwareUpgradeMeshModel.autoCheck();
    }

    @Override
    public void upgradeCheck() {
        // The loading shown here is hidden when either the check-success or the check-failure
        // message is handled.
        ProgressUtil.showLoading(mContext, mContext.getString(R.string.upgrade_get_infoing));
        if (mDevId != null) {
            iFirmwareUpgradeMeshModel.upgradeCheck();
        } else {
            // With no device id, failure is reported through the handler without a Result, so no
            // toast follows.
            mHandler.sendEmptyMessage(MSG_CHECK_UPGRADE_FAIL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base cleanup destroys the progress view first, then the model is released.
        iFirmwareUpgradeMeshModel.onDestroy();
    }

    /**
     * 消息封装
     *
     * @param action
     * @param bean
     */
    protected void resultSuccess(int action, Object bean) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(action);
            Result result = new Result(bean);
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 消息封装
     *
     * @param action
     * @param code
     * @param error
     */

    protected void resultError(int action, String code, String error) {
        // The Result carries code and error; for MSG_CHECK_UPGRADE_FAIL, handleMessage toasts
        // getError().
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(action);
            Result result = new Result(code, error);
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Asks the router to run the mesh scan action. Used after a failed upgrade, for a disconnected
     * device, and after an otaType 3 success.
     */
    private void startMeshClient(){
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "meshAction")
                .putString("action", "meshScan"));
    }

    private IOtaListener iOtaListener = new IOtaListener() {
        @Override
        public void onSuccess(int otaType) {
            L.d(TAG, "onUpgrade onSuccess:" + otaType);
            // For otaType 1 the dialog is hidden and a reconnection loading shown; the model is
            // kept and no success tip appears. Type 3 restarts the scan and shows the success tip
            // after 5000 ms. Other types reset progress and show the tip on the next handler turn.
            if (otaType == 1) {
                mView.hideDialog();
                ProgressUtil.showLoading(mContext, mContext.getString(R.string.bluetooth_reconnection));
            } else {
                mView.hideDialog();
                if (otaType == 3) {
                    startMeshClient();

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ProgressUtil.hideLoading();
                            FamilyDialogUtils.simpleTipDialog((Activity) mContext,
                                    mContext.getString(com.tuya.ota.R.string.upgrade_success), null);
                        }
                    }, 5000);
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.showProgress(0);
                            FamilyDialogUtils.simpleTipDialog((Activity) mContext,
                                    mContext.getString(com.tuya.ota.R.string.upgrade_success), null);
                        }
                    });
                }
                // Runs for every type except 1, before the posted tasks execute.
                iFirmwareUpgradeMeshModel.onDestroy();

            }
        }

        @Override
        public void onFailure(int otaType, String code, String error) {
            L.d(TAG, "onUpgrade otaType:" + otaType + "   onFailure:" + code + "  " + error);
            // Routed through the handler, so the failure view work happens in handleMessage.
            mHandler.sendEmptyMessage(MSG_FIRMWARE_UPGRADE_FAILE);

        }

        // Text failures, status changes and timeouts are ignored; only onFailure leads to the
        // failure view.
        @Override
        public void onFailureWithText(int type, String code, OTAErrorMessageBean messageBean) {

        }

        @Override
        public void onStatusChanged(int otaType, int status) {
        }

        @Override
        public void onTimeout(int otaType) {
        }

        @Override
        public void onProgress(int otaType, final int progress) {
            L.d(TAG, "onUpgrade otaType:" + otaType + "   percent:" + progress);
            // Progress is posted to the handler before it updates the view.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showProgress(progress, 50);
                }
            });


        }
    };
}
