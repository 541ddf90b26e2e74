/*
 * Drives the station doorbell ringtone choice list. It reuses the detection-alarm model interface
 * with a ringtone-specific implementation. Code 10008 carries the chosen ringtone string back to
 * the model, and 10009 hides loading and redraws. Check events show loading and are forwarded. The
 * model is destroyed first in onDestroy.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.model.CameraSelectStationDoorbellRingtoneModel;
import com.tuya.smart.ipc.panelmore.model.ICameraSelectStationDetectionAlarmModel;

public class CameraSelectStationDoorbellRingtonePresenter extends BasePanelMorePresenter {
    private IBaseListView mView;
    /**
     * Typed as the detection-alarm interface, but it holds the doorbell ringtone model created in
     * the constructor.
     */
    private ICameraSelectStationDetectionAlarmModel mModel;

    public CameraSelectStationDoorbellRingtonePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.mView = view;
        // Messages 10008 and 10009 from this model arrive through mHandler.
        mModel = new CameraSelectStationDoorbellRingtoneModel(context, mHandler, devId);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10009:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 10008:
                handleSoundsSelect(msg);
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * 将消息中选择的铃声交给model处理
     *
     * @param msg
     */
    private void handleSoundsSelect(Message msg) {
        String choiceSongs = (String) msg.obj;
        // The string is forwarded as is; the model decides what it selects.
        mModel.choiceRingSongs(choiceSongs);
    }

    public void onChecked(String code, boolean value) {
        // The loading indicator is removed when code 10009 arrives.
        mView.showLoading();
        mModel.onOperate(code, ICameraFunc.OPERATE_TYPE.CHECK, value);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
