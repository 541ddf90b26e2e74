/*
 * Drives camera work mode selection: the model is built with mHandler, registered with setmModel,
 * and its list is shown at once. Message 1000 carries the chosen mode's dp string. That string is
 * kept in currentWorkMode and, when it matches LOW_POWER or CONTINUOUS, sent to the model while
 * loading is shown. Message 1001 carries a Result with the reported mode; the list is refreshed,
 * and a low-battery failure dialog appears when that mode differs from the kept choice. Every
 * message also reaches the base handler.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.devicecontrol.mode.CameraWorkMode;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.model.CameraWorkModeModel;
import com.tuya.smart.ipc.panelmore.model.ICameraWorkModeModel;
import com.tuya.smart.utils.DialogUtil;

public class CameraWorkModePresenter extends BasePanelMorePresenter {
    private Context mContext;
    private ICameraWorkModeModel mModel;
    private IBaseListView mView;
    /**
     * Dp string of the last requested mode, compared against the reported mode in
     * handleWorkModeResult.
     */
    private String currentWorkMode;

    public CameraWorkModePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mContext = context;
        mModel = new CameraWorkModeModel(context, mHandler, devId);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                handleWorkMode(msg);
                break;
            case 1001:
                handleWorkModeResult(msg);
                break;

            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * 刷新列表；设备上报的工作模式与所选模式不一致时弹出失败提示
     */
    private void handleWorkModeResult(Message msg) {
        mView.hideLoading();
        mView.updateSettingList(mModel.getListShowData());
        // msg.obj must be a Result whose obj is a non-null String, since equals is called on it.
        Result result = (Result) msg.obj;

        String newWorkMode = (String) result.obj;
        // If no 1000 message came first, currentWorkMode is null and any reported mode brings up
        // the dialog.
        if (!newWorkMode.equals(currentWorkMode)) {
            DialogUtil.simpleKnownDialog(mContext, mContext.getString(R.string.fail), mContext.getString(R.string.ipc_settings_camera_mode_low_battery));
        }
    }

    private void handleWorkMode(Message msg) {

        String workMode = (String) msg.obj;
        // Loading is shown and currentWorkMode is set even when the string matches neither mode;
        // in that case the model is not called.
        mView.showLoading();
        currentWorkMode = workMode;
        if (workMode.equals(CameraWorkMode.LOW_POWER.getDpValue())) {
            mModel.chooseWorkMode(CameraWorkMode.LOW_POWER);
        } else if (workMode.equals(CameraWorkMode.CONTINUOUS.getDpValue())) {
            mModel.chooseWorkMode(CameraWorkMode.CONTINUOUS);
        }
    }

    public void onChecked(String pivot, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(pivot, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
