package com.tuya.smart.pods.tts;

/**
 * The headset TTS service that TuyaTtsOperateManager drives: starts and stops the speech engine
 * and the device watch, speaks a text, and hands device changes to one listener.
 */
public interface ITuyaTtsService {
    void initTts();

    void destroyTts();

    void speakerTts(TtsType ttsType, String content);

    void registerDpsChangedListener(ITuyaTtsListener listener);

    void unregisterDpsChangedListener(ITuyaTtsListener listener);
}
