/*
 * Holds one process-wide listener slot. setLightingUserInfoObserver fills it, saveSuccess notifies
 * it, and removeLightingUserInfoObserver empties it. Only the most recently set listener is
 * called. saveSuccess does nothing when the slot is empty, either before any listener is set or
 * after removal.
 */
package com.tuya.smart.lighting.user.observer;

/**
 * 监听用户信息变化
 */
public class LightingUserInfoObserver {

    private static LightingUserInfoObserver mInstance;
    private OnSaveSuccessListener listener;

    public synchronized static LightingUserInfoObserver getInstance() {
        if (mInstance == null) {
            synchronized (LightingUserInfoObserver.class) {
                mInstance = new LightingUserInfoObserver();
            }
        }
        return mInstance;
    }

    private LightingUserInfoObserver() {
    }

    public void setLightingUserInfoObserver(OnSaveSuccessListener listener) {
        this.listener = listener;
    }

    public void saveSuccess() {
        if (listener != null) {
            listener.saveSuccess();
        }
    }

    public void removeLightingUserInfoObserver() {
        this.listener = null;
    }

    public interface OnSaveSuccessListener {
        void saveSuccess();
    }

}
