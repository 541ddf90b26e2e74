/*
 * Drives a station device's storage settings screen: the public calls show loading and ask the
 * model for the storage state, the storage values or a format, and the model's replies come back
 * as handler messages that handleMessage sends on to the view. Formatting opens a non-cancellable
 * progress dialog and then polls the format percentage with delayed MSG_REQUEST_SD_FORMAT_PERCENT
 * messages. It counts the polls in queryTime and stops at 100 percent or at the poll limit. After
 * a successful format it reloads the storage values one second later. The storageType given at
 * construction is passed to the existence, values, format and percentage requests.
 */
package com.tuya.smart.ipc.station.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.station.contract.CameraStationDeviceStorageContract;
import com.tuya.smart.ipc.station.model.CameraStationDeviceStorageModel;
import com.tuya.smart.uispecs.component.ProgressView;
import com.tuya.smart.utils.ToastUtil;

public class CameraStationDeviceStoragePresenter extends BasePresenter {
    private static final int FULL_PERCENT = 100;
    private static final int MESSAGE_DELAY_SHORT = 3000;
    private static final int MESSAGE_DELAY_LONG = 5 * 1000;
    /**
     * This is the most percentage polls allowed; at 3000 ms apart, 60 polls span about three
     * minutes before the format is reported as failed.
     */
    private static final int QUERY_TIME_OUT_COUNT = 60;
    private static final int TIME_SPACE = 150;
    /**
     * These message codes are scheduled by this presenter on its own handler, apart from the reply
     * codes 9010 to 9021 handled below.
     */
    private static final int MSG_REQUEST_SD_FORMAT_PERCENT = 0x401;
    private static final int MSG_REQUEST_SD_STORGE = 0X402;
    /**
     * These are the result codes carried as an Integer in msg.obj of the 9010 reply; any other
     * integer is treated as a normal card.
     */
    private static final int ERROR_EXCEPTION_CODE = 2;
    private static final int ERROR_INSUFFICIENT_CODE = 3;
    private static final int ERROR_FORMATTING_CODE = 4;
    private static final int ERROR_NO_SD_CODE = 5;

    private CameraStationDeviceStorageContract.ICameraStationDeviceStorageView mView;

    private CameraStationDeviceStorageContract.ICameraStationDeviceStorageModel model;

    private ProgressView mProgressView;

    /**
     * This counts the polls since the format started and is reset by formatSDcard, on success and
     * on timeout.
     */
    private int queryTime;

    private int storageType;

    private Context context;

    public CameraStationDeviceStoragePresenter(Context context, String devId, CameraStationDeviceStorageContract.ICameraStationDeviceStorageView view, int type) {
        super(context);
        this.context = context;
        this.mView = view;
        this.storageType = type;
        // The model is given this presenter's handler, so its replies arrive in handleMessage.
        model = new CameraStationDeviceStorageModel(context, devId, mHandler);
    }

    /**
     * 获取存储内的是否存在
     */
    public void isStorageExit() {
        // Loading stays visible until one of the reply handlers calls hideLoading.
        mView.showLoading();
        model.isExistStorage(storageType);
    }

    /**
     * 获取存储相关值
     */
    public void getStorageValues() {
        // This is also reached from the MSG_REQUEST_SD_STORGE message after a finished format and
        // from handleStorageStatus.
        mView.showLoading();
        model.requestStorage(storageType);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REQUEST_SD_FORMAT_PERCENT: {
                // Each poll counts toward QUERY_TIME_OUT_COUNT, which updateFormatCallback checks
                // when the percentage reply arrives.
                queryTime++;
                model.requestFormatPercent(storageType);
                break;
            }

            case MSG_REQUEST_SD_STORGE: {
                getStorageValues();
                break;

            }
            case 9011:
                mView.hideLoading();
                // When arg1 == 1, the text in msg.obj is shown and the progress dialog is closed;
                // any other value starts polling for the percentage after 3 s.
                if (msg.arg1 == 1) {
                    ToastUtil.shortToast(context, (String) msg.obj);
                    if (mProgressView != null) {
                        mProgressView.onDestroy();
                        mProgressView = null;
                    }
                } else {
                    // A pending poll is removed before a new one is queued, so at most one poll
                    // waits and repeated replies don't multiply the polling.
                    if (mHandler.hasMessages(MSG_REQUEST_SD_FORMAT_PERCENT)) {
                        mHandler.removeMessages(MSG_REQUEST_SD_FORMAT_PERCENT);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
                break;
            case 9012:
                updateFormatCallback(msg);
                break;
            case 9013:
                handleStorageValues(msg);
                break;
            case 9010: {
                handleStorageStatus(storageType, msg);
                break;
            }
            case 9021:
                handleStorageUninstall(msg);
        }
        return super.handleMessage(msg);
    }

    private void handleStorageUninstall(Message msg) {
        // When arg1 == 0 the removal toast is shown and the screen closes; any other value shows
        // only a failure toast.
        if (msg.arg1 == 0) {
            ToastUtil.shortToast(context, R.string.ipc_sdcard_remove);
            mView.finish();
        } else {
            ToastUtil.shortToast(context, R.string.fail);
        }
    }

    private void handleStorageValues(Message msg) {
        mView.hideLoading();
        CameraSDInfoBean sdInfoBean = (CameraSDInfoBean) msg.obj;
        // A missing bean, or a total space equal to the string "0", is treated as no card present.
        if (sdInfoBean == null || "0".equals(sdInfoBean.getTotalSpace())) {
            mView.showSDCardNoneDialog();
        } else {
            mView.updateStorageView(sdInfoBean);
        }
    }

    private void updateFormatCallback(Message msg) {
        // The timeout is checked before the reply is used: after 60 polls the reply is dropped,
        // the counter is reset and no further poll is queued; the failure toast shows only if the
        // dialog is still open.
        if (queryTime >= QUERY_TIME_OUT_COUNT) {
            if (mProgressView != null) {
                ToastUtil.shortToast(context, R.string.fail);
                mProgressView.onDestroy();
                mProgressView = null;
            }
            queryTime = 0;
            return;
        }
        if (msg.arg1 == 0) {
            // With arg1 == 0, msg.obj holds the percentage as any object whose string form parses
            // as an integer.
            int percent = Integer.parseInt(String.valueOf(msg.obj));
            // Nothing is drawn or scheduled once the dialog is gone, so polling stops there.
            if (mProgressView != null) {
                if (percent >= 0 && percent <= FULL_PERCENT) {
                    mProgressView.showProgress(percent, TIME_SPACE);
                }
                // A value from 0 to 99 polls again after 3 s; any other value, such as 100, ends
                // the format as succeeded.
                if (percent >= 0 && percent < FULL_PERCENT) {
                    if (mHandler.hasMessages(MSG_REQUEST_SD_FORMAT_PERCENT)) {
                        mHandler.removeMessages(MSG_REQUEST_SD_FORMAT_PERCENT);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                } else {
                    ToastUtil.shortToast(context, R.string.pps_format_succeed);
                    mProgressView.onDestroy();
                    mProgressView = null;
                    // The values are re-read after one second through MSG_REQUEST_SD_STORGE, which
                    // calls getStorageValues.
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_STORGE, 1000);
                    queryTime = 0;
                }
            }
        } else {
            // A non-zero arg1 retries the poll after the longer 5 s delay, and that retry still
            // counts toward the timeout.
            if (mHandler.hasMessages(MSG_REQUEST_SD_FORMAT_PERCENT)) {
                mHandler.removeMessages(MSG_REQUEST_SD_FORMAT_PERCENT);
            }
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_LONG);
        }
    }

    private void handleStorageStatus(int storageType, Message msg) {
        mView.hideLoading();
        // With arg1 == 0 and an Integer result, a dialog is chosen by code; arg1 == 0 without an
        // Integer, or arg1 == 1, shows the timeout dialog, and any other arg1 only hides the
        // loading.
        switch (msg.arg1) {
            case 0:
                if (msg.obj instanceof Integer) {
                    int result = (int) msg.obj;
                    if (result == ERROR_EXCEPTION_CODE) {
                        mView.showSDCardErrorDialog();
                    } else if (result == ERROR_INSUFFICIENT_CODE) {
                        mView.showSDCardMerroylessDialog();
                        // Low space shows its dialog and still loads the storage values.
                        getStorageValues();
                    } else if (result == ERROR_FORMATTING_CODE) {
                        // While this presenter's format dialog is up, a formatting status is
                        // ignored, so no second format view opens.
                        if (mProgressView != null && mProgressView.isShow()) {
                            return;
                        }
                        mView.showSDCardFormat();
                    } else if (result == ERROR_NO_SD_CODE) {
                        mView.showSDCardNoneDialog();
                    } else {
                        mView.dismissSDCardNoneDialog();
                        // 表示正常 到请求获取剩余以及载入列表
                        getStorageValues();
                    }
                } else {
                    mView.showTimeOutDialog();
                }
                break;
            case 1:
                mView.showTimeOutDialog();
                break;
        }
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }

    /**
     * 格式化SD/T卡
     */
    public void formatSDcard() {
        // The dialog cannot be cancelled, so it stays up until a success, timeout or refusal reply
        // closes it.
        mProgressView = new ProgressView(context);
        mProgressView.setDialogCannotCancel();
        mProgressView.showTip(context.getString(R.string.pps_formate_sd));
        mProgressView.showDialog();
        model.format(storageType);
        // Resetting here gives each format a full 60-poll allowance, even if an earlier format's
        // polling was abandoned.
        queryTime = 0;
    }

    public boolean isSupportUmountSDCard() {
        return model.isSupportUmountSDCard();
    }

    public void umountSDCard() {
        model.requestUmountSDCard();
    }
}
