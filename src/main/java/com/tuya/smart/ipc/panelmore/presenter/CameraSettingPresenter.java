/*
 * Runs the camera settings screen by turning messages from a settings model into screen updates,
 * toasts, confirmation dialogs and navigation. The constructor builds the model with the inherited
 * mHandler, so each message the model posts arrives in handleMessage. A click from the view first
 * goes through a PanelActionIntercept, and only then does the model handle it. Switch changes go
 * straight to the model. Rename, removal, restart and PIR changes begin with a model call, and the
 * outcome comes back through the handler. onResume refreshes the device position and firmware
 * version, and onDestroy releases the model and both network business objects.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.camera.base.bean.CloudUrlBean;
import com.tuya.smart.camera.base.business.HBusiness;
import com.tuya.smart.camera.base.intercept.IPanelActionIntercept;
import com.tuya.smart.camera.base.intercept.InterceptCallback;
import com.tuya.smart.camera.base.intercept.PanelActionIntercept;
import com.tuya.smart.camera.base.utils.CameraUIThemeUtils;
import com.tuya.smart.camera.base.utils.FamilyManagerUtils;
import com.tuya.smart.camera.base.utils.MessageUtil;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.utils.ActivityUtils;
import com.tuya.smart.camera.utils.RXClickUtils;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.activity.CameraDisplayAdjustActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraElectricActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraFunctionActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraIPCGateWayActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraIPCPIRActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionMonitorActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraNightModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraNightVisionModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraOnVifActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraPIRActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingBellChimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSirenAdjustActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSoundCheckActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraStationDetectionActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraStationDoorbellSetActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraStorageCardActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraVideoLayoutActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraVoiceVolumeAdjustActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraWorkModeActivity;
import com.tuya.smart.ipc.panelmore.model.CameraSettingModel;
import com.tuya.smart.ipc.panelmore.model.ICameraSettingModel;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingView;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.utils.LoginUtil;
import com.tuya.smart.panel.usecase.panelmore.business.PanelMoreBusiness;
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.personalcenter.api.PersonalService;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Relies on the handler and handleMessage of BasePanelMorePresenter. Each message is handled here
 * first and then passed to the superclass, so the base class also sees every code.
 */
public class CameraSettingPresenter extends BasePanelMorePresenter {

    private static final String TAG = "CameraSettingPresenter";

    /**
     * This Context is also cast to Activity in handleDevPosition and showRenameDialog, so those
     * paths need the caller to pass an Activity.
     */
    private Context mContext;

    private String ipcUrl = "";

    private ICameraSettingModel mModel;

    private ICameraSettingView mView;

    private PanelMoreBusiness mPanelBusiness;

    private String mDevId;

    /**
     * renameTitle sets this flag, so the success toast on code 2070 appears only for renames
     * started from this screen. It is cleared after that toast or when MSG_RENAME_FAIL arrives.
     */
    private boolean localRequest;
    private IPanelActionIntercept mPanelActionIntercept;
    /**
     * exitNormal hands this flag to the calling activity under the extra
     * "extra_has_formart_sdcard".
     */
    private boolean mHasFormatSdcard = false;

    public static final String EXTRA_HDMSG = "hdMsg";
    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_TITLE = "title";

    /**
     * These are request codes for screens opened for a result. Motion monitor and ONVIF both use
     * 30001, while sound check and PIR both use 30002.
     */
    public static final int BACK_COD_FOR_MONITOR = 30001;
    public static final int BACK_CODE_FOR_SOUND_CHECK = 30002;

    /**
     * A null devId calls ActivityUtils.finishCamera, but the rest of the constructor still runs,
     * so the model is built with that null id.
     */
    public CameraSettingPresenter(Context context, ICameraSettingView view, String devId) {
        super(context);
        mDevId = devId;
        if (null == mDevId) {
            ActivityUtils.finishCamera();
        }
        mContext = context;
        mView = view;
        mPanelActionIntercept = new PanelActionIntercept();

        // The model receives the inherited mHandler, which is the route every model message takes
        // into handleMessage.
        mModel = new CameraSettingModel(mContext, mHandler, mDevId);
        setmModel(mModel);
        // Draws the list once from the model's data at construction time. Later redraws happen on
        // MSG_UPDATE_LIST, code 2071, version-check success and PIR or motion-tracking success.
        mView.updateSettingList(mModel.getListShowData());
    }

    public String getDevId() {
        return mDevId;
    }

    /**
     * Hides loading before dispatching any message. So a spinner started by renameTitle,
     * unBindShareDevice or publishPIR is dismissed by whatever message comes next, not only by the
     * matching result.
     */
    @Override
    public boolean handleMessage(android.os.Message msg) {
        mView.hideLoading();
        switch (msg.what) {
            case ICameraSettingModel.MSG_OFFLINE_NOTICE:
                handleOfflineSet(msg);
                break;
            case ICameraSettingModel.MSG_ON_OFFLINE_NOTICE_CLICK:
                // msg.obj must be a Boolean, because it is unboxed into setOfflineNotice. A null
                // obj would throw a NullPointerException.
                setOfflineNotice((Boolean) msg.obj);
                break;
            case ICameraSettingModel.MSG_FIRMWARE_VERSION_CHECK_SUCC:
                versionCheckSuccCallback(msg);
                break;
            case ICameraSettingModel.MSG_GO_CLOUD_SERVIED_FAIL:
                mView.showToast(R.string.ty_network_error);
                break;
            case ICameraSettingModel.MSG_PIR_ERROR:
                mView.showToast(R.string.fail);
                break;
            case ICameraSettingModel.MSG_PIR_SUC:
            // PIR success and motion-tracking success both just redraw the list from the model's
            // current data.
            case ICameraSettingModel.MSG_MOTION_TRACKING_SUC:
                updateSettingData();
                break;
            case ICameraSettingModel.MSG_PIR_NOCHANGE:
                break;
            case ICameraSettingModel.MSG_REMOVE_FAIL:
                removeDevFail(msg);
                break;
            case ICameraSettingModel.MSG_REMOVE_SUCC:
                // Removal success exits the screen with code 11102, while a restart exits with
                // 11103.
                mView.exit(11102);
                break;
            case 2070:
                // Only a rename started here gets the success toast. Clearing the flag means later
                // occurrences of this code refresh the name silently.
                if (localRequest) {
                    ToastUtil.shortToast(mContext, R.string.success);
                    localRequest = false;
                }
                mModel.updateDeviceName();
                break;
            case 2071:
            case ICameraSettingModel.MSG_UPDATE_LIST:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case ICameraSettingModel.MSG_RENAME_FAIL:
                localRequest = false;
                break;
            case ICameraSettingModel.MSG_CLICK_FIRM_WARE_NIFO:
                UrlRouterUtils.gotoOTAPanel(mContext, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                break;
            case ICameraSettingModel.MSG_TOAST:
                ToastUtil.shortToast(mContext, msg.arg1);
                break;
            case ICameraSettingModel.MSG_CLICK_SHARE:
                gotoDevShareUserActivity();
                break;
            case ICameraSettingModel.MSG_CLICK_ECHO:
                // When no PersonalService is registered, the echo click does nothing.
                PersonalService personalService = (PersonalService) MicroServiceManager.getInstance().findServiceByInterface(PersonalService.class.getName());
                if (personalService != null) {
                    UrlRouter.execute(mContext, personalService.getEchoUrl(mContext.getString(R.string.menu_title_echo)));
                }
                break;
            case ICameraSettingModel.MSG_CLICK_RENAME:
                UrlRouterUtils.gotoDeviceRename(mContext, getDevId(), getDeviceName());
                break;
            case ICameraSettingModel.MSG_CLICK_DEV_INFO:
                UrlRouterUtils.gotoDeviceInfo(mContext, mModel.getDevId());
                break;
            case ICameraSettingModel.MSG_CLICK_BASE:
                mView.gotoActivity(CameraFunctionActivity.getGotoFunctionActivityIntent(mModel.getDevId(), mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_FEEDBACK:
                // The help centre receives the device id and name with hdType 2, key
                // "categorieLast", extra_from "choose_feedback" and an empty hdMsg.
                Bundle helpBundle = new Bundle();
                helpBundle.putString("hdId", mModel.getDevId());
                helpBundle.putString(EXTRA_TITLE, mModel.getDeviceName());
                helpBundle.putString("extra_from", "choose_feedback");
                helpBundle.putInt("hdType", 2);
                helpBundle.putString(EXTRA_KEY, "categorieLast");
                helpBundle.putString(EXTRA_HDMSG, "");
                UrlRouterUtils.gotoActivity(mContext, helpBundle, "helpCenter");
                break;
            case ICameraSettingModel.MSG_CLICK_VIDEO_CLOUD_STORE:
                handleGoToCloudStorge();
                break;
            case ICameraSettingModel.MSG_CLICK_MOTION_MONITOR:
                // Opened for a result with BACK_COD_FOR_MONITOR, so the result arrives in the
                // hosting activity.
                mView.gotoActivity(CameraMotionMonitorActivity.getGotoMovementCheckActivityIntent(mModel.getDevId(), mContext), BACK_COD_FOR_MONITOR);
                break;
            case ICameraSettingModel.MSG_CLICK_DEVICE_POSITION:
                handleDevPosition();
                break;
            case ICameraSettingModel.MSG_CAMERA_MODE_CLICK:
                mView.gotoActivity(CameraWorkModeActivity.gotoCameraWorkModeActivityIntent(mDevId, mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_TARGET_DEV_MANUAL_AND_SMART:
                UrlRouterUtils.gotoSceneManual(mContext, mModel.getDevId());
                break;
            case ICameraSettingModel.MSG_ON_SIREN_ADJUST_CLICK:
                mView.gotoActivity(CameraSirenAdjustActivity.gotoCameraSirenAdjustActivity(mDevId, mContext));
                break;
            case ICameraSettingModel.MSG_ON_DISPLAY_ADJUST_CLICK:
                mView.gotoActivity(CameraDisplayAdjustActivity.gotoCameraDisplayAdjustActivity(mDevId, mContext));
                break;
            case ICameraSettingModel.MSG_ON_VIDEO_LAYOUT_CLICK:
                mView.gotoActivity(CameraVideoLayoutActivity.gotoCameraVideoLayoutActivity(mDevId, mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_SD_STORAGE:
                mView.gotoActivity(CameraStorageCardActivity.getStorageCardActivityIntent(mDevId, mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_REMOVE:
                showUnBindDialog();
                break;
            case ICameraSettingModel.MSG_CLICK_SOUND_CHECK:
                mView.gotoActivity(CameraSoundCheckActivity.getGotoSoundCheckActivityIntent(mDevId, mContext), BACK_CODE_FOR_SOUND_CHECK);
                break;
            case ICameraSettingModel.MSG_CLICK_ELECTRIC:
                mView.gotoActivity(CameraElectricActivity.getCameraElectricActivityIntent(mDevId, mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_PIR_SENSITIVITY:
                mView.gotoActivity(CameraIPCPIRActivity.getGotoIPCPIRActivityIntent(mDevId, mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_PIR:
                // The PIR screen reuses the sound-check request code, so the host cannot tell
                // these two results apart by request code.
                mView.gotoActivity(CameraPIRActivity.getGotoPIRActivityIntent(mDevId, mContext), BACK_CODE_FOR_SOUND_CHECK);
                break;
            case ICameraSettingModel.MSG_CLICK_REMOVE_SHARE:
                showUnBindShareDeviceDialog();
                break;
            case ICameraSettingModel.MSG_CLICK_VOICE_VOLUME_ADJUST:
                mView.gotoActivity(CameraVoiceVolumeAdjustActivity.getGotoVoiceVolumeAdjustActivityIntent(mModel.getDevId(), mContext));
                break;
            case ICameraSettingModel.MSG_ON_VIF:
                mView.gotoActivity(CameraOnVifActivity.cameraOnVifActivityIntent(mModel.getDevId(), mContext), BACK_COD_FOR_MONITOR);
                break;
            case ICameraSettingModel.MSG_IPC_SETTINGS_GATEWAY_DEV_LIST:
                mView.gotoActivity(CameraIPCGateWayActivity.getGotoCameraIPCGateWayActivityIntent(mDevId, mContext));
                break;
            case ICameraSettingModel.MSG_FACE_DETECT_CLICK:
                UrlRouterUtils.gotoFaceRecogition(mContext, getDevId(), CameraUIThemeUtils.getCurrentThemeId());
                break;
            case ICameraSettingModel.MSG_CLICK_OLD_MOTION_MONITOR:
                UrlRouterUtils.gotoOldCameraMotionActivity(mContext, mModel.getDevId(), CameraUIThemeUtils.getCurrentThemeId());
                break;

            case ICameraSettingModel.MSG_ON_NIGHT_MODE_CLICK:
                chooseNightMode();
                break;
            case ICameraSettingModel.MSG_CLICK_NIGHT_MODE:
                chooseNightVisionMode();
                break;
            //多头版
            case ICameraSettingModel.MSG_CLICK_RESTART:
                // Type 0 selects mModel.restartDevice in restartDevice, and the station restart
                // below passes 1.
                showRestartDialog(0);
                break;
            case ICameraSettingModel.MSG_CLICK_CHIME:
                mView.gotoActivity(CameraSettingBellChimeActivity.gotoSettingBellChimeActivity(mDevId, mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_STATION_STORAGE:
                UrlRouterUtils.gotoCameraStationStorageActivity(mContext, mDevId);
                break;
            case ICameraSettingModel.MSG_CLICK_TIME_ZONE_SELECT:
                UrlRouterUtils.gotoCameraTimeZoneSettingActivity(mContext,mDevId);
                break;
            case ICameraSettingModel.MSG_ON_REMOTE_UNLOCK:
                UrlRouterUtils.gotoDoorbellRemoteUnlockActivity(mContext, mDevId);
                break;
            case ICameraSettingModel.MSG_CLICK_STATION_DETECTION_ALARM:
                mView.gotoActivity(CameraStationDetectionActivity.getCameraStationDetectionIntent(mDevId, mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_STATION_DOORBELL:
                mView.gotoActivity(CameraStationDoorbellSetActivity.getCameraStationDoorbellSetIntent(mDevId, mContext));
                break;

            case ICameraSettingModel.MSG_CLICK_CAMERA_AP:
                UrlRouterUtils.gotoCameraApPanel(mContext, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                break;
            case ICameraSettingModel.MSG_CLICK_WIFI_SETTING:
                UrlRouterUtils.gotoWifiSwitch(mContext, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                break;
            //        云盘
            case ICameraSettingModel.MSG_CLICK_VIDEO_CLOUD_DISK:
                UrlRouterUtils.gotoCameraCloudDiskActivity(mContext, getDevId(), CameraUIThemeUtils.getCurrentThemeId());
                break;
            //        巡航
            case ICameraSettingModel.MSG_ON_PRESET_POINT_CLICK:
                UrlRouterUtils.gotoCameraPresetPointActivity(mContext, mDevId);
                break;

            case ICameraSettingModel.MSG_CLICK_STATION_RESTART:
                // Type 1 selects mModel.restartStationDevice.
                showRestartDialog(1);
                break;
            case ICameraSettingModel.MSG_CLICK_DEV_FAULT_REPORT:
                gotoCreateRepairActivity();
                break;
            case ICameraSettingModel.MSG_CLICK_DEV_CONFIG_INFO:
                gotoDeviceConfigInfoActivity();
                break;
            default:
                break;
        }

        return super.handleMessage(msg);

    }

    /**
     * Sends the current home id from the family service as "project_id", together with the device
     * id. If the family service is not registered, nothing opens.
     */
    private void gotoDeviceConfigInfoActivity() {
        AbsFamilyService service = (AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        if (service != null) {
            long projectId = service.getCurrentHomeId();
            Bundle bundle = new Bundle();
            bundle.putLong("project_id", projectId);
            bundle.putString("device_id", mDevId);
            UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(),"lighting_devices_config_info",bundle));
        }
    }

    /**
     * Uses the same bundle layout as gotoDeviceConfigInfoActivity but a different route name. It
     * also does nothing when the family service is missing.
     */
    private void gotoCreateRepairActivity() {
        AbsFamilyService service = (AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        if (service != null) {
            long projectId = service.getCurrentHomeId();
            Bundle bundle = new Bundle();
            bundle.putLong("project_id", projectId);
            bundle.putString("device_id", mDevId);
            UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(),"lighting_repair_fault_report", bundle));
        }
    }

    private void chooseNightVisionMode() {
        mView.gotoActivity(CameraNightVisionModeActivity.getGotoNightVisionModeActivityIntent(mDevId, mContext));
    }

    /**
     * Only arg1 == 0 with a non-null UpdateOffLineBean counts as success. That case shows the
     * bean's warning text in a dialog with no title when its status is true, and nothing when its
     * status is false. A non-zero arg1 or a null obj shows the status-change failure toast.
     */
    private void handleOfflineSet(android.os.Message msg) {
        if (msg.arg1 == 0) {
            Object result = msg.obj;
            if (result != null) {
                UpdateOffLineBean bean = (UpdateOffLineBean) result;
                boolean status = bean.isStatus();
                if (status) {
                    String warnText = bean.getWarnText();
                    FamilyDialogUtils.showConfirmAndCancelDialog(mContext, null, warnText);
                }
            } else {
                ToastUtil.shortToast(mContext, R.string.ty_activator_status_change_failure);
            }
        } else {
            ToastUtil.shortToast(mContext, R.string.ty_activator_status_change_failure);
        }
    }

    private void setOfflineNotice(boolean open) {
        mModel.setOfflineNotice(open);
    }

    private void chooseNightMode() {
        mView.gotoActivity(CameraNightModeActivity.getGotoNightModeActivityIntent(mDevId, mContext));
    }

    private void handleGoToCloudStorge() {
        getCloudStorageUrl();
    }

    /**
     * roomId falls back to -1 when the SDK has no room bean for this device. mContext must be an
     * Activity for the cast in the start call.
     */
    private void handleDevPosition() {
        RoomBean deviceRoomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(mDevId);
        long roomId = deviceRoomBean == null ? -1 : deviceRoomBean.getRoomId();
        Intent intent = new Intent(mContext, ConfigPositionActivity.class);
        intent.putExtra("intent_action_deviceid", mModel.getDevId());
        intent.putExtra("intent_action_roomid", roomId);
        com.tuyasmart.stencil.utils.ActivityUtils.startActivity((Activity) mContext, intent, 0, false);
    }

    /**
     * type must be final because the anonymous listener reads it. Both callbacks return true
     * whichever button is pressed.
     */
    private void showRestartDialog(final int type) {
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getString(R.string.ipc_restart_device_comfirm), "", mContext.getString(R.string.ty_confirm), mContext.getString(R.string.ty_cancel), true, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                restartDevice(type);
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                return true;
            }
        });
    }

    /**
     * Exits with 11103 right after asking the model to restart, without waiting for any result
     * message.
     */
    private void restartDevice(int type) {
        if (type == 0) {
            mModel.restartDevice();
        } else {
            mModel.restartStationDevice();
        }
        mView.exit(11103);
    }

    /**
     * Public so callers outside handleMessage can redraw the list from the model's current data.
     */
    public void updateSettingData() {
        mView.updateSettingList(mModel.getListShowData());
    }

    private void showUnBindShareDeviceDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getString(R.string.device_confirm_removeshare), "", mContext.getString(R.string.ty_confirm), mContext.getString(R.string.ty_cancel), true, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                unBindShareDevice();
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                return true;
            }
        });
    }

    /**
     * The loading shown here is hidden by the next message to reach handleMessage, normally the
     * removal result.
     */
    private void unBindShareDevice() {
        mView.showLoading();
        mModel.removeShareDevice();
    }

    /**
     * With a Result, the error code and message are joined with no separator: code "11001" and
     * message "x" give the toast "11001x". A null obj shows the generic failure string.
     */
    private void removeDevFail(Message msg) {
        Result result = (Result) msg.obj;
        if (result != null) {
            ToastUtil.shortToast(mContext, result.getErrorCode() + result.getError());
        } else {
            ToastUtil.shortToast(mContext, R.string.fail);
        }
    }

    /**
     * The message content is not used; a successful version check only redraws the list.
     */
    private void versionCheckSuccCallback(Message msg) {
        mView.updateSettingList(mModel.getListShowData());
    }

    public int getPIRValue() {
        return mModel.getPIRValue();
    }

    /**
     * Maps 0 to CLOSE, 1 to LOW, 2 to MID and 3 to HIGH; any other value leaves the model
     * unchanged. This only stages the value, and publishPIR sends it.
     */
    public void setPIRValue(int value) {
        switch (value) {
            case 0:
                mModel.setPIRValue(PIRMode.CLOSE);
                break;
            case 1:
                mModel.setPIRValue(PIRMode.LOW);
                break;
            case 2:
                mModel.setPIRValue(PIRMode.MID);
                break;
            case 3:
                mModel.setPIRValue(PIRMode.HIGH);
                break;
            default:
                break;
        }
    }

    /**
     * The outcome returns as MSG_PIR_SUC, MSG_PIR_ERROR or MSG_PIR_NOCHANGE. Each of them hides
     * the loading shown here.
     */
    public void publishPIR() {
        mView.showLoading();
        mModel.publishPIR();
    }


    /**
     * The model sees the id only when the intercept calls onContinue. Whether and when that
     * happens is up to PanelActionIntercept, so a blocked click reaches no handler at all.
     */
    public void onClick(final String id) {
        mPanelActionIntercept.isInterceptClick(id, new InterceptCallback() {
            @Override
            public void onContinue() {
                mModel.onOperateClickItem(id);
            }
        });
    }

    /**
     * Switch toggles skip the click intercept and go straight to the model.
     */
    public void onSwitch(String id, boolean isChecked) {
        mModel.onOperateSwitchItem(id, isChecked);
    }

    public void onThirdSupportClick(final String url) {
        // Third-party links are checked under the fixed id "onThirdSupportClick", not under a
        // per-item id. The URL is then routed as given.
        mPanelActionIntercept.isInterceptClick("onThirdSupportClick", new InterceptCallback() {
            @Override
            public void onContinue() {
                String familyUrl = url;
                UrlRouter.execute(mContext, familyUrl);
            }
        });
    }

    /**
     * Guests go to the guest info page and no network request is made. Otherwise a full-page
     * loader is shown before the share check, and both callbacks hide it.
     */
    protected void gotoDevShareUserActivity() {
        if (LoginUtil.isGuest()) {
            LoginUtil.gotoGuestInfo(mContext);
            return;
        }

        ProgressUtils.showLoadingViewFullPage(mContext);

        // The business object is created lazily and reused on later share clicks; onDestroy
        // cancels its requests and destroys it.
        if (mPanelBusiness == null) {
            mPanelBusiness = new PanelMoreBusiness();
        }

        mPanelBusiness.checkDeviceSupportShare(getDevId(), new Business.ResultListener<Integer>() {
            @Override
            public void onFailure(BusinessResponse response, Integer integer, String ermsg) {

                ProgressUtils.hideLoadingViewFullPage();
                ToastUtil.shortToast(mContext, response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Integer shareType, String urlFromNet) {

                ProgressUtils.hideLoadingViewFullPage();
                // A positive shareType opens the share editor and asks it not to finish this
                // screen. A shareType of zero or less opens the page that explains sharing is not
                // supported.
                if (shareType > 0) {
                    Bundle bundleSend = new Bundle();
                    bundleSend.putString("intent_devid", getDevId());
                    bundleSend.putString("intent_mode", "dev");
                    bundleSend.putInt("device_share_type", shareType);
                    bundleSend.putBoolean(PanelMorePresenter.NOT_FINISH_BEFORE_ACTIVITY, true);
                    UrlRouter.execute(UrlRouter.makeBuilder(mContext, "dev_share_edit").putExtras(bundleSend));
                } else {
                    UrlRouter.execute(UrlRouter.makeBuilder(mContext, "not_share_support_help"));
                }
            }

        });

    }

    /**
     * Only sets RESULT_OK with the sdcard-format flag; finishing the activity is left to the
     * caller.
     */
    public void exitNormal(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("extra_has_formart_sdcard", mHasFormatSdcard);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Runs on every return to the screen. The position change redraws through the model's
     * messages, and the version result comes back as MSG_FIRMWARE_VERSION_CHECK_SUCC.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mModel != null) {
            mModel.updateDevicePosition();
            mModel.checkVersion();
        }
    }

    /**
     * Releases the model first and clears hBusiness so a second call skips it. The panel business
     * has its pending requests cancelled before it is destroyed, and super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        if (mModel != null)
            mModel.onDestroy();
        if (null != hBusiness) {
            hBusiness.onDestroy();
            hBusiness = null;
        }
        if (null != mPanelBusiness) {
            mPanelBusiness.cancelAll();
            mPanelBusiness.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Holds the HBusiness of the latest cloud-storage request so onDestroy can release it. Each
     * click assigns a new instance.
     */
    HBusiness hBusiness = null;

    /**
     * The request runs inside RXClickUtils.clickView. On failure or a null list a no-network toast
     * is shown; otherwise the last entry keyed "ipc" supplies the domain for the hybrid page URL.
     */
    private void getCloudStorageUrl() {

        RXClickUtils.clickView(new RXClickUtils.IViewClick() {
            @Override
            public void onClick() {
                hBusiness = new HBusiness();
                hBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<CloudUrlBean> urlBeans, String apiName) {
                        L.d(TAG, "Url get failure");
                        ToastUtil.shortToast(mContext, mContext.getString(R.string.voice_nonetwork));
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<CloudUrlBean> urlBeans, String apiName) {
                        if (urlBeans == null) {
                            ToastUtil.shortToast(mContext, mContext.getString(R.string.voice_nonetwork));
                            L.d(TAG, "jsonObject get failure");
                        } else {
                            for (CloudUrlBean bean : urlBeans) {
                                if ("ipc".equals(bean.getKey())) {
                                    ipcUrl = "https://" + bean.getAppDomain();
                                }
                            }
                            String url = ipcUrl + "?instanceId=" + getUuid() + "&deviceId=" + getUuid() + "&lang=" + Locale.getDefault().getLanguage() + "&homeId=" + FamilyManagerUtils.getCurrentHomeId();
                            UrlRouterUtils.gotoCloudHybridActivity(url);
                        }
                    }
                });
            }
        });

    }


    /**
     * Pre-fills the dialog with the current device name. Validation errors are posted as MSG_TOAST
     * through the handler, whose case shows msg.arg1 as a string resource. onConfirm returns false
     * in every branch.
     */
    private void showRenameDialog() {
        final Activity topActivity = (Activity) mContext;
        FamilyDialogUtils.simpleInputDialog(topActivity, mContext.getString(R.string.rename),
                "", mModel.getDeviceName(), mContext.getString(R.string.ty_cancel),
                mContext.getString(R.string.ty_confirm), new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String name) {

                        int length = mContext.getResources().getInteger(R.integer.change_device_name_limit);
                        int strId = R.string.ty_modify_device_name_length_limit;
                        // With a limit of 20 from change_device_name_limit, a 21-character name
                        // gets the length-limit toast and an empty name gets the null-name toast.
                        // A name of 1 to 20 characters goes to renameTitle.
                        if (name.length() > length) {
                            mHandler.sendMessage(MessageUtil.getMessage(ICameraSettingModel.MSG_TOAST, strId));
                        } else if (name.length() == 0) {
                            int nameId = R.string.device_name_is_null;
                            mHandler.sendMessage(MessageUtil.getMessage(ICameraSettingModel.MSG_TOAST, nameId));
                        } else {
                            renameTitle(name);
                        }

                        return false;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Sets localRequest so the later success message shows a toast. A MSG_RENAME_FAIL message
     * clears the flag again.
     */
    private void renameTitle(String newTitle) {
        mView.showLoading();
        mModel.renameTitle(newTitle);
        localRequest = true;
    }

    /**
     * The model UUID, used as both instanceId and deviceId in the cloud storage URL.
     */
    public String getUuid() {
        return mModel.getUUID();
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }


    /**
     * Uses cancel_connect as the title and device_confirm_remove as the message. Confirming calls
     * unBindDevice, and the outcome arrives as MSG_REMOVE_SUCC or MSG_REMOVE_FAIL.
     */
    private void showUnBindDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                mContext.getString(R.string.cancel_connect),
                mContext.getString(R.string.device_confirm_remove),
                mContext.getString(R.string.ty_confirm), mContext.getString(R.string.ty_cancel), true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        unBindDevice();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }


    /**
     * No loading indicator is shown here, unlike unBindShareDevice; the removal result alone
     * drives what follows.
     */
    private void unBindDevice() {
        mModel.removeDevice();
    }


}
