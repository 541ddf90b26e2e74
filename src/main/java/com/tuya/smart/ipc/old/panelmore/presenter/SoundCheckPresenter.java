/*
 * Shows a device's sound-check settings list. The constructor builds a SoundCheckModel tied to the
 * inherited mHandler and pushes its list to the view at once. Each user action shows a loading
 * indicator and forwards to onOperate with its operation type. handleMessage clears the indicator
 * on result codes 1679 and 1680 and repaints the list on 1678.
 */
package com.tuya.smart.ipc.old.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.ui.old.R;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.ipc.old.panelmore.model.ISoundCheckModel;
import com.tuya.smart.ipc.old.panelmore.model.SoundCheckModel;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.utils.ToastUtil;

public class SoundCheckPresenter extends BasePresenter {

    private IBaseListView mView;
    private Context mContext;
    private ISoundCheckModel mModel;

    public SoundCheckPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new SoundCheckModel(mContext, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Codes 1679 and 1680 end the loading started by onClick, onSwitched or onChecked;
            // 1678 only repaints and leaves any indicator showing.
            case 1679:
                ToastUtil.shortToast(mContext, R.string.success);
                mView.hideLoading();
                break;
            case 1680:
                mView.hideLoading();
                ToastUtil.shortToast(mContext, R.string.fail);
                break;
            case 1678:
                mView.updateSettingList(mModel.getListShowData());
                break;
            default:
                break;
        }
        // Every code, handled or not, still reaches the base handler, and its result is returned.
        return super.handleMessage(msg);
    }

    public void onClick(String key) {
        mView.showLoading();
        // A click has no checked state, so false fills the flag argument.
        mModel.onOperate(key, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void onSwitched(String key, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(key, ICameraFunc.OPERATE_TYPE.SWITCH, isChecked);
    }

    public void onChecked(String key, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(key, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    /**
     * The model must extend BaseModel or the cast throws ClassCastException; the model is torn
     * down before the base presenter.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
