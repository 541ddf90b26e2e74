package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The value picker that IThingPickerController drives: the platform's number picker, with its
 * OnValueChangeListener.
 */
public class ThingPicker extends NumberPicker {

    public ThingPicker(Context context) {
        super(context);
    }

    public ThingPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
