/*
 * Callbacks that a playback screen implements to receive results: frame info, online and sleep
 * state, date lists and calendar events, play status, speed, mute, snapshot, recording, event
 * info, download, deletion, scale and SD card format progress. Three methods return values instead
 * of only consuming them: isPortrait and isActivityFinishing return booleans, and
 * onDeleteDataResult returns a String.
 */
package com.calverex.smart.ipc.panel.api.playback.contract;

import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IPlayBackView {
    void onRecVideoFrameInfo(boolean isKeyFrame,long frameTimestamp);

    void onDeviceOnlineStatus(CameraDevOnlineStatus onlineStatus);

    void onPlayBackDateList(List<PlayBackDateBean> datas);

    void onPlayBackCalendarDataFromMonth(Map<String, List<String>> events);

    void onPlayVideoStatus(VideoPlayStatus playStatus);

    void onPlayBackSpeed(PlayVideoSpeed playVideoSpeed);

    void onMuteStatus(boolean isMute, boolean isFirstTimePlayback);

    void onWakeUpDev(boolean status);

    void onDevSleepStatus(boolean status);

    void onSnapShootResult(boolean isSuccess,String msg);

    void onRecordStatus(PlayBackRecordStatus playBackRecordStatus);

    boolean isPortrait();

    void onSupportEventInfo(boolean isSuccess, ArrayList<PlayBackSupportEventBean> playBackSupportEventBeans);

    void onDownLoadResult(PlayBackDownLoadStatus downLoadStatus);

    String onDeleteDataResult(boolean isExistData);

    void onMaxScaleFactor(float maxScale);

    boolean isActivityFinishing();

    /**
     * Takes the percent as an int, whereas IModelListener.onSdcardFormatPercent passes an Object.
     */
    void onSdcardFormatPercent(boolean isSuccess, int o);

    void onSdcardFormat(boolean isSuccess, String msg);
}
