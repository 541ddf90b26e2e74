package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Chronometer;
import android.widget.LinearLayout;

/**
 * The running time of a local recording over a camera's stream: shown from the recording's start,
 * hidden at its stop.
 */
public class ChronometerLayout extends LinearLayout {

    private final Chronometer mChronometer;

    public ChronometerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mChronometer = new Chronometer(context);
        mChronometer.setTextColor(0xFFFF4444);
        addView(mChronometer);
        setVisibility(GONE);
    }

    public void startRecordRefresh(Context context) {
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();
        setVisibility(VISIBLE);
    }

    public void stopRecordRefresh() {
        mChronometer.stop();
        setVisibility(GONE);
    }
}
