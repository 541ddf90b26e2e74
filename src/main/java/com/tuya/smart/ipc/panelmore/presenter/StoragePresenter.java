/*
 * Drives the storage-card settings screen. Each user action shows a loading state and goes to the
 * model, and the model posts its results to mHandler. handleMessage turns each result code into
 * list refreshes, dialogs, toasts or navigation. Formatting is a polling loop. A progress dialog
 * is opened, then the presenter posts MSG_REQUEST_SD_FORMAT_PERCENT to itself, and each percent
 * reply either shows progress and schedules the next poll or ends the loop. mProgressView is the
 * state shared across these steps. It is non-null only while a format dialog is open, and percent
 * replies that arrive after it is cleared are ignored.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.activity.CameraRecordModeActivity;
import com.tuya.smart.ipc.panelmore.model.IStorageCardModel;
import com.tuya.smart.ipc.panelmore.model.StorageCardModel;
import com.tuya.smart.ipc.panelmore.utils.PanelMoreUtils;
import com.tuya.smart.ipc.panelmore.view.IStorageCardView;
import com.tuya.smart.uispecs.component.ProgressView;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.bean.AlarmDpBean;

import java.util.ArrayList;
import java.util.List;

public class StoragePresenter extends BasePanelMorePresenter {
    private static final String TAG = "StoragePresenter";
    private IStorageCardView mView;
    private IStorageCardModel mModel;

    private ProgressView mProgressView;
    private Context mContext;

    //sdcard status
    private final static int NO_SD_CODE = 5;
    //storage full
    private final static int DISPLAY_INSUFFICIENT_CODE = 3;
    //fs error
    private final static int DISPLAY_WRONG_CODE = 2;
    private final static int FORMAT_CODE = 4;
    private final static int FULL_PERCENT = 100;

    private static final int MSG_REQUEST_SD_FORMAT_PERCENT = 1025;
    private static final int MSG_REQUEST_SD_STORGE = 1026;

    /**
     * The animation duration passed with each showProgress call is 150.
     */
    private final static int TIME_SPACE = 100 + 50;

    private static final int MESSAGE_DELAY_SHORT = 1000;
    /**
     * The 2000 ms delay is used only to retry after a failed percent read. Normal polling waits
     * 1000 ms.
     */
    private static final int MESSAGE_DELAY_LONG = MESSAGE_DELAY_SHORT * 2;

    public StoragePresenter(final Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = (IStorageCardView) view;
        mModel = new StorageCardModel(context, mHandler, devId);
        this.setmModel(mModel);
        // The list is filled from the model's cached data at once, before any reply arrives.
        mView.updateSettingList(mModel.getListShowData());
    }

    public void onClick(String value) {
        mView.showLoading();
        mModel.onOperateClick(value);
    }

    public void onSwitch(String value, boolean open) {
        mView.showLoading();
        mModel.onOperateSwitch(value, open);
    }

    public void onChecked(String value, boolean isChecked) {
        mView.showLoading();
        mModel.onOperateCheck(value, isChecked);
    }

    /**
     * Handles one percent reply from the format polling loop. For example, a value of 40 moves the
     * bar to 40 and sends the next query 1000 ms later.
     */
    private void updateSDFormatCallback(Message msg) {
        if(msg.arg1 == 0){
            // String.valueOf accepts either an Integer or a String in obj. Text that is not a
            // number throws NumberFormatException here.
            int percent = Integer.parseInt(String.valueOf(msg.obj));
            // If the dialog is already gone, the reply is dropped and no further poll is
            // scheduled, which ends the loop.
            if (mProgressView != null) {
                if (percent >= 0 && percent < FULL_PERCENT) {
                    mProgressView.showProgress(percent, TIME_SPACE);
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                } else if (percent == FULL_PERCENT) {
                    mProgressView.showProgress(percent, TIME_SPACE);
                    ToastUtil.shortToast(mContext, R.string.pps_format_succeed);
                    mProgressView.onDestroy();
                    mProgressView = null;

                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_STORGE, MESSAGE_DELAY_SHORT);
                } else {
                    // A negative value or one above 100 closes the dialog and is reported through
                    // MSG_FORMAT_FAIL, which hides loading and shows the fail toast.
                    mProgressView.onDestroy();
                    mProgressView = null;

                    mHandler.sendEmptyMessage(StorageCardModel.MSG_FORMAT_FAIL);
                }
            }
        }else{
            // A failed read keeps polling, more slowly. It does so whether or not a dialog is
            // still open, so the 2062 reply decides whether the loop continues.
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_LONG);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // These two codes are posted by this presenter to itself to pace the model requests.
            // The other codes arrive from the model.
            case MSG_REQUEST_SD_FORMAT_PERCENT:
                mModel.requestSDFormatPercent();
                break;
            case MSG_REQUEST_SD_STORGE:
                mModel.requestSDStorage();
                break;
            case 2061:
                handleSdStatus( msg);
                break;

            case 1203:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 2060:
                handleSdcardStatus(msg);
                break;
            // On success this opens the progress dialog without the custom bar colours set in
            // formatSDcard, and then starts polling.
            case 2059:
                if (msg.arg1 == 1){
                    ToastUtil.shortToast(mContext, (String) msg.obj);
                }else {
                    mProgressView = new ProgressView(mContext);
                    mProgressView.setDialogCannotCancel();
                    mProgressView.showTip(mContext.getString(R.string.pps_formate_sd));
                    mProgressView.showDialog();
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
                break;
            case 2062:
                updateSDFormatCallback(msg);
                break;
            case StorageCardModel.MSG_SDCARD_IS_NONE:
                mView.showSDCardNoneDialog();
                break;
            case 2064:
                mView.hideLoading();
                mView.confirmSDCardFormatDialog();
                break;
            // A failure closes any open format dialog, so later percent replies are ignored.
            // Success starts the percent polling.
            case 2063:
                mView.hideLoading();
                if (msg.arg1 == 1){
                    ToastUtil.shortToast(mContext, (String) msg.obj);
                    if (mProgressView != null) {
                        mProgressView.onDestroy();
                        mProgressView = null;
                    }
                }else {
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
                break;
            case StorageCardModel.MSG_OPERATE_SUCC:
                ToastUtil.shortToast(mContext, R.string.success);
                mView.hideLoading();
                break;
            case StorageCardModel.MSG_OPERATE_FAIL:
                mView.hideLoading();
                ToastUtil.shortToast(mContext, R.string.fail);
                break;
            case StorageCardModel.MSG_UMOUNT_SUCC:
                mView.hideLoading();
                ToastUtil.shortToast(mContext, R.string.success);
                break;
            case StorageCardModel.MSG_UMOUNT_FAIL:
                mView.hideLoading();
                ToastUtil.shortToast(mContext, R.string.fail);
                break;
            case StorageCardModel.MSG_FORMAT_SUCC:
                mView.hideLoading();
                ToastUtil.shortToast(mContext, R.string.success);
                break;
            case StorageCardModel.MSG_FORMAT_FAIL:
                mView.hideLoading();
                ToastUtil.shortToast(mContext, R.string.fail);
                break;
            case StorageCardModel.MSG_MOTION_MONITOR_RECORD_SUCC:
                mView.hideLoading();
                ToastUtil.shortToast(mContext, R.string.success);
                mView.updateSettingList(mModel.getListShowData());
                break;
            case StorageCardModel.MSG_MOTION_MONITOR_RECORD_FAIL:
                // 开关出错
                mView.hideLoading();
                ToastUtil.shortToast(mContext, R.string.fail);
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 118:
                mView.hideLoading();
                mView.gotoActivity(CameraRecordModeActivity.gotoCameraRecordModeActivity(mModel.getDevId(), mContext));
                break;
            case 119:
                mView.hideLoading();
                // Builds a single alarm entry whose state is 1 when the model reports the
                // recording switch on and 0 otherwise. It is serialised as a JSON array with
                // fastjson and handed to the alarm screen under the "sdCard" tag.
                AlarmDpBean alarmDpBean = PanelMoreUtils.alarmParam("150", mContext.getResources().getString(R.string.ipc_sdcard_record_switch),
                        mContext.getResources().getString(R.string.open), mContext.getResources().getString(R.string.close),
                        mModel.isSDCardRecordSwitch() ? 1 : 0);
                List<AlarmDpBean> alarmDpBeans = new ArrayList<>();
                alarmDpBeans.add(alarmDpBean);
                String alarmDpData = JSONArray.toJSONString(alarmDpBeans);
                PanelMoreUtils.startAlarmActivity(mContext, mModel.getDevId(), alarmDpData, "sdCard");
                break;
            default:
                break;
        }
        // Every code, handled or not, is also passed to the base handler.
        return super.handleMessage(msg);
    }

    public void requestIsExistSDcard() {
        mView.showLoading();
        mModel.isExistSDCard();
    }

    public void requestSDStorage() {
        mModel.requestSDStorage();
    }

    /**
     * The dialog is created before the format request so that mProgressView is set when progress
     * replies come in. This method does not schedule polling itself. Polling starts when a reply
     * handled in handleMessage posts MSG_REQUEST_SD_FORMAT_PERCENT.
     */
    public void formatSDcard() {
        mProgressView = new ProgressView(mContext);
        mProgressView.setDialogCannotCancel();
        mProgressView.showTip(mContext.getString(R.string.pps_formate_sd));
        mProgressView.setBarColor(Color.parseColor("#7ED321"));
        mProgressView.setBgBarColor(Color.parseColor("#337ED321"));
        mProgressView.showDialog();
        mModel.formatSDCard();
    }

    private void handleSdStatus(Message msg) {
        mView.hideLoading();
        // arg1 of 0 carries a status code in obj, and a missing code is treated as a timeout. arg1
        // of 1 is a timeout. Any other arg1 only hides loading.
        if (msg.arg1 == 0) {
            L.d(TAG, msg.obj + " ------------------------------------");
            if (msg.obj == null) {
                mView.showTimeOutDialog();
            } else {
                // The cast assumes obj is an Integer whenever it is non-null.
                int sdCardFullStatusCode = (Integer) msg.obj;
                if (sdCardFullStatusCode == StoragePresenter.DISPLAY_WRONG_CODE) {
                    mView.showSDCardErrorDialog();
                } else if (sdCardFullStatusCode == StoragePresenter.DISPLAY_INSUFFICIENT_CODE) {
                    mView.showSDCardMerroylessDialog();
                } else if (sdCardFullStatusCode == StoragePresenter.FORMAT_CODE) {
                    mView.showSDCardFormat();
                } else if (sdCardFullStatusCode == NO_SD_CODE) {
                    mView.showSDCardNoneDialog();
                } else {
                    // Any other code, for example 1, counts as a working card and closes an open
                    // no-card dialog.
                    mView.dismissSDCardNoneDialog();
                }
            }
        } else if (msg.arg1 == 1) {
            mView.showTimeOutDialog();
        }
    }

    private void handleSdcardStatus(Message msg) {
        CameraSDInfoBean cameraSDInfoBean = (CameraSDInfoBean) msg.obj;
        // Only the exact string "0" means no card. Any other value, for example "0.0", shows the
        // list. The no-card case goes through the handler, so the dialog opens when that message
        // is handled.
        if ("0".equals(cameraSDInfoBean.getTotalSpace())) {
            mHandler.sendEmptyMessage(StorageCardModel.MSG_SDCARD_IS_NONE);
        } else {
            mView.updateSettingList(mModel.getListShowData());
            mView.showRecycleView();
        }
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then the model is released.
        super.onDestroy();
        ((BaseModel) mModel).onDestroy();
    }
}
