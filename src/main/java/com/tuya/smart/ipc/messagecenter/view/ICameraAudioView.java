package com.tuya.smart.ipc.messagecenter.view;

import java.util.Map;

/** The screen of a message's audio as its presenter drives it. */
public interface ICameraAudioView {
    void showAudioPlaying();

    void showAudioPause();

    /** "progress" and "duration" of the audio. */
    void updatePlayProgress(Map<String, Long> progress);

    void finishActivity();
}
