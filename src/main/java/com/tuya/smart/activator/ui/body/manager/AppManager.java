package com.tuya.smart.activator.ui.body.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pairing screens that are open, oldest first, so that the pairing module can close them all.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static AppManager getInst() {
        return INSTANCE;
    }

    public synchronized void pushActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void popActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every open pairing screen.
     */
    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }
}
