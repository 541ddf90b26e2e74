/*
 * Drives a talk-mode settings list, extending BasePresenter directly, so no setmModel registration
 * takes place. A CameraTalkModeModel is built with mHandler and its list is shown at once. Click,
 * switch and check events each show loading and go to the model's onOperate. handleMessage then
 * hides loading with a toast, redraws the list, or feeds a duplex value back into the model, and
 * passes every message on to the base handler.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.model.CameraTalkModeModel;
import com.tuya.smart.ipc.panelmore.model.ICameraTalkModeModel;
import com.tuya.smart.utils.ToastUtil;

public class CameraTalkModePresenter extends BasePresenter {
    private Context mContext;
    private ICameraTalkModeModel mModel;
    private IBaseListView mView;

    public CameraTalkModePresenter(Context context, IBaseListView view, String devId){
        super(context);
        mContext = context;
        mView = view;
        mModel = new CameraTalkModeModel(context,mHandler,devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what){
            case 3001:
                mView.hideLoading();
                ToastUtil.shortToast(mContext,R.string.fail);
                break;
            case 3002:
                ToastUtil.shortToast(mContext,R.string.success);
                mView.hideLoading();
                break;
            // Only redraws the list; the loading indicator is left as it is.
            case CameraTalkModeModel.MSG_UPDATE_LIST_TALK:
                mView.updateSettingList(mModel.getListShowData());
                break;
            // msg.obj must be a non-null Integer, since the cast unboxes it. The value goes into
            // the model before the list is rebuilt, so the new list reflects it.
            case 11111:
                mView.hideLoading();
                mModel.updateDuplex((int)msg.obj);
                mView.updateSettingList(mModel.getListShowData());
                break;
        }

        return super.handleMessage(msg);
    }

    public void onClick(String pivot) {
        mView.showLoading();
        mModel.onOperate(pivot, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }


    public void onSwitched(String pivot, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(pivot, ICameraFunc.OPERATE_TYPE.SWITCH, isChecked);
    }

    public void onChecked(String pivot, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(pivot, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    /**
     * Releases the model before the base presenter is destroyed.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }

}
