/*
 * Builds a panel of lighting sliders for hue, saturation, brightness and colour temperature from a
 * ContentTypeLightBean, and reports the chosen light state to an IDialogListener. The constructor
 * inflates the layout, and initView uses lightType to pick the rows to show: brightness only,
 * brightness plus temperature, or the full colour set. Each slider's change callback updates the
 * shared mHue, mSat, mVal and mTemp fields and re-tints its own bar. Each release callback passes
 * getData() to the listener, but only when it is a FamilyDialogUtils.ConfirmReturnListener.
 * Saturation and brightness are held as fractions and mapped back into the bean's min/max ranges
 * when the data is built.
 */
package com.tuya.smart.lighting.homepage.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.lighting.R;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBean;
import com.tuya.smart.uispecs.component.progress.ColorSeekBar;
import com.tuya.smart.uispecs.component.util.ColorTemperatureUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.uispecs.component.util.PercentUtils;

import java.lang.ref.WeakReference;

public class AreaDpControlView {
    private static final String TAG = "AreaDpControlView";
    private ContentTypeEnum lightType;
    private RelativeLayout rlColor;
    private RelativeLayout rlSaturation;
    private RelativeLayout rlTemp;
    private ColorSeekBar seekColor;
    private ColorSeekBar seekSaturation;
    private ColorSeekBar seekTemp;
    private ColorSeekBar seekBrightness;

    /**
     * Shared state read by the tint and by getData: mHue is a hue in degrees, and mSat and mVal
     * are fractions of their ranges. The defaults give full saturation and value until a show
     * method overwrites them.
     */
    private float mHue = 0;
    private float mSat = 1;
    private float mVal = 1;

    /**
     * These ranges are set by showColor or showBrightness. While both are 0, the bars get a max of
     * 0.
     */
    private int mBrightMax = 0;
    private int mBrightMin = 0;

    private int mSaturationMax = 0;
    private int mSaturationMin = 0;

    private int mTemp = 0;

    /**
     * Holds the bounds of the hue bar's progress drawable. initColorBar captures them, and
     * setSeekBarBack reapplies them to each new saturation track.
     */
    private Rect bound;

    /**
     * The context is held weakly and is read only once, to inflate the layout in the constructor.
     * onDestroy clears it.
     */
    private WeakReference<Context> activityWeakReference;
    private View mContentView;
    private RelativeLayout rlBrightness;
    private TextView currentBrightness;
    private ContentTypeLightBean bean;
    private IDialogListener listener;

    public AreaDpControlView(Context context, ContentTypeEnum lightType, ContentTypeLightBean bean, IDialogListener listener) {
        activityWeakReference = new WeakReference<>(context);
        this.bean = bean;
        this.listener = listener;
        this.lightType = lightType;
        mContentView = LayoutInflater.from(activityWeakReference.get()).inflate(R.layout.lighting_homepage_ui_area_dp_control_view, null);
        initView();
    }

    private void initView() {
        rlColor = (RelativeLayout) mContentView.findViewById(R.id.rl_color);
        seekColor = (ColorSeekBar) mContentView.findViewById(R.id.seek_color);

        rlSaturation = (RelativeLayout) mContentView.findViewById(R.id.rl_saturation);
        seekSaturation = (ColorSeekBar) mContentView.findViewById(R.id.seek_saturation);

        rlTemp = (RelativeLayout) mContentView.findViewById(R.id.rl_temp);
        seekTemp = (ColorSeekBar) mContentView.findViewById(R.id.seek_temp);

        rlBrightness = (RelativeLayout) mContentView.findViewById(R.id.rl_brightness);
        seekBrightness = (ColorSeekBar) mContentView.findViewById(R.id.seek_brightness);
        currentBrightness = (TextView) mContentView.findViewById(R.id.current_brightness);

        // setSplitTrack exists from API 21 onward. Turning it off draws the brightness track
        // without a gap around the thumb.
        if (Build.VERSION.SDK_INT >= 21) {
            seekBrightness.setSplitTrack(false);
        }
        // All three arrays must be present. Otherwise no show method runs, no slider listeners are
        // attached, and rows keep the layout's own visibility.
        if (bean.getColorCurrent() != null && bean.getColorMax() != null && bean.getColorMin() != null) {
            switch (lightType) {
                case TYPE_LIGHT_WHITE_B:
                    showBrightness((int) bean.getColorCurrent()[0], bean.getColorMax()[0], bean.getColorMin()[0]);
                    break;
                // For this type, index 0 of each array is the brightness and index 1 is the colour
                // temperature.
                case TYPE_LIGHT_WHITE_BAT:
                    showBrightness((int) bean.getColorCurrent()[0], bean.getColorMax()[0], bean.getColorMin()[0]);
                    showTemp((int) bean.getColorCurrent()[1], bean.getColorMax()[1], bean.getColorMin()[1]);
                    break;
                // Any other type is treated as a colour light. Index 0 of colorCurrent is the hue,
                // and indices 1 and 2 are saturation and brightness, whose ranges sit at indices 0
                // and 1 of colorMax and colorMin.
                default:
                    showColor(bean.getColorCurrent(), bean.getColorMax(), bean.getColorMin());
                    break;
            }
        }
    }

    private void initSaturation() {
        // This runs first so the track shows a gradient toward the current hue. It reads bound, so
        // initColorBar must have run before it.
        setSeekBarBack();
        rlSaturation.setVisibility(View.VISIBLE);
        // The bar counts from zero, so progress is an offset from mSaturationMin. For example, a
        // range of 10..1000 gives a max of 990, and progress 490 is passed to valueToPoint as 500
        // against 10..1000.
        seekSaturation.setMax(mSaturationMax - mSaturationMin);
        seekSaturation.setProgress(PercentUtils.pointToValue(mSat, 0, mSaturationMax - mSaturationMin));
        seekSaturation.setColorSeekBarListener(new ColorSeekBar.ColorSeekBarListener() {
            @Override
            public void onSeekChange(int progress) {
                mSat = PercentUtils.valueToPoint(progress + mSaturationMin, mSaturationMin, mSaturationMax);
                updateColorFilter(seekSaturation);
            }

            @Override
            public void onSeekStopTouch() {
                // Reporting happens only on release and carries the full state from getData.
                // Listeners that are not ConfirmReturnListeners receive nothing.
                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                    ((FamilyDialogUtils.ConfirmReturnListener) listener).onStop(bean.getPosition(), getData());
                }
            }
        });
    }

    private void initColorBar() {
        rlColor.setVisibility(View.VISIBLE);
        int[] colorArray = generateStretchColorArray();
        GradientDrawable gradientDrawablePix = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorArray);
        gradientDrawablePix.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawablePix.setCornerRadius(50);
        Drawable[] layerList = new Drawable[]{gradientDrawablePix, gradientDrawablePix, gradientDrawablePix};
        seekColor.setProgressDrawable(new LayerDrawable(layerList));
        bound = seekColor.getProgressDrawable().getBounds();
        // Progress is the hue in whole degrees, so the fractional part of mHue is dropped.
        seekColor.setProgress((int) mHue);
        seekColor.setColorSeekBarListener(new ColorSeekBar.ColorSeekBarListener() {
            @Override
            public void onSeekChange(int progress) {
                mHue = progress;
                // Changing the hue rebuilds the saturation track so that its far end matches the
                // new hue.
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
        int progress = PercentUtils.pointToValue(mVal, 0, mBrightMax - mBrightMin);
        // A computed progress of 0 is raised to 1, so the bar never starts at zero brightness.
        seekBrightness.setProgress(progress == 0 ? 1 : progress);
        // The label shows the brightness as a percentage of the bar range.
        currentBrightness.setText(Math.max(1, Math.round(mVal * 100)) + "%");
        seekBrightness.setColorSeekBarListener(new ColorSeekBar.ColorSeekBarListener() {
            @Override
            public void onSeekChange(int progress) {
                // Dragging to 0 snaps the bar back to 1 and shows 1%. In that case mVal keeps its
                // previous value and the tint is not updated.
                if (progress == 0) {
                    seekBrightness.setProgress(1);
                    currentBrightness.setText("1%");
                } else {
                    mVal = PercentUtils.valueToPoint(progress + mBrightMin, mBrightMin, mBrightMax);
                    updateColorFilter(seekBrightness);
                    // For example, an mVal of 0.004 gives round(0.4) = 0, which max lifts to 1, so
                    // the label reads 1% rather than 0%.
                    currentBrightness.setText(Math.max(1, Math.round(mVal * 100)) + "%");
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
        // As with the other bars, progress is an offset from min. For a range of 2700..6500 and a
        // temp of 4000, the bar has max 3800 and starts at 1300; dragging to 500 sets mTemp to
        // 3200.
        seekTemp.setMax(max - min);
        seekTemp.setProgress(mTemp - min);
        seekTemp.setColorSeekBarListener(new ColorSeekBar.ColorSeekBarListener() {
            @Override
            public void onSeekChange(int progress) {
                mTemp = progress + min;
                // Only hue and saturation follow the temperature. mVal is left unchanged, so the
                // tint keeps the current brightness.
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

    //展示brightness
    private void showBrightness(int brightness, int brightMax, int brightMin) {
        if (brightness == 0) currentBrightness.setText("1%");
        else currentBrightness.setText(brightness + "%");
        int colorTemp = 4500;//中间色温4500
        // Hue and saturation come from a fixed temperature, so every device gets the same thumb
        // hue. Only mVal reflects the actual brightness, mapped into brightMin..brightMax.
        float[] hsv = ColorTemperatureUtils.kelvinToHsv(colorTemp, brightness);
        mHue = hsv[0];
        mVal = PercentUtils.valueToPoint(brightness, brightMin, brightMax);
        mSat = hsv[1];
        mBrightMax = brightMax;
        mBrightMin = brightMin;
        initBrightness();
    }

    //展示color
    private void showColor(float[] colorCurrent, int[] colorMax, int[] colorMin) {
        // Saturation and brightness are stored as fractions of their ranges, so the bars and the
        // tint work with values from 0 to 1.
        mHue = colorCurrent[0];
        mSat = PercentUtils.valueToPoint((int) colorCurrent[1], colorMin[0], colorMax[0]);
        mVal = PercentUtils.valueToPoint((int) colorCurrent[2], colorMin[1], colorMax[1]);
        mSaturationMax = colorMax[0];
        mSaturationMin = colorMin[0];
        mBrightMax = colorMax[1];
        mBrightMin = colorMin[1];
        // The order matters: initColorBar captures bound before setSeekBarBack inside
        // initSaturation uses it.
        initColorBar();
        initSaturation();
        initBrightness();
    }

    //展示temp
    public void showTemp(int temp, int max, int min) {
        // Unlike the other show methods, this one is public. Until it is called, mTemp stays 0,
        // and getData reports a temperature of 0.
        mTemp = temp;
        float[] hsv = ColorTemperatureUtils.tempToHSV(mTemp);
        mHue = hsv[0];
        mSat = hsv[1];
        initTemperature(max, min);
    }

    private void setSeekBarBack() {
        // The saturation track runs from light grey to the current hue at full saturation and
        // value.
        int[] colors = new int[2];
        colors[0] = Color.rgb(240, 240, 240);
        colors[1] = Color.HSVToColor(new float[]{mHue, 1, 1});
        GradientDrawable gradientDrawablePix = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradientDrawablePix.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawablePix.setCornerRadius(50);
        Drawable[] layerList = new Drawable[]{gradientDrawablePix, gradientDrawablePix, gradientDrawablePix};
        // A new drawable is built on every hue change. It is given the hue bar's bounds, which
        // were captured once in initColorBar.
        seekSaturation.setProgressDrawable(new LayerDrawable(layerList));
        seekSaturation.invalidate();
        seekSaturation.getProgressDrawable().setBounds(bound);
    }

    private int[] generateStretchColorArray() {
        // Builds 361 colours, stepping the hue one degree from 0 to 360 at full saturation and
        // value, so the hue bar sweeps the whole colour wheel from left to right. count always
        // equals i.
        int[] hueArray = new int[361];
        int count = 0;
        for (int i = 0; i < hueArray.length; i++) {
            hueArray[count] = Color.HSVToColor(new float[]{i, 1, 1});
            count++;
        }
        return hueArray;
    }

    private void updateColorFilter(ColorSeekBar seekBar) {
        // The value goes through vImprovePercent before the colour is built, so the tint is not
        // based on the raw mVal. The colour is handed to the bar's own updateColor.
        seekBar.updateColor(ColorTemperatureUtils.hsvToColor(new float[]{mHue, mSat, ColorTemperatureUtils.vImprovePercent(mVal)}));
    }

    /**
     * This only drops the context reference. The views, bean and listener are still held by this
     * object.
     */
    public void onDestroy() {
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }

    public View getContentView() {
        return mContentView;
    }
    private int getBrightness(){
        // Maps the brightness fraction back into mBrightMin..mBrightMax for the reported value.
        return PercentUtils.pointToValue(mVal, mBrightMin, mBrightMax);
    }
    private int getTemp(){
        return mTemp;
    }
    private float[] getPointHSV(){
        return new float[]{mHue, mSat, mVal};
    }
    private int[] getValueHSV(){
        // Hue is truncated to whole degrees, and saturation and brightness are mapped back into
        // their ranges. For brightness-only and temperature lights, the saturation range stays
        // 0..0.
        return new int[]{(int)mHue, PercentUtils.pointToValue(mSat, mSaturationMin, mSaturationMax), PercentUtils.pointToValue(mVal, mBrightMin, mBrightMax)};
    }

    public Object getData() {
        // A new bean is built and logged as JSON on every call, from the current field values.
        // Each slider release sends it, and outside callers can also call this method.
        ContentTypeLightBackBean bean=new ContentTypeLightBackBean();
        bean.setPointHSV(getPointHSV());
        bean.setValueHSV(getValueHSV());
        bean.setTemp(getTemp());
        bean.setBrightness(getBrightness());
        L.i(TAG,"ContentTypeLightBackBean:"+ JSON.toJSONString(bean));
        return bean;
    }
}
