package com.tuya.smart.uispecs.component.loadingButton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that, while its action runs, shows that it is loading and takes no further taps.
 */
public class LoadingButton extends AppCompatButton {

    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoading(boolean loading) {
        setEnabled(!loading);
        setAlpha(loading ? 0.5f : 1f);
    }
}
