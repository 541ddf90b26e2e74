package com.tuya.smart.android.blemesh.api;

/**
 * One firmware upgrade of a mesh node.
 */
public interface ITuyaBlueMeshOta {
    void startOta();

    void onDestroy();
}
