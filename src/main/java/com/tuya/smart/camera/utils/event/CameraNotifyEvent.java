package com.tuya.smart.camera.utils.event;

import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * A receiver of the camera notifications that the SDK event bus carries.
 */
public interface CameraNotifyEvent {

    void onEventMainThread(CameraNotifyModel model);
}
