/*
 * Drives the Bluetooth firmware update check for one device and turns its outcome into UI. A check
 * starts in either silent auto mode or user-requested mode, and the model is asked for upgrade
 * info. The model posts its result as a message on the shared handler, which lands in
 * handleMessage. On success, auto mode shows a confirm dialog when the beans call for a forced or
 * reminded upgrade. User mode opens the update screen whenever any upgrade bean exists. A loading
 * spinner and a no-network toast are shown only in user mode.
 */
package com.tuya.smart.bleota.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.bleota.R;
import com.tuya.smart.bleota.activity.BLEOTAActivity;
import com.tuya.smart.bleota.model.FirmwareUpgradeBLEModel;
import com.tuya.smart.bleota.model.IFirmwareUpgradeBLEModel;
import com.tuya.smart.bleota.utils.OTAUpgradeUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.firmware.presenter.FirmwareUpgradeBasePresenter;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FirmwareUpgradeBLEPresenter extends FirmwareUpgradeBasePresenter {

    /**
     * Message codes the model posts to mHandler; only the check success and fail codes get
     * handling in this class.
     */
    public static final int MSG_CHECK_UPGRADE_FAIL = 1002;
    public static final int MSG_CHECK_UPGRADE_SUCC = 1001;
    public static final int MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL = 1003;
    public static final int MSG_DOWNLOAD_UPGRADE_PACKAGE_SUCC = 1004;
    public static final int MSG_FIRMWARE_UPGRADE_FAILE = 1005;
    public static final int MSG_FIRMWARE_UPGRADE_SUCCESS = 1006;

    private IFirmwareUpgradeBLEModel mModel;

    /**
     * Set by autoCheck and upgradeCheck before each check, and read again when the result message
     * arrives.
     */
    private boolean autoCheck = false;

    public FirmwareUpgradeBLEPresenter(Context context, String devId) {
        super(context, devId);
        // The model receives this presenter's handler, which is how its results come back through
        // handleMessage.
        mModel = new FirmwareUpgradeBLEModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHECK_UPGRADE_SUCC:
                ProgressUtil.hideLoading();
                checkVersionSuccess(msg);
                break;
            case MSG_CHECK_UPGRADE_FAIL:
                ProgressUtil.hideLoading();
                if (!autoCheck) {
                    ToastUtil.shortToast(mContext, mContext.getString(R.string.ty_no_net_info));
                }
                break;
            default:
                break;
        }

        // Every message, including the ones handled above, is also passed to the base presenter.
        return super.handleMessage(msg);
    }

    private void reconnectBleDeviceAfterUpdate() {
        // After a 100 ms delay, the device id is sent as a one-element JSON array string, such as
        // ["abc"], to the scan-link task list.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> ids = new ArrayList<String>();
                ids.add(mDevId);
                TuyaHomeSdk.getBleManager().addScanLinkTaskIds(JSONArray.toJSONString(ids));
            }
        }, 100);
    }

    /**
     * 固件升级检查（蓝牙）
     */
    private void checkVersionSuccess(Message msg) {
        Result result = (Result) msg.obj;
        ArrayList<BLEUpgradeBean> bleUpgradeBeans = (ArrayList<BLEUpgradeBean>) result.getObj();
        // A null list is treated as empty, so auto mode shows no dialog and user mode opens no
        // screen.
        if (bleUpgradeBeans == null) {
            //一些异常的情况
            bleUpgradeBeans = new ArrayList<>();
        }
        if (autoCheck) {
            // A forced upgrade takes precedence: if both checks match, only the forced-upgrade
            // dialog appears.
            if (OTAUpgradeUtils.isForceUpgrade(bleUpgradeBeans)) {
                upgradeDialog(true, bleUpgradeBeans);
            } else if (OTAUpgradeUtils.isRemindUpgrade(bleUpgradeBeans)) {
                upgradeDialog(false, bleUpgradeBeans);
            }
        } else if (bleUpgradeBeans.size() > 0) {
            //有升级，进入到升级界面
            Intent intent = new Intent(mContext, BLEOTAActivity.class);
            intent.putExtra("devId", mDevId);
            // The request code 1002 needs an Activity; any other context starts the screen without
            // a result.
            if (mContext instanceof Activity) {
                ((Activity) mContext).startActivityForResult(intent, 1002);
            } else {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 固件升级弹框（蓝牙）
     */
    private void upgradeDialog(final boolean isForceUpgrade, List<BLEUpgradeBean> upgradeBeans) {
        // For a non-Activity context no dialog is shown and nothing happens.
        if (mContext instanceof Activity) {
            StringBuilder builder = new StringBuilder();
            for (BLEUpgradeBean bean : upgradeBeans) {
                // Only beans with upgradeStatus 1 are listed, each as its type description, a
                // colon and newline, then its description and a newline.
                if (bean.getUpgradeStatus() == 1) {
                    builder.append(bean.getTypeDesc()).append(":\n").append(bean.getDesc()).append("\n");
                }
            }

            FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getString(R.string.firmware_has_upgrade_title),
                    builder.toString(), mContext.getString(R.string.upgrade_at_once), mContext.getString(R.string.cancel), true, false,
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object obj) {
                            Intent intent = new Intent(mContext, BLEOTAActivity.class);
                            intent.putExtra("devId", mDevId);
                            if (mContext instanceof Activity) {
                                ((Activity) mContext).startActivityForResult(intent, 1002);
                            } else {
                                mContext.startActivity(intent);
                            }
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object obj) {
                            // Declining a forced upgrade closes the hosting screen. The outer
                            // instanceof check ensures mContext is an Activity here.
                            if (isForceUpgrade) {
                                ((Activity) mContext).finish();
                            }
                            return true;
                        }
                    });
        }
    }

    /**
     * 没有升级提示（蓝牙）
     */
    private void showNoUpdateDialog(String noMsg) {
        // Shows a plain information dialog, and only when the context is an Activity.
        if (mContext instanceof Activity) {
            FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getString(R.string.firmware_no_update_title), noMsg);
        }
    }

    @Override
    public void autoCheck() {
        autoCheck = true;
        check();
    }

    @Override
    public void upgradeCheck() {
        autoCheck = false;
        check();
    }

    private void check() {
        if (!autoCheck) {
            // The spinner is shown only for user checks; both the success and fail handlers hide
            // it.
            ProgressUtil.showLoading(mContext, mContext.getString(R.string.upgrade_get_infoing));
        }
        mModel.bleFirmwareUpgradeCheck(mDevId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
