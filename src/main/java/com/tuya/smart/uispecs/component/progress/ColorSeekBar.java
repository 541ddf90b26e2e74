/*
 * Wraps SeekBar for a single ColorSeekBarListener. setColorSeekBarListener installs a change
 * listener that passes on every progress change and each end of a drag. updateColor tints the
 * thumb.
 */
package com.tuya.smart.uispecs.component.progress;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The slider of the light dialogs: reports each value and the end of a drag to one listener, and
 * paints its thumb in the colour that the slider sets.
 */
public class ColorSeekBar extends SeekBar {

    public interface ColorSeekBarListener {
        void onSeekChange(int value);

        void onSeekStopTouch();
    }

    public ColorSeekBar(Context context) {
        super(context);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColorSeekBarListener(final ColorSeekBarListener listener) {
        // Replaces any change listener set before, since SeekBar holds only one.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // fromUser is not checked, so progress set in code is reported as well.
                    listener.onSeekChange(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onSeekStopTouch();
                }
            }
        });
    }

    public void updateColor(int color) {
        if (getThumb() != null) {
            // SRC_IN keeps the thumb's shape and replaces its colours with the given one.
            getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        invalidate();
    }
}
