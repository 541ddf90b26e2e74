/*
 * Runs the storage-card settings screen: StorageCardModel gets the inherited mHandler, and
 * handleMessage turns its codes into toasts, list refreshes and dialogs. Formatting is a polling
 * loop. formatSDcard or code 2059 opens a non-cancelable ProgressView,
 * MSG_REQUEST_SD_FORMAT_PERCENT asks the model for progress, and code 2062 updates the dialog. It
 * then either schedules the next poll or closes the dialog and requests fresh storage figures.
 * mProgressView is shared by these steps and onDestroy.
 */
package com.tuya.smart.ipc.old.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.tuya.smart.camera.ui.old.R;
import com.tuya.smart.ipc.panelmore.model.IStorageCardModel;
import com.tuya.smart.ipc.panelmore.model.StorageCardModel;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.old.panelmore.view.IStorageCardView;
import com.tuya.smart.uispecs.component.ProgressView;
import com.tuya.smart.utils.ToastUtil;

public class StoragePresenter extends BasePresenter {
    /**
     * Log tag used when handleSDStatus prints the raw status object.
     */
    private static final String TAG = "StoragePresenter huohuo";
    /**
     * Retry gap after a failed progress request, twice the normal poll gap.
     */
    private static final int MESSAGE_DELAY_LONG = 2000;
    /**
     * Gap between progress polls, and before the storage refresh that follows formatting.
     */
    private static final int MESSAGE_DELAY_SHORT = 1000;
    /**
     * These two codes are posted by the presenter to its own handler and share the switch with
     * model codes, so they must not collide with them.
     */
    private static final int MSG_REQUEST_SD_FORMAT_PERCENT = 1025;
    private static final int MSG_REQUEST_SD_STORGE = 1026;
    /**
     * Codes 2 to 5 are compared with msg.obj in handleSDStatus, each picking one dialog; any other
     * value dismisses the no-card dialog.
     */
    private static final int DISPLAY_WRONG_CODE = 2;
    private static final int DISPLAY_INSUFFICIENT_CODE = 3;
    private static final int FORMAT_CODE = 4;
    private static final int NO_SD_CODE = 5;
    /**
     * Passed as the second argument of showProgress on each progress update.
     */
    private static final int TIME_SPACE = 150;
    private static final int FULL_PERCENT = 100;
    private IStorageCardView mView;
    private Context mContext;
    private IStorageCardModel mModel;
    /**
     * Set by formatSDcard or code 2059 and cleared when formatting ends or the presenter is
     * destroyed; while null, progress replies are ignored and polling stops.
     */
    private ProgressView mProgressView;

    public StoragePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        // The view must also implement IStorageCardView, or this cast throws ClassCastException.
        mView = (IStorageCardView) view;
        mModel = new StorageCardModel(mContext, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    public void onClick(String key) {
        mView.showLoading();
        mModel.onOperateClick(key);
    }

    public void onSwitch(String key, boolean isChecked) {
        mView.showLoading();
        mModel.onOperateSwitch(key,isChecked);
    }

    public void onChecked(String key, boolean isChecked) {
        mView.showLoading();
        mModel.onOperateCheck(key,isChecked);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Codes 111 and 112 repaint the list after the toast; 113 to 116, 1679 and 1680 only
            // end loading with a toast.
            case 111:
                mView.hideLoading();
                ToastUtil.shortToast(mContext, R.string.success);
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 112:
                mView.hideLoading();
                ToastUtil.shortToast(mContext, R.string.fail);
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 1678:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 113:
                mView.hideLoading();
                ToastUtil.shortToast(mContext, R.string.success);
                break;
            case 114:
                mView.hideLoading();
                ToastUtil.shortToast(mContext, R.string.fail);
                break;
            case 115:
                mView.hideLoading();
                ToastUtil.shortToast(mContext, R.string.success);
                break;
            case 116:
                mView.hideLoading();
                ToastUtil.shortToast(mContext, R.string.fail);
                break;
            case 1679:
                ToastUtil.shortToast(mContext, R.string.success);
                mView.hideLoading();
                break;
            case 1680:
                mView.hideLoading();
                ToastUtil.shortToast(mContext, R.string.fail);
                break;
            case 2059:
                // arg1 of 1 means a failure whose text is in msg.obj. Otherwise formatting has
                // started, so a progress dialog opens and the first poll runs a second later.
                if (msg.arg1 == 1) {
                    ToastUtil.shortToast(mContext, (String) msg.obj);
                } else {
                    mProgressView = new ProgressView(mContext);
                    mProgressView.setDialogCannotCancel();
                    mProgressView.showTip(mContext.getString(R.string.pps_formate_sd));
                    mProgressView.showDialog();
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
                break;
            case 2061:
                handleSDStatus(msg);
                break;
            case 2063:
                mView.hideLoading();
                // Same split as 2059, but the poll resumes without opening a new dialog.
                if (msg.arg1 == 1) {
                    ToastUtil.shortToast(mContext, (String) msg.obj);
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
                break;
            case 2062:
                updateSDFormatCallback(msg);
                break;
            // Self-posted poll steps: they forward to the model, whose replies come back as
            // further codes.
            case MSG_REQUEST_SD_FORMAT_PERCENT:
                mModel.requestSDFormatPercent();
                break;
            case MSG_REQUEST_SD_STORGE:
                mModel.requestSDStorage();
                break;
            case 2060:
                handleSDcardStatus(msg);
                break;
            case 2064:
                mView.hideLoading();
                mView.confirmSDCardFormatDialog();
                break;
            // Reached from handleSDcardStatus when the card reports zero total space.
            case 117:
                mView.showSDCardNoneDialog();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    //获取SD卡是否存在
    public void requestIsExistSDcard() {
        // The loading shown here is cleared in handleSDStatus, which calls hideLoading before
        // checking any status.
        mView.showLoading();
        mModel.isExistSDCard();
    }

    /**
     * The same model call that MSG_REQUEST_SD_STORGE makes once formatting ends, here without a
     * loading indicator.
     */
    public void requestSDStorage() {
        mModel.requestSDStorage();
    }

    //格式化SD卡的方法
    public void formatSDcard() {
        // The dialog must exist before the model call, because progress replies are dropped while
        // mProgressView is null.
        mProgressView = new ProgressView(mContext);
        mProgressView.setDialogCannotCancel();
        mProgressView.showTip(mContext.getString(R.string.pps_formate_sd));
        mProgressView.showDialog();
        mModel.formatSDCard();
    }

    //处理SD卡状态的回调
    private void handleSDStatus(Message msg) {
        mView.hideLoading();
        // An arg1 other than 0 or 1 only hides loading.
        switch (msg.arg1) {
            case 0:
                L.d(TAG, msg.obj + " ------------------------------------");

                // A missing status is treated like a failed request and shows the timeout dialog.
                if (msg.obj == null) {
                    mView.showTimeOutDialog();
                } else {
                    // msg.obj must be an Integer here, or the cast throws.
                    int deviceStatus = (int) msg.obj;
                    if (deviceStatus == DISPLAY_WRONG_CODE) {
                        mView.showSDCardErrorDialog();
                    } else if (deviceStatus == DISPLAY_INSUFFICIENT_CODE) {
                        mView.showSDCardMerroylessDialog();
                    } else if (deviceStatus == FORMAT_CODE) {
                        mView.showSDCardFormat();
                    } else if (deviceStatus == NO_SD_CODE) {
                        mView.showSDCardNoneDialog();
                    } else {
                        mView.dismissSDCardNoneDialog();
                    }
                }
                break;
            case 1:
                //拿不到SD状态
                mView.showTimeOutDialog();
                break;
        }
    }

    private void handleSDcardStatus(Message msg) {
        CameraSDInfoBean sdInfo = (CameraSDInfoBean) msg.obj;
        // The total space is compared as the string "0": for "0" code 117 is posted, while a null
        // total space fails equals and takes the list branch. A null sdInfo throws
        // NullPointerException.
        if ("0".equals(sdInfo.getTotalSpace())) {
            mHandler.sendEmptyMessage(117);
        } else {

            mView.updateSettingList(mModel.getListShowData());
            mView.showRecycleView();
        }
    }

    //处理SD卡格式化的回调
    private void updateSDFormatCallback(Message msg) {
        if (msg.arg1 == 0) {
            // msg.obj goes through String.valueOf, so a null or non-numeric value throws
            // NumberFormatException.
            int percent = Integer.parseInt(String.valueOf(msg.obj));
            if (mProgressView != null) {
                // Example: 40 draws 40% and polls again in 1000 ms. 100 draws 100%, then takes the
                // finish branch, which toasts success, destroys the dialog and asks for storage
                // 1000 ms later. A negative value draws nothing but also takes the finish branch.
                if (percent >= 0 && percent <= FULL_PERCENT) {
                    mProgressView.showProgress(percent, TIME_SPACE);
                }
                //still formatting: poll the progress again
                if (percent >= 0 && percent < FULL_PERCENT) {
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                } else {
                    ToastUtil.shortToast(mContext, R.string.pps_format_succeed);
                    mProgressView.onDestroy();
                    mProgressView = null;
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_STORGE, MESSAGE_DELAY_SHORT);
                }
            }
        } else { //error occurred during request the formatting progress, retry later
            // Progress errors retry after 2000 ms even when no dialog is open.
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_LONG);
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is destroyed first, so a pending format poll leaves no window behind.
        if (mProgressView != null) {
            mProgressView.onDestroy();
            mProgressView = null;
        }
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }

}
