package com.tuya.smart.bluemesh.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app across its screens: when its last screen leaves the foreground the mesh
 * searches stop; when a screen comes back the meshes' state is asked for again (a local query
 * when linked, else a new search).
 */
public class MeshCrossActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    private int mStarted;

    @Override
    public void onActivityStarted(Activity activity) {
        if (mStarted++ == 0) {
            MeshClientManager.getInstance().requestMeshStatus();
            SigMeshSearchManager.getInstance().requestMeshStatus();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mStarted > 0 && --mStarted == 0) {
            MeshClientManager.getInstance().stopSearch();
            SigMeshSearchManager.getInstance().stopSearch();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
