/*
 * Declares what a chime settings screen must support: its own loading indicator, chime volume and
 * mode, separate enabled flags for chime, ring and alarm, and toasts.
 */
package com.calverex.smart.ipc.old.panelmore.view;

import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;

public interface ISettingChimeView {
    void showChimeLoading();

    void hideChimeLoading();

    void setChimeVolume(int chimeVolume);

    void setRingEnabled(boolean enable);

    void updateChimeMode(ChimeMode chimeMode);

    void setAlarmEnabled(boolean enable);

    void showToast(int tipStrResId);

    void setChimeEnabled(boolean enable);
}
