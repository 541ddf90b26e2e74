package com.tuya.smart.scene.condition.view;

/**
 * The timer condition screen: a time of day in 12- or 24-hour mode and the days it repeats on.
 */
public interface IConditionTimerView {

    enum TIME_MODE {
        MODE_12, MODE_24
    }

    /**
     * Shows the picker in the given mode; an edited condition starts at its "HH:mm" time.
     */
    void updateTimeMode(TIME_MODE mode, boolean isAdd, String time);

    /**
     * Shows the repeat days of a seven-flag mode and returns the text shown.
     */
    String setRepeatShowTime(String mode);

    int getHour();

    int getMinute();
}
