/*
 * Connects the doorbell control board view to its ControlBoardModel. The model posts click
 * messages to this presenter's handler, and handleMessage routes them to navigation calls or to
 * the record, snapshot and talk handlers. Those handlers check runtime permissions and then send
 * CameraEventSender events tagged with the device id and this presenter's identity hash to start
 * or stop an operation. Result messages 2019 to 2023 hide the loading indicator and refresh the
 * view, while 2033 and 2041 only refresh it.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.utils.event.CameraEventSender;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.utils.permission.PermissionChecker;
import com.tuya.smart.ipc.camera.doorbellpanel.model.ControlBoardModel;
import com.tuya.smart.ipc.camera.doorbellpanel.model.IControlBoardModel;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IControlBoardView;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ControlBoardPresenter extends BasePresenter {

    private static final String TAG = "CameraPanelPresenter";
    private IControlBoardModel mModel;
    private IControlBoardView mView;
    private Context mContext;
    private IDoorBellCameraView mCameraView;
    public ControlBoardPresenter(Context context, IControlBoardView v,IDoorBellCameraView cv, String devId) {
        super(context);
        mContext = context;
        mView = v;
        // The model receives this presenter's mHandler, which is how its click messages reach
        // handleMessage.
        mModel = new ControlBoardModel(context,mHandler,devId);
        mCameraView = cv;
    }

    @Override
    public void onDestroy() {
        ((BaseModel)mModel).onDestroy();
        // After this, any method that reads mModel would throw a NullPointerException, so no
        // message may be handled after onDestroy.
        mModel = null;
        super.onDestroy();

    }

    public void onFuncClick(String id) {
        mModel.onFuncClick(id);
    }

    public void handleRecordClick(Message msg) {
        // The record logic runs only when requestPermission returns true for storage, using
        // request code 10.
        if(PermissionChecker.requestPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE", 10, R.string.pps_open_storage)) {
            // The loading indicator is shown for both start and stop; a result message in the 2019
            // to 2023 range hides it.
            mCameraView.showLoading();
            // Recording works as a toggle. A running recording is stopped without checking storage
            // permission again.
            if(mModel.isRecording()){
                CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.RECORD_OPERATION, CameraNotifyModel.SUB_ACTION.STOP, System.identityHashCode(this));
            } else {
                if(PermissionChecker.hasStoragePermission()) {
                    // The START event is sent inside subscribe, so it runs on the single-thread
                    // scheduler instead of the caller's thread. ControlBoardPresenter.this keeps
                    // the sender id the same as the one the STOP path uses.
                    Observable.create(new ObservableOnSubscribe<Object>() {
                        @Override
                        public void subscribe(ObservableEmitter<Object> e) {

                            CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.RECORD_OPERATION, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(ControlBoardPresenter.this));

                        }
                    }).throttleFirst(1000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.single())
                            .subscribe();
                } else {
                    ToastUtil.shortToast(mContext, R.string.pps_not_storage);
                }
            }
        }
    }

    public void handleSnapClick(Message msg) {
        if(PermissionChecker.requestPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE", 10, R.string.pps_open_storage)) {
            if(PermissionChecker.hasStoragePermission()){
                // msg.obj must be a String or null, or the cast throws ClassCastException.
                // Snapshots show no loading indicator.
                CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.SNAP_OPERATION, CameraNotifyModel.SUB_ACTION.START, (String)msg.obj, System.identityHashCode(this));
            } else {
                ToastUtil.shortToast(mContext, R.string.pps_not_storage);
            }
        }
    }

    public void handleTalkBack(Message msg) {
        // Talk uses the audio permission with request code 11 and works as a toggle like
        // recording, but without a loading indicator.
        if(PermissionChecker.requestPermission(mContext, "android.permission.RECORD_AUDIO", 11, R.string.pps_open_recording)) {
            if(mModel.isTalking()) {
                CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.TALK_OPERATION, CameraNotifyModel.SUB_ACTION.STOP, System.identityHashCode(this));
            } else {
                if(PermissionChecker.hasRecordPermission()) {
                    CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.TALK_OPERATION, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(this));
                } else {
                    ToastUtil.shortToast(mContext, R.string.pps_not_recording);
                }
            }
        }
    }

    private void updateLiveUIStatus(Message msg) {
        mView.updateUIStatus();
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Click messages use ControlBoardModel constants, while operation results arrive as the
        // numeric codes below.
        switch (msg.what) {
            case ControlBoardModel.MSG_GOTO_MONITION_MONITOR_ACTIVITY:
                mView.gotoMonitionMonitorActivity(mModel.getDevId());
                break;

            case ControlBoardModel.MSG_RECORD_CLICK: {
                handleRecordClick(msg);
                break;
            }
            case ControlBoardModel.MSG_SNAP_CLICK: {
                handleSnapClick(msg);
                break;
            }
            case ControlBoardModel.MSG_TALK_CLICK: {
                handleTalkBack(msg);
                break;
            }
            case ControlBoardModel.MSG_PHOTOS_CLICK:
                mView.gotoPhotosActivity(mModel.getDevId());
                break;

            case ControlBoardModel.MSG_PLAYBACK_CLICK:
                handlePlaybackClick();
                break;

            // results of camera operations that were started with a loading indicator
            case 2019:
            case 2020:
            case 2021:
            case 2022:
            case 2023:
                mCameraView.hideLoading();
                updateLiveUIStatus(msg);
                break;

            case 2033:
            case 2041: {
                updateLiveUIStatus(msg);
                break;
            }
            default:
                break;
        }


        // Every message, including unknown ones, is reported as handled.
        return true;
    }


    private void handlePlaybackClick() {
        mCameraView.gotoDoorBellCameraPlaybackActivity();
    }

    /**
     * Passes the model's preview function list straight through to the caller.
     */
    public List<ControlFuncBean> getDataPreviewList(){
        return mModel.getPreviewFuncList();
    }
}
