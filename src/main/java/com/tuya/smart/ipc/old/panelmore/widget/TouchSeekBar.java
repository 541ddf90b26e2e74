/*
 * Wraps SeekBar with its own change listener, installed in the constructor, so callers register
 * through setOnProgressChangedListener instead. Calling setOnSeekBarChangeListener later replaces
 * that internal listener and stops the reports.
 */
package com.tuya.smart.ipc.old.panelmore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * A slider that reports its value once the user lets go of it; a value set by the code is not
 * reported.
 */
public class TouchSeekBar extends SeekBar {

    public interface OnProgressChangedListener {
        void onProgressChanged(View v, int progress);
    }

    private OnProgressChangedListener mListener;

    public TouchSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The listener is read on each release, so it can be set or replaced at any time;
                // with none set the release is ignored.
                if (mListener != null) {
                    mListener.onProgressChanged(TouchSeekBar.this, seekBar.getProgress());
                }
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }
}
