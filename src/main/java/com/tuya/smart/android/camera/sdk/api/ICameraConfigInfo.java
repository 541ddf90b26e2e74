package com.tuya.smart.android.camera.sdk.api;

/**
 * A camera's configuration as the cloud gave it: default clarity, talk mode, audio hardware.
 */
public interface ICameraConfigInfo {
    int getDefaultDefinition();

    int getDefaultTalkBackMode();

    String getRawDataJsonStr();

    int getVideoNum();

    boolean isSupportChangeTalkBackMode();

    boolean isSupportPickup();

    boolean isSupportSpeaker();
}
