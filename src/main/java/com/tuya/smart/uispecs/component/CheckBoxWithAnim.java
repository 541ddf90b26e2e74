package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A check box whose change can be shown with or without its animation.
 */
public class CheckBoxWithAnim extends CheckBox {

    public CheckBoxWithAnim(Context context) {
        super(context);
    }

    public CheckBoxWithAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked, boolean anim) {
        setChecked(checked);
        if (!anim) {
            jumpDrawablesToCurrentState();
        }
    }
}
