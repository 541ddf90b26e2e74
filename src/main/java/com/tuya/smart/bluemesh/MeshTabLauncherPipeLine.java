package com.tuya.smart.bluemesh;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.api.start.AbstractPipeLineRunnable;

/**
 * Start-up step of the home tab: from then on the mesh of the current home follows home switches
 * (MeshGlobalManager) and the app's time in the foreground. It runs on the main thread, where the
 * mesh managers keep their handlers.
 */
public class MeshTabLauncherPipeLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MeshGlobalManager.getInstance().registerFamilyShiftObserver();
                MeshGlobalManager.getInstance().registerActivityLifecycle();
            }
        });
    }
}
