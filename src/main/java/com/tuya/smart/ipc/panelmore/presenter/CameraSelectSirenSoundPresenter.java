/*
 * Drives the siren sound choice list. The model posts code 10008 with the chosen sound string,
 * which is passed straight back to the model. Code 10009 hides loading and redraws the rows. Check
 * events show loading and are forwarded. On destroy, the model is released first.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.model.CameraSelectSirenSoundModel;
import com.tuya.smart.ipc.panelmore.model.ICameraSelectSirenSoundModel;

public class CameraSelectSirenSoundPresenter extends BasePanelMorePresenter {
    private IBaseListView mView;
    private ICameraSelectSirenSoundModel mModel;

    public CameraSelectSirenSoundPresenter(Context context, IBaseListView view,String devId) {
        super(context);
        this.mView = view;
        // The model posts codes 10008 and 10009 to this handler.
        mModel = new CameraSelectSirenSoundModel(context, mHandler, devId);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10009:
                // The loading shown by onChecked ends here.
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
     * 将消息中选择的声音交给model处理
     * @param msg
     */
    private void handleSoundsSelect(Message msg) {
        String choiceSongs = (String)msg.obj;
        // The string is handed over unchecked; any matching to a sound is left to the model.
        mModel.choiceRingSongs(choiceSongs);
    }

    public void onChecked(String code, boolean value) {
        // Loading stays up until the model sends code 10009.
        mView.showLoading();
        mModel.onOperate(code, ICameraFunc.OPERATE_TYPE.CHECK, value);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
