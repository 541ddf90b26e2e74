/*
 * Drives the doorbell ring sound choice list. The model posts code 10005 with a sound value
 * string, which is matched against every DoorBellRingSoundsMode and handed back to the model as a
 * mode. Code 10002 hides loading and redraws the rows. Check events show loading and go to the
 * model, and the model is destroyed before the base presenter.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.tuya.smart.ipc.panelmore.model.CameraSelectBellSoundModel;
import com.tuya.smart.ipc.panelmore.model.ICameraSelectBellSoundModel;

public class CameraSelectBellRingSoundPresenter extends BasePanelMorePresenter {
    private IBaseListView mView;
    private ICameraSelectBellSoundModel mModel;

    public CameraSelectBellRingSoundPresenter(Context context, IBaseListView view,String devId) {
        super(context);
        this.mView = view;
        // The model posts its 10002 and 10005 messages to this handler.
        mModel = new CameraSelectBellSoundModel(context, mHandler, devId);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10002:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 10005:
                handleSoundsSelect(msg);
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * 根据消息中的值选择对应的门铃铃声
     * @param msg
     */
    private void handleSoundsSelect(Message msg) {
        String choiceSongs = (String)msg.obj;
        // Modes are scanned in declaration order, and the first one whose dp value equals the
        // string is sent, which ends the loop. If nothing matches, no call is made. Because equals
        // is called on the mode's value, a null obj simply matches nothing.
        for (DoorBellRingSoundsMode ringSoundsMode : DoorBellRingSoundsMode.values()){
            if (ringSoundsMode.getDpValue().equals(choiceSongs)){
                mModel.choiceRingSongs(ringSoundsMode);
                break;
            }
        }
    }

    public void onChecked(String code, boolean value) {
        // The loading indicator is hidden when the model answers with code 10002.
        mView.showLoading();
        mModel.onOperate(code, ICameraFunc.OPERATE_TYPE.CHECK, value);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
