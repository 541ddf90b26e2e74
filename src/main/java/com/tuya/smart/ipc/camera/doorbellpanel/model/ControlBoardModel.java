/*
 * Backs the doorbell panel's control bar. The constructor builds the list of panel functions and
 * registers on the SDK event bus; onDestroy must be called to unregister again. Camera
 * notification events update three flags (connected, recording, talking) and are forwarded to the
 * base model's handler as numeric messages. onFuncClick sends a click to the matching function,
 * and getPreviewFuncList turns the current flags into a status for each function.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.base.func.CutFunc;
import com.tuya.smart.camera.base.func.IPanelFunc;
import com.tuya.smart.camera.base.func.MonitorCheckFunc;
import com.tuya.smart.camera.base.func.PhotosFunc;
import com.tuya.smart.camera.base.func.PlayBackFunc;
import com.tuya.smart.camera.base.func.RecordFunc;
import com.tuya.smart.camera.base.func.TalkFunc;
import com.tuya.smart.camera.base.utils.MessageUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class ControlBoardModel extends BaseModel implements IControlBoardModel, CameraNotifyEvent {

    public static final int MSG_TALK_CLICK = 91293;
    public static final int MSG_RECORD_CLICK = 91294;
    public static final int MSG_SNAP_CLICK = 91295;
    //门铃跳转可视门铃动检消息
    public static final int MSG_GOTO_MONITION_MONITOR_ACTIVITY = 91297;
    public static final int MSG_PLAYBACK_CLICK = 91299;
    public static final int MSG_PHOTOS_CLICK = 91300;

    private DeviceBean mDeviceBean;
    private ITuyaMqttCameraDeviceManager mMqttDeviceManager;
    /**
     * Set true only by a successful CONNECT event and cleared only by SESSION;
     * generateControlBeanList treats it as the preview being up.
     */
    private boolean isConnecting;
    private boolean isRecording = false;
    private boolean isTalking;
    private List<IPanelFunc> mPreviewFuncList;

    public ControlBoardModel(Context context, SafeHandler handler, String devId) {
        super(context, handler);
        // getDevId and the RecordFunc and CutFunc built in initPreviewList all read the id from
        // this bean, so it must be set before initPreviewList runs.
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // Must be created before initPreviewList, which asks it whether motion monitoring is
        // supported.
        mMqttDeviceManager = new MqttIPCCameraDeviceManager(devId, this);

        initPreviewList();

        TuyaSdk.getEventBus().register(this);
    }

    /**
     * Safe to call again: it reuses and clears the existing list. MonitorCheckFunc comes first
     * only when supported, so list positions are not fixed.
     */
    private void initPreviewList() {
        if (mPreviewFuncList == null) {
            mPreviewFuncList = new ArrayList<>();
        } else {
            mPreviewFuncList.clear();
        }
        if (mMqttDeviceManager.isSupportMotionMonitor()) {
            mPreviewFuncList.add(new MonitorCheckFunc());
        }
        mPreviewFuncList.add(new TalkFunc());
        mPreviewFuncList.add(new RecordFunc(getDevId()));
        mPreviewFuncList.add(new CutFunc(getDevId()));
        mPreviewFuncList.add(new PlayBackFunc());
        mPreviewFuncList.add(new PhotosFunc());
    }

    @Override
    public void onFuncClick(String id) {
        // Iterates over a copy so that changes to mPreviewFuncList made during onOperate do not
        // disturb the loop.
        List<IPanelFunc> list = new ArrayList<>();
        list.addAll(mPreviewFuncList);
        for (IPanelFunc func : list) {
            // The match is a suffix test, so an id that is a prefix plus a function's ID still
            // matches. The first function in list order wins, and an id matching none is ignored.
            if (id.endsWith(func.getID())) {
                func.onOperate(id, mHandler);
                break;
            }
        }
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public boolean isTalking() {
        return isTalking;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        // Actions other than these five are ignored.
        switch (model.getAction()) {
            case CONNECT:
                connectEventDeal(model);
                break;
            case SESSION:
                // Clearing the flag makes the next getPreviewFuncList disable every function
                // except photos.
                isConnecting = false;
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1, model.getErrorMsg()));
                break;
            case PREVIEW:
                previewEventDeal(model);
                break;
            case RECORD_RESULT:
                recordEventDeal(model);
                break;
            case TALK_RESULT:
                talkEventDeal(model);
                break;
        }
    }

    /**
     * Status 0 is ignored in both branches. A failed stop leaves isTalking unchanged, so the talk
     * button stays selected.
     */
    private void talkEventDeal(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case START:
                switch (model.getStatus()) {
                    case 0:
                        break;
                    case CameraNotifyModel.STATUS_SUCCESS:
                        isTalking = true;
                        mHandler.sendEmptyMessage(2022);
                        break;
                    case CameraNotifyModel.STATUS_FAIL:
                        isTalking = false;
                        mHandler.sendEmptyMessage(2021);
                        break;
                }
                break;
            case STOP:
                switch (model.getStatus()) {
                    case 0:
                        break;
                    case CameraNotifyModel.STATUS_SUCCESS:
                        isTalking = false;
                        mHandler.sendEmptyMessage(2023);
                        break;
                    case CameraNotifyModel.STATUS_FAIL:
                        // nothing;
                        break;
                }
                break;
        }
    }

    /**
     * Unlike talk, a START with status 0 resets isRecording without sending a message. A
     * successful stop sends message 2020 carrying the event's object.
     */
    private void recordEventDeal(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case START:
                switch (model.getStatus()) {
                    case 0:
                        isRecording = false;
                        break;
                    case CameraNotifyModel.STATUS_SUCCESS:
                        isRecording = true;
                        mHandler.sendEmptyMessage(2019);
                        break;
                    case CameraNotifyModel.STATUS_FAIL:
                        isRecording = false;
                        mHandler.sendEmptyMessage(2018);
                        break;
                }
                break;
            case STOP:
                switch (model.getStatus()) {
                    case 0:
                        // nothing;
                        break;
                    case CameraNotifyModel.STATUS_SUCCESS:
                        isRecording = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2020, model.getObj()));
                        break;
                    case CameraNotifyModel.STATUS_FAIL:
                        isRecording = false;
                        mHandler.sendEmptyMessage(2018);
                        break;
                }
                break;
        }
    }

    /**
     * Only START events matter here. Status 0 and failure both send 2041 with the error message,
     * and success sends 2041 with 0.
     */
    private void previewEventDeal(CameraNotifyModel model) {
        if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            switch (model.getStatus()) {
                case 0:
                    mHandler.sendMessage(MessageUtil.getMessage(2041, model.getErrorMsg()));
                    break;
                case CameraNotifyModel.STATUS_SUCCESS:
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                    break;
                case CameraNotifyModel.STATUS_FAIL:
                    mHandler.sendMessage(MessageUtil.getMessage(2041, model.getErrorMsg()));
                    break;
            }
        }
    }

    /**
     * Failure statuses leave isConnecting unchanged; only a SESSION event clears it.
     */
    private void connectEventDeal(CameraNotifyModel model) {
        switch (model.getStatus()) {
            case CameraNotifyModel.STATUS_SUCCESS:

                // device is online
                isConnecting = true;

                break;
        }
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public String getDevId() {
        return mDeviceBean.getDevId();
    }

    /**
     * With forceUnEnable false the result is empty; the only caller passes true. Statuses are
     * written onto the shared function objects and persist between calls.
     */
    private List<ControlFuncBean> generateControlBeanList(List<IPanelFunc> list, boolean forceUnEnable) {

        List<ControlFuncBean> beanList = new ArrayList<>();
        if (forceUnEnable) {
            // Not connected: every function except PhotosFunc is disabled. Photos keeps whatever
            // status an earlier call left on it, for example UN_SELECT.
            boolean isPreviewSuc = isConnecting;
            if (isPreviewSuc) {
                // Example: connected and recording, so RecordFunc becomes SELECT and talk, cut,
                // playback, photos and, if present, the monitor function become UN_ENABLE.
                if (isRecording()) {
                    for (IPanelFunc func : list) {
                        if (!(func instanceof RecordFunc)) {
                            func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                        } else {
                            func.setStatus(ControlFuncBean.STATUS.SELECT);
                        }
                        beanList.add(func.getControlBean());
                    }
                } else {
                    // Connected and not recording: everything becomes UN_SELECT, except that
                    // TalkFunc becomes SELECT while isTalking is true.
                    for (IPanelFunc func : list) {
                        if (func instanceof TalkFunc) {
                            if (isTalking()) {
                                func.setStatus(ControlFuncBean.STATUS.SELECT);
                            } else {
                                func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                            }
                        } else {
                            func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                        }
                        beanList.add(func.getControlBean());
                    }
                }
            } else {
                for (IPanelFunc func : list) {
                    //只有相册可用
                    if (!(func instanceof PhotosFunc)) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    }
                    beanList.add(func.getControlBean());
                }
            }
        }
        return beanList;
    }

    @Override
    public List<ControlFuncBean> getPreviewFuncList() {
        return generateControlBeanList(mPreviewFuncList, true);
    }
}
