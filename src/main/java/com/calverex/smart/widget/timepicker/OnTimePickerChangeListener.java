/*
 * Callback receiving a time picker change as two strings: tag and value.
 */
package com.calverex.smart.widget.timepicker;

public interface OnTimePickerChangeListener {
    void onChange(String timeTag, String timeValue);
}
