/*
 * A message photo screen that its presenter may close.
 */
package com.tuya.smart.ipc.messagecenter.view;

public interface ICameraPhotoView {
    void finishActivity();
}
