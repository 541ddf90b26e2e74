/*
 * Fetches the list of faces, and onDestroy is called when the list is no longer needed.
 */
package com.tuya.smart.scene.condition.model;

public interface IFaceDetectModel {
    void getFaceList();

    void onDestroy();
}
