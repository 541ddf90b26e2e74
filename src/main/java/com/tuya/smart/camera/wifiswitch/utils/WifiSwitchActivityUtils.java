/*
 * Keeps a static list of weak references to activities so a flow can later close all of its
 * screens at once. Screens are added with attachActivity and removed with detachActivity.
 * finishActivity finishes each live entry, most recently added first, and then empties the list.
 * The list is static, so every caller shares it.
 */
package com.tuya.smart.camera.wifiswitch.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity 管理类，用于Activity 管理和结束
 */
final public class WifiSwitchActivityUtils {

    /**
     * 使用ArrayList 弱引用管理Activity
     */
    private static ArrayList<WeakReference<Activity>> activityStack = new ArrayList();

    private WifiSwitchActivityUtils() {
    }

    /**
     * 判断Activity栈是否为空
     */
    public static boolean isAttachActivity() {
        // True means no entries are held.
        return activityStack.isEmpty();
    }

    /**
     * 添加Activity到栈
     */
    public static void attachActivity(Activity activity) {
        WeakReference<Activity> softReference = new WeakReference<>(activity);
        if (activityStack.indexOf(softReference) == -1) {
            activityStack.add(softReference);
        }
    }

    /**
     * 从Activity栈中删除activity
     */
    public static void detachActivity(Activity activity) {
        if (isAttachActivity()) {
            return;
        }
        // Matching compares the referent by identity, so entries whose activity was already
        // collected are left in place.
        ArrayList<WeakReference<Activity>> detachActivityArray = new ArrayList<>();
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            WeakReference<Activity> weakReference = activityStack.get(i);
            if (weakReference != null && weakReference.get() == activity) {
                detachActivityArray.add(weakReference);
            }
        }
        activityStack.removeAll(detachActivityArray);
        detachActivityArray.clear();
    }

    /**
     * 结束所有Activity
     */
    public static void finishActivity() {
        if (activityStack.size() == 0) {
            return;
        }
        try {
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                // If the list has shrunk to exactly i entries during the loop, the method returns
                // without clearing the list.
                if (activityStack.size() == i) {
                    return;
                }
                WeakReference<Activity> reference = activityStack.get(i);
                if (reference != null && reference.get() != null && !reference.get().isFinishing()) {
                    reference.get().finish();
                }
            }
            activityStack.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
