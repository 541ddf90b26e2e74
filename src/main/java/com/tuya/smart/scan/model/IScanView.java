package com.tuya.smart.scan.model;

public interface IScanView {
    void finishActivity();

    /** Lets the scanner read the next code after a dialog about the last one. */
    void releaseCamera();
}
