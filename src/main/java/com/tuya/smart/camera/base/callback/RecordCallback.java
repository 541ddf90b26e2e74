package com.tuya.smart.camera.base.callback;

/** The answer to "a recording runs; stop it?": stopped, or go on without the change. */
public interface RecordCallback {
    void onStop();

    void onContinue();
}
