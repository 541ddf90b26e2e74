/*
 * Drives a Bluetooth firmware upgrade screen. check() asks the BLE model for available firmware,
 * and handleMessage() receives the result and each later step as handler messages, updating the
 * view at every stage. Firmware that needs an upgrade is queued as currentBean plus the remaining
 * beanList. Each entry is downloaded, flashed through the BLE manager with mListener, and then the
 * next one is taken until the queue is empty. A device that is not locally online is reconnected
 * first and polled for up to a minute. isChecking, currentBean, beanList and deviceOnlineCheck are
 * shared across these asynchronous steps, so a check must finish before downloadUpgradePackage has
 * anything to flash.
 */
package com.tuya.smart.bleota.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.bleota.R;
import com.tuya.smart.bleota.model.FirmwareUpgradeBLEModel;
import com.tuya.smart.bleota.model.IFirmwareUpgradeBLEModel;
import com.tuya.smart.bleota.utils.CUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.model.OTABaseModel;
import com.tuya.smart.panel.newota.model.OTANormalModel;
import com.tuya.smart.panel.newota.presenter.OTAPresenter;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.singleble.gw.api.BleGatewayService;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class NewFirmwareUpgradeBLEPresenter extends OTAPresenter {

    private final String mDevId;
    /**
     * Model that runs the firmware check and the package download; it is built with the inherited
     * mHandler, the same handler whose messages handleMessage dispatches.
     */
    private IFirmwareUpgradeBLEModel iFirmwareUpgradeBLEModel;
    /**
     * Posted 300 ms after the last firmware flashes successfully, to close the screen.
     */
    public static final int MSG_OTA_FINISH = 1007;
    /**
     * Posted when the device does not come online locally within the reconnect wait.
     */
    public static final int MSG_FIRMWARE_UPGRADE_CONN_TIMEOUT = 1008;

    private static final String TAG = "FirmwareBLEHuohuo";

    private DeviceOnlineCheck deviceOnlineCheck;
    private IOtaUpdateView mView;
    /**
     * Firmware still waiting after currentBean, in flashing order; entries are removed from the
     * front as each upgrade succeeds.
     */
    private List<BLEUpgradeBean> beanList;
    /**
     * Firmware entry being downloaded or flashed now; it is null until a check finds something to
     * upgrade.
     */
    private BLEUpgradeBean currentBean;
    /**
     * Last percent shown, so repeated progress reports don't refresh the view again.
     */
    private int currentProgress = 0;
    /**
     * Set while a version check is outstanding, and cleared only when the check success or fail
     * message is handled.
     */
    private AtomicBoolean isChecking = new AtomicBoolean(false);

    public NewFirmwareUpgradeBLEPresenter(Context context, String devId, IOtaUpdateView iOtaUpdateView) {
        super(context, devId, iOtaUpdateView);
        this.mDevId = devId;
        // The model gets the inherited mHandler, so the BLE model and the OTA model from getModel
        // share one handler.
        this.iFirmwareUpgradeBLEModel = new FirmwareUpgradeBLEModel(context, mHandler);
        mView = iOtaUpdateView;
    }

    /**
     * Receives BLE flashing events and turns success and failure into handler messages, so the
     * queue logic runs in handleMessage. Progress is forwarded only when it changes: reports of
     * 40, 40 and 41 give two view updates.
     */
    private OnBleUpgradeListener mListener = new OnBleUpgradeListener() {
        @Override
        public void onUpgrade(int percent) {
            L.d(TAG, "onUpgrade percent " + percent);
            if (currentProgress != percent) {
                currentProgress = percent;
                mView.setCurrentProgress(percent);
                mView.setOTAStatus(1);
            }
        }

        @Override
        public void onSuccess() {
            L.d(TAG, "FirmwareUpgradeBLEPresenter onSuccess...");
            mHandler.sendEmptyMessage(FirmwareUpgradeBLEPresenter.MSG_FIRMWARE_UPGRADE_SUCCESS);
        }

        @Override
        public void onFail(String code, String error) {
            L.d(TAG, "FirmwareUpgradeBLEPresenter onFail..." + error);
            mHandler.sendEmptyMessage(FirmwareUpgradeBLEPresenter.MSG_FIRMWARE_UPGRADE_FAILE);
        }
    };

    @Override
    public OTABaseModel getModel(Context context, String devId, IOtaUpdateView iOtaUpdateView) {
        return new OTANormalModel(context, mHandler, devId, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case FirmwareUpgradeBLEPresenter.MSG_CHECK_UPGRADE_SUCC:
                isChecking.set(false);
                ProgressUtil.hideLoading();
                checkVersionSuccess(msg);
                break;
            case FirmwareUpgradeBLEPresenter.MSG_CHECK_UPGRADE_FAIL:
                isChecking.set(false);
                ProgressUtil.hideLoading();
                ToastUtil.shortToast(mContext, mContext.getString(R.string.ty_no_net_info));
                checkErrorUpdateUI();
                break;
            // After one firmware flashes, the next queued entry is taken and downloaded. With
            // [type 9, type 1] queued, the first success moves on to type 1 and the second ends
            // the upgrade.
            case FirmwareUpgradeBLEPresenter.MSG_FIRMWARE_UPGRADE_SUCCESS:
                if (beanList != null && beanList.size() > 0) {
                    currentBean = beanList.remove(0);
                    mView.setOTAStatus(2);
                    downloadUpgradePackage();
                } else {
                    // Queue empty: the device is asked to reconnect, and success is reported for
                    // the whole upgrade.
                    reconnectBleDeviceAfterUpdate();
                    otaSuccess(-1, mDevId, null);
                }
                break;
            case FirmwareUpgradeBLEPresenter.MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL:
                checkErrorUpdateUI();
                showDownloadFailDialog();
                break;
            case FirmwareUpgradeBLEPresenter.MSG_DOWNLOAD_UPGRADE_PACKAGE_SUCC:
                downloadOverRequestFirmwareUpgrade(msg);
                break;
            case FirmwareUpgradeBLEPresenter.MSG_FIRMWARE_UPGRADE_FAILE:
                otaFailed(-1, mDevId, null);
                break;
            case MSG_OTA_FINISH:
                mView.finishActivity();
                break;
            case MSG_FIRMWARE_UPGRADE_CONN_TIMEOUT:
                showFailDialog(mContext.getString(R.string.ty_ota_ble_device_connect_timeout_tip));
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Starts the BLE flash once a package is downloaded. The result string must split on '#' into
     * exactly two parts, which become the last two string arguments of startBleOta. For "a#b" they
     * are "a" and "b", while "a" or "a#b#c" is treated as a download failure.
     */
    private void downloadOverRequestFirmwareUpgrade(Message msg) {
        L.d(TAG, "downloadOverRequestFirmwareUpgrade() called with: msg = [" + msg + "]");
        Result<String> result = (Result<String>) msg.obj;
        String url = result.getObj();
        String[] split = url.split("#");
        if (split.length != 2) {
            mHandler.sendEmptyMessage(FirmwareUpgradeBLEPresenter.MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL);
            return;
        }
        if (currentBean == null) {
            mHandler.sendEmptyMessage(FirmwareUpgradeBLEPresenter.MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL);
            return;
        }
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean == null) {
            mHandler.sendEmptyMessage(FirmwareUpgradeBLEPresenter.MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL);
            return;
        }
        String uuid = deviceBean.getUuid();
        // Type 9 firmware is flashed with OTA type 1, and any other type with 0.
        int typeValue = currentBean.getType() == 9 ? 1 : 0;
        TuyaHomeSdk.getBleManager().startBleOta(uuid, typeValue, split[0], split[1], mListener);
    }

    /**
     * Brings the device back to local Bluetooth before flashing, then waits up to 60 seconds. If
     * it comes online the OTA starts; otherwise the timeout message shows a fail dialog whose
     * confirm re-runs the check.
     */
    private void reconnectBleDevice() {
        L.e(TAG, "reconnectBleDeviceAfterUpdate:mDevId =  " + mDevId);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (null == deviceBean) {
            return;
        }

        // For an online sub-device with a node id whose parent gateway is known, a disconnect task
        // for that node is sent to the gateway; its result is only logged.
        if (!TextUtils.isEmpty(deviceBean.getParentDevId()) && deviceBean.getIsOnline() &&
                !TextUtils.isEmpty(deviceBean.getNodeId())) {
            DeviceBean gwDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentDevId());
            if (gwDeviceBean != null) {
                List nodeIdList = new ArrayList<>();
                nodeIdList.add(deviceBean.getNodeId());
                HashMap<String, Object> data = new HashMap<>();
                data.put("key_nodeId_list", JSON.toJSONString(nodeIdList));
                BleGatewayService bleGatewayService = (BleGatewayService) MicroContext.findServiceByInterface(BleGatewayService.class.getName());
                if (bleGatewayService != null) {
                    bleGatewayService.sendGatewayDisconnectTask(gwDeviceBean.getDevId(), data, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            L.d(TAG, "sendGatewayConnectTask onError() called " + " code = [" + code + "], error = [" + error + "]");
                        }

                        @Override
                        public void onSuccess() {
                            L.i(TAG, "sendGatewayConnectTask onSuccess: ");
                        }
                    });
                }
            }
        }


        reconnectBleDeviceLocal();
        // Any earlier online check is destroyed and replaced, keeping a single wait per presenter.
        if (deviceOnlineCheck != null) {
            deviceOnlineCheck.destroy();
            deviceOnlineCheck = null;
        }
        deviceOnlineCheck = new DeviceOnlineCheck();
        deviceOnlineCheck.checkoutLocalOnline(60_000, mDevId, new OnlineCheckCallback() {
            @Override
            public void onResult(boolean isOnline) {
                if(isOnline) {
                    startOta();
                } else {
                    mHandler.sendEmptyMessage(MSG_FIRMWARE_UPGRADE_CONN_TIMEOUT);
                }
            }
        });
    }

    private void reconnectBleDeviceLocal() {
        // One second later, adds the device to the BLE manager's scan-link tasks as a JSON array
        // holding only mDevId.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> list = new ArrayList<>();
                list.add(mDevId);
                String deviceIds = JSONArray.toJSONString(list);
                TuyaHomeSdk.getBleManager().addScanLinkTaskIds(deviceIds);
            }
        }, 1000);
    }


    /**
     * 再次发起重连
     */
    private void reconnectBleDeviceAfterUpdate() {
        // Queues a scan-link task at once, then also tries the gateway route.
        List<String> list = new ArrayList<>();
        list.add(mDevId);
        String deviceIds = JSONArray.toJSONString(list);
        TuyaHomeSdk.getBleManager().addScanLinkTaskIds(deviceIds);
        callBleGatewayConnect();

    }

    /**
     * Asks the parent gateway to connect the node only when the device is not locally online, has
     * a node id, and has a gateway that exists, has Wi-Fi in its product and is online. Otherwise
     * it returns quietly, and the callback results are ignored.
     */
    private void callBleGatewayConnect() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (null == deviceBean) {
            return;
        }
        if (TuyaHomeSdk.getBleManager().isBleLocalOnline(mDevId)) {
            return;
        }
        if (TextUtils.isEmpty(deviceBean.getNodeId())) {
            return;
        }
        DeviceBean gwDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentId());
        if (gwDeviceBean == null || gwDeviceBean.getProductBean() == null ||
                !gwDeviceBean.getProductBean().hasWifi() || !gwDeviceBean.getIsOnline()) {
            return;
        }

        List nodeIdList = new ArrayList<>();
        nodeIdList.add(deviceBean.getNodeId());
        HashMap<String, Object> data = new HashMap<>();
        data.put("key_nodeId_list", JSON.toJSONString(nodeIdList));
        BleGatewayService bleGatewayService = (BleGatewayService) MicroContext.findServiceByInterface(BleGatewayService.class.getName());
        if (bleGatewayService != null) {
            bleGatewayService.sendGatewayConnectTask(gwDeviceBean.getDevId(), data, new IResultCallback() {
                @Override
                public void onError(String code, String error) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }


    /**
     * 取第一个类型为 9 的条目和第一个类型为 1 的条目，需要升级（状态 1 或 2）时加入升级列表
     *
     * @param msg
     */
    private void checkVersionSuccess(Message msg) {
        // The check result holds the whole firmware list. A null list is treated as empty, so
        // nothing is queued and the latest-version text is empty.
        Result<ArrayList<BLEUpgradeBean>> result = (Result<ArrayList<BLEUpgradeBean>>) msg.obj;
        ArrayList<BLEUpgradeBean> uiUpgradeBean = result.getObj();
        if (uiUpgradeBean == null) {
            uiUpgradeBean = new ArrayList<>();
        }

        List<BLEUpgradeBean> realUpgradeBeans = new ArrayList<>();

        // Type 9 is added before type 1, which fixes the flashing order. Each loop stops at the
        // first entry of its type even when that entry needs nothing, so for [type 9 status 0,
        // type 9 status 1] nothing of type 9 is queued.
        for (BLEUpgradeBean bean : uiUpgradeBean) {
            if(bean.getType() != 9) {
                continue;
            }
            if(bean.getUpgradeStatus() == 1 || bean.getUpgradeStatus() == 2) {
                realUpgradeBeans.add(bean);
            }
            break;
        }

        for (BLEUpgradeBean bean : uiUpgradeBean) {
            if(bean.getType() != 1) {
                continue;
            }
            if(bean.getUpgradeStatus() == 1 || bean.getUpgradeStatus() == 2) {
                realUpgradeBeans.add(bean);
            }
            break;
        }

        if (realUpgradeBeans.size() == 0) {
            mView.showLatestVersionUI(getLatestVersionTips(uiUpgradeBean));
        } else {
            newVersionUpdate(realUpgradeBeans);
        }
    }

    /**
     * With several entries each gets a line such as "desc: V1.0"; with one entry only "V1.0" and a
     * newline; an empty list yields an empty string.
     */
    private String getLatestVersionTips(List<BLEUpgradeBean> uiUpgradeBean) {
        int size = uiUpgradeBean.size();
        StringBuilder stringBuilder = new StringBuilder();
        if (size > 1) {
            for (UpgradeInfoBean upgradeInfoBean : uiUpgradeBean) {
                stringBuilder.append(upgradeInfoBean.getTypeDesc())
                        .append(":").append(" ").append("V")
                        .append(upgradeInfoBean.getCurrentVersion())
                        .append("\n");
            }
        } else if (size == 1) {
            stringBuilder.append("V").append(uiUpgradeBean.get(0).getCurrentVersion()).append("\n");
        }
        return stringBuilder.toString();
    }

    /**
     * 发现有新版本后显示升级界面，并记录待升级的固件
     *
     * @param result 需要升级的固件列表
     */
    private void newVersionUpdate(List<BLEUpgradeBean> result) {
        L.d(TAG, "newVersionUpdate");
        mView.hideProgressBar();
        mView.showUpdatingUI();
        mView.showOperationButton();
        mView.setOperationButtonText(mContext.getString(R.string.ota_upgrade));
        mView.setProgressBarLeftText(false, "");
        mView.setProgressBarRightText(false, "");
        mView.setDescription(mContext.getString(R.string.ty_ota_ble_content));

        // The version appears in the subtitle only when a single entry is queued.
        if (result.size() == 1) {
            mView.setSubTitle(mContext.getString(R.string.ota_has_new_version) + ": V" + result.get(0).getVersion());
        } else {
            mView.setSubTitle(mContext.getString(R.string.ota_has_new_version));
        }
        // Tips are built before the removal below, so they cover every queued entry, including the
        // one flashed first.
        mView.setBottomText(getUpdateTips(result));

        // Splits the list: its first entry becomes currentBean, and the rest, which is this same
        // list object, becomes beanList. The list must not be empty, which checkVersionSuccess
        // ensures before calling.
        currentBean = result.remove(0);
        beanList = result;
    }

    /**
     * Resets the screen after a failed check, showing no button or progress, the failure
     * description and the no-network text.
     */
    private void checkErrorUpdateUI() {
        mView.hideProgressBar();
        mView.hideOperationButton();
        mView.setSubTitle("");
        mView.setOperationButtonText("");
        mView.setProgressBarLeftText(false, "");
        mView.setProgressBarRightText(false, "");
        mView.setDescription(mContext.getString(R.string.firmware_upgrade_failure));
        mView.setBottomText(mContext.getString(R.string.ty_no_net_info));
    }

    /**
     * Entries whose status is not 1 or 2 are skipped. Versions are added only when more than one
     * entry is passed, because a single version already shows in the subtitle.
     */
    private String getUpdateTips(List<BLEUpgradeBean> beanList) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean manyDevice = beanList.size() > 1;
        for (BLEUpgradeBean bean : beanList) {
            if(bean.getUpgradeStatus() != 1 && bean.getUpgradeStatus() != 2) {
                continue;
            }
            stringBuilder.append(bean.getTypeDesc()).append(":");
            if (manyDevice) {
                stringBuilder.append(" V").append(bean.getVersion());
            }
            stringBuilder.append("\n").append(bean.getDesc()).append("\n");
        }
        return stringBuilder.toString();
    }

    /**
     * Tips for the entry being flashed, without its version.
     */
    private String getUpdateTips(BLEUpgradeBean bean) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(bean.getTypeDesc()).append(":").append("\n");
        stringBuilder.append(bean.getDesc()).append("\n");
        return stringBuilder.toString();
    }

    /**
     * Starts the upgrade of currentBean. If Bluetooth is off, the dialog's confirm re-runs check()
     * rather than continuing; mContext must be an Activity for the cast.
     */
    public void downloadUpgradePackage() {
        if (!CUtils.isBluetoothEnabled()) {
            FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext, null
                    , mContext.getString(R.string.bluemesh_please_open_bluetooth)
                    , mContext.getString(R.string.cancel_tip), "", true
                    , new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object var) {
                            check();
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object var) {
                            return true;
                        }
                    });
            return;
        }
        // Nothing is flashed before a successful check sets currentBean.
        if (currentBean == null) {
            return;
        }
        updatingCurrentUI(currentBean);

        // A device not reachable over local Bluetooth is reconnected first, and startOta runs only
        // after it comes online.
        if(!TuyaHomeSdk.getBleManager().isBleLocalOnline(mDevId)) {
            reconnectBleDevice();
        } else {
            startOta();
        }
    }

    /**
     * Refreshes the upgrading UI and has the model download the package for currentBean;
     * handleMessage continues on the download success or fail message.
     */
    private void startOta() {
        if (currentBean == null) {
            return;
        }
        updatingCurrentUI(currentBean);
        iFirmwareUpgradeBLEModel.downloadUpgradePackage(currentBean);
    }

    private void updatingCurrentUI(BLEUpgradeBean bean) {
        L.d(TAG, "updatingCurrentUI");
        mView.showProgressBar();
        mView.hideOperationButton();

        mView.setSubTitle(mContext.getString(R.string.ota_upgrading_to) + ": V" + bean.getVersion());

        mView.setProgressBarLeftText(true, mContext.getString(R.string.ota_upgrading_firmware));
        // The right-hand text counts entries still queued after the current one; with one more
        // waiting, it shows a count of 1.
        if(beanList != null && beanList.size() > 0) {
            String format = String.format(mContext.getString(R.string.ota_need_upgrade_count), beanList.size());
            mView.setProgressBarRightText(true, format);
        } else {
            mView.setProgressBarRightText(false, "");
        }

        mView.setDescription(bean.getUpgradingDesc());
        mView.setBottomText(getUpdateTips(bean));

        mView.setCurrentProgress(0);
    }

    /**
     * Reports a forced upgrade only when the current entry has status 2, and returns false with no
     * current entry.
     */
    public boolean isForceUpdate() {
        if(currentBean == null) {
            return false;
        }
        return currentBean.getUpgradeStatus() == 2;
    }

    /**
     * Starts a version check. The flag makes a second call return at once while one is
     * outstanding. A missing device bean posts the fail message, so the flag is still cleared.
     */
    public synchronized void check() {
        if (isChecking.getAndSet(true)) {
            return;
        }
        ProgressUtil.showLoading(mContext, mContext.getString(R.string.upgrade_get_infoing));
        if (TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId) != null) {
            iFirmwareUpgradeBLEModel.bleFirmwareUpgradeCheck(mDevId);
        } else {
            mHandler.sendEmptyMessage(FirmwareUpgradeBLEPresenter.MSG_CHECK_UPGRADE_FAIL);
        }
    }

    @Override
    public void onDestroy() {
        // Stops any pending online wait before the superclass cleans up.
        if (deviceOnlineCheck != null) {
            deviceOnlineCheck.destroy();
            deviceOnlineCheck = null;
        }
        super.onDestroy();
    }

    @Override
    public void otaFailed(int respCode, String devId, Object objValue) {
        showFailDialog(mContext.getString(R.string.firmware_upgrade_failure));
        mView.setOTAStatus(3);
    }

    /**
     * Both confirm and dismiss call check(); while the first check is still running, the
     * isChecking flag makes the second call return.
     */
    public void showFailDialog(String message) {
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, null
                , message
                , mContext.getResources().getString(R.string.cancel_tip), "", false
                , new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object var) {
                        // 重试调用check
                        check();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object var) {
                        return true;
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                check();
            }
        });
    }

    /**
     * Uses the same retry pattern as showFailDialog, with the download failure message.
     */
    private void showDownloadFailDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, null
                , mContext.getString(R.string.bluetooth_firmware_downloadfailure)
                , mContext.getResources().getString(R.string.ty_confirm), "", false
                , new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object var) {
                        check();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object var) {
                        return true;
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                check();
            }
        });
    }

    /**
     * Flashing progress comes from mListener, so this model callback does nothing.
     */
    @Override
    public void otaProgress(int respCode, String devId, Object objValue) {
    }

    @Override
    public void otaStart(int respCode, String devId, Object objValue) {

    }

    /** A Bluetooth device is upgraded over its link: it has no waking state. */
    @Override
    public void otaWaitWaking(int respCode, String devId, Object objValue) {
    }

    @Override
    public void otaSuccess(int respCode, String devId, Object objValue) {
        mView.showStatusToast(mContext.getString(R.string.firmware_upgrade_success));
        mView.setOTAStatus(2);
        mView.setCurrentProgress(100);
        mHandler.sendEmptyMessageDelayed(MSG_OTA_FINISH, 300);
    }

    @Override
    public boolean moduleCheckSupport() {
        return false;
    }
}
