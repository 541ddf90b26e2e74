/*
 * Drives the firmware over-the-air upgrade screen for one device. It asks the model for the
 * device's list of upgrade-info beans, picks one of four screens (updating, waiting for wake, new
 * version available, up to date), and then reacts to the model's start, progress, failure, success
 * and waiting callbacks. The stored bean list is shared state that most helpers walk, and several
 * of them do so without a null check, so a check result must have arrived before they run.
 * currentOTAType picks which bean supplies descriptions, tips and the log timeout. currentProgress
 * and isUpdating decide when progress is queried and when the updating screen is rebuilt.
 */
package com.tuya.smart.panel.newota.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.ota.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.firmware.utils.FirmwareUtils;
import com.tuya.smart.panel.newota.bean.OTAProgressBean;
import com.tuya.smart.panel.newota.model.OTABaseModel;
import com.tuya.smart.panel.newota.model.OTANormalModel;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;
import com.tuya.smart.panel.ota.enums.OTACheckStatusEnum;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import java.util.Iterator;
import java.util.List;

public class OTANormalPresenter extends OTAPresenter {

    private static final String TAG = "OTANormalPresenter";
    /**
     * Replaced on every check result and shrunk in place by removeHasUpdated after each success;
     * it stays null until the first result, which the isForceUpdate, canControl, canKeepAlive and
     * handleLogs guards allow for.
     */
    protected List<UpgradeInfoBean> upgradeInfoBeanList;
    /**
     * Written by progress callbacks and by the progress query result; zero means no progress is
     * known yet, and only then is a queried value applied.
     */
    protected volatile int currentProgress = 0;
    /**
     * False until the first progress callback, which rebuilds the updating screen; later callbacks
     * only move the bar. Timeout, failure and success reset it.
     */
    protected boolean isUpdating = false;
    /**
     * Module type whose bean feeds descriptions, tips and the log timeout; -1 when nothing
     * matched, which makes getInfoByType return null.
     */
    protected int currentOTAType = 0;
    protected OTALogRecorder otaLogRecorder;
    public static final int OTA_NET_ERROR = 10;
    public static final int OTA_TIME_OUT = 11;
    public static final int OTA_FINISH = 12;
    public static final int OTA_UPDATING_UI = 13;

    public OTANormalPresenter(Context context, String devId, IOtaUpdateView iView) {
        super(context, devId, iView);
        this.iView = iView;
        // The model gets the shared mHandler and this presenter, and initListener is called right
        // after creation, here and in createModel, before the model is used.
        mModel = getModel(context, devId, iView);
        mModel.initListener();
        this.mDevId = devId;
        otaLogRecorder = OTALogRecorder.getInstance();
        this.iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
    }

    @Override
    public OTABaseModel getModel(Context context, String devId, IOtaUpdateView iView) {
        return new OTANormalModel(context, mHandler, devId, this);
    }


    /**
     * Treated as a first check, so a pending new version shows the upgrade button.
     */
    public void checkOTAInfo() {
        checkOTAInfo(false);
    }

    /**
     * @param isUpdated 是否是ota结束后重新检查的
     */
    public void checkOTAInfo(final boolean isUpdated) {
        // Errors become an OTA_NET_ERROR status carrying a Result; a received list replaces the
        // stored one before any branch reads it.
        mModel.checkOTAInfo(new IUpdateInfoParse() {
            @Override
            public void onError(String errorCode, String error) {
                L.d(TAG, "error:" + error);
                OTANormalPresenter.this.onStatusChanged(OTA_NET_ERROR, -1, mDevId, new Result(errorCode, error));
            }

            @Override
            public void onReceivedInfo(List<UpgradeInfoBean> upgradeInfoBeans) {
                upgradeInfoBeanList = upgradeInfoBeans;
                // Branch order matters: a module already updating wins over one waiting for wake,
                // which wins over a new version, which wins over the up-to-date screen.
                if (FirmwareUtils.isHardwareUpdatingByList(upgradeInfoBeans)) {
                    L.d(TAG, "is updating or nb state");
                    // Set before updatingUI because showBaseUpdatingUI and getInfoByType read
                    // currentOTAType rather than the argument.
                    currentOTAType = getUpdatingType();
                    iView.hideLatestVersionUI();
                    iView.showUpdatingUI();
                    updatingUI(upgradeInfoBeans, currentOTAType);
                } else if (FirmwareUtils.hasHardwareWaitForWaking(upgradeInfoBeans)) {
                    L.d(TAG, "is waiting to be waked");
                    currentOTAType = getWaitForWaringType();
                    iView.hideLatestVersionUI();
                    iView.showUpdatingUI();
                    showWaitForWakingUI(currentOTAType);
                } else if (FirmwareUtils.hasHardwareUpdateByList(upgradeInfoBeans) && !isUpdated) {
                    L.d(TAG, "new version");
                    iView.hideLatestVersionUI();
                    iView.showUpdatingUI();
                    newVersionUpdate(upgradeInfoBeans);
                } else {
                    L.d(TAG, "no new version ,finish");
                    iView.hideUpdatingUI();
                    iView.showLatestVersionUI(getLatestVersionTips(upgradeInfoBeanList));
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // OTA_FINISH is posted by checkUpdate 100 ms after the last module succeeds; the activity
        // is finished and the message is still passed on to super.
        if (msg.what == OTA_FINISH) {
            iView.finishActivity();
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onStatusChanged(int type, int otaType, String devId, Object data) {
        // The super call runs first. OTA_NET_ERROR casts data to Result, so every sender of that
        // type must pass one, as the callers in this class do.
        super.onStatusChanged(type, otaType, devId, data);
        switch (type) {
            case OTA_NET_ERROR:
                final Result result = (Result) data;
                // Restores the upgrade button so the user can retry after dismissing the error
                // dialog.
                iView.showOperationButton();
                iView.setOperationButtonText(mContext.getString(R.string.ota_upgrade));
                iView.showDialog("", result.error, "", mContext.getString(R.string.ota_I_know), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        return true;
                    }
                });
                break;
            case OTA_TIME_OUT:
                otaTimeOut();
                break;
        }
    }

    /**
     * Logs status 16 for the current module, stops the animation and destroys the model before
     * telling the user about the timeout.
     */
    public void otaTimeOut() {
        L.d(TAG, "time out :  devId:" + mDevId);
        isUpdating = false;
        handleLogs(16, mDevId);

        iView.stopProgressAnim();
        if (mModel instanceof OTANormalModel) {
            ((OTANormalModel) mModel).onDestroy();
        } else {
            mModel.onDestroy();
        }

        iView.showDialog(null, mContext.getString(R.string.ota_upgrade_timeout), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                // In force-update mode the user is routed home through UrlRouter instead of simply
                // finishing this screen.
                if (isForceUpdate()) {
                    UrlRouter.execute(mContext, "tuyaSmart://home");
                } else {
                    iView.finishActivity();
                }
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                return false;
            }
        });
    }

    @Override
    public void otaStart(int otaType, String devId, Object data) {
        L.d(TAG, "onStart");
        // The first bean with status 1 becomes current; updatingUI is called without a type, so no
        // progress query is made, and the start time is kept for later logging.
        currentOTAType = getFirstNewVersionType(upgradeInfoBeanList);
        updatingUI(upgradeInfoBeanList);
        iView.setOTAStatus(5);
        L.d(TAG, " timer start");
        otaLogRecorder.setOtaStartTime(System.currentTimeMillis());
    }

    @Override
    public void otaProgress(int otaType, String devId, Object data) {
        // data must be an Integer; a null would fail on unboxing.
        int progress = (Integer) data;
        L.d(TAG, "progress:" + progress + "  otaType:" + otaType + "  devId:" + devId);
        currentProgress = progress;
        currentOTAType = otaType;
        // Only the first progress callback rebuilds the screen. For example, a first callback with
        // progress 0 calls updatingUI with the real type, sees currentProgress 0 and queries the
        // server; a first callback with 37 skips the query.
        if (!isUpdating) {
            if (upgradeInfoBeanList != null) {
                updatingUI(upgradeInfoBeanList, otaType);
            }
        }
        isUpdating = true;
        iView.setOTAStatus(1);
        iView.setCurrentProgress(currentProgress);
        iView.onStatusChanged(1);

    }

    @Override
    public void otaFailed(int otaType, String devId, Object data) {
        L.d(TAG, "otaFailed  otaType:" + otaType + "  devId:" + devId);
        isUpdating = false;
        iView.stopProgressAnim();
        // An empty error code shows only the message; otherwise the code is the dialog title and
        // the message the body. A null result falls back to a generic failure string.
        Result result = (Result) data;
        if (result != null) {
            if (TextUtils.isEmpty(result.getErrorCode())) {
                showFailDialog(result.getError());
            } else {
                showFailDialog(result.getErrorCode(), result.getError());
            }
        } else {
            showFailDialog(mContext.getString(R.string.firmware_upgrade_failure));
        }
        iView.setOTAStatus(3);
        // Logging uses currentOTAType's bean timeout. The model is rebuilt last so that a retry
        // starts on a fresh model with its listener registered.
        handleLogs(3, devId);
        createModel();
    }

    private void createModel() {
        // The old model is destroyed before its replacement is built.
        destroyModel();
        mModel = getModel(mContext, mDevId, iView);
        mModel.initListener();
    }

    @Override
    public void otaSuccess(int otaType, String devId, Object data) {
        L.d(TAG, "otaSuccess  otaType:" + otaType + "  devId:" + devId);
        iView.showStatusToast(mContext.getString(R.string.firmware_upgrade_success));
        iView.setOTAStatus(2);
        iView.setCurrentProgress(100);
        isUpdating = false;
        // Must run before removeHasUpdated: if currentOTAType equals otaType, removal deletes the
        // bean handleLogs looks up, and the log would be skipped.
        handleLogs(2, devId);

        // Only the first bean of that type is removed; checkUpdate then decides between the next
        // module and finishing.
        removeHasUpdated(otaType);
        checkUpdate();

    }

    @Override
    public void otaWaitWaking(int otaType, String devId, Object data) {
        L.d(TAG, "ota wait for waking  otaType:" + otaType + "  devId:" + devId);
        currentOTAType = otaType;
        // Every bean of otaType is set to the waiting-for-waking status, unless the first bean
        // found with that type already has it.
        checkIfNeedChangeToWaitingStatus(otaType);
        iView.setOTAStatus(6);
        // The waiting screen is drawn only when canKeepAlive is false, i.e. no list, an empty
        // list, or a first bean whose devType is 1.
        if (!canKeepAlive()) {
            showWaitForWakingUI(otaType);
        }
        iView.onStatusChanged(6);
    }

    private void checkIfNeedChangeToWaitingStatus(int otaType) {
        if (getInfoByType(otaType).getUpgradeStatus() == OTACheckStatusEnum.WAIT_FOR_WAKING.getType()) {
            return;
        }
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeanList) {
            if (upgradeInfoBean.getType() == otaType) {
                upgradeInfoBean.setUpgradeStatus(OTACheckStatusEnum.WAIT_FOR_WAKING.getType());
            }
        }
    }

    private void checkUpdate() {
        // Any bean still at status 1 starts the next module's screen; with none left, the finish
        // message is sent.
        if (FirmwareUtils.hasHardwareUpdateByList(upgradeInfoBeanList)) {
            L.e(TAG, "next module start");
            currentOTAType = getFirstNewVersionType(upgradeInfoBeanList);
            // No type is passed, so no progress query is issued for the next module.
            updatingUI(upgradeInfoBeanList);
        } else {
            L.e(TAG, "no new version ,finish");
            mHandler.sendEmptyMessageDelayed(OTA_FINISH, 100);
        }
    }

    private void removeHasUpdated(int otaType) {
        // Example: for types [0, 1] and otaType 1, only the type-1 bean is dropped and the loop
        // stops there.
        if (upgradeInfoBeanList != null && upgradeInfoBeanList.size() != 0) {
            Iterator<UpgradeInfoBean> iterator = upgradeInfoBeanList.iterator();
            while (iterator.hasNext()) {
                UpgradeInfoBean upgradeInfoBean = iterator.next();
                if (upgradeInfoBean.getType() == otaType) {
                    iterator.remove();
                    return;
                }
            }

        }
    }

    public void showFailDialog(String error) {
        iView.showDialog(null, error);
    }

    public void showFailDialog(String title, String errorCode) {
        iView.showDialog(title, errorCode);
    }

    public void newVersionUpdate(final List<UpgradeInfoBean> bean) {
        L.d(TAG, "newVersionUpdate");
        iView.hideProgressBar();
        iView.showOperationButton();
        iView.setOperationButtonText(mContext.getString(R.string.ota_upgrade));
        iView.setProgressBarLeftText(false, "");
        iView.setProgressBarRightText(false, "");
        long fileSize = 0;
        int haveNewVersionCount = 0;
        // Only status-1 beans count. Two of them give a generic subtitle and versioned tips; a
        // single one gives a subtitle that carries its version.
        for (UpgradeInfoBean upgradeInfoBean : bean) {
            if (upgradeInfoBean.getUpgradeStatus() == 1) {
                fileSize += upgradeInfoBean.getFileSize();
                haveNewVersionCount++;
            }
        }
        if (haveNewVersionCount > 1) {
            iView.setSubTitle(mContext.getString(R.string.ota_has_new_version));
        } else {
            // With isChecked false this is the version of the last status-1 bean, which is the
            // only one here.
            String version = getVersion(bean, false);
            String newVersion = mContext.getString(R.string.ota_has_new_version) + ":V" + version;
            iView.setSubTitle(newVersion);
        }
        // Total size in bytes of all status-1 modules, formatted by getFileSizeMB.
        iView.setDescription(getFileSizeMB(fileSize));
        // The count is passed on, so each tip carries its version only when more than one module
        // has a new version.
        String tips = getUpdateTips(haveNewVersionCount, bean);
        iView.setBottomText(tips);
    }

    /**
     * Returns the version of the last bean matching the chosen status (1 when isChecked is false,
     * 2 when true), or an empty string if none match.
     */
    protected String getVersion(List<UpgradeInfoBean> upgradeInfoBeanList, boolean isChecked) {
        String version = "";
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeanList) {
            if (upgradeInfoBean.getUpgradeStatus() == 1 && !isChecked) {
                version = upgradeInfoBean.getVersion();
            } else if (upgradeInfoBean.getUpgradeStatus() == 2 && isChecked) {
                version = upgradeInfoBean.getVersion();
            }

        }
        return version;
    }

    public void updatingUI(List<UpgradeInfoBean> upgradeInfoBeans) {
        L.d(TAG, "updatingUI");
        // -1 means no type, so updatingUI never queries progress for this call.
        updatingUI(upgradeInfoBeans, -1);
    }

    public void updatingUI(List<UpgradeInfoBean> upgradeInfoBeans, int otaType) {
        showBaseUpdatingUI();
        int needUpdateCount = getNeedUpdateNum(upgradeInfoBeans);
        // Counts the other modules still to do. Example: three beans with status 1, 2 or 5 show
        // "2" through ota_need_upgrade_count; a single bean hides the right text.
        int moduleCount = needUpdateCount - 1;
        if (moduleCount == 0) {
            iView.setProgressBarRightText(false, "");
        } else {
            String rightText = String.format(mContext.getString(R.string.ota_need_upgrade_count), moduleCount);
            iView.setProgressBarRightText(true, rightText);
        }
        // The version comes from the first bean with status 1, 2 or 5, not necessarily from
        // currentOTAType's bean.
        String singleVerion = getSingleVerion();
        String newVersionText = mContext.getString(R.string.ota_upgrading_to) + ":V" + singleVerion;
        iView.setSubTitle(newVersionText);
        iView.setProgressBarLeftText(true, mContext.getString(R.string.ota_upgrading_firmware));
        UpgradeInfoBean info = getInfoByType(currentOTAType);
        if (info != null) {
            iView.setBottomText(getTips(1, info));
        }

        // The bar is reset to 0, and progress is queried only when a type is given and no live
        // progress is known, so a queried value never overwrites a reported one.
        iView.setCurrentProgress(0);
        if (otaType != -1 && currentProgress == 0) {
            queryProgress(otaType);
        }

    }

    protected void showBaseUpdatingUI() {
        iView.showProgressBar();
        iView.hideOperationButton();
        String desc = "";
        // Uses the upgrading description of the first bean matching currentOTAType, or an empty
        // one if none matches.
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeanList) {
            if (upgradeInfoBean.getType() == currentOTAType) {
                desc = upgradeInfoBean.getUpgradingDesc();
                break;
            }
        }
        iView.setDescription(desc);
        iView.setOTAStatus(1);
    }

    private void showWaitForWakingUI(int otaType) {
        iView.showProgressBar();
        iView.showOperationButton();
        // While waiting for wake, the operation button is shown and labelled cancel instead of
        // upgrade.
        iView.setOperationButtonText(mContext.getString(R.string.cancel));
        String singleVerion = getSingleVerion();
        String newVersionText = mContext.getString(R.string.ota_update_waiting_for_upgrading) + ":V" + singleVerion;
        iView.setSubTitle(newVersionText);
        String desc = "";
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeanList) {
            if (upgradeInfoBean.getType() == currentOTAType) {
                desc = upgradeInfoBean.getWaitingDesc();
                break;
            }
        }
        iView.setDescription(desc);
        iView.setProgressBarLeftText(true, mContext.getString(R.string.ota_update_waiting_wake_up));
        iView.setOTAStatus(6);
        UpgradeInfoBean info = getInfoByType(currentOTAType);
        if (info != null) {
            iView.setBottomText(getTips(1, info));
        }
        iView.setCurrentProgress(0);
        // Same guard as in updatingUI: the query runs only for a real type with no progress known
        // yet.
        if (otaType != -1 && currentProgress == 0) {
            queryProgress(otaType);
        }
    }

    public int getFirstNewVersionType(List<UpgradeInfoBean> upgradeInfoBeans) {
        // Returns -1 for a null or empty list and when no bean has status 1.
        if (upgradeInfoBeans == null || upgradeInfoBeans.size() == 0) {
            return -1;
        }
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
            if (upgradeInfoBean.getUpgradeStatus() == 1) {
                return upgradeInfoBean.getType();
            }
        }
        return -1;
    }

    /**
     * Counts beans with status 1, 2 or 5; 0 for a null or empty list.
     */
    protected int getNeedUpdateNum(List<UpgradeInfoBean> data) {
        int count = 0;
        if (data != null && data.size() > 0) {
            for (UpgradeInfoBean upgradeInfoBean : data) {
                if ((upgradeInfoBean.getUpgradeStatus() == 2)
                        || (upgradeInfoBean.getUpgradeStatus() == 1)) {
                    ++count;
                } else if (upgradeInfoBean.getUpgradeStatus() == 5) {
                    ++count;
                }
            }
        }
        return count;
    }

    protected String getSingleVerion() {
        String singleVersion = "";
        // Both branches take the version of the first bean whose status is 1, 2 or 5; an empty
        // string if there is none.
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeanList) {
            if ((upgradeInfoBean.getUpgradeStatus() == 2)
                    || (upgradeInfoBean.getUpgradeStatus() == 1)) {
                singleVersion = upgradeInfoBean.getVersion();
                break;
            } else if (upgradeInfoBean.getUpgradeStatus() == 5) {
                singleVersion = upgradeInfoBean.getVersion();
                break;
            }
        }
        return singleVersion;
    }

    protected int getUpdatingType() {
        // Type of the first bean with status 2, or -1 if there is none.
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeanList) {
            if (upgradeInfoBean.getUpgradeStatus() == 2) {
                return upgradeInfoBean.getType();
            }
        }
        return -1;
    }

    protected void queryProgress(int otaType) {
        // Only an OTANormalModel can be queried; with any other model this does nothing.
        if (mModel instanceof OTANormalModel) {
            ((OTANormalModel) mModel).queryOTAProgress(mDevId, otaType, new ITuyaResultCallback<OTAProgressBean>() {
                @Override
                public void onSuccess(OTAProgressBean otaProgressBean) {
                    // Checked again inside the callback because a progress callback may have set
                    // currentProgress while the query was running, and the reported value wins.
                    if (currentProgress == 0) {
                        iView.setCurrentProgress(otaProgressBean.getProgress());
                        currentProgress = otaProgressBean.getProgress();
                        L.d(TAG, "query progress:" + otaProgressBean.getProgress());
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                    // A failed query is shown like a network error; the button that
                    // onStatusChanged just showed is hidden again.
                    onStatusChanged(OTA_NET_ERROR, -1, mDevId, new Result(errorCode, errorMessage));
                    iView.hideOperationButton();
                }
            });
        }
    }

    @Override
    public void confirm() {
        // Starts the upgrade on the current model; after a failure, that is the one createModel
        // rebuilt.
        mModel.startOTA();
    }

    protected String getUpdateTips(int count, List<UpgradeInfoBean> bean) {
        StringBuilder tips = new StringBuilder();
        // Appends one tip for every bean with status 1 or 2, in list order.
        for (UpgradeInfoBean upgradeInfoBean : bean) {
            if ((upgradeInfoBean.getUpgradeStatus() == 2)
                    || (upgradeInfoBean.getUpgradeStatus() == 1)) {
                tips.append(getTips(count, upgradeInfoBean));
            }
        }
        return tips.toString();
    }

    protected String getUpdatingTips(int count, List<UpgradeInfoBean> bean) {
        StringBuilder updateTips = new StringBuilder();
        // Returns the tip for the first bean with status 1 or 2 only, or null when there is none.
        for (UpgradeInfoBean upgradeInfoBean : bean) {
            if (upgradeInfoBean.getUpgradeStatus() == 2
                    || upgradeInfoBean.getUpgradeStatus() == 1) {
                return updateTips.append(getTips(count, upgradeInfoBean)).toString();
            }
        }
        return null;
    }


    protected String getTips(int count, UpgradeInfoBean upgradeInfoBean) {
        StringBuilder tips = new StringBuilder();
        // Example: type description "X", count 2 and version 1.2 give "X " + the new-version
        // string + ":V1.2\n" + description + "\n"; with a count of 1 the "V1.2" part is left out.
        String upgradeTips = upgradeInfoBean.getTypeDesc() + " ";
        tips.append(upgradeTips);
        tips.append(mContext.getString(R.string.ota_new_version));
        tips.append(":");
        if (count > 1) {
            tips.append("V");
            tips.append(upgradeInfoBean.getVersion());
        }
        tips.append("\n").append(upgradeInfoBean.getDesc()).append("\n");
        return tips.toString();
    }

    protected UpgradeInfoBean getInfoByType(int type) {
        // First bean with the given type; null when none matches, for example for type -1.
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeanList) {
            if (upgradeInfoBean.getType() == type) {
                return upgradeInfoBean;
            }
        }
        return null;
    }

    private String getLatestVersionTips(List<UpgradeInfoBean> bean) {
        int size = bean.size();
        StringBuilder stringBuilder = new StringBuilder();
        // More than one bean lists each module's description and current version on its own line;
        // exactly one gives just "V" and its version; an empty list gives an empty string.
        if (size > 1) {
            for (UpgradeInfoBean upgradeInfoBean : bean) {
                stringBuilder.append(upgradeInfoBean.getTypeDesc());
                stringBuilder.append(":");
                stringBuilder.append(" ");
                stringBuilder.append("V");
                stringBuilder.append(upgradeInfoBean.getCurrentVersion());
                stringBuilder.append("\n");
            }
        } else if (size == 1) {
            stringBuilder.append("V");
            stringBuilder.append(bean.get(0).getCurrentVersion());
            stringBuilder.append("\n");
        }

        return stringBuilder.toString();
    }

    public boolean isForceUpdate() {
        // Without a check result the upgrade never counts as forced.
        if (upgradeInfoBeanList == null) {
            return false;
        } else {
            return FirmwareUtils.isHardwareForceByList(upgradeInfoBeanList);
        }
    }

    public boolean canControl() {
        if (upgradeInfoBeanList == null) {
            return false;
        } else {
            // only the first module is checked
            boolean canControl = false;
            Iterator<UpgradeInfoBean> iterator = upgradeInfoBeanList.iterator();
            // A non-zero controlType on the first bean allows control; an empty list does not.
            if (iterator.hasNext() && iterator.next().getControlType() != 0) {
                canControl = true;
            }
            return canControl;
        }
    }

    public boolean canKeepAlive() {
        if (upgradeInfoBeanList == null) {
            return false;
        } else {
            // only the first module is checked
            boolean canKeepAlive = false;
            Iterator<UpgradeInfoBean> iterator = upgradeInfoBeanList.iterator();
            // True when the first bean's devType is anything but 1; otaWaitWaking skips the
            // waiting screen in that case.
            if (iterator.hasNext() && iterator.next().getDevType() != 1) {
                canKeepAlive = true;
            }
            return canKeepAlive;
        }
    }

    public void cancelUpgrade() {
        if (mModel instanceof OTANormalModel) {
            // Cancels the first module with status 5, or passes -1 when there is none.
            int otaType = getWaitForWaringType();
            L.d(TAG, "cancelUpgrade: otaType is: " + otaType);
            ((OTANormalModel) mModel).cancelFirmwareUpgrade(otaType);
        }
    }

    private int getWaitForWaringType() {
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeanList) {
            if (upgradeInfoBean.getUpgradeStatus() == 5) {
                return upgradeInfoBean.getType();
            }
        }
        return -1;
    }

    protected void handleLogs(int status, String devId) {
        // Nothing is logged without a list or without a bean for currentOTAType; otherwise that
        // bean's timeout goes along with the status code.
        if (upgradeInfoBeanList == null || upgradeInfoBeanList.size() == 0) {
            return;
        }
        UpgradeInfoBean upgradeInfoBean = getInfoByType(currentOTAType);
        if (upgradeInfoBean == null) {
            return;
        }
        int timeOut = upgradeInfoBean.getTimeout();
        otaLogRecorder.handleLog(status, timeOut, devId);
    }

    @Override
    public void onDestroy() {
        // After super, the device instance made in the constructor and the model are both
        // destroyed.
        super.onDestroy();
        if (iTuyaDevice != null) {
            iTuyaDevice.onDestroy();
        }
        destroyModel();
    }

    protected void destroyModel() {
        // The field is nulled afterwards, so a second call does nothing.
        if (mModel != null) {
            if (mModel instanceof OTANormalModel) {
                ((OTANormalModel) mModel).onDestroy();
            } else {
                mModel.onDestroy();
            }
            mModel = null;
        }
    }

    protected boolean isSingleModuleUpdate(int otaType) {
        // Only type 0 counts as a single-module update.
        if (otaType == 0) {
            return true;
        }

        return false;
    }



}
