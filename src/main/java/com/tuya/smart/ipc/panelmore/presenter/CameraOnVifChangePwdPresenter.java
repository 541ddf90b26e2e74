/*
 * Changes a device's ONVIF password. changePwd reads the current and new passwords from the view,
 * puts them in a map under the keys oldpwd and newpwd for the model, and keeps a loading indicator
 * up until the model answers through this presenter's handler. On success the loading is hidden
 * and the view is told. On failure the loading is hidden and a dialog appears whose text depends
 * on the integer error code in msg.obj.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.model.CameraOnvifChangePwdModel;
import com.tuya.smart.ipc.panelmore.model.ICameraOnvifChangePwdModel;
import com.tuya.smart.ipc.panelmore.view.ICameraOnvifChangePwdView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;

/**
 * Onvif 密码修改 presenter
 */
public class CameraOnVifChangePwdPresenter extends BasePanelMorePresenter {
    ICameraOnvifChangePwdView mView;
    ICameraOnvifChangePwdModel mModel;
    Context context;

    public CameraOnVifChangePwdPresenter(Context context, ICameraOnvifChangePwdView view, String devId
    ) {
        super(context);
        this.context = context;
        this.mView = view;
        mModel = new CameraOnvifChangePwdModel(context, devId, mHandler);
        setmModel(mModel);
    }

    public void changePwd() {
        mView.showLoading();
        String currentPwd = mView.getCurrentPwd();
        String newPwd = mView.getNewPwd();
        HashMap<String, String> map = new HashMap<>();
        map.put("oldpwd", currentPwd);
        map.put("newpwd", newPwd);
        mModel.changePwd(map);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CameraOnvifChangePwdModel.MSG_ONVIF_CHANGE_PWD_SUCC:
                mView.hideLoading();
                mView.changeSucc();
                break;
            case CameraOnvifChangePwdModel.MSG_ONVIF_CHANGE_PWD_FAIL:
                mView.hideLoading();
                // The cast unboxes msg.obj, so the failure message must carry a non-null Integer.
                // Code 1 gives the wrong-password text, 2 gives the illegal-password text, and any
                // other code leaves the dialog message empty.
                int errorCode = (int) msg.obj;
                String message = "";
                if (errorCode == 1) {
                    message = context.getString(R.string.ipc_errmsg_onvif_wrong_pwd);
                } else if (errorCode == 2) {
                    message = context.getString(R.string.ipc_errmsg_onvif_illegal_pwd);
                }

                // The dialog has an empty title and its confirm listener does nothing, so it only
                // informs the user.
                FamilyDialogUtils.showConfirmAndCancelDialog(context, "", message, new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                    }
                });
                break;
            default:
                return super.handleMessage(msg);
        }
        return super.handleMessage(msg);
    }
}
