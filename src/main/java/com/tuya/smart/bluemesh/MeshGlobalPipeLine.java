package com.tuya.smart.bluemesh;

import com.tuya.smart.api.start.AbstractPipeLineRunnable;

/**
 * Start-up task of the mesh module: the global mesh manager follows the current home and the
 * app's screens from the start.
 */
public class MeshGlobalPipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        MeshGlobalManager.getInstance().registerFamilyShiftObserver();
        MeshGlobalManager.getInstance().registerActivityLifecycle();
    }
}
