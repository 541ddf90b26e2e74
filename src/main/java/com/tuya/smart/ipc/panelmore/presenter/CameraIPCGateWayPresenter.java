/*
 * Shows the sub-devices of a gateway device and can remove one by id. The model fetches the list
 * and posts it back as message 9000. The list is requested again on every resume and whenever
 * message 1200 arrives.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.ipc.panelmore.model.CameraIPCGatWayModel;
import com.tuya.smart.ipc.panelmore.model.ICameraIPCGateWayModel;
import com.tuya.smart.ipc.panelmore.view.IGateWayView;

import java.util.List;

public class CameraIPCGateWayPresenter extends BasePanelMorePresenter {
    private ICameraIPCGateWayModel mModel;
    private IGateWayView mView;

    public CameraIPCGateWayPresenter(Context context, String devId, IGateWayView view) {
        super(context);
        mView = view;
        mModel = new CameraIPCGatWayModel(context, devId, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // The payload of message 1200 is not read. It only triggers a fresh fetch, whose
            // result arrives as message 9000.
            case 1200:
                updateSubDeviceList();
                break;
            case 9000:
                // An arg1 of 0 marks success, and obj carries the raw list handed to the view; any
                // other arg1 shows the error state instead.
                if (msg.arg1 == 0) {
                    mView.updateSubDeviceList((List) msg.obj);

                } else {
                    mView.showError();
                }
                break;
        }
        return super.handleMessage(msg);
    }

    public void updateSubDeviceList() {
        if (mModel != null) {
            mModel.getIPCGetWay();
        }
    }


    public void deleteSubDevice(String devId) {
        if (mModel != null) {
            mModel.removeDevice(devId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mModel != null) {
            mModel.getIPCGetWay();
        }
    }
}
