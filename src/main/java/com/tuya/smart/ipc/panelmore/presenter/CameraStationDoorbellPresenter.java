/*
 * Drives a station doorbell settings list: the constructor builds a CameraStationDoorbellModel
 * with this presenter's mHandler and shows its list data at once. Switch and seek events show the
 * loading indicator before going to the model's onOperate, while clicks go there without it.
 * handleMessage reacts to three codes by opening the ringtone picker, redrawing the list or
 * toasting a failure, then hands every message to the base class. onResume redraws the list, and
 * onDestroy releases the model before the base presenter.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectStationDoorbellRingtoneActivity;
import com.tuya.smart.ipc.panelmore.model.CameraStationDoorbellModel;
import com.tuya.smart.ipc.panelmore.model.ICameraStationDetectionAlarmModel;

public class CameraStationDoorbellPresenter extends BasePanelMorePresenter {

    private final Context context;
    private final IBaseListView mView;
    private final ICameraStationDetectionAlarmModel mModel;
    private String mDevId;

    public CameraStationDoorbellPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        this.context = context;
        mDevId = devId;
        // The model is handed mHandler, the same handler whose messages reach handleMessage below,
        // and setmModel registers it with BasePanelMorePresenter.
        mModel = new CameraStationDoorbellModel(context,mHandler,mDevId);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Opens the ringtone picker for this device id; clicks show no loading, so none is
            // hidden here.
            case 1000:
                mView.gotoActivity(CameraSelectStationDoorbellRingtoneActivity.getCameraSelectStationDoorbellRingtoneIntent(mDevId, context));
                break;
            // 1010 and 1011 both end a loading state started by onSwitched or onProgressChanged:
            // 1010 rebuilds the list from the model, while 1011 leaves the list as it is and shows
            // a fail toast.
            case 1010:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 1011:
                mView.hideLoading();
                ToastUtil.showToast(context, R.string.fail);
                break;

        }
        return super.handleMessage(msg);
    }


    public void onSwitched(String pivot, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(pivot, ICameraFunc.OPERATE_TYPE.SWITCH, isChecked);
    }

    public void onProgressChanged(String pivot, int process) {
        mView.showLoading();
        mModel.onOperate(pivot, ICameraFunc.OPERATE_TYPE.SEEK, process);
    }

    /**
     * A CLICK carries no value of its own, so false is passed in the value slot.
     */
    public void onClick(String pivot) {
        mModel.onOperate(pivot, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list on return, so changes made on the ringtone screen opened from here are
        // shown.
        mView.updateSettingList(mModel.getListShowData());
    }

    /**
     * Casts the model to BaseModel to destroy it before the base presenter; this relies on every
     * model built here extending BaseModel.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
