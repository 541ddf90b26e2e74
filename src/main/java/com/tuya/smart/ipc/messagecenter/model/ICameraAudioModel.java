package com.tuya.smart.ipc.messagecenter.model;

/** The player of a message's audio; results come as messages to the presenter's handler. */
public interface ICameraAudioModel extends IMediaPlayerModel {
    void playAudio(String audioUrl, String encryptKey, int progress);

    void playAudio(String audioUrl, String encryptKey);

    void pauseAudio();

    void resumeAudio();

    void stopAudio();

    /** The audio ended: the next play starts from its beginning. */
    void onStopAudio();
}
