/*
 * Drives the station detection settings list. Switches and slider changes show loading and go to
 * the model. Clicks are forwarded without loading, and the model can answer with code 1000 to open
 * the alarm sound selection screen for the stored device id. Code 1010 hides loading and redraws,
 * while 1011 hides loading and shows a failure toast. The list is also redrawn on every resume.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectStationDetectionAlarmActivity;
import com.tuya.smart.ipc.panelmore.model.CameraStationDetectionAlarmModel;
import com.tuya.smart.ipc.panelmore.model.ICameraStationDetectionAlarmModel;

public class CameraStationDetectionPresenter extends BasePanelMorePresenter {

    private final IBaseListView mView;
    private final ICameraStationDetectionAlarmModel mModel;
    /**
     * Kept here so the selection screen can be opened with the same device id the model was built
     * with.
     */
    private String mDevId;
    private final Context context;

    public CameraStationDetectionPresenter(Context context, IBaseListView mView, String mDevId) {
        super(context);
        this.mView = mView;
        this.context = context;
        this.mDevId = mDevId;
        // The model posts codes 1000, 1010 and 1011 to mHandler.
        mModel = new CameraStationDetectionAlarmModel(context, mHandler, mDevId);
        setmModel(mModel);
        this.mView.updateSettingList(mModel.getListShowData());
    }


    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 1000:
                // Uses the stored mDevId rather than asking the model.
                mView.gotoActivity(CameraSelectStationDetectionAlarmActivity.getCameraSelectStationDetectionAlarmIntent(mDevId,context));
                break;
            case 1010:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 1011:
                // Every reply ends the loading state, whether it succeeded or failed.
                mView.hideLoading();
                ToastUtil.showToast(context,R.string.fail);
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void onSwitched(String code, boolean value) {
        mView.showLoading();
        mModel.onOperate(code, ICameraFunc.OPERATE_TYPE.SWITCH, value);
    }

    public void onProgressChanged(String code, int progress) {
        mView.showLoading();
        // The int progress goes to the model with the SEEK type; loading stays until 1010 or 1011.
        mModel.onOperate(code, ICameraFunc.OPERATE_TYPE.SEEK, progress);
    }

    public void onClick(String dpId) {
        // No loading is shown, because a click may just lead to code 1000, which opens a screen.
        mModel.onOperate(dpId, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws after the base resume so the rows reflect changes made on the selection screen.
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
