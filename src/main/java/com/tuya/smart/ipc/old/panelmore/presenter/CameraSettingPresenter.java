/*
 * Runs the camera settings screen for one device id. The constructor builds a CameraSettingModel
 * that is handed this presenter's mHandler, fills the view's list from that model and creates a
 * click interceptor. Row taps go through onClick to the interceptor and then to the model, and
 * handleMessage maps each incoming message code to a dialog, a toast, a list refresh or a jump to
 * another screen. Confirm and input dialogs call small private helpers that show loading and start
 * a model operation. onResume, onPause and onDestroy pass the host screen's lifecycle on to the
 * model.
 */
package com.tuya.smart.ipc.old.panelmore.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.router.UrlBuilder;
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
import com.tuya.smart.camera.ui.old.R;
import com.tuya.smart.camera.utils.ActivityUtils;
import com.tuya.smart.camera.utils.AppUtils;
import com.tuya.smart.ipc.old.panelmore.activity.CameraDoorBellRingActivity;
import com.tuya.smart.ipc.old.panelmore.activity.CameraElectricActivity;
import com.tuya.smart.ipc.old.panelmore.activity.CameraFunctionActivity;
import com.tuya.smart.ipc.old.panelmore.activity.CameraInfoActivity;
import com.tuya.smart.ipc.old.panelmore.activity.MotionMonitorActivity;
import com.tuya.smart.ipc.old.panelmore.activity.SettingBellChimeActivity;
import com.tuya.smart.ipc.old.panelmore.activity.SoundCheckActivity;
import com.tuya.smart.ipc.old.panelmore.activity.StorageCardActivity;
import com.tuya.smart.ipc.old.panelmore.model.CameraSettingModel;
import com.tuya.smart.ipc.old.panelmore.model.ICameraSettingModel;
import com.tuya.smart.ipc.old.panelmore.view.ICameraSettingView;
import com.tuya.smart.personalcenter.api.PersonalService;
import com.tuya.smart.utils.DialogUtil;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Locale;

public class CameraSettingPresenter extends BasePresenter {
    /**
     * Request code passed with the motion monitor intent so the host can tell that screen's result
     * apart from others.
     */
    public static final int BACK_COD_FOR_MONITOR = 0x7531;
    /**
     * Request code passed with the sound check intent in the 1218 case, for the same purpose.
     */
    public static final int BACK_CODE_FOR_SOUND_CHECK = 0x7532;
    /**
     * INTENT_MODE_DEV is stored under INTENT_MODE, and INTENT_DEVID carries the device id, in
     * gotoDevShareUserActivity; the two ACTIVITY_ values are route names handed to UrlBuilder.
     */
    public static final String INTENT_MODE_DEV = "dev";
    public static final String INTENT_MODE = "intent_mode";
    public static final String INTENT_DEVID = "intent_devid";
    public static final String ACTIVITY_DEV_SHARE_EDIT = "dev_share_edit";
    public static final String ACTIVITY_ADD_FEEDBACK = "add_feedback";
    private static final String TAG = "CameraSettingPresenter";
    private Context mContext;
    private ICameraSettingView mView;
    private ICameraSettingModel mModel;

    private IPanelActionIntercept mPanelActionIntercept;
    /**
     * Handled by the first switch in handleMessage, which hides loading and opens the OTA panel
     * for this device with the current theme id.
     */
    public static final int MSG_CLICK_FIRM_WARE_NIFO = 0x0401;
    /**
     * Local code for toast requests: handleMessage shows the string resource id carried in arg1,
     * and the rename dialog posts it for invalid names.
     */
    private static final int MSG_TOASTE = 2034;
    private String mDevId;
    /**
     * Sent back to the caller as the extra_has_formart_sdcard result in exitNormal.
     */
    private boolean mHasFormatSdcard = false;
    /**
     * CASE_VALUE_2 also serves as the hdType value in the feedback bundle, and both constants are
     * PIR levels in setPIRValue.
     */
    private static final int CASE_VALUE_2 = 2;
    private static final int CASE_VALUE_3 = 3;
    /**
     * A null device id asks ActivityUtils to finish the camera screens, but construction still
     * goes on. The model is built before the first updateSettingList, so the list is filled as
     * soon as the presenter exists.
     */
    public CameraSettingPresenter(Context context, ICameraSettingView view, String mDevId) {
        super(context);
        this.mDevId = mDevId;
        if (mDevId == null) {
            ActivityUtils.finishCamera();
        }
        this.mContext = context;
        mView = view;
        mModel = new CameraSettingModel(context, mHandler,mDevId);
        mView.updateSettingList(mModel.getListShowData());
        mPanelActionIntercept = new PanelActionIntercept();
    }

    public String getDevId(){
        return mDevId;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Two switches run in turn for every message: the first handles only the firmware code and
        // the second all other codes. Whatever the code, super.handleMessage is still called and
        // its result returned.
        switch (msg.what){
            case MSG_CLICK_FIRM_WARE_NIFO:
                mView.hideLoading();
                UrlRouterUtils.gotoOTAPanel(mContext, getDevId(), CameraUIThemeUtils.getCurrentThemeId());
                break;
            default:
                break;
        }

        switch (msg.what) {
            // Codes 2090 and 2092 both end a pending operation by hiding loading and rebuilding
            // the list from the model.
            case 2090:
            case 2092:
                mView.hideLoading();
                updateSettingData();
                break;
            case 2070:
                ToastUtil.shortToast(mContext, R.string.success);
                // The model refreshes its stored name before loading is hidden, so a later list
                // rebuild shows the new name.
                mModel.updateDeviceName();
                mView.hideLoading();
                break;
            case 2089:
                mView.hideLoading();
                ToastUtil.shortToast(mContext, R.string.fail);
                break;
            case 1206:
                showRenameDialog();
                break;
            case 1217:
                showUnBindShareDeviceDialog();
                break;
            case 1216:
                showUnBindDialog();
                break;
            case 1207:
                gotoDevShareUserActivity();
                break;
            case 1208:
                mView.gotoActivity(CameraInfoActivity.getGotoCameraInfoActivityIntent(mModel.getDevId(), mContext));
                break;
            case 1210:
                mView.gotoActivity(CameraFunctionActivity.getGotoFunctionActivityIntent(mModel.getDevId(), mContext));
                break;
            case 1211:
                // Started with a request code, so the host receives this screen's result under
                // BACK_COD_FOR_MONITOR.
                mView.gotoActivity(MotionMonitorActivity.getGotoMovementCheckActivityIntent(mModel.getDevId(), mContext), BACK_COD_FOR_MONITOR);
                break;
            case 1200:
                mView.hideLoading();
                // The view closes with result code 11102 once loading is hidden; a failure arrives
                // as 1201 instead.
                mView.exit(11102);
                break;
            case 1201:
                removeDevFail(msg);
                break;
            case 2081:
                versionCheckSuccCallback(msg);
                break;
            case 1203:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 1202:
                mView.hideLoading();
                break;
            case MSG_TOASTE:
                ToastUtil.shortToast(mContext, msg.arg1);
                break;
            case 1224:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 1205:
                mView.hideLoading();
                break;
            case 1218:
                mView.gotoActivity(SoundCheckActivity.getGotoSoundCheckActivityIntent(mDevId, mContext), BACK_CODE_FOR_SOUND_CHECK);
                break;
            case 1214:
                mView.gotoActivity(StorageCardActivity.getStorageCardActivityIntent(mDevId, mContext));
                break;
            case 1219:
                mView.gotoActivity(CameraElectricActivity.getCameraElectricActivityIntent(mDevId, mContext));
                break;
            case 1220:
                mView.showPIRDialog();
                break;
            case 1221:
                mView.gotoActivity(CameraDoorBellRingActivity.gotoCameraDoorBellRingActivity(mDevId,mContext));
                break;
            case 1209:
                // If no PersonalService is registered with MicroServiceManager, the tap does
                // nothing.
                PersonalService personalService = (PersonalService) MicroServiceManager.getInstance().findServiceByInterface(PersonalService.class.getName());
                if (personalService != null) {
                    UrlRouter.execute(mContext, personalService.getEchoUrl(mContext.getString(R.string.menu_title_echo)));
                }
                break;
            case 1222:
                handleMotionTrackingClick();
                break;
            case 1225:
                showRestartDialog();
                break;
            case 1213:
                // The feedback route gets the device id, a source tag of choose_feedback and
                // hdType 2.
                Bundle bundle = new Bundle();
                bundle.putString("hdId", mModel.getDevId());
                bundle.putString("extra_from", "choose_feedback");
                bundle.putInt("hdType", CASE_VALUE_2);
                UrlRouter.execute(new UrlBuilder(mContext, ACTIVITY_ADD_FEEDBACK).putExtras(bundle));
                break;
            case 1223:
                handleGoToCloudStorge();
                break;
            case 1226:
                mView.gotoActivity(SettingBellChimeActivity.gotoSettingBellChimeActivity(mDevId, mContext));
                break;
            case 1227:
                UrlRouterUtils.gotoFaceRecogition(mContext,getDevId(), CameraUIThemeUtils.getCurrentThemeId());
                break;
            case 2088:
                mView.showToast(R.string.ty_network_error);
                break;
        }
        return super.handleMessage(msg);
    }

    private void handleGoToCloudStorge() {
        getCloudStorageUrl();
    }

    private void showRestartDialog() {
        // Every button press is recorded with ViewTrackerAgent, but only the positive button
        // restarts the device.
        DialogUtil.simpleConfirmDialog(mContext, mContext.getString(R.string.ipc_restart_device_comfirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ViewTrackerAgent.onClick(dialog,which);
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            restartDevice();
                        }
                    }
                });
    }

    private void restartDevice() {
        // The view exits with code 11103 right after the request is handed to the model, without
        // waiting for any reply.
        mModel.restartDevice();
        mView.exit(11103);
    }

    /**
     * handle motion tracking click event
     */
    public void handleMotionTrackingClick() {
        mView.showMotionTrackingDialog();
    }

    public void updateSettingData() {
        mView.updateSettingList(mModel.getListShowData());
    }

    private void showUnBindShareDeviceDialog() {
        // The share is removed only on the positive button; other buttons just close the dialog.
        DialogUtil.simpleConfirmDialog(mContext, mContext.getString(R.string.device_confirm_removeshare),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewTrackerAgent.onClick(dialog, which);
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        unBindShareDevice();
                    }
                }
            });
    }

    /**
     * get cloud service url
     * */
    private String ipcUrl = "";
    private void getCloudStorageUrl() {
        HBusiness hBusiness = new HBusiness();
        hBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CloudUrlBean> arrayList, String apiName) {
                L.d(TAG, "Url get failure");
                ToastUtil.shortToast(mContext,mContext.getString(R.string.voice_nonetwork));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<CloudUrlBean> jsonObject, String apiName) {
                // A null list is treated like a network failure and gets the same no-network toast
                // as onFailure.
                if (jsonObject == null){
                    ToastUtil.shortToast(mContext,mContext.getString(R.string.voice_nonetwork));
                    L.d(TAG,"jsonObject get failure");
                    return;
                }
                // When no entry is keyed ipc, ipcUrl keeps the value it held before this call.
                for (CloudUrlBean cloudUrlBean:jsonObject){
                    if ("ipc".equals(cloudUrlBean.getKey())) {
                        ipcUrl = "https://" + cloudUrlBean.getAppDomain();
                    }
                }
                // instanceId and deviceId both carry the model's UUID, and lang is the default
                // locale's language code, for example en, followed by the current home id.
                String params = "?instanceId=" + getUuid() + "&deviceId=" + getUuid() + "&lang=" + Locale.getDefault().getLanguage() + "&homeId=" + FamilyManagerUtils.getCurrentHomeId();
                String url = ipcUrl + params;
                // The URL is routed with the application context from AppUtils rather than
                // mContext.
                UrlRouter.execute(AppUtils.getContext(), url);
            }
        });
    }

    private void unBindShareDevice() {
        mView.showLoading();
        mModel.removeShareDevice();
    }

    private void removeDevFail(Message msg) {
        // The error code and error text are joined with no separator; a null msg.obj falls back to
        // the generic fail string.
        Result result = (Result)msg.obj;
        if(result != null) {
            ToastUtil.shortToast(mContext, result.getErrorCode() + result.getError());
        }else{
            ToastUtil.shortToast(mContext,R.string.fail);
        }
    }

    private void versionCheckSuccCallback(Message msg) {
        // The message content is not used; only the list is rebuilt.
        mView.updateSettingList(mModel.getListShowData());
    }

    public int getPIRValue() {
        return mModel.getPIRValue();
    }

    /**
     * Maps 0 to 3 onto CLOSE, LOW, MID and HIGH; any other value leaves the model unchanged. This
     * only stores the level, and publishPIR must follow to send it.
     */
    public void setPIRValue(int value){
        switch (value){
            case 0:
                mModel.setPIRValue(PIRMode.CLOSE);
                break;
            case 1:
                mModel.setPIRValue(PIRMode.LOW);
                break;
            case CASE_VALUE_2:
                mModel.setPIRValue(PIRMode.MID);
                break;
            case CASE_VALUE_3:
                mModel.setPIRValue(PIRMode.HIGH);
                break;
            default:
                break;
        }
    }

    public void publishPIR() {
        mView.showLoading();
        mModel.publishPIR();
    }

    public void enableMontionTracking(boolean isEnable) {
        mView.showLoading();
        mModel.enableMotionTracking(isEnable);
    }

    public void onClick(final String id) {
        // The model sees the id only if the interceptor calls onContinue, so a click the
        // interceptor holds back never reaches onOperateClickItem.
        mPanelActionIntercept.isInterceptClick(id, new InterceptCallback() {
            @Override
            public void onContinue() {
                mModel.onOperateClickItem(id);
            }
        });
    }

    protected void gotoDevShareUserActivity() {
        // Opens the share-editing route for this device, with the mode extra set to dev.
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_DEVID, mModel.getDevId());
        bundle.putString(INTENT_MODE, INTENT_MODE_DEV);
        UrlBuilder urlBuilder = new UrlBuilder(mContext, ACTIVITY_DEV_SHARE_EDIT).putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }

    /**
     * Only sets RESULT_OK and the sdcard flag on the activity; the caller still has to finish it.
     */
    public void exitNormal(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("extra_has_formart_sdcard",mHasFormatSdcard);
        activity.setResult(Activity.RESULT_OK,intent);
    }

    private void showRenameDialog() {
        // The input starts with the model's current name. A name longer than the integer resource
        // change_device_name_limit, or an empty one, is rejected with a toast posted through
        // mHandler, and no rename starts. With a limit of 20, a 21-character name gets the length
        // tip and a 20-character name is renamed.
        DialogUtil.simpleInputDialog(mContext, mContext.getString(R.string.rename), mModel.getDeviceName(), false,
                new DialogUtil.SimpleInputDialogInterface() {
                    @Override
                    public void onPositive(DialogInterface dialog, String inputText) {
                        int deviceNameLimit = mContext.getResources().getInteger(R.integer.change_device_name_limit);
                        int tipId = R.string.ty_modify_device_name_length_limit;
                        if (inputText.length() > deviceNameLimit) {
                            mHandler.sendMessage(MessageUtil.getMessage(MSG_TOASTE, tipId));
                            return;
                        } else if (inputText.length() == 0) {
                            int id = R.string.device_name_is_null;
                            mHandler.sendMessage(MessageUtil.getMessage(MSG_TOASTE, id));
                            return;
                        }
                        renameTitle(inputText);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                    }
                });
    }

    private void renameTitle(String name) {
        mView.showLoading();
        mModel.renameTitle(name);
    }

    public String getUuid() {
        return mModel.getUUID();
    }


    private void showUnBindDialog() {
            // The device is removed only on the positive button; the outcome comes back as 1200 or
            // 1201.
            DialogUtil.simpleConfirmDialog(mContext, mContext.getString(R.string.device_confirm_remove), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewTrackerAgent.onClick(dialog,which);
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        unBindDevice();
                    }
                }
            });
    }

    private void unBindDevice() {
        mView.showLoading();
        mModel.removeDevice();
    }

    public void onPause() {
        mModel.onPause();
    }

    /**
     * Each return to the screen resumes the model and then asks it for a new version check.
     */
    public void onResume() {
        mModel.onResume();
        mModel.checkVersion();
    }

    /**
     * The model is held through its interface, so it is cast to BaseModel to be destroyed, and
     * this happens before the base presenter tears down.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }

}
