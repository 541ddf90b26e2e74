/*
 * Backs a station screen that lists the sub-devices under a station device. Public calls go to
 * CameraStationModel, and the model's replies return through the shared handler. There
 * handleMessage turns each message code into a view update: the sub-device list, cover pictures,
 * siren state, online state, the title, or closing the screen. Construction also starts a firmware
 * upgrade check when the device is not shared and is online. Opening a sub-camera's settings first
 * loads its UI config and navigates only after that load succeeds.
 */
package com.tuya.smart.ipc.station.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.base.ota.OTAManagerUtils;
import com.tuya.smart.camera.base.utils.CameraSettingThemeUtils;
import com.tuya.smart.ipc.station.contract.CameraStationContract;
import com.tuya.smart.ipc.station.model.CameraStationModel;
import com.tuya.smart.sdk.api.ISubDevListener;

import java.util.ArrayList;
import java.util.List;

public class CameraStationPresenter extends BasePresenter {
    private CameraStationModel cameraStationModel;
    private CameraStationContract.ICameraStationView cameraStationView;

    public CameraStationPresenter(Context context, String devId, CameraStationContract.ICameraStationView cameraPlayView) {
        super(context);
        this.cameraStationView = cameraPlayView;
        // The model is built before checkStationVersion because the shared and online checks read
        // it.
        cameraStationModel = new CameraStationModel(context, devId, mHandler);
        checkStationVersion(context, devId);
    }

    private void checkStationVersion(Context context, String devId) {
        // Shared devices and offline devices skip the upgrade check.
        if (!isShare() && isDeviceOnline()) {
            OTAManagerUtils.checkUpgradeFirmware(context, devId);
        }
    }

    public void registerSubDevListener(String devId, ISubDevListener listener) {
        cameraStationModel.registerListener(devId, listener);
    }

    public void unRegisterSubDevListener(String devId) {
        cameraStationModel.unRegisterListener(devId);
    }

    public String getDeviceName() {
        return cameraStationModel.getDeviceName();
    }

    public boolean isDeviceOnline() {
        return cameraStationModel.inOnline();
    }

    public boolean isShare() {
        return cameraStationModel.isShare();
    }

    /**
     * 网关下IPC更多页
     */
    public void gotoSubCameraPanelMoreActivity(final String devId) {
        // Loading appears in onStart, and navigation happens only in onSuccess, after loading is
        // hidden.
        cameraStationModel.loadSubCameraPanelConfig(devId, new CameraSettingThemeUtils.OnGetCameraUIConfigListener() {
            @Override
            public void onStart() {
                cameraStationView.showLoading();
            }

            @Override
            public void onSuccess() {
                cameraStationView.hideLoading();
                cameraStationView.gotoCameraPanelMoreActivity(devId);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // For 2005, msg.obj is a Result whose obj is the siren state as a Boolean.
            case 2005:
                handleAlertSiren(msg);
                break;
            case 2097:
                handleDeviceStatus(msg);
                break;
            // For 2070, the name is read again from the model rather than taken from the message.
            case 2070:
                handleupdateDeviceName();
                break;
            case 9020:
                cameraStationView.finish();
                break;
            case 9000:
                // For 9000, arg1 == 0 means msg.obj holds the sub-device list; any other arg1
                // shows the error view.
                if (msg.arg1 == 0) {
                    cameraStationView.showDeviceList((List) msg.obj);
                } else {
                    cameraStationView.showError();
                }
                break;
            case 9030:
                handleSubDeviceCover(msg);
                break;
        }
        return super.handleMessage(msg);
    }

    private void handleSubDeviceCover(Message msg) {
        Result result = (Result) msg.obj;
        // A reply without a payload is ignored, which leaves the current covers in place;
        // otherwise the payload is cast to a list of strings.
        if (result == null || result.obj == null) {
            return;
        }
        ArrayList<String> picUrls = (ArrayList<String>) result.obj;
        cameraStationView.updateSubDeviceCover(picUrls);
    }

    private void handleAlertSiren(Message msg) {
        Result result = (Result) msg.obj;
        if (result == null || result.obj == null) {
            return;
        }
        cameraStationView.updateAlertSirenState((Boolean) result.obj);
    }

    private void handleDeviceStatus(Message msg) {
        // A payload that isn't a Boolean is ignored.
        if (msg.obj instanceof Boolean) {
            boolean isOnline = (boolean) msg.obj;
            cameraStationView.setStationOnline(isOnline);
        }
    }

    /**
     * 网关下IPC获取列表
     */
    public void getSubDevList(String ownerId) {
        cameraStationModel.getStationSubList(ownerId);
    }

    public boolean isSupportAlertSiren() {
        return cameraStationModel.isSupportAlertSiren();
    }

    public void requestAlertSiren(boolean isOpen) {
        cameraStationModel.requestAlertSiren(isOpen);
    }

    public boolean isOpenAlertSiren() {
        return cameraStationModel.isOpenAlertSiren();
    }

    public boolean isNvrDevice(String devId) {
        return cameraStationModel.isNVRDevice(devId);
    }

    private void handleupdateDeviceName() {
        cameraStationView.updateTitle(getDeviceName());
    }

    public void requestSubDeviceCoverPic(ArrayList<String> devIds) {
        cameraStationModel.requestSubDeviceCoverPic(devIds);
    }

    @Override
    public void onDestroy() {
        // Here the base presenter is torn down before the model, the reverse of the order in the
        // device storage presenter.
        super.onDestroy();
        cameraStationModel.onDestroy();
    }
}
