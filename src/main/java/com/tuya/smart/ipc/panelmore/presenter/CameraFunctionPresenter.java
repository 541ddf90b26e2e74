/*
 * Backs a list of camera function rows. The model supplies the rows and looks up an ICameraFunc by
 * id, and clicks or switches are forwarded to that function along with this presenter's handler.
 * Results come back as messages: a data-changed message redraws the list, success and failure show
 * toasts, several click messages open a dedicated screen for the device, and message 2093 asks the
 * user to confirm a basic calibration before the model starts it. Every incoming message hides the
 * loading indicator first.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.activity.CameraAntiFlickerActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraReversalActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraTalkModeActivity;
import com.tuya.smart.ipc.panelmore.model.CameraFuncModel;
import com.tuya.smart.ipc.panelmore.model.ICameraFuncModel;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;

public class CameraFunctionPresenter extends BasePanelMorePresenter {

    private Context mContext;
    private ICameraFuncModel mModel;
    private IBaseListView mView;

    public CameraFunctionPresenter(Context context, IBaseListView view, String devID) {
        super(context);

        mContext = context;
        mView = view;
        mModel = new CameraFuncModel(context, mHandler, devID);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    public void onClick(String cameraFuncId) {
        ICameraFunc icameraFunc = mModel.getCameraFuncById(cameraFuncId);
        // An id with no matching function is ignored silently, and no loading indicator is shown
        // for it.
        if (icameraFunc != null) {
            mView.showLoading();
            icameraFunc.onOperate(cameraFuncId, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
        }
    }

    /**
     * Unlike onClick, a switch shows no loading indicator. The list is redrawn only when the model
     * posts a data-changed message.
     */
    public void onSwitched(String cameraFuncId, boolean status) {
        ICameraFunc icameraFunc = mModel.getCameraFuncById(cameraFuncId);
        if (icameraFunc != null) {
            icameraFunc.onOperate(cameraFuncId, ICameraFunc.OPERATE_TYPE.SWITCH, status, mHandler);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // This runs for every code, including the unknown ones passed on to the base class, so any
        // message ends the loading that onClick started.
        mView.hideLoading();
        switch (msg.what) {
            // The FPS click needs nothing beyond hiding the loading indicator above.
            case CameraFuncModel.MSG_ON_FPS_CLICK:
                break;
            case CameraFuncModel.MSG_CLICK_TALK_MODE:
                mView.gotoActivity(CameraTalkModeActivity.getGotoTalkModeActivityIntent(mModel.getDevId(), mContext));
                break;
            case CameraFuncModel.MSG_NOTIFY_OPERATE_FAIL:
                //失败
                ToastUtil.shortToast(mContext, R.string.fail);
                mView.hideLoading();
                break;
            case CameraFuncModel.MSG_NOTIFY_DATA_CHANGED:
                //更新开关
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                break;
            case CameraFuncModel.MSG_CLICK_ANTI_FLICKER:
                mView.gotoActivity(CameraAntiFlickerActivity.getGotoAntiFlickerActivityIntent(mModel.getDevId(), mContext));
                break;
            case CameraFuncModel.MSG_CLICK_PICTURE_REVERSAL:
                mView.gotoActivity(CameraReversalActivity.getGotoCameraReversalActivityIntent(mModel.getDevId(), mContext));
                break;
            // Code 2093 has no named constant here; it opens the calibration confirm dialog.
            case 2093:
                handleBasicCalibrate();
                break;
            case CameraFuncModel.MSG_NOTIFY_OPERATE_SUCC:
                ToastUtil.shortToast(mContext, R.string.success);
                mView.hideLoading();
                break;
            default:
                // Unhandled codes return the base class result. Handled codes return true without
                // calling the base class.
                return super.handleMessage(msg);
        }
        return true;
    }

    private void handleBasicCalibrate() {
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getString(R.string.ipc_basic_calibration),
                mContext.getString(R.string.ipc_basic_calibration_text),
                mContext.getString(R.string.ty_confirm), mContext.getString(R.string.ty_cancel), true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        // Confirming only hands off to the model. Any result has to come back
                        // later as a handler message.
                        mModel.startCalibrate();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        // Cancelling starts nothing and just clears the loading state.
                        mView.hideLoading();
                        return true;
                    }
                });
    }

    /**
     * Lets the owner redraw the list from the model's current data without waiting for a message.
     */
    public void updateSettingList() {
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        // The model is destroyed before the base removes pending handler messages. The cast
        // assumes the constructor's model extends BaseModel.
        super.onDestroy();

    }
}
