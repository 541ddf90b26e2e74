/*
 * Listener for device taps, renames and switch toggles, each keyed by pid.
 */
package com.tuya.smart.transfer.lighting.view;

public interface OnDevOperateListener {
    void onDevClick(String pid);

    void onDevNameChanged(String pid, String name);

    void onSwitchClick(String pid, boolean isOpen);
}
