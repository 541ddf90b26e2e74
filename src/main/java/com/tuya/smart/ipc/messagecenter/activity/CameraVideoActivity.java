package com.tuya.smart.ipc.messagecenter.activity;

/**
 * A message's cloud video ("playUrl", "encryptKey", "playDuration"): the camera SDK's cloud video
 * player can't run here, so it shows as the other attachments do.
 */
public class CameraVideoActivity extends BaseCameraMediaActivity {
}
