/*
 * Singleton that, once `init` registers it with the launcher agent, queues a `StringLoadHanlder`
 * idle handler each time an activity is created. The handler therefore runs only when the thread's
 * message queue goes idle, after the activity's pending setup messages. Only creation is acted on.
 */
package com.tuya.smart.dynamic.string;

import android.app.Activity;
import android.os.Looper;

import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.dynamic.string.loader.StringLoadHanlder;

public class AppLifeCycleHelper implements LauncherApplicationAgent.CrossActivityLifecycleCallback {


    private AppLifeCycleHelper() {

    }

    public static AppLifeCycleHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final AppLifeCycleHelper INSTANCE = new AppLifeCycleHelper();
    }

    public void init() {
        LauncherApplicationAgent.getInstance().registerCrossActivityLifecycleCallback(this);
    }

    @Override
    public void onCreated(Activity activity) {
        // Finishing activities are skipped, so an activity that closes during creation queues no
        // string load.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // `Looper.myQueue` needs a Looper on the calling thread, and the handler joins that
        // thread's queue.
        Looper.myQueue().addIdleHandler(new StringLoadHanlder());
    }

    @Override
    public void onStarted(Activity activity) {

    }

    @Override
    public void onStopped(Activity activity) {

    }

    @Override
    public void onDestroyed(Activity activity) {

    }
}
