/*
 * Declares the React Native module calls for music-driven lighting. audioRgbChange and
 * musicThreshold take only a ReadableMap. Every other call reports through a success and a failure
 * Callback, and playMusic also takes a map.
 */
package com.tuya.smart.rnplugin.tyrctmusicmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

public interface ITYRCTMusicManagerSpec {
    void audioRgbChange(ReadableMap map);

    void musicThreshold(ReadableMap map);

    void customOperation(Callback success, Callback failure);

    void getMusicList(Callback success, Callback failure);

    void playMusic(ReadableMap map, Callback success, Callback failure);

    void resumeMusic(Callback success, Callback failure);

    void startVoice(Callback success, Callback failure);

    void stopMusic(Callback success, Callback failure);

    void stopVoice(Callback success, Callback failure);

    void pauseMusic(Callback success, Callback failure);
}
