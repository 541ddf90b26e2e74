package com.calverex.smart.camera.middleware.p2p;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.calverex.smart.android.camera.sdk.annotation.OpenApi;
import com.calverex.smart.android.camera.sdk.api.ICameraStatusUpdateCallback;
import com.calverex.smart.android.camera.sdk.bean.CameraStatus;
import com.calverex.smart.android.camera.sdk.bean.IPCRecordConfig;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.FileDownLoadProgressCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.FileDownloadFinishCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ISpeakerEchoProcessor;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.calverex.smart.camera.ipccamerasdk.http.IHttpProxy;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;

import java.util.concurrent.Executor;

/**
 * Generic P2P camera contract; T is the view type bound through generateCameraView.
 */
@Keep
public interface IThingSmartCameraP2P<T> {

    /**
     * Values for the connectMode argument of connect(String, int, OperationDelegateCallBack).
     */
    int CONNECT_MODE_AUTO = 0;
    int CONNECT_MODE_FROM_INTERNET = 1;
    int CONNECT_MODE_FROM_LOCAL = 2;

    /**
     * connect
     */
    @OpenApi
    void connect(String devId, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * connect
     */
    @OpenApi
    void connect(String devId, int connectMode, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * connect
     */
    void connect(String devId, @Nullable CameraInfoBean bean, @Nullable OperationDelegateCallBack callBack);


    /**
     * connect is login or not
     * @param devId       devId
     * @param isLogin    is login or is shared
     * @param operationDelegateCallBack   connect result callback
     */
    void connect(String devId, boolean isLogin, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * Is Connecting
     * @return
     */
    boolean isConnecting();

    /**
     * Kept for older callers; new code should pass a Business.ResultListener instead.
     */
    @Deprecated
    void requestCameraInfo(String devId, ICameraConfig cameraConfig);

    void requestCameraInfo(String devId, Business.ResultListener callBack);

    /**
     * Key that is only meaningful alongside queryRecordDaysByMonth results.
     */
    String getMonthKey();

    /**
     * Key that is only meaningful alongside queryRecordTimeSliceByDay results.
     */
    String getDayKey();

    /**
     * Opens the playback channel, which is separate from the preview connection.
     */
    void connectPlayback();

    /**
     * start preview
     */
    void startPreview(OperationDelegateCallBack operationDelegateCallBack);

    /**
     * start preview
     * @param operationDelegateCallBack
     * @param streamType
     */
    @OpenApi
    void startPreview(int streamType, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * stopPreview
     */
    @OpenApi
    void stopPreview(OperationDelegateCallBack operationDelegateCallBack);

    /**
     * set Audio Effect
     *
     * @param type
     */
    void setAudioEffect(int type);

    /**
     * switch channel
     * @param instruction
     */
    void switchChannel(int instruction, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * start audio talk
     * @param operationDelegateCallBack voiceCall listener
     */
    @OpenApi
    void startAudioTalk(OperationDelegateCallBack operationDelegateCallBack);

    /**
     * stop audio talk
     * @param operationDelegateCallBack
     */
    @OpenApi
    void stopAudioTalk(OperationDelegateCallBack operationDelegateCallBack);

    /**
     * is audio talking
     * @return talk state
     */
    boolean isTalking();

    /**
     * enable audio noise suppression
     * @param enable
     */
    void enableAudioNS(boolean enable, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * Enables or disables acoustic echo cancellation on talk audio; the result is reported through
     * the callback.
     */
    void enableAudioAEC(boolean enable, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * Enables or disables automatic gain control on talk audio; the result is reported through the
     * callback.
     */
    void enableAudioAGC(boolean enable, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * send audio talk data
     * @param buffer
     * @param len
     */
    @OpenApi
    void sendAudioTalkData(byte[] buffer, int len);

    /**
     * set ignore awaking
     * @param enbale true is Ignore the camera's sleep wake signal, false is not ignore
     */
    void setIgnoreAwaking(boolean enbale);

    /**
     * set isLoudSpeaker
     * @param enable true is speaker, false is not
     */
    @OpenApi
    void setLoudSpeakerStatus(boolean enable);

    /**
     * registerSpeakerEchoProcessor
     * @param speakerEchoProcessor speaker echo processor
     */
    @OpenApi
    void registerSpeakerEchoProcessor(ISpeakerEchoProcessor speakerEchoProcessor);

    /**
     * unregisterSpeakerEchoProcessor
     */
    @OpenApi
    void unregisterSpeakerEchoProcessor();

    /**
     * register p2p callback
     * @param p2pCameraListener
     */
    @Deprecated
    void registorOnP2PCameraListener(OnP2PCameraListener p2pCameraListener);

    /**
     * unregister p2pCallback
     */
    @Deprecated
    void removeOnP2PCameraListener();

    /**
     * register p2p camera callback
     * @param cameraListener camera callback
     */
    @OpenApi
    void registerP2PCameraListener(AbsP2pCameraListener cameraListener);

    /**
     * unregister p2p camera callback
     * @param cameraListener camera callback
     */
    @OpenApi
    void removeOnP2PCameraListener(AbsP2pCameraListener cameraListener);

    /**
     * getMute
     * @return  mute
     */
    @Deprecated
    int getMute(ICameraP2P.PLAYMODE playmode);

    /**
     * getMute
     * @return
     */
    int getMute();

    /**
     * setMute
     * @param type Audio switch
     */
    @Deprecated
    void setMute(ICameraP2P.PLAYMODE playmode, int type, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * setMute
     * @param type Audio switch
     */
    @OpenApi
    void setMute(int type, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * 设置流畅、标清、高清、超清 视频模式
     * Set fluency, standard definition, HD, Ultra HD Video Mode
     * @param videoClarity
     */
    @OpenApi
    void setVideoClarity(int videoClarity, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * 获取流畅、标清、高清、 视频模式
     * Get fluency, standard definition, HD, video mode
     */
    @OpenApi
    void getVideoClarity(OperationDelegateCallBack operationDelegateCallBack);

    /**
     * startRecordLocalMp4
     * @param uri
     * @param beforeDuration
     * @param startRecordCallBack
     */
    void startRecordLocalMp4(String uri, Context context, int beforeDuration, OperationDelegateCallBack startRecordCallBack);

    /**
     * startRecordLocalMp4
     * @param uri
     * @param startRecordCallBack
     */
    @OpenApi
    void startRecordLocalMp4(String uri, Context context,  OperationDelegateCallBack startRecordCallBack);

    /**
     * stopRecordLocalMp4
     * @param callBack callback when finish recording
     */
    @OpenApi
    void stopRecordLocalMp4(OperationDelegateCallBack callBack);

    /**
     * snapshot
     * @param albumName
     * @param snapshotCallback
     */
    @OpenApi
    void snapshot(String albumName, Context context, OperationDelegateCallBack snapshotCallback);

    /**
     * destroy P2P
     */
    @OpenApi
    void destroyP2P();

    /**
     * disconnect
     * @param disConnectCallback
     */
    @OpenApi
    void disconnect(OperationDelegateCallBack disConnectCallback);

    /**
     * disconnect directly
     * @param disConnectCallback
     */
    void disconnectDirect(OperationDelegateCallBack disConnectCallback);

    /**
     * set camera Sync
     *
     */
    void setSync(Executor sync);

    /**
     * get camera Sync
     * @return camera Sync
     */
    Executor getExecutor();

    /**
     * destroyCameraBusiness
     */
    void destroyCameraBusiness();

    /**
     * cancel Businesss
     */
    void cancelBusiness();

//--------------------------------------camera ctrl begin-------------------------------------
    /**
     * query Record Days By Month
     * @param year     query year
     * @param month    querymonth
     */
    @OpenApi
    void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * query Record Time Slice By Day
     * @param year     query year
     * @param month    query month
     * @param day      query day
     * @param operationDelegateCallBack
     */
    @OpenApi
    void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * query Event Record TimeSlice By Day
     * @param year               query year
     * @param month              query month
     * @param day                query day
     * @param recordType         record type
     * @param operationDelegateCallBack
     */
    void queryEventRecordTimeSliceByDay(int year, int month, int day, int recordType, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * query Record TimeSlice By Day
     * @param year               query year
     * @param month              query month
     * @param day                query day
     * @param recordType         record type
     * @param operationDelegateCallBack
     */
    void queryRecordTimeSliceByDay(int year, int month, int day, int recordType, OperationDelegateCallBack operationDelegateCallBack);



    /**
     * query File Index, download remote video required
     * @param startTime  query start timestamp
     * @param operationDelegateCallBack
     */
    void queryAlbumFileIndex(String startTime, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * start DownLoad Album File
     * @param startTime query start timestamp
     * @param endTime      query end timestamp
     * @param filePath    file path
     * @param locator        locator
     * @param operationDelegateCallBack      Callback when downloading starts and ends
     * @param progressCallBack           download progress
     */
    void startDownloadAlbumFile(String startTime, String endTime, String filePath, boolean locator, OperationDelegateCallBack operationDelegateCallBack, ProgressCallBack progressCallBack, FileDownLoadProgressCallBack fileDownLoadProgressCallBack, FileDownloadFinishCallBack fileDownloadFinishCallBack);

    /**
     * cancel DownloadAlbumFile, download remote video required
     * @param operationDelegateCallBack
     */
    void cancelDownloadAlbumFile(OperationDelegateCallBack operationDelegateCallBack);

    /**
     * pause DownLoadAlbum File, download remote video required
     * @param operationDelegateCallBack
     */
    void pausePlayBackDownload(OperationDelegateCallBack operationDelegateCallBack);

    /**
     * resume Download AlbumFile, download remote video required
     * @param operationDelegateCallBack
     */
    void resumePlayBackDownload(OperationDelegateCallBack operationDelegateCallBack);

    /**
     * delete AlbumFile
     * @param startTime
     * @param endTime
     * @param success
     * @param operationDelegateCallBack
     */
    void deleteAlbumFile(String startTime, String endTime, OperationDelegateCallBack success, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * set Record Mute
     * @param videoType streaming
     */
    @Deprecated
    void setRecordMute(ICameraP2P.PLAYMODE videoType);

    /**
     * record status
     * @return record status
     */
    boolean isRecording();

    /**
     * Get Video BitRate Kbps
     * @return the number of video bit rate kbps
     */
    double getVideoBitRateKbps();

//--------------------------------------camera ctrl end-------------------------------------

    /**
     *
     * @param startTime query start timestamp
     * @param endTime      query end timestamp
     * @param plyctrlVodType the type of control
     * @param operationDelegateCallBack  play callback listener
     */
    @OpenApi
    void startPlayBack(int startTime, int endTime, int plyctrlVodType, OperationDelegateCallBack operationDelegateCallBack, OperationDelegateCallBack operationDelegateCallBack1);

    /**
     * start PlayBack Download, download remote video required
     * @param startTime query start timestamp
     * @param endTime      query end timestamp
     * @param albumName download file name
     * @param filePath down file path
     * @param operationDelegateCallBack    part file to file removal
     * @param progressCallBack download progress
     * @param progressCallBack1  download fail
     */
    void startPlayBackDownload(int startTime, int endTime, String albumName, String filePath, OperationDelegateCallBack operationDelegateCallBack, ProgressCallBack progressCallBack, OperationDelegateCallBack progressCallBack1);

    /**
     * set Play BackSpeed
     * @param speed
     */
    @OpenApi
    void setPlayBackSpeed(int speed, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * Stops playback started by startPlayBack; the result is reported through the callback.
     */
    @OpenApi
    void stopPlayBack(OperationDelegateCallBack operationDelegateCallBack);

    /**
     * Stops a download started by startPlayBackDownload.
     */
    void stopPlayBackDownload(OperationDelegateCallBack operationDelegateCallBack);

    /**
     * Pauses playback while keeping its position, so resumePlayBack can continue from it.
     */
    @OpenApi
    void pausePlayBack(OperationDelegateCallBack operationDelegateCallBack);

    /**
     * Resumes playback that pausePlayBack paused.
     */
    @OpenApi
    void resumePlayBack(OperationDelegateCallBack operationDelegateCallBack);

    /**
     * Deletes all playback data for the day given by timeStamp. The first callback reports the
     * deletion itself and the second reports the request result.
     */
    void deletePlaybackDataByDay(String timeStamp, OperationDelegateCallBack deleteSuccessCallback, OperationDelegateCallBack delegateCallBack);

    /**
     * clear Reference Count
     */
    void clearReferenceCount();

    /**
     * setHttpProxy
     * @param httpProxy
     */
    void setHttpProxy(IHttpProxy httpProxy);

    /**
     * stopRecordLocalMp4
     * @param ipcRecordConfig
     * @param callBack
     */
    void stopRecordLocalMp4(IPCRecordConfig ipcRecordConfig, OperationDelegateCallBack callBack);

    /**
     * startRecordLocalMp4
     * @param uri
     * @param timeStamp
     * @param context
     * @param startRecordCallBack
     */
    void startRecordLocalMp4(String uri, String timeStamp, Context context, OperationDelegateCallBack startRecordCallBack);



    /**
     * snapshot
     * @param albumPath
     * @param context
     * @param playMode
     * @param quality
     * @param operationDelegateCallBack
     */
    void snapshot(String albumPath, Context context, ICameraP2P.PLAYMODE playMode, int quality, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * snapshot
     * @param albumName
     * @param context
     * @param playMode
     * @param snapshotCallback
     */
    @Deprecated
    void snapshot(String albumName, Context context, ICameraP2P.PLAYMODE playMode, OperationDelegateCallBack snapshotCallback);

    /**
     * snapshot
     * @param albumName
     * @param timestampName
     * @param context
     * @param operationDelegateCallBack
     */
    void snapshot(String albumName, String timestampName, Context context, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * snapshot With Config
     * @param context
     * @param quality
     */
    void snapshotWithConfig(Context context, IPCSnapshotConfig quality, OperationDelegateCallBack callBack);

    /**
     * snapshot Silence
     * @param dirPath
     * @param name
     */
    void snapshotSilence(String dirPath, String name);


//--------------------------------------camera attribute begin-------------------------------------
    void setCameraTag(Object cameraTag);

    /**
     * Returns whatever object setCameraTag last stored, unchanged.
     */
    Object getCameraTag();

    /**
     * Current status snapshot; later changes are pushed through setCameraStatusUpdateCallback.
     */
    CameraStatus getCameraStatus();

    /**
     * 对应设备状态变化的回调
     * @param callback
     */
    void setCameraStatusUpdateCallback(ICameraStatusUpdateCallback callback);


    /**
     * setEnableIVA
     */
    @OpenApi
    void setEnableIVA(boolean enable);

//--------------------------------------camera  attribute end-------------------------------------

    //--------------------------------------camera  draw begin-------------------------------------

    /**
     * bind the camera view
     * @param o
     */
    @OpenApi
    void generateCameraView(T o);

//--------------------------------------camera draw end-------------------------------------
}
