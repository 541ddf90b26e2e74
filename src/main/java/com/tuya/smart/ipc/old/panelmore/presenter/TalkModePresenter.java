/*
 * Shows a device's talk-mode settings. The constructor ties a TalkModeModel to the inherited
 * mHandler and displays its list at once. Each user action shows loading and forwards to onOperate
 * with its operation type. handleMessage maps model codes to toasts and repaints, and code 11111
 * carries a duplex value that the model stores before the list is rebuilt.
 */
package com.tuya.smart.ipc.old.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.ui.old.R;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.ipc.old.panelmore.model.ITalkModeModel;
import com.tuya.smart.ipc.old.panelmore.model.TalkModeModel;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.utils.ToastUtil;

public class TalkModePresenter extends BasePresenter {

    private IBaseListView mView;
    private Context mContext;
    private ITalkModeModel mModel;

    public TalkModePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new TalkModeModel(mContext, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj must be a non-null Integer, or the (int) cast throws. The value goes into
            // the model first so that getListShowData reflects it in the repaint.
            case 11111:
                mView.hideLoading();
                mModel.updateDuplex((int) msg.obj);
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 3002:
                ToastUtil.shortToast(mContext, R.string.success);
                mView.hideLoading();
                break;
            case 3001:
                mView.hideLoading();
                ToastUtil.shortToast(mContext, R.string.fail);
                break;
            // 3003 repaints without touching the loading indicator.
            case 3003:
                mView.updateSettingList(mModel.getListShowData());
                break;
        }
        // Unlisted codes fall out of the switch with no default case and still reach the base
        // handler.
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
     * The model must extend BaseModel or the cast throws ClassCastException; it is torn down
     * before the base presenter.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
