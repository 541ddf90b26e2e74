package com.tuya.smart.bluemesh.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the home's mesh link to the app's time in the foreground: when the last started activity
 * stops, the mesh client and the SIG mesh search stop; when an activity starts again, the mesh
 * state is asked for again, which restarts the client if it is not connected.
 */
public class MeshCrossActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    private int mStartedCount;

    @Override
    public void onActivityStarted(Activity activity) {
        if (mStartedCount++ == 0) {
            MeshClientManager.getInstance().requestMeshStatus();
            SigMeshSearchManager.getInstance().requestMeshStatus();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mStartedCount > 0 && --mStartedCount == 0) {
            MeshClientManager.getInstance().stopClient();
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
