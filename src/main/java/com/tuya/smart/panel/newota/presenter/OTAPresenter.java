/*
 * Routes OTA status callbacks to hooks that subclasses implement, and runs a pre-upgrade Wi-Fi
 * signal check before the upgrade starts. checkRssi asks the model whether signal checks are
 * supported. checkNeedQueryWifiSignal then either calls confirm directly or calls queryWifiSignal.
 * queryWifiSignal arms a one-count latch and posts a delayed OTA_QUERY_RSSI message; the signal
 * reply and that timeout share the latch, so whichever counts it down first decides the outcome
 * and the other does nothing. The class also reads and changes the auto-upgrade switch when the
 * model is an OTANormalModel.
 */
package com.tuya.smart.panel.newota.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.tuya.ota.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.panel.newota.bean.RssiSupportBean;
import com.tuya.smart.panel.newota.model.OTABaseModel;
import com.tuya.smart.panel.newota.model.OTANormalModel;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.utils.ActivityStackUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.concurrent.CountDownLatch;

public abstract class OTAPresenter extends BasePresenter implements IOTAView.IOTAControlModel {

    /**
     * Status codes that onStatusChanged receives and dispatches to the matching abstract hook.
     */
    public static final int OTA_START = 0;
    public static final int OTA_PROGRESS = 1;
    public static final int OTA_FAILED = 2;
    public static final int OTA_SUCCESS = 3;
    public static final int OTA_WAKING = 5;
    public static final int OTA_TIME_OUT = 11;

    /**
     * These three are handled as Message.what values in handleMessage, not by onStatusChanged.
     */
    public static final int OTA_CANCEL_FAILED = 18;
    public static final int OTA_CANCEL_SUCCESS = 19;
    public static final int OTA_QUERY_RSSI = 100;

    protected final String TAG = this.getClass().getSimpleName();

    protected String mDevId;

    protected IOtaUpdateView iView;

    protected OTABaseModel mModel;

    protected ITuyaDevice iTuyaDevice;

    protected Context mContext;

    /**
     * One-shot gate for a single signal query: a count of 1 means the query is still pending, and
     * 0 means the reply or the timeout has already acted.
     */
    protected CountDownLatch countDownLatch;

    /**
     * Leaves mDevId, iView, iTuyaDevice and mModel null; queryWifiSignal creates the device
     * lazily, but checkRssi and the auto-upgrade methods use mModel and iView directly.
     */
    public OTAPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * mDevId and iView are assigned before getModel runs, so an override can read them; a
     * subclass's own field initialisers have not run yet at that point.
     */
    public OTAPresenter(Context context, String devId, IOtaUpdateView iotaView) {
        this.mContext = context;
        this.iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        this.mDevId = devId;
        this.iView = iotaView;
        mModel = getModel(context, devId, iotaView);
    }

    @Override
    public void onStatusChanged(int status, int percent, String code, Object data) {
        // OTA_TIME_OUT and any other unlisted code fall through to default and are ignored.
        switch (status) {
            case OTA_START:
                otaStart(percent, code, data);
                break;
            case OTA_PROGRESS:
                otaProgress(percent, code, data);
                break;
            case OTA_FAILED:
                otaFailed(percent, code, data);
                break;
            case OTA_SUCCESS:
                otaSuccess(percent, code, data);
                break;
            case OTA_WAKING:
                otaWaitWaking(percent, code, data);
                break;
            default:
                break;
        }
    }

    public abstract void otaStart(int percent, String code, Object data);

    public abstract void otaProgress(int percent, String code, Object data);

    public abstract void otaSuccess(int percent, String code, Object data);

    public abstract void otaFailed(int percent, String code, Object data);

    public abstract void otaWaitWaking(int percent, String code, Object data);

    /**
     * Returns true whenever any activity is on top of the stack; neither parameter is consulted.
     */
    public boolean isForeground(Context context, String className) {
        Activity aty = ActivityStackUtil.getForeActivity();
        return aty != null;
    }

    public abstract OTABaseModel getModel(Context context, String devId, IOtaUpdateView view);

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case OTA_CANCEL_FAILED:

                // msg.obj must hold a Result; its error text is shown in a dialog with a single
                // Confirm label.
                Result result = (Result) msg.obj;
                iView.showDialog("", result.error, "", mContext.getString(R.string.Confirm), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        return false;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        return true;
                    }
                });
                break;
            case OTA_CANCEL_SUCCESS:
                iView.refreshPage();
                break;
            // The timeout path fires 2000 ms after queryWifiSignal. If no signal has arrived yet
            // (count still 1), it counts the latch down so a late reply is dropped, and proceeds
            // with confirm.
            case OTA_QUERY_RSSI:
                L.d(TAG, "OTA_QUERY_RSSI");
                if (countDownLatch != null && countDownLatch.getCount() > 0) {
                    L.d(TAG, "not received signal");
                    countDownLatch.countDown();
                    iView.hideLoadingView();
                    confirm();
                }
                break;
            default:
                break;
        }
        // The base handler still sees every message after the cases above.
        return super.handleMessage(msg);
    }

    /**
     * Hook that subclasses override to begin the upgrade. It is reached when the signal check is
     * skipped, passes, times out, or when the user chooses to continue despite a weak signal.
     */
    public void confirm() {

    }

    /**
     * 检查是否模块支持
     *
     * @return true 模块支持，false 模块不支持
     */
    public boolean moduleCheckSupport() {
        // An override returning false makes checkNeedQueryWifiSignal skip the signal query and
        // call confirm directly.
        return true;
    }

    /**
     * Uses 1024-based units with two decimals, rounded half-up; for example 500 gives "500B", 1536
     * gives "1.50KB", and 3145728 gives "3.00MB". Negative sizes reach the MB branch.
     */
    public String getFileSizeMB(long size) {
        String str = "";
        if (size >= 0 && size < 1024) {
            str = size + "B";
        } else if (size >= 1024 && size < 1024 * 1024) {
            double doubleStr = (double) size;
            DecimalFormat df = new DecimalFormat("#.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            str = df.format(doubleStr / 1024) + "KB";
        } else {
            double doubleStr = (double) size;
            DecimalFormat df = new DecimalFormat("#.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            str = df.format(doubleStr / (1024 * 1024)) + "MB";
        }
        return str;
    }

    /**
     * Entry point of the signal check. On failure, the upgrade button is restored and the server's
     * message is shown instead of upgrading.
     */
    public void checkRssi() {
        mModel.queryRssiSupport(mDevId, new ITuyaResultCallback<RssiSupportBean>() {
            @Override
            public void onSuccess(RssiSupportBean rssiSupportBean) {
                checkNeedQueryWifiSignal(rssiSupportBean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                iView.hideLoadingView();
                iView.showOperationButton();
                iView.setOperationButtonText(mContext.getString(R.string.ota_upgrade));
                iView.showDialog("", errorMessage, "", mContext.getString(R.string.ota_I_know),
                        new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onCancel(Object obj) {
                                return true;
                            }

                            @Override
                            public boolean onConfirm(Object obj) {
                                return true;
                            }
                        });
            }
        });
    }

    public void checkNeedQueryWifiSignal(RssiSupportBean rssiSupportBean) {
        // A null result or an unsupported device skips the check and goes straight to the upgrade.
        if (rssiSupportBean == null) {
            confirm();
            return;
        }
        if (!rssiSupportBean.isSupported() || !moduleCheckSupport()) {
            confirm();
            return;
        }
        // The loading view stays up until a signal arrives, the timeout fires, or a dialog choice
        // is made.
        iView.showLoadingView();
        queryWifiSignal(rssiSupportBean.getValue());
    }

    public void queryWifiSignal(int defaultValue) {
        L.d(TAG, "defaultValue:" + defaultValue);
        if (iTuyaDevice == null) {
            iTuyaDevice = TuyaHomeSdk.newDeviceInstance(mDevId);
        }
        // Each query gets a fresh latch, which replaces the gate used by the callback and timeout
        // below.
        countDownLatch = new CountDownLatch(1);
        //调用查询rssi 。
        //延迟
        mHandler.sendEmptyMessageDelayed(OTA_QUERY_RSSI, 2000);
        iTuyaDevice.requestWifiSignal(new WifiSignalListener() {
            @Override
            public void onSignalValueFind(String signal) {
                L.d(TAG, "signal received:");
                //wifi已返回。
                if (countDownLatch == null || (countDownLatch.getCount() < 1)) {
                    return;
                }
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                    L.d(TAG, "signal:" + signal);
                    int signalValue = Integer.parseInt(signal);
                    // defaultValue is the threshold from RssiSupportBean. For example, with -70, a
                    // signal of -60 upgrades at once, while -80 falls to the weak-signal dialog.
                    if (signalValue > 0 || signalValue > defaultValue) {
                        //升级
                        iView.hideLoadingView();
                        confirm();
                        return;
                    }
                    // In the dialog, confirm continues with the upgrade and cancel restores the
                    // upgrade button without upgrading.
                    if (signalValue <= defaultValue) {
                        //弹弹框
                        iView.showDialog(null, mContext.getString(R.string.ota_wifi_signal_weak_tips),
                                mContext.getString(R.string.ota_I_know), mContext.getString(R.string.ota_still_update), new BooleanConfirmAndCancelListener() {
                                    @Override
                                    public boolean onConfirm(Object obj) {
                                        iView.hideLoadingView();
                                        confirm();
                                        return true;
                                    }

                                    @Override
                                    public boolean onCancel(Object obj) {
                                        iView.hideLoadingView();
                                        iView.showOperationButton();
                                        iView.setOperationButtonText(mContext.getString(R.string.ota_upgrade));
                                        return true;
                                    }
                                });
                        return;
                    }
                }

            }

            // A failed request leaves the latch at 1, so the pending timeout message later
            // proceeds with confirm.
            @Override
            public void onError(String code, String error) {

            }

        });

    }

    /**
     * Only an OTANormalModel supports this. State 1 means on; any other value, or an error, is
     * reported as off.
     */
    public void checkForAutoUpgradeSwitchState() {
        if (mModel instanceof OTANormalModel) {
            ((OTANormalModel) mModel).getAutoUpgradeState(new ITuyaDataCallback<Integer>() {
                @Override
                public void onSuccess(Integer state) {
                    boolean openSuccess = state == 1;
                    iView.showAutoUpgradeStateAfterChange(openSuccess);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    iView.showAutoUpgradeStateAfterChange(false);
                    NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * open maps to 1 and closed to 0. The page loading view is hidden on both outcomes, and on
     * error the view is told the state is !open.
     */
    public void modifyAutoUpgradeSwitchState(final boolean open) {
        ProgressUtils.showLoadViewInPage(mContext, mContext.getString(R.string.loading));
        if (mModel instanceof OTANormalModel) {
            ((OTANormalModel) mModel).switchAutoUpgradeState(open ? 1 : 0, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    iView.showAutoUpgradeStateAfterChange(!open);
                    ProgressUtils.hideLoadingViewInPage();
                    NetworkErrorHandler.showErrorTip(mContext, code, error);
                }

                @Override
                public void onSuccess() {
                    ProgressUtils.hideLoadingViewInPage();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the latch makes any pending signal reply and timeout message do nothing.
        countDownLatch = null;
    }
}
