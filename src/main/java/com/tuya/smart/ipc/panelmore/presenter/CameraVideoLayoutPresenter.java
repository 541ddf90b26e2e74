/*
 * Drives video layout selection: the model is built with mHandler, registered with setmModel, and
 * its list is shown at once. Message 17020 carries an int code that is mapped to a
 * VideoLayoutMode, kept in currentMode and sent to the model while loading is shown. Message 17021
 * carries a Result whose string value is checked against currentMode's dp value. A mismatch opens
 * a device-busy dialog, and loading is then hidden and the list rebuilt in every case.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.model.CameraVideoLayoutModel;
import com.tuya.smart.ipc.panelmore.model.ICameraVideoLayoutModel;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class CameraVideoLayoutPresenter extends BasePanelMorePresenter {
    private Context mContext;
    private ICameraVideoLayoutModel mModel;
    private IBaseListView mView;
    /**
     * Last layout mode sent to the model, read only when checking the value carried by a later
     * 17021 message.
     */
    private VideoLayoutMode currentMode;

    public CameraVideoLayoutPresenter(Context context, IBaseListView view, String devId){
        super(context);
        mContext = context;
        mView = view;
        mModel = new CameraVideoLayoutModel(context,mHandler,devId);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 17020:
                handleVideoLayoutMode(msg);
                break;
            case 17021:
                Result higherSettingResult = (Result) msg.obj;
                // A missing result or value skips the check, but loading is still hidden and the
                // list redrawn below.
                if(higherSettingResult != null && higherSettingResult.obj != null){
                    String newSettingValue = (String) higherSettingResult.obj;
                    // currentMode is null until a 17020 message has mapped to a mode. A 17021 with
                    // a value before that is not compared.
                    if(currentMode != null && !currentMode.getDpValue().equals(newSettingValue)){
                        showOperaErrorTip();
                    }

                }
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Shows a confirm and cancel dialog built from the op-failed and device-busy strings; nothing
     * here reacts to the user's choice.
     */
    private void showOperaErrorTip(){
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext,mContext.getResources().getString(R.string.ipc_errmsg_op_failed),
                mContext.getResources().getString(R.string.ipc_errmsg_dev_busy)).show();
    }

    private void handleVideoLayoutMode(Message msg){
        VideoLayoutMode mode = null;
        // msg.obj must be a non-null Integer.
        int videoLayoutMode = (int)msg.obj;
        // Maps 1 to FULL, 2 to ZOOM and 0 to ALL, so an obj of 2 selects ZOOM.
        switch (videoLayoutMode){
            case 1:
                mode = VideoLayoutMode.FULL;
                break;
            case 2:
                mode = VideoLayoutMode.ZOOM;
                break;
            case 0:
                mode = VideoLayoutMode.ALL;
                break;
        }
        // Any other code does nothing: no loading is shown, currentMode keeps its old value, and
        // the model is not called.
        if(mode != null){
            mView.showLoading();
            currentMode = mode;
            mModel.chooseVideoLayoutMode(currentMode);
        }
    }

    public void onChecked(String pivot, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(pivot, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
