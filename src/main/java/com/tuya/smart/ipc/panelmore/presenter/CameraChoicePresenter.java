package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.model.ICameraChoiceModel;

/**
 * A camera choice screen whose model reports the camera's answer as 1203 (motion and sound
 * sensitivity, motion alarm interval, recording mode): a tapped row goes to the model, and the
 * answer refreshes the rows.
 */
public class CameraChoicePresenter extends BasePanelMorePresenter {

    /** Makes the screen's model, which reports to the presenter's handler. */
    public interface ModelFactory {
        ICameraChoiceModel create(Context context, String devId, SafeHandler handler);
    }

    private final IBaseListView mView;
    private final ICameraChoiceModel mModel;

    public CameraChoicePresenter(Context context, IBaseListView view, String devId, ModelFactory factory) {
        super(context);
        mView = view;
        mModel = factory.create(context, devId, mHandler);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1203) {
            mView.hideLoading();
            mView.updateSettingList(mModel.getListShowData());
        }
        return super.handleMessage(msg);
    }

    public void onChecked(String id, boolean checked) {
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, checked);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
