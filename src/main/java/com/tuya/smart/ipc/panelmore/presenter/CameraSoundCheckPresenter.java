/*
 * Drives a sound check settings list. Clicks, switches and checks all show loading and forward to
 * the model with the matching operation type. The model answers by message: 1679 shows a success
 * toast and hides loading, 1680 hides loading and shows a failure toast, and 1678 redraws the
 * rows. On destroy, the model is released first.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.model.ISoundCheckModel;
import com.tuya.smart.ipc.panelmore.model.SoundCheckModel;
import com.tuya.smart.utils.ToastUtil;

public class CameraSoundCheckPresenter extends BasePanelMorePresenter {
    private ISoundCheckModel mModel;
    private IBaseListView mView;
    private Context mContext;

    public CameraSoundCheckPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        // The model posts 1678, 1679 and 1680 to this handler.
        mModel = new SoundCheckModel(context, mHandler, devId);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1679:
                ToastUtil.shortToast(mContext, R.string.success);
                mView.hideLoading();
                break;
            case 1680:
                mView.hideLoading();
                ToastUtil.shortToast(mContext, R.string.fail);
                break;
            case 1678:
                // Only redraws; the loading indicator is left as it is.
                mView.updateSettingList(mModel.getListShowData());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void onClick(String dpId) {
        mView.showLoading();
        // A click has no on/off state, so false goes with the CLICK type.
        mModel.onOperate(dpId, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void onSwitched(String code, boolean value) {
        mView.showLoading();
        // Loading is cleared only by 1679 or 1680.
        mModel.onOperate(code, ICameraFunc.OPERATE_TYPE.SWITCH, value);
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
