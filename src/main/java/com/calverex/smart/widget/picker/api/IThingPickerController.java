/*
 * Contract for controlling a ThingPicker; its setters return an IThingPickerController, allowing
 * chained calls.
 */
package com.calverex.smart.widget.picker.api;

import com.calverex.smart.widget.ThingPicker;

public interface IThingPickerController {
    /**
     * Returns void, unlike the chainable setters.
     */
    void attachPicker(ThingPicker picker);

    IThingPickerController setDefaultValue(int value);

    IThingPickerController setOnValueChangeListener(ThingPicker.OnValueChangeListener listener);

    IThingPickerController setCancelable(boolean cancelable);
}
