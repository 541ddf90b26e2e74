/*
 * Maps light values between the presenter's ranges and SeekBars that always start at 0. Each show
 * method stores its range's minimum and sets the bar's max to max minus min. Each getter adds that
 * minimum back. Saturation and value arrive as fractions from 0 to 1 and are scaled onto their
 * bars. A bar and its label are made visible only when the presenter sends that value.
 */
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.presenter.LightPresenter;
import com.tuya.smart.scene.action.view.ILIghtView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * A light action's colour (hue, saturation, value), brightness and colour temperature
 * (LightPresenter); "save" writes the action into the scene being edited.
 */
public class LightActivity extends BaseActivity implements ILIghtView {

    private LightPresenter mPresenter;
    private SeekBar mHue;
    private SeekBar mSaturation;
    private SeekBar mValue;
    private SeekBar mBrightness;
    private SeekBar mTemp;
    /**
     * These minimums stay 0 until the matching show method runs, so a getter for a value never
     * shown adds nothing.
     */
    private int mBrightnessMin;
    private int mTempMin;
    private int mSaturationMin;
    private int mValueMin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_light);
        mHue = findViewById(R.id.sb_light_hue);
        mSaturation = findViewById(R.id.sb_light_saturation);
        mValue = findViewById(R.id.sb_light_value);
        mBrightness = findViewById(R.id.sb_light_brightness);
        mTemp = findViewById(R.id.sb_light_temp);
        // Hue is shown in whole degrees from 0 to 360, with no minimum to offset.
        mHue.setMax(360);
        mPresenter = new LightPresenter(this, this);
        findViewById(R.id.tv_light_save).setOnClickListener(v -> mPresenter.save());
    }

    @Override
    public void setTitleString(String title) {
        ((TextView) findViewById(R.id.tv_light_title)).setText(title);
    }

    @Override
    public void showBrightness(int value, int max, int min) {
        mBrightnessMin = min;
        show(mBrightness, R.id.tv_light_brightness, value - min, max - min);
    }

    @Override
    public void showColor(float[] hsv, int[] max, int[] min) {
        findViewById(R.id.tv_light_color).setVisibility(View.VISIBLE);
        mHue.setVisibility(View.VISIBLE);
        // The cast truncates hue to a whole degree, so 120.7 becomes 120.
        mHue.setProgress((int) hsv[0]);
        mSaturationMin = min[0];
        mValueMin = min[1];
        // min[0] and max[0] bound saturation, and min[1] and max[1] bound value. A fraction of 0.5
        // over 0 to 1000 gives progress 500. A label of 0 means these two bars have no text to
        // reveal.
        show(mSaturation, 0, Math.round(hsv[1] * (max[0] - min[0])), max[0] - min[0]);
        show(mValue, 0, Math.round(hsv[2] * (max[1] - min[1])), max[1] - min[1]);
    }

    @Override
    public void showTemp(int value, int max, int min) {
        // Works like brightness: a value of 3000 in a range of 2700 to 6500 gives progress 300 on
        // a bar of 3800.
        mTempMin = min;
        show(mTemp, R.id.tv_light_temp, value - min, max - min);
    }

    /**
     * A label of 0 means there is no text view to reveal. The max is set before the progress,
     * because a SeekBar clamps its progress to the current max.
     */
    private void show(SeekBar bar, int label, int progress, int range) {
        if (label != 0) {
            findViewById(label).setVisibility(View.VISIBLE);
        }
        bar.setVisibility(View.VISIBLE);
        bar.setMax(range);
        bar.setProgress(progress);
    }

    @Override
    public float[] getPointHSV() {
        // Each entry is the bar's progress as a fraction of its length, so 500 of 1000 gives 0.5.
        // A bar with max 0 yields 0 instead of dividing by zero.
        return new float[]{mHue.getProgress(), mSaturation.getMax() == 0 ? 0 : (float) mSaturation.getProgress() / mSaturation.getMax(),
                mValue.getMax() == 0 ? 0 : (float) mValue.getProgress() / mValue.getMax()};
    }

    @Override
    public int[] getValueHSV() {
        // These are raw values, each progress plus its stored minimum: progress 500 with minimum
        // 10 gives 510.
        return new int[]{mHue.getProgress(), mSaturation.getProgress() + mSaturationMin, mValue.getProgress() + mValueMin};
    }

    @Override
    public int getBrightness() {
        return mBrightness.getProgress() + mBrightnessMin;
    }

    @Override
    public int getTemp() {
        return mTemp.getProgress() + mTempMin;
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
