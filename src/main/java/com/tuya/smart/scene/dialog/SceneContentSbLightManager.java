/*
 * Builds a light-control dialog body from up to four ColorSeekBars (hue, saturation, brightness,
 * color temperature) and shows only those that lightType needs. All bars share the state fields
 * mHue, mSat, mVal and mTemp. Each bar's change listener updates its own fields and recolors its
 * own bar through updateColorFilter, and the end of a drag sends getData to a
 * ConfirmReturnListener with the bean's position. Call order matters in showColor: the min/max
 * fields must be set before the init methods read them, and initColorBar must run before
 * initSaturation because setSeekBarBack reuses the hue bar's bounds.
 */
package com.tuya.smart.scene.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tuya.smart.scene.R;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBean;
import com.tuya.smart.uispecs.component.progress.ColorSeekBar;
import com.tuya.smart.uispecs.component.util.ColorTemperatureUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.uispecs.component.util.PercentUtils;

import java.lang.ref.WeakReference;

public class SceneContentSbLightManager implements ISceneContentManager {
    private ContentTypeEnum lightType;
    private WeakReference<Context> activityWeakReference;
    private IDialogListener listener;
    private View mContentView;
    private RelativeLayout rlTemp;
    private ColorSeekBar seekTemp;
    private RelativeLayout rlColor;
    private ColorSeekBar seekColor;
    private RelativeLayout rlSaturation;
    private ColorSeekBar seekSaturation;
    private RelativeLayout rlBrightness;
    private ColorSeekBar seekBrightness;
    /**
     * Shared HSV state: hue in degrees as used by Color.HSVToColor, with saturation and value as
     * fractions produced and consumed by PercentUtils' point conversions.
     */
    private float mHue = 0;
    private float mSat = 1f;
    private float mVal = 1f;
    /**
     * Device ranges for brightness and saturation; saturation stays 0..0 in the white modes
     * because only showColor sets it.
     */
    private int mBrightMax = 0;
    private int mBrightMin = 0;
    private int mSaturationMax = 0;
    private int mSaturationMin = 0;
    private int mTemp = 0;
    private ContentTypeLightBean bean;
    /**
     * Bounds of the hue bar's drawable, captured in initColorBar and reused for every rebuilt
     * saturation background.
     */
    private Rect bound;

    public SceneContentSbLightManager(Context context, ContentTypeEnum lightType, ContentTypeLightBean bean, IDialogListener listener) {
        activityWeakReference = new WeakReference<>(context);
        this.bean = bean;
        this.listener = listener;
        this.lightType = lightType;
        mContentView = LayoutInflater.from(activityWeakReference.get()).inflate(R.layout.scene_layout_family_dialog_content_seekbar, null);
        initView();
    }

    private void initView() {
        rlColor = mContentView.findViewById(R.id.rl_color);
        seekColor = mContentView.findViewById(R.id.seek_color);
        rlSaturation = mContentView.findViewById(R.id.rl_saturation);
        seekSaturation = mContentView.findViewById(R.id.seek_saturation);
        rlTemp = mContentView.findViewById(R.id.rl_temp);
        seekTemp = mContentView.findViewById(R.id.seek_temp);
        rlBrightness = mContentView.findViewById(R.id.rl_brightness);
        seekBrightness = mContentView.findViewById(R.id.seek_brightness);
        // Bean arrays are indexed by mode: in white modes, index 0 is brightness and index 1 is
        // temperature; in color mode, colorCurrent holds hue, saturation and value, while max/min
        // index 0 is saturation and index 1 is brightness.
        switch (lightType) {
            case TYPE_LIGHT_WHITE_B:
                //亮度
                showBrightness((int) bean.getColorCurrent()[0], bean.getColorMax()[0], bean.getColorMin()[0]);
                break;
            case TYPE_LIGHT_WHITE_BAT:
                //亮度。+色温
                showBrightness((int) bean.getColorCurrent()[0], bean.getColorMax()[0], bean.getColorMin()[0]);
                // showTemp runs after showBrightness and overwrites mHue and mSat with
                // temperature-derived values, keeping only mVal from brightness.
                showTemp((int) bean.getColorCurrent()[1], bean.getColorMax()[1], bean.getColorMin()[1]);
                break;
            default:
                // 彩灯
                showColor(bean.getColorCurrent(), bean.getColorMax(), bean.getColorMin());
                break;
        }
    }

    private void initSaturation() {
        setSeekBarBack();
        rlSaturation.setVisibility(View.VISIBLE);
        // The bar always starts at 0, and listeners add the min back. Example: min 10, max 1000
        // gives a bar of 0..990; position 490 is passed on as 500 within 10..1000.
        seekSaturation.setMax(mSaturationMax - mSaturationMin);
        seekSaturation.setProgress(PercentUtils.pointToValue(mSat, 0, mSaturationMax - mSaturationMin));
        seekSaturation.setColorSeekBarListener(new ColorSeekBar.ColorSeekBarListener() {

            @Override
            public void onSeekChange(int value) {
                mSat = PercentUtils.valueToPoint(value + mSaturationMin, mSaturationMin, mSaturationMax);
                updateColorFilter(seekSaturation);
            }

            @Override
            public void onSeekStopTouch() {
                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                    ((FamilyDialogUtils.ConfirmReturnListener) listener).onStop(bean.getPosition(), getData());
                }
            }
        });
    }

    private void initColorBar() {
        rlColor.setVisibility(View.VISIBLE);
        int[] colors = generateStretchColorArray();
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gd.setGradientType(GradientDrawable.RECTANGLE);
        //为背景设置圆角弧度
        gd.setCornerRadius(50);
        Drawable[] drawables = {gd, gd, gd};
        seekColor.setProgressDrawable(new LayerDrawable(drawables));
        bound = seekColor.getProgressDrawable().getBounds();
        seekColor.setProgress((int) mHue);
        seekColor.setColorSeekBarListener(new ColorSeekBar.ColorSeekBarListener() {
            @Override
            public void onSeekChange(int position) {
                mHue = position;
                // The saturation gradient ends at the current hue, so it must be rebuilt whenever
                // the hue moves.
                setSeekBarBack();
                updateColorFilter(seekColor);
            }

            @Override
            public void onSeekStopTouch() {
                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                    ((FamilyDialogUtils.ConfirmReturnListener) listener).onStop(bean.getPosition(), getData());
                }
            }

        });
    }

    private void initBrightness() {
        rlBrightness.setVisibility(View.VISIBLE);
        seekBrightness.setMax(mBrightMax - mBrightMin);
        seekBrightness.setProgress(PercentUtils.pointToValue(mVal, 0, mBrightMax - mBrightMin));
        seekBrightness.setColorSeekBarListener(new ColorSeekBar.ColorSeekBarListener() {

            @Override
            public void onSeekChange(int value) {
                // Position 0 is pushed back to 1 and this pass leaves mVal untouched, so the
                // brightness bar never rests at its lowest step.
                if (value == 0) {
                    seekBrightness.setProgress(1);
                } else {
                    mVal = PercentUtils.valueToPoint(value + mBrightMin, mBrightMin, mBrightMax);
                    updateColorFilter(seekBrightness);
                }
            }

            @Override
            public void onSeekStopTouch() {
                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                    ((FamilyDialogUtils.ConfirmReturnListener) listener).onStop(bean.getPosition(), getData());
                }
            }

        });
    }

    private void initTemperature(int max, int min) {
        rlTemp.setVisibility(View.VISIBLE);
        seekTemp.setMax(max - min);
        // Temperature uses the same offset scheme. Example: min 2700, max 6500 gives a bar of
        // 0..3800, and a temperature of 4000 starts at position 1300.
        seekTemp.setProgress(mTemp - min);
        seekTemp.setColorSeekBarListener(new ColorSeekBar.ColorSeekBarListener() {
            @Override
            public void onSeekChange(int value) {
                // Temperature changes hue and saturation only; brightness (mVal) is kept.
                mTemp = value + min;
                float[] hsv = ColorTemperatureUtils.tempToHSV(mTemp);
                mHue = hsv[0];
                mSat = hsv[1];
                updateColorFilter(seekTemp);
            }

            @Override
            public void onSeekStopTouch() {
                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                    ((FamilyDialogUtils.ConfirmReturnListener) listener).onStop(bean.getPosition(), getData());
                }
            }

        });
    }

    private void showBrightness(int bright, int max, int min) {
        // Hue and saturation come from kelvinToHsv with a fixed 4500 and the brightness, while
        // mVal is brightness placed within min..max.
        float[] hsv = ColorTemperatureUtils.kelvinToHsv(4500, bright);
        mHue = hsv[0];
        mVal = PercentUtils.valueToPoint(bright, min, max);
        mSat = hsv[1];
        mBrightMax = max;
        mBrightMin = min;
        initBrightness();
    }

    private void showColor(float[] hsv, int[] max, int[] min) {
        mHue = hsv[0];
        // Saturation and value arrive as device numbers and are turned into fractions using the
        // index-0 and index-1 ranges respectively.
        mSat = PercentUtils.valueToPoint((int) hsv[1], min[0], max[0]);
        mVal = PercentUtils.valueToPoint((int) hsv[2], min[1], max[1]);
        this.mSaturationMax = max[0];
        this.mSaturationMin = min[0];
        this.mBrightMax = max[1];
        this.mBrightMin = min[1];
        initColorBar();
        initSaturation();
        initBrightness();
    }

    public void showTemp(int temp, int max, int min) {
        mTemp = temp;
        float[] hsv = ColorTemperatureUtils.tempToHSV(mTemp);
        mHue = hsv[0];
        mSat = hsv[1];
        initTemperature(max, min);
    }

    private void setSeekBarBack() {
        // Gradient runs from light gray to the fully saturated current hue, stacked as three
        // identical layers; bound must already be set by initColorBar.
        int[] colors = {Color.rgb(240, 240, 240), Color.HSVToColor(new float[]{mHue, 1, 1})};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gd.setGradientType(GradientDrawable.RECTANGLE);
        //为背景设置圆角弧度
        gd.setCornerRadius(50);
        Drawable[] drawables = {gd, gd, gd};
        seekSaturation.setProgressDrawable(new LayerDrawable(drawables));
        seekSaturation.invalidate();
        seekSaturation.getProgressDrawable().setBounds(bound);
    }

    private int[] generateStretchColorArray() {
        // 361 entries give one fully saturated color per whole hue degree from 0 to 360 inclusive.
        int[] colors = new int[361];
        int j = 0;
        for (int i = 0; i < colors.length; i++) {
            colors[j] = Color.HSVToColor(new float[]{i, 1, 1});
            j++;
        }
        return colors;
    }

    private void updateColorFilter(ColorSeekBar colorSeekBar) {
        // vImprovePercent only affects the displayed color; getData still reports the unadjusted
        // mVal.
        colorSeekBar.updateColor(ColorTemperatureUtils.hsvToColor(new float[]{mHue, mSat, ColorTemperatureUtils.vImprovePercent(mVal)}));
    }

    @Override
    public void onDestroy() {
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }

    @Override
    public View getContentView(Dialog dialog) {
        return mContentView;
    }

    private int getBrightness() {
        // Maps the brightness fraction back into mBrightMin..mBrightMax, the reverse direction of
        // the valueToPoint calls.
        return PercentUtils.pointToValue(mVal, mBrightMin, mBrightMax);
    }

    private int getTemp() {
        return mTemp;
    }

    private float[] getPointHSV() {
        return new float[]{mHue, mSat, mVal};
    }

    private int[] getValueHSV() {
        // Hue is truncated to an int, and saturation and value are mapped back to device ranges;
        // in white modes saturation maps into 0..0.
        int[] v = new int[]{(int) mHue, PercentUtils.pointToValue(mSat, mSaturationMin, mSaturationMax), PercentUtils.pointToValue(mVal, mBrightMin, mBrightMax)};
        return v;
    }

    @Override
    public Object getData() {
        // A new bean is built on each call and carries both the fractional and device-range forms,
        // plus temperature and brightness, whichever mode is active.
        ContentTypeLightBackBean resultBean = new ContentTypeLightBackBean();
        resultBean.setPointHSV(getPointHSV());
        resultBean.setValueHSV(getValueHSV());
        resultBean.setTemp(getTemp());
        resultBean.setBrightness(getBrightness());
        return resultBean;
    }
}
