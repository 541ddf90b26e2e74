/*
 * Receives the doorbell's last picture as a URL, or an error code with a status instead.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.view;

public interface IDoorBellView {
    /** The doorbell's last picture. */
    void loadPicture(String url);

    void errorPictureStatue(String errorCode, int status);
}
