/*
 * Presents PIR settings as a list. Switch and sensitivity changes show a loading indicator and go
 * to the model, which reports back through this presenter's handler. Message 2020 redraws the list
 * from the model, and message 2021 shows a failure toast; both end the loading.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.model.CameraIPCPIRModel;
import com.tuya.smart.ipc.panelmore.model.ICameraIPCPIRModel;

public class CameraIPCPIRPresenter extends BasePanelMorePresenter {

    private final ICameraIPCPIRModel mModel;
    private final IBaseListView mView;
    private final Context context;

    public CameraIPCPIRPresenter(Context context, IBaseListView view, String devID) {
        super(context);
        this.mView = view;
        this.context = context;
        mModel = new CameraIPCPIRModel(context, mHandler, devID);
        setmModel(mModel);

        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2020:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 2021:
                mView.hideLoading();
                // On failure the list is left as it was, and only the toast tells the user.
                ToastUtil.showToast(context, R.string.fail);
                break;
            default:
                return super.handleMessage(msg);
        }
        return super.handleMessage(msg);
    }

    /**
     * Every switch is sent as OPERATE_TYPE.SWITCH. The loading stays up until the model posts 2020
     * or 2021.
     */
    public void onSwitched(String cameraFuncId, boolean status) {
        mView.showLoading();
        mModel.onOperate(cameraFuncId, ICameraFunc.OPERATE_TYPE.SWITCH, status);
    }

    /**
     * The row id goes with the progress value so the model can tell which sensitivity row changed.
     */
    public void onProgressChanged(String cameraFuncId, int progress) {
        mView.showLoading();
        mModel.setPIRSensitivity(cameraFuncId, progress);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
