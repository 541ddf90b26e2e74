/*
 * A LinearLayout that wraps an inflated SeekBar and an ImageView whose image level mirrors the
 * bar's fill. It maps a real-valued range (min, max, step) onto integer progress. Each setter for
 * max, min, value or step stores its value and calls updateAll, which resizes the bar and
 * repositions it. toRealProgress maps a bar position back to a real value, and listeners go
 * straight to the inner SeekBar.
 */
package com.tuya.smart.rnplugin.tyrctslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class TYRCTSeekBar extends LinearLayout {

    private double mMinValue = 0;
    private double mMaxValue = 1.0;

    private double mValue = 0;
    private double mStep = 0;
    /**
     * When no step is set, the range is split into this many steps.
     */
    private static final int DEFAULT_TOTAL_STEPS = 128;

    private ImageView ivProgress;
    private SeekBar seekBar;

    public TYRCTSeekBar(Context context, AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public TYRCTSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TYRCTSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TYRCTSeekBar(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view =  inflater.inflate(R.layout.panel_seekbar_image,null,false);
        ivProgress = (ImageView) view.findViewById(R.id.progress);
        seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        addView(view);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        seekBar.setOnSeekBarChangeListener(l);
    }

    public void setProgress(int progress) {
        // Skips the update while the max is 0, which avoids dividing by zero.
        if (seekBar.getMax() != 0) {
            // Image levels run from 0 to 10000, so progress 64 of max 128 gives level 5000.
            int level = progress * 10000 / seekBar.getMax();
            ivProgress.setImageLevel(level);
            ivProgress.invalidate();
        }
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the inner bar's enabled state changes, since super is not called.
        seekBar.setEnabled(enabled);
    }


    public void setMaxValue(double value) {
        mMaxValue = value;
        updateAll();
    }

    public void setMinValue(double value) {
        mMinValue = value;
        updateAll();
    }

    public void setValue(double value) {
        mValue = value;
        updateAll();
    }

    public void setStep(double value) {
        mStep = value;
        updateAll();
    }

    public double toRealProgress(int progress) {
        // The last position returns the exact max because the rounded-up step count can overshoot.
        // With min 0, max 1 and step 0.3 there are 4 steps, and 4 × 0.3 would give 1.2.
        if (progress == seekBar.getMax()) {
            return mMaxValue;
        } else {
            return mMinValue + progress * mStep;
        }
    }

    private void updateAll() {
        // The step is derived only while it is 0. Once set, later min or max changes keep it, and
        // the default 0..1 range gives 1/128.
        if (mStep == 0) {
            mStep = (mMaxValue - mMinValue) / DEFAULT_TOTAL_STEPS;
        }
        seekBar.setMax(getTotalSteps());
        updateValue();
    }

    private void updateValue() {
        // A value at or above max pins to the last step. Otherwise, with min 0 and step 0.25,
        // value 0.6 rounds 2.4 to position 2.
        seekBar.setProgress(mValue >= mMaxValue ? getTotalSteps() : (int) Math.round((mValue - mMinValue) / mStep));
        setProgress(seekBar.getProgress());
    }

    private int getTotalSteps() {
        // Rounds up so a partial last step still counts: 0..1 with step 0.3 gives ceil(3.33) = 4.
        return (int) Math.ceil((mMaxValue - mMinValue) / mStep);
    }
}
