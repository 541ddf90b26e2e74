/*
 * Step, scale, type and unit are plain fields read when the value changes;
 * setOnProgressChangeListener installs the one platform listener that snaps user drags to steps,
 * keeps the floater text current and relays each event to the caller with this bar. The floater is
 * a PopupWindow made on first show, shown on touch start and dismissed on touch stop.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Locale;

/**
 * The value slider of the scene dialogs: moves in steps, and shows its value (divided by 10^scale
 * with the unit, or as a percent) in a floater above the thumb.
 */
public class SeekBar extends android.widget.SeekBar {

    public interface OnProgressChangeListener {
        void onProgressChanged(SeekBar bar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar bar);

        void onStopTrackingTouch(SeekBar bar);
    }

    /**
     * Type 0 shows the scaled number with its unit; any other type shows the raw value as a
     * percent.
     */
    private static final int PROGRESS_TYPE_NUM = 0;

    private int step = 1;
    private int scale;
    private int progressType = PROGRESS_TYPE_NUM;
    private String unit;
    private PopupWindow floater;
    private TextView floaterText;

    public SeekBar(Context context) {
        super(context);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStep(int step) {
        // Zero or negative steps become 1, keeping the snapping division away from zero.
        this.step = step > 0 ? step : 1;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setProgressType(int progressType) {
        this.progressType = progressType;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // a drag lands on the nearest step from the minimum
                int snapped = getMin() + Math.round((progress - getMin()) / (float) step) * step;
                // With min 0 and step 5, a drag to 7 snaps to 5 and to 8 snaps to 10; setProgress
                // re-enters this method with fromUser false, so the caller hears only the snapped
                // value. A snap past max, 13 to 15 with max 13, is dropped and 13 is reported.
                if (fromUser && snapped != progress && snapped <= getMax()) {
                    setProgress(snapped);
                    return;
                }
                updateFloater();
                if (listener != null) {
                    listener.onProgressChanged(SeekBar.this, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                showFloater();
                if (listener != null) {
                    listener.onStartTrackingTouch(SeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                hideFloater();
                if (listener != null) {
                    listener.onStopTrackingTouch(SeekBar.this);
                }
            }
        });
    }

    public void showFloater() {
        showFloater(this);
    }

    public void showFloater(View anchor) {
        // A detached anchor has no window for the popup to attach to.
        if (anchor == null || !anchor.isAttachedToWindow()) {
            return;
        }
        if (floater == null) {
            floaterText = new TextView(getContext());
            floater = new PopupWindow(floaterText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        updateFloater();
        if (!floater.isShowing()) {
            // Shifted right to the thumb and lifted by twice the bar's height, putting its top one
            // bar-height above the bar.
            floater.showAsDropDown(anchor, thumbX(), -anchor.getHeight() * 2);
        }
    }

    public void hideFloater() {
        if (floater != null && floater.isShowing()) {
            floater.dismiss();
        }
    }

    private void updateFloater() {
        if (floaterText == null) {
            return;
        }
        floaterText.setText(valueText(getProgress()));
        if (floater.isShowing()) {
            // -1 for width and height keeps the popup's current size while it follows the thumb.
            floater.update(this, thumbX(), -getHeight() * 2, -1, -1);
        }
    }

    private int thumbX() {
        // With min 0, max 100, 200 px of track and progress 25, the floater sits 50 px past the
        // left padding; the floor of 1 avoids dividing by zero when max equals min.
        int range = Math.max(1, getMax() - getMin());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + width * (getProgress() - getMin()) / range;
    }

    private String valueText(int value) {
        if (progressType != PROGRESS_TYPE_NUM) {
            return value + "%";
        }
        // With scale 1 and value 255 the text is 25.5, written with the default locale's decimal
        // sign, then the unit if one is set.
        String text = scale == 0 ? String.valueOf(value)
                : String.format(Locale.getDefault(), "%." + scale + "f", value / Math.pow(10, scale));
        return TextUtils.isEmpty(unit) ? text : text + unit;
    }
}
