package com.tuya.smart.ipc.messagecenter.model;

/** A player of a camera message's media: its screen's resume, pause and end, and the message's removal. */
public interface IMediaPlayerModel {
    void onResume();

    void onPause();

    void onDestroy();

    /** ids: the message ids as the cloud takes them. */
    void deleteMessage(String ids);
}
