/*
 * Recolors a NumberPicker's numbers in two ways: it sets the color on the private wheel Paint
 * through reflection and on each EditText child, then redraws the picker.
 */
package com.tuya.smart.ipc.panelmore.utils;

import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class NumberPickerUtils {

    private NumberPickerUtils() {
    }

    public static void setNumberPickerTextColor(NumberPicker picker, int color) {
        try {
            Field selectorWheelPaintField = picker.getClass()
                    .getDeclaredField("mSelectorWheelPaint");
            selectorWheelPaintField.setAccessible(true);
            Paint wheelPaint = (Paint) selectorWheelPaintField.get(picker);
            wheelPaint.setColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int count = picker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = picker.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            }
        }
        picker.invalidate();
    }

}
