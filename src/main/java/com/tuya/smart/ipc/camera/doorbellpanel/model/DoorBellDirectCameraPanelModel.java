/*
 * Backs a doorbell live panel: it connects and previews video, runs two-way audio talk, toggles
 * call sound mute, and drives a remote door-unlock flow. Camera calls go through the inherited
 * mTuyaSmartCamera and report back as messages on mHandler, and isPlaying and isTalking mirror the
 * outcome of the last start or stop. The unlock flow starts with getBindList, which fetches bound
 * locks through DoorbellRemoteUnlockBusiness, takes the first lock's id and, when that id is
 * non-empty, creates and registers mMQTTLock for it. Until then the isSupportRemoteUnlock checks
 * return false and sendRemoteUnlockCloseRequest does nothing. Lock events come in through
 * onEventMainThread and are forwarded by handleEvent with a success or failure flag.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.base.model.BaseCameraModel;
import com.tuya.smart.camera.base.utils.MessageUtil;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;
import com.tuya.smart.ipc.camera.doorbellpanel.business.DoorbellRemoteUnlockBusiness;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DoorBellDirectCameraPanelModel extends BaseCameraModel implements IDoorBellDirectCameraPanelModel {
    /**
     * Created lazily by getBindList or openDoorRequest, then shared by both, and released in
     * onDestroy.
     */
    private DoorbellRemoteUnlockBusiness unlockBusiness;

    /**
     * Id of the first bound lock from the last successful getBindList; hasBindLock tests it.
     */
    private String bindLockId;
    
    /**
     * Set true only when talk starts successfully, and cleared by a failed start and by either
     * outcome of stopTalk.
     */
    private boolean isTalking;

    /**
     * Set true when preview starts successfully, and cleared only when stopPreview succeeds.
     */
    private boolean isPlaying;

    /**
     * The constructor argument that connect uses; getDevId reads mDeviceBean instead and returns
     * null once onDestroy clears it.
     */
    private String devId;

    /**
     * Stays null until getBindList finds a lock with a non-empty id; every lock capability check
     * depends on it.
     */
    protected ITuyaMqttCameraDeviceManager mMQTTLock;


    public DoorBellDirectCameraPanelModel(Context context, String mDeviceBeanId, SafeHandler mHandler) {
        super(context, mDeviceBeanId, mHandler);
        devId = mDeviceBeanId;

    }

    @Override
    public void generateMonitor(Object monitor) {
        if (mTuyaSmartCamera != null) {
            mTuyaSmartCamera.generateCameraView(monitor);
        }
    }

    @Override
    public void connect() {
        if (mTuyaSmartCamera != null) {
            mTuyaSmartCamera.connect(devId, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 1, errCode));
                }
            });
        }
    }


    @Override
    public void disconnect() {
        // Disconnects only while isConnecting reports true, and passes a null callback, so no
        // message is posted.
        if (mTuyaSmartCamera != null && mTuyaSmartCamera.isConnecting()) {
            mTuyaSmartCamera.disconnect(null);
        }
    }

    @Override
    public int getSdkProvider() {
        // Returns the inherited sdkProvider field directly.
        return sdkProvider;
    }

    @Override
    public boolean inOnline() {
        if (mDeviceBean != null) {
            return mDeviceBean.getIsOnline();
        }
        return false;
    }

    @Override
    public boolean isShare() {
        if (mDeviceBean != null)
            return mDeviceBean.getIsShare();

        return false;
    }


    @Override
    public boolean isConnect() {
        if (mTuyaSmartCamera != null) {
            return mTuyaSmartCamera.isConnecting();
        }
        return false;
    }

    @Override
    public boolean isInitCamera() {

        return mTuyaSmartCamera != null;
    }


    /**
     * This getter and the ones below return null when there is no device bean, so callers must
     * check for null.
     */
    @Override
    public String getDeviceName() {
        if (mDeviceBean != null) {
            return mDeviceBean.getName();
        }
        return null;
    }

    @Override
    public String getProductId() {
        if (mDeviceBean != null) {
            return mDeviceBean.getProductId();
        }
        return null;
    }

    @Override
    public String getDevId() {
        if (mDeviceBean != null) {
            return mDeviceBean.getDevId();
        }
        return null;
    }

    @Override
    public String getUUID() {
        if (mDeviceBean != null) {
            return mDeviceBean.getUuid();
        }
        return null;
    }

    @Override
    public void startPlay() {
        if (mTuyaSmartCamera != null) {
            mTuyaSmartCamera.startPreview(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // The flag changes only on success; a failure posts 3001 with arg 1 and leaves
                    // isPlaying as it was.
                    isPlaying = true;
                    mHandler.sendMessage(MessageUtil.getMessage(3001, 0));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageUtil.getMessage(3001, 1));
                }
            });
        }
    }

    @Override
    public void stopPlay() {
        if (mTuyaSmartCamera != null) {
            mTuyaSmartCamera.stopPreview(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // A failed stop posts nothing and leaves isPlaying true.
                    isPlaying = false;
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                }
            });

        }
    }

    @Override
    public void startTalk() {
        if (mTuyaSmartCamera != null) {
            mTuyaSmartCamera.startAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isTalking = true;
                    mHandler.sendEmptyMessage(2022);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    // A failed start clears the flag and posts 2021, while success posts 2022.
                    isTalking = false;
                    mHandler.sendEmptyMessage(2021);
                }
            });

        }
    }

    @Override
    public void stopTalk() {
        if (mTuyaSmartCamera != null) {
            mTuyaSmartCamera.stopAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Success and failure both clear the flag and post 2023, so the panel sees
                    // talk as ended either way.
                    isTalking = false;
                    mHandler.sendEmptyMessage(2023);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    isTalking = false;
                    mHandler.sendEmptyMessage(2023);
                }
            });

        }
    }

    @Override
    public boolean isTalking() {
        return isTalking;
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sizeRead) {
    }

    @Override
    public void startPlaySound() {
        // Sound on maps to mute value 0, and stopPlaySound below maps sound off to 1.
        setCallMute(0);
    }

    @Override
    public void stopPlaySound() {
        setCallMute(1);

    }

    private void setCallMute(int mute) {
        if (mTuyaSmartCamera != null) {
            // Passes a null play mode; the posted value is the device's reply parsed as an int,
            // and this class does not store it.
            mTuyaSmartCamera.setMute(null, mute, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    int muteValue = Integer.parseInt(data);
                    mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));

                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageUtil.getMessage(2024, 1));

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the unlock business and lock listener are released,
        // and mDeviceBean is cleared last, so the getters return null afterwards.
        super.onDestroy();
        if(unlockBusiness != null) {
            unlockBusiness.onDestroy();
        }
        if(mMQTTLock != null) {
            mMQTTLock.unRegistorTuyaDeviceListener();
            mMQTTLock.onDestroy();
        }
        mDeviceBean = null;
    }

    @Override
    public void onSessionStatusChanged(Object o, int i, int i1) {
        // Posts the connect-failure message with arg 1 and fixed text, whatever the arguments are.
        mHandler.sendMessage(MessageUtil.getMessage(2033, 1, "connect failure"));
    }

    @Override
    public boolean isSupportRemoteUnlockRequest() {
        // Returns false until getBindList has created the lock manager.
        return mMQTTLock != null && mMQTTLock.isSupportRemoteUnlockRequest();
    }

    //发送关闭门锁请求
    @Override
    public void sendRemoteUnlockCloseRequest() {
        if(mMQTTLock != null) {
            // Does nothing when no lock manager exists yet.
            mMQTTLock.sendRemoteUnlockRequest();
        }
    }

    @Override
    public void getBindList() {
        if(unlockBusiness == null) {
            unlockBusiness = new DoorbellRemoteUnlockBusiness();
        }
        unlockBusiness.getDoorLockBoundList(getDevId(), new Business.ResultListener<ArrayList<DoorLockBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<DoorLockBean> bizData, String error) {
                // A request failure posts 4103 with 10000 and the response's error message.
                mHandler.sendMessage(MessageUtil.getMessage(4103, 10000, response.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<DoorLockBean> result, String error) {
                // Only the first entry is used, so with two bound locks only the first id is kept.
                if(result != null && result.size() > 0 && result.get(0) != null) {
                    bindLockId = result.get(0).getId();
                    // An empty id skips creating the manager but still posts 10001 with that id.
                    if(hasBindLock()) {
                        mMQTTLock = new MqttIPCCameraDeviceManager(bindLockId, this);
                        mMQTTLock.registorTuyaDeviceListener();
                    }
                    mHandler.sendMessage(MessageUtil.getMessage(4103, 10001, bindLockId));

                } else {
                    // An empty list or a null first entry is reported with the same 10000 failure
                    // code as a request failure.
                    mHandler.sendMessage(MessageUtil.getMessage(4103, 10000, response.getErrorMsg()));

                }

            }
        });
    }

    @Override
    public void openDoorRequest(String bindId) {
        if(unlockBusiness == null) {
            unlockBusiness = new DoorbellRemoteUnlockBusiness();
        }
        // Uses the bindId argument, not the stored bindLockId, and forwards the Boolean result
        // with 10001 on success.
        unlockBusiness.remoteUnlockByDoorbell(getDevId(), bindId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean bizData, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(4104, 10000, response.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(4104, 10001, result));
            }
        });
    }

    @Override
    public boolean isSupportRemoteUnlockResult() {
        return mMQTTLock != null && mMQTTLock.isSupportRemoteUnlockResult();
    }

    @Override
    public boolean isSupportRemoteUnlockMonitor() {
        return mMQTTLock != null && mMQTTLock.isSupportRemoteUnlockMonitor();
    }

    @Override
    public boolean isSupportRemoteUnlockBluetooth() {
        return mMQTTLock != null && mMQTTLock.isSupportRemoteUnlockBluetooth();
    }

    public boolean hasBindLock() {
        // TextUtils.isEmpty is true for both null and the empty string.
        return !TextUtils.isEmpty(bindLockId);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        super.onEventMainThread(event);
        CameraNotifyModel.ACTION action = event.getAction();
        // The four unlock actions map to messages 4110 to 4113; any other action is handled only
        // by the base class.
        if (CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_REQUEST == action) {
            handleEvent(event, 4110);
        }
        else if(CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_RESULT == action) {
            handleEvent(event, 4111);
        }
        else if(CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_MONITOR == action) {
            handleEvent(event, 4112);
        }
        else if(CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_BLUETOOTH == action) {
            handleEvent(event, 4113);
        }
    }

    private void handleEvent(CameraNotifyModel event, int messageID) {
        // arg1 is 0 only for STATUS_SUCCESS and 1 for any other status; the event's object is
        // forwarded in both cases.
        if(event.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
            mHandler.sendMessage(MessageUtil.getMessage(messageID, 0, event.getObj()));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(messageID, 1, event.getObj()));
        }
    }
}
