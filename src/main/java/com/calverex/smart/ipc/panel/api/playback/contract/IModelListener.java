/*
 * Callbacks registered through IPlayBackModel.setListener for device sleep and for SD card format
 * progress and result.
 */
package com.calverex.smart.ipc.panel.api.playback.contract;

public interface IModelListener {
    void onDevSleep(boolean isSleep, String devId,String msg);

    void onSdcardFormatPercent(boolean isSuccess, Object o);

    void onSdcardFormat(boolean isSuccess,String msg);

    boolean interceptReConnect();
}
