package com.tuya.smart.activator.bind.success.api.interfaces;

import java.util.List;

/**
 * Told when the success page closes: whether a device panel is to be opened, and the ids of the
 * devices that failed.
 */
public interface IResultListener {
    void finishAndBackActivity(boolean isPanelOpen, List<String> failureDevIds);
}
