/*
 * Drives voice volume settings: a CameraVoiceVolumeAdjustModel is built with mHandler and
 * registered by setmModel. The constructor does not push list data to the view; updateSettingList
 * does that after a success message. Progress changes show loading and go to the model's
 * onProgressChanged, while clicks go to onOperateClickItem. handleMessage returns true for the
 * three codes it handles and hands any other code to the base handler.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.activity.CameraMicSensitivitySettingActivity;
import com.tuya.smart.ipc.panelmore.model.CameraVoiceVolumeAdjustModel;
import com.tuya.smart.ipc.panelmore.model.ICameraSettingModel;
import com.tuya.smart.ipc.panelmore.model.ICameraVoiceVolumeAdjust;
import com.tuya.smart.utils.ToastUtil;

public class CameraVoiceVolumeAdjustPresenter extends BasePanelMorePresenter {
    private Context mContext;
    private ICameraVoiceVolumeAdjust mModel;
    private IBaseListView mView;

    public CameraVoiceVolumeAdjustPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new CameraVoiceVolumeAdjustModel(context, devId, mHandler);
        setmModel(mModel);
    }


    /**
     * Switch events are accepted and ignored.
     */
    public void onSwitched(String pivot, boolean isChecked) {}


    public void onClick(String pivot) {
        mModel.onOperateClickItem(pivot);

    }

    public void onProgressChanged(String pivot, int process) {
        mView.showLoading();
        mModel.onProgressChanged(pivot, process);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Runs before the switch, so loading is hidden even for messages that fall through to the
        // base handler.
        mView.hideLoading();
        switch (msg.what) {
            case CameraVoiceVolumeAdjustModel.MSG_DEVICE_VOLUME_SETTING_SUCC:
                mView.hideLoading();
                updateSettingList();
                break;
            // Opens the mic sensitivity screen for the device id held by the model.
            case ICameraSettingModel.MSG_CLICK_MIC_SENSITIVITY:
                mView.gotoActivity(CameraMicSensitivitySettingActivity.getJumpIntent(mContext, mModel.getDevId()));
                break;
            case CameraVoiceVolumeAdjustModel.MSG_DEVICE_VOLUME_SETTING_FAIL:
                mView.hideLoading();
                // msg.obj must be a Result; its error text is shown only when non-empty, and
                // otherwise the failure shows nothing.
                Result obj = (Result) msg.obj;
                if (!TextUtils.isEmpty(obj.getError())) {
                    ToastUtil.showToast(mContext, obj.getError());
                }
                break;
            // Only unknown codes reach the base handler; the three handled cases return true
            // without calling it.
            default:
                return super.handleMessage(msg);
        }

        return true;
    }

    /**
     * Rebuilds the view's list from the model's current list data.
     */
    public void updateSettingList() {
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
