/*
 * Runs the picture-flip settings list. The model supplies the rows and posts messages to the
 * inherited handler. Code 1000 carries a flip value string, which is matched to a CameraFlipMode
 * and sent back to the model. Code 1001 ends the loading state and redraws the list. Check events
 * from rows also show loading and go to the model, and onDestroy releases the model before the
 * base presenter.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.tuya.smart.ipc.panelmore.model.CameraReversalModel;
import com.tuya.smart.ipc.panelmore.model.ICameraReversalModel;

/**
 * 反转画面设置界面的Presenter
 */

public class CameraReversalPresenter extends BasePanelMorePresenter {
    private IBaseListView mView;
    private ICameraReversalModel mModel;

    public CameraReversalPresenter(Context context, IBaseListView view,String devId) {
        super(context);
        this.mView = view;
        // The handler passed here is where the model posts codes 1000 and 1001.
        mModel = new CameraReversalModel(context, mHandler, devId);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                handleCameraFlipMode(msg);
                break;
            case 1001:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * 根据消息中的翻转值选择对应的画面翻转模式
     * @param msg
     */
    private void handleCameraFlipMode(Message msg) {
        // The cast requires obj to be a String, and it must be non-null because equals is called
        // on it below.
        String flipMode = (String)msg.obj;
        CameraFlipMode selectFlipMode = null;
        if (flipMode.equals(CameraFlipMode.CLOSE.getDpValue())){
            selectFlipMode = CameraFlipMode.CLOSE;
        } else if (flipMode.equals(CameraFlipMode.HORIZONTAL.getDpValue())){
            selectFlipMode = CameraFlipMode.HORIZONTAL;
        } else if (flipMode.equals(CameraFlipMode.VERTICAL.getDpValue())){
            selectFlipMode = CameraFlipMode.VERTICAL;
        } else if (flipMode.equals(CameraFlipMode.ROTATE180.getDpValue())){
            selectFlipMode = CameraFlipMode.ROTATE180;
        }
        // A value matching none of the four modes is dropped. For example, an unknown string
        // leaves selectFlipMode null, so no loading is shown and nothing is sent.
        if (selectFlipMode != null){
            // The loading indicator stays up until the model answers with code 1001.
            mView.showLoading();
            mModel.chooseReversalMode(selectFlipMode);
        }
    }

    public void onChecked(String code, boolean value) {
        mView.showLoading();
        mModel.onOperate(code, ICameraFunc.OPERATE_TYPE.CHECK, value);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
