/*
 * Presents a doorbell camera panel. It turns screen events (resume, pause, retry, talkback, mute,
 * clarity, taps, rotation) into calls on a panel model, and that model is built with the same
 * handler that handleMessage serves. Connection runs as a chain: checkDeviceOnline either connects
 * directly or takes the wake path, a good connect result starts playback and a firmware check, and
 * a started monitor then asks for clarity, mute state and Wi-Fi signal. Timed handler messages
 * hide the full-screen toolbar after three seconds, end a wake attempt after fifteen seconds and
 * tick the record clock every second, and onDestroy clears them all.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.base.ota.OTAManagerUtils;
import com.tuya.smart.camera.base.utils.Constants;
import com.tuya.smart.camera.utils.permission.PermissionChecker;
import com.tuya.smart.ipc.camera.doorbellpanel.model.DoorBellCameraPanelModel;
import com.tuya.smart.ipc.camera.doorbellpanel.model.IDoorBellCameraPanelModel;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.utils.ToastUtil;

/**
 * T only types the view passed to generateCameraView; nothing else in the class uses it.
 */
public class DoorBellCameraPresenter<T> extends BasePresenter {
    public static final String EXTRA_CAMERA_NAME = "extra_camera_name";
    private final static String TAG = "DoorBellCameraPresenter";
    public static final int STOP_RECORD_MODE0 = 0;
    public static final int STOP_RECORD_MODE1 = 1;
    /**
     * A device whose product id equals this value skips the online and wake checks in
     * checkDeviceOnline and connects at once.
     */
    private final static String PID =  "6XYuEoTdn7599A4x";
    private static final int MESSAGE_DELAY_SHORT = 1000;
    /**
     * Battery thresholds for the icon in displayElectricView: 1 to 35 gets one icon, 36 to 65
     * another, and 66 or above a third.
     */
    private static final int BATTERY_PERCENT_LOW = 36;
    private static final int BATTERY_PERCENT_MEDIUM = 66;
    private static final int MSG_HIDE_SCREEN_OPERATE = 9012;
    private static final int MESSAGE_DELAY_LONG = 3000;
    private static final int MSG_REQUEST_WIFI_SIGNAL = 9015;
    /**
     * Works out to 9018, which is distinct from the other local message codes handled in
     * handleMessage.
     */
    private static final int MSG_WAITING_WAKE_UP = MSG_REQUEST_WIFI_SIGNAL + 3;
    /**
     * How long a wake attempt may wait before the wake prompt is shown again, unless a wake result
     * message cancels it first.
     */
    private static final int WAITING_WAKE_UP_DELAY_TIME = 15000;
    public static final int REQUEST_CAMERA_SETTING = 909;
    public static final int REQUEST_CAMERA_PLAYBACK = 910;
    /**
     * When true, onPause stops playback but leaves the camera connected.
     */
    private boolean keepConnect;

    private IDoorBellCameraPanelModel mModel;
    private IDoorBellCameraView mView;
    private Context mContext;
    private boolean mIsAllScreen = false;
    /**
     * When true, the model is unmuted once preview starts, instead of the current mute value being
     * read.
     */
    private boolean mDoorbellWakeUp = false;

    public DoorBellCameraPresenter(Context context, String deviceId, boolean doorbellWakeUp, IDoorBellCameraView view) {
        super(context);
        mContext = context;
        mView = view;
        mDoorbellWakeUp = doorbellWakeUp;
        mModel = new DoorBellCameraPanelModel(context, mHandler, deviceId);
    }

    public void setKeepConnect(boolean keepConnect) {
        this.keepConnect = keepConnect;
    }

    /**
     * Shared devices that are offline are skipped. This runs after each successful connect, so a
     * reconnect checks again.
     */
    public void checkCameraVersion() {
        if (mModel.isShare() && !mModel.inOnline()) {
            return;
        }
        OTAManagerUtils.checkUpgradeFirmware(mContext, mModel.getDevId());
    }


    private void getVideoClarity() {
        mModel.getVideoClarity();
    }

    private void getMuteValue() {
        mModel.getMuteValue();
    }

    /**
     * Checks happen in a fixed order: the matching product id connects even when offline, then an
     * online device goes through the wake path, and otherwise the view shows the offline state.
     */
    public void checkDeviceOnline() {
        L.d("TuyaCameraPlayer", "checkdeviceonline");
        if (PID.equals(getProductId())) {
            connect();
        } else if (mModel.inOnline()) {
            enableWirelessWake();
        } else {
            mView.noDeviceOnline();
            removeMessage();
        }
    }

    public int getSdkProvider() {
        return   mModel.getSdkProvider();
    }

    public boolean checkCameraInit() {
        return mModel.isInitCamera();
    }

    /**
     * Uses the raw value to pick the icon and text, and the value from
     * Constants.displayElectircValue for the shown percent. In mode 1 the icon is always the
     * empty-battery one. Otherwise, for example, a raw value of 50 passes the 36 check but not 66,
     * so it gets camera_electric_1. A raw value of 0 shows the charging text with no percent in
     * both modes.
     */
    public void displayElectricView() {
        if (!mModel.isSupportElectric()) {
            mView.hideElectricView();
            return;
        }
        // The model value is cast straight to Integer, so it must be an Integer here.
        int value = (Integer) mModel.getElectricValue();
        int electricValue = Constants.displayElectircValue(value);
        if (getElectricMode() == 1) {
            int iconRes = R.drawable.camera_electric_0;
            if (value == 0) {
                mView.showElectricView(R.string.ipc_electric_power_charging, "", iconRes);
            } else {
                mView.showElectricView(R.string.ipc_electric_percentage, electricValue + "%", iconRes);
            }
        } else {
            String percentText = String.valueOf(electricValue) + "%";
            if (value == 0) {
                int iconRes = R.drawable.camera_electric_0;
                mView.showElectricView(R.string.ipc_electric_power_charging, "", iconRes);
            } else if (value > 0 && value < BATTERY_PERCENT_LOW) {
                int iconRes = R.drawable.camera_electric_2;
                mView.showElectricView(R.string.ipc_electric_percentage, percentText, iconRes);
            } else if (value >= BATTERY_PERCENT_LOW && value < BATTERY_PERCENT_MEDIUM) {
                int iconRes = R.drawable.camera_electric_1;
                mView.showElectricView(R.string.ipc_electric_percentage, percentText, iconRes);
            } else {
                int iconRes = R.drawable.camera_electric_3;
                mView.showElectricView(R.string.ipc_electric_percentage, percentText, iconRes);
            }
        }
    }

    /**
     * If the link is already up, only streaming is restarted; otherwise the full wake and connect
     * path runs again.
     */
    public void doRetry(){
        if (mModel.isConnect()){
            mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
            mModel.playMonitor();
        }else{
            enableWirelessWake();
        }
    }

    /**
     * Provider 2 and provider 1 each have their own wake handling, and any other provider value
     * does nothing here. Provider 2 asks for a wake and connects in the same call. Provider 1 asks
     * for a wake only when it is supported, not already done and not connected, and then waits for
     * a wake result message rather than connecting.
     */
    private void enableWirelessWake() {
        if  (2 == mModel.getsdkProvider()){
            if (mModel.isConnect()){
                mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
                mModel.playMonitor();
            }else {
                if (isSupportWirelessWake()){
                    mModel.enableWirelessWake();
                }
                connect();
            }
        } else if (1 == mModel.getsdkProvider()){
            if (isSupportWirelessWake() && !mModel.isWirelessWake() && !mModel.isConnect()) {
                mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_awake));
                mModel.enableWirelessWake();
                // A 2050 or 2051 message removes this timeout; if neither comes within 15 seconds,
                // wakeUpTimeOutCallBack shows the wake prompt.
                mHandler.sendEmptyMessageDelayed(MSG_WAITING_WAKE_UP, WAITING_WAKE_UP_DELAY_TIME);
            } else {
                if (mModel.isConnect()){
                    mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
                    mModel.playMonitor();
                }else{
                    connect();
                }
            }
        }
    }

    private boolean isWirelessWake() {
        return  mModel.isWirelessWake();
    }

    private boolean isSupportWirelessWake() {
        return  mModel.isSupportWirelessWake();
    }

    public void generateMonitor(Object view) {
        mModel.generateCameraView(view);
    }

    /**
     * Taps only toggle the toolbar in full screen and while not recording.
     */
    public void videoViewClick() {
        if (!mIsAllScreen || mModel.isRecording()) {
            return;
        }
        mView.screenToolBarShow(!mView.isScreenOperatorVisible());
        // Removing first keeps a single pending hide, so the three-second countdown restarts from
        // the latest tap.
        mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, MESSAGE_DELAY_LONG);
    }

    public void monitorQualityShift() {
        mModel.setVideoClarity();
    }

    /**
     * A count of 1 (one clarity) or -1 gives false, so the clarity button cannot switch; any other
     * count gives true.
     */
    public boolean isClickClarity() {
        int clarityArray = mModel.getVideoNum();
        if (clarityArray == 1 || clarityArray == -1) {
            return false;
        }
        return true;
    }

    public void connect() {
        L.d("TuyaCameraPlayer", "connect --------------");
        mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_errmsg_stream_connect));
        mModel.connectIPC();
    }

    /**
     * Stops talkback if it is running. Otherwise it needs record permission first, and in call
     * mode 1 it also calls mute when the model is not muting.
     */
    public void talkBackClick() {
        if (mModel.isTalkBacking()) {
            mModel.stopTalkBack();
        } else {
            if ( !PermissionChecker.hasRecordPermission()) {
                ToastUtil.shortToast(mContext, R.string.pps_not_recording);
                return;
            }
            mModel.startTalkBack();
            if (mModel.callMode() == 1 && !mModel.isMuting()) {
                mModel.mute();
            }
        }
    }


    /**
     * In call mode 1, if the model is muting, talkback is stopped before the mute call.
     */
    public void muteClick() {
        if (mModel.callMode() == 1 && mModel.isMuting()) {
            if (mModel.isTalkBacking()) {
                mModel.stopTalkBack();
            }
        }
        mModel.mute();
    }

    public void generateCameraView(T monitorView) {
        mModel.generateCameraView(monitorView);
    }

    /**
     * The config object is final so the posted Runnable can read it, and the work runs later on
     * the handler. Landscape sets full screen and schedules the toolbar hide; portrait cancels any
     * pending hide.
     */
    public void onConfigurationChanged(final Configuration newConfig) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
                mIsAllScreen = !isPortrait;
                if (mIsAllScreen) {
                    mView.fullScreen();
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, MESSAGE_DELAY_LONG);
                } else {
                    mView.portraitScreen();
                    mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
                }

            }
        });

    }

    public boolean isAllScreenStatus() {
        return mIsAllScreen;
    }

    public int getElectricMode() {
        return mModel.getElectricModelValue();
    }


    public boolean isRecording() {
        return mModel.isRecording();
    }

    /**
     * Uses stop mode 1, while onPause stops a recording with mode 0.
     */
    public void stopVideoRecord() {
        if (mModel.isRecording()) {
            mModel.stopVideoRecord(STOP_RECORD_MODE1);
        }
    }

    public void onResume() {
        mModel.onResume();
        checkDeviceOnline();
    }

    /**
     * Only an online device gets cleanup. It calls mute if not muting, ends talkback and
     * recording, then stops the monitor before any disconnect, and keepConnect can keep the link
     * open.
     */
    public void onPause() {
        mModel.onPause();
        if (mModel.inOnline()) {
            if (!mModel.isMuting()) {
                mModel.mute();
            }
            if (mModel.isTalkBacking()) {
                mModel.stopTalkBack();
            }
            if (mModel.isRecording()) {
                mModel.stopVideoRecord(STOP_RECORD_MODE0);
            }
            mModel.stopPlayMonitor();
            if (!keepConnect) {
                mModel.disconnectIPC();
            }
        }
        removeMessage();
    }

    private void removeMessage() {
    }

    @Override
    public void onDestroy() {
        // Clears every pending delayed message, such as record ticks, toolbar hide and wake
        // timeout, before the model is destroyed, so none of them fire afterward.
        mHandler.removeCallbacksAndMessages(null);
        mModel.onDestroy();
        super.onDestroy();

    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    public String getProductId() {
        return mModel.getProductId();
    }

    public String getDeviceId() {
        return mModel.getDevId();
    }

    /**
     * Sends a message so the Wi-Fi request runs on the handler inside handleMessage.
     */
    public void displayWifi() {
        mHandler.sendEmptyMessage(MSG_REQUEST_WIFI_SIGNAL);
    }


    /**
     * Model results arrive here keyed by message code, and success or failure is mostly carried in
     * arg1. Every message is also handed to the base class at the end.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // record time tick
            case 2036:
                mModel.addRecordTimeCount();
                mView.updateRecordTime(mModel.getCurrentRecordTime());
                // Code 2036 posts itself again every second, so the record timer keeps going until
                // 2018 or 2020 removes it.
                mHandler.sendEmptyMessageDelayed(2036, MESSAGE_DELAY_SHORT);
                break;
            case MSG_HIDE_SCREEN_OPERATE:
                mView.screenToolBarShow(false);
                break;
            case MSG_WAITING_WAKE_UP:
                L.d("TuyaCameraPlayer", "wakeUpTimeOutCallBack "+mModel.isWirelessWake());
                wakeUpTimeOutCallBack();
                break;
            case MSG_REQUEST_WIFI_SIGNAL:
                mModel.requestWifiSignal();
                break;
            // monitor started
            case 2041:
                monitorCallback(msg);
                break;
            // connect result
            case 2033:
                connectIPCCallback(msg);
                break;
            // record failed
            case 2018:
                mView.hideLoading();
                mView.showToast(R.string.fail);
                mView.stopRecordRefresh();
                mHandler.removeMessages(2036);
                break;
            // record started
            case 2019:
                mView.hideLoading();
                mView.startRecordRefresh();
                // Starts the one-second tick chain that 2036 keeps alive.
                mHandler.sendEmptyMessageDelayed(2036, MESSAGE_DELAY_SHORT);
                break;
            // record stopped
            case 2020:
                mView.hideLoading();
                mModel.stopRecordTime();
                mView.showToast(R.string.pps_video_saved);
                mView.stopRecordRefresh();
                mHandler.removeMessages(2036);
                break;
            // snapshot result
            case 2017:
                snapCallback(msg);
                break;
            // talkback failed
            case 2021:
                mView.setBtTalkbackStatus(1);
                mView.showToast(R.string.fail);
                break;
            // talkback started
            case 2022:
                mView.setBtTalkbackStatus(2);
                mView.showToast(R.string.success);
                break;
            // talkback stopped
            case 2023:
                mView.setBtTalkbackStatus(1);
                break;
            // mute result
            case 2024:
                muteCallback(msg);
                break;
            // clarity shift result
            case 2054:
                monitorQualityShiftCallback(msg);
                break;

            // wifi signal result
            case 2000:
                updateWifiSignalCallback(msg);
                break;
            // wifi signal timeout
            case 1999:
                // Passing null makes the view show no signal, which is the same result as a
                // missing payload.
                updateWifiSignalCallback(null);
                break;
            // clarity update
            case 2014:
                qualityUpdateCallback(msg);
                break;

            // firmware version check result
            case 3010:
                versionCheckSuccCallback(msg);
                break;
            // device name updated
            case 2070:
                handleupdateDeviceName();
                break;
            // electric value updated
            case 2098:
                displayElectricView();
                break;
            // camera info result
            case 2053:
                handleGetCameraInfo(msg);
                break;
            // frame data
            case 2052:
                L.d("TuyaCameraPlayer","MSG_FRAME_DATA ");
                break;
            // camera wake up notification
            case 2050:
                // Only provider 1 acts on this. It cancels the wake timeout, then either clears
                // the wake layout when connected, shows wake success, or disconnects and shows the
                // wake prompt when the model reports no wake.
                if (1 == mModel.getsdkProvider()){
                    mHandler.removeMessages(MSG_WAITING_WAKE_UP);
                    if (mModel.isConnect()){
                        mView.removeWakeUpLayout();
                    }else{
                        L.d("TuyaCameraPlayer", "mModel.isWirelessWake() "+ mModel.isWirelessWake());
                        if (mModel.isWirelessWake()){
                            mView.enableWirlessAwakeSucc();
                        }else{
                            mModel.disconnectIPC();
                            mView.showWirelessWake();
                        }
                    }
                }
                break;
            // camera wake up failed
            case 2051:
                // A failed wake cancels the timeout so the prompt is not shown a second time.
                mHandler.removeMessages(MSG_WAITING_WAKE_UP);
                mView.showWirelessWake();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * The payload is a Result that wraps an UpgradeInfoBean. A null bean is ignored.
     */
    private void versionCheckSuccCallback(Message msg) {
        Result result = (Result) msg.obj;
        UpgradeInfoBean bean = (UpgradeInfoBean) result.obj;
        if (bean == null) {
            return;
        }
        //新固件状态
        if (bean.getUpgradeStatus() == 1) {
            mView.versionCheckSuccCallback(bean);
        }
    }

    private void handleupdateDeviceName() {
        mView.updateTitle(getDeviceName());
    }

    /**
     * arg1 of 0 means success and starts a connect; any other value shows the connect-failed
     * preview.
     */
    private void handleGetCameraInfo(Message msg) {
        if (msg.arg1 == 0) {
            L.d(TAG, "getCameraInfo success");
            connect();
        } else {
            L.d(TAG, "getCameraInfo failure");
            mView.showNoPreviewUI(mContext.getString(R.string.ipc_errmsg_stream_connectfail));
        }
    }


    /**
     * arg1 of 0 means the photo was saved; anything else shows a failure toast.
     */
    private void snapCallback(Message msg) {
        mView.hideLoading();
        if (msg.arg1 == 0) {
            mView.showToast(mContext.getString(R.string.pps_photo_saved));
        } else {
            mView.showToast(R.string.fail);
        }
    }


    /**
     * The Result payload must hold a Boolean, and it is passed to the quality button.
     */
    private void qualityUpdateCallback(Message msg) {
        Result result = (Result) msg.obj;
        mView.updateMonitorQualityBt((Boolean) result.getObj());
    }

    /**
     * Failed shifts are ignored, so the button keeps its previous state.
     */
    private void monitorQualityShiftCallback(Message msg) {
        if (msg.arg1 == 0) {
            mView.updateMonitorQualityBt((Boolean) msg.obj);
        }
    }

    /**
     * The view takes 1 or 2. On success a payload of 1 maps to 2 and any other value maps to 1; on
     * failure it stays at 1. For example, arg1 0 with obj 1 gives 2.
     */
    private void muteCallback(Message msg) {
        int muteMode = 1;
        if (msg.arg1 == 0) {
            Integer muteValue = (Integer) msg.obj;
            muteMode = muteValue == 1 ? 2 : 1;
        }
        mView.setBtMuteStatus(muteMode);
    }


    /**
     * A null message (the 1999 timeout) or a null payload sends null to the view. A Result whose
     * own object is null leaves the display unchanged.
     */
    private void updateWifiSignalCallback(Message msg) {
        if (msg == null || msg.obj == null) {
            mView.updateWifiSignal(null);
        } else {
            Result result = (Result) msg.obj;
            if (result.getObj() != null) {
                mView.updateWifiSignal(String.valueOf(result.getObj()));
            }
        }
    }

    /**
     * arg1 of 1 is failure; any other value counts as a started preview. Then clarity, mute and
     * Wi-Fi signal are requested.
     */
    private void monitorCallback(Message msg) {
        if (msg.arg1 == 1) {
            mView.showNoPreviewUI(mContext.getString(R.string.ipc_errmsg_preview_failed));
        } else {
            mView.showPreviewUI();
            getVideoClarity();
            if (mDoorbellWakeUp) {
                mModel.setUnMuteValue();
            } else {
                getMuteValue();
            }
            displayWifi();
        }
    }

    /**
     * On success, streaming starts before the firmware check; a failure shows the no-preview UI
     * with the connect-failed text.
     */
    private void connectIPCCallback(Message msg) {
        if (msg.arg1 == 0) {
            mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
            mModel.playMonitor();
            checkCameraVersion();
        } else {
            mView.showNoPreviewUI(mContext.getResources().getString(R.string.ipc_errmsg_stream_connectfail));
        }
    }

    /**
     * Reached when no wake result arrived within WAITING_WAKE_UP_DELAY_TIME.
     */
    private void wakeUpTimeOutCallBack() {
        mView.showWirelessWake();
    }



}
