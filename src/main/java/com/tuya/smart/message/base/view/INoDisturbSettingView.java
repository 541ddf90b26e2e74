package com.tuya.smart.message.base.view;

import java.util.Set;

/**
 * The screen that adds or edits one timed do-not-disturb entry.
 */
public interface INoDisturbSettingView {

    void saveAlarmSuccess();

    void showLoading(boolean show);

    void setRepeateTime(String repeat);

    void setSelectedDevice(Set<String> devices);
}
