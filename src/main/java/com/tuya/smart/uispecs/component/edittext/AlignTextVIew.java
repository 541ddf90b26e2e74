package com.tuya.smart.uispecs.component.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView whose text lines up on the left or in the middle.
 */
public class AlignTextVIew extends TextView {

    public AlignTextVIew(Context context) {
        super(context);
    }

    public AlignTextVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsOnLeft(boolean isOnLeft) {
        setGravity(isOnLeft ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
    }
}
