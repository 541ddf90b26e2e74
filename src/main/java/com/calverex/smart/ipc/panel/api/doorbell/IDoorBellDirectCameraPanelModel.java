package com.calverex.smart.ipc.panel.api.doorbell;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface IDoorBellDirectCameraPanelModel extends IBaseModel {

    /**
     * Message codes for remote unlock and access lock events, kept as strings.
     */
    String MSG_REMOTE_UNLOCK_REQUEST = "4110";
    String MSG_REMOTE_UNLOCK_RESULT = "4111";
    String MSG_REMOTE_UNLOCK_MONITOR = "4112";
    String MSG_REMOTE_UNLOCK_BLUETOOTH = "4113";
    /**
     * The value skips 4114 after 4113.
     */
    String MSG_DOORBELL_ACCESS_LOCK_UPDATE = "4115";

    /**
     * connect camera
     */
    void connect(Function0<Unit> successBlock, Function0<Unit> failureBlock);

    /**
     * disconnect camera
     */
    void disconnect();

    /**
     * mute controller
     *
     * @param isMute 0:not mute ，1:mute
     */
    void setMute(int isMute);

    /**
     * start video
     */
    void startPlay(Function0<Unit> successBlock, Function0<Unit> failureBlcok);

    /**
     * stop video
     */
    void stopPlay(Function0<Unit> successBlock, Function0<Unit> failureBlcok);

    /**
     * open sound
     */
    void startPlaySound(Function0<Unit> successBlock, Function0<Unit> failureBlcok);

    /**
     * close sound
     */
    void stopPlaySound(Function0<Unit> successBlock, Function0<Unit> failureBlock);

    /**
     * begin talk
     */
    void startTalk(Function0<Unit> successBlock, Function0<Unit> failureBlock);

    /**
     * end talk
     */
    void stopTalk(Function0<Unit> successBlock, Function0<Unit> failureBlock);

    /**
     * get product id
     */
    String getProductId();

    /**
     * get dev id
     */
    String getDevId();

    /**
     * Device UUID, a separate identifier from the value returned by getDevId.
     */
    String getUUID();

    /**
     * get call mode
     */
    int getCallMode();

    /**
     * get camera name
     */
    String getDeviceName();

    /**
     * change voice type
     */
    void changeVoice(VoiceTypeBean voice);

    /**
     * get pre-answer voice
     */
    void getReplyData(Function2<Boolean, List<AudioBean>, Unit> successBlock);

    /**
     * check is support pre-answer
     */
    boolean isSupportReply();

    /**
     * check is support hiding voice change
     */
    boolean isSupportHideVoiceChange();

    /**
     * talk to visitor directly
     */
    boolean isOnlySingleTalk();

    /**
     * upload pre-answer
     */
    void replyVoice(String filePath, Function0<Unit> successBlock, Function0<Unit> failureBlock);

    /**
     * connect status
     */
    boolean isConnect();

    /**
     * check is video in play
     */
    boolean isPlaying();

    /**
     * check is muted
     */
    boolean isMuting();

    /**
     * check is talking
     */
    boolean isTalking();

    /**
     * Identifies the SDK provider as an int code.
     */
    int getSdkProvider();

    /**
     * check is camera initialized
     */
    boolean isInitCamera();

    /**
     * Is it a shared device
     */
    boolean isShare();

    /**
     * Get access control list
     */
    void getBindList(Function1<String, Unit> successBlock, Function0<Unit> failureBlock);

    /**
     * get access control list model
     */
    List<CameraLockBean> getLockModel();

    /**
     * open lock
     */
    void openDoorRequest(String lockDeviceId, Function1<Boolean, Unit> successBlock, Function0<Unit> failureBlock);

    /**
     * check is support remote unlock
     */
    boolean isSupportRemoteUnlockRequest();

    /**
     * send close callback when bluetooth unlock result exception
     */
    void sendRemoteUnlockCloseRequest();

    /**
     * check is support remote unlock result
     */
    boolean isSupportRemoteUnlockResult();

    /**
     * check is support remote unlock monitor
     */
    boolean isSupportRemoteUnlockMonitor();

    /**
     * check is support bluetooth unlock
     */
    boolean isSupportRemoteUnlockBluetooth();

    /**
     * change lock status
     */
    void changeLockStatus(String lockId, boolean isOpen, Function0<Unit> successBlock, Function0<Unit> failureBlock);

    /**
     * check access lock support
     */
    void accessLockSupport(Function0<Unit> successBlock);

    /**
     * generate monitor
     */
    void generateMonitor(Object object);
}
